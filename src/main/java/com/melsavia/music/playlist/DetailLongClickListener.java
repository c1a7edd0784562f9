/*
 * Opens Delete_Playlist_Dialog when a song row on Playlist_DetailPage is long-pressed. It sends
 * that song's title, id and row index along with fixed "pid" and "from" extras, and sets
 * navigating before the dialog starts.
 */
package com.melsavia.music.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.musicplayer.SongInfo;

class DetailLongClickListener implements AdapterView.OnItemLongClickListener {
    final Playlist_DetailPage page;

    DetailLongClickListener(Playlist_DetailPage page)
    {
        this.page = page;
    }

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        page.navigating = true;
        Intent intent = new Intent(page, Delete_Playlist_Dialog.class);
        intent.putExtra("pid", 2);
        intent.putExtra("from", "playlist_detailpage");
        // The song at this row is passed by title, id and row index; the row must still match
        // page.songs.
        intent.putExtra("songName", ((SongInfo)page.songs.get(position)).title);
        intent.putExtra("ID", ((SongInfo)page.songs.get(position)).id);
        intent.putExtra("songIndex", position);
        page.startActivity(intent);
        // Returning true consumes the long press, so no ordinary item click is delivered for the
        // same touch.
        return true;
    }
}
