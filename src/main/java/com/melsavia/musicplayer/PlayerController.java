package com.melsavia.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Owns the one MediaPlayer of the app. When a song completes it moves on by the stored repeat and
 * shuffle modes and tells the player screen, and the notification of MyService when it runs.
 */
public class PlayerController {
    public static MediaPlayer mediaPlayer;
    static SongSelectionListener listener;
    static Context appContext;

    /**
     * Makes the player on the first call; every call keeps the given screen as the listener.
     */
    public static void init(MainActivity activity) {
        listener = activity;
        appContext = activity.getApplicationContext();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playNextAfterCompletion(appContext);
                }
            });
        }
    }

    /**
     * Loads the song at index of the now-playing queue, and starts it when start is true.
     */
    public static void playSong(Context context, int index, boolean start) {
        SongInfo song = ((GlobalClass) context.getApplicationContext()).songs.get(index);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.path);
            mediaPlayer.prepare();
            if (start) {
                mediaPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    public static void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void stopPlayback() {
        mediaPlayer.stop();
    }

    static void playNextAfterCompletion(Context context) {
        PlaybackController settings = new PlaybackController(context);
        ArrayList<SongInfo> songs = ((GlobalClass) context.getApplicationContext()).songs;
        int index = settings.getCurrentIndex();
        boolean playing = true;
        if (settings.isShuffle()) {
            index = new Random().nextInt(songs.size());
        } else if (settings.getRepeatMode() == 2) {
            // repeat one: the same song again
        } else if (index < songs.size() - 1) {
            index = index + 1;
        } else if (settings.getRepeatMode() == 1) {
            index = 0;
        } else {
            playing = false;
        }
        settings.setCurrentIndex(index);
        if (playing) {
            playSong(context, index, true);
        }
        listener.onSongSelected(index, playing);
        Intent i = new Intent(PlayerActions.ACTION);
        i.putExtra("sName", songs.get(index).title);
        i.putExtra("sArtist", songs.get(index).artist);
        i.putExtra("playPauseCheck", playing);
        context.sendBroadcast(i);
    }
}
