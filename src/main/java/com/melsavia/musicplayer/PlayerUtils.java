/*
 * Does the integer arithmetic between positions in milliseconds, seek bar percentages and m:ss
 * labels.
 */
package com.melsavia.musicplayer;

/**
 * Converts between playing positions, seek bar progress (0..100) and the m:ss time labels.
 */
public class PlayerUtils {

    public int getPositionFromProgress(int progress, int totalDuration) {
        // Widened to long before the multiply so long songs do not overflow int: 300000 ms at
        // progress 50 gives 150000.
        return (int) ((long) totalDuration * progress / 100);
    }

    public int getProgressPercentage(long currentPosition, long totalDuration) {
        // A zero or negative duration gives 0 instead of dividing by zero.
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentPosition * 100 / totalDuration);
    }

    public String milliSecondsToTimer(long milliseconds) {
        // Truncates to whole seconds: 125900 ms gives 125 s, shown as 2:05. Minutes are never
        // wrapped into hours.
        long seconds = milliseconds / 1000;
        return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
    }
}
