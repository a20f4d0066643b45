/*
 * Backs a grid of saved pictures with a list of file paths, handing each path to the Universal
 * Image Loader library for asynchronous, memory-cached display. Each cell is an ImageView as tall
 * as half the screen width, and a tap starts kitty_Preview with the path under "ImagePath". The
 * adapter keeps the caller's list itself, not a copy.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/** One grid cell per saved image; a tap opens it in kitty_Preview. */
public class MyCreationGridAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> imagePaths;
	private final ImageLoader imageLoader;
	/**
	 * RGB_565 uses two bytes per pixel and has no alpha; EXACTLY asks the loader to scale the
	 * decode to the view's target size.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

	public MyCreationGridAdapter(Context context, ArrayList<String> imagePaths, ImageLoader imageLoader) {
		this.context = context;
		this.imagePaths = imagePaths;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its size and crop, and only its image and click target are
		// replaced.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					context.getResources().getDisplayMetrics().widthPixels / 2));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		imageLoader.displayImage("file://" + imagePaths.get(position), imageView, options);
		// Set again on every bind, so a recycled cell opens the picture of its new position, not
		// its old one.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, kitty_Preview.class).putExtra("ImagePath", imagePaths.get(position)));
			}
		});
		return imageView;
	}
}
