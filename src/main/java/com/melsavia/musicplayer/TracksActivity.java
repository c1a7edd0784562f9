/*
 * Shows every song in app.allSongs, with the heading in a font from the assets. The search button
 * and the ad view are hidden, and the empty text is shown only when there are no songs. A tap
 * rebuilds the playing queue app.songs from all songs, raises listReset and closes with the tapped
 * title for the caller.
 */
package com.melsavia.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.music.playlist.SongDetailAdapter;

/**
 * Lists every scanned song. Tapping one puts all songs back as the queue and returns its title to
 * the player with result code 100.
 */
public class TracksActivity extends Activity {
    ListView trackList;
    TextView headingView, noTracksView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tracks);
        trackList = (ListView) findViewById(R.id.track_list);
        headingView = (TextView) findViewById(R.id.Track_Heading_textView);
        noTracksView = (TextView) findViewById(R.id.no_tracks_textView);
        findViewById(R.id.btn_search).setVisibility(View.GONE);
        findViewById(R.id.adView).setVisibility(View.GONE);
        headingView.setTypeface(Typeface.createFromAsset(getAssets(), "bira.ttf"));

        final GlobalClass app = (GlobalClass) getApplication();
        noTracksView.setVisibility(app.allSongs.size() <= 0 ? View.VISIBLE : View.GONE);
        trackList.setAdapter(new SongDetailAdapter(this, app.allSongs));
        trackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is taken by list position before the queue is touched.
                String title = app.allSongs.get(position).title;
                app.songs.clear();
                // After the copy the queue keeps allSongs' order, so the tapped position is also
                // the song's index in the new queue.
                app.songs.addAll(app.allSongs);
                app.listReset = true;
                Intent data = new Intent();
                data.putExtra("songTitle", title);
                setResult(100, data);
                finish();
            }
        });
    }
}
