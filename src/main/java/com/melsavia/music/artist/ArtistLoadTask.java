/*
 * Loads artists for ArtistActivity off the UI thread and then shows them. doInBackground casts its
 * arguments to String[], so execute must be given a String[]. runLoad fills the static artists
 * list. showArtists runs on the UI thread, shows the list or the empty message, and hides the
 * progress bar.
 */
package com.melsavia.music.artist;

import android.os.AsyncTask;
import android.view.View;

import com.melsavia.music.albums.MusicListAdapter;

class ArtistLoadTask extends AsyncTask{
	
	final ArtistActivity activity;

	ArtistLoadTask(ArtistActivity activity) {
		
		this.activity = activity;
	}
	protected String runLoad(String... param) {
		
		activity.readArtistsFromDb();
		return "";		
	}

	protected void showArtists(String result) {
		
		if(ArtistActivity.artists.size()<=0){
			
			activity.listView.setVisibility(View.INVISIBLE);
			activity.noArtistView.setVisibility(View.VISIBLE);
		}
		else{
			
			activity.listView.setVisibility(View.VISIBLE);
			activity.noArtistView.setVisibility(View.INVISIBLE);
			
			// The adapter is made once and keeps the same list object, so later loads only notify
			// it.
			if(activity.adapter == null){
				activity.adapter = new MusicListAdapter(activity,ArtistActivity.artists,"Artists");
				activity.listView.setAdapter(activity.adapter);
			}
			else{
				activity.adapter.notifyDataSetChanged();
			}
		}
		activity.progressBar.setVisibility(View.GONE);				
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return runLoad((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		
		showArtists((String) result);
	}

}
