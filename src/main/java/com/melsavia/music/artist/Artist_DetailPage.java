/*
 * Shows the songs of one artist, named by the "Artist_Name" extra, and starts playback when one is
 * tapped. Each onResume starts ArtistDetailLoadTask. readSongs fills loaded on a background
 * thread, then the task copies loaded into songs on the UI thread and creates or refreshes the
 * adapter. If the page pauses while music plays and navigatingAway was not set by back or a song
 * tap, the current song goes to MyService. This page, the artist list and the main screen are then
 * finished.
 */
package com.melsavia.music.artist;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsavia.music.albums.MusicListAdapter;
import com.melsavia.music.database.MusicDatabase;
import com.melsavia.musicplayer.GlobalClass;
import com.melsavia.musicplayer.MainActivity;
import com.melsavia.musicplayer.MyService;
import com.melsavia.musicplayer.PlaybackController;
import com.melsavia.musicplayer.PlayerController;
import com.melsavia.musicplayer.R;
import com.melsavia.musicplayer.SongInfo;

import java.util.ArrayList;

public class Artist_DetailPage extends Activity {
	
	ListView listView;
	/**
	 * Static and set in onCreate.
	 */
	public static Activity instance;
	/**
	 * Used both as the getSongsByArtist filter and as the heading text.
	 */
	String artistName = "";
	/**
	 * Public so ArtistDetailItemClickListener can copy it into the global queue. It is cleared and
	 * refilled on the UI thread after every load, and the adapter keeps this same list object.
	 */
	public ArrayList songs = new ArrayList();
	/**
	 * The songs that readSongs reads; ArtistDetailLoadTask moves them into songs on the UI thread.
	 */
	ArrayList loaded = new ArrayList();
	TextView headingView;
	ImageView addButton;
	MusicListAdapter adapter;
	ProgressBar progressBar;
	PlaybackController playbackHelper;
	Intent serviceIntent;
	/**
	 * Set by onBackPressed and ArtistDetailItemClickListener; unlike ArtistActivity, this page
	 * never clears it in onResume.
	 */
	boolean navigatingAway = false;
	
	/**
	 * Runs on the task's background thread and reads into loaded. song_coverart must hold a numeric
	 * album id, because the adapter parses it as a long.
	 */
	public void readSongs(){
		
		// Replaced rather than cleared, so each load starts empty; showSongs copies whichever list
		// the field holds when it runs.
		loaded = new ArrayList();
		
		MusicDatabase musicDatabase = new MusicDatabase(this);
		musicDatabase.open();
		Cursor cursor = musicDatabase.getSongsByArtist(artistName);
		
		// An empty cursor leaves loaded empty, and the page then shows an empty list.
		if(cursor.moveToFirst()){
			
			do{
				SongInfo song = new SongInfo();
				song.title = cursor.getString(cursor.getColumnIndex("song_title"));
				song.artist = cursor.getString(cursor.getColumnIndex("song_artist"));
				song.path = cursor.getString(cursor.getColumnIndex("cover_art_path"));
				song.displayName = cursor.getString(cursor.getColumnIndex("song_display_name"));
				song.duration = cursor.getString(cursor.getColumnIndex("song_duration"));
				song.album = cursor.getString(cursor.getColumnIndex("song_album"));
				song.coverArtId = cursor.getString(cursor.getColumnIndex("song_coverart"));
				
				loaded.add(song);
			}while(cursor.moveToNext());
		}
		cursor.close();
		musicDatabase.close();
	}
	
	/**
	 * args only travels through the task as its result and does not affect what is read.
	 */
	public void loadSongs(String args){
		
		ArtistDetailLoadTask loadTask = new ArtistDetailLoadTask(this);
		// a String[] is passed as the whole argument array so doInBackground can cast it back
		loadTask.execute(new String[]{args});
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		// Set before the pause that follows, so onPause skips the MyService handover.
		navigatingAway = true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.playlist);
		
		instance = this;
		playbackHelper = new PlaybackController(Artist_DetailPage.this);
		
		serviceIntent = new Intent(getApplicationContext(), MyService.class);
		serviceIntent.putExtra(MyService.EXTRA_FROM_ACTIVITY, true);
		
		Bundle extras = getIntent().getExtras();
		// The page must be started with the "Artist_Name" extra, as ArtistItemClickListener does;
		// getExtras returns null when the intent carries no extras.
		artistName = extras.getString("Artist_Name");
		
		headingView = (TextView)findViewById(R.id.Playlist_Heading_textView);
		listView = (ListView)findViewById(R.id.playlist_list);
		addButton = (ImageView)findViewById(R.id.add_imageView);
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		
		headingView.setText(artistName);
		// The playlist layout is reused here with its add button hidden.
		addButton.setVisibility(View.GONE);
		
		Typeface typeface = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
		headingView.setTypeface(typeface);
		
		// Both stops use the same colour, giving the heading one solid colour.
		LinearGradient textShader = new LinearGradient(0, 0, 0, 120, new int[] {
		 	   Color.parseColor("#F64F0B"),
		 	   Color.parseColor("#F64F0B")},
		 	    new float[] {0, 1}, Shader.TileMode.CLAMP);
		 	
		headingView.getPaint().setShader(textShader);
		
		listView.setOnItemClickListener(new ArtistDetailItemClickListener(this));
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
		// The handover needs a player that is playing and no back or song-tap navigation. The
		// title and artist come from the app's global song list at playbackHelper's current index.
		if(PlayerController.mediaPlayer != null && !navigatingAway){
			if(PlayerController.mediaPlayer.isPlaying()){
				serviceIntent.putExtra("sName", ((GlobalClass)this.getApplication()).songs.get(playbackHelper.getCurrentIndex()).title);
				serviceIntent.putExtra("sArtist", ((GlobalClass)this.getApplication()).songs.get(playbackHelper.getCurrentIndex()).artist);
				startService(serviceIntent);
				// The main and artist screens are finished along with this page, so MyService
				// alone keeps playing.
				MainActivity.activity.finish();
				ArtistActivity.instance.finish();
				finish();
			}
		}
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();	
		// Songs are reloaded on every resume, so rows added meanwhile appear on return. showSongs
		// hides the bar once the load is done.
		loadSongs("first");
		progressBar.setVisibility(View.VISIBLE);
	}
}
