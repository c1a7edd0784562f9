/*
 * Caches a playlist row's title TextView for reuse by PlaylistAdapter.
 */
package com.melsavia.music.playlist;

import android.widget.TextView;

public class PlaylistViewHolder {
	TextView title;	

	final PlaylistAdapter adapter;

	public PlaylistViewHolder(final PlaylistAdapter adapter) {
		this.adapter = adapter;
	}
}
