package com.melsavia.musicplayer;

/**
 * One song, as scanned from the phone or read back from the database.
 */
public class SongInfo {
    public String title;
    public String artist;
    /**
     * The file's path.
     */
    public String path;
    public String displayName;
    /**
     * Length in milliseconds, as text.
     */
    public String duration;
    /**
     * The album id, kept in song_coverart and used to look up the album art.
     */
    public String coverArtId;
    public int albumIdNumber;
    public String album;
    public String genre;
    /**
     * The row id in playlist_songs.
     */
    public int id;
}
