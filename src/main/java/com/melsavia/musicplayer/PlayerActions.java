package com.melsavia.musicplayer;

/**
 * The broadcast that tells MyService to update its notification, with "sName", "sArtist" and
 * "playPauseCheck".
 */
public class PlayerActions {
    public static final String ACTION = "com.melsavia.musicplayer.PLAYER_ACTION";
}
