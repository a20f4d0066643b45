/*
 * Runs a start screen that loads a JSON configuration of ad unit ids, links, a day counter and app
 * lists, then builds a three-tab pager from it. onCreate clears the shared static lists. With a
 * connection it calls fetchConfig, which caches the raw answer, parses a success answer and arms a
 * seven-second fallback; without one it goes straight to handleResponse with the cached file or
 * the bundled offline.json. Both parse paths fill the public static fields and lists, run
 * padAppLists, then attach the Games, Home and Apps fragments. The start button updates video
 * counters, shows a privacy dialog until it is accepted, and hands off to AdLauncher with the
 * class named in preferences; back presses toggle an exit panel.
 */
package com.evroza.mylibrary;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.onesignal.OneSignal;
import com.evroza.AdLauncher;
import com.evroza.fragments.AppsFragment;
import com.evroza.fragments.GamesFragment;
import com.evroza.fragments.HomeFragment;
import com.evroza.network.RequestManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The configuration values below are static, so they outlive this activity. A later instance
 * starts from whatever an earlier parse or the error listener left, except for the lists that
 * onCreate clears.
 */
public class ExitActivity extends AppCompatActivity {
    public ViewPager pager;
    /**
     * Both stay null until a parse assigns them from "privacy_policy" and "more_app" in the data
     * object.
     */
    public static String privacyPolicyUrl, moreAppUrl;
    /**
     * Read with getInt from "ad_counter". Android's org.json getter also accepts a numeric string
     * such as "4" and throws on anything else, which sends handleResponse to its asset retry.
     */
    public static int adCounter = 0;
    public static String appId;
    /**
     * Ad unit ids are filled from the data object by either parse path and hold their last
     * assigned value for the rest of the process.
     */
    public static String interstitialAd;
    public static String rewardVideoAd;
    public static String bannerAd;
    public static String nativeAd;
    public static String facebookInterstitialAd;
    public static String facebookRewardVideoAd;
    public static String facebookBannerAd;
    public static String facebookNativeAd;

    /**
     * Opened by the privacy dialog's Read More link. While it is null, Uri.parse throws, and the
     * catch around the intent shows a toast instead.
     */
    private String termsUrl;
    private TabLayout tabs;

    /**
     * Preferences file "X1". It is read for main_class, virsioncode, skip_dialog and splash_not,
     * and written through the static editor by the start flow and the exit panel.
     */
    private SharedPreferences prefs;
    /**
     * Kept as the raw string from "day_counter"; updateVideoCounters converts it with
     * Integer.valueOf on each call.
     */
    private String dayCounter;
    /**
     * Static, and replaced by each onCreate with an editor for that instance's "X1" prefs, so
     * every listener writes through the newest instance's editor.
     */
    public static SharedPreferences.Editor editor;
    /**
     * A static flag flipped by every onCreate: from 0 it becomes 1 and shows topPanel1, and from 1
     * it becomes 0 and shows topPanel2. While it is 1, the back key only shows a toast. Accepting
     * the privacy dialog, or a start click after acceptance, sets it back to 0. Example: a first
     * launch sets 1, and if the activity is recreated before Start is pressed, the second onCreate
     * flips it to 0 and shows topPanel2.
     */
    public static int panelState= 0;
    private Dialog privacyDialog;
    /**
     * Both go into the POST form built by getParams: packageName from the context, and versionCode
     * from the "virsioncode" preference.
     */
    private String packageName, versionCode;
    /**
     * Resolved in onCreate with Class.forName on the "main_class" preference. If loading fails,
     * the exception is only printed and the field stays null, and that null is what reaches
     * AdLauncher.showAdThenOpen.
     */
    private Class<?> mainClass;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    private TextView startText;
    /**
     * It is 0 while no answer has been handled. fetchConfig's listener and the seven-second
     * fallback both set it to 1, so whichever runs first claims the load. Volley delivers to the
     * main thread, where the Handler also runs, so the check and the set need no locking.
     */
    private int loadState = 0;

    /**
     * Adds Games, Home and Apps in that order, which fixes tab positions 0, 1 and 2; the callers'
     * getTabAt calls, setCurrentItem(1) and the indicator switch depend on those positions. Each
     * isAdded check runs on a newly constructed fragment that no manager holds yet, so it returns
     * false and all three are added.
     */
    private void setupPager(ViewPager viewPager) {
        TabPagerAdapter viewPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        if (new GamesFragment().isAdded())
            return;
        viewPagerAdapter.addFragment(new GamesFragment());
        if (new HomeFragment().isAdded())
            return;
        viewPagerAdapter.addFragment(new HomeFragment());
        if (new AppsFragment().isAdded())
            return;
        viewPagerAdapter.addFragment(new AppsFragment());
        // The adapter is attached only after all three fragments are in its list, so getCount
        // reports 3 from the first layout pass.
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Keeps fragments in insertion order. getItem(position) returns the fragment at that index and
     * getCount() the count, so position must be below getCount().
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * Toggles between VISIBLE and INVISIBLE every 500 ms, so a full blink takes about one second.
     * INVISIBLE keeps the layout space, so nearby views do not shift. Each round sleeps on a new
     * thread and posts the toggle through a Handler bound to the calling thread. This must
     * therefore be called on the main thread, both because new Handler() needs a Looper and
     * because the toggle touches the view. Each toggle schedules the next until the activity is
     * destroyed.
     */
    private void blinkText(final TextView textView) {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is ignored, so the toggle is posted anyway and the
                    // blink goes on.
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        textView.setVisibility((textView.getVisibility()
                                == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
                        blinkText(textView);
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a support-library dialog. OK runs okClick, while Cancel passes a null listener and so
     * only closes the dialog.
     */
    private void showOkDialog(String message,
                              DialogInterface.OnClickListener okClick) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okClick)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Returns true only when fine location and camera are both granted. Storage is not checked
     * here, so a missing storage grant alone does not make checkPermissions ask again.
     */
    private boolean hasPermissions() {
        int result_location, result_camera;
        result_location = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        result_camera = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        return result_location == PackageManager.PERMISSION_GRANTED && result_camera == PackageManager.PERMISSION_GRANTED;
    }

    private void requestAppPermissions() {
        // Request code 200 is what onRequestPermissionsResult matches. The array order puts
        // location at grantResults[0] and camera at grantResults[1].
        ActivityCompat.requestPermissions(ExitActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    /**
     * Called with every raw server answer before it is parsed, so a non-success or malformed reply
     * also replaces the cache that the offline paths read later.
     */
    public void saveOfflineData(Context context, String data) {
        try {
            File appDirectory = context.getFilesDir();
            Log.w("sbg", appDirectory.getAbsolutePath());
            if (!appDirectory.exists()) {
                appDirectory.mkdirs();
            }
            File configFile = new File(appDirectory, "offline_data_ravido.txt");
            // FileWriter without an append flag truncates the file, so only the latest answer is
            // kept; append here just writes the whole string.
            FileWriter fileWriter = new FileWriter(configFile);
            fileWriter.append(data);
            fileWriter.flush();
            fileWriter.close();
            Log.w("sbg", configFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the cache keeps its previous content and a short toast reports the
            // failure.
            Toast.makeText(getApplicationContext(), "problem", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Parses a cached or bundled config answer and builds the tabs. Unlike fetchConfig, it does
     * not require "status" to be "success"; the key must exist, but its value is only logged. Any
     * exception, from a missing key to too few entries for padAppLists, drops the entries parsed
     * so far and parses the bundled offline.json once; a failure of that asset itself ends there.
     */
    @SuppressLint("WrongConstant")
    void handleResponse(String response) {
        Log.d("Response", response);
        // Hidden before parsing, so the spinner also goes away when the parse fails and the retry
        // runs.
        loadingImage.setVisibility(View.GONE);
        try {
            JSONObject obj = new JSONObject(response);
            Log.d("sbg",  obj.getString("status"));

            // Android's getString turns a nested object into its JSON text too, so "data" may hold
            // an object or a string containing one; either way it is parsed again on the next
            // line.
            String data = obj.getString("data");

            JSONObject obj1 = new JSONObject(data);
            appId = obj1.getString("app_id");

            interstitialAd = obj1.getString("interstitial");
            Log.w("ads", "online- admob_intrestial :- " + interstitialAd);

            rewardVideoAd = obj1.getString("reward_video");
            Log.w("ads", "online- admob_revoded_video :- " + rewardVideoAd);

            bannerAd = obj1.getString("banner");
            Log.w("ads", "online- admob_banner :- " + bannerAd);

            nativeAd = obj1.getString("native");
            dayCounter = obj1.getString("day_counter");

            Log.w("ads", "online- admob_nativeadvanced :- " + nativeAd);

            facebookInterstitialAd = obj1.getString("facebook_interstitial");
            Log.w("ads", "online - facebook_interstitial :- " + facebookInterstitialAd);

            facebookRewardVideoAd = obj1.getString("facebook_reward_video");
            Log.w("ads", "online - facebook_reward_video :- " + facebookRewardVideoAd);

            facebookBannerAd = obj1.getString("facebook_banner");
            Log.w("ads", "online - facebook_banner :- " + facebookBannerAd);

            facebookNativeAd = obj1.getString("facebook_native");
            Log.w("ads", "online - facebook_native :- " + facebookNativeAd);

            termsUrl = obj1.getString("terms");

            privacyPolicyUrl = obj1.getString("privacy_policy");

            moreAppUrl = obj1.getString("more_app");

            adCounter = obj1.getInt("ad_counter");

            // The app entries sit in "content" at the top level of the answer, beside "data"
            // rather than inside it.
            JSONArray contentArray = obj.getJSONArray("content");
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject jsonObjectInternalr = contentArray.getJSONObject(i);
                // currentTop is a static field and ends up holding the last entry's value. Only
                // "0" to "3" and "5" to "7" pick a category, so an entry with any other value,
                // such as "4", lands only in the combined lists.
                currentTop = jsonObjectInternalr.getString("top");

                if (currentTop.equals("0")) {
                    Log.w("sbg110", "" + jsonObjectInternalr.getString("app_name"));
                    top0Names.add(jsonObjectInternalr.getString("app_name"));
                    top0Icons.add(jsonObjectInternalr.getString("app_icon"));
                    top0Links.add(jsonObjectInternalr.getString("app_link"));
                } else if (currentTop.equals("1")) {
                    Log.w("sbg111", "" + jsonObjectInternalr.getString("app_link"));
                    top1Names.add(jsonObjectInternalr.getString("app_name"));
                    top1Icons.add(jsonObjectInternalr.getString("app_icon"));
                    top1Links.add((jsonObjectInternalr.getString("app_link")));
                } else if (currentTop.equals("2")) {
                    Log.w("sbg112", "" + jsonObjectInternalr.getString("app_name"));
                    top2Names.add(jsonObjectInternalr.getString("app_name"));
                    top2Icons.add(jsonObjectInternalr.getString("app_icon"));
                    top2Links.add(jsonObjectInternalr.getString("app_link"));
                } else if (currentTop.equals("3")) {
                    Log.w("sbg113", "" + jsonObjectInternalr.getString("app_name"));
                    top3Names.add(jsonObjectInternalr.getString("app_name"));
                    top3Icons.add(jsonObjectInternalr.getString("app_icon"));
                    top3Links.add(jsonObjectInternalr.getString("app_link"));
                } else if (currentTop.equals("5")) {
                    Log.w("sbg115", "" + jsonObjectInternalr.getString("app_name"));
                    top5Names.add(jsonObjectInternalr.getString("app_name"));
                    top5Icons.add(jsonObjectInternalr.getString("app_icon"));
                    top5Links.add(jsonObjectInternalr.getString("app_link"));
                } else if (currentTop.equals("6")) {
                    Log.w("sbg115", "" + jsonObjectInternalr.getString("app_name"));
                    top6Names.add(jsonObjectInternalr.getString("app_name"));
                    top6Icons.add(jsonObjectInternalr.getString("app_icon"));
                    top6Links.add(jsonObjectInternalr.getString("app_link"));
                } else if (currentTop.equals("7")) {
                    Log.w("sbg115", "" + jsonObjectInternalr.getString("app_name"));
                    top7Names.add(jsonObjectInternalr.getString("app_name"));
                    top7Icons.add(jsonObjectInternalr.getString("app_icon"));
                    top7Links.add(jsonObjectInternalr.getString("app_link"));
                }

                // Every entry, whatever its category, is appended to banners and the three all
                // lists, so index i of each refers to the i-th element of "content". An entry
                // lacking app_banner throws here after its category lists have already grown.
                banners.add(jsonObjectInternalr.getString("app_banner"));

                allNames.add(jsonObjectInternalr.getString("app_name"));
                allIcons.add(jsonObjectInternalr.getString("app_icon"));
                allLinks.add(jsonObjectInternalr.getString("app_link"));
            }
            Log.w("sagrosagro", "" + top1Names.size());
            // Runs before the pager is built, so the lists are padded by the time the tabs exist.
            // An index error here sends control to the catch below.
            padAppLists();

            pager = (ViewPager) findViewById(R.id.pager);
            setupPager(pager);
            tabs = (TabLayout) findViewById(R.id.tabs);
            tabs.setupWithViewPager(pager);
            // Position 1 is the Home fragment from setupPager, so the screen opens on the middle
            // tab. The selection listener is added only afterwards, so this initial selection does
            // not run it.
            pager.setCurrentItem(1);

            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = mInflater.inflate(R.layout.custome_tab_layout, null, false);
            LinearLayout gamesView = (LinearLayout) mView.findViewById(R.id.game);
            LinearLayout homeView = (LinearLayout) mView.findViewById(R.id.home);
            LinearLayout appsView = (LinearLayout) mView.findViewById(R.id.apps);

            // getTabAt returns a tab only for positions the adapter created, so these three calls
            // depend on setupPager adding all three fragments.
            tabs.getTabAt(0).setCustomView(gamesView);
            tabs.getTabAt(1).setCustomView(homeView);
            tabs.getTabAt(2).setCustomView(appsView);

            // On each selection the three indicator images are looked up again through the
            // activity's view tree. The chosen position gets its selected drawable while the other
            // two get plain ones, and a position outside 0 to 2 changes nothing.
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.w("sbg", "" + tab.getPosition());
                    int positon = tab.getPosition();
                    ImageView markImage_0 = (ImageView) findViewById(R.id.game_indicator_img);
                    ImageView markImage_1 = (ImageView) findViewById(R.id.home_indicator_img);
                    ImageView markImage_2 = (ImageView) findViewById(R.id.apps_indicator_img);
                    switch (positon) {
                        case 0:
                            markImage_0.setImageResource(R.drawable.main_tab_games_selected);
                            markImage_1.setImageResource(R.drawable.main_tab_home);
                            markImage_2.setImageResource(R.drawable.main_tab_apps);
                            break;
                        case 1:
                            markImage_0.setImageResource(R.drawable.main_tab_games);
                            markImage_1.setImageResource(R.drawable.main_tab_home_selected);
                            markImage_2.setImageResource(R.drawable.main_tab_apps);
                            break;
                        case 2:
                            markImage_0.setImageResource(R.drawable.main_tab_games);
                            markImage_1.setImageResource(R.drawable.main_tab_home);
                            markImage_2.setImageResource(R.drawable.main_tab_apps_selected);
                            break;

                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } catch (Exception e) {
            // Retries with the bundled asset whatever failed above, including layout lookups,
            // unless the asset is what failed or cannot be read.
            loadingImage.setVisibility(View.GONE);
            String asset = readAssetJson();
            // Comparing with response is what ends the recursion: when the asset itself fails to
            // parse, this catch runs with response equal to the asset and does nothing more.
            if (asset != null && !asset.equals(response)) {
                // Clears partly filled lists first. Example: if the fifth entry lacks app_icon,
                // four entries are already in the all lists and its name may sit in a category
                // list, so without clearing, the asset's entries would follow them.
                clearAppLists();
                handleResponse(asset);
            }
        }
    }

    /**
     * Sends a form-encoded POST of package_name and version_code to configUrl through Volley and
     * returns at once; results arrive later on the main thread through the listeners. The success
     * branch repeats handleResponse's parse but also demands status "success", so a change to
     * either parse must be made in both.
     */
    void fetchConfig(String configUrl) {
        StringRequest configRequest = new StringRequest(Request.Method.POST,
                configUrl,
                new Response.Listener<String>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(String response) {
                        saveOfflineData(getApplicationContext(), response);
                        // Setting loadState here stops the 7-second fallback below from loading
                        // offline data. The error listener leaves it at 0, so a failed request
                        // still gets the fallback after 7 seconds. A success answer that comes
                        // after the fallback has built the tabs is only cached, for the next start.
                        boolean late = loadState == 1;
                        loadState = 1;
                        Log.d("Response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A body that is not JSON, or has no status key, throws here into the
                            // catch below.
                            String status = obj.getString("status");

                            Log.d("sbg", status + "");
                            if (status.equals("success")) {
                                if (late) {
                                    return;
                                }
                                loadingImage.setVisibility(View.GONE);
                                String data = obj.getString("data");
                                JSONObject obj1 = new JSONObject(data);
                                appId = obj1.getString("app_id");
                                interstitialAd = obj1.getString("interstitial");
                                Log.w("ads", "online- admob_intrestial :- " + interstitialAd);
                                rewardVideoAd = obj1.getString("reward_video");
                                Log.w("ads", "online- admob_revoded_video :- " + rewardVideoAd);
                                bannerAd = obj1.getString("banner");
                                Log.w("ads", "online- admob_banner :- " + bannerAd);
                                nativeAd = obj1.getString("native");
                                dayCounter = obj1.getString("day_counter");
                                Log.w("ads", "online- admob_nativeadvanced :- " + nativeAd);
                                facebookInterstitialAd = obj1.getString("facebook_interstitial");
                                Log.w("ads", "online - facebook_interstitial :- " + facebookInterstitialAd);
                                facebookRewardVideoAd = obj1.getString("facebook_reward_video");
                                Log.w("ads", "online - facebook_reward_video :- " + facebookRewardVideoAd);
                                facebookBannerAd = obj1.getString("facebook_banner");
                                Log.w("ads", "online - facebook_banner :- " + facebookBannerAd);
                                facebookNativeAd = obj1.getString("facebook_native");
                                Log.w("ads", "online - facebook_native :- " + facebookNativeAd);
                                termsUrl = obj1.getString("terms");
                                privacyPolicyUrl = obj1.getString("privacy_policy");
                                moreAppUrl = obj1.getString("more_app");
                                adCounter = obj1.getInt("ad_counter");

                                // These appends rely on onCreate having cleared the static lists
                                // before the request was sent.
                                JSONArray contentArray = obj.getJSONArray("content");
                                for (int i = 0; i < contentArray.length(); i++) {
                                    JSONObject jsonObjectInternalr = contentArray.getJSONObject(i);
                                    currentTop = jsonObjectInternalr.getString("top");

                                    if (currentTop.equals("0")) {
                                        Log.w("sbg110", "" + jsonObjectInternalr.getString("app_name"));
                                        top0Names.add(jsonObjectInternalr.getString("app_name"));
                                        top0Icons.add(jsonObjectInternalr.getString("app_icon"));
                                        top0Links.add(jsonObjectInternalr.getString("app_link"));

                                    } else if (currentTop.equals("1")) {
                                        Log.w("sbg111", "" + jsonObjectInternalr.getString("app_link"));
                                        top1Names.add(jsonObjectInternalr.getString("app_name"));
                                        top1Icons.add(jsonObjectInternalr.getString("app_icon"));
                                        top1Links.add((jsonObjectInternalr.getString("app_link")));

                                    } else if (currentTop.equals("2")) {
                                        Log.w("sbg112", "" + jsonObjectInternalr.getString("app_name"));
                                        top2Names.add(jsonObjectInternalr.getString("app_name"));
                                        top2Icons.add(jsonObjectInternalr.getString("app_icon"));
                                        top2Links.add(jsonObjectInternalr.getString("app_link"));

                                    } else if (currentTop.equals("3")) {
                                        Log.w("sbg113", "" + jsonObjectInternalr.getString("app_name"));
                                        top3Names.add(jsonObjectInternalr.getString("app_name"));
                                        top3Icons.add(jsonObjectInternalr.getString("app_icon"));
                                        top3Links.add(jsonObjectInternalr.getString("app_link"));

                                    } else if (currentTop.equals("5")) {
                                        Log.w("sbg115", "" + jsonObjectInternalr.getString("app_name"));
                                        top5Names.add(jsonObjectInternalr.getString("app_name"));
                                        top5Icons.add(jsonObjectInternalr.getString("app_icon"));
                                        top5Links.add(jsonObjectInternalr.getString("app_link"));

                                    } else if (currentTop.equals("6")) {
                                        Log.w("sbg115", "" + jsonObjectInternalr.getString("app_name"));
                                        top6Names.add(jsonObjectInternalr.getString("app_name"));
                                        top6Icons.add(jsonObjectInternalr.getString("app_icon"));
                                        top6Links.add(jsonObjectInternalr.getString("app_link"));

                                    } else if (currentTop.equals("7")) {
                                        Log.w("sbg115", "" + jsonObjectInternalr.getString("app_name"));
                                        top7Names.add(jsonObjectInternalr.getString("app_name"));
                                        top7Icons.add(jsonObjectInternalr.getString("app_icon"));
                                        top7Links.add(jsonObjectInternalr.getString("app_link"));

                                    }
                                    Log.w("sbg114", "" + jsonObjectInternalr.getString("app_name"));
                                    banners.add(jsonObjectInternalr.getString("app_banner"));
                                    allNames.add(jsonObjectInternalr.getString("app_name"));
                                    allIcons.add(jsonObjectInternalr.getString("app_icon"));
                                    allLinks.add(jsonObjectInternalr.getString("app_link"));
                                }
                                // Too few entries for a short category makes padAppLists throw
                                // here, and the catch then resets loadState so the fallback parses
                                // offline data.
                                padAppLists();
                                pager = (ViewPager) findViewById(R.id.pager);
                                setupPager(pager);
                                tabs = (TabLayout) findViewById(R.id.tabs);
                                tabs.setupWithViewPager(pager);
                                pager.setCurrentItem(1);

                                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View mView = mInflater.inflate(R.layout.custome_tab_layout, null, false);
                                LinearLayout gamesView = (LinearLayout) mView.findViewById(R.id.game);
                                LinearLayout homeView = (LinearLayout) mView.findViewById(R.id.home);
                                LinearLayout appsView = (LinearLayout) mView.findViewById(R.id.apps);

                                tabs.getTabAt(0).setCustomView(gamesView);
                                tabs.getTabAt(1).setCustomView(homeView);
                                tabs.getTabAt(2).setCustomView(appsView);

                                tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        Log.w("sbg", "" + tab.getPosition());
                                        int positon = tab.getPosition();
                                        ImageView markImage_0 = (ImageView) findViewById(R.id.game_indicator_img);
                                        ImageView markImage_1 = (ImageView) findViewById(R.id.home_indicator_img);
                                        ImageView markImage_2 = (ImageView) findViewById(R.id.apps_indicator_img);
                                        switch (positon) {
                                            case 0:
                                                markImage_0.setImageResource(R.drawable.main_tab_games_selected);
                                                markImage_1.setImageResource(R.drawable.main_tab_home);
                                                markImage_2.setImageResource(R.drawable.main_tab_apps);
                                                break;
                                            case 1:
                                                markImage_0.setImageResource(R.drawable.main_tab_games);
                                                markImage_1.setImageResource(R.drawable.main_tab_home_selected);
                                                markImage_2.setImageResource(R.drawable.main_tab_apps);
                                                break;
                                            case 2:
                                                markImage_0.setImageResource(R.drawable.main_tab_games);
                                                markImage_1.setImageResource(R.drawable.main_tab_home);
                                                markImage_2.setImageResource(R.drawable.main_tab_apps_selected);
                                                break;

                                        }
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {
                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                            } else {
                                // Any status other than "success" lands here. loadState is already
                                // 1, so the fallback will not load offline data and no tabs are
                                // built. A "package_name" key is required, and its value is opened
                                // as a URI by the update button.
                                Toast.makeText(getApplicationContext(), "NOO", Toast.LENGTH_SHORT).show();
                                final String pakage = obj.getString("package_name");
                                Log.w("Respo", "update : " + pakage);
                                if (!pakage.equals("")) {
                                    AlertDialog.Builder build = new AlertDialog.Builder(ExitActivity.this);
                                    build.setTitle("Update App");
                                    build.setMessage("Are You Sure Update this Application So Click On Update");
                                    // The dialog cannot be cancelled, so the user must pick
                                    // update, which opens the URI, or Cancel, which finishes the
                                    // activity and ends the process with System.exit(0).
                                    build.setCancelable(false);

                                    build.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, final int i) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(pakage));
                                            startActivity(intent);
                                        }
                                    });
                                    build.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                            System.exit(0);
                                        }
                                    });
                                    build.show();

                                } else {
                                    // An empty package_name shows only a toast, and the loading
                                    // animation stays visible because nothing on this path hides
                                    // it.
                                    Toast.makeText(getApplicationContext(), "Something Server Problem.....", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Problems", Toast.LENGTH_SHORT).show();
                            // The 7-second fallback still loads the cached or bundled data.
                            loadState = 0;
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The ids blanked here can be assigned again by handleResponse once the
                        // fallback parses cached or bundled data; nativeAd and appId keep their
                        // earlier values.
                        Log.d("Error.Response", String.valueOf(error));
                        ExitActivity.interstitialAd = "";
                        ExitActivity.bannerAd = "";
                        ExitActivity.rewardVideoAd = "";
                        ExitActivity.rewardVideoAd = "";
                        ExitActivity.facebookInterstitialAd = "";
                        ExitActivity.facebookBannerAd = "";
                        ExitActivity.facebookRewardVideoAd = "";
                        ExitActivity.facebookNativeAd = "";
                        Log.w("sbg1", "" + ExitActivity.interstitialAd);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package_name", packageName);
                params.put("version_code", versionCode);
                return params;
            }
        };
        // Queued through RequestManager for this activity. The timer below is armed right after,
        // so the seven seconds count from queueing, not from when the request is sent.
        RequestManager.getInstance(ExitActivity.this).addToRequestQueue(configRequest);

        // Fall back to cached or bundled data if the server has not answered in time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: a reply at five seconds sets loadState first, so this run does nothing
                // beyond the log. With no reply by seven seconds, this run claims the load.
                if (loadState == 0) {
                    loadState = 1;
                    // readOfflineData may be called twice here, reading the file again. An
                    // existing but empty cache file yields "" and sends the bundled asset instead;
                    // since the reader adds '\n' after each line, any file with at least one line
                    // is not "".
                    handleResponse(readOfflineData().equals("") ? readAssetJson() : readOfflineData());
                }
                Log.w("sbgsbgsbgsbg", "offline");

            }
        }, 7000);

    }

    /**
     * The per-category lists are filled in step, so index i of top0Names, top0Icons and top0Links
     * describes one app. They are public and static, persist for the process, and are emptied
     * through clearAppLists by onCreate and by handleResponse's retry.
     */
    public static ArrayList<String> top0Names = new ArrayList<>();
    public static ArrayList<String> top0Icons = new ArrayList<>();
    public static ArrayList<String> top0Links = new ArrayList<>();

    public static ArrayList<String> top1Names = new ArrayList<>();
    public static ArrayList<String> top1Icons = new ArrayList<>();
    public static ArrayList<String> top1Links = new ArrayList<>();

    public static ArrayList<String> top2Names = new ArrayList<>();
    public static ArrayList<String> top2Icons = new ArrayList<>();
    public static ArrayList<String> top2Links = new ArrayList<>();

    public static ArrayList<String> top3Names = new ArrayList<>();
    public static ArrayList<String> top3Icons = new ArrayList<>();
    public static ArrayList<String> top3Links = new ArrayList<>();

    /**
     * banners runs parallel to allNames, allIcons and allLinks, one element per content entry.
     * padAppLists copies out of the all lists but never adds to them, so they stay parallel.
     */
    public static ArrayList<String> banners = new ArrayList<>();

    public static ArrayList<String> allNames = new ArrayList<>();
    public static ArrayList<String> allIcons = new ArrayList<>();
    public static ArrayList<String> allLinks = new ArrayList<>();

    /**
     * A scratch value for the parse loops; after a parse it holds the top value of the last
     * content entry.
     */
    public static String currentTop;

    public static ArrayList<String> top5Names = new ArrayList<>();
    public static ArrayList<String> top5Icons = new ArrayList<>();
    public static ArrayList<String> top5Links = new ArrayList<>();

    public static ArrayList<String> top6Names = new ArrayList<>();
    public static ArrayList<String> top6Icons = new ArrayList<>();
    public static ArrayList<String> top6Links = new ArrayList<>();

    public static ArrayList<String> top7Names = new ArrayList<>();
    public static ArrayList<String> top7Icons = new ArrayList<>();
    public static ArrayList<String> top7Links = new ArrayList<>();

    public static ArrayList<String> extraNames = new ArrayList<>();
    public static ArrayList<String> extraIcons = new ArrayList<>();

    public static ArrayList<String> extraLinks = new ArrayList<>();
    public static ArrayList<String> extraBanners = new ArrayList<>();

    // Clear the combined and per-category lists, which every parse appends to
    private void clearAppLists() {
        banners.clear();
        allNames.clear();
        allIcons.clear();
        allLinks.clear();
        top0Names.clear(); top0Icons.clear(); top0Links.clear();
        top1Names.clear(); top1Icons.clear(); top1Links.clear();
        top2Names.clear(); top2Icons.clear(); top2Links.clear();
        top3Names.clear(); top3Icons.clear(); top3Links.clear();
        top5Names.clear(); top5Icons.clear(); top5Links.clear();
        top6Names.clear(); top6Icons.clear(); top6Links.clear();
        top7Names.clear(); top7Icons.clear(); top7Links.clear();
    }

    private SharedPreferences permissionPrefs;
    /**
     * Holds the first counter as read back after its latest increment.
     */
    private int completedVideos;

    /**
     * Works on the "videolock1" file through its own prefs and editor, so the activity's "X1"
     * prefs and the static editor stay as they are. Two independent counters follow. Each one
     * counts calls only while its flag is nonzero, and clears the flag on the call where the count
     * equals dayCounter. Example: with dayCounter "3" and the flag at 1, successive calls store 1,
     * 2, 3, and the third call also stores the flag as 0.
     */
    void updateVideoCounters() {
        SharedPreferences prefs = getSharedPreferences("videolock1", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // first video lock
        int status = prefs.getInt("videoloaded", 0);
        if (status == 0) {
            Log.w("sbgsbg", " Not Loded");
        } else {
            Log.w("sbgsbg", "Loded");
            int getValue = prefs.getInt("complit_video_first", 0);
            editor.putInt("complit_video_first", getValue + 1);
            editor.commit();
            editor.apply();
            // Reading back after commit gives getValue + 1, since commit updates the in-memory
            // values before it returns.
            completedVideos = prefs.getInt("complit_video_first", 0);

            // dayCounter is assigned by fetchConfig's success branch and by handleResponse, so this
            // needs a parsed config answer in this activity. A null or non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            int totalDay = Integer.valueOf(dayCounter);

            // Only exact equality clears the flag. Example: if the stored count is already 4 when
            // dayCounter becomes "3", later calls store 5, 6 and so on, and the flag stays set.
            if (completedVideos == totalDay) {
                editor.putInt("videoloaded", 0);
                Log.w("sbgsbg", "Data Lock");
                editor.commit();
                editor.apply();
            }

        }

        // second video lock
        int status1 = prefs.getInt("videoloaded1", 0);
        if (status1 == 0) {
            Log.w("sbgsbg", " Not Loded");
        } else {
            Log.w("sbgsbg", "Loded");
            int getValue = prefs.getInt("complit_video_first1", 0);
            editor.putInt("complit_video_first1", getValue + 1);
            editor.commit();
            editor.apply();

            // Integer.valueOf here only boxes and unboxes the int, so the comparison is plain int
            // equality.
            int currentDay = Integer.valueOf(prefs.getInt("complit_video_first1", 0));
            int totalDay = Integer.valueOf(dayCounter);
            if (currentDay == totalDay) {
                editor.putInt("videoloaded1", 0);
                Log.w("sbgsbg", "Data Lock");
                editor.commit();
                editor.apply();
            }
        }
    }

    /**
     * Requests all three permissions whenever location or camera is missing. It is called from
     * onCreate and on every start click, so after a denial the request is made again on the next
     * click.
     */
    void checkPermissions() {
        if (!hasPermissions()) {
            requestAppPermissions();
        }
    }

    /**
     * Holds the last text readOfflineData produced. On an IOException while reading the cache it
     * keeps an earlier call's value, or null on the first call.
     */
    private String offlineJson;

    /**
     * If the cache file does not exist, the bundled asset's text is returned instead, which may be
     * null. Otherwise the file is read line by line with '\n' after each line, which JSON parsing
     * treats as whitespace.
     */
    public String readOfflineData() {
        File appDirectory = getFilesDir();
        File configFile = new File(appDirectory, "offline_data_ravido.txt");
        StringBuilder text = new StringBuilder();
        if (!configFile.exists()) {
            offlineJson = readAssetJson();
        } else {
            try {
                BufferedReader br = new BufferedReader(new FileReader(configFile));
                String line;

                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
                offlineJson = text.toString();
            } catch (IOException e) {
            }
            Log.w("sbgsbgsbsgsbgs", "" + text.toString());
        }
        return offlineJson;
    }

    /**
     * Sizes the buffer from available(), reads once and decodes as UTF-8. It returns null if
     * opening or reading throws an IOException, and handleResponse's retry treats null as no
     * asset.
     */
    public String readAssetJson() {
        String json = null;
        try {
            InputStream is = getApplicationContext().getAssets().open("offline.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // While panelState is 1, the back key only shows a hint and the default back action never
        // runs. Otherwise each press flips dialogView between shown and hidden, with dialogOpen
        // tracking which, and opening the panel wires its three buttons again.
        if (panelState == 1) {
            Log.w("sbg250", "" + prefs.getString("splash_not", ""));
            Toast.makeText(getApplicationContext(), "Press On Start button", Toast.LENGTH_SHORT).show();
        } else {
            final Animation slideOutAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_out_down);
            Animation slideUpAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_up_dialog);

            if (dialogOpen == 1) {
                dialogOpen = 0;
                dialogView.startAnimation(slideOutAnim);
                dialogView.setVisibility(View.GONE);
            } else {
                dialogOpen = 1;
                dialogView.startAnimation(slideUpAnim);
                dialogView.setVisibility(View.VISIBLE);

                RelativeLayout noButton = (RelativeLayout) findViewById(R.id.no);
                RelativeLayout yesButton = (RelativeLayout) findViewById(R.id.yes);
                RelativeLayout homeExit = (RelativeLayout) findViewById(R.id.home_exit);
                // No hides the panel but leaves dialogOpen at 1, so the next back press takes the
                // closing branch, and showing the panel again needs one more press.
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.setVisibility(View.GONE);
                    }
                });
                // Yes stores splash_not as "splash", then finishAffinity finishes this activity
                // and those below it in the task that share its affinity.
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                        editor.putString("splash_not", "splash");
                        editor.commit();
                        editor.apply();
                        finishAffinity();
                    }
                });
                // The home exit button hands off to AdLauncher with mainClass, as the start flow
                // does.
                homeExit.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                        AdLauncher.showAdThenOpen(ExitActivity.this, true, mainClass);
                    }
                });
            }
        }
    }

    /**
     * The exit panel, looked up in onCreate and toggled by onBackPressed.
     */
    private View dialogView;
    /**
     * 0 while the exit panel is hidden and 1 while it is shown; it starts at 0 for each instance.
     */
    private int dialogOpen;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_main);

        // The permission request is raised before anything else is set up, and its result arrives
        // later in onRequestPermissionsResult.
        checkPermissions();
        prefs = getSharedPreferences("X1", MODE_PRIVATE);
        // The static editor is bound here, so the click listeners and onBackPressed depend on
        // onCreate having reached this point.
        editor = prefs.edit();
        // Incoming pushes are shown as notifications even while the app is in front, and the
        // device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        packageName = getApplicationContext().getPackageName();
        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        Log.w("msg350", "" + packageName);

        try {
            String className = prefs.getString("main_class", "");
            mainClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        versionCode = prefs.getString("virsioncode", "");
        Log.w("sbg250", prefs.getString("splash_not", "splash"));
        Log.w("sbg251", prefs.getString("splash_not", "splash"));
        Log.w("sbg251", "" + panelState);
        if (panelState == 0) {
            panelState = 1;
            findViewById(R.id.topPanel2).setVisibility(View.GONE);
            findViewById(R.id.topPanel1).setVisibility(View.VISIBLE);
        } else {
            panelState = 0;
            findViewById(R.id.topPanel2).setVisibility(View.VISIBLE);
            findViewById(R.id.topPanel1).setVisibility(View.GONE);
        }

        // PRIVACY POLOCY DIALOG.

        privacyDialog = new Dialog(this);

        startText = (TextView) findViewById(R.id.start_ss);
        // Called on the main thread, as blinkText's Handler requires.
        blinkText(startText);
        // The start click checks permissions again, advances the video counters only when the
        // network is up, and then either shows the privacy dialog or, once it has been accepted,
        // goes straight to AdLauncher.
        findViewById(R.id.start_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions();
                if (AdLauncher.isNetworkConnected(getApplicationContext())) {
                    // When a video flag is set, this needs a parsed config, since the counter step
                    // converts dayCounter.
                    updateVideoCounters();
                }

                if (prefs.getInt("skip_dialog", 0) == 0) {
                    // The content view and all listeners are set again on every click, replacing
                    // the previous ones on the same Dialog.
                    privacyDialog.setContentView(R.layout.custome_dialog_privacy);
                    privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    privacyDialog.setCancelable(false);
                    final TextView declinButton = (TextView) privacyDialog.findViewById(R.id.decline);
                    final TextView continueButton = (TextView) privacyDialog.findViewById(R.id.Continue);
                    final CheckBox acceptBox = (CheckBox) privacyDialog.findViewById(R.id.accept);
                    // Ticking the box stores two fixed preference values and enables Continue;
                    // unticking disables it and shows a toast.
                    acceptBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (acceptBox.isChecked()) {
                                editor.putString("name", "Elena");
                                editor.putInt("idName", 12);
                                editor.apply();
                                continueButton.setBackgroundResource(R.drawable.round);
                                continueButton.setTextColor(Color.parseColor("#ffffff"));
                                continueButton.setEnabled(true);
                            } else {
                                continueButton.setEnabled(false);
                                continueButton.setBackgroundResource(R.drawable.round_privacy);
                                continueButton.setTextColor(Color.parseColor("#ffffff"));
                                Toast.makeText(getApplicationContext(), "Please agree terms", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    final TextView privacy = (TextView) privacyDialog.findViewById(R.id.privacy_term);
                    String privacyNow = new String("Read More");
                    SpannableString mText = new SpannableString(privacyNow);
                    // The span covers the whole string, so the full label is underlined.
                    mText.setSpan(new UnderlineSpan(), 0, privacyNow.length(), 0);
                    privacy.setText(mText);
                    privacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a connection, only a toast is shown and no intent is
                            // started.
                            if (AdLauncher.isNetworkConnected(getApplication())) {
                                Log.w("sbg111", "" + termsUrl);
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(termsUrl));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "server buildup...", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Network Not Available...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Decline only dismisses the dialog; skip_dialog stays 0, so the next start
                    // click shows it again.
                    declinButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            privacyDialog.dismiss();
                        }
                    });
                    // commit writes synchronously, so skip_dialog 1, splash_not "main" and the
                    // other values are stored before the hand-off to AdLauncher.
                    continueButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            privacyDialog.dismiss();
                            panelState = 0;
                            editor.putString("exitorsplash", "exit");
                            editor.putInt("one_time_gift", 2);
                            editor.putInt("skip_dialog", 1);
                            editor.putString("splash_not", "main");
                            editor.commit();
                            AdLauncher.showAdThenOpen(ExitActivity.this, true, mainClass);
                        }
                    });
                    privacyDialog.show();
                } else {
                    // The path after acceptance repeats Continue's writes except skip_dialog,
                    // which is already 1.
                    panelState = 0;
                    editor.putString("exitorsplash", "exit");
                    editor.putInt("one_time_gift", 2);
                    editor.putString("splash_not", "main");
                    editor.commit();
                    AdLauncher.showAdThenOpen(ExitActivity.this, true, mainClass);
                }
            }
        });

        loadingImage = (ImageView) findViewById(R.id.loadeddata);
        // The frame animation runs until a parse path hides the image.
        loadingImage.setBackgroundResource(R.drawable.animation_list_emptying);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();

        dialogView = findViewById(R.id.dialog_view);

        // The static lists still hold entries from any earlier instance in the process, and
        // clearing here stops the next parse from appending duplicates.
        clearAppLists();

        // With a connection the server is asked first; without one, offline data is parsed at once
        // and no request is sent.
        if (AdLauncher.isNetworkConnected(getApplication())) {
            String configUrl = "https://config.example/android/api/packageName";
            fetchConfig(configUrl);

        } else {
            // This makes the same choice as the fallback: the cache file if it has content,
            // otherwise the bundled asset.
            handleResponse(readOfflineData().equals("") ? readAssetJson() : readOfflineData());
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the keep-screen-on window flag whether or not it was set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
        // Dismissing a showing dialog here avoids Android's leaked-window error when the activity
        // goes away with the dialog open.
        if (privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 200 is handled, with location at index 0 and camera at index 1. When
        // either was refused and the system says a rationale for location is due, OK asks again
        // for both with the same code, so each later denial can bring the dialog back. When no
        // rationale is due, nothing happens.
        switch (requestCode) {
            case 200: {
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (!(locationAccepted && cameraAccepted)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showOkDialog("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA},
                                                            200);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Fills short category lists with entries from the combined list.
    void padAppLists() {
        // Each check tops up a short list with a fixed run of entries from the all lists, however
        // many it already holds and without checking for duplicates. Example: top1 with one entry
        // gets allNames 5, 6 and 7 and ends with four entries. A short top1 needs at least eight
        // combined entries.
        if (top1Names.size() >= 3) {
            Log.w("sagaro", "All Is Well");
        } else {
            top1Names.add(allNames.get(5));
            top1Icons.add(allIcons.get(5));
            top1Links.add(allLinks.get(5));

            top1Names.add(allNames.get(6));
            top1Icons.add(allIcons.get(6));
            top1Links.add(allLinks.get(6));

            top1Names.add(allNames.get(7));
            top1Icons.add(allIcons.get(7));
            top1Links.add(allLinks.get(7));
        }

        // A short top2 takes the same three entries as top1 in reverse order, 7, 6, 5, and also
        // needs at least eight combined entries.
        if (top2Names.size() >= 3) {
            Log.w("sagaro", "All Is Well");
        } else {
            top2Names.add(allNames.get(7));
            top2Icons.add(allIcons.get(7));
            top2Links.add(allLinks.get(7));

            top2Names.add(allNames.get(6));
            top2Icons.add(allIcons.get(6));
            top2Links.add(allLinks.get(6));

            top2Names.add(allNames.get(5));
            top2Icons.add(allIcons.get(5));
            top2Links.add(allLinks.get(5));
        }

        // The threshold here is six, and a short list gets six entries, indices 5 to 10, so at
        // least eleven combined entries are needed. Example: top3 with five entries ends with
        // eleven.
        if (top3Names.size() >= 6) {
            Log.w("sagaro", "All Is Well");
        } else {
            top3Names.add(allNames.get(5));
            top3Icons.add(allIcons.get(5));
            top3Links.add(allLinks.get(5));

            top3Names.add(allNames.get(6));
            top3Icons.add(allIcons.get(6));
            top3Links.add(allLinks.get(6));

            top3Names.add(allNames.get(7));
            top3Icons.add(allIcons.get(7));
            top3Links.add(allLinks.get(7));

            top3Names.add(allNames.get(8));
            top3Icons.add(allIcons.get(8));
            top3Links.add(allLinks.get(8));

            top3Names.add(allNames.get(9));
            top3Icons.add(allIcons.get(9));
            top3Links.add(allLinks.get(9));

            top3Names.add(allNames.get(10));
            top3Icons.add(allIcons.get(10));
            top3Links.add(allLinks.get(10));
        }

        // top5 draws from indices 2 to 4, so it needs only five combined entries.
        if (top5Names.size() >= 3) {
            Log.w("sagaro", "All Is Well");
        } else {
            top5Names.add(allNames.get(2));
            top5Icons.add(allIcons.get(2));
            top5Links.add(allLinks.get(2));

            top5Names.add(allNames.get(3));
            top5Icons.add(allIcons.get(3));
            top5Links.add(allLinks.get(3));

            top5Names.add(allNames.get(4));
            top5Icons.add(allIcons.get(4));
            top5Links.add(allLinks.get(4));
        }

        // top6 takes indices 5, 6 and 7, in the same order as top1.
        if (top6Names.size() >= 3) {
            Log.w("sagaro", "All Is Well");
        } else {
            top6Names.add(allNames.get(5));
            top6Icons.add(allIcons.get(5));
            top6Links.add(allLinks.get(5));

            top6Names.add(allNames.get(6));
            top6Icons.add(allIcons.get(6));
            top6Links.add(allLinks.get(6));

            top6Names.add(allNames.get(7));
            top6Icons.add(allIcons.get(7));
            top6Links.add(allLinks.get(7));
        }

        // A short top7 gets indices 8, 9 and 10 twice, so each of those apps appears twice at its
        // end, and at least eleven combined entries are needed.
        if (top7Names.size() >= 6) {
            Log.w("sagaro", "All Is Well");
        } else {
            top7Names.add(allNames.get(8));
            top7Icons.add(allIcons.get(8));
            top7Links.add(allLinks.get(8));

            top7Names.add(allNames.get(9));
            top7Icons.add(allIcons.get(9));
            top7Links.add(allLinks.get(9));

            top7Names.add(allNames.get(10));
            top7Icons.add(allIcons.get(10));
            top7Links.add(allLinks.get(10));

            top7Names.add(allNames.get(8));
            top7Icons.add(allIcons.get(8));
            top7Links.add(allLinks.get(8));

            top7Names.add(allNames.get(9));
            top7Icons.add(allIcons.get(9));
            top7Links.add(allLinks.get(9));

            top7Names.add(allNames.get(10));
            top7Icons.add(allIcons.get(10));
            top7Links.add(allLinks.get(10));
        }
    }


}
