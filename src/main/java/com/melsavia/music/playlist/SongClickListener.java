/*
 * Opens AddToPlaylist_Dialog when a song row on Song_List_To_Add is tapped, passing the row
 * position as "index". backPressed is set first, so the screen's onPause does not hand playback to
 * the service.
 */
package com.melsavia.music.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SongClickListener implements AdapterView.OnItemClickListener {
    final Song_List_To_Add activity;

    SongClickListener(Song_List_To_Add activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        activity.backPressed = true;
        Intent intent = new Intent(activity, AddToPlaylist_Dialog.class);
        intent.putExtra("index", position);
        intent.putExtra("from", "playlist");
        activity.startActivity(intent);
    }

}
