/*
 * Drives the albums and artists screens over the three songs in stubs/songs.tsv. The tests check
 * that each album or artist is listed once and that a tapped track or song becomes the player's
 * queue. They also check that an empty library shows the empty texts, and that leaving either
 * screen while music plays starts the service with the playing song.
 */
package com.melsavia.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.melsavia.music.albums.AlbumsActivity;
import com.melsavia.music.artist.ArtistActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AlbumsArtistsTest extends AppTest {

    @Test
    public void theAlbumsGridShowsEachAlbumOnceAndATrackTappedPlaysThatAlbum() throws Exception {
        MainActivity main = start(SONGS);
        // The view tagged 12 opens the albums grid. Three songs on two albums must give two cells.
        tap(main, 12);
        AlbumsActivity albums = follow(main);
        AbsListView grid = list(albums, R.id.album_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Night Drive", row(grid, 0, R.id.album_name_textView));
        assertEquals("Open Skies", row(grid, 1, R.id.album_name_textView));

        shadowOf(grid).performItemClick(0);
        Activity nightDrive = follow(albums);
        // Track counts use the singular for one song and the plural otherwise.
        assertEquals("1 Track", text(nightDrive, R.id.Track_Count_textView));
        shadowOf(grid).performItemClick(1);
        Activity openSkies = follow(albums);
        assertEquals("2 Tracks", text(openSkies, R.id.Track_Count_textView));
        assertEquals("Anna Vale", text(openSkies, R.id.Artist_Name_textView));
        AbsListView tracks = list(openSkies, R.id.Album_songs_listView);
        assertEquals("Blue Harbour", row(tracks, 1, R.id.TitleTextView));

        // Tapping a track closes both the album's track list and the grid, which returns to the
        // player.
        shadowOf(tracks).performItemClick(1);
        assertTrue(openSkies.isFinishing());
        assertTrue(albums.isFinishing());
        // The player is paused and resumed with reloadSongs raised. It then picks up the album's
        // two-song queue with Blue Harbour second, hence 2/2.
        GlobalClass.reloadSongs = true;
        player.pause().resume();
        idle();
        assertEquals("Blue Harbour", text(main, R.id.songTitle));
        assertEquals("2/2", text(main, R.id.Indexes_textView));
        tap(main, 1);
        assertTrue(PlayerController.mediaPlayer.isPlaying());
    }

    @Test
    public void theArtistsListShowsEachArtistOnceAndASongTappedStartsThePlayerOnThatArtist() throws Exception {
        MainActivity main = start(SONGS);
        // The view tagged 13 opens the artists list. Anna Vale has two songs but only one row.
        tap(main, 13);
        ArtistActivity artists = follow(main);
        AbsListView list = list(artists, R.id.Artist_listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Anna Vale", row(list, 0, R.id.TitleTextView));
        assertEquals("Ben Ortiz", row(list, 1, R.id.TitleTextView));

        shadowOf(list).performItemClick(0);
        Activity anna = follow(artists);
        assertEquals("Anna Vale", text(anna, R.id.Playlist_Heading_textView));
        AbsListView songs = list(anna, R.id.playlist_list);
        assertEquals(2, songs.getAdapter().getCount());
        assertEquals("Blue Harbour", row(songs, 1, R.id.TitleTextView));

        // Choosing a song here finishes the old player and starts a new one, which follow builds
        // from the started intent.
        shadowOf(songs).performItemClick(1);
        assertTrue(main.isFinishing());
        GlobalClass.reloadSongs = true;
        MainActivity restarted = follow(anna);
        assertEquals("Blue Harbour", text(restarted, R.id.songTitle));
        assertEquals("2/2", text(restarted, R.id.Indexes_textView));
        // The list name is stored, so a fresh PlaybackController reads it back.
        assertEquals("Artists", new PlaybackController(main).getListName());
    }

    @Test
    public void withNoSongsEachListShowsItsEmptyText() throws Throwable {
        MainActivity main = start(null);
        // With tasks deferred, each screen's loading task runs its background step on a separate
        // thread in runTasks, and idle then delivers the result. The empty texts are therefore
        // checked after loading has run off the UI thread.
        deferTasks();
        tap(main, 12);
        Activity albums = follow(main);
        runTasks();
        idle();
        assertTrue(shown(albums.findViewById(R.id.no_albums_textView)));
        assertFalse(shown(albums.findViewById(R.id.album_gridView)));
        deferTasks();
        tap(main, 13);
        Activity artists = follow(main);
        runTasks();
        idle();
        assertTrue(shown(artists.findViewById(R.id.no_artist_textView)));
        assertFalse(shown(artists.findViewById(R.id.Artist_listView)));
    }

    @Test
    public void leavingEitherScreenWhileMusicPlaysHandsTheSongToTheService() throws Exception {
        MainActivity main = start(SONGS);
        tap(main, 1);
        for (int entry : new int[]{12, 13}) {
            tap(main, entry);
            // open builds the screen the tap asked for and keeps its controller, which drives the
            // pause and resume below.
            ActivityController<? extends Activity> screen = open(main);
            // An album or artist opened, then left by back.
            AbsListView items = list(screen.get(), entry == 12 ? R.id.album_gridView : R.id.Artist_listView);
            shadowOf(items).performItemClick(0);
            // The list screen is paused while the detail screen opens and resumed after back, as
            // the system does around another activity.
            screen.pause();
            open(screen.get()).get().onBackPressed();
            screen.resume();
            screen.pause();
            // Pausing the list screen while the song plays must start the service with the song's
            // name and artist, and must finish the screen.
            Intent started = shadowOf(screen.get()).getNextStartedService();
            assertEquals("Across the Fields", started.getStringExtra("sName"));
            assertEquals("Anna Vale", started.getStringExtra("sArtist"));
            assertTrue(screen.get().isFinishing());
        }
    }
}
