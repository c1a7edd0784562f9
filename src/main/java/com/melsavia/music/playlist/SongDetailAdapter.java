/*
 * Binds SongInfo objects to ListView rows that show each song's title and artist in the
 * helvetica.ttf asset font. Playlist_DetailPage and Song_List_To_Add use it. A row view is
 * inflated only when none is offered for reuse, and a SongViewHolder stored as its tag keeps both
 * TextViews for later binds.
 */
package com.melsavia.music.playlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsavia.musicplayer.R;
import com.melsavia.musicplayer.SongInfo;

import java.util.ArrayList;

public class SongDetailAdapter extends BaseAdapter {
	ArrayList items;
	Context context;
	Typeface typeface;
	SongViewHolder holder;

	// Constructor
	public SongDetailAdapter(Context c, ArrayList songList) {
		this.context = c;
		// The list is held by reference, so a caller that clears and refills it and then calls
		// notifyDataSetChanged shows the new rows.
		this.items = songList;
		typeface = Typeface.createFromAsset(this.context.getAssets(),
				"helvetica.ttf");
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not the song's own id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only positions below items.size() are bound; otherwise convertView is returned as given,
		// possibly null.
		if (items != null && position + 1 <= items.size()) {
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater
						.inflate(
								R.layout.customarraylist_playlist_detailpage, null);
				holder = new SongViewHolder(this);
				holder.title = (TextView) convertView
						.findViewById(R.id.Song_TitleTextView);	
				holder.artist = (TextView) convertView
						.findViewById(R.id.Artist_TextView);	
				
				holder.title.setTypeface(typeface);
				holder.artist.setTypeface(typeface);
				
				convertView.setTag(holder);
			} else {
				holder = (SongViewHolder) convertView.getTag();
			}

			// Items must be SongInfo; any other type fails with a ClassCastException here.
			holder.title.setText(((SongInfo) items.get(position)).title);
			holder.artist.setText(((SongInfo) items.get(position)).artist);

		}

		return convertView;
	}
}
