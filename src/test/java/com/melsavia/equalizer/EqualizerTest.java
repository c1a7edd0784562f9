/*
 * Robolectric tests for EqualizerClass. One test opens the screen through the audio effect control
 * panel intent and checks its sliders against the device's bands, then moves a slider by an
 * accessibility action and resets it with the flat button. The other uses a shadow device with ten
 * bands to open the screen, which has only eight sliders.
 */
package com.melsavia.equalizer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsavia.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import phone.AudioEffectDevices;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {

    @Test
    public void theEqualizerOpensFromTheEffectPanelIntentAndItsSlidersSetTheBands() throws Exception {
        Intent panel = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        // Resolving the intent checks that the manifest routes the control panel action to
        // EqualizerClass.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(panel, 0);
        assertEquals(EqualizerClass.class.getName(), target.activityInfo.name);
        EqualizerClass screen = Robolectric.buildActivity(EqualizerClass.class, panel).setup().get();
        Equalizer equalizer = screen.equalizer;
        int bands = equalizer.getNumberOfBands();
        // Sliders slider_1 to slider_8 are looked up by name. Those at or below the band count
        // must be visible with a label ending in Hz; the rest must be hidden and their labels must
        // not end in Hz.
        for (int i = 1; i <= 8; i++) {
            int slider = screen.getResources().getIdentifier("slider_" + i, "id", screen.getPackageName());
            int label = screen.getResources().getIdentifier("slider_label_" + i, "id", screen.getPackageName());
            assertEquals(i <= bands, screen.findViewById(slider).getVisibility() == View.VISIBLE);
            assertEquals(i <= bands, ((TextView) screen.findViewById(label)).getText().toString().endsWith("Hz"));
        }
        short[] range = equalizer.getBandLevelRange();
        Bundle top = new Bundle();
        // Progress 100 is the top of the bar, so the second band, index 1, must reach range[1],
        // the highest level the device allows.
        top.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 100);
        screen.findViewById(R.id.slider_2).performAccessibilityAction(android.R.id.accessibilityActionSetProgress, top);
        assertEquals(range[1], equalizer.getBandLevel((short) 1));
        // The flat button sets the band back to level 0, and the slider shows that as progress 50.
        screen.findViewById(R.id.flat).performClick();
        assertEquals(0, equalizer.getBandLevel((short) 1));
        assertEquals(50, ((SeekBar) screen.findViewById(R.id.slider_2)).getProgress());
    }

    /** A device with ten bands, two more than the screen has sliders for. */
    @Implements(Equalizer.class)
    public static class TenBands extends AudioEffectDevices.EqualizerDevice {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            // The request is read from a duplicate in native byte order, so the caller's buffer
            // keeps its position and order. Offset 0 holds the parameter id and offset 4 the band
            // index.
            ByteBuffer p = param.duplicate().order(ByteOrder.nativeOrder());
            ByteBuffer value = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
            if (p.getInt(0) == Equalizer.PARAM_NUM_BANDS) {
                value.putShort((short) 10).flip();
            } else if (p.getInt(0) == Equalizer.PARAM_BAND_FREQ_RANGE) {
                // Frequencies are in millihertz, so band i spans (i+1) kHz to (i+2) kHz. Band 7,
                // the eighth slider, gives 8kHz-9kHz.
                value.putInt(1000000 * (p.getInt(4) + 1)).putInt(1000000 * (p.getInt(4) + 2)).flip();
            } else {
                return super.getDefaultParameter(param);
            }
            return Optional.of(value);
        }
    }

    @Test
    @Config(shadows = TenBands.class)
    public void onADeviceWithMoreBandsTheScreenOpensWithItsEightSliders() {
        EqualizerClass screen = Robolectric.buildActivity(EqualizerClass.class).setup().get();
        assertEquals(10, screen.equalizer.getNumberOfBands());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.slider_8).getVisibility());
        assertEquals("8kHz-9kHz", ((TextView) screen.findViewById(R.id.slider_label_8)).getText().toString());
    }
}
