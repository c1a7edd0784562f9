/*
 * Shows the saved playlists in the tracks layout, with its search button and ad view hidden, so
 * the user can pick one to receive a song from the full song list. onCreate reads the playlist ids
 * and names through PlaylistActivity.readPlaylists into two parallel lists, gives the names to a
 * PlaylistAdapter and attaches a click listener that gets this activity. addSongToPlaylist writes
 * the song at songIndex into the chosen playlist and shows a toast. onPause hands a playing song
 * to MyService unless the user left with the back button, then finishes this and the other open
 * screens through their static handles.
 */
package com.melsavia.music.playlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavia.music.database.MusicDatabase;
import com.melsavia.musicplayer.GlobalClass;
import com.melsavia.musicplayer.MainActivity;
import com.melsavia.musicplayer.MyService;
import com.melsavia.musicplayer.PlaybackController;
import com.melsavia.musicplayer.PlayerController;
import com.melsavia.musicplayer.R;
import com.melsavia.musicplayer.SongInfo;

import java.util.ArrayList;

/**
 * Lists the playlists; tapping one adds the song at the extra "index" of all songs to it.
 */
public class AddToPlaylist_Dialog extends Activity {
	/**
	 * Set by onBackPressed, which runs before onPause, so onPause knows the user is going back
	 * inside the app and leaves playback alone.
	 */
	boolean navigating = false;
	/**
	 * The row of the playlist chosen.
	 */
	int selectedIndex;
	/**
	 * Index into GlobalClass.allSongs, from the extra "index"; it is 0 when the extra is absent.
	 */
	int songIndex;
	/**
	 * Filled together with playlistNames by readPlaylists, so row i of the list has the id
	 * playlistIds.get(i).
	 */
	ArrayList playlistIds = new ArrayList();
	ArrayList playlistNames = new ArrayList();
	ListView playlistView;
	PlaybackController playerHelper;
	Intent serviceIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tracks);
		songIndex = getIntent().getIntExtra("index", 0);
		playerHelper = new PlaybackController(this);
		serviceIntent = new Intent(getApplicationContext(), MyService.class);
		// The same intent is reused by each onPause, which adds the current song's name and artist
		// before starting the service.
		serviceIntent.putExtra(MyService.EXTRA_FROM_BACKGROUND, true);

		((TextView) findViewById(R.id.Track_Heading_textView)).setText("Add to playlist");
		findViewById(R.id.btn_search).setVisibility(View.GONE);
		findViewById(R.id.adView).setVisibility(View.GONE);
		playlistView = (ListView) findViewById(R.id.track_list);

		// Clears and refills both lists from the database; an empty result shows the hint, and an
		// empty adapter is still set.
		PlaylistActivity.readPlaylists(this, playlistIds, playlistNames);
		if (playlistNames.size() <= 0) {
			TextView noPlaylistsView = (TextView) findViewById(R.id.no_tracks_textView);
			noPlaylistsView.setText("Make a playlist first");
			noPlaylistsView.setVisibility(View.VISIBLE);
		}

		playlistView.setAdapter(new PlaylistAdapter(this, playlistNames));
		playlistView.setOnItemClickListener(new AddToPlaylistClickListener(this));
	}

	/**
	 * Stores the chosen song in playlist pid.
	 */
	void addSongToPlaylist(int pid) {
		SongInfo song = ((GlobalClass) getApplication()).allSongs.get(songIndex);
		MusicDatabase musicDB = new MusicDatabase(this);
		musicDB.open();
		// The database is opened and closed around this one insert. The toast then uses
		// selectedIndex, which must already point at the chosen row of playlistNames.
		musicDB.insertPlaylistSong(pid, song.title, song.artist, song.path, song.coverArtId,
				song.duration, song.displayName);
		musicDB.close();
		Toast.makeText(this, song.title + " added to " + playlistNames.get(selectedIndex), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		navigating = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check comes first, so isPlaying is never called before a player exists. The
		// name and artist come from the now-playing queue at the stored current index.
		if (PlayerController.mediaPlayer != null && !navigating && PlayerController.mediaPlayer.isPlaying()) {
			serviceIntent.putExtra("sName", ((GlobalClass) getApplication()).songs.get(playerHelper.getCurrentIndex()).title);
			serviceIntent.putExtra("sArtist", ((GlobalClass) getApplication()).songs.get(playerHelper.getCurrentIndex()).artist);
			startService(serviceIntent);
			// Closes the main screen, both playlist screens and the song picker through their
			// static handles, then this dialog.
			MainActivity.activity.finish();
			PlaylistActivity.instance.finish();
			Playlist_DetailPage.instance.finish();
			Song_List_To_Add.instance.finish();
			finish();
		}
	}
}
