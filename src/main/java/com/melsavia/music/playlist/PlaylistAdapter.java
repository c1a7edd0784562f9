/*
 * Binds a list of playlist names to ListView rows, each showing one name in the helvetica.ttf
 * asset font. A row view is inflated only when none is offered for reuse. Its PlaylistViewHolder
 * is stored as the view's tag so recycled rows reach the title TextView without another lookup.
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

import java.util.ArrayList;

public class PlaylistAdapter extends BaseAdapter {
	ArrayList items;
	Context context;
	Typeface typeface;
	/**
	 * Holder of the row bound most recently, replaced on every getView call.
	 */
	PlaylistViewHolder holder;

	// Constructor
	public PlaylistAdapter(Context c, ArrayList songList) {
		this.context = c;
		this.items = songList;
		// Loaded once per adapter and shared by every row it builds.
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
		// The id is just the position, so it changes when the list order changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// position + 1 <= size means position < size; for a null list or an out-of-range position,
		// convertView is returned unbound and may be null.
		if (items != null && position + 1 <= items.size()) {
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(
						R.layout.customarraylist_playlist, null);
				holder = new PlaylistViewHolder(this);
				holder.title = (TextView) convertView
						.findViewById(R.id.TitleTextView);
				holder.title.setTypeface(typeface);			
				
				convertView.setTag(holder);
			} else {
				holder = (PlaylistViewHolder) convertView.getTag();
			}
			
			// Each item is cast to CharSequence, so the list must hold names such as Strings.
			holder.title.setText((CharSequence) items.get(position));

		}

		return convertView;
	}
}
