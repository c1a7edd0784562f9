package com.melsavia.music.playlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.banner.BannerAdHelper;
import com.google.android.gms.ads.AdView;
import com.melsavia.musicplayer.GlobalClass;
import com.melsavia.musicplayer.MainActivity;
import com.melsavia.musicplayer.MyService;
import com.melsavia.musicplayer.PlaybackController;
import com.melsavia.musicplayer.PlayerController;
import com.melsavia.musicplayer.R;

import java.util.ArrayList;

/**
 * Lists every song so one can be picked for a playlist. Tapping a row opens AddToPlaylist_Dialog
 * with that row's index.
 */
public class Song_List_To_Add extends Activity {
	BannerAdHelper adManager;
	Context context = this;
	TextView headingView, noTracksView;
	ListView songListView;
	/**
	 * Filled once from GlobalClass.allSongs in onResume and kept across later resumes.
	 */
	public ArrayList songs = new ArrayList();
	Intent serviceIntent;
	SongDetailAdapter adapter;
	/**
	 * Static handle to the latest instance, set in onCreate.
	 */
	public static Activity instance;
	ImageView searchButton;
	PlaybackController playerHelper;
	// set when the user leaves this screen on purpose, so onPause does not hand playback to the service
	boolean backPressed = false;
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Must run before setContentView, or Android throws when the window feature is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.tracks);
		songListView = (ListView) findViewById(R.id.track_list);
		headingView = (TextView) findViewById(R.id.Track_Heading_textView);
		noTracksView = (TextView) findViewById(R.id.no_tracks_textView);
		searchButton = (ImageView) findViewById(R.id.btn_search);
		searchButton.setVisibility(View.GONE);
		instance = this;
		playerHelper = new PlaybackController(Song_List_To_Add.this);
		
		serviceIntent = new Intent(getApplicationContext(),MyService.class);
		// Marks service starts from this screen as coming from the background.
		serviceIntent.putExtra(MyService.EXTRA_FROM_BACKGROUND, true);
		
		// Both stops use the same color, so the heading gets a solid tint over a 120 px vertical
		// gradient, clamped beyond it.
		int[] colors = new int[] { Color.parseColor("#F64F0B"),
				Color.parseColor("#F64F0B") };
		float[] positions = new float[] { 0, 1 };
		LinearGradient shader = new LinearGradient(0.0f, 0.0f, 0.0f, 120.0f,
				colors, positions, Shader.TileMode.CLAMP);
		headingView.getPaint().setShader(shader);
		Typeface headingFace = Typeface.createFromAsset(getAssets(), "bira.ttf");
		headingView.setTypeface(headingFace);

		Typeface textFace = Typeface.createFromAsset(getAssets(),
				"helvetica.ttf");
		noTracksView.setTypeface(textFace);
		setupAdView();	
		
		songListView.setOnItemClickListener(new SongClickListener(this));
	}

	/**
	 * Initialize the ad banner view
	 */
	private void setupAdView() {
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adManager = new BannerAdHelper(context, adView);
	}
	
	/**
	 * marks that the user is leaving this screen on purpose
	 */
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		backPressed = true;
	}
	
	
	/**
	 * on destroy of activity
	 */
	protected void onDestroy() {
		super.onDestroy();
		adManager.destroy();
	}
	
	/**
	 * Pause ad refresh. If music is still playing while the app goes to the
	 * background, hand the current song to the service and close the screens.
	 */
	protected void onPause() {
		super.onPause();
		adManager.pause();
		
			// The null check must come first; isPlaying on a null player would throw. Handover
			// happens only while music plays and the user is not leaving on purpose.
			if(!(PlayerController.mediaPlayer==null)&&!backPressed&&PlayerController.mediaPlayer.isPlaying()){
				// Title and artist come from songs at the stored index, so that index
				// must be in range for songs.
				serviceIntent.putExtra("sName", ((GlobalClass) getApplication()).songs.get(playerHelper.getCurrentIndex()).title);
				serviceIntent.putExtra("sArtist", ((GlobalClass) getApplication()).songs.get(playerHelper.getCurrentIndex()).artist);
				startService(serviceIntent);			
				
				// Relies on the static references of these other screens being set, so the whole
				// stack closes and only the service keeps playing.
				MainActivity.activity.finish();
				PlaylistActivity.instance.finish();
				Playlist_DetailPage.instance.finish();
				finish();	
			}
			
	}

	/*
	 * resume ad refresh
	 */
	protected void onResume() {
		super.onResume();
		adManager.resume();
		// Cleared so that a later pause while playing hands playback over again.
		backPressed = false;
		
		// Copies only when empty, so returning to this screen does not append the songs a second
		// time.
		if(songs.size()<=0){
			songs.addAll(((GlobalClass) this.getApplication()).allSongs);
			if (songs.size() <= 0)
				noTracksView.setVisibility(View.VISIBLE);
			else
				noTracksView.setVisibility(View.GONE);
		}
		
		// The adapter is built once; later resumes only refresh it.
		if (adapter == null) {
			adapter = new SongDetailAdapter(this, songs);
			songListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		
	}

	
}
