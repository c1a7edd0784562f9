package com.melsavia.musicplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored playback settings: the current index, the name of the list it points into, the song
 * count of the last scan, repeat (0 none, 1 all, 2 one), shuffle and shake.
 */
public class PlaybackController {
    private final SharedPreferences prefs;

    public PlaybackController(Context context) {
        prefs = context.getSharedPreferences("player_settings", Context.MODE_PRIVATE);
    }

    public int getCurrentIndex() {
        return prefs.getInt("current_index", 0);
    }

    public void setCurrentIndex(int index) {
        prefs.edit().putInt("current_index", index).commit();
    }

    public String getListName() {
        return prefs.getString("list_name", "");
    }

    public void setListName(String name) {
        prefs.edit().putString("list_name", name).commit();
    }

    public int getSongCount() {
        return prefs.getInt("song_count", 0);
    }

    public void setSongCount(int count) {
        prefs.edit().putInt("song_count", count).commit();
    }

    public int getRepeatMode() {
        return prefs.getInt("repeat_mode", 0);
    }

    public void setRepeatMode(int mode) {
        prefs.edit().putInt("repeat_mode", mode).commit();
    }

    public boolean isShuffle() {
        return prefs.getBoolean("shuffle", false);
    }

    public void setShuffle(boolean shuffle) {
        prefs.edit().putBoolean("shuffle", shuffle).commit();
    }

    public boolean isShakeEnabled() {
        return prefs.getBoolean("shake", false);
    }

    public void setShakeEnabled(boolean enabled) {
        prefs.edit().putBoolean("shake", enabled).commit();
    }

    /**
     * The acceleration in m/s² that a shake must reach.
     */
    public int getShakeThreshold() {
        return prefs.getInt("shake_threshold", 15);
    }

    public void setShakeThreshold(int threshold) {
        prefs.edit().putInt("shake_threshold", threshold).commit();
    }
}
