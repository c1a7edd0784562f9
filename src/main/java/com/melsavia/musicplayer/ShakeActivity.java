/*
 * Loads the shake-skip flag and threshold from PlaybackController into a check box and a seek bar,
 * and writes each change straight back through the same controller, so leaving the screen needs no
 * save step. The text under the bar follows the same value when the screen opens and whenever the
 * bar moves.
 */
package com.melsavia.musicplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Turns shake-to-skip on or off and sets how hard a shake must be, both stored at once.
 */
public class ShakeActivity extends Activity {
    PlaybackController settings;
    CheckBox shakeCheckBox;
    SeekBar thresholdSeekBar;
    TextView thresholdLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shake);
        settings = new PlaybackController(this);
        shakeCheckBox = (CheckBox) findViewById(R.id.shake_checkBox);
        thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekBar);
        thresholdLabel = (TextView) findViewById(R.id.threshold_textView);

        // The stored values go into the views before any listener is attached, so loading them
        // writes nothing back.
        shakeCheckBox.setChecked(settings.isShakeEnabled());
        thresholdSeekBar.setProgress(settings.getShakeThreshold());
        showThreshold(settings.getShakeThreshold());

        shakeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.setShakeEnabled(checked);
            }
        });
        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires for drags and for setProgress calls alike, because fromTouch is ignored, so a
            // threshold set from code is stored too.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                settings.setShakeThreshold(progress);
                showThreshold(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * For a threshold of 20 the label reads "Shake harder than 20 m/s²".
     */
    void showThreshold(int threshold) {
        thresholdLabel.setText("Shake harder than " + threshold + " m/s²");
    }
}
