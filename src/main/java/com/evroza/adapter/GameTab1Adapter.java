/*
 * Shows three rows built from ExitActivity's top5Names, top5Icons and top5Links, each with a name,
 * a Glide icon, a random size and rating badge, and a tap that opens its link with ACTION_VIEW.
 * The count is fixed, so each list needs at least three entries or get throws.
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

public class GameTab1Adapter extends RecyclerView.Adapter{

    private Context context;

    public GameTab1Adapter(Context context) {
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

    public void bindItem(AppViewHolder holder, final int position){

        // A new Random is made on each bind. mbSize 0 keeps the old size text, and otherwise 5
        // gives "5M". Only majorRate 3 or 4 sets a rating, for example 4 and 0 give " 4.0 | ".
        Random prand = new Random();
        int mbSize = prand.nextInt(20);
        if(!(mbSize == 0 || mbSize == 0)) {
            holder.size.setText(mbSize+"M");
        }

        int majorRate = prand.nextInt(5);
        int minorRate = prand.nextInt(9);
        if(!(majorRate == 0 || majorRate == 1 || majorRate == 2)) {
            holder.rate.setText(" "+majorRate+"."+minorRate+" | ");
        }

        holder.appName.setText(ExitActivity.top5Names.get(position));

        Glide.with(context).load(ExitActivity.top5Icons.get(position))
                .dontAnimate()
                .placeholder(R.drawable.lib_exit_app_default_icon)
                .into(holder.icon);

        holder.tab1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                // The link is read when the row is clicked, so later changes to top5Links are
                // picked up.
                linkIntent.setData(Uri.parse(ExitActivity.top5Links.get(position)));
                context.startActivity(linkIntent);
            }
        });
    }

    public AppViewHolder buildViewHolder(ViewGroup parentView, int cardType) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        // With a null parent, the root's layout_ attributes are dropped, and RecyclerView supplies
        // default params.
        View itemViews = inflater.inflate(R.layout.lib_game_tab1_recycle_adapter, null);
        AppViewHolder viewHolder = new AppViewHolder(itemViews);
        return viewHolder;
    }
}
