/*
 * Offers the rest of the app a set of queries and inserts over the songs_data, playlists and
 * playlist_songs tables of music_db, reached through DatabaseHelper. prepareDatabase copies
 * music_db from assets when no readable copy exists. open sets the connection that every query and
 * insert uses, and close releases it.
 */
package com.melsavia.music.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps the SQLite file "music_db", which is shipped in assets. Call open before any query or
 * insert, because database is set only there.
 */
public class MusicDatabase {
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private final Context context;

	// constructor
	public MusicDatabase(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(this.context);
	}

	// Opens an existing database or creates a new one
	public MusicDatabase open() {
		// Each call asks the helper for its writable connection, and it returns this so calls can
		// be chained.
		database = dbHelper.getWritableDatabase();
		return this;
	}

	// Closes a database
	public void close() {
		dbHelper.close();
	}

	// Populate music_db
	public void prepareDatabase() throws IOException {
		if (!databaseExists()) {
			// Opening once creates the database file and its directory, so the copy below has a
			// path to write to.
			dbHelper.getReadableDatabase();
			// Closed before the copy, so no open connection is left on the file it replaces.
			dbHelper.close();
			try {
				copyDatabaseFromAssets();
			} catch (IOException e) {
				// The IOException becomes an Error, which isn't a checked exception and passes
				// callers that catch only Exception.
				throw new Error("Error copying database");
			}
		}
	}

	// Check if the database exists and can be read.
	private boolean databaseExists() {

		SQLiteDatabase checkDB = null;

		try {
			String myPath = context.getDatabasePath("music_db").getPath();
			// Throws SQLiteException when the file is missing or unreadable, and the empty catch
			// turns that into a false result.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}

		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	// Copy the database from assets folder
	public void copyDatabaseFromAssets() throws IOException {
		String target = context.getDatabasePath("music_db").getPath();
		InputStream inputStream = context.getAssets().open("music_db");
		OutputStream output = new FileOutputStream(target);

		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
		while ((length = inputStream.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}
		output.flush();
		output.close();
		inputStream.close();
	}
	
	// Get all Artists
		public Cursor getArtists() {
			
			// Returns distinct artist names, ordered by name.
			String[] columnsToReturn = { "song_artist" };
			Cursor cursor = database.query(true, "songs_data", columnsToReturn, null,
					null, null, null, "song_artist", null);
			return cursor;
		}   
	
		// Get all Albums
		public Cursor getAlbums() {

			String[] cols = { "song_album", "song_coverart" };

			Cursor c = database.query(true, "songs_data", cols, null,
					null, null, null, "song_album", null);
			return c;
		}     
		
		
		// Save songs metadata
		public Cursor insertSongData(String title, String artist, String path,
				String songname, String duration, String art, String albumname, String genre) {

			ContentValues initialValues = new ContentValues();
			initialValues.put("song_title", title); 
			initialValues.put("song_artist", artist);
			initialValues.put("cover_art_path", path);
			initialValues.put("song_display_name", songname);
			initialValues.put("song_duration", duration);
			initialValues.put("song_coverart", art);  
			initialValues.put("song_album", albumname);
			initialValues.put("song_genre", genre);
			
			try { 
				database.insert("songs_data", null, initialValues);
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// Returns null whatever the insert did; a thrown exception only prints its stack
			// trace.
			return null;
		}
		
		// Get all playlists
		public Cursor getPlaylists(){
			// Returns playlists ordered by name.
			String[] cols = { "pid","p_name" };
			Cursor c = database.query(true, "playlists", cols, null,
			null, null, null, "p_name", null);
			return c;
		}
		
		// Get songs by albumname
		public Cursor getSongsByAlbum(String albumname) {
			
			// DISTINCT drops rows whose seven selected columns all repeat. String.valueOf turns a
			// null name into the text "null".
			Cursor c = database.rawQuery("SELECT DISTINCT song_title, song_artist, " +
					"cover_art_path, song_duration, song_album, song_coverart, song_display_name" +
					" FROM songs_data where song_album =?", new String[]{ String.valueOf(albumname) });
			return c;
		}
		
		// Create playlists
		public Cursor insertPlaylist(String playlistname) {

			ContentValues initialValues = new ContentValues();
			initialValues.put("p_name", playlistname); 
			
			try { 
				database.insert("playlists", null, initialValues);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
				
		// Get songs by artist
		public Cursor getSongsByArtist(String artistname) {
								
					Cursor c = database.rawQuery("SELECT DISTINCT song_title, song_artist, " +
							"cover_art_path, song_duration, song_album, song_coverart, song_display_name" +
							" FROM songs_data where song_artist =?", new String[]{ String.valueOf(artistname) });
					return c;
		}
		
		
		// Delete Playlist
		public int deletePlaylist(int playlistId) {
			// Returns the number of rows removed, which is 0 when no playlist has that id.
			return database.delete("playlists","pid" + "=" + playlistId, null);
		}
		
		// Check whether a playlist exists or not
		public boolean playlistExists(String playlistname) {
			
			boolean exists;
			Cursor c = database.rawQuery("SELECT pid FROM playlists where p_name =?", new String[]{ String.valueOf(playlistname) });
			
			// True when at least one playlist has that name.
			exists = c.moveToFirst();
			c.close();
			return exists;
		}
		
		// Create Playlist Songs
		public boolean insertPlaylistSong(int playlistid, String title, String artist, String path, String coverart,
				String duration, String displayName) {

			boolean inserted = true;
			ContentValues initialValues = new ContentValues();
			initialValues.put("playlist_id", playlistid);
			initialValues.put("song_name", title);
			initialValues.put("artist_name", artist);
			initialValues.put("path", path);
			initialValues.put("cover_Art", coverart);
			initialValues.put("song_duration", duration);
			initialValues.put("display_name", displayName);


			try {
				// insert reports failure as -1, and a thrown exception also gives false.
				inserted = database.insert("playlist_songs", null, initialValues) != -1;

			}catch (Exception e) {
				inserted = false;
				e.printStackTrace();
			}
			return inserted;
		}
		
		// Get playlist songs
		public Cursor getPlaylistSongs(int pid) {

			// Returns the songs of one playlist, matched by playlist_id.
			Cursor c = database.rawQuery("SELECT id, song_name, artist_name, path, cover_art," +
					" song_duration, display_name FROM playlist_songs where playlist_id ='"+pid+"'", null);
			return c;
		}
		
		// Delete Playlist Songs
		public int deletePlaylistSong(int pos, String songTitle, String songId) {
			// A row is removed only when both its song name and its id match; the result is the
			// count deleted.
			return database.delete("playlist_songs","song_name" + "=? AND " + "id" + "=?",
					new String[]{ String.valueOf(songTitle), String.valueOf(songId) });
		}
}
