package com.melsavia.equalizer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsavia.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {

    @Test
    public void theEqualizerOpensFromTheEffectPanelIntentAndItsSlidersSetTheBands() throws Exception {
        Intent panel = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(panel, 0);
        assertEquals(EqualizerClass.class.getName(), target.activityInfo.name);
        EqualizerClass screen = Robolectric.buildActivity(EqualizerClass.class, panel).setup().get();
        Equalizer equalizer = screen.equalizer;
        int bands = equalizer.getNumberOfBands();
        for (int i = 1; i <= 8; i++) {
            int slider = screen.getResources().getIdentifier("slider_" + i, "id", screen.getPackageName());
            int label = screen.getResources().getIdentifier("slider_label_" + i, "id", screen.getPackageName());
            assertEquals(i <= bands, screen.findViewById(slider).getVisibility() == View.VISIBLE);
            assertEquals(i <= bands, ((TextView) screen.findViewById(label)).getText().toString().endsWith("Hz"));
        }
        short[] range = equalizer.getBandLevelRange();
        ((SeekBar) screen.findViewById(R.id.slider_2)).setProgress(100);
        assertEquals(range[1], equalizer.getBandLevel((short) 1));
        screen.findViewById(R.id.flat).performClick();
        assertEquals(0, equalizer.getBandLevel((short) 1));
        assertEquals(50, ((SeekBar) screen.findViewById(R.id.slider_2)).getProgress());
    }
}
