package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the sliding menu library, with the members MainActivity calls. setMenu puts the
 * menu layout into the activity's window above its content, hidden; toggle() opens or closes it and
 * showContent() closes it. Touch modes and fading are not modelled.
 */
public class SlidingMenu {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	private Activity activity;
	private View menu;
	private int behindOffset;

	public SlidingMenu(Activity activity) {
		this.activity = activity;
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = activity.getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		this.activity = activity;
	}

	public void setMenu(int layoutId) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		menu = activity.getLayoutInflater().inflate(layoutId, content, false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.rightMargin = behindOffset;
		menu.setVisibility(View.GONE);
		content.addView(menu, params);
	}

	/** Opens the menu, or closes it when it is open. */
	public void toggle() {
		menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** Closes the menu. */
	public void showContent() {
		menu.setVisibility(View.GONE);
	}
}
