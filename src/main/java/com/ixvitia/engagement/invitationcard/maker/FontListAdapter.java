/*
 * Feeds a list of font choices and shows each row's label in its own typeface, loaded from the
 * assets folder fonts_add. fontFiles and fontLabels are parallel arrays. The row count comes from
 * fontFiles and each row reads the same index in both arrays, so fontLabels must be at least as
 * long as fontFiles.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontListAdapter extends BaseAdapter{


	private Context context;
	private String[] fontFiles;
	private String[] fontLabels;
	/**
	 * Holder for the row currently being bound; it is reassigned on every getView call rather than
	 * kept per row.
	 */
	ViewHolder holder;
	LayoutInflater inflater;
	public FontListAdapter(Context context, String[] fontFiles, String[] fontName){
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fontFiles=fontFiles;
		this.fontLabels=fontName;
		

		this.context=context;

	}

	@Override
	public int getCount() {

		return fontFiles.length;
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView==null){

			convertView=inflater.inflate(R.layout.list_row, null);
			holder=new ViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.tvCategory);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder)convertView.getTag();
		}

		// A new Typeface is created from the asset on every bind, including when a recycled row is
		// bound again.
		Typeface typeface=Typeface.createFromAsset(context.getAssets(), "fonts_add/"+ fontFiles[position]);

		holder.label.setTypeface(typeface);
		holder.label.setText(fontLabels[position]);

		return convertView;
	}
	static  class ViewHolder
	{
		TextView label;
	}

}
