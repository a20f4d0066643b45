/*
 * Shows a grid of card thumbnails: first the images bundled in the Magazine_thumb asset folder,
 * then one thumb.jpg per sub-folder of the app's private magazine directory. onCreate collects
 * both sets as loader URI strings in entries, configures the shared Universal Image Loader
 * singleton, and hands the list and the loader to GridImageAdapter, which draws the grid.
 * onDestroy empties the loader's memory cache and stops its work.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class kitty_CardList extends Activity
{
	GridView gridView;
	/**
	 * Filled in onCreate, asset cards first and saved cards after; the adapter is built on this
	 * same list.
	 */
	ArrayList<ImageEntry> entries = new ArrayList<ImageEntry>(); GridImageAdapter adapter;
	String[] assetFiles;
	ImageLoader imageLoader;
	
	private void initImageLoader()
	{
		// Bitmaps in memory are held weakly so the garbage collector can reclaim them, decoded as
		// RGB_565 (2 bytes per pixel, no alpha) and faded in over 400 ms; these defaults cover any
		// display call that passes no options of its own.
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build())
				.build();
		
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(config);
	}
	
	void loadAssetCards()
	{
		try {
			assetFiles=getAssets().list("Magazine_thumb");
		} catch (IOException e) { e.printStackTrace(); }

		for (int i=0;i<assetFiles.length;i++){
			assetFiles[i]="Magazine_thumb/"+assetFiles[i];
			entries.add(new ImageEntry("assets://"+ assetFiles[i],true));
		}
	}
	
	void bindViews()
	{
		gridView=(GridView) findViewById(R.id.Grid);

		TextView txt_title=(TextView)findViewById(R.id.txt_frame_title);

		ImageView btnBack=(ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new BackClickListener());
		
		
		Button btnClose=(Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new CloseClickListener());
		
		
	
	}
	

	@Override
	public void onBackPressed() 
	{
		finish();
		System.gc();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_activity_1);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		bindViews();
		loadAssetCards();
		
		// Cards saved by the user live in sub-folders of "magazine", each with its own thumbnail
		File folder_magazine=new File(getFilesDir()+"/magazine");
		if(!folder_magazine.exists()) folder_magazine.mkdirs();
		
		// listFiles gives null when the path is not a readable directory, hence the check; its
		// order is not guaranteed, so saved cards may appear in any order.
		File[] list=folder_magazine.listFiles();
		if(list!=null)
		for (File file : list)
		{
			String path=file.getAbsolutePath();
			entries.add(new ImageEntry("file://"+path+"/thumb.jpg",true));
		}
		
		
		
		// Has to run before the adapter is created, because the adapter is handed imageLoader and
		// would otherwise receive null.
		initImageLoader();
		
		adapter = new GridImageAdapter(this,entries,imageLoader);
		gridView.setAdapter(adapter);

		
		
	}

	@Override
	protected void onDestroy()
	{
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The loader is a shared singleton, so this drops its cached bitmaps and halts its pending
		// display tasks once the grid is gone.
		if(imageLoader!=null){
			imageLoader.clearMemoryCache();
			imageLoader.stop();
		}
		
		super.onDestroy();
		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		super.onStop();
	}

	class BackClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View arg0) {
			onBackPressed();
		}
	}

	class CloseClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View arg0)
		{
			finish();
		}
	}

	
}
