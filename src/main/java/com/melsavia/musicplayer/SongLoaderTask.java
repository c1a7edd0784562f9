package com.melsavia.musicplayer;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

/**
 * Reads the playlist names and, when needed, rescans the songs off the UI thread, then loads the
 * current song without starting it and shows it.
 */
class SongLoaderTask extends AsyncTask<String, Void, String> {
    final MainActivity activity;

    SongLoaderTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        activity.loadPlaylistNames();
        activity.reloadSongsIfNeeded();
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        if (((GlobalClass) activity.getApplication()).songs.size() > 0) {
            PlayerController.playSong(activity, activity.currentIndex, false);
            activity.pendingAutoNext = true;
            activity.updateUi();
        } else {
            activity.invisibleView.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, "No songs found on this phone", Toast.LENGTH_LONG).show();
        }
    }
}
