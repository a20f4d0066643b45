/*
 * Fills a RecyclerView with entries from ExitActivity's static lists. Each row gets a name, a
 * Glide-loaded icon, a random size and rating badge made at bind time, and a tap that opens the
 * row's link with ACTION_VIEW. onCreateViewHolder and onBindViewHolder pass work to
 * buildViewHolder and bindItem. bindItem also starts a blink loop on the row's marker image that
 * keeps toggling on the main thread.
 */
package com.evroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evroza.mylibrary.ExitActivity;
import com.evroza.mylibrary.R;

import java.util.Random;

/**
 * Always shows three rows from top2Names, top2Icons and top2Links. Each list needs at least three
 * entries, or get throws.
 */
public class AppTab1Adapter extends RecyclerView.Adapter{

    private Context context;

    public AppTab1Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return buildViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((AppViewHolder)viewHolder, position);
    }

    /**
     * Toggles visibility every 500 ms, and each toggle posts the next. Every bind of a holder
     * starts another chain, which ends the view's earlier one; a chain also ends once its view is
     * off the window.
     */
    private void blinkImage(final ImageView imageView) {
        // The handler is created on the calling thread. The first call comes from bindItem on the
        // main thread, and each later call comes from a runnable posted to the previous handler,
        // so every toggle runs there.
        final Handler handler = new Handler();
        final Object chain = new Object();
        imageView.setTag(chain);
        // A new background thread is used only to sleep 500 ms, so the UI thread is not blocked;
        // the toggle itself is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {}
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView.getTag() != chain || !imageView.isAttachedToWindow()) {
                            return;
                        }
                        imageView.setVisibility(imageView.getVisibility() == View.VISIBLE ? View.INVISIBLE:View.VISIBLE);
                        blinkImage(imageView);
                    }
                });
            }
        }).start();
    }

    public void bindItem(AppViewHolder holder, final int position){

        // mark as new - blinking
        blinkImage(holder.blickNew);

        // A new Random is made on each bind, so a row shows different numbers whenever it is
        // rebound, for example after scrolling.
        Random prand = new Random();
        // mbSize is 0..19, and 0 skips setText, leaving the layout's or a previous bind's text.
        // Example: 7 gives "7M".
        int mbSize = prand.nextInt(20);
        if(!(mbSize == 0 || mbSize == 0)) {
            holder.size.setText(mbSize+"M");
        }

        // majorRate is 0..4 and minorRate is 0..8. Only majorRate 3 or 4 is shown, for example 4
        // and 6 give " 4.6 | "; lower values keep the old text.
        int majorRate = prand.nextInt(5);
        int minorRate = prand.nextInt(9);
        if(!(majorRate == 0 || majorRate == 1 || majorRate == 2)) {
            holder.rate.setText(" "+majorRate+"."+minorRate+" | ");
        }

        holder.appName.setText(ExitActivity.top2Names.get(position));

        Glide.with(context).load(ExitActivity.top2Icons.get(position))
                .dontAnimate()
                .placeholder(R.drawable.lib_exit_app_default_icon)
                .into(holder.icon);

        holder.tab1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                // top2Links is read at click time, not at bind time, so a change to that list
                // after binding is picked up.
                linkIntent.setData(Uri.parse(ExitActivity.top2Links.get(position)));
                context.startActivity(linkIntent);
            }
        });
    }

    public AppViewHolder buildViewHolder(ViewGroup parentView, int cardType) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        // With a null parent, the root's layout_ attributes from the XML are dropped, and
        // RecyclerView supplies default layout params.
        View itemViews = inflater.inflate(R.layout.lib_app_tab1_recycle_adapter, null);
        AppViewHolder viewHolder = new AppViewHolder(itemViews);
        return viewHolder;
    }
}
