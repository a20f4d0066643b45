package com.evroza.mylibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.evroza.adapter.HomeTabSwitchAdapter;
import com.evroza.adapter.MoreTab2Adapter;
import com.evroza.banner.BannerFragment;

/**
 * Opened by the numbered buttons in the fragments. Shows a banner ad and two vertical lists.
 */
public class MoreAppActivity extends AppCompatActivity {
    private RecyclerView topRecycler, bottomRecycler;

    private HomeTabSwitchAdapter topAdapter;
    private MoreTab2Adapter bottomAdapter;
    private String position;

    private void showBannerFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.myContainer_fbBanner, fragment)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app_actvity);
        // Show FB BannerAd Fragment
        BannerFragment adMob = new BannerFragment();
        // A new banner fragment is handed to R.id.myContainer_fbBanner on the first onCreate only;
        // after recreation the fragment manager restores the one it had.
        if (savedInstanceState == null) {
            showBannerFragment(adMob);
        }

        //Switch Tab Intent
        Intent intent = getIntent();
        // The fragment buttons build this intent with no extras, so in that case position is null.
        // The log then prints the text "null" because of the string concatenation.
        position = intent.getStringExtra("pos");
        Log.w("sbg500", "" + position);

        //More Apps Tab1
        topRecycler = (RecyclerView) findViewById(R.id.recycle_tab1);
        // Both lists are given the application context; their adapters get this activity, which
        // starts the links.
        topRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        topAdapter = new HomeTabSwitchAdapter(this);
        topRecycler.setAdapter(topAdapter);
        topRecycler.setItemAnimator(new DefaultItemAnimator());

        //More Apps Tab2
        bottomRecycler = (RecyclerView) findViewById(R.id.recycle_tab2);
        bottomRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        bottomAdapter = new MoreTab2Adapter(this);
        bottomRecycler.setAdapter(bottomAdapter);
        bottomRecycler.setItemAnimator(new DefaultItemAnimator());

    }
}
