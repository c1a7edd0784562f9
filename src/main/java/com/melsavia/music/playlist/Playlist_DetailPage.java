/*
 * Shows the songs of one playlist, fixed by the extras read in onCreate (pid 0 when absent), and
 * reloads them on every resume. onResume shows the progress bar and starts a LoadSongsTask, which
 * works with loadSongs and the songs list. The add button sets navigating before opening the song
 * picker, and back sets it too, so the onPause that follows keeps playback; onResume clears it.
 * When the user leaves another way while music plays, onPause hands the song to MyService and
 * closes this screen, the playlist list and the main screen.
 */
package com.melsavia.music.playlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ads.banner.BannerAdHelper;
import com.google.android.gms.ads.AdView;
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
 * Shows the songs of the playlist named by the extras "pid" and "pName". Tapping one plays the
 * playlist from it, a long press removes it, and the add button picks songs to add.
 */
public class Playlist_DetailPage extends Activity {
	/**
	 * Kept for the anonymous click listener, where this would refer to the listener.
	 */
	Context context = this;
	BannerAdHelper adHelper;
	/**
	 * Static handle to the latest instance, set in onCreate.
	 */
	public static Activity instance;
	boolean navigating = false;
	public ArrayList songs = new ArrayList();
	/**
	 * The songs that loadSongs reads; LoadSongsTask moves them into songs on the UI thread.
	 */
	ArrayList loaded = new ArrayList();
	PlaybackController controller;
	String currentPlaylist;
	/**
	 * Comes from the extra "pid"; it is 0 when absent.
	 */
	int playlistId;
	SongDetailAdapter adapter;
	ListView songListView;
	TextView headingView, noSongsView;
	ProgressBar progressView;
	Intent serviceIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.playlist);
		instance = this;
		controller = new PlaybackController(this);

		serviceIntent = new Intent(getApplicationContext(), MyService.class);
		serviceIntent.putExtra(MyService.EXTRA_FROM_ACTIVITY, true);

		playlistId = getIntent().getIntExtra("pid", 0);
		currentPlaylist = getIntent().getStringExtra("pName");

		headingView = (TextView) findViewById(R.id.Playlist_Heading_textView);
		noSongsView = (TextView) findViewById(R.id.no_songs_textView);
		songListView = (ListView) findViewById(R.id.playlist_list);
		progressView = (ProgressBar) findViewById(R.id.progressBar1);
		ImageView addButton = (ImageView) findViewById(R.id.add_imageView);

		headingView.setText(currentPlaylist);
		// The typeface is loaded from assets once and shared by both labels.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
		headingView.setTypeface(typeface);
		noSongsView.setTypeface(typeface);

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adHelper = new BannerAdHelper(context, adView);

		songListView.setOnItemClickListener(new DetailClickListener(this));
		songListView.setOnItemLongClickListener(new DetailLongClickListener(this));
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the picker starts, so the onPause it causes keeps playback with the
				// screens.
				navigating = true;
				startActivity(new Intent(context, Song_List_To_Add.class));
			}
		});
	}

	/**
	 * Runs on LoadSongsTask's background thread and appends the playlist's songs to loaded.
	 */
	@SuppressWarnings("unchecked")
	public void loadSongs(int pid) {
		MusicDatabase musicDB = new MusicDatabase(this);
		musicDB.open();
		Cursor cursor = musicDB.getPlaylistSongs(pid);
		// An empty playlist leaves loaded unchanged; rows are read in cursor order.
		if (cursor.moveToFirst()) {
			do {
				SongInfo song = new SongInfo();
				song.id = cursor.getInt(cursor.getColumnIndex("id"));
				song.title = cursor.getString(cursor.getColumnIndex("song_name"));
				song.artist = cursor.getString(cursor.getColumnIndex("artist_name"));
				song.path = cursor.getString(cursor.getColumnIndex("path"));
				song.coverArtId = cursor.getString(cursor.getColumnIndex("cover_art"));
				song.duration = cursor.getString(cursor.getColumnIndex("song_duration"));
				song.displayName = cursor.getString(cursor.getColumnIndex("display_name"));
				// loadSongs never clears loaded, so each call adds to what is already there.
				loaded.add(song);
			} while (cursor.moveToNext());
		}
		// The cursor is closed after every row is read, then the database.
		cursor.close();
		musicDB.close();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed, so the later onPause sees it.
		navigating = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adHelper.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adHelper.pause();

		// Hands off only while music plays and the user did not leave through the app.
		if (PlayerController.mediaPlayer != null && !navigating && PlayerController.mediaPlayer.isPlaying()) {
			serviceIntent.putExtra("sName", ((GlobalClass) getApplication()).songs.get(controller.getCurrentIndex()).title);
			serviceIntent.putExtra("sArtist", ((GlobalClass) getApplication()).songs.get(controller.getCurrentIndex()).artist);
			startService(serviceIntent);
			MainActivity.activity.finish();
			// Besides the main screen, closes the playlist list under this screen through its
			// static handle.
			PlaylistActivity.instance.finish();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		adHelper.resume();
		navigating = false;
		// Each resume starts a new load, so songs added in the picker or removed by the delete
		// dialog show on return.
		progressView.setVisibility(View.VISIBLE);
		new LoadSongsTask(this).execute(new String[]{"s"});
	}
}
