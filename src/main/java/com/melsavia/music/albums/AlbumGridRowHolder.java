/*
 * Caches one album grid cell's name and cover views for AlbumGridAdapter to reuse.
 */
package com.melsavia.music.albums;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumGridRowHolder {
	
	final AlbumGridAdapter adapter;

	TextView nameView;
	ImageView coverView;
	
	AlbumGridRowHolder(AlbumGridAdapter adapter){
		this.adapter = adapter;
	}
}
