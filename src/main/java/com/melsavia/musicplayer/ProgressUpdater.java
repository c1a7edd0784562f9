/*
 * Reads the player's duration and position and shows them on MainActivity's two labels and seek
 * bar through its PlayerUtils.
 */
package com.melsavia.musicplayer;

/**
 * While scheduled, moves the seek bar and the two time labels with the player every 100 ms.
 */
class ProgressUpdater implements Runnable {
    final MainActivity activity;

    ProgressUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long totalDuration = PlayerController.mediaPlayer.getDuration();
        long currentPosition = PlayerController.mediaPlayer.getCurrentPosition();
        activity.totalDurationLabel.setText(activity.seekCalculator.milliSecondsToTimer(totalDuration));
        activity.currentDurationLabel.setText(activity.seekCalculator.milliSecondsToTimer(currentPosition));
        activity.songProgressBar.setProgress(activity.seekCalculator.getProgressPercentage(currentPosition, totalDuration));
        // Reposts itself on each run, so updates continue until the runnable is removed from the
        // handler; the player must exist on every run.
        activity.handler.postDelayed(this, 100);
    }
}
