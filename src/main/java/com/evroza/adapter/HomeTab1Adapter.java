/*
 * Shows the first three ExitActivity top1 apps as fixed rows. Each row gets randomly drawn size
 * and rating labels, its name and icon, a tap that opens the app's link, and a background colour
 * picked by position. The count is hard-coded to 3, so top1Names, top1Icons and top1Links must
 * each hold at least three entries or binding throws. Clicks start the link through the Activity
 * given to the constructor, while Glide loads through the Context.
 */
package com.evroza.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.evroza.mylibrary.ExitActivity;
import com.evroza.mylibrary.R;

import java.util.Random;

public class HomeTab1Adapter extends RecyclerView.Adapter {
    private Context context;
    private Activity activity;

    public HomeTab1Adapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not follow the list sizes.
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createAppViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((AppViewHolder) holder, position);
    }

    public void bindItem(AppViewHolder application_viewholder, final int position) {
        Random random = new Random();

        // A draw in 1 to 19 is shown, so 12 gives "12M". A draw of 0 leaves the label unchanged.
        int sizeWhole = random.nextInt(20);
        if (sizeWhole != 0) {
            if (sizeWhole != 0) {
                application_viewholder.size.setText(String.valueOf(sizeWhole) + "M");
            }
        }
        // Only whole parts 3 and 4 pass the checks. For example, 3 and 5 give " 3.5 | ", and for 0
        // to 2 the label keeps its previous text.
        int ratingWhole = random.nextInt(5);
        int ratingFraction = random.nextInt(9);
        if (ratingWhole != 0) {
            if (ratingWhole != 1) {
                if (ratingWhole != 2) {
                    application_viewholder.rate.setText(" " + String.valueOf(ratingWhole) + "." + ratingFraction + " | ");
                }
            }
        }

        application_viewholder.appName.setText(ExitActivity.top1Names.get(position));

        Glide.with(context)
                .load(ExitActivity.top1Icons.get(position))
                .dontAnimate()
                .placeholder(R.drawable.lib_exit_app_default_icon)
                .into(application_viewholder.icon);

        // Each bind sets a new listener that holds the current position, so a recycled holder
        // opens its new row's link.
        application_viewholder.tab1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ExitActivity.top1Links.get(position)));
                // The view intent is started from the Activity passed in, not from the Context.
                activity.startActivity(intent);
            }
        });

        // Position 0 is red, 1 is blue and 2 is violet. With the count fixed at 3, every row gets
        // one of these, so a reused holder always has its background reset.
        if (position == 0) {
            application_viewholder.tab1Background.setBackgroundResource(R.drawable.lib_exit_home_special_item_bg_red);
        } else if (position == 1) {
            application_viewholder.tab1Background.setBackgroundResource(R.drawable.lib_exit_home_special_item_bg_blue);
        } else if (position == 2) {
            application_viewholder.tab1Background.setBackgroundResource(R.drawable.lib_exit_home_special_item_bg_violet);
        }
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_home_tab1_recycle_adapter, null);
        return new AppViewHolder(itemView);
    }
}
