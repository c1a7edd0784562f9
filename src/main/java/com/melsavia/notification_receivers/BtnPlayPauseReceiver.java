/*
 * Handles the notification play/pause button: it flips the static MyService.playing flag and asks
 * PlayerController to toggle the player. When MyService is running, it then broadcasts
 * PlayerActions.ACTION with the current song's title and artist plus the new playing state.
 */
package com.melsavia.notification_receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsavia.musicplayer.GlobalClass;
import com.melsavia.musicplayer.MyService;
import com.melsavia.musicplayer.PlayerActions;
import com.melsavia.musicplayer.PlayerController;
import com.melsavia.musicplayer.PlaybackController;

public class BtnPlayPauseReceiver extends BroadcastReceiver {

    PlaybackController prefs;
    static Context context;

    /**
     * Matches MyService by class name among the running services, and depends on onReceive having
     * set the static context.
     */
    public static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MyService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        prefs = new PlaybackController(this.context);
        // The index is read only to label the broadcast and is not changed here.
        int currentSongIndex = prefs.getCurrentIndex();

        // The flag is inverted before the toggle so that the broadcast below reports the new
        // state.
        if(MyService.playing) {
            MyService.playing = false;
        }else {
            MyService.playing = true;
        }
        PlayerController.togglePlayPause();
        
        if (isServiceRunning()) {
            Intent i = new Intent(PlayerActions.ACTION);
            i.putExtra("sName", ((GlobalClass) context.getApplicationContext()).songs.get(currentSongIndex).title);
            i.putExtra("sArtist", ((GlobalClass) context.getApplicationContext()).songs.get(currentSongIndex).artist);
            i.putExtra("playPauseCheck",MyService.playing);
            context.sendBroadcast(i);
        }
    }
}
