package com.melsavia.music.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Tapping a playlist opens its detail page.
 */
class PlaylistClickListener implements AdapterView.OnItemClickListener {
    final PlaylistActivity activity;

    PlaylistClickListener(PlaylistActivity playlistactivity)
    {
        activity = playlistactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Flags the activity as navigating before the next screen starts.
        activity.navigating = true;
        Intent intent = new Intent(activity.getApplicationContext(), Playlist_DetailPage.class);
        // Id and name are read at the same index i, so playlistIds and playlistNames must stay
        // parallel to the rows.
        intent.putExtra("pid", (Serializable)activity.playlistIds.get(i));
        intent.putExtra("pName", (String)activity.playlistNames.get(i));
        activity.startActivity(intent);
    }
}
