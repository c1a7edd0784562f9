/*
 * Runs the main player screen. It loads the device's music from the media store into the
 * application-wide song lists, copying each row into the local database. It shows the current
 * song's title, artist, cover art and position, and turns button taps, seek bar releases and
 * shakes into PlayerController calls. The position in the list lives in currentIndex and is also
 * saved through settings; each track change writes both, calls playSong and then updateUi. On
 * resume the saved index is read back. Either the screen is refreshed because music is already
 * playing, or the songs are loaded in the background. On pause, if music plays and no screen of
 * this app was opened from here, playback is handed to MyService and the activity finishes.
 */
package com.melsavia.musicplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.banner.BannerAdHelper;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.melsavia.music.albums.AlbumsActivity;
import com.melsavia.music.artist.ArtistActivity;
import com.melsavia.music.database.MusicDatabase;
import com.melsavia.music.playlist.PlaylistActivity;
import com.shake.ShakeListener;
import com.shake.ShakeManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity implements SeekBar.OnSeekBarChangeListener, ShakeListener, SongSelectionListener {
    /**
     * Set in onCreate so other classes can reach the running instance of this screen.
     */
    public static Activity activity;
    /**
     * Set by onShakeDetected when a shake changes the track; while it is true, later shakes are
     * ignored.
     */
    boolean autoNextFired = false;
    TextView currentDurationLabel;
    /**
     * Drives progressUpdater through scheduleProgressUpdate; uiHandler, created in bindViews,
     * carries the delayed autoNextRunnable instead.
     */
    Handler handler = new Handler();
    SeekBar songProgressBar;
    TextView songTitle;
    /**
     * Screen-side play state that picks the play or pause icon and decides what the play button
     * does; it is kept by hand and not read from the media player.
     */
    boolean isPlaying;
    /**
     * Position in the application's songs list; every change here is also written through
     * settings.setCurrentIndex so onResume can restore it.
     */
    int currentIndex = 0;
    PlayerUtils seekCalculator;
    PlaybackController settings;
    Bitmap albumArtBitmap;
    private ImageView coverImageView;
    PhoneStateListener phoneStateListener;
    /**
     * Gates play, next, previous, seek-bar seeking and progress scheduling; when false, those
     * actions return without effect.
     */
    boolean seekEnabled = true;
    Handler uiHandler;
    Intent serviceIntent;
    TextView totalDurationLabel;
    TextView songArtist;
    ProgressBar progressBar;
    RelativeLayout invisibleView;
    private TextView slideMenuHeader;
    private TextView tracksMenuLabel;
    private TextView playlistsMenuLabel;
    private TextView albumsMenuLabel;
    private TextView artistsMenuLabel;
    private TextView shareMenuLabel;
    private TextView shakeMenuLabel;
    private TextView sleepMenuLabel;
    private TextView feedbackMenuLabel;
    private TextView exitMenuLabel;
    private TextView mainHeaderLabel;
    private TextView indexesLabel;
    private TextView repeatLabel;
    private TextView shuffleLabel;
    @SuppressWarnings("rawtypes")
    ArrayList playlistNames = new ArrayList();
    TelephonyManager telephonyManager;
    SlidingMenu slidingMenu;
    /**
     * True while a menu item opens another screen of this app, so onPause neither starts the
     * service nor finishes; onResume and the player buttons set it back to false.
     */
    boolean launchingOther = false;
    /**
     * Step in milliseconds for the forward button; backwardSeekMs is the matching step for the
     * back button.
     */
    private int forwardSeekMs = 5000;
    Context context = this;
    /**
     * Shakes only act once this is true; onResume sets it when music is already playing.
     */
    boolean pendingAutoNext;
    private int backwardSeekMs = 5000;
    private ImageButton btnPlay;
    private ImageButton btnShuffle;
    private ImageButton btnRepeat;
    private ImageButton btnPrevious;
    private ImageButton btnNext;

    BannerAdHelper adHelper;

    /**
     * Both runnables are built with this activity; progressUpdater is reposted only through
     * scheduleProgressUpdate and removed in onPause and on pause taps.
     */
    private Runnable progressUpdater = new ProgressUpdater(this);
    final Runnable autoNextRunnable = new AutoNextRunnable(this);

    private void initAds() {
        // The banner starts hidden and the helper owns it from here; onPause, onResume and
        // onDestroy pass the lifecycle on to the helper.
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        adHelper = new BannerAdHelper(context, adView);
    }

    /**
     * Reloads the song list when a reload is pending and the current list is not a playlist, album or artist list.
     */
    final void reloadSongsIfNeeded() {
        // The list counts as custom only when it is filtered and not reset. Example: listFiltered
        // is true, listReset is false and the list name matches a stored playlist; no reload
        // happens and reloadSongs stays true for a later call.
        boolean isCustomList;
        if (((GlobalClass) getApplication()).listFiltered && !((GlobalClass) getApplication()).listReset) {
            isCustomList = false;
            // The match uses whatever playlistNames holds now, so loadPlaylistNames has to run
            // first for playlist names to count.
            for (int index = 0; index < playlistNames.size(); index++) {
                if (settings.getListName().equals(playlistNames.get(index))) {
                    isCustomList = true;
                }
            }
            if (settings.getListName().equals("Album") || settings.getListName().equals("Artists")) {
                isCustomList = true;
            }
        } else {
            isCustomList = false;
        }
        // The flag is cleared only after a reload, so a skipped reload stays pending.
        if (!isCustomList && GlobalClass.reloadSongs) {
            loadSongs();
            GlobalClass.reloadSongs = false;
        }
    }

    public void bindViews() {
        // Must run after setContentView, because every lookup below searches the inflated layout.
        uiHandler = new Handler();
        invisibleView = (RelativeLayout) findViewById(R.id.invisible_view);
        // The overlay covers the player while songs load; updateUi hides it again.
        invisibleView.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        btnRepeat = (ImageButton) findViewById(R.id.btnRepeat);
        btnShuffle = (ImageButton) findViewById(R.id.btnShuffle);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
        songProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
        songTitle = (TextView) findViewById(R.id.songTitle);
        songArtist = (TextView) findViewById(R.id.songArtist);
        coverImageView = (ImageView) findViewById(R.id.Cover_imageView);
        currentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
        totalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);
        slideMenuHeader = (TextView) findViewById(R.id.SlideMenu_Header_textView);
        tracksMenuLabel = (TextView) findViewById(R.id.Tracks_menu_textView);
        playlistsMenuLabel = (TextView) findViewById(R.id.Playlists_menu_textView);
        albumsMenuLabel = (TextView) findViewById(R.id.Albums_menu_textView);
        artistsMenuLabel = (TextView) findViewById(R.id.Artists_menu_textView);
        shareMenuLabel = (TextView) findViewById(R.id.Share_menu_textView);
        shakeMenuLabel = (TextView) findViewById(R.id.Shake_menu_textView);
        sleepMenuLabel = (TextView) findViewById(R.id.Sleep_menu_textView);
        feedbackMenuLabel = (TextView) findViewById(R.id.Feedback_menu_textView);
        exitMenuLabel = (TextView) findViewById(R.id.Exit_menu_textView);
        mainHeaderLabel = (TextView) findViewById(R.id.Main_Header_textView);
        indexesLabel = (TextView) findViewById(R.id.Indexes_textView);
        repeatLabel = (TextView) findViewById(R.id.textView1);
        shuffleLabel = (TextView) findViewById(R.id.textView2);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
        songArtist.setTypeface(typeface);
        songTitle.setTypeface(typeface);
        currentDurationLabel.setTypeface(typeface);
        totalDurationLabel.setTypeface(typeface);
        tracksMenuLabel.setTypeface(typeface);
        playlistsMenuLabel.setTypeface(typeface);
        albumsMenuLabel.setTypeface(typeface);
        artistsMenuLabel.setTypeface(typeface);
        shareMenuLabel.setTypeface(typeface);
        shakeMenuLabel.setTypeface(typeface);
        sleepMenuLabel.setTypeface(typeface);
        feedbackMenuLabel.setTypeface(typeface);
        exitMenuLabel.setTypeface(typeface);
        indexesLabel.setTypeface(typeface);
        repeatLabel.setTypeface(typeface);
        shuffleLabel.setTypeface(typeface);

        Typeface headerTypeface = Typeface.createFromAsset(getAssets(), "bira.ttf");
        mainHeaderLabel.setTypeface(headerTypeface);
        slideMenuHeader.setTypeface(headerTypeface);

        // Both gradient stops use the same color, so the 120-pixel vertical gradient paints the
        // header text in one solid color, and CLAMP keeps that color past the end.
        Shader textShader = new LinearGradient(0, 0, 0, 120, new int[]{
                Color.parseColor("#F64F0B"), Color.parseColor("#F64F0B")}, new float[]{0, 1},
                Shader.TileMode.CLAMP);
        slideMenuHeader.getPaint().setShader(textShader);
        mainHeaderLabel.getPaint().setShader(textShader);
    }

    public void loadAlbumArt(final long albumId) {
        // The album id is appended to the album art content URI. For id 42 the request goes to the
        // albumart/42 entry.
        final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
        final Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
        final ContentResolver res = getContentResolver();
        InputStream in = null;
        try {
            in = res.openInputStream(uri);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        }

        if (in == null) {

            coverImageView.setImageResource(R.drawable.no_cover_art);

        } else {
            // The decoded bitmap is kept in albumArtBitmap; decodeStream returns null for data it
            // cannot decode, and the view then shows no image.
            albumArtBitmap = BitmapFactory.decodeStream(in);
            coverImageView.setImageBitmap(albumArtBitmap);
            try {
                in.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }

        }

    }

    public boolean isServiceRunning() {
        // Scans every running service with no limit and keeps scanning after a match; the result
        // is true if any entry has MyService's class name.
        boolean found = false;
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (final ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (MyService.class.getName().equals(service.service.getClassName())) {
                found = true;
            }
        }

        return found;
    }

    public void listenPhoneState() {
        // The listener gets call-state changes for as long as the activity lives; onDestroy
        // unregisters it with LISTEN_NONE.
        phoneStateListener = new CallStateListener(this);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // getSystemService may return null, in which case no listener is registered.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @SuppressWarnings("unchecked")
    public void loadSongs() {
        // Read before the lists are cleared, so the count can be compared with the new total
        // below.
        final int previousCount = settings.getSongCount();

        ((GlobalClass) getApplication()).songs.clear();
        ((GlobalClass) getApplication()).allSongs.clear();

        // The columns are later read by position, so this order must match the getString and
        // getInt indexes in the loop.
        final String[] projection = {"title", "artist", "_data", "_display_name", "duration", "album_id", "album"};

        final MusicDatabase databaseHelper = new MusicDatabase(MainActivity.this);
        databaseHelper.open();

        Cursor cursor = null;

        try {

            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Only rows flagged as music are returned, sorted by title using locale-aware
            // collation.
            cursor = getBaseContext().getContentResolver().query(uri, projection, "is_music != 0", null,
                    "title COLLATE LOCALIZED ASC");
            if (cursor != null) {
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop body never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SongInfo song = new SongInfo();
                    song.title = cursor.getString(0);
                    song.artist = cursor.getString(1);
                    song.path = cursor.getString(2);
                    song.displayName = cursor.getString(3);
                    song.duration = cursor.getString(4);
                    song.albumIdNumber = cursor.getInt(5);
                    // Reads the same album_id column as index 5, as text; updateUi later parses it
                    // with Long.parseLong for the cover lookup.
                    song.coverArtId = cursor.getString(cursor.getColumnIndex("album_id"));
                    song.album = cursor.getString(6);
                    // ADD TO DATABASE
                    databaseHelper.insertSongData(song.title, song.artist, song.path, song.displayName,
                            song.duration, song.coverArtId, song.album, song.genre);

                    ((GlobalClass) getApplication()).songs.add(song);
                    ((GlobalClass) getApplication()).allSongs.add(song);
                    cursor.moveToNext();
                }

            }
        } catch (final Exception e) {
            // Any failure is only logged; songs added before it stay in both lists, and the
            // finally block still closes the database and cursor.
            Log.e("MainActivity", e.toString());
        } finally {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Example: 120 songs were stored and 118 are found now; the index goes to 0 and 118 is
        // saved. With an unchanged count the saved index is kept.
        final int size = ((GlobalClass) getApplication()).songs.size();
        if (currentIndex > ((GlobalClass) getApplication()).songs.size()) {
            currentIndex = 0;
            settings.setCurrentIndex(currentIndex);
        }
        if (previousCount != size) { // song count changed: reset the saved index
            currentIndex = 0;
            settings.setCurrentIndex(0);
            settings.setSongCount(size);
        }
    }

    @SuppressWarnings("unchecked")
    public void loadPlaylistNames() {
        // Cleared first so repeated calls rebuild the list rather than append duplicates.
        playlistNames.clear(); // Clear playlist Names array list

        final MusicDatabase databaseHelper = new MusicDatabase(MainActivity.this);
        databaseHelper.open();

        final Cursor c = databaseHelper.getPlaylists();
        // Each playlist row adds its p_name value; an empty cursor leaves the list empty.
        if (c.moveToFirst()) {
            do {
                final String name = c.getString(c.getColumnIndex("p_name"));
                playlistNames.add(name);
            } while (c.moveToNext());
        }
        c.close();
        databaseHelper.close();
    }

    public void loadSongsAsync() {

        // Loading runs in SongLoaderTask, which receives this activity; onResume shows the overlay
        // before calling this.
        final SongLoaderTask songTask = new SongLoaderTask(MainActivity.this);
        songTask.execute("s");
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result code 100 carries the title of the selected song
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled and requestCode is ignored, so both the tracks and
        // playlists screens, opened with 100, answer here. A songTitle extra is expected whenever
        // the code is 100.
        if (resultCode == 100) {
            String songName = data.getExtras().getString("songTitle");

            // The loop does not stop at a match; if songs 3 and 7 share the chosen title, song 3
            // starts, then song 7, and currentIndex ends at 7.
            for (int i = 0; i < ((GlobalClass) getApplication()).songs.size(); i++) {
                if (((GlobalClass) getApplication()).songs.get(i).title.equals(songName)) {
                    currentIndex = i;
                    settings.setCurrentIndex(currentIndex);
                    PlayerController.playSong(MainActivity.this, currentIndex, true);
                    isPlaying = true;
                    updateUi();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState); // will maintain the status of activity

        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // The NO TITLE BAR //

        setContentView(R.layout.activity_main);
        activity = MainActivity.this;

        // The database is prepared before the menu, views or player are set up; a failure is only
        // logged.
        final MusicDatabase myDbHelper = new MusicDatabase(MainActivity.this);

        try {
            myDbHelper.prepareDatabase();
            myDbHelper.close();

        } catch (final IOException ioe) {
            ioe.printStackTrace();
        }

        // -------------------------------
        // -- SLIDING MENU
        // -- Configure the SlidingMenu
        // ---------------------------------
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.5f);
        // The menu is attached to the content area and slides in from the left, starting from a
        // touch at the screen margin.
        slidingMenu.attachToActivity(MainActivity.this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.slide_menu_customlist);

        // -- Instantiate CLASSES --
        settings = new PlaybackController(MainActivity.this);
        seekCalculator = new PlayerUtils();

        // ----------------------------
        // -- VIEWS
        // ----------------------------
        bindViews();
        listenPhoneState();

        // -----------------
        // -- Initialize Ads
        // -----------------
        initAds();

        // ------------------------
        // -- SET Listeners
        // -----------------------
        songProgressBar.setOnSeekBarChangeListener(this);

        // ----------------------------
        // -- PrepareMediaPlayer
        // ----------------------------
        PlayerController.init(MainActivity.this);

        // One intent is reused: onPause adds the title and artist and starts the service, while
        // onResume and the exit item stop it.
        serviceIntent = new Intent(getApplicationContext(), MyService.class);
        serviceIntent.putExtra(MyService.EXTRA_FROM_MAIN, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Destroy the AdHelper
        adHelper.destroy();

        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        if (ShakeManager.isListening()) {
            ShakeManager.stopListening();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pause the AdHelper
        adHelper.pause();

        // Progress updates stop while the screen is hidden; updateUi or the play button restarts
        // them.
        handler.removeCallbacks(progressUpdater);

        if (PlayerController.mediaPlayer != null) {
            // When music plays and no screen of this app is being opened, the service takes over
            // with the current title and artist and this activity finishes. songs.get assumes
            // currentIndex is inside the list.
            if (!launchingOther && PlayerController.mediaPlayer.isPlaying()) {
                serviceIntent.putExtra("sName", ((GlobalClass) getApplication()).songs.get(currentIndex).title);
                serviceIntent.putExtra("sArtist", ((GlobalClass) getApplication()).songs.get(currentIndex).artist);
                startService(serviceIntent);
                finish();
            }
        }

    }

    /**
     * Left empty because positions are applied only when the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Resume AdHelper
        adHelper.resume();

        // Cleared on every return, so the next pause decides again whether to hand over to the
        // service.
        launchingOther = false;

        // The index is read back from settings and not kept from before, so changes made on other
        // screens are picked up.
        currentIndex = settings.getCurrentIndex();

        // Listening is paired with stopListening in onStop and onDestroy; on devices without
        // support only a toast appears.
        if (ShakeManager.isSupported(this)) {
            ShakeManager.startListening(this);
        } else {
            Toast.makeText(this, "Oops! This Device does not Support this Functionality", Toast.LENGTH_SHORT).show();
        }

        if (PlayerController.mediaPlayer != null && PlayerController.mediaPlayer.isPlaying()) {
            // The activity is visible again while music plays, so the notification service started
            // in onPause is stopped. When nothing plays, SongLoaderTask sets pendingAutoNext once
            // the current song is loaded, so shake-to-skip works from the start as well.
            if (isServiceRunning()) {
                stopService(serviceIntent);
            }
            isPlaying = true;
            updateUi();
            pendingAutoNext = true;
        } else {
            // Shows the overlay and spinner until loading finishes and updateUi hides them.
            isPlaying = false;
            invisibleView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            loadSongsAsync();
        }
    }

    @Override
    public void onSongSelected(final int index, final boolean playing) {
        // Only updates the fields and the screen; it neither saves the index nor starts playback.
        currentIndex = index;
        isPlaying = playing;
        updateUi();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ShakeManager.isListening()) {
            ShakeManager.stopListening();  // free memory
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts the bar's progress into milliseconds with PlayerUtils, using the track's total
        // duration; a media player must exist when a drag ends.
        final int totalDuration = PlayerController.mediaPlayer.getDuration();

        final int currentPosition = seekCalculator.getPositionFromProgress(seekBar.getProgress(), totalDuration);
        if (seekEnabled) {
            PlayerController.mediaPlayer.seekTo(currentPosition);
        }
    }

    @Override
    public void onShakeDetected(float acc) {

        boolean autoNext = settings.isShakeEnabled();
        // A shake acts only after pendingAutoNext is set, only once until autoNextFired is
        // cleared, only with shake enabled in settings and only at or above the stored threshold.
        if (!autoNextFired && pendingAutoNext) {
            if (autoNext && acc >= settings.getShakeThreshold()) {
                // autoNextRunnable runs 1500 ms after the shake, on uiHandler.
                uiHandler.postDelayed(autoNextRunnable, 1500);
                autoNextFired = true;

                if (PlayerController.mediaPlayer.isPlaying()) {
                    PlayerController.pause();
                }
                final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                // With shuffle on and more than one song, repeat is turned off and a random index
                // is chosen. Otherwise shuffle is turned off and playback moves to the next song.
                // With shuffle on and a single song, this else branch runs and song 0 plays again.
                if (settings.isShuffle() && ((GlobalClass) getApplication()).songs.size() > 1) {
                    settings.setRepeatMode(0);
                    if (((GlobalClass) getApplicationContext()).songs.size() > 1) {
                        Random rand = new Random();
                        // The result covers every index. For 10 songs, nextInt(10) gives 0..9, and
                        // the song now playing can be picked again.
                        currentIndex = rand.nextInt(((GlobalClass) getApplicationContext()).songs.size());
                        settings.setCurrentIndex(currentIndex);
                        PlayerController.playSong(this, currentIndex, true);
                        isPlaying = true;
                    }
                } else {

                    settings.setShuffle(false);

                    // Wraps at the end of the list. With 10 songs, index 9 goes to 0 and index 4
                    // goes to 5.
                    if (currentIndex < ((GlobalClass) getApplication()).songs.size() - 1) {

                        currentIndex = currentIndex + 1;
                        settings.setCurrentIndex(currentIndex);
                        PlayerController.playSong(this, currentIndex, true);
                        isPlaying = true;

                    } else {
                        currentIndex = 0;
                        settings.setCurrentIndex(currentIndex);
                        PlayerController.playSong(this, currentIndex, true);
                        isPlaying = true;
                    }
                }
                updateUi();
            }
        }

    }

    @Override
    public void onAccelerationChanged(float x, float y, float z) {
    }

    public void updateUi() {
        if (seekEnabled) {
            // show seek
            scheduleProgressUpdate();
        }
        // currentIndex must be inside a non-empty songs list, or these lookups throw.
        songTitle.setText(((GlobalClass) getApplication()).songs.get(currentIndex).title); // Changing The song Title
        songArtist.setText(((GlobalClass) getApplication()).songs.get(currentIndex).artist); // Changing the song Artist
        // The album id, not the song id, is used for the album art lookup. parseLong throws if
        // coverArtId is null or not numeric.
        loadAlbumArt(Long.parseLong(((GlobalClass) getApplication()).songs.get(currentIndex).coverArtId));

        if (!isPlaying) {
            // play icon button
            btnPlay.setImageResource(R.drawable.btn_play_hover_file);
        } else {
            // pause icon button
            btnPlay.setImageResource(R.drawable.btn_pause_hover_file);
        }
        // update the repeat and shuffle button ui
        if (settings.getRepeatMode() == 0) { // no repeat
            btnRepeat.setImageResource(R.drawable.btn_repeat);
            btnShuffle.setImageResource(R.drawable.btn_shuffle);
        } else if (settings.getRepeatMode() == 1) {
            btnRepeat.setImageResource(R.drawable.btn_repeat_focused);
            btnShuffle.setImageResource(R.drawable.btn_shuffle);
        } else if (settings.getRepeatMode() == 2) {
            btnRepeat.setImageResource(R.drawable.btn_repeat_1_focused);
            btnShuffle.setImageResource(R.drawable.btn_shuffle);
        }

        // Applied after the repeat icons, so when shuffle is on its icon wins and the repeat icon
        // is shown off.
        if (settings.isShuffle()) { // shuffle enabled
            btnShuffle.setImageResource(R.drawable.btn_shuffle_focused);
            btnRepeat.setImageResource(R.drawable.btn_repeat);
        }

        // The label is one-based. currentIndex 4 of 12 songs shows "5/12".
        indexesLabel.setText((currentIndex + 1) + "/" + ((GlobalClass) getApplication()).songs.size());
        invisibleView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

    }

    /**
     * For Handling Click Events
     */
    public void onClick(final View v) {
        // The view's tag must be a numeric string; a non-numeric tag makes parseInt throw. Tags 1
        // to 7 drive the player, 8 to 17 the menu, and any other number does nothing.
        final String s = v.getTag().toString();
        final Integer integer = Integer.parseInt(s);
        if (integer != null) {
            switch (integer) {
                case 1: // Play


                    launchingOther = false;
                    if (!seekEnabled) {
                        return;
                    }

                    // The screen state flips before togglePlayPause, so isPlaying has to match the
                    // player for the icon to stay correct.
                    if (isPlaying) {
                        // Pause
                        handler.removeCallbacks(progressUpdater);
                        btnPlay.setImageResource(R.drawable.btn_play_hover_file);
                        isPlaying = false;
                    } else {
                        scheduleProgressUpdate();
                        btnPlay.setImageResource(R.drawable.btn_pause_hover_file);
                        isPlaying = true;
                    }
                    PlayerController.togglePlayPause();

                    break;

                case 2:

                    launchingOther = false;
                    if (!seekEnabled) {
                        return;
                    }

                    // Next
                    invisibleView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (settings.isShuffle()) {

                        // With one song, shuffle picks nothing new and only the screen is
                        // refreshed.
                        if (((GlobalClass) getApplicationContext()).songs.size() > 1) {
                            Random rand = new Random();
                            currentIndex = rand.nextInt(((GlobalClass) getApplicationContext()).songs.size());
                            settings.setCurrentIndex(currentIndex);
                            PlayerController.playSong(MainActivity.this, currentIndex, true);
                            isPlaying = true;
                        }
                    } else {

                        // Same wrap as the shake path. With 10 songs, index 9 goes to 0.
                        if (currentIndex < ((GlobalClass) getApplication()).songs.size() - 1) {

                            currentIndex = currentIndex + 1;
                            settings.setCurrentIndex(currentIndex);
                            PlayerController.playSong(MainActivity.this, currentIndex, true);
                            isPlaying = true;

                        } else {
                            currentIndex = 0;
                            settings.setCurrentIndex(currentIndex);
                            PlayerController.playSong(MainActivity.this, currentIndex, true);
                            isPlaying = true;
                        }
                    }
                    updateUi();

                    break;

                case 3:

                    launchingOther = false;
                    if (!seekEnabled) {
                        return;
                    }

                    // Previous
                    invisibleView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    // Unlike next, this shuffle branch has no size check; nextInt needs a positive
                    // bound, so it relies on a non-empty list.
                    if (settings.isShuffle()) {
                        Random rand = new Random();
                        currentIndex = rand.nextInt(((GlobalClass) getApplicationContext()).songs.size());
                        settings.setCurrentIndex(currentIndex);
                        PlayerController.playSong(MainActivity.this, currentIndex, true);
                        isPlaying = true;
                    } else {
                        // Wraps backwards. At index 0 with 12 songs, playback moves to index 11.
                        if (currentIndex > 0) {

                            currentIndex = currentIndex - 1;
                            settings.setCurrentIndex(currentIndex);
                            PlayerController.playSong(MainActivity.this, currentIndex, true);
                            isPlaying = true;

                        } else {

                            currentIndex = ((GlobalClass) getApplication()).songs.size() - 1;
                            settings.setCurrentIndex(currentIndex);
                            PlayerController.playSong(MainActivity.this, currentIndex, true);
                            isPlaying = true;

                        }
                    }
                    updateUi();

                    break;

                case 4:

                    launchingOther = false;
                    final int currentPosition = PlayerController.mediaPlayer.getCurrentPosition();
                    // Clamped at the end. At 178000 ms of a 180000 ms track, 183000 would
                    // overshoot, so the seek goes to 180000.
                    if ((currentPosition + forwardSeekMs) <= PlayerController.mediaPlayer.getDuration()) {
                        PlayerController.mediaPlayer.seekTo(currentPosition + forwardSeekMs);
                    } else {
                        PlayerController.mediaPlayer.seekTo(PlayerController.mediaPlayer.getDuration());
                    }

                    break;

                case 5:

                    launchingOther = false;
                    final int currentPosition2 = PlayerController.mediaPlayer.getCurrentPosition();
                    // Clamped at the start. At 3000 ms, 3000 minus 5000 is negative, so the seek
                    // goes to 0.
                    if ((currentPosition2 - backwardSeekMs) >= 0) {
                        PlayerController.mediaPlayer.seekTo(currentPosition2 - backwardSeekMs);
                    } else {
                        PlayerController.mediaPlayer.seekTo(0);
                    }

                    break;

                case 6:

                    launchingOther = false;
                    // Repeat
                    if (settings.getRepeatMode() == 0) {
                        // then no repeat
                        // change to 1: repeat all
                        settings.setRepeatMode(1);
                        settings.setShuffle(false);
                        // change icon to indicate state
                        btnRepeat.setImageResource(R.drawable.btn_repeat_focused);
                    } else if (settings.getRepeatMode() == 1) {
                        // then repeat all
                        // change to 2: repeat one
                        settings.setRepeatMode(2);
                        settings.setShuffle(false);
                        // change icon to indicate state
                        btnRepeat.setImageResource(R.drawable.btn_repeat_1_focused);
                    } else {
                        // then repeat one
                        // change to 0: repeat none
                        settings.setRepeatMode(0);
                        settings.setShuffle(false);
                        // change icon to indicate state
                        btnRepeat.setImageResource(R.drawable.btn_repeat);
                    }
                    btnShuffle.setImageResource(R.drawable.btn_shuffle);
                    break;

                case 7:

                    launchingOther = false;

                    if (settings.isShuffle()) {
                        // shuffle on, turn off
                        settings.setShuffle(false);

                        btnShuffle.setImageResource(R.drawable.btn_shuffle);
                    } else {
                        // no shuffle, turn on
                        settings.setRepeatMode(0);
                        settings.setShuffle(true);

                        // change icon to indicate state
                        btnShuffle.setImageResource(R.drawable.btn_shuffle_focused);
                        btnRepeat.setImageResource(R.drawable.btn_repeat);
                    }
                    break;

                case 8:
                    // Opened for a result so onActivityResult can start the chosen song;
                    // launchingOther keeps onPause from finishing this screen.
                    launchingOther = true;


                    final Intent tracksIntent = new Intent(getApplicationContext(), TracksActivity.class);
                    tracksIntent.putExtra("from", "MainActivity");

                    startActivityForResult(tracksIntent, 100);
                    slidingMenu.showContent();

                    break;

                case 9:

                    // Playlists
                    launchingOther = true;

                    final Intent playlistsIntent = new Intent(getApplicationContext(), PlaylistActivity.class);

                    startActivityForResult(playlistsIntent, 100);
                    slidingMenu.showContent();
                    break;

                case 10:
                    slidingMenu.showContent();
                    // launchingOther stays false here, so when the chooser covers the screen
                    // during playback, onPause hands off to the service and finishes.
                    launchingOther = false;

                    // Share
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "9music - Music Player");
                    shareIntent
                            .putExtra(
                                    Intent.EXTRA_TEXT,
                                    "I just found this amazing Music App "
                                            + "\"9music - Music Player\""
                                            + " - Download here: https://play.google.com/store/apps/details?id=com.example.musicplayer");

                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    break;

                case 11:
                    // Opens or closes the side menu.
                    slidingMenu.toggle();
                    break;

                case 12:

                    launchingOther = true;

                    final Intent albumsIntent = new Intent(getApplicationContext(), AlbumsActivity.class);

                    startActivity(albumsIntent);
                    slidingMenu.showContent();
                    break;

                case 13:

                    launchingOther = true;

                    final Intent artistsIntent = new Intent(getApplicationContext(), ArtistActivity.class);

                    startActivity(artistsIntent);
                    slidingMenu.showContent();

                    break;

                case 14:
                    // Set so the onPause that follows finish does not start the service that was
                    // just stopped.
                    launchingOther = true;
                    PlayerController.pause();
                    if (isServiceRunning()) {
                        stopService(serviceIntent);
                    }
                    finish();
                    break;

                case 15:
                    // The shake, sleep and feedback screens open without a result, but with
                    // launchingOther set, so this screen survives their opening.
                    launchingOther = true;
                    // Shake
                    final Intent shakeIntent = new Intent(getApplicationContext(), ShakeActivity.class);

                    startActivity(shakeIntent);
                    slidingMenu.showContent();

                    break;

                case 16:
                    launchingOther = true;
                    // Sleep Timer
                    final Intent sleepIntent = new Intent(getApplicationContext(), SleepActivity.class);

                    startActivity(sleepIntent);
                    slidingMenu.showContent();
                    break;

                case 17:

                    launchingOther = true;

                    // Feedback
                    final Intent feedbackIntent = new Intent(getApplicationContext(), FeedbackActivity.class);

                    startActivity(feedbackIntent);
                    slidingMenu.showContent();
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * Restarts the periodic progress updates.
     */
    public void scheduleProgressUpdate() {
        // Removing the callback first keeps at most one update chain pending; the first update
        // runs after 100 ms.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 100);
    }

}
