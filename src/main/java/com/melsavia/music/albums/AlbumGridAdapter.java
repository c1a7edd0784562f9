/*
 * Backs a grid of albums built from a list of SongInfo items, showing each album's name and its
 * cover art from the MediaStore album-art provider. getView inflates a new cell or reuses one,
 * keeps the cell's views in a holder stored as the view tag, and puts that holder in the shared
 * holder field. loadCover then draws into that field, so it must run after getView has set it.
 * Each row's id is its position.
 */
package com.melsavia.music.albums;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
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

public class AlbumGridAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Raw list whose entries getView casts to SongInfo, so any other element type fails at that
	 * cast.
	 */
	ArrayList items;
	/**
	 * Holder of the cell that getView bound most recently; loadCover draws its image into this
	 * one.
	 */
	AlbumGridRowHolder holder = null;
	
    public AlbumGridAdapter(Context context,ArrayList items) {

        this.context = context;
        this.items = items;
    }
    
    /**
     * Appends the id to the album-art URI, so cover 12 opens .../albumart/12. When the stream
     * can't be opened the placeholder drawable is shown; otherwise the decoded bitmap is shown and
     * the stream is closed.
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
		
		
		// in stays null when openInputStream threw, so this branch covers albums without readable
		// art.
		if(in==null){
			holder.coverView.setImageResource(R.drawable.no_cover_art);
		}
		
		else{
			// decodeStream returns null when the data can't be decoded, and the cover view is then
			// left without an image.
			Bitmap artWork = BitmapFactory.decodeStream(in);
			holder.coverView.setImageBitmap(artWork);		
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
    public Object getItem(int location) {
        return items.get(location);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
 
    	View rowView = convertView;
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
        if (rowView == null) {
 
        	DisplayMetrics metrics = new DisplayMetrics();
        	((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        	int height = metrics.heightPixels;
        	int width = metrics.widthPixels;
        	
        	// The small layout is used only when the width is at most 480 and the height at most
        	// 854. For example, 480x854 gets the small layout, while 720x1280 gets the normal one.
        	if(width<=480 && height<=854)
        		rowView = inflater.inflate(R.layout.grid_view_row_small, null);
        	else
        		rowView = inflater.inflate(R.layout.grid_view_row,null);
            
            // A holder is created only for a newly inflated cell; recycled cells get theirs back
            // from the tag below.
            holder = new AlbumGridRowHolder(this);
            
            holder.coverView = (ImageView) rowView.findViewById(R.id.album_cover_imageView);
            holder.nameView = (TextView) rowView.findViewById(R.id.album_name_textView);
            
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "helvetica.ttf");
            holder.nameView.setTypeface(typeface);
            
            rowView.setTag(holder);
        } else {
 
            holder = (AlbumGridRowHolder) convertView.getTag();
        }
 
        // coverArtId must hold a numeric string, for example "12" gives 12; anything else makes
        // parseLong throw NumberFormatException.
        long cover = Long.parseLong(((SongInfo)items.get(position)).coverArtId);
        loadCover(cover);
        holder.nameView.setText(((SongInfo)items.get(position)).album);
 
        return rowView;
    }
}
