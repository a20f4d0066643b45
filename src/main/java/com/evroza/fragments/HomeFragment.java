/*
 * Builds the home screen. onCreateView adds a banner fragment to the activity's container and
 * wires three buttons that store 1 to 3 in AdLauncher.moreAppsListNumber before opening
 * MoreAppActivity. It also fills four RecyclerViews and binds a banner pager to a TabLayout
 * indicator. The pager's pages and their tap targets come from the static lists in ExitActivity. A
 * Timer started at the end of onCreateView moves the pager forward every three seconds until
 * onDestroyView cancels it. The timer and the view therefore share the same lifetime.
 */
package com.evroza.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.evroza.adapter.BannerPagerAdapter;
import com.evroza.adapter.HomeTab1Adapter;
import com.evroza.adapter.HomeTab2Adapter;
import com.evroza.adapter.HomeTab3Adapter;
import com.evroza.adapter.HomeTab4Adapter2;
import com.evroza.banner.BannerFragment;
import com.evroza.mylibrary.ExitActivity;
import com.evroza.mylibrary.MoreAppActivity;
import com.evroza.mylibrary.R;
import com.evroza.slider.ClickableViewPager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen: a banner ad container, three buttons that write 1 to 3 into AdLauncher.moreAppsListNumber,
 * four content lists, and a banner pager that advances itself.
 */
public class HomeFragment extends Fragment {
    private RecyclerView topRecycler, secondRecycler, thirdRecycler, fourthRecycler;

    private HomeTab1Adapter topAdapter;
    private HomeTab2Adapter secondAdapter;
    private HomeTab3Adapter thirdAdapter;
    private HomeTab4Adapter2 fourthAdapter;

    //Main Slider
    private ClickableViewPager bannerPager;

    //Main Slider Indicator
    private TabLayout tabLayout;

    //More buttons
    private RelativeLayout firstMoreButton, secondMoreButton, thirdMoreButton;

    //Auto Slide Timer, cancelled with the view
    private Timer timer;

    /**
     * The banner goes through the activity's fragment manager, not a child manager. So it belongs
     * to the activity, and R.id.myContainer_fbBanner is looked up in the activity's view
     * hierarchy.
     */
    private void showBannerFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.myContainer_fbBanner, fragment)
                .commit();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate Layout
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        //Banner Ad
        BannerFragment adMob = new BannerFragment();
        // A new BannerFragment is created and handed over every time this view is built.
        showBannerFragment(adMob);
        //More buttons
        firstMoreButton = (RelativeLayout) view.findViewById(R.id.home_more1);
        // Each More button writes its own number, 1, 2 or 3, to the shared static field and then
        // starts MoreAppActivity.
        firstMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLauncher.moreAppsListNumber = 1;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });
        secondMoreButton = (RelativeLayout) view.findViewById(R.id.home_more2);
        secondMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLauncher.moreAppsListNumber = 2;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });
        thirdMoreButton = (RelativeLayout) view.findViewById(R.id.home_more3);
        thirdMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLauncher.moreAppsListNumber = 3;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });

        //Home Content Tab1
        topRecycler = (RecyclerView) view.findViewById(R.id.recycle_tab1);
        // This is the only adapter here that receives getActivity() as a second argument.
        topAdapter = new HomeTab1Adapter(getContext(), getActivity());
        topRecycler.setAdapter(topAdapter);
        topRecycler.setItemAnimator(new DefaultItemAnimator());

        //Home Content Tab2
        secondRecycler = (RecyclerView) view.findViewById(R.id.recycle_tab2);
        secondAdapter = new HomeTab2Adapter(getContext());
        secondRecycler.setAdapter(secondAdapter);
        secondRecycler.setItemAnimator(new DefaultItemAnimator());

        //Home Content Tab3
        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 3);
        // Three columns; with five items, for example, the rows hold 3 and 2.
        thirdRecycler = (RecyclerView) view.findViewById(R.id.recycle_tab3);
        thirdAdapter = new HomeTab3Adapter(getContext());
        thirdRecycler.setLayoutManager(lLayout);
        thirdRecycler.setAdapter(thirdAdapter);
        thirdRecycler.setItemAnimator(new DefaultItemAnimator());

        //Home Content Tab4
        fourthRecycler = (RecyclerView) view.findViewById(R.id.recycle_tab4);
        // A plain vertical list, one item per row.
        fourthRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        fourthAdapter = new HomeTab4Adapter2(getContext());
        fourthRecycler.setAdapter(fourthAdapter);
        fourthRecycler.setItemAnimator(new DefaultItemAnimator());

        //Banner Horizontal
        bannerPager = (ClickableViewPager) view.findViewById(R.id.pager);
        tabLayout = (TabLayout) view.findViewById(R.id.indicator);
        // The pager adapter receives the activity. The number of pages it reports sets how many
        // dots setupWithViewPager creates below.
        BannerPagerAdapter adapter = new BannerPagerAdapter(getActivity());
        bannerPager.setAdapter(adapter);
        // Ties the indicator dots to the pager, so swipes and automatic moves both update the
        // selected dot.
        tabLayout.setupWithViewPager(bannerPager);

        bannerPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The tapped page index is used directly as an index into ExitActivity.allLinks.
                // For example, tapping the third page (position 2) opens allLinks.get(2) with
                // ACTION_VIEW.
                intent.setData(Uri.parse(ExitActivity.allLinks.get(position)));
                startActivity(intent);
            }
        });
        //Auto Slide Timer
        timer = new Timer();
        // The first move comes 3000 ms after the view is built, then one every 3000 ms at a fixed
        // rate.
        timer.scheduleAtFixedRate(new AutoSlideTask(), 3000, 3000);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops further ticks; a tick already running is allowed to finish. Each
        // onCreateView makes a fresh Timer, so without this every rebuilt view would leave another
        // timer running.
        timer.cancel();
        super.onDestroyView();
    }

    /**
     * TimerTask.run executes on the Timer's background thread, so the pager is only touched inside
     * runOnUiThread.
     */
    private class AutoSlideTask extends TimerTask {
        @Override
        public void run() {
            // If the fragment has been detached, getActivity() returns null. The resulting
            // exception is dropped by the empty catch, and that tick does nothing.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The wrap point comes from ExitActivity.allNames. With four names the
                        // pages go 0, 1, 2, 3, then back to 0. If the list is empty, size minus 1
                        // is -1, so the else branch always sets item 0.
                        if (bannerPager.getCurrentItem() < ExitActivity.allNames.size() - 1) {
                            bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                        } else {
                            bannerPager.setCurrentItem(0);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }
}
