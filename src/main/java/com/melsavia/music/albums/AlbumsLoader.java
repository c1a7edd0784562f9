/*
 * Refills AlbumsActivity's static album list on a background thread, then gives the grid a new
 * adapter over it and hides the loading bar. The list is cleared before populateAlbumList so a
 * reload doesn't duplicate albums.
 */
package com.melsavia.music.albums;

import android.os.AsyncTask;
import android.view.View;

class AlbumsLoader extends AsyncTask<String, Void, String> {

	final AlbumsActivity activity;

	AlbumsLoader(AlbumsActivity activity) {
		this.activity = activity;

	}   

	@Override
	protected String doInBackground(String... param) {
		String args = "";
		AlbumsActivity.albumList.clear();
		activity.populateAlbumList();  
		return args;
	}

	@Override
	protected void onPostExecute(String result) {

		AlbumGridAdapter albumGridAdapter = new AlbumGridAdapter(activity,
				AlbumsActivity.albumList);  
		activity.albumGrid.setAdapter(albumGridAdapter); 
		activity.loadingBar.setVisibility(View.GONE); 
		
	}}
