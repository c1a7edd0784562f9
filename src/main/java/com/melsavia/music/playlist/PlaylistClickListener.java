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

    PlaylistClickListener(PlaylistActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Flags the activity as navigating before the next screen starts.
        activity.navigating = true;
        Intent intent = new Intent(activity.getApplicationContext(), Playlist_DetailPage.class);
        // Id and name are read at the same position, so playlistIds and playlistNames must stay
        // parallel to the rows.
        intent.putExtra("pid", (Serializable)activity.playlistIds.get(position));
        intent.putExtra("pName", (String)activity.playlistNames.get(position));
        activity.startActivity(intent);
    }
}
