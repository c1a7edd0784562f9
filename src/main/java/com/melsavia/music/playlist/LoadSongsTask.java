/*
 * Loads a playlist's songs for Playlist_DetailPage off the UI thread, then shows them.
 * doInBackground calls page.loadSongs(page.playlistId) to fill page.loaded. onPostExecute copies
 * that list into page.songs, creates or refreshes the adapter, and picks either the song list or
 * the empty view before hiding the progress view.
 */
package com.melsavia.music.playlist;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

class LoadSongsTask extends AsyncTask
{
	final Playlist_DetailPage page;

    LoadSongsTask(Playlist_DetailPage page)
    {
    	this.page = page;
    }

    protected String loadSongs(String[] params)
    {
        try {
        	// A new list each time, so a reload starts empty instead of appending to earlier
        	// results.
        	page.loaded = new ArrayList();
        	page.loadSongs(page.playlistId);
        }catch(Exception e){
        	e.printStackTrace();
        }
        return "";
    }

    protected void updateUi(String result)
    {
        // Clearing and refilling the same list keeps the adapter's reference to it valid, so later
        // loads only need notifyDataSetChanged.
        page.songs.clear();
        page.songs.addAll(page.loaded);
        if(page.adapter == null)
        {
        	page.adapter = new SongDetailAdapter(page, page.songs);
        	page.songListView.setAdapter(page.adapter);
        } else
        {
        	page.adapter.notifyDataSetChanged();
        }
        if(page.songs.size() <= 0)
        {
        	page.noSongsView.setVisibility(View.VISIBLE);
        	page.songListView.setVisibility(View.GONE);
        } else
        {
        	page.noSongsView.setVisibility(View.GONE);
        	page.songListView.setVisibility(View.VISIBLE);
        }
       
        page.progressView.setVisibility(View.GONE);
    }

    protected Object doInBackground(Object[] params)
    {
        return loadSongs((String[]) params);
    }

    protected void onPostExecute(Object result)
    {
        updateUi((String) result);
    }
}
