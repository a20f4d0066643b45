/*
 * Shows a grid of stickers and returns the one the user taps: the bundled ones from the
 * cap_stickers asset folder, followed by files in a cap_stickers sub-folder of app storage.
 * onCreate builds items as loader URIs, configures the shared Universal Image Loader, and wires
 * StickerAdapter, which draws one square tile per item. A tap decodes the sticker into the static
 * selectedSticker and finishes with RESULT_OK. The caller reads the bitmap from that field, since
 * the result intent carries only a false imagName flag. The screen is kept on until onStop.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evroza.banner.BannerFragment;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class kitty_Sticker_Activity extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemClickListener
{
	ImageView backButton;
	GridView gridView;
	private LayoutInflater mInflater = null;

	String folderName; 
	String assetStickers[];
	
	int screenWidth;
	int screenHeight;

	/**
	 * Static, so the picked bitmap outlives this activity; it holds the last decoded sticker until
	 * it is replaced.
	 */
	public static Bitmap selectedSticker;
	public final int requestCode = 101;
	/**
	 * Asset stickers come first in assetStickers order, then disk stickers; onItemClick relies on
	 * this order to map a position back to an asset name.
	 */
	ArrayList<LabelItem> items = new ArrayList<LabelItem>();

	int selectedIndex = 0;
	
	StickerAdapter adapter;
	DisplayImageOptions displayOptions;
	DisplayImageOptions thumbOptions;
	private ImageLoader imageLoader;
	
	DisplayMetrics metrics;

	private void showBanner(android.support.v4.app.Fragment fragment)
	{
	
		getSupportFragmentManager().beginTransaction().add(R.id.myContainer_fbBanner, fragment).commit();
	}

	private void initImageLoader()
	{
		// Full-size options: no scaling and ARGB_4444 (2 bytes per pixel, with alpha); getView
		// uses them for items whose selected flag is set.
		displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).showImageForEmptyUri(0)
				.bitmapConfig(Bitmap.Config.ARGB_4444).build();

		// Thumbnail options scale each decoded image exactly to its target view; they are also the
		// loader's default options.
		thumbOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444).build();
		// Configures the process-wide ImageLoader singleton, which is read back into imageLoader
		// below.
		ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(this.thumbOptions)
						.memoryCache(new WeakMemoryCache()).build());
	}

	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker_grid);

		showBanner(new BannerFragment());

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		try {
			assetStickers = getAssets().list("cap_stickers");
		} catch (IOException e) {
		}

		backButton = (ImageView) findViewById(R.id.btnBack);
		items.clear();

		for (int i = 0; i < assetStickers.length; i++) {
			assetStickers[i] = "cap_stickers/" + assetStickers[i];
			items.add(new LabelItem("assets://" + assetStickers[i], true));
		}

		// Disk stickers are read from cap_stickers/ plus folderName under the files directory; the
		// folder is created when missing, so listFiles reads an existing directory.
		File folder = new File(
				getFilesDir() + "/cap_stickers/" + this.folderName);

		if (!folder.exists()) folder.mkdirs();

		for (File file : folder.listFiles())
			items.add(new LabelItem("file://" + file.getAbsolutePath(), true));

		initImageLoader();
		
		imageLoader=ImageLoader.getInstance();
		gridView = (GridView) findViewById(R.id.gridView1);
		adapter = new StickerAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		backButton.setOnClickListener(new BackClickListener());
	}

	@Override
	protected void onDestroy() {

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
	{

		final LabelItem item = items.get(pos);
		String imgPath = new File(item.label).getName();

		selectedIndex = pos;
		adapter.notifyDataSetChanged();

		if (item.selected)
		{
			// Asset stickers are read from the assets; stickers stored on disk fall back to the file path
			try (InputStream in = getAssets().open(assetStickers[pos]))
			{
				selectedSticker=BitmapFactory.decodeStream(in);
			} 
			catch (Exception e)
			{
				selectedSticker=BitmapFactory.decodeFile(item.label.replace("file://", ""));
			}

			Intent i = new Intent();
			i.putExtra("imagName", false);
			setResult(Activity.RESULT_OK, i);
			finish();
		}

	}
	class BackClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View arg0) {
			onBackPressed();
		}
	}
	
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onStop();
	}
	
	// ============================ STICKER ADAPTER ==========================
	
	private class StickerAdapter extends BaseAdapter
	{
		public Activity activity;
		int tileSize;

		public StickerAdapter(Activity activity)
		{
			this.activity = activity;
			
			mInflater = LayoutInflater.from(this.activity);
			mInflater = this.activity.getLayoutInflater();
			
			// A fifth of the screen width, e.g. a 1080 px wide screen gives 216 px square tiles.
			tileSize=this.activity.getResources().getDisplayMetrics().widthPixels/5;
		}
		
		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		public class StickerViewHolder
		{
			LinearLayout border;
			ImageView imageView;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			StickerViewHolder holder=null;
			
			// Inflates and sizes a tile only when no recycled view is offered; a recycled view
			// reuses the holder kept in its tag and skips the lookups.
			if (convertView == null)
			{
				holder = new StickerViewHolder();
				convertView = mInflater.inflate(R.layout.grid_single, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(tileSize, tileSize));

				holder.border=(LinearLayout) convertView.findViewById(R.id.ll_border);
				holder.imageView = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				convertView.setTag(holder);
			} else
				holder = (StickerViewHolder) convertView.getTag();

			LabelItem item = items.get(position);

			if (item.selected) imageLoader.displayImage(item.label, holder.imageView, displayOptions);
			else imageLoader.displayImage(item.label, holder.imageView, thumbOptions);

			return convertView;
		}

	}
}
