/*
 * Shows one album: its title, cover, artist, track count and a list of its tracks. onCreate reads
 * the album name and cover id from the intent and binds the views. Each onResume starts an
 * AlbumDetailLoader, which calls openAlbumArt and loadTracks off the UI thread and then fills the
 * views. A tapped track goes through AlbumDetailItemClickListener. When the page is paused while
 * music plays, other than by back, it hands playback to MyService and finishes itself along with
 * the main and albums screens.
 */
package com.melsavia.music.albums;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.melsavia.musicplayer.PlayerController;
import com.melsavia.musicplayer.R;
import com.melsavia.musicplayer.SongInfo;
import com.melsavia.musicplayer.PlaybackController;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class Album_DetailPage extends Activity{
	Context context = this;

	BannerAdHelper adHelper;
	
	TextView albumTitleView, artistNameView, trackCountView;
	ImageView coverView;
	ListView songList;
	String albumName;
	ProgressBar progressBar;
	String coverArtId="";
	/**
	 * The list the adapter shows. It is refilled in place and never replaced, so the adapter keeps
	 * pointing at it.
	 */
	public ArrayList tracks = new ArrayList();
	/**
	 * The tracks that loadTracks reads; AlbumDetailLoader moves them into tracks on the UI thread.
	 */
	ArrayList loaded = new ArrayList();
	MusicListAdapter songAdapter;

	/**
	 * Opened by openAlbumArt in the background and closed by AlbumDetailLoader after decoding;
	 * null means there is no cover.
	 */
	InputStream coverStream;
	public static Activity detailPage;
	/**
	 * Set by back so that onPause skips the hand-off to the service.
	 */
	boolean backPressed = false;
	PlaybackController playerHelper;
	Intent serviceIntent; 
	
	private void initAds()
	{
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adHelper = new BannerAdHelper(context, adView);
	}
		
	/**
	 * Runs on AlbumDetailLoader's background thread. A new list each time keeps repeated resumes
	 * from duplicating tracks.
	 */
	public void loadTracks() {
		loaded = new ArrayList();
		// Opened and closed within this call, so each load uses its own connection.
		MusicDatabase musicDB = new MusicDatabase(this);
		musicDB.open();
	
		Cursor cursor = musicDB.getSongsByAlbum(albumName);
		if (cursor.moveToFirst()) {
			do {
				SongInfo songInfo = new SongInfo();
				songInfo.title = cursor.getString(cursor.getColumnIndex("song_title"));
				songInfo.artist = cursor.getString(cursor.getColumnIndex("song_artist")); 
				// The cover_art_path column fills path.
				songInfo.path = cursor.getString(cursor.getColumnIndex("cover_art_path")); 
				songInfo.displayName = cursor.getString(cursor.getColumnIndex("song_display_name")); 
				songInfo.duration = cursor.getString(cursor.getColumnIndex("song_duration"));
				songInfo.album = cursor.getString(cursor.getColumnIndex("song_album"));
				songInfo.coverArtId = cursor.getString(cursor.getColumnIndex("song_coverart"));
				loaded.add(songInfo);
			} while (cursor.moveToNext());
		}
		cursor.close();
		musicDB.close();
	}

	public void openAlbumArt(long albumId) {
		Uri albumArtUri = ContentUris.withAppendedId(
				Uri.parse("content://media/external/audio/albumart"), albumId);
		ContentResolver resolver = getContentResolver();
		// Cleared first, so a failed open leaves null and not the stream from an earlier load.
		coverStream = null;
		try {
			coverStream = resolver.openInputStream(albumArtUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void loadAlbumDetails(String args) {
		AlbumDetailLoader albumTask = new AlbumDetailLoader(this);
		albumTask.execute(args);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed only starts finishing, and onPause runs later, so the flag set here
		// is still seen there.
		backPressed = true; 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.albums_detailpage);

		detailPage = this;

		playerHelper = new PlaybackController(this);
		
		serviceIntent = new Intent(getApplicationContext(), MyService.class);
		// Prepared once; the title and artist are added in onPause just before the service starts.
		serviceIntent.putExtra(MyService.EXTRA_PLAY_IN_BACKGROUND, true);

		Bundle extras = getIntent().getExtras();
		albumName = extras.getString("Album_Name");
		// Both extras are put in by AlbumGridClickListener.
		coverArtId = getIntent().getExtras().getString("Cover_Art");

		albumTitleView=(TextView) findViewById(R.id.Album_Title_textView);
		artistNameView=(TextView) findViewById(R.id.Artist_Name_textView);
		trackCountView=(TextView) findViewById(R.id.Track_Count_textView);
		coverView =(ImageView) findViewById(R.id.Cover_ImageView_Albums);
		songList=(ListView) findViewById(R.id.Album_songs_listView);
		progressBar=(ProgressBar) findViewById(R.id.progressBar1);

		albumTitleView.setText(albumName);

		// Both color stops are the same, so the gradient paints the title in one solid color over
		// its 120-pixel height.
		LinearGradient textShader=new LinearGradient(0, 0, 0, 120, 
				new int[]{Color.parseColor("#F64F0B"),Color.parseColor("#F64F0B")}, 
				new float[]{0, 1}, Shader.TileMode.CLAMP); 
		albumTitleView.getPaint().setShader(textShader);

		Typeface font = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
		albumTitleView.setTypeface(font);
		artistNameView.setTypeface(font);
		trackCountView.setTypeface(font);
		
		initAds();        

		songList.setOnItemClickListener(new AlbumDetailItemClickListener(this)); 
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

		// Hands off only when a player exists, is playing, and the page isn't closing by back.
		if(PlayerController.mediaPlayer!=null && !backPressed){
			if(PlayerController.mediaPlayer.isPlaying()){

				// Title and artist come from the shared song list at the controller's current
				// index.
				serviceIntent.putExtra("sName", ((GlobalClass)this.getApplication()).songs.get(playerHelper.getCurrentIndex()).title);
				serviceIntent.putExtra("sArtist", ((GlobalClass)this.getApplication()).songs.get(playerHelper.getCurrentIndex()).artist);
				startService(serviceIntent);

				// Finishes the main screen, the album grid and this page, leaving MyService to
				// play.
				MainActivity.activity.finish();
				AlbumsActivity.albumsActivity.finish();
				finish();
			}}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adHelper.resume();
		// Runs on every resume, so returning to the page reloads the cover and tracks; the loader
		// hides the progress bar when it is done.
		loadAlbumDetails("first");
		progressBar.setVisibility(View.VISIBLE);
	}

}
