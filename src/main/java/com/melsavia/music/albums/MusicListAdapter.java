/*
 * Binds SongInfo items to list rows in modes chosen by listType. "Artist_DetailPage" uses a layout
 * with a cover and shows the title plus album art. "Artists" shows the artist name in the playlist
 * layout, and any other value shows the title there. getView inflates or reuses a row, puts its
 * holder in the static currentHolder and fills the text. In detail mode it then calls loadCover,
 * which draws into currentHolder. Both currentHolder and context are static, so the newest
 * adapter's context serves every instance.
 */
package com.melsavia.music.albums;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavia.musicplayer.R;
import com.melsavia.musicplayer.SongInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MusicListAdapter extends BaseAdapter{
	/**
	 * Entries are cast to SongInfo in getView.
	 */
	ArrayList items;
	/**
	 * Static, so each constructor call replaces the context used by every instance.
	 */
	static Context context;
	/**
	 * Compared with equals in getView, so a null value throws there.
	 */
	String listType;
	/**
	 * Shared by all instances; getView sets it right before loadCover reads it.
	 */
	static ListRowHolder currentHolder = null;
	Typeface typeface;
	
	public MusicListAdapter(Context context,ArrayList resource,String listType) {
        items=resource;
        MusicListAdapter.context=context;
        this.listType = listType;
        // Loaded once per adapter and applied to each new row's title.
        typeface = Typeface.createFromAsset(context.getAssets(), "helvetica.ttf");
    }
	
	/**
	 * Same lookup as the grid: the id is appended to the album-art URI. The placeholder is shown
	 * when no stream opens; otherwise the decoded bitmap is shown.
	 */
	public void loadCover(long cover){
		
		Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(artworkUri, cover);
		InputStream in = null;
		ContentResolver res = context.getContentResolver();
		try {
			in = res.openInputStream(uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		
		if(in==null){
			
			currentHolder.coverView.setImageResource(R.drawable.no_cover_art);
		}
		
		else{
			
			Bitmap artWork = BitmapFactory.decodeStream(in);
			currentHolder.coverView.setImageBitmap(artWork);
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View rowView = convertView;
		// With null items, or a position past the end, convertView is returned as it came, without
		// binding.
		if(items!=null){
	    	// Same as position < size: with 3 items, positions 0 to 2 are bound.
	    	if(position+1<=items.size())
	    	{
	    		if (rowView == null) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					currentHolder = new ListRowHolder(this);
					
					// Only the detail layout has artist and cover views; the artist text is hidden
					// and the cover and its outline are shown.
					if(listType.equals("Artist_DetailPage")){
						rowView = inflater.inflate(R.layout.customarraylist, null);
						currentHolder.artistView = (TextView) rowView.findViewById(R.id.ArtistTextView);
						currentHolder.coverView = (ImageView) rowView.findViewById(R.id.Cover_Image);
						currentHolder.coverOutlineView = (ImageView) rowView.findViewById(R.id.Cover_OutlineImage);
						
						currentHolder.artistView.setVisibility(View.GONE);
						currentHolder.coverView.setVisibility(View.VISIBLE);
						currentHolder.coverOutlineView.setVisibility(View.VISIBLE);
					}
					else
						rowView = inflater.inflate(R.layout.customarraylist_playlist, null);
					
					currentHolder.titleView = (TextView) rowView.findViewById(R.id.TitleTextView);
					currentHolder.titleView.setTypeface(typeface);
					rowView.setTag(currentHolder);
				}
	    		else {
					currentHolder = (ListRowHolder) convertView.getTag();
				}
	    		
	    		// In "Artists" mode the title view carries the artist name.
	    		if(listType.equals("Artists"))
					currentHolder.titleView.setText(((SongInfo) items.get(position)).artist);
				else
					currentHolder.titleView.setText(((SongInfo) items.get(position)).title);
	    		
	    		// coverArtId must parse as a long here, or parseLong throws.
	    		if(listType.equals("Artist_DetailPage")){
					long cover = Long.parseLong(((SongInfo) items.get(position)).coverArtId);
					loadCover(cover);
				}
	    	}
		}
		return rowView;
	}
}
