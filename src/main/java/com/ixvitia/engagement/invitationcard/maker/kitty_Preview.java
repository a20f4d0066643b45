/*
 * Displays one saved image, whose path arrives in the ImagePath intent extra, under a banner
 * fragment, with buttons to share or delete it. Sharing sends the file through the system chooser
 * as an ACTION_SEND stream. Deleting asks for confirmation first, then removes the file and opens
 * kitty_my_creation. Back also returns to kitty_my_creation after finishing this screen. The
 * screen is kept on from onCreate until onStop.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.evroza.banner.BannerFragment;

import java.io.File;

public class kitty_Preview extends android.support.v7.app.AppCompatActivity 
{	
	ImageView imageView;
	ImageButton shareButton, deleteButton;
	
	Bitmap bitmap; 
	String imagePath;
		
	private void showBanner(android.support.v4.app.Fragment fragment)
	{
		// Adds rather than replaces, so each call puts another fragment into the container.
		getSupportFragmentManager().beginTransaction().add(R.id.myContainer_fbBanner, fragment).commit();
		
	}
	
	void bindViews()
	{
		imageView=(ImageView) findViewById(R.id.iv_image);
		
		shareButton=(ImageButton) findViewById(R.id.btnShare1);
		shareButton.setOnClickListener(new ShareClickListener());
		
		deleteButton=(ImageButton) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new DeleteClickListener());
	}
	
	@Override
	@SuppressLint("WrongConstant")
	public void onBackPressed() {		
		
		finish();
		
		// CLEAR_TOP brings an existing kitty_my_creation forward and closes the activities above
		// it, rather than stacking a second copy.
		Intent intent=new Intent(this,kitty_my_creation.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.share_layout);
		bindViews();
		
		
		showBanner(new BannerFragment());
			
		this.imagePath = getIntent().getStringExtra("ImagePath");
			
		this.bitmap = BitmapFactory.decodeFile(this.imagePath);
		// decodeFile returns an immutable bitmap; the copy is a mutable ARGB_8888 version (4 bytes
		// per pixel), and that copy is what the view shows.
		this.bitmap=this.bitmap.copy(Bitmap.Config.ARGB_8888, true);
		imageView.setImageBitmap(this.bitmap);
		
	}

	@Override
	protected void onDestroy()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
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

	class ShareClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View arg0)
		{
			String appName = getResources().getString(R.string.app_name);
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			 sharingIntent.putExtra(Intent.EXTRA_SUBJECT,appName);
			 		
		// The stream is a file URI for the same path that was loaded for display, declared as
		// image/jpg; the receiving app reads the file through it.
		Uri screenshotUri = Uri.fromFile(new File(imagePath));
		
		sharingIntent.setType("image/jpg");         
		sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		startActivity(Intent.createChooser(sharingIntent, "Share Image"));
		}
	}
	
	class DeleteClickListener implements View.OnClickListener
	{
		class ConfirmDeleteListener implements DialogInterface.OnClickListener
		{
			@Override
			@SuppressLint("WrongConstant")
			public void onClick(DialogInterface arg0, int arg1)
			{
				// Runs only on YES. It deletes the file at imagePath and starts kitty_my_creation
				// on top, without finishing this activity.
				File file=new File(imagePath);
				file.delete();
				Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(kitty_Preview.this,kitty_my_creation.class));
			}
		}
		
		class CancelDeleteListener implements DialogInterface.OnClickListener
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{
				// NO only dismisses the dialog and leaves the file untouched.
				arg0.cancel();
			}
		}
		@Override
		public void onClick(View v) 
		{	
			AlertDialog.Builder alertDialog=new AlertDialog.Builder(kitty_Preview.this);
			alertDialog.setTitle("Confirm Delete...");
			alertDialog.setMessage("Are you sure you want delete this file?");
			
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.setPositiveButton("YES", new ConfirmDeleteListener());
			alertDialog.setNegativeButton("NO", new CancelDeleteListener());
			alertDialog.show();
		}
		
	
	}

}
