/*
 * Supplies list cells that show remote images through Universal Image Loader, using the img_raw
 * row layout. Each cell has a download icon that disappears once its entry is marked downloaded.
 * Cells are a third of the screen wide and 90 pixels taller than wide. Recycled views are reused
 * through a tag-held holder, and taps go to the hosting kitty_TabActivity_1 by position.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {



	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Filled once from the constructor argument; adding to or removing from the caller's list
	 * afterwards does not change what this adapter shows.
	 */
	ArrayList<ImageEntry> items=new ArrayList<ImageEntry>(); 
	int columnWidth;
	int itemHeight;
	
	ImageLoader imageLoader;


	public ImageListAdapter(Context context, ArrayList<ImageEntry> items, ImageLoader imageLoader) {
		inflater = LayoutInflater.from(context);
		this.items.addAll(items);
		this.context = context;
		// For example, a screen 720 pixels wide gives cells 240 pixels wide and 330 pixels high.
		columnWidth=(context.getResources().getDisplayMetrics().widthPixels)/3;
		itemHeight=columnWidth+90;
		this.imageLoader=imageLoader;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.img_raw, null);
			// Only new cells get this size; a recycled cell already carries it from when it was
			// inflated.
			convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, itemHeight));
			
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
			holder.container=(LinearLayout) convertView.findViewById(R.id.mylin);
			holder.downloadIcon=(ImageView) convertView.findViewById(R.id.iv_download);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.image.setAdjustViewBounds(true);
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// Options are rebuilt on every bind: the bg1 drawable while loading and on error, memory
		// and disk caching, exact scaling, RGB_565 decoding and a 1000 ms fade-in.
		imageLoader.displayImage(items.get(position).url, holder.image, 
				new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg1).showImageOnFail(R.drawable.bg1)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(1000, true, true, false))
				.build());
		
		// Unboxing the Boolean flag here means an entry built with a null flag throws.
		if(items.get(position).downloaded)
		{
			holder.downloadIcon.setVisibility(View.GONE);
		}
		else
		{
			holder.downloadIcon.setVisibility(View.VISIBLE);
		}
		
		// The listener is replaced on every bind so a reused cell reports the position it now
		// shows. The context has to be a kitty_TabActivity_1, or the cast fails on click.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((kitty_TabActivity_1)context).onItemClick(position);
				
				
			}
		});
		return convertView;
	}



	 class ViewHolder {
		 
		 LinearLayout container;
		 ImageView image,downloadIcon;
		 
	 }


}
