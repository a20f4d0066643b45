/*
 * Lists every app from the ExitActivity "all" lists in a RecyclerView. The item count is the size
 * of allIcons, and each bind reads allNames, allIcons and allLinks at the same position, so
 * allNames and allLinks must be at least as long as allIcons. Each bind also draws fresh random
 * size and rating labels, so they vary between rebinds. Tapping tab1Click opens that row's link
 * with an ACTION_VIEW intent.
 */
package com.evroza.adapter;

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

public class MoreTab2Adapter extends RecyclerView.Adapter {
    private Context context;

    public MoreTab2Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count follows allIcons, so a shorter allNames or allLinks throws at get.
        return ExitActivity.allIcons.size();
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

        //random used to show size and rating of application
        Random random = new Random();

        // 0 to 19; a value of 6 shows "6M", and 0 leaves the label as it was.
        int sizeWhole = random.nextInt(20);

        if (sizeWhole != 0) {
            if (sizeWhole != 0) {
                application_viewholder.size.setText(String.valueOf(sizeWhole) + "M");
            }
        }
        // A whole part of 3 or 4 with a fraction of 0 to 8 is written, e.g. " 3.3 | "; other whole
        // parts leave the label unchanged.
        int ratingWhole = random.nextInt(5);
        int ratingFraction = random.nextInt(9);
        if (ratingWhole != 0) {
            if (ratingWhole != 1) {
                if (ratingWhole != 2) {
                    application_viewholder.rate.setText(" " + String.valueOf(ratingWhole) + "." + ratingFraction + " | ");
                }
            }
        }
        application_viewholder.appName.setText(ExitActivity.allNames.get(position));

        Glide.with(context)
                .load(ExitActivity.allIcons.get(position))
                .dontAnimate()
                .placeholder(R.drawable.lib_exit_app_default_icon)
                .into(application_viewholder.icon);

        // Each bind sets a fresh listener holding this position, so a recycled holder opens its
        // current row's link.
        application_viewholder.tab1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ExitActivity.allLinks.get(position)));
                context.startActivity(intent);
            }
        });
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent and wrapped in AppViewHolder, which finds its child
        // views once.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_more_tab2_recycle_adapter,null);
        return new AppViewHolder(itemView);
    }
}
