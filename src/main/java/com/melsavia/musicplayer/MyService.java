/*
 * Runs while the app's screens are gone and keeps one ongoing notification for the playing song.
 * onCreate makes the low-importance channel on API 26 and up and registers a receiver for
 * PlayerActions.ACTION, which PlayerController broadcasts after each completed song. That receiver
 * updates playing and redraws the notification. onStartCommand either shows the named song or, for
 * a start without one, pauses the player, tells the listener screen, removes the notification and
 * stops. The notification's three actions broadcast to the play/pause, next and close receivers.
 */
package com.melsavia.musicplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.melsavia.notification_receivers.BtnCancelReceiver;
import com.melsavia.notification_receivers.BtnNextSongReceiver;
import com.melsavia.notification_receivers.BtnPlayPauseReceiver;

/**
 * Keeps a notification for the song that plays while no screen of the app is shown. A start that
 * names a song ("sName", "sArtist") shows it; a start that names none pauses playback and stops
 * the service.
 */
public class MyService extends Service {
    public static final String EXTRA_FROM_MAIN = "fromMain";
    public static final String EXTRA_PLAY_IN_BACKGROUND = "playInBackground";
    public static final String EXTRA_FROM_ACTIVITY = "fromActivity";
    public static final String EXTRA_FROM_BACKGROUND = "fromBackground";
    public static final String PLAY_PAUSE_CHECK = "playPauseCheck";
    /**
     * One fixed id, so each showNotification replaces the previous notification instead of adding
     * another.
     */
    static final int NOTIFICATION_ID = 1;
    static final String CHANNEL_ID = "playback";
    /**
     * Whether the notification shows the song as playing.
     */
    public static boolean playing = false;
    NotificationManager notificationManager;

    /**
     * Registered for the life of the service. The broadcast's playPauseCheck sets the play/pause
     * label before the redraw; it is false when absent.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playing = intent.getBooleanExtra(PLAY_PAUSE_CHECK, false);
            showNotification(intent.getStringExtra("sName"), intent.getStringExtra("sArtist"));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; low importance keeps the notification silent.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW));
        }
        // The export flag exists from API 33; not exported keeps broadcasts from other apps out of
        // this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(updateReceiver, new IntentFilter(PlayerActions.ACTION), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, new IntentFilter(PlayerActions.ACTION));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start with a song name shows that song. Any other start, including a null intent,
        // takes the stop path.
        if (intent != null && intent.getStringExtra("sName") != null) {
            // Reads the player's state so the action label matches it; the player must already
            // exist.
            playing = PlayerController.mediaPlayer.isPlaying();
            showNotification(intent.getStringExtra("sName"), intent.getStringExtra("sArtist"));
        } else {
            // Stays true until onDestroy clears it.
            GlobalClass.isServiceActive = true;
            PlayerController.pause();
            // Tells the listener screen that the stored current song is no longer playing.
            PlayerController.listener.onSongSelected(new PlaybackController(this).getCurrentIndex(), false);
            playing = false;
            notificationManager.cancel(NOTIFICATION_ID);
            stopSelf();
        }
        // Not sticky: if the system kills the service, it is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        GlobalClass.isServiceActive = false;
        // Undoes the registration from onCreate and removes the notification on every kind of
        // stop.
        unregisterReceiver(updateReceiver);
        notificationManager.cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    /**
     * Rebuilds the whole notification on each call, so playing must be set first for the first
     * action to read Pause or Play correctly. Tapping the content opens MainActivity.
     */
    void showNotification(String songName, String artist) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.btn_play_hover_file)
                .setContentTitle(songName)
                .setContentText(artist)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE))
                .addAction(0, playing ? "Pause" : "Play", broadcast(1, BtnPlayPauseReceiver.class))
                .addAction(0, "Next", broadcast(2, BtnNextSongReceiver.class))
                .addAction(0, "Close", broadcast(3, BtnCancelReceiver.class));
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Each action gets its own request code and receiver. FLAG_IMMUTABLE meets the mutability flag
     * that API 31 and up require.
     */
    private PendingIntent broadcast(int requestCode, Class<?> receiver) {
        return PendingIntent.getBroadcast(this, requestCode, new Intent(this, receiver), PendingIntent.FLAG_IMMUTABLE);
    }
}
