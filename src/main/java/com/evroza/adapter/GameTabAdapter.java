/*
 * Lists the ExitActivity top7 apps in a RecyclerView. The item count comes from top7Icons, and
 * each bind fills the name, icon and tap-to-open link from top7Names, top7Icons and top7Links at
 * the same position, so those lists need at least as many entries as top7Icons. The size and
 * rating labels are drawn from Random on every bind, so they change whenever a row is rebound.
 * Holders come from createAppViewHolder, which inflates the row layout and wraps it in
 * AppViewHolder.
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

public class GameTabAdapter extends RecyclerView.Adapter {
    private Context context;

    public GameTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return ExitActivity.top7Icons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createAppViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here always returns an AppViewHolder.
        this.bindItem((AppViewHolder) holder, position);
    }

    public void bindItem(AppViewHolder application_viewholder, final int position) {
        application_viewholder.appName.setText(ExitActivity.top7Names.get(position));
        Random random = new Random();
        // nextInt(20) gives 0 to 19, so a draw of 7 shows "7M". A draw of 0 sets nothing, and the
        // label keeps the text it already had.
        int sizeWhole = random.nextInt(20);


        if (sizeWhole != 0) {
            if (sizeWhole != 0) {
                application_viewholder.size.setText(String.valueOf(sizeWhole) + "M");
            }
        }
        // The whole part is 0 to 4 and the fraction 0 to 8. Only whole parts 3 and 4 are written,
        // so a draw of 4 and 6 gives " 4.6 | ", and any shown value lies between 3.0 and 4.8.
        int ratingWhole = random.nextInt(5);
        int ratingFraction = random.nextInt(9);
        if (ratingWhole != 0) {
            if (ratingWhole != 1) {
                if (ratingWhole != 2) {
                    application_viewholder.rate.setText(" " + String.valueOf(ratingWhole) + "." + ratingFraction + " | ");
                }
            }
        }
        Glide.with(this.context)
                .load(ExitActivity.top7Icons.get(position))
                .dontAnimate()
                .placeholder(R.drawable.lib_exit_app_default_icon)
                .into(application_viewholder.icon);

        // The listener captures position as it was at this bind. Rebinding the holder replaces the
        // listener.
        application_viewholder.tab1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the stored link lets the system choose an app to open it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ExitActivity.top7Links.get(position)));
                    context.startActivity(intent);
            }
        });
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent and not attached here; RecyclerView attaches it
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_game_tab4_recycle_adapter, null);
        return new AppViewHolder(itemView);
    }
}
