/*
 * Handles a tap on an album track. It closes the album grid, stops playback and replaces the
 * application's shared song list with this album's tracks. It then records the tapped position and
 * the list name "Album" in the playback controller and closes the detail page.
 */
package com.melsavia.music.albums;

import android.view.View;
import android.widget.AdapterView;

import com.melsavia.musicplayer.GlobalClass;
import com.melsavia.musicplayer.PlayerController;

class AlbumDetailItemClickListener implements
AdapterView.OnItemClickListener {
	
	final Album_DetailPage page;

	AlbumDetailItemClickListener(Album_DetailPage page) {
		this.page = page;

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		AlbumsActivity.albumsActivity.finish();
		PlayerController.stopPlayback();
		
		((GlobalClass)page.getApplication()).songs.clear();
		((GlobalClass)page.getApplication()).songs.addAll(page.tracks);
		
		((GlobalClass)page.getApplication()).listFiltered = true;
		((GlobalClass)page.getApplication()).listReset=false;
		// The shared list was replaced just above, so position indexes the album tracks copied in.
		page.playerHelper.setCurrentIndex(position);
		page.playerHelper.setListName("Album");
		page.finish();
		
	}}
