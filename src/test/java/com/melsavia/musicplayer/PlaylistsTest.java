/*
 * Robolectric tests of the playlist screens, reached from MainActivity with tap 9. The helpers
 * share the main, playlists and page fields, which openMorning fills, so every test calls
 * openMorning first. Each helper acts through the real buttons, dialogs and list rows. Screens
 * that read saved data again are paused and resumed, and then the main looper is idled before
 * their lists are checked.
 */
package com.melsavia.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PlaylistsTest extends AppTest {
    MainActivity main;
    ActivityController<? extends Activity> playlists;
    ActivityController<? extends Activity> page;

    /**
     * Presses the positive button of the most recent AlertDialog. The looper is idled afterwards
     * so that the saving and any toast have happened before the caller checks them.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Enters the name into the text field of the dialog opened by the add button. A blank name or
     * a name already in use is refused with a toast, and no row is added.
     */
    private void makePlaylist(String name) {
        playlists.get().findViewById(R.id.add_imageView).performClick();
        ((EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).setText(name);
        confirm();
    }

    /** Makes the playlists "Evening" and "Morning" and opens "Morning". */
    private void openMorning() throws Exception {
        main = start(SONGS);
        tap(main, 9);
        playlists = open(main);
        // "Morning" is made first, but the list is shown in name order, so "Evening" is row 0 and
        // row 1 opens "Morning".
        makePlaylist("Morning");
        makePlaylist("Evening");
        shadowOf((ListView) list(playlists.get(), R.id.playlist_list)).performItemClick(1);
        page = open(playlists.get());
    }

    /** Adds the song at index of all songs to the first playlist through the song list and the dialog. */
    private void addSong(int index) throws Exception {
        page.get().findViewById(R.id.add_imageView).performClick();
        ActivityController<? extends Activity> songList = open(page.get());
        shadowOf((ListView) list(songList.get(), R.id.track_list)).performItemClick(index);
        Activity dialog = open(songList.get()).get();
        shadowOf((ListView) list(dialog, R.id.track_list)).performItemClick(1);
        assertTrue(dialog.isFinishing());
        // The song list is torn down, and the page is paused and resumed so that it loads its
        // songs again with the new one.
        songList.pause().stop().destroy();
        page.pause().resume();
        idle();
    }

    @Test
    public void playlistsAreMadeAndAnEmptyOrTakenNameIsRefused() throws Exception {
        openMorning();
        ListView names = list(playlists.get(), R.id.playlist_list);
        assertEquals(2, names.getAdapter().getCount());
        assertEquals("Evening", row(names, 0, R.id.TitleTextView));
        assertEquals("Morning", row(names, 1, R.id.TitleTextView));
        makePlaylist("  ");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        makePlaylist("Morning");
        assertEquals("A playlist with this name already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(2, names.getAdapter().getCount());
    }

    @Test
    public void songsAddedThroughTheSongListShowOnThePageAndATapPlaysThePlaylist() throws Exception {
        openMorning();
        // Songs keep the order in which they were added, not title order. Index 2 ("City Lights")
        // becomes row 0, and index 0 ("Across the Fields") becomes row 1.
        addSong(2);
        addSong(0);
        ListView songs = list(page.get(), R.id.playlist_list);
        assertEquals(2, songs.getAdapter().getCount());
        assertEquals("City Lights", row(songs, 0, R.id.Song_TitleTextView));
        assertEquals("Ben Ortiz", row(songs, 0, R.id.Artist_TextView));
        assertEquals("Morning", text(page.get(), R.id.Playlist_Heading_textView));

        // Tapping a song plays the playlist. The old player and the playlists screen finish, and a
        // new MainActivity is started from the page.
        shadowOf(songs).performItemClick(1);
        assertTrue(main.isFinishing());
        assertTrue(playlists.get().isFinishing());
        GlobalClass.reloadSongs = true;
        // The new player's songs are only the playlist's two. The tapped row 1 shows as "2/2", and
        // the next song wraps to "City Lights".
        MainActivity restarted = (MainActivity) open(page.get()).get();
        assertEquals("Across the Fields", text(restarted, R.id.songTitle));
        assertEquals("2/2", text(restarted, R.id.Indexes_textView));
        tap(restarted, 2);
        assertEquals("City Lights", text(restarted, R.id.songTitle));
    }

    @Test
    public void aSongIsRemovedFromThePlaylist() throws Throwable {
        openMorning();
        addSong(2);
        addSong(0);
        ListView songs = list(page.get(), R.id.playlist_list);
        // A long press on row 0 ("City Lights") opens the confirmation, and confirm removes that
        // song.
        songs.getOnItemLongClickListener().onItemLongClick(songs, null, 0, 0);
        open(page.get());
        confirm();
        // The page's background work is held back while the page resumes, so its list still shows
        // both rows when row 1 is tapped.
        deferTasks();
        page.pause().resume();
        runTasks();
        // Tapped while the page reloads, a row plays the song that it shows.
        shadowOf(songs).performItemClick(1);
        assertEquals("Across the Fields", text(follow(page.get()), R.id.songTitle));
        assertEquals(1, songs.getAdapter().getCount());
        assertEquals("Across the Fields", row(songs, 0, R.id.Song_TitleTextView));
    }

    @Test
    public void aPlaylistIsDeleted() throws Exception {
        openMorning();
        // The "Morning" page is destroyed first, so that only the playlists screen is live when
        // its list is changed.
        page.pause().stop().destroy();
        ListView names = list(playlists.get(), R.id.playlist_list);
        // Row 0 is "Evening". After it is confirmed and the screen is resumed, only "Morning" is
        // left.
        names.getOnItemLongClickListener().onItemLongClick(names, null, 0, 0);
        open(playlists.get());
        confirm();
        playlists.pause().resume();
        idle();
        assertEquals(1, names.getAdapter().getCount());
        assertEquals("Morning", row(names, 0, R.id.TitleTextView));
    }
}
