/*
 * Loads one album's cover stream and track list on a background thread, then fills the detail
 * page's views on the UI thread. The page's loaded list and coverStream carry the results between
 * the two halves.
 */
package com.melsavia.music.albums;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.melsavia.musicplayer.R;
import com.melsavia.musicplayer.SongInfo;

import java.io.IOException;

class AlbumDetailLoader extends AsyncTask<String, Void, String> {

	final Album_DetailPage page;

	AlbumDetailLoader(Album_DetailPage page) {
		this.page = page;

	}   

	@Override
	protected String doInBackground(String... param) {
		String args = param[0];
		try {
			// A cover id that doesn't parse as a long throws here, before loadTracks runs, and the
			// catch then leaves loaded as it was.
			page.openAlbumArt(Long.parseLong(page.coverArtId));
			page.loadTracks(); 
		} catch (Exception e) { 
			e.printStackTrace();    
		}
		return args;   
	}

	@Override
	protected void onPostExecute(String result) {
		
		// A null stream, from a cover that couldn't be opened, shows the placeholder image.
		if (page.coverStream == null) 
			page.coverView.setImageResource(R.drawable.no_cover_art);

		else {
			Bitmap coverBitmap = BitmapFactory.decodeStream(page.coverStream);
			page.coverView.setImageBitmap(coverBitmap);
			try {
				page.coverStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}   

		// Filling the same list object keeps an existing adapter bound to it, so a later run only
		// needs notifyDataSetChanged.
		page.tracks.clear();
		page.tracks.addAll(page.loaded);
		
		if(page.songAdapter == null){
			page.songAdapter = new MusicListAdapter(page,page.tracks,"Album_DetailPage");
			page.songList.setAdapter(page.songAdapter);}

		else page.songAdapter.notifyDataSetChanged();

		// One track reads "1 Track" and three read "3 Tracks".
		if(page.tracks.size()>1) 
			page.trackCountView.setText(page.tracks.size()+" Tracks");

		else page.trackCountView.setText(page.tracks.size()+" Track");

		page.artistNameView.setText(((SongInfo)page.tracks.get(0)).artist); 
		page.progressBar.setVisibility(View.GONE);
		
	}}
