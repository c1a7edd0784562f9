/*
 * Shows a confirm dialog over this activity. On Delete it removes either a whole playlist or one
 * song from a playlist, as the extra "from" chooses. The activity finishes on every way out:
 * Delete, Cancel, or cancelling the dialog.
 */
package com.melsavia.music.playlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melsavia.music.database.MusicDatabase;

/**
 * Asks before deleting: from "playlist" the whole playlist "pid", from "playlist_detailpage" the
 * song "ID" of its playlist.
 */
public class Delete_Playlist_Dialog extends Activity {
	String from;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		from = getIntent().getStringExtra("from");
		// Any "from" other than "playlist", including none, takes the song branch for both the
		// message and the delete.
		String message = "playlist".equals(from)
				? "Delete the playlist " + getIntent().getStringExtra("pName") + "?"
				: "Remove " + getIntent().getStringExtra("songName") + " from this playlist?";
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						delete();
						finish();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).show();
	}

	void delete() {
		MusicDatabase musicDB = new MusicDatabase(this);
		musicDB.open();
		if ("playlist".equals(from)) {
			musicDB.deletePlaylist(getIntent().getIntExtra("pid", 0));
		} else {
			// The song's row id is passed as a string; the absent int extras default to 0.
			musicDB.deletePlaylistSong(getIntent().getIntExtra("songIndex", 0),
					getIntent().getStringExtra("songName"), String.valueOf(getIntent().getIntExtra("ID", 0)));
		}
		musicDB.close();
	}
}
