/*
 * Handles the notification cancel button: it halts playback if the media player is playing, then
 * starts MyService with the play/pause flag set to false.
 */
package com.melsavia.notification_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsavia.musicplayer.MyService;
import com.melsavia.musicplayer.PlayerController;

public class BtnCancelReceiver extends BroadcastReceiver {

    static Context context;
    Intent serviceIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;


        // stopPlayback() is called only when the player is currently playing.
        if(PlayerController.mediaPlayer.isPlaying()){
            PlayerController.stopPlayback();
        }

        serviceIntent = new Intent(this.context.getApplicationContext(), MyService.class);
        // The extra is sent as false whether or not playback was stopped above.
        serviceIntent.putExtra(MyService.PLAY_PAUSE_CHECK,false);
        this.context.startService(serviceIntent);
    }

}
