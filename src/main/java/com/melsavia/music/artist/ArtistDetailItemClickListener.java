/*
 * Starts playback of a song tapped on an artist's page. It closes the main and artist screens and
 * replaces the app's global song list with the page's songs. It stores the tapped index and list
 * name through PlaybackController, then opens MainActivity and closes the page.
 */
package com.melsavia.music.artist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.musicplayer.GlobalClass;
import com.melsavia.musicplayer.MainActivity;
import com.melsavia.musicplayer.PlayerController;

class ArtistDetailItemClickListener implements AdapterView.OnItemClickListener {

	final Artist_DetailPage page;
	ArtistDetailItemClickListener(Artist_DetailPage page) {
		
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		MainActivity.activity.finish();
		ArtistActivity.instance.finish();
		
		// Set before the page finishes, so its onPause doesn't send the song to MyService.
		page.navigatingAway = true;
		
		PlayerController.stopPlayback();
		((GlobalClass)page.getApplication()).songs.clear();
		((GlobalClass)page.getApplication()).songs.addAll(page.songs);
		((GlobalClass)page.getApplication()).listFiltered = true; 
		((GlobalClass)page.getApplication()).listReset = false; 
		
		// The tapped position matches the index in the global list because page.songs was copied
		// in order.
		page.playbackHelper.setCurrentIndex(position);
		page.playbackHelper.setListName("Artists");
		Intent intent = new Intent(page.getApplicationContext(),MainActivity.class);
		page.startActivity(intent);
		page.finish();
		
	}
}
