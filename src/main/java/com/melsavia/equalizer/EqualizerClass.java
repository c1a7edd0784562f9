/*
 * Shows an equalizer screen that ties up to eight band sliders, a bass boost slider, an enabled
 * check box and a flat button to an Equalizer and a BassBoost on audio session 0. onCreate finds
 * the views and creates the effects. It reads the band count and level range, labels and wires the
 * sliders, then calls refreshControls to copy the effect state into the controls. The listener
 * callbacks work the other way, writing slider and check box changes into the effects.
 * minBandLevel and maxBandLevel, set in onCreate, are used by both directions of the
 * level-to-progress mapping.
 */
package com.melsavia.equalizer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ads.banner.BannerAdHelper;
import com.google.android.gms.ads.AdView;
import com.melsavia.musicplayer.R;

public class EqualizerClass extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener {
	Context context = this;
	
	BannerAdHelper adHelper;

	TextView bassBoostLabel = null;
	SeekBar bassBoostSlider = null;
	CheckBox enabledCheckBox = null;
	Button flatButton = null;

	Equalizer equalizer = null;
	BassBoost bassBoost = null;

	/**
	 * Placeholders until onCreate replaces them with the equalizer's band level range in
	 * millibels. The width, max minus min, is the divisor in updateBandSliders and the multiplier
	 * in onProgressChanged.
	 */
	int minBandLevel = 0;
	int maxBandLevel = 100;

	/**
	 * Eight slots, one per slider view in the layout; bands past the eighth get no control.
	 */
	SeekBar[] bandSliders = new SeekBar[8];
	TextView[] bandLabels = new TextView[8];
	/**
	 * Stays 0 until onCreate reads it from the equalizer, and the band loops use it as their
	 * bound.
	 */
	int bandCount = 0;
	
	/**
	 * Hides the banner view and hands it to BannerAdHelper, whose pause, resume and destroy follow
	 * this activity's lifecycle.
	 */
	private void initAds()
	{
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adHelper = new BannerAdHelper(context, adView);
	}

	/**
	 * Picks the largest unit the value reaches and drops the remainder by integer division: 60000
	 * gives "60Hz", 14000000 gives "14kHz", 1500000 gives "1kHz", and anything under 1000 gives an
	 * empty string.
	 */
	public String formatFrequency(int milliHertz) {
		if (milliHertz >= 1000000)
			return (milliHertz/1000000) + "kHz";
		else if (milliHertz >= 1000)
			return (milliHertz/1000) + "Hz";
		else
			return "";
	}

	/**
	 * Builds a band label from the two ends returned by getBandFreqRange, so {30000, 120000}
	 * becomes "30Hz-120Hz".
	 */
	public String formatBandRange(int bandRange[]) {
		return formatFrequency(bandRange[0]) + "-" +
			formatFrequency(bandRange[1]);
	}

	/**
	 * Maps a band level onto progress 0..100, with 50 as zero. For the range -1500..1500, level
	 * 750 gives 750*100/3000+50 = 75. Without an equalizer every slider sits at 50. Only the
	 * first eight bands have a slider.
	 */
	public void updateBandSliders() {
		for (int i = 0; i < bandCount && i < 8; i++) {
			int level = equalizer != null ? equalizer.getBandLevel((short)i) : 0;
			bandSliders[i].setProgress(
				level * 100 /
				(maxBandLevel - minBandLevel) + 50);
		}
	}

	/**
	 * With no bass boost the slider goes to 0; otherwise the rounded strength is used directly as
	 * progress.
	 */
	public void updateBassBoostSlider() {
		int strength = 0;
		if (bassBoost != null)
			strength = bassBoost.getRoundedStrength();
		bassBoostSlider.setProgress(strength);
	}

	/**
	 * Redraws every control from the effects, and each setProgress and setChecked here also fires
	 * this activity's own listeners.
	 */
	public void refreshControls() {
		updateBandSliders();
		updateBassBoostSlider();
		enabledCheckBox.setChecked(equalizer.getEnabled());
	}

	/**
	 * Sets each band to level 0, the zero point of the range and progress 50 on the slider, and
	 * turns bass boost off at strength 0 before redrawing the controls.
	 */
	public void resetToFlat() {
		if (equalizer != null) {
			for (int i = 0; i < bandCount; i++)
				equalizer.setBandLevel((short)i, (short)0);
		}
		if (bassBoost != null) {
			bassBoost.setEnabled(false);
			bassBoost.setStrength((short)0);
		}
		refreshControls();
	}

	/**
	 * Only the enabled check box is handled here. The setChecked in refreshControls also arrives
	 * here and writes the same state back.
	 */
	public void onCheckedChanged(CompoundButton cb, boolean checked) {
		if (cb == enabledCheckBox) {
			equalizer.setEnabled(checked);
		}
	}

	/**
	 * Also runs for programmatic setProgress, so redrawing the controls writes the bass boost
	 * slider back to the effect. A band level is written only when the user moves its slider,
	 * because the slider holds the level only to the nearest percent.
	 */
	public void onProgressChanged(SeekBar sb, int progress,
		boolean fromTouch) {
		if (sb == bassBoostSlider) {
			bassBoost.setEnabled(progress > 0);
			bassBoost.setStrength((short)progress);
		} else if (equalizer != null && fromTouch) {
			// Inverse of updateBandSliders: with range -1500..1500, progress 75 gives -1500 +
			// 3000*75/100 = 750, and progress 50 gives 0.
			int level = minBandLevel + (maxBandLevel - minBandLevel) *
				progress/100;
			// The moved slider is matched by identity against the band slots to find its band
			// index.
			for (int i = 0; i < bandCount; i++) {
				if (bandSliders[i] == sb) {
					equalizer.setBandLevel((short)i, (short)level);
					break;
				}
			}
		}
	}

	public void onStartTrackingTouch(SeekBar sb) {
	}

	public void onStopTrackingTouch(SeekBar sb) {
	}

	public void onClick(View v) {
		if (v == flatButton)
			resetToFlat();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, so the title is dropped first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.equalizer);
		
		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		enabledCheckBox = (CheckBox)findViewById(R.id.enabled);
		enabledCheckBox.setOnCheckedChangeListener(this);
		flatButton = (Button)findViewById(R.id.flat);
		flatButton.setOnClickListener(this);
		bassBoostSlider = (SeekBar)findViewById(R.id.bass_boost);
		bassBoostSlider.setOnSeekBarChangeListener(this);
		bassBoostLabel = (TextView)findViewById(R.id.bass_boost_label);

		bandSliders[0] = (SeekBar)findViewById(R.id.slider_1);
		bandLabels[0] = (TextView)findViewById(R.id.slider_label_1);
		bandSliders[1] = (SeekBar)findViewById(R.id.slider_2);
		bandLabels[1] = (TextView)findViewById(R.id.slider_label_2);
		bandSliders[2] = (SeekBar)findViewById(R.id.slider_3);
		bandLabels[2] = (TextView)findViewById(R.id.slider_label_3);
		bandSliders[3] = (SeekBar)findViewById(R.id.slider_4);
		bandLabels[3] = (TextView)findViewById(R.id.slider_label_4);
		bandSliders[4] = (SeekBar)findViewById(R.id.slider_5);
		bandLabels[4] = (TextView)findViewById(R.id.slider_label_5);
		bandSliders[5] = (SeekBar)findViewById(R.id.slider_6);
		bandLabels[5] = (TextView)findViewById(R.id.slider_label_6);
		bandSliders[6] = (SeekBar)findViewById(R.id.slider_7);
		bandLabels[6] = (TextView)findViewById(R.id.slider_label_7);
		bandSliders[7] = (SeekBar)findViewById(R.id.slider_8);
		bandLabels[7] = (TextView)findViewById(R.id.slider_label_8);
		
		// Priority 0 on session 0, the global output mix, so the effect applies to all audio
		// output and not to one player.
		equalizer = new Equalizer(0, 0);

		if (equalizer != null) {

			equalizer.setEnabled(true);

			bandCount = equalizer.getNumberOfBands();

			// Index 0 holds the minimum band level and index 1 the maximum.
			short[] bandLevelRange = equalizer.getBandLevelRange();
			minBandLevel = bandLevelRange[0];
			maxBandLevel = bandLevelRange[1];

			// The i < 8 bound keeps a device that reports more bands from indexing past the slider
			// arrays.
			for (int i = 0; i < bandCount && i < 8; i++) {
				int[] bandRange = equalizer.getBandFreqRange((short)i);
				bandSliders[i].setOnSeekBarChangeListener(this);
				bandLabels[i].setText(formatBandRange(bandRange));
			}
		}

		// Hides unused slots: with 5 bands, slots 5, 6 and 7 disappear, and with 8 or more nothing
		// is hidden.
		for (int i = bandCount; i < 8; i++) {
			bandSliders[i].setVisibility(SeekBar.GONE);
			bandLabels[i].setVisibility(TextView.GONE);
		}

		bassBoost = new BassBoost(0, 0);

		if (bassBoost == null) {
			bassBoostSlider.setVisibility(SeekBar.GONE);
			bassBoostLabel.setVisibility(TextView.GONE);
		}
		
		initAds();

		// Runs last so the controls reflect the state set above, including setEnabled(true).
		refreshControls();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adHelper.destroy();
		// Audio effects hold native resources, so both are released when the screen is destroyed.
		equalizer.release();
		bassBoost.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adHelper.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adHelper.resume();
	}

}
