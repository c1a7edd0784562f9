package com.melsavia.music.artist;

import android.os.AsyncTask;
import android.view.View;

import com.melsavia.music.albums.MusicListAdapter;

class ArtistDetailLoadTask extends AsyncTask{
	
	final Artist_DetailPage page;

	ArtistDetailLoadTask(Artist_DetailPage page) {
		this.page = page;
	}

	protected String runLoad(String... params) {
		
		String args = params[0];
		// A failed read is printed and swallowed. The adapter then binds whatever was loaded,
		// which may be empty or partly filled.
		try{
			page.readSongs();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	
		return args;
	}

	protected void showSongs(String result) {
		
		page.songs.clear();
		page.songs.addAll(page.loaded);
		// The adapter is created once. Later loads only notify it, because songs stays the same
		// list object.
		if(page.adapter == null){
			page.adapter = new MusicListAdapter(page,page.songs,"Artist_DetailPage");
			page.listView.setAdapter(page.adapter);
		}
		else
			page.adapter.notifyDataSetChanged();
	
		page.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return runLoad((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		
		showSongs((String) result);
	}

}
