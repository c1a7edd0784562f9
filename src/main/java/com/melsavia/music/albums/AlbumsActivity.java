/*
 * Shows a grid of albums read from the music database. onCreate binds the views and starts an
 * AlbumsLoader, which fills the static albumList on a background thread and sets the grid adapter
 * when it finishes. A tap opens Album_DetailPage through AlbumGridClickListener. The openingDetail
 * flag decides whether onPause, while music plays, starts MyService with the current song and
 * finishes this screen.
 */
package com.melsavia.music.albums;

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
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ads.banner.BannerAdHelper;
import com.google.android.gms.ads.AdView;
import com.melsavia.music.database.MusicDatabase;
import com.melsavia.musicplayer.GlobalClass;
import com.melsavia.musicplayer.MyService;
import com.melsavia.musicplayer.PlayerController;
import com.melsavia.musicplayer.R;
import com.melsavia.musicplayer.SongInfo;
import com.melsavia.musicplayer.PlaybackController;

import java.util.ArrayList;

public class AlbumsActivity extends Activity{

	Context context = this;

	BannerAdHelper adHelper;

	GridView albumGrid;
	TextView headingView, noAlbumsView;
	EditText searchBox;
	/**
	 * Static and shared with AlbumsLoader and AlbumGridClickListener; grid positions index into
	 * it.
	 */
	static ArrayList albumList = new ArrayList();
	String searchText="";
	ProgressBar loadingBar;
	/**
	 * Set in onCreate, and AlbumDetailItemClickListener and Album_DetailPage use it to finish this
	 * screen.
	 */
	public static Activity albumsActivity;
	/**
	 * True when leaving for the detail page or by back, so onPause neither starts the service nor
	 * finishes. onResume clears it again.
	 */
	boolean openingDetail = false;
	PlaybackController playerHelper;
	Intent serviceIntent; 

	private void initAds()
	{
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adHelper = new BannerAdHelper(context, adView);
	}

	/**
	 * Ends by starting the album load, so the views it uses must be found first.
	 */
	public void initViews() {

		albumGrid=(GridView) findViewById(R.id.album_gridView);
		noAlbumsView=(TextView) findViewById(R.id.no_albums_textView);
		headingView=(TextView) findViewById(R.id.Album_Heading_textView);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar1234);
		searchBox=(EditText) findViewById(R.id.edit_search_albums);

		LinearGradient textShader=new LinearGradient(0, 0, 0, 120, 
				new int[]{Color.parseColor("#F64F0B"),Color.parseColor("#F64F0B")}, 
				new float[]{0, 1}, Shader.TileMode.CLAMP); 

		headingView.getPaint().setShader(textShader);

		Typeface headingFont = Typeface.createFromAsset(getAssets(), "bira.ttf");
		headingView.setTypeface(headingFont);
		
		Typeface textFont = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
		noAlbumsView.setTypeface(textFont);

		loadingBar.setVisibility(View.VISIBLE);
		loadAlbums();
	}

	public void loadAlbums() {
		AlbumsLoader albumsLoader = new AlbumsLoader(this);
		// AlbumsLoader ignores the argument.
		albumsLoader.execute("s"); 
	}

	// Populates album list from database
	public void populateAlbumList() {
		// Runs on the loader's background thread. It appends rows to albumList, so the list must
		// be cleared first, as AlbumsLoader does.
		MusicDatabase musicDB = new MusicDatabase(this);
		musicDB.open();

		// One row per distinct album and cover pair, ordered by album name.
		Cursor cursor = musicDB.getAlbums();
		if (cursor.moveToFirst()) {
			do {
				SongInfo songInfo = new SongInfo();
				songInfo.coverArtId = cursor.getString(cursor.getColumnIndex("song_coverart"));
				songInfo.album = cursor.getString(cursor.getColumnIndex("song_album"));
				albumList.add(songInfo); 
			} while (cursor.moveToNext());
		}

		cursor.close();
		musicDB.close();

		// An empty list shows the message in place of the grid, on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (albumList.size() <= 0) {
					noAlbumsView.setVisibility(View.VISIBLE);
					albumGrid.setVisibility(View.GONE);
				} else {
					noAlbumsView.setVisibility(View.GONE);
					albumGrid.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed, and the pause that follows still sees it and skips the
		// hand-off to the service.
		openingDetail = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.albums);
		albumsActivity = this;
		playerHelper = new PlaybackController(this);
		
		serviceIntent = new Intent(getApplicationContext(), MyService.class);
		serviceIntent.putExtra(MyService.EXTRA_PLAY_IN_BACKGROUND, true);
		
		initViews();
		initAds();

		albumGrid.setOnItemClickListener(new AlbumGridClickListener(this));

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

		// Skipped while opening the detail page or leaving by back, so only other ways of leaving
		// hand playback to the service.
		if(PlayerController.mediaPlayer!=null && !openingDetail){
			if(PlayerController.mediaPlayer.isPlaying()){

				serviceIntent.putExtra("sName", ((GlobalClass)this.getApplication()).songs.get(playerHelper.getCurrentIndex()).title);
				serviceIntent.putExtra("sArtist", ((GlobalClass)this.getApplication()).songs.get(playerHelper.getCurrentIndex()).artist);
				startService(serviceIntent);
				finish(); 
			}}
	}

	@Override
	protected void onResume() {
		super.onResume();
		adHelper.resume();
		// Cleared on return so the next pause is judged again.
		openingDetail = false;
	}
}
