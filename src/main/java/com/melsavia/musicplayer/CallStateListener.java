/*
 * pausedByCall records whether a call stopped the music, so a call that found the music already
 * paused does not start it when the phone goes idle. Each change also reports the stored current
 * index and the new playing state to MainActivity.
 */
package com.melsavia.musicplayer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * A ringing or answered call pauses playback; when the call ends, playback resumes if the call
 * paused it.
 */
class CallStateListener extends PhoneStateListener {
    final MainActivity activity;
    boolean pausedByCall = false;

    CallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Ringing and then off-hook arrive as two states; the second finds the player paused
            // and leaves pausedByCall set.
            if (PlayerController.mediaPlayer != null && PlayerController.mediaPlayer.isPlaying()) {
                PlayerController.pause();
                pausedByCall = true;
                activity.onSongSelected(activity.currentIndex, false);
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE && pausedByCall) {
            pausedByCall = false;
            // The player was paused by the call, so the toggle starts it again.
            PlayerController.togglePlayPause();
            activity.onSongSelected(activity.currentIndex, true);
        }
    }
}
