/*
 * Lists the artists stored in MusicDatabase and opens a detail page for the one tapped. onCreate
 * builds the views and starts ArtistLoadTask. That task fills the static artists list in the
 * background, then shows either the list or an empty message. If the screen pauses while music
 * plays and the user is not going back or to an artist, the current song's title and artist go to
 * MyService and the activity finishes. navigatingAway tells those cases apart: onBackPressed and
 * the click listener set it, and onResume clears it.
 */
package com.melsavia.music.artist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ads.banner.BannerAdHelper;
import com.google.android.gms.ads.AdView;
import com.melsavia.music.albums.MusicListAdapter;
import com.melsavia.music.database.MusicDatabase;
import com.melsavia.musicplayer.GlobalClass;
import com.melsavia.musicplayer.MyService;
import com.melsavia.musicplayer.PlaybackController;
import com.melsavia.musicplayer.PlayerController;
import com.melsavia.musicplayer.R;
import com.melsavia.musicplayer.SongInfo;

import java.util.ArrayList;

public class ArtistActivity extends Activity {
	
	Context context = this;
	/**
	 * Static and read by ArtistItemClickListener and ArtistLoadTask. readArtistsFromDb clears and
	 * refills this same object, and the adapter holds it too, so notifyDataSetChanged is enough to
	 * show new data.
	 */
	static ArrayList artists = new ArrayList();
	TextView noArtistView, headingView;
	BannerAdHelper adHelper;
	ListView listView;
	/**
	 * Set in onCreate so ArtistDetailItemClickListener and Artist_DetailPage can finish this
	 * screen.
	 */
	public static Activity instance;
	MusicListAdapter adapter;
	ProgressBar progressBar;
	PlaybackController playbackHelper;
	Intent serviceIntent;
	EditText searchEdit;
	ImageView searchButton;
	String searchText = "";
	/**
	 * Set when leaving by back or by opening an artist. onPause then skips handing playback to
	 * MyService. onResume clears it again.
	 */
	boolean navigatingAway = false;
	
	/**
	 * The banner starts hidden. BannerAdHelper gets it and is paused, resumed and destroyed along
	 * with the activity.
	 */
	private void setupAdView(){
		
		AdView ad = (AdView)findViewById(R.id.adView);
		ad.setVisibility(View.GONE);
		adHelper = new BannerAdHelper(context, ad);
	}
	
	public void initViews(){
		
		listView = (ListView)findViewById(R.id.Artist_listView);
		noArtistView = (TextView)findViewById(R.id.no_artist_textView);
		headingView = (TextView) findViewById(R.id.Artist_Heading_textView);
		progressBar = (ProgressBar)findViewById(R.id.progressBar122);
		searchEdit = (EditText)findViewById(R.id.edit_search_artist);
		searchButton = (ImageView)findViewById(R.id.btn_search_artist);
		
		searchEdit.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		
		// Both gradient stops use the same colour, so the heading text is drawn in one solid
		// colour.
		LinearGradient textShader = new LinearGradient(0, 0, 0, 120, new int[] {
		 	   Color.parseColor("#F64F0B"),
		 	   Color.parseColor("#F64F0B")},
		 	    new float[] {0, 1}, Shader.TileMode.CLAMP);
		 	
		headingView.getPaint().setShader(textShader);
		
		Typeface headingTypeface = Typeface.createFromAsset(getAssets(), "bira.ttf");
		headingView.setTypeface(headingTypeface);
		
		Typeface textTypeface = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
		noArtistView.setTypeface(textTypeface);
		
		// Stays visible until ArtistLoadTask's showArtists hides it.
		progressBar.setVisibility(View.VISIBLE);
		
		// Started last, after every view it updates has been found.
		loadArtists();
	}
	public void loadArtists(){
		
		ArtistLoadTask task = new ArtistLoadTask(ArtistActivity.this);
		// a String[] is passed as the whole argument array so doInBackground can cast it back
		task.execute(new String[]{"s"});
	}
	/**
	 * Runs on the task's background thread. The list is cleared first so a reload doesn't
	 * duplicate artists, and each row becomes a SongInfo with only artist set.
	 */
	public void readArtistsFromDb(){
		
		artists.clear();
		
		MusicDatabase musicDatabase = new MusicDatabase(ArtistActivity.this);
		musicDatabase.open();
		
		Cursor cursor = musicDatabase.getArtists();
		
		// An empty cursor leaves the list empty, and showArtists then shows noArtistView.
		if(cursor.moveToFirst()){	
			do{
				SongInfo song = new SongInfo();
				song.artist = cursor.getString(cursor.getColumnIndex("song_artist"));
				
				artists.add(song);
				
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		musicDatabase.close();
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
		setContentView(R.layout.artist);
		instance = this;
		// Supplies the current song index that onPause uses.
		playbackHelper = new PlaybackController(ArtistActivity.this);
		
		serviceIntent = new Intent(getApplicationContext(), MyService.class);
		serviceIntent.putExtra(MyService.EXTRA_FROM_ACTIVITY, true);
			
		initViews();
		// adHelper is created here because onResume, onPause and onDestroy all call it.
		setupAdView();
		
		listView.setOnItemClickListener(new ArtistItemClickListener(ArtistActivity.this));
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
		
		// The handover needs a player that is playing and no back or artist navigation. The title
		// and artist come from the app's global song list at playbackHelper's current index; then
		// MyService is started and this screen closes.
		if(PlayerController.mediaPlayer != null && !navigatingAway){
			if(PlayerController.mediaPlayer.isPlaying()){
				serviceIntent.putExtra("sName", ((GlobalClass)this.getApplication()).songs.get(playbackHelper.getCurrentIndex()).title);
				serviceIntent.putExtra("sArtist", ((GlobalClass)this.getApplication()).songs.get(playbackHelper.getCurrentIndex()).artist);
				startService(serviceIntent);
				finish();
			}
		}		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		adHelper.resume();
		// Cleared so a later pause, such as leaving by Home, hands playback over again.
		navigatingAway = false;
	}
}
