/*
 * Previews the bitmap captured by kitty_CardActivity and lets the user save or share it. Saving
 * writes a timestamped JPEG on a background thread into an app-named folder on external storage,
 * announces it to the media scanner, and then opens kitty_my_creation. Sharing re-captures the
 * image view, writes it to a fixed shared_photo.jpg and opens a share chooser. Saving reads the
 * static capturedBitmap, while sharing reads what onCreate put in the view.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class kitty_ViewActivity extends Activity implements View.OnClickListener {
	ImageView imageView;
	/**
	 * Set only on the KitKat-and-later branch of a successful save.
	 */
	String savedPath;
	/**
	 * Becomes true once the compress call returns without throwing.
	 */
	boolean saved;
	private final int resultCodeOne = 456;
	private final int resultCodeTwo = 123;

	/**
	 * Copies the drawing cache into a new bitmap before turning the cache off, because turning it
	 * off releases the cached one.
	 */
	public Bitmap captureBitmap() {

		imageView.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(imageView.getDrawingCache());
		imageView.setDrawingCacheEnabled(false);
		return b;
	}

	/**
	 * Always reports RESULT_OK to the caller and then closes.
	 */
	@Override
	public void onBackPressed() {
		Intent returnIntent = new Intent();
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;

		case R.id.btn_save:
			// A new task is made for each click, since an AsyncTask instance can run only once.
			new SaveImageTask().execute();
			break;

		case R.id.btnShare1:
			new ShareImageTask().execute();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.view_layout);
		imageView = (ImageView) findViewById(R.id.iv_image);
		imageView.setImageBitmap(kitty_CardActivity.capturedBitmap);
		findViewById(R.id.btnShare1).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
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

	class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
		@SuppressLint("SimpleDateFormat")
		@Override
		protected Boolean doInBackground(Void... data) {
		    
		    // The name has one-second precision, for example Image<yyyyMMdd_HH_mm_ss>.jpg, so two
		    // saves in the same second write to the same file.
		    String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss")
		    .format(new Date());
		    File mediaStorageDir = new File(android.os.Environment
		      .getExternalStorageDirectory()
		      + "/"
		      + getResources().getString(R.string.app_name));

		    if (!mediaStorageDir.exists()) {
		     mediaStorageDir.mkdirs();
		    }

		    // try-with-resources closes the stream on every path. Quality 100 is the highest JPEG
		    // setting, and an IOException makes the task report false.
		    try (FileOutputStream out = new FileOutputStream(new File(mediaStorageDir, "Image"+ timeStamp + ".jpg"))) {
		        kitty_CardActivity.capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		        saved = true;
		    } catch (IOException e) {
		     return false;
		    }
		    // From KitKat on, only the new file is scanned. Older versions get a media-mounted
		    // broadcast instead.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		     // Mediascanner need to scan for the image saved
		     Intent mediaScanIntent = new Intent(
		       Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

		     Uri photoLoc = Uri.fromFile(new File(mediaStorageDir, "Image"
		       + timeStamp + ".jpg"));

		     savedPath = (android.os.Environment.getExternalStorageDirectory()
		       + "/" + getResources().getString(R.string.app_name)
		       + "/" + "Image" + timeStamp + ".jpg");

		     mediaScanIntent.setData(photoLoc);
		     sendBroadcast(mediaScanIntent);

		    } else {
		     sendBroadcast(new Intent(
		       Intent.ACTION_MEDIA_MOUNTED,
		       Uri.fromFile(new File(mediaStorageDir, "Image"+ timeStamp + ".jpg"))));
		    }
		    
		    return true;
		}
		
		@SuppressLint("WrongConstant")
		protected void showResult(Boolean result) {
			if(result){
				Intent myCreation = new Intent(kitty_ViewActivity.this,kitty_my_creation.class);
				Toast.makeText(getApplicationContext(), "Image Saved.", Toast.LENGTH_LONG).show();
				startActivity(myCreation);
			}else{
				Toast.makeText(kitty_ViewActivity.this, "Error. did not found sdcard to save image", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			showResult(result);
		}
	}
	
	class ShareImageTask extends AsyncTask<Void, Void, Void> {
		
		@SuppressLint("WrongConstant")
		@Override
		protected Void doInBackground(Void... data) {
			
			// Shares use a separate folder under Android/data, named after the app.
			File captureFolder = new File(Environment.getExternalStorageDirectory()+"/Android/data/"+kitty_ViewActivity.this.getResources().getString(R.string.app_name));
			if (!captureFolder.exists()){
				captureFolder.mkdirs();
			}
			
			// The file name is fixed, so each share overwrites the previous shared image.
			try (FileOutputStream out = new FileOutputStream(new File (captureFolder,"shared_photo"+".jpg"))) {
				captureBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
			 
			  Intent shareIntent = new Intent(Intent.ACTION_SEND);
		  	  shareIntent.setType("image/jpeg");
			  shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(captureFolder,"shared_photo"+".jpg")));
			  startActivity(Intent.createChooser(shareIntent, "Share Image"));
			  
			} catch (IOException e) {
				// A toast needs the main thread's looper.
				runOnUiThread(() -> Toast.makeText(kitty_ViewActivity.this, "Error. did not found sdcard to share image", Toast.LENGTH_LONG).show());
			}
		return null;
		}
	};

}
