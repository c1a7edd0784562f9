/*
 * Handles the notification next button: it reads the stored index from PlaybackController, moves
 * to the following song in GlobalClass.songs (wrapping to zero after the last), saves the new
 * index and plays it through PlayerController. If MyService is found among the running services,
 * it then broadcasts PlayerActions.ACTION with the new title and artist so that listeners can
 * refresh.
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

public class BtnNextSongReceiver extends BroadcastReceiver {

    PlaybackController prefs;
    static Context context;

    /**
     * Scans the running services for MyService's class name. It reads the static context, so
     * onReceive must assign it first.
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

        int index = 0;


        int currentSongIndex = prefs.getCurrentIndex();

        // advance to the next song, wrapping around to the first one
        if(currentSongIndex < (((GlobalClass)this.context.getApplicationContext()).songs.size() - 1)){
            index = currentSongIndex + 1;
            prefs.setCurrentIndex(index);
            PlayerController.playSong(this.context,index,true);
        }else{
            index = 0;
            prefs.setCurrentIndex(index);
            PlayerController.playSong(this.context,index,true);
        }

        // The title and artist come from the newly chosen index. playPauseCheck is always true
        // here because every skip calls playSong.
        if (isServiceRunning()) {
            Intent i = new Intent(PlayerActions.ACTION);
            i.putExtra("sName", ((GlobalClass) context.getApplicationContext()).songs.get(index).title);
            i.putExtra("sArtist", ((GlobalClass) context.getApplicationContext()).songs.get(index).artist);
            i.putExtra("playPauseCheck",true);
            context.sendBroadcast(i);
        }
    }
}
