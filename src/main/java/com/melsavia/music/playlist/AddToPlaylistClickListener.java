package com.melsavia.music.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.musicplayer.MainActivity;

/**
 * Tapping a playlist adds the pending song to it and closes the dialog.
 */
class AddToPlaylistClickListener implements AdapterView.OnItemClickListener {
    final AddToPlaylist_Dialog dialog;

    AddToPlaylistClickListener(AddToPlaylist_Dialog addtoplaylist_dialog)
    {
        dialog = addtoplaylist_dialog;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Flags the dialog as navigating before it closes.
        dialog.navigating = true;
        dialog.selectedIndex = i;
        new Intent(dialog.getApplicationContext(), MainActivity.class);
        // Row position i indexes playlistIds, so that list must follow the same order as the rows
        // shown.
        dialog.addSongToPlaylist(((Integer)dialog.playlistIds.get(i)).intValue());
        dialog.finish();
    }
}
