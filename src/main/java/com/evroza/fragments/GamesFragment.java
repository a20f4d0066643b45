/*
 * Builds the games screen from fragment_games. Three tappable layouts store 1, 2 or 3 in the
 * shared static AdLauncher.moreAppsListNumber and open MoreAppActivity. Three RecyclerViews show
 * the game lists, one adapter per list. The button handling matches the apps screen, down to the
 * same view ids and numbers, so whatever later reads the field cannot tell which screen the tap
 * came from.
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
import com.evroza.adapter.GameTab1Adapter;
import com.evroza.adapter.GameTab2Adapter;
import com.evroza.adapter.GameTabAdapter;
import com.evroza.mylibrary.MoreAppActivity;
import com.evroza.mylibrary.R;

public class GamesFragment extends Fragment {
    private RecyclerView topRecycler;
    private RecyclerView middleRecycler;
    private RecyclerView bottomRecycler;

    private GameTab1Adapter topAdapter;
    private GameTab2Adapter middleAdapter;
    private GameTabAdapter bottomAdapter;

    /**
     * References to the three buttons, filled in onCreateView; nothing reads them after the
     * listeners are set.
     */
    private RelativeLayout firstAppLayout, secondAppLayout, thirdAppLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate Layout
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        //Button
        firstAppLayout = (RelativeLayout) view.findViewById(R.id.app_name_app);
        // The field is written before startActivity, so the value is already in place when the new
        // activity starts.
        firstAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLauncher.moreAppsListNumber = 1;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });
        // Writes 2; otherwise identical to the first button.
        secondAppLayout = (RelativeLayout) view.findViewById(R.id.app_name_app1);
        secondAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLauncher.moreAppsListNumber = 2;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });
        // Writes 3; otherwise identical to the first button.
        thirdAppLayout = (RelativeLayout) view.findViewById(R.id.app_name_app2);
        thirdAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLauncher.moreAppsListNumber = 3;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });
        //Games Tab1
        topRecycler = (RecyclerView) view.findViewById(R.id.recycle_tab1);
        // Constructed with a context only; the items come from inside GameTab1Adapter.
        topAdapter = new GameTab1Adapter(getContext());
        topRecycler.setAdapter(topAdapter);
        topRecycler.setItemAnimator(new DefaultItemAnimator());

        //Games Tab2
        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 3);
        middleRecycler = (RecyclerView) view.findViewById(R.id.recycle_tab2);
        middleAdapter = new GameTab2Adapter(getContext());
        middleRecycler.setLayoutManager(lLayout);
        middleRecycler.setAdapter(middleAdapter);
        middleRecycler.setItemAnimator(new DefaultItemAnimator());

        //Games Tab3
        bottomRecycler = (RecyclerView) view.findViewById(R.id.recycle_tab3);
        // Uses getActivity() as the context here, while the adapters get getContext(), which is
        // the same host activity while the fragment is attached.
        bottomRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        bottomAdapter = new GameTabAdapter(getContext());
        bottomRecycler.setAdapter(bottomAdapter);
        bottomRecycler.setItemAnimator(new DefaultItemAnimator());

        // The layout was inflated with attachToRoot false, so the fragment manager does the
        // attaching.
        return view;
    }
}
