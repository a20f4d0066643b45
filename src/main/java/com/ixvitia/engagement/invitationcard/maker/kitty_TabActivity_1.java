/*
 * Shows a grid of card thumbnails in a tab and hands the chosen card back to the parent tab
 * activity. onCreate first adds the images in the Magazine_thumb asset folder, then a thumb.jpg
 * for each subfolder of the private magazine directory. Asset entries therefore take positions 0
 * to assetNames.length-1, and file entries come after them. The shared ImageLoader singleton is
 * configured before ImageListAdapter is given it. On a pick, onItemClick stores the position in
 * SelectedCard and returns either that position or the entry's folder path as the parent's result.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evroza.banner.BannerFragment;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class kitty_TabActivity_1 extends android.support.v7.app.AppCompatActivity {

	GridView gridView;
	/**
	 * Grid entries in display order. onItemClick depends on the asset entries being at the front
	 * of this list.
	 */
	ArrayList<ImageEntry> items = new ArrayList<ImageEntry>();
	ImageListAdapter adapterImage;
	
	ImageLoader imageLoader1;
	/***************************************************************************************/
 	/* * Adds the banner fragment to its container	* */
  	/***************************************************************************************/
    private void addBannerFragment(android.support.v4.app.Fragment fragment) {
		getSupportFragmentManager().beginTransaction().add(R.id.myContainer_fbBanner, fragment).commit();
	}
    
	/***************************************************************************************/
	/* * Image Loading and caching	* */
	/***************************************************************************************/
	private void initImageLoader() {
		
		// The weak memory cache lets the runtime reclaim cached bitmaps. RGB_565 uses 2 bytes per
		// pixel, where ARGB_8888 uses 4, and each image fades in over 400 ms.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).
				memoryCache(new WeakMemoryCache()).
				defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build()).build();
		
		// getInstance returns the process-wide singleton, so this configuration is shared with
		// every other screen that uses it.
		imageLoader1 = ImageLoader.getInstance();
		imageLoader1.init(config);		
	}
	
	// Returns the chosen card to the parent tab activity
	public void onItemClick(int position){
		ImageEntry ie = items.get(position);
		File imageSD = new File(ie.url.replaceFirst("^file://", ""));
		// This is set before the downloaded check, so it changes even when no result is returned.
		SelectedCard.position = position;
		if(ie.downloaded){
			Intent intent = new Intent();
			// Positions below the asset count are bundled cards. With 5 assets, position 2 sends
			// isCard and position 2, while position 7 sends the folder that holds its thumb.jpg.
			if(position < assetNames.length){
				intent.putExtra("isCard", true);
				intent.putExtra("position", position);
			}else{
				intent.putExtra("dirPath", imageSD.getParentFile().getAbsolutePath());
			}
			// The result is set on the parent, because this activity runs as tab content inside
			// kitty_Tab_Activity.
			getParent().setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
	//load assets

	
	String[] assetNames;
	void loadAssetItems(){
		try {
			assetNames = this.getAssets().list("Magazine_thumb");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for(int i=0; i< assetNames.length; i++)
		{
			assetNames[i] = "Magazine_thumb/"+assetNames[i];
			items.add(new ImageEntry("assets://"+assetNames[i], true));
		}
	}
	
	/**
	 * Back goes through onBackPressed, which also requests a garbage collection. Close only
	 * finishes.
	 */
	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			onBackPressed();
			
		}
	}

	class CloseClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			finish();
			
		}
	}
	
	void bindViews(){
		gridView = (GridView) findViewById(R.id.Grid);
		TextView txtTitle = (TextView) findViewById(R.id.txt_frame_title);
		ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new BackClickListener());
		Button btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new CloseClickListener());
	}

	/**
	 * Replaces the default back handling: it finishes and then asks for a garbage collection.
	 */
	@Override
	public void onBackPressed() {
		finish();
		System.gc();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		
		setContentView(R.layout.tab_activity_1);	
		addBannerFragment(new BannerFragment());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		bindViews();
		
		loadAssetItems();
		
		// Each subfolder of files/magazine counts as one card, and its thumbnail is the thumb.jpg
		// inside it. mkdirs creates the folder on first use.
		File directory = new File(this.getFilesDir() + "/" + "magazine");
		if (!directory.exists()) {
			directory.mkdirs();
        }
        File[] files =  directory.listFiles();

        // listFiles gives null on an I/O error, and then only the asset entries are shown.
        if(files!=null){
        	
	        for(File f:files){
				items.add(new ImageEntry("file://"+f.getAbsolutePath()+"/thumb.jpg", true));
	        }
        }
        
		// The loader is configured here, before the adapter is given it.
		initImageLoader();
		adapterImage = new ImageListAdapter(this, items, imageLoader1);
		gridView.setAdapter(adapterImage);		
		
		
	}

	/***************************************************************************************/
	/* * Releases the image loader when the activity is destroyed	* */
	/***************************************************************************************/
	@Override
	protected void onDestroy() {
		// Clears cached bitmaps and stops the shared loader's tasks. Because the loader is a
		// singleton, this reaches any other screen using it.
		System.gc();		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		if (imageLoader1 != null) {
			imageLoader1.clearMemoryCache();
			imageLoader1.stop();
		}		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The keep-screen-on flag is set in onCreate and cleared whenever the screen stops.
	 */
	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	} 
}
