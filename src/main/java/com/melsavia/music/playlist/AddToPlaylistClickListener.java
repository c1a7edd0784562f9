package com.melsavia.music.playlist;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping a playlist adds the pending song to it and closes the dialog.
 */
class AddToPlaylistClickListener implements AdapterView.OnItemClickListener {
    final AddToPlaylist_Dialog dialog;

    AddToPlaylistClickListener(AddToPlaylist_Dialog dialog)
    {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Flags the dialog as navigating before it closes.
        dialog.navigating = true;
        dialog.selectedIndex = position;
        // The row position indexes playlistIds, so that list must follow the same order as the rows
        // shown.
        dialog.addSongToPlaylist((Integer) dialog.playlistIds.get(position));
        dialog.finish();
    }
}
