/*
 * Shows a full-screen interstitial ad and then opens a target activity. It tries AdMob first and
 * falls back to Facebook Audience Network when AdMob fails to load. It opens the target at once
 * when there is no Wi-Fi or mobile connection, or when setup throws. Each show method puts up a
 * non-cancelable transparent progress dialog, builds an ad whose listener closes that dialog, and
 * starts the target from the callback that ends the flow: a load that is not shown, a closed ad,
 * or an error. All three public entry points check isNetworkConnected first.
 */
package com.evroza;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.evroza.mylibrary.ExitActivity;
import com.evroza.mylibrary.R;

public class AdLauncher {

    public static int moreAppsListNumber = 0;

    @SuppressLint("ResourceType")
    public static void showAdThenOpen(final Context context, final boolean showImmediately, final Class launchActivity) {
        try {
            if(isNetworkConnected(context)) {
                // The full-screen theme with a transparent background lets the custom layout float
                // over the current screen. setCancelable(false) stops Back from closing it, so
                // only the listener code below closes it.
                final Dialog progressDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.custom_progress_dialog);
                progressDialog.setCancelable(false);
                if (progressDialog.getWindow() != null) {
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                progressDialog.show();

                try
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Each call builds a new ad, and its listener captures this call's dialog, so
                    // callbacks close only their own dialog.
                    final InterstitialAd admob = new InterstitialAd(context);

                    admob.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // When the ad is shown, the target is not opened here; onAdClosed
                            // opens it after the user closes the ad.
                            if(admob.isLoaded() && showImmediately) {
                                admob.show();
                                progressDialog.dismiss();
                            } else {
                                // The ad is not shown, so the target opens now.
                                progressDialog.dismiss();
                                context.startActivity(new Intent(context, launchActivity));
                            }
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
                            Log.w("full", "Admob - onAdFailedToLoad()");
                            // This falls back to Facebook with showImmediately forced to true, so
                            // the caller's choice does not carry over. That call shows its own
                            // dialog and takes over starting the target, so nothing is started
                            // here. This dialog closes only after the new one is up.
                            AdLauncher.showFacebookAdThenOpen(context, true, launchActivity);

                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // On the AdMob success path with showImmediately true, this is the
                            // only place the target opens.
                            Intent intent = new Intent(context, launchActivity);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });

                    // The unit id is read from ExitActivity on each call, so a change affects only
                    // later calls.
                    admob.setAdUnitId(ExitActivity.interstitialAd);

                    Log.w("msg", "onLoad Id is :- "+ ExitActivity.interstitialAd);
                    if(!admob.getAdUnitId().equals("")) {
                        admob.loadAd(adRequest);
                    } else {
                        // No unit id means no request and no callback, so the target opens now.
                        progressDialog.dismiss();
                        context.startActivity(new Intent(context, launchActivity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(context, launchActivity);
                    context.startActivity(intent);
                }
            }
            else
            {
                // Offline: no dialog and no ad, and the target opens immediately.
                Intent intent = new Intent(context, launchActivity);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();

            Intent intent = new Intent(context, launchActivity);
            context.startActivity(intent);
        }
     }

    /**
     * Only TYPE_MOBILE and TYPE_WIFI in state CONNECTED count, so other transports give false. A
     * null NetworkInfo counts as not connected. Any exception, including from a null
     * ConnectivityManager, is caught and gives false. Example: Wi-Fi CONNECTED and mobile null
     * returns true.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if ((mobileNetwork != null && mobileNetwork.getState() == NetworkInfo.State.CONNECTED) ||
                    (wifiNetwork != null && wifiNetwork.getState() == NetworkInfo.State.CONNECTED)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Offline, this returns without initializing, so a later call has to retry.
     */
    public static void initMobileAds(Context context) {

        if(isNetworkConnected(context)) {
            MobileAds.initialize(context, ExitActivity.appId);
        }
    }

    /**
     * This is static so the listener can reach it. Each call replaces it, and callbacks read the
     * field as it is when they fire, not the ad they were attached to.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;

    @SuppressLint("ResourceType")
    public static void showFacebookAdThenOpen(final Context context, final boolean showImmediately, final Class launchActivity){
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

                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, normally the main thread.
                Handler handler  = new Handler();
                // Example: a load that takes 5 s leaves the screen without the dialog from 3 s to
                // 5 s. Closing a dialog that is already closed has no effect.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                },3000);

                try {
                    facebookAd = new com.facebook.ads.InterstitialAd(context, ExitActivity.facebookInterstitialAd);
                    facebookAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError adError) {
                            Log.e("facebook", "Interstitial ad failed to load: " + adError.getErrorMessage());
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Started even when the 3 s timer has already closed the dialog; a
                            // failed load never reaches onInterstitialDismissed, so this is the
                            // only start.
                            Intent intent = new Intent(context, launchActivity);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            Log.d("facebook", "Interstitial ad is loaded and ready to be displayed!");
                            // Show the ad when it's done loading.
                            if(facebookAd.isAdLoaded() && showImmediately) {
                                facebookAd.show();
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                context.startActivity(new Intent(context, launchActivity));
                            }
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {
                            Log.d("facebook", "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {
                            // Impression and display callbacks only close the dialog and never
                            // start the target.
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
                            Log.e("facebook", "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                            Log.e("facebook", "Interstitial ad dismissed.");
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The dialog was closed when the ad showed, so the target opens here
                            // whatever its state.
                            Intent intent = new Intent(context, launchActivity);
                            context.startActivity(intent);
                        }
                    });

                    facebookAd.loadAd();
                } catch (Exception e) {
                    // If creating or loading the ad throws, the target opens at once, and the
                    // timer posted above still closes the dialog.
                    Intent intent = new Intent(context, launchActivity);
                    context.startActivity(intent);
                }
            }
            else
            {
                Intent intent = new Intent(context, launchActivity);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Intent intent = new Intent(context, launchActivity);
            context.startActivity(intent);
        }
    }
}
