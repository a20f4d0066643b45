/*
 * Shows an interstitial over the current screen without opening any other activity. It tries AdMob
 * first and falls back to Facebook Audience Network when AdMob fails to load. After an ad it
 * writes flag values into SharedPreferences under keys chosen by the static adCategory.
 * showAdmobInterstitial opens the preferences and editor into static fields that the callbacks of
 * both methods write through, so it has to run before any Facebook display callback writes. Each
 * call shows its own non-cancelable progress dialog, which the callbacks close, and does nothing
 * when offline.
 */
package com.evroza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evroza.mylibrary.ExitActivity;
import com.evroza.mylibrary.R;

public class AdManager {

    /**
     * These are assigned on each showAdmobInterstitial call and stay null until the first one.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;
    /**
     * This picks the keys written after an ad: "card" uses the keys ending in 1, "sticker" those
     * ending in 2, and any other value those ending in 3. It must be non-null when a callback
     * fires, since equals is called on it then.
     */
    public static String adCategory;

    @SuppressLint("ResourceType")
    public static void showAdmobInterstitial(final Activity activity, final boolean showImmediately){
        try {
            if(AdLauncher.isNetworkConnected(activity)) {
                final Dialog progressDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.custom_progress_dialog);
                progressDialog.setCancelable(false);
                if (progressDialog.getWindow() != null) {
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                progressDialog.show();

                // The editor from this private file is kept in the static field and reused by
                // later callbacks, including Facebook ones.
                prefs = activity.getSharedPreferences("X1", Context.MODE_PRIVATE);
                prefsEditor = prefs.edit();
                try
                {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    final InterstitialAd admob = new InterstitialAd(activity);

                    admob.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Dismissing after show keeps the dialog up until the ad covers the
                            // screen; an ad that is not shown closes it at once.
                            if(admob.isLoaded() && showImmediately) {
                                admob.show();
                            }
                            progressDialog.dismiss();
                            // Mark the video of the current category as loaded
                            if(adCategory.equals("card")) {
                                Log.w("sbgsbgsbg", "card");
                                // Example: "card" stores videoloaded1 = 11 and complit_video1 = 0.
                                // On this path the write happens on every successful load, even
                                // when showImmediately is false and the ad is not shown.
                                prefsEditor.putInt("videoloaded1", 11);
                                prefsEditor.putInt("complit_video1", 0);
                            } else if(adCategory.equals("sticker")) {
                                prefsEditor.putInt("videoloaded2", 11);
                                prefsEditor.putInt("complit_video2", 0);
                            } else {
                                prefsEditor.putInt("videoloaded3", 11);
                                prefsEditor.putInt("complit_video3", 0);
                            }
                            prefsEditor.commit();
                            prefsEditor.apply();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Toast.makeText(activity,"Slow Internet Connection...",Toast.LENGTH_SHORT).show();
                            Log.w("full", "Admob - onAdFailedToLoad()");
                            // This falls back to Facebook with showImmediately forced to true, and
                            // that call shows its own dialog before this one closes. The Toast
                            // appears on every AdMob load failure, whatever the error code.
                            AdManager.showFacebookInterstitial(activity, true);
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // This only closes the dialog; nothing opens after the ad.
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });

                    admob.setAdUnitId(ExitActivity.interstitialAd);
                    Log.w("msg", "onLoad Id is :- "+ ExitActivity.interstitialAd);
                    // With an empty unit id no request is made and none of these callbacks fire,
                    // so the dialog is closed here.
                    if(!admob.getAdUnitId().equals(""))
                        admob.loadAd(adRequest);
                    else
                        progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("sbgsbgsbg", "problem");
        }
    }

    /**
     * This is static so the listener can reach it. Each call replaces it, and callbacks read the
     * field's current value.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;

    @SuppressLint("ResourceType")
    public static void showFacebookInterstitial(Context context, final boolean showImmediately){
        try {
            if(AdLauncher.isNetworkConnected(context)) {
                final Dialog progressDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.custom_progress_dialog);
                progressDialog.setCancelable(false);
                if (progressDialog.getWindow() != null) {
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                progressDialog.show();

                facebookAd = new com.facebook.ads.InterstitialAd(context, ExitActivity.facebookInterstitialAd);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        // A failed load only closes the dialog and writes no keys.
                        Log.e("facebook", "Interstitial ad failed to load: " + adError.getErrorMessage());
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        Log.d("facebook", "Interstitial ad is loaded and ready to be displayed!");
                        // Show the ad when it's done loading.
                        if(facebookAd.isAdLoaded() && showImmediately) {
                            facebookAd.show();
                        }
                        // Dismissing after show keeps the dialog up until the ad covers the
                        // screen.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        Log.d("facebook", "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.d("facebook", "Interstitial ad impression logged!");
                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Mark the video of the current category as loaded
                        if (adCategory.equals("card")) {
                            Log.w("sbgsbgsbg", "card");
                            // Unlike the AdMob path, keys are written only when the ad is actually
                            // displayed, so a load with showImmediately false writes nothing.
                            prefsEditor.putInt("videoloaded1", 11);
                            prefsEditor.putInt("complit_video1", 0);
                        } else if (adCategory.equals("sticker")) {
                            prefsEditor.putInt("videoloaded2", 11);
                            prefsEditor.putInt("complit_video2", 0);
                        } else {
                            prefsEditor.putInt("videoloaded3", 11);
                            prefsEditor.putInt("complit_video3", 0);
                        }
                        prefsEditor.commit();
                        prefsEditor.apply();

                        Log.e("facebook", "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        Log.e("facebook", "Interstitial ad dismissed.");
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

                facebookAd.loadAd();
            }
        } catch (Exception e) {
        }
    }
}
