package com.ads.banner;

import android.content.Context;

import com.google.android.gms.ads.AdView;

/**
 * Stand-in for the banner ad helper: the ad service is not part of this project, so no ad is ever
 * requested and the screens' pause, resume and destroy calls do nothing.
 */
public class BannerAdHelper {

	public BannerAdHelper(Context context, AdView adView) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
