package com.melsavia.musicplayer;

/**
 * Runs a while after a shake has skipped a song, so that the next shake counts again.
 */
class AutoNextRunnable implements Runnable {
    final MainActivity activity;

    AutoNextRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.autoNextFired = false;
    }
}
