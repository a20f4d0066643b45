/*
 * Builds the apps screen from fragment_apps and wires it up once per view inside onCreateView.
 * Three tappable layouts each write a fixed number into the static AdLauncher.moreAppsListNumber
 * and then launch MoreAppActivity. Three RecyclerViews are each filled by their own adapter. The
 * fields only keep the views and adapters made there. Because the number is static and other
 * screens write the same field, its value is whatever the most recent tap wrote.
 */
package com.evroza.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evroza.AdLauncher;
import com.evroza.adapter.AppTab1Adapter;
import com.evroza.adapter.AppTab2Adapter;
import com.evroza.adapter.HomeTab4Adapter;
import com.evroza.mylibrary.MoreAppActivity;
import com.evroza.mylibrary.R;

/**
 * Screen with three fixed buttons and three lists. Each button stores its own number in
 * AdLauncher.moreAppsListNumber and then opens MoreAppActivity.
 */
public class AppsFragment extends Fragment {
    private RecyclerView topRecycler;
    private RecyclerView middleRecycler;
    private RecyclerView bottomRecycler;

    private AppTab1Adapter topAdapter;
    private AppTab2Adapter middleAdapter;
    private HomeTab4Adapter bottomAdapter;

    /**
     * Bound to app_name_app, app_name_app1 and app_name_app2, and kept only so click listeners can
     * be attached.
     */
    private RelativeLayout firstAppLayout, secondAppLayout, thirdAppLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate Layout
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        //Button
        firstAppLayout = (RelativeLayout) view.findViewById(R.id.app_name_app);
        // The listener is an anonymous inner class, so getActivity() runs at tap time and uses
        // whichever activity hosts the fragment then.
        firstAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set before the intent is built. Anything that reads moreAppsListNumber after the
                // tap sees 1 for this button, and 2 or 3 for the other two.
                AdLauncher.moreAppsListNumber = 1;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });
        // Same steps as the first button, except that it writes 2.
        secondAppLayout = (RelativeLayout) view.findViewById(R.id.app_name_app1);
        secondAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLauncher.moreAppsListNumber = 2;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });
        // Same steps again, writing 3, which is the highest number this screen sets.
        thirdAppLayout = (RelativeLayout) view.findViewById(R.id.app_name_app2);
        thirdAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLauncher.moreAppsListNumber = 3;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });
        //More Apps Tab1
        topRecycler = (RecyclerView) view.findViewById(R.id.recycle_tab1);
        // Only a context is passed, so the adapter decides for itself what it lists.
        topAdapter = new AppTab1Adapter(getContext());
        topRecycler.setAdapter(topAdapter);
        topRecycler.setItemAnimator(new DefaultItemAnimator());

        //More Apps Tab2
        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 3);
        middleRecycler = (RecyclerView) view.findViewById(R.id.recycle_tab2);
        middleAdapter = new AppTab2Adapter(getContext());
        middleRecycler.setLayoutManager(lLayout);
        middleRecycler.setAdapter(middleAdapter);
        middleRecycler.setItemAnimator(new DefaultItemAnimator());

        //More Apps Tab3
        bottomRecycler = (RecyclerView) view.findViewById(R.id.recycle_tab3);
        // Single-column vertical list, the default orientation of LinearLayoutManager.
        bottomRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        bottomAdapter = new HomeTab4Adapter(getContext());
        bottomRecycler.setAdapter(bottomAdapter);
        bottomRecycler.setItemAnimator(new DefaultItemAnimator());

        // Inflating with attachToRoot false leaves attaching to the fragment manager, which adds
        // this view to container itself.
        return view;
    }
}
