/*
 * Shows three rows whose source is chosen at bind time by a static switch on AdLauncher. Each bind
 * first draws random size and rating labels, then reads AdLauncher.moreAppsListNumber and fills
 * the name, icon and tap-to-open link from the matching ExitActivity lists. The switch is read on
 * every bind, so rows bound after it changes take the new lists, while rows already on screen keep
 * the old ones until rebound. Any value other than 1, 2 or 3 sets no name, icon or listener, so
 * the row keeps whatever the layout or an earlier bind left. It inflates the same row layout as
 * HomeTab4Adapter2.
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
import com.evroza.AdLauncher;
import com.evroza.mylibrary.ExitActivity;
import com.evroza.mylibrary.R;

import java.util.Random;

/**
 * Three rows whose source lists are picked at bind time by AdLauncher.moreAppsListNumber: 1 uses top1, 2
 * uses top2, 3 uses top3. The chosen lists need at least three entries.
 */
public class HomeTabSwitchAdapter extends RecyclerView.Adapter {
    private Context context;

    public HomeTabSwitchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count stays at 3 whichever list is selected.
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createAppViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.bindItem((AppViewHolder) holder, position);
    }

    public void bindItem(AppViewHolder application_viewholder, final int position) {

        Random random = new Random();

        // A draw of 1 to 19 is shown, e.g. "3M". A draw of 0 leaves the label unchanged.
        int sizeWhole = random.nextInt(20);


        if (sizeWhole != 0) {
            if (sizeWhole != 0) {
                application_viewholder.size.setText(String.valueOf(sizeWhole) + "M");
            }
        }
        // Only whole parts 3 and 4 write a rating. For example, 4 and 1 give " 4.1 | ", and 0 to 2
        // leave the old text.
        int ratingWhole = random.nextInt(5);
        int ratingFraction = random.nextInt(9);
        if (ratingWhole != 0) {
            if (ratingWhole != 1) {
                if (ratingWhole != 2) {
                    application_viewholder.rate.setText(" " + String.valueOf(ratingWhole) + "." + ratingFraction + " | ");
                }
            }
        }


        // This static value is read on each bind rather than stored, so changing it affects every
        // later bind.
        if (AdLauncher.moreAppsListNumber == 1) {
            application_viewholder.appName.setText(ExitActivity.top1Names.get(position));
            Glide.with(context)
                    .load(ExitActivity.top1Icons.get(position))
                    .dontAnimate()
                    .placeholder(R.drawable.lib_exit_app_default_icon)
                    .into(application_viewholder.icon);

            // The listener reads top1Links at click time with the captured position, so the list
            // must still have that index when tapped.
            application_viewholder.tab1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ExitActivity.top1Links.get(position)));
                    context.startActivity(intent);
                }
            });

        } else if (AdLauncher.moreAppsListNumber == 2) {
            application_viewholder.appName.setText(ExitActivity.top2Names.get(position));
            Glide.with(context)
                    .load(ExitActivity.top2Icons.get(position))
                    .dontAnimate()
                    .placeholder(R.drawable.lib_exit_app_default_icon)
                    .into(application_viewholder.icon);

            // The listener opens top2Links at the captured position.
            application_viewholder.tab1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ExitActivity.top2Links.get(position)));
                    context.startActivity(intent);
                }
            });

        } else if (AdLauncher.moreAppsListNumber == 3) {
            application_viewholder.appName.setText(ExitActivity.top3Names.get(position));
            Glide.with(context)
                    .load(ExitActivity.top3Icons.get(position))
                    .dontAnimate()
                    .placeholder(R.drawable.lib_exit_app_default_icon)
                    .into(application_viewholder.icon);


            // The listener opens top3Links at the captured position.
            application_viewholder.tab1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ExitActivity.top3Links.get(position)));
                    context.startActivity(intent);
                }
            });
        }

    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent; RecyclerView attaches it when the holder is used.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_home_tab4_recycle_adapter,null);
        return new AppViewHolder(itemView);
    }
}
