/*
 * Lists the saved playlists and lets the user create and open them. loadPlaylists refills the
 * parallel id and name lists through the static readPlaylists, then sets a PlaylistAdapter once or
 * notifies it. It runs on every onResume and after each create attempt, so changes made on other
 * screens show on return. A banner ad helper follows the activity's pause, resume and destroy. The
 * navigating flag, cleared in onResume and set on back, decides whether onPause hands the playing
 * song to MyService and closes the screens.
 */
package com.melsavia.music.playlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import com.ads.banner.BannerAdHelper;
import com.google.android.gms.ads.AdView;
import com.melsavia.music.database.MusicDatabase;
import com.melsavia.musicplayer.GlobalClass;
import com.melsavia.musicplayer.MainActivity;
import com.melsavia.musicplayer.MyService;
import com.melsavia.musicplayer.PlaybackController;
import com.melsavia.musicplayer.PlayerController;
import com.melsavia.musicplayer.R;

import java.util.ArrayList;

/**
 * Lists the saved playlists. Tapping one opens it, a long press deletes it, and the add button
 * makes a new one.
 */
public class PlaylistActivity extends Activity {
	/**
	 * Kept for the anonymous listeners, where this would refer to the listener itself.
	 */
	Context context = this;
	BannerAdHelper adHelper;
	/**
	 * Static handle to the latest instance, set in onCreate.
	 */
	public static Activity instance;
	/**
	 * Set when the user leaves this screen on purpose, so onPause does not hand playback to the service.
	 */
	boolean navigating = false;
	/**
	 * Parallel to playlistNames, in the order of the rows shown.
	 */
	ArrayList playlistIds = new ArrayList();
	ArrayList playlistNames = new ArrayList();
	TextView headingView, noPlaylistsView;
	ListView playlistView;
	ImageView addButton;
	PlaylistAdapter adapter;
	PlaybackController playerHelper;
	Intent serviceIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.playlist);
		instance = this;
		playerHelper = new PlaybackController(this);

		serviceIntent = new Intent(getApplicationContext(), MyService.class);
		// Tells MyService the start came from an activity; each onPause reuses this intent.
		serviceIntent.putExtra(MyService.EXTRA_FROM_ACTIVITY, true);

		headingView = (TextView) findViewById(R.id.Playlist_Heading_textView);
		noPlaylistsView = (TextView) findViewById(R.id.no_songs_textView);
		playlistView = (ListView) findViewById(R.id.playlist_list);
		addButton = (ImageView) findViewById(R.id.add_imageView);

		// Both stops have the same color, so the shader paints the heading in one solid color from
		// y 0 to 120.
		LinearGradient textShader = new LinearGradient(0, 0, 0, 120,
				new int[]{Color.parseColor("#F64F0B"), Color.parseColor("#F64F0B")},
				new float[]{0, 1}, Shader.TileMode.CLAMP);
		headingView.getPaint().setShader(textShader);
		headingView.setTypeface(Typeface.createFromAsset(getAssets(), "bira.ttf"));
		noPlaylistsView.setTypeface(Typeface.createFromAsset(getAssets(), "helvetica.ttf"));

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adHelper = new BannerAdHelper(context, adView);

		playlistView.setOnItemClickListener(new PlaylistClickListener(this));
		playlistView.setOnItemLongClickListener(new PlaylistLongClickListener(this));
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText nameEdit = new EditText(context);
				new AlertDialog.Builder(context).setTitle("New playlist").setView(nameEdit)
						.setPositiveButton("Create", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The name is trimmed, so a name of only spaces reaches
								// addPlaylist empty and is refused.
								addPlaylist(nameEdit.getText().toString().trim());
							}
						}).setNegativeButton("Cancel", null).show();
			}
		});
	}

	/**
	 * Stores a new playlist, refusing an empty name or one that is taken.
	 */
	void addPlaylist(String name) {
		// The database is opened before the checks so playlistExists can query it. It is closed on
		// every branch, and loadPlaylists runs even after a refusal, rereading the unchanged list.
		MusicDatabase musicDB = new MusicDatabase(this);
		musicDB.open();
		if (name.length() == 0) {
			Toast.makeText(this, "Please enter a name", Toast.LENGTH_SHORT).show();
		} else if (musicDB.playlistExists(name)) {
			Toast.makeText(this, "A playlist with this name already exists", Toast.LENGTH_SHORT).show();
		} else {
			musicDB.insertPlaylist(name);
		}
		musicDB.close();
		loadPlaylists();
	}

	/**
	 * Reads the saved playlists into the two parallel lists, in name order.
	 */
	@SuppressWarnings("unchecked")
	static void readPlaylists(Context context, ArrayList ids, ArrayList names) {
		// Both lists are cleared first, so repeated calls replace their contents instead of
		// appending to them.
		ids.clear();
		names.clear();
		MusicDatabase musicDB = new MusicDatabase(context);
		musicDB.open();
		Cursor cursor = musicDB.getPlaylists();
		// moveToFirst is false on an empty cursor, so with no playlists both lists stay empty.
		if (cursor.moveToFirst()) {
			do {
				ids.add(cursor.getInt(cursor.getColumnIndex("pid")));
				names.add(cursor.getString(cursor.getColumnIndex("p_name")));
			} while (cursor.moveToNext());
		}
		musicDB.close();
	}

	void loadPlaylists() {
		readPlaylists(this, playlistIds, playlistNames);
		// The adapter is made once with playlistNames. Later calls refill that same list in place
		// and only notify the adapter.
		if (adapter == null) {
			adapter = new PlaylistAdapter(this, playlistNames);
			playlistView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The hint shows exactly when no playlist was read.
		noPlaylistsView.setVisibility(playlistNames.size() <= 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed; onPause comes later and still sees the flag.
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

		// While music plays and the user leaves other than through the app, the song goes to
		// MyService and the screens close.
		if (PlayerController.mediaPlayer != null && !navigating && PlayerController.mediaPlayer.isPlaying()) {
			// MyService shows this name and artist of the now-playing queue's current song in its
			// notification.
			serviceIntent.putExtra("sName", ((GlobalClass) getApplication()).songs.get(playerHelper.getCurrentIndex()).title);
			serviceIntent.putExtra("sArtist", ((GlobalClass) getApplication()).songs.get(playerHelper.getCurrentIndex()).artist);
			startService(serviceIntent);
			// Closes the main screen as well, then this one.
			MainActivity.activity.finish();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		adHelper.resume();
		// Cleared on every return, so leaving after coming back from a child screen again counts
		// as leaving the app.
		navigating = false;
		// Reloads so that playlists created or deleted elsewhere show up.
		loadPlaylists();
	}
}
