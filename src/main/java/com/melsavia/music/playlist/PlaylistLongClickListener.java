/*
 * Opens Delete_Playlist_Dialog when a playlist row on PlaylistActivity is long-pressed. It passes
 * the id and name read at that row's position, with the song extras set to an empty title and 0.
 */
package com.melsavia.music.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PlaylistLongClickListener implements AdapterView.OnItemLongClickListener {
    final PlaylistActivity activity;

    PlaylistLongClickListener(PlaylistActivity activity)
    {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        activity.navigating = true;
        Intent intent = new Intent(activity, Delete_Playlist_Dialog.class);
        intent.putExtra("pid", (Serializable)activity.playlistIds.get(position));
        intent.putExtra("from", "playlist");
        intent.putExtra("songName", "");
        intent.putExtra("ID", 0);
        intent.putExtra("pName", (String)activity.playlistNames.get(position));
        activity.startActivity(intent);
        // Returning true consumes the press, so no ordinary item click follows.
        return true;
    }
}
