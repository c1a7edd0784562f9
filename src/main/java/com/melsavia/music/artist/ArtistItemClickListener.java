/*
 * Opens Artist_DetailPage for the tapped artist, passing the name as the "Artist_Name" extra. It
 * flags the list screen so its pause doesn't hand playback to MyService.
 */
package com.melsavia.music.artist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.musicplayer.SongInfo;

class ArtistItemClickListener implements AdapterView.OnItemClickListener {

	final ArtistActivity activity;
	ArtistItemClickListener(ArtistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		
		activity.navigatingAway = true;
		
		Intent intent = new Intent(activity.getApplicationContext(), Artist_DetailPage.class);
		intent.putExtra("Artist_Name", ((SongInfo)ArtistActivity.artists.get(position)).artist);
		activity.startActivity(intent);				
	}
}
