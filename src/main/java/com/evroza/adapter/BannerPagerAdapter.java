/*
 * Feeds a ViewPager banner slider from the static lists on ExitActivity. Each page is inflated
 * from a layout, given the name at its position, and has its icon and banner image loaded through
 * Picasso with local placeholders. The page count comes from banners, while names and icons are
 * read at the same index, so allNames and allIcons must be at least as long as banners. The pager
 * adds and removes page views through instantiateItem and destroyItem, and matches them with
 * isViewFromObject by identity.
 */
package com.evroza.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evroza.mylibrary.ExitActivity;
import com.evroza.mylibrary.R;
import com.squareup.picasso.Picasso;

public class BannerPagerAdapter extends PagerAdapter {
    private Activity activity;

    public BannerPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated with attachToRoot false and added to the container by hand below,
        // which pairs with the removeView in destroyItem.
        View itemView = activity.getLayoutInflater().inflate(R.layout.lib_home_slider_adapter,container,false);

        ImageView baner = (ImageView) itemView.findViewById(R.id.icon);
        ImageView banerImage = (ImageView) itemView.findViewById(R.id.banner);

        ImageView imageicon = (ImageView) itemView.findViewById(R.id.icon);
        TextView textname = (TextView) itemView.findViewById(R.id.slider_title);

        // The position must exist in allNames, or get throws IndexOutOfBoundsException.
        textname.setText(ExitActivity.allNames.get(position));

        Log.w("adapter", "Robin");

        // The placeholder shows while the remote icon loads; the banner below follows the same
        // pattern with its own placeholder.
        Picasso.with(activity.getApplicationContext())
                .load(ExitActivity.allIcons.get(position))
                .placeholder(R.drawable.appicon)
                .into(imageicon);

        Picasso.with(activity.getApplicationContext())
                .load(ExitActivity.banners.get(position))
                .placeholder(R.drawable.banner)
                .into(banerImage);

        // The page view itself is returned as the page key, which isViewFromObject depends on.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the view returned by instantiateItem, so reference equality is the match.
        return view == object;
    }

    @Override
    public int getCount() {
        return ExitActivity.banners.size();
    }
}
