/*
 * Supplies grid cells that show remote images through Universal Image Loader. Each cell has a
 * download icon that is hidden once its entry is marked downloaded. Cells are a third of the
 * screen wide and 90 pixels taller than wide. Recycled views are reused through a tag-held holder,
 * and taps go to the hosting kitty_TabActivity_2 by position.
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

public class GridImageAdapter extends BaseAdapter {



	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The adapter's own copy of the entries, filled once in the constructor; later changes to the
	 * caller's list do not show here.
	 */
	ArrayList<ImageEntry> items=new ArrayList<ImageEntry>(); 
	int columnWidth;
	int itemHeight;
	
	ImageLoader imageLoader;


	public GridImageAdapter(Context mContext, ArrayList<ImageEntry> items, ImageLoader imageLoader) {
		inflater = LayoutInflater.from(mContext);
		this.items.addAll(items);
		this.context = mContext;
		// On a screen 1080 pixels wide, columnWidth is 360 and itemHeight is 450.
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
			convertView = inflater.inflate(R.layout.img_grid_raw, null);
			// The cell size is only set on freshly inflated cells; recycled cells keep the size
			// given here.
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
		
		// Each bind builds fresh options: a placeholder while loading and on failure, memory and
		// disk caching, exact scaling, RGB_565 decoding and a one-second fade-in.
		imageLoader.displayImage(items.get(position).url, holder.image, 
				new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg1).showImageOnFail(R.drawable.bg1)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(1000, true, true, false))
				.build());
		
		// downloaded is a Boolean that is unboxed here, so an entry whose flag is null throws.
		if(items.get(position).downloaded)
		{
			holder.downloadIcon.setVisibility(View.GONE);
		}
		else
		{
			holder.downloadIcon.setVisibility(View.VISIBLE);
		}
		
		// A new listener replaces the old one on each bind, so a recycled cell reports its current
		// position. The context must be a kitty_TabActivity_2, or the cast fails when the cell is
		// tapped.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((kitty_TabActivity_2)context).onItemClick(position);
				
				
			}
		});
		return convertView;
	}



	 class ViewHolder {
		 
		 LinearLayout container;
		 ImageView image,downloadIcon;
		 
	 }


}
