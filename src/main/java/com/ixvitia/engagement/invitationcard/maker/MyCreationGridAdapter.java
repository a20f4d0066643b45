package com.ixvitia.engagement.invitationcard.maker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;

import java.util.ArrayList;

/** One grid cell per saved image; a tap opens it in kitty_Preview. */
public class MyCreationGridAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> imagePaths;
	private final d_2 imageLoader;
	private final c_2 options = new c_2.a().a(true).a(com.c.a.b.a.d.EXACTLY).a(Bitmap.Config.RGB_565).c();

	public MyCreationGridAdapter(Context context, ArrayList<String> imagePaths, d_2 imageLoader) {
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
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					context.getResources().getDisplayMetrics().widthPixels / 2));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		imageLoader.a("file://" + imagePaths.get(position), imageView, options);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, kitty_Preview.class).putExtra("ImagePath", imagePaths.get(position)));
			}
		});
		return imageView;
	}
}
