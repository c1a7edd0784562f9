package com.melsavia.musicplayer;

/**
 * Told when the player moves to another song by itself.
 */
public interface SongSelectionListener {
    void onSongSelected(int index, boolean playing);
}
