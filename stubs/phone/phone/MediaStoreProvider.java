package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the phone's media store (the "media" authority), which Robolectric lacks. It
 * answers audio queries from a songs file, one song a line, tab-separated: title, artist, path,
 * display name, duration in ms, album id, album. Rows come in title order with the columns asked
 * for. It has no album art, and it registers each path with Robolectric's MediaPlayer at its
 * duration, so that the songs can be played.
 */
public class MediaStoreProvider extends ContentProvider {
	static final String[] COLUMNS = {"title", "artist", "_data", "_display_name", "duration", "album_id", "album"};
	static final List<String[]> songs = new ArrayList<String[]>();

	/**
	 * Puts the media store on the phone with the songs of the file; with no file, the phone has no
	 * music.
	 */
	public static void install(File songsFile) throws IOException {
		songs.clear();
		if (songsFile != null) {
			for (String line : Files.readAllLines(songsFile.toPath())) {
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] song = line.split("\t");
				songs.add(song);
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song[2]),
						new ShadowMediaPlayer.MediaInfo(Integer.parseInt(song[4]), 0));
			}
		}
		songs.sort(Comparator.comparing((String[] song) -> song[0], String.CASE_INSENSITIVE_ORDER));
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection : COLUMNS;
		MatrixCursor cursor = new MatrixCursor(columns);
		for (String[] song : songs) {
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				row[i] = song[Arrays.asList(COLUMNS).indexOf(columns[i])];
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
