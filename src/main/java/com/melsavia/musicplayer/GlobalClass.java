package com.melsavia.musicplayer;

import android.app.Application;

import java.util.ArrayList;

/**
 * The application. It holds the now-playing queue and every scanned song for all screens.
 */
public class GlobalClass extends Application {
    /**
     * True at start, so that the first load scans the phone's music.
     */
    public static boolean reloadSongs = true;
    /**
     * True while MyService stops the music for a start that names no song.
     */
    public static boolean isServiceActive = false;
    /**
     * The now-playing queue.
     */
    public ArrayList<SongInfo> songs = new ArrayList<SongInfo>();
    /**
     * Every song of the last scan.
     */
    public ArrayList<SongInfo> allSongs = new ArrayList<SongInfo>();
    /**
     * Set when the queue is an album, artist or playlist.
     */
    public boolean listFiltered = false;
    /**
     * Set when the queue has been put back to all songs.
     */
    public boolean listReset = false;
}
