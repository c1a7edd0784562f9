/*
 * Opens the detail page for the tapped album. Its name and cover id come from the static album
 * list at that position and go in as the extras Album_DetailPage reads in onCreate.
 */
package com.melsavia.music.albums;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.musicplayer.SongInfo;

class AlbumGridClickListener implements
AdapterView.OnItemClickListener {

	final AlbumsActivity activity;

	AlbumGridClickListener(AlbumsActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Set first so AlbumsActivity.onPause, which runs as the detail page opens, neither starts
		// the background service nor finishes.
		activity.openingDetail=true; 
		Intent intent = new Intent(activity, Album_DetailPage.class);
		intent.putExtra("Album_Name", ((SongInfo)AlbumsActivity.albumList.get(position)).album);
		intent.putExtra("Cover_Art", ((SongInfo)AlbumsActivity.albumList.get(position)).coverArtId); 
		activity.startActivity(intent); 
		
	}}
