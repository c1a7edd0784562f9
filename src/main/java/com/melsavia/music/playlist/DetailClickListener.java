package com.melsavia.music.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.musicplayer.GlobalClass;
import com.melsavia.musicplayer.MainActivity;
import com.melsavia.musicplayer.PlayerController;

/**
 * Tapping a song in a playlist restarts playback with that playlist as the queue.
 */
class DetailClickListener implements AdapterView.OnItemClickListener {
    final Playlist_DetailPage page;

    DetailClickListener(Playlist_DetailPage page)
    {
        this.page = page;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        page.navigating = true;
        Intent intent = new Intent(page.getApplicationContext(), MainActivity.class);
        // Closes the older screens before a fresh MainActivity starts, relying on their static
        // references being set.
        MainActivity.activity.finish();
        PlaylistActivity.instance.finish();
        // Playback stops before songs is replaced, so the old queue is never played from
        // the new list.
        PlayerController.stopPlayback();
        ((GlobalClass)page.getApplication()).songs.clear();
        ((GlobalClass)page.getApplication()).songs.addAll(page.songs);
        ((GlobalClass)page.getApplication()).listFiltered = true;
        ((GlobalClass)page.getApplication()).listReset = false;
        // The position is valid in songs here, because songs has just been filled from
        // page.songs in the same order.
        page.controller.setCurrentIndex(position);
        page.controller.setListName(page.currentPlaylist);
        page.startActivity(intent);
        page.finish();
    }
}
