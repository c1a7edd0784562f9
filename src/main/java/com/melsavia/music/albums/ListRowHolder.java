/*
 * Caches one list row's views for MusicListAdapter; the artist and cover fields stay null in
 * layouts that lack them.
 */
package com.melsavia.music.albums;

import android.widget.ImageView;
import android.widget.TextView;

public class ListRowHolder {
		TextView titleView, artistView;
		ImageView coverView;
		ImageView coverOutlineView;	
		
		final MusicListAdapter adapter;
		public ListRowHolder(MusicListAdapter adapter) {
			this.adapter=adapter;
		}
	}
