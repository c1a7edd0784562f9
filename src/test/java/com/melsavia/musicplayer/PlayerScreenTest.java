/*
 * Robolectric tests of the player screen, which start MainActivity through AppTest's start helper
 * and press its controls with tap(main, n), where each number stands for one control. Each test
 * checks the labels, icon resources, PlayerController's shared static mediaPlayer and the settings
 * kept by PlaybackController. The three songs come in title order, so index 0 is "Across the
 * Fields", 1 is "Blue Harbour" and 2 is "City Lights"; the first one lasts 185000 ms. Time only
 * moves when a test idles the main looper, so a song ends only through completeSong.
 */
package com.melsavia.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class PlayerScreenTest extends AppTest {

    /**
     * Lets the main looper run past the playing song's duration. For a 185000 ms song that is
     * 185100 ms, and the extra 100 ms carries the player past its end so that the completion
     * handling runs.
     */
    private static void completeSong() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayerController.mediaPlayer.getDuration() + 100));
    }

    @Test
    public void firstStartScansAndShowsTheFirstSong() throws Exception {
        MainActivity main = start(SONGS);
        assertEquals("Across the Fields", text(main, R.id.songTitle));
        assertEquals("Anna Vale", text(main, R.id.songArtist));
        assertEquals("1/3", text(main, R.id.Indexes_textView));
        assertFalse(shown(main.findViewById(R.id.invisible_view)));
        assertEquals(3, app().allSongs.size());
    }

    @Test
    public void aLaterStartResumesTheStoredSongUnlessTheSongCountChanged() throws Exception {
        PlaybackController settings = new PlaybackController(app());
        // The stored index is zero-based and the label is one-based, so index 2 with a matching
        // count of 3 shows as "3/3".
        settings.setSongCount(3);
        settings.setCurrentIndex(2);
        assertEquals("3/3", text(start(SONGS), R.id.Indexes_textView));
        // The second start is made with reloadSongs set. The stored count of 5 no longer matches
        // the 3 songs found, so playback falls back to the first song and the count is stored
        // again as 3.
        GlobalClass.reloadSongs = true;
        settings.setSongCount(5);
        assertEquals("1/3", text(startPlayer(), R.id.Indexes_textView));
        assertEquals(3, settings.getSongCount());
    }

    @Test
    public void withNoMusicTheAppStartsAndSaysSo() throws Exception {
        // A null songs source gives a phone with no music. The screen still starts, and the only
        // sign of the empty library is the toast.
        MainActivity main = start(null);
        assertFalse(shown(main.findViewById(R.id.invisible_view)));
        assertEquals("No songs found on this phone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playAndPause() throws Exception {
        MainActivity main = start(SONGS);
        // Tap 1 toggles play and pause, and the button icon follows the player's state.
        tap(main, 1);
        assertTrue(PlayerController.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_pause_hover_file, icon(main, R.id.btnPlay));
        tap(main, 1);
        assertFalse(PlayerController.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play_hover_file, icon(main, R.id.btnPlay));
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() throws Exception {
        MainActivity main = start(SONGS);
        // From 1/3, tap 3 steps back and wraps to the last song. Starting to move through the
        // songs also starts playback.
        tap(main, 3);
        assertEquals("City Lights", text(main, R.id.songTitle));
        assertEquals("3/3", text(main, R.id.Indexes_textView));
        assertTrue(PlayerController.mediaPlayer.isPlaying());
        // Tap 2 steps forward and wraps from 3/3 to 1/3. The new position is also written through
        // PlaybackController, as the check on index 1 shows.
        tap(main, 2);
        assertEquals("1/3", text(main, R.id.Indexes_textView));
        tap(main, 2);
        assertEquals("Blue Harbour", text(main, R.id.songTitle));
        assertEquals(1, new PlaybackController(main).getCurrentIndex());
    }

    @Test
    public void nextUnderShufflePicksAnyIndex() throws Exception {
        MainActivity main = start(SONGS);
        // Tap 7 turns shuffle on before the loop.
        tap(main, 7);
        Set<Integer> reached = new HashSet<Integer>();
        // With shuffle on, each tap 2 picks an index at random, so 30 taps over 3 songs are
        // expected, though not certain, to reach every index. Each pick must also be stored as the
        // current index.
        for (int i = 0; i < 30; i++) {
            tap(main, 2);
            reached.add(main.currentIndex);
            assertEquals(main.currentIndex, new PlaybackController(main).getCurrentIndex());
        }
        assertEquals(3, reached.size());
    }

    @Test
    public void forwardAndBackwardBy5SecondsClampedAtTheEnds() throws Exception {
        MainActivity main = start(SONGS);
        tap(main, 1);
        // Tap 4 moves forward 5000 ms from 0. Then tap 5 twice moves back to 0 and then clamps
        // there instead of going below zero.
        tap(main, 4);
        assertEquals(5000, PlayerController.mediaPlayer.getCurrentPosition());
        tap(main, 5);
        tap(main, 5);
        assertEquals(0, PlayerController.mediaPlayer.getCurrentPosition());
        tap(main, 1);
        // The song is paused first, then moved 2000 ms from its end at 185000. Tap 4 would land on
        // 188000, but it is clamped to the duration.
        PlayerController.mediaPlayer.seekTo(183000);
        idle();
        tap(main, 4);
        assertEquals(185000, PlayerController.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void draggingTheSeekBarSeeks() throws Exception {
        MainActivity main = start(SONGS);
        SeekBar bar = main.findViewById(R.id.songProgressBar);
        // Progress is a percentage of the duration: 40 of 100 on a 185000 ms song gives 74000 ms.
        // The player is only moved when the touch stops, so the test calls onStopTrackingTouch
        // itself.
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        assertEquals(74000, PlayerController.mediaPlayer.getCurrentPosition());
        // The time labels only change on a later tick of the main looper, hence the wait of 200
        // ms. 74000 ms reads as "1:14" and 185000 ms as "3:05".
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("1:14", text(main, R.id.songCurrentDurationLabel));
        assertEquals("3:05", text(main, R.id.songTotalDurationLabel));
    }

    @Test
    public void repeatAndShuffleButtonsAreStoredAndShown() throws Exception {
        MainActivity main = start(SONGS);
        PlaybackController settings = new PlaybackController(main);
        // Tap 6 steps the repeat mode from 0 to 1 and then to 2, and each mode has its own icon.
        tap(main, 6);
        assertEquals(1, settings.getRepeatMode());
        assertEquals(R.drawable.btn_repeat_focused, icon(main, R.id.btnRepeat));
        tap(main, 6);
        assertEquals(2, settings.getRepeatMode());
        assertEquals(R.drawable.btn_repeat_1_focused, icon(main, R.id.btnRepeat));
        // Turning shuffle on sets repeat back to 0. A repeat tap while shuffle is on turns shuffle
        // off, so the two are never on together.
        tap(main, 7);
        assertTrue(settings.isShuffle());
        assertEquals(0, settings.getRepeatMode());
        assertEquals(R.drawable.btn_shuffle_focused, icon(main, R.id.btnShuffle));
        assertEquals(R.drawable.btn_repeat, icon(main, R.id.btnRepeat));
        tap(main, 6);
        assertFalse(settings.isShuffle());
        assertEquals(R.drawable.btn_shuffle, icon(main, R.id.btnShuffle));
    }

    @Test
    public void aCompletedSongMovesOnByRepeatMode() throws Exception {
        MainActivity main = start(SONGS);
        tap(main, 1);
        // With repeat at 0, the end of a song that is not the last one moves on to the next song
        // and keeps playing.
        completeSong();
        assertEquals("2/3", text(main, R.id.Indexes_textView));
        assertTrue(PlayerController.mediaPlayer.isPlaying());
        // Two presses give repeat mode 2, which plays the same song again when it ends.
        tap(main, 6);
        tap(main, 6);
        completeSong();
        assertEquals("2/3", text(main, R.id.Indexes_textView));
        assertTrue(PlayerController.mediaPlayer.isPlaying());
        // After a third press and a step to the last song, the song's end neither wraps nor
        // replays. Playback stops and the play icon returns.
        tap(main, 6);
        tap(main, 2);
        completeSong();
        assertEquals("3/3", text(main, R.id.Indexes_textView));
        assertFalse(PlayerController.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play_hover_file, icon(main, R.id.btnPlay));
        // One press gives mode 1, under which the end of the last song wraps to 1/3 and keeps
        // playing.
        tap(main, 6);
        tap(main, 1);
        completeSong();
        assertEquals("1/3", text(main, R.id.Indexes_textView));
        assertTrue(PlayerController.mediaPlayer.isPlaying());
    }

    @Test
    public void aCallPausesPlaybackAndItsEndResumesIt() throws Exception {
        MainActivity main = start(SONGS);
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        tap(main, 1);
        // Ringing pauses playback. Going off-hook and then back to idle resumes it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(PlayerController.mediaPlayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(PlayerController.mediaPlayer.isPlaying());
        // Here the song is paused by the user before the call, so the call's end leaves it paused.
        // Only a pause caused by the call is undone.
        tap(main, 1);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(PlayerController.mediaPlayer.isPlaying());
    }

    @Test
    public void pickingASongInTracksPlaysIt() throws Exception {
        MainActivity main = start(SONGS);
        tap(main, 8);
        // Tap 8 opens the track list for a result. Robolectric does not run the started activity,
        // so the test builds TracksActivity from the same intent and hands its result back to main
        // itself.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        TracksActivity tracks = Robolectric.buildActivity(TracksActivity.class, request).setup().get();
        ListView list = tracks.findViewById(R.id.track_list);
        // Row 2 is "City Lights". Picking it closes the list, and the returned result makes the
        // player jump there and play.
        shadowOf(list).performItemClick(2);
        assertTrue(tracks.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(tracks).getResultCode(), shadowOf(tracks).getResultIntent());
        assertEquals("City Lights", text(main, R.id.songTitle));
        assertEquals("3/3", text(main, R.id.Indexes_textView));
        assertTrue(PlayerController.mediaPlayer.isPlaying());
    }

    @Test
    public void shareOffersTheApp() throws Exception {
        MainActivity main = start(SONGS);
        // Tap 10 starts a chooser that wraps the ACTION_SEND intent, so the send intent is read
        // from the chooser's EXTRA_INTENT.
        tap(main, 10);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("9music - Music Player", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void exitPausesAndCloses() throws Exception {
        MainActivity main = start(SONGS);
        tap(main, 1);
        // Tap 14 pauses playback and finishes the activity without starting a service.
        tap(main, 14);
        assertFalse(PlayerController.mediaPlayer.isPlaying());
        assertTrue(main.isFinishing());
        assertEquals(null, shadowOf(main).getNextStartedService());
    }

    @Test
    public void theMenuButtonOpensTheMenuAndAnEntryClosesIt() throws Exception {
        MainActivity main = start(SONGS);
        assertFalse(main.findViewById(R.id.Albums_menu_textView).isShown());
        // The menu entries are laid out but hidden until tap 11 opens the menu. Tap 12, the Albums
        // entry, closes the menu again and starts the albums activity.
        tap(main, 11);
        assertTrue(main.findViewById(R.id.Albums_menu_textView).isShown());
        tap(main, 12);
        assertFalse(main.findViewById(R.id.Albums_menu_textView).isShown());
        assertEquals("com.melsavia.music.albums.AlbumsActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
