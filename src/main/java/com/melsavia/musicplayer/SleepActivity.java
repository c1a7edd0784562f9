/*
 * Reads a number of minutes and schedules a one-shot wake-up alarm that broadcasts to
 * AlarmReciever once they pass, then confirms with a toast and closes. Input that is not a whole
 * number only shows a prompt and leaves the screen open.
 */
package com.melsavia.musicplayer;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.melsavia.notification_receivers.AlarmReciever;

/**
 * The sleep timer: after the minutes typed in, AlarmReciever stops the music.
 */
public class SleepActivity extends Activity {
    EditText minutesEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sleep);
        minutesEdit = (EditText) findViewById(R.id.minutes_editText);
        findViewById(R.id.set_timer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimer(minutesEdit.getText().toString());
            }
        });
    }

    void setTimer(String text) {
        int minutes;
        try {
            // Spaces around the number are dropped. Empty text, or a decimal such as "1.5", throws
            // and ends here with the prompt.
            minutes = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter the minutes", Toast.LENGTH_SHORT).show();
            return;
        }
        // Request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent each time, so setting
        // the timer again replaces the earlier alarm instead of adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReciever.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The L makes the product a long, so large minute counts cannot overflow int; 5 minutes
        // gives now plus 300000 ms.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60000L, alarmIntent);
        Toast.makeText(this, "The music stops in " + minutes + " minutes", Toast.LENGTH_SHORT).show();
        finish();
    }
}
