/*
 * Takes typed feedback and, when it is not blank, offers it through the system chooser as a
 * plain-text message with a fixed subject, then closes.
 */
package com.melsavia.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sends the feedback typed in through the apps that can send text.
 */
public class FeedbackActivity extends Activity {
    EditText feedbackEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedback);
        feedbackEdit = (EditText) findViewById(R.id.feedback_editText);
        findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = feedbackEdit.getText().toString().trim();
                // Trimmed first, so text of only spaces counts as empty, and the activity stays
                // open for another try.
                if (text.length() == 0) {
                    Toast.makeText(FeedbackActivity.this, "Please write your feedback", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: 9music - Music Player");
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                // The chooser lists the apps that accept text/plain sends. The activity finishes
                // right after starting it, whatever the user picks.
                startActivity(Intent.createChooser(sendIntent, "Send feedback via"));
                finish();
            }
        });
    }
}
