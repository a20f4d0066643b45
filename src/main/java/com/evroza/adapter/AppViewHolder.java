/*
 * Holds the child views of one app row for the RecyclerView adapters in this package. The
 * constructor looks each child up once by id, so bind code reaches them as plain fields instead of
 * searching the view tree on every bind. It also fills two fixed float lists for each holder and
 * registers itself as the click listener of the whole row, whose handler is empty. Row taps that
 * open a link are handled by listeners that the adapters attach to tab1Click.
 */
package com.evroza.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evroza.mylibrary.R;

import java.util.ArrayList;

public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The fields are package-private so the adapters in this package can set text, images and
     * backgrounds on them directly.
     */
    ImageView icon;
    TextView appName;
    LinearLayout tab1Background;
    LinearLayout tab1Click;
    ImageView blickNew;
    TextView rate;
    TextView size;

    /**
     * Each list has 27 fixed values filled in the constructor, and every holder builds its own
     * pair.
     */
    final ArrayList<Float> ratings;
    final ArrayList<Float> sizes;

    public AppViewHolder(View itemView) {
        super(itemView);
        // Registering here sends any tap on the row area that no child consumes to the empty
        // onClick below.
        itemView.setOnClickListener(this);

        // Each lookup returns null if the inflated layout has no view with that id, so a row
        // layout only needs the ids its adapter touches. A cast throws if the view found is of a
        // different type.
        icon = (ImageView) itemView.findViewById(R.id.icon);
        appName = (TextView) itemView.findViewById(R.id.app_name);
        tab1Background = (LinearLayout) itemView.findViewById(R.id.tab1_background);
        tab1Click = (LinearLayout) itemView.findViewById(R.id.tab1_click);
        blickNew = (ImageView) itemView.findViewById(R.id.blick_new);
        rate = (TextView) itemView.findViewById(R.id.rate);
        size = (TextView) itemView.findViewById(R.id.size);

        ratings = new ArrayList<>();
        ratings.add(4.1f);
        ratings.add(3.6f);
        ratings.add(4.3f);
        ratings.add(3.3f);
        ratings.add(4.4f);
        ratings.add(4.9f);
        ratings.add(3.1f);
        ratings.add(3.2f);
        ratings.add(4.2f);
        ratings.add(3.5f);
        ratings.add(4.7f);
        ratings.add(3.5f);
        ratings.add(4.5f);
        ratings.add(3.7f);
        ratings.add(4.5f);
        ratings.add(3.7f);
        ratings.add(4.9f);
        ratings.add(3.1f);
        ratings.add(4.2f);
        ratings.add(4.7f);
        ratings.add(3.8f);
        ratings.add(3.4f);
        ratings.add(4.0f);
        ratings.add(4.8f);
        ratings.add(3.0f);
        ratings.add(4.0f);
        ratings.add(2.0f);

        sizes = new ArrayList<>();
        sizes.add(9.4f);
        sizes.add(11.6f);
        sizes.add(12.0f);
        sizes.add(9.3f);
        sizes.add(15.4f);
        sizes.add(41.9f);
        sizes.add(13.1f);
        sizes.add(22.0f);
        sizes.add(5.2f);
        sizes.add(8.5f);
        sizes.add(33.7f);
        sizes.add(23.5f);
        sizes.add(21.5f);
        sizes.add(13.7f);
        sizes.add(11.5f);
        sizes.add(9.7f);
        sizes.add(4.9f);
        sizes.add(2.1f);
        sizes.add(8.2f);
        sizes.add(30.7f);
        sizes.add(33.8f);
        sizes.add(27.4f);
        sizes.add(18.0f);
        sizes.add(14.8f);
        sizes.add(24.0f);
        sizes.add(25.2f);
        sizes.add(3.9f);
    }

    /**
     * Taps that reach the row itself do nothing; opening a link is left to the listener each
     * adapter sets on tab1Click.
     */
    @Override
    public void onClick(View v) {
    }

}
