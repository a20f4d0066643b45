/*
 * Lists the JPEGs saved in the app-named folder on external storage as a grid, newest first.
 * onCreate configures the shared ImageLoader, sets tempFile, and starts LoadImagesTask. The task
 * shows a progress dialog, collects and sorts the paths off the main thread, and then builds
 * MyCreationGridAdapter on the main thread. The back key and the back button both go through
 * AdLauncher to MainActivity_aprox. onDestroy stops the loader and cancels a pending load along
 * with its dialog.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.evroza.AdLauncher;
import com.evroza.banner.BannerFragment;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class kitty_my_creation extends android.support.v7.app.AppCompatActivity {

	Button backButton;
	/**
	 * Static and assigned each time onCreate runs. It points to external storage when that is
	 * mounted, and to the private files directory otherwise.
	 */
	public static File tempFile;
	Context context;
	GridView gridView;
	/**
	 * Replaced with a new list every time the task's background step runs.
	 */
	ArrayList<String> imagePaths;
	ImageLoader imageLoader;
	/**
	 * Kept as a field so that onDestroy can cancel it and dismiss its dialog.
	 */
	LoadImagesTask loadTask;
	
	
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
		Log.d("test","init image loader");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).
				memoryCache(new WeakMemoryCache()).
				defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build()).build();
		
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		Log.d("test","init image loader 1");
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public void onBackPressed(){
		// Back does not simply close this screen. It hands off to AdLauncher, with
		// MainActivity_aprox as the screen to open.
		AdLauncher.showAdThenOpen(this, true, MainActivity_aprox.class);
	}

	class BackClickListener implements View.OnClickListener {

		@SuppressLint("WrongConstant")
		@Override
		public void onClick(View arg0) {
			AdLauncher.showAdThenOpen(kitty_my_creation.this, true, MainActivity_aprox.class); 
		}
	}
	
	class LoadImagesTask extends AsyncTask <Void, Void, Boolean> {
		Cursor cursor = null;
		private ProgressDialog progressDialog = null;

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// This is the same folder that kitty_ViewActivity's save task writes into.
			String path = Environment.getExternalStorageDirectory().getPath() + "/"+getResources().getString(R.string.app_name);
			imagePaths = new ArrayList<String>();
			File image_file = new File(path);
			if (image_file.exists()) {
				String[] images = image_file.list();
				// A folder that cannot be listed gives null, and is shown like an empty one.
				for(String image: images != null ? images : new String[0]){
					File picureFile = new File(image_file.getPath() + "/" + image);
					// The match is case-sensitive and has no dot, so "x.jpg" and "xjpg" are both
					// listed, while ".JPG" is skipped.
					if (picureFile.getName().endsWith("jpg")) {
						imagePaths.add(picureFile.getPath());
	                    }
				}
				// Newest first by save time: the names ("cameff_<millis>", "Image<yyyyMMdd_HH_mm_ss>")
				// do not sort by time against each other.
				Collections.sort(imagePaths, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));
				Log.d("test","image Adapter");
			}
			// Returns true even when the folder is missing or cannot be listed. In that case
			// imagePaths stays empty and the grid shows nothing.
			return true;
		}

		@Override
		protected void onPreExecute() {
			// Skipped when the activity is finishing. progressDialog then stays null, and
			// showImages and onDestroy both check for that.
			if (!isFinishing()) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("Loading...");
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.show();
			}
		}
		
		private  MyCreationGridAdapter adapter;
		/**
		 * The flag is ignored. The adapter is always built from imagePaths, which can be empty.
		 */
		protected void showImages(Boolean paths) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			adapter = new MyCreationGridAdapter(kitty_my_creation.this, imagePaths, imageLoader);
			gridView.setAdapter(adapter);
		}
		
		/**
		 * Runs on the main thread only if the task was not cancelled. After the cancel in
		 * onDestroy, this step is skipped and the grid is left alone.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			showImages(result);
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_creation);
		addBannerFragment(new BannerFragment());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initImageLoader();
		
		tempFile = Environment.MEDIA_MOUNTED.equals(Environment
			      .getExternalStorageState()) ? new File(
			      Environment.getExternalStorageDirectory(), "temp_photo.jpg")
			      : new File(this.getFilesDir(), "temp_photo.jpg");
			 
		
		// Must be set before execute below, because onPreExecute builds its dialog from this
		// context.
		context = this;
		
		gridView = (GridView)findViewById(R.id.lvImageList);
		// Started after initImageLoader, so the adapter built on completion gets a configured
		// loader.
		loadTask = new LoadImagesTask();
		loadTask.execute();
		backButton = (Button) findViewById(R.id.btnBack);
		// Goes through the same AdLauncher hand-off as the back key.
		backButton.setOnClickListener(new BackClickListener());
	
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.stop();
		}
		// A load still running shows nothing on the closed screen, and its dialog goes with it.
		loadTask.cancel(false);
		// The dialog exists only if onPreExecute found the activity still running.
		if (loadTask.progressDialog != null) {
			loadTask.progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	} 

}
