package com.melsavia.music.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.musicplayer.SongInfo;

class DetailLongClickListener implements AdapterView.OnItemLongClickListener {
    final Playlist_DetailPage page;

    DetailLongClickListener(Playlist_DetailPage playlist_detailpage)
    {
        page = playlist_detailpage;
    }

    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        page.navigating = true;
        Intent intent = new Intent(page, Delete_Playlist_Dialog.class);
        // Long-pressing a song in a playlist opens the delete dialog for that song.
        intent.putExtra("pid", 2);
        intent.putExtra("from", "playlist_detailpage");
        // The song at row i is passed by title, id and row index; i must still match page.songs.
        intent.putExtra("songName", ((SongInfo)page.songs.get(i)).title);
        intent.putExtra("ID", ((SongInfo)page.songs.get(i)).id);
        intent.putExtra("songIndex", i);
        page.startActivity(intent);
        // Returning true consumes the long press, so the ordinary click listener does not also
        // fire.
        return true;
    }
}
