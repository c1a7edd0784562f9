/*
 * Tests how the player hands playback to MyService. A song is played, the player is paused, and
 * the service start it sends is run. The checks then cover the notification's title, text, tap
 * target and three actions, a song completing in the background, and coming back to the player.
 */
package com.melsavia.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

public class BackgroundTest extends AppTest {
    MainActivity main;
    ServiceController<MyService> service;

    /** Plays the song at index, leaves the player by Home and runs the service it starts. */
    private void playInBackground(int index) throws Exception {
        main = start(SONGS);
        for (int i = 0; i < index; i++) {
            // The view tagged 2 moves to the next song, once for each step of index.
            tap(main, 2);
        }
        // Play is tapped only when nothing is playing yet, so the song ends up playing either way.
        if (!PlayerController.mediaPlayer.isPlaying()) {
            tap(main, 1);
        }
        // Pausing makes the player start the service with the song; that start intent is read back
        // on the next line.
        player.pause();
        Intent started = shadowOf(main).getNextStartedService();
        service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        // The activity manager is told that the service runs, which is what code checking for it
        // would see after a real start.
        serviceRunning(true);
    }

    private static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    /**
     * Actions are pressed by index: 0 is play or pause, 1 is next and 2 is close.
     */
    private static void press(int action) throws Exception {
        notification().actions[action].actionIntent.send();
        idle();
    }

    @Test
    public void leavingWhilePlayingHandsTheSongToTheServiceAndComingBackStopsIt() throws Exception {
        playInBackground(0);
        assertTrue(main.isFinishing());
        assertTrue(PlayerController.mediaPlayer.isPlaying());
        // A new player screen must stop the service and show the song that was playing, the first
        // of three.
        MainActivity back = startPlayer();
        Intent stopped = shadowOf(back).getNextStoppedService();
        assertEquals(MyService.class.getName(), stopped.getComponent().getClassName());
        assertEquals("1/3", text(back, R.id.Indexes_textView));
    }

    @Test
    public void theNotificationNamesTheSongAndOpensThePlayer() throws Exception {
        playInBackground(1);
        Notification shown = notification();
        assertEquals("Blue Harbour", title(shown));
        assertEquals("Anna Vale", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Pause", shown.actions[0].title.toString());
    }

    @Test
    public void itsPlayPauseButtonPausesAndResumes() throws Exception {
        playInBackground(0);
        press(0);
        assertFalse(PlayerController.mediaPlayer.isPlaying());
        assertEquals("Play", notification().actions[0].title.toString());
        press(0);
        assertTrue(PlayerController.mediaPlayer.isPlaying());
        assertEquals("Pause", notification().actions[0].title.toString());
    }

    @Test
    public void itsNextButtonPlaysTheNextSongAndWraps() throws Exception {
        // Starting on the third song, next wraps to index 0 and then goes on to the second song.
        playInBackground(2);
        press(1);
        assertEquals("Across the Fields", title(notification()));
        assertEquals(0, new PlaybackController(app()).getCurrentIndex());
        press(1);
        assertEquals("Blue Harbour", title(notification()));
        assertTrue(PlayerController.mediaPlayer.isPlaying());
    }

    @Test
    public void aSongCompletingInTheBackgroundMovesTheNotificationOn() throws Exception {
        playInBackground(0);
        // The main looper's clock moves 185100 ms ahead. By then the first song must have
        // finished, and the service must have moved on to Blue Harbour and kept playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(185100));
        assertEquals("Blue Harbour", title(notification()));
        assertTrue(PlayerController.mediaPlayer.isPlaying());
    }

    @Test
    public void itsCloseButtonStopsTheMusicAndRemovesTheNotification() throws Exception {
        playInBackground(0);
        // Close stops the music and sends a further start to the service. Delivering that start as
        // start 2 must remove the notification and make the service stop itself.
        press(2);
        assertFalse(PlayerController.mediaPlayer.isPlaying());
        Intent closing = shadowOf(app()).getNextStartedService();
        service.withIntent(closing).startCommand(0, 2);
        assertNull(notification());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
