/*
 * Holds a song row's title and artist TextViews, set once by SongDetailAdapter.
 */
package com.melsavia.music.playlist;

import android.widget.TextView;

public class SongViewHolder {
	TextView title;
	TextView artist;	

	final SongDetailAdapter adapter;

	public SongViewHolder(final SongDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
