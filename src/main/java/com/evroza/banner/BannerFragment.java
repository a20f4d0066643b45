/*
 * Shows a banner ad in a fragment. When the device is online and ExitActivity has an AdMob unit
 * id, an AdMob banner is requested first. If that banner fails to load, the fragment switches to a
 * Facebook banner built from ExitActivity's Facebook id. The AdMob failure callback looks up the
 * status label and refresh button before it starts the first Facebook request, so both exist
 * before any Facebook callback runs. Tearing down the view detaches both banners, and destroying
 * the fragment destroys them.
 */
package com.evroza.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.evroza.AdLauncher;
import com.evroza.mylibrary.ExitActivity;
import com.evroza.mylibrary.R;

public class BannerFragment extends Fragment implements AdListener {

  private static final String TAG = "a";

  /**
   * Holds the current Facebook banner. It is replaced on each refresh, and Facebook callbacks are
   * matched against it.
   */
  private AdView fbAdView;
  private View rootView;
  /**
   * statusLabel and refreshButton stay null until the AdMob banner fails, so setStatus and the
   * Facebook callbacks depend on that failure having happened first.
   */
  private TextView statusLabel;
  private Button refreshButton;
  private RelativeLayout adContainer;
  com.google.android.gms.ads.AdView adView;

  private void setStatus(String status) {
    statusLabel.setText(status);
  }

  private void loadAd() {
    // With no Facebook placement id this does nothing, so a refresh leaves the container as it is.
    if (ExitActivity.facebookBannerAd != null) {
      // A refresh removes the previous instance, calls destroy() on it and drops it before making a new one.
      if (fbAdView != null) {
        adContainer.removeView(fbAdView);
        fbAdView.destroy();
        fbAdView = null;
      }
      setStatus("Requesting an ad...");

      boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

      // Tablets get the taller banner size.
      fbAdView = isTablet ? new AdView(getActivity(), ExitActivity.facebookBannerAd, AdSize.BANNER_HEIGHT_90)
          : new AdView(getActivity(), ExitActivity.facebookBannerAd, AdSize.BANNER_HEIGHT_50);
      adContainer.addView(fbAdView);
      // The listener is attached before loadAd() so the callbacks of this request reach this fragment.
      fbAdView.setAdListener(this);
      fbAdView.loadAd();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    // attachToRoot is false because the fragment manager adds the returned view itself.
    rootView = inflater.inflate(R.layout.fragment_fb_banner, container, false);

    // Any exception during setup is printed and swallowed, so the layout is still returned,
    // possibly with no ad.
    try {
      adContainer = (RelativeLayout) rootView.findViewById(R.id.bannerAdContainer);
      // If the device is offline or there is no AdMob unit id, no ad is requested and the Facebook
      // fallback never starts.
      if (AdLauncher.isNetworkConnected(getActivity())) {
        if (ExitActivity.bannerAd != null) {
          AdLauncher.initMobileAds(getContext());
          adView = new com.google.android.gms.ads.AdView(getActivity());
          adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
          adView.setAdUnitId(ExitActivity.bannerAd);

          AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
          // Requests made from the emulator are marked as test requests.
          adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
          adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override public void onAdOpened() {
              super.onAdOpened();
            }

            // When the AdMob banner fails, fall back to the Facebook banner.
            @Override public void onAdFailedToLoad(int i) {
              super.onAdFailedToLoad(i);
              Log.w("banner1", "Admob-Ad - onAdFailedToLoad()");
              // These views are bound here, on an AdMob failure; a repeated failure binds them
              // again and replaces the click listener.
              statusLabel = (TextView) rootView.findViewById(R.id.bannerStatusLabel);
              refreshButton = (Button) rootView.findViewById(R.id.refreshBannerButton);
              refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  loadAd();
                }
              });
              loadAd();
            }

            @Override public void onAdLoaded() {
              super.onAdLoaded();
            }

            @Override public void onAdClosed() {
              super.onAdClosed();
            }

            @Override public void onAdLeftApplication() {
              super.onAdLeftApplication();
            }
          });
          adView.loadAd(adRequestBuilder.build());
          adContainer.addView(adView);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return rootView;
  }

  @Override public void onAdLoaded(Ad ad) {
    // Callbacks from an earlier banner that has since been destroyed no longer match fbAdView, so
    // they are ignored.
    if (ad == fbAdView) {
      setStatus("");
    }
  }

  @Override public void onError(Ad ad, AdError error) {
    if (ad == fbAdView) {
      setStatus("Ad failed to load: " + error.getErrorMessage());
      // The refresh button appears after an error and is hidden again once an impression is logged
      // in onLoggingImpression.
      if (refreshButton.getVisibility() == View.GONE) {
        refreshButton.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public void onAdClicked(Ad ad) {
    Log.d(TAG, "onAdClicked");
  }

  @Override public void onLoggingImpression(Ad ad) {
    Log.d(TAG, "onLoggingImpression");
    if (refreshButton.getVisibility() == View.VISIBLE) {
      refreshButton.setVisibility(View.GONE);
    }
  }

  @Override public void onDestroyView() {
    // Banners are only removed from the container here; they are destroyed later, in onDestroy.
    if (fbAdView != null) {
      adContainer.removeView(fbAdView);
    }
    if (adView != null) {
      adContainer.removeView(adView);
    }
    super.onDestroyView();
  }

  @Override public void onDestroy() {

    // Each reference is nulled after destroy(), so this code never destroys the same banner twice.
    if (adView != null) {
      adView.destroy();
      adView = null;
    }
    if (fbAdView != null) {
      fbAdView.destroy();
      fbAdView = null;
    }
    super.onDestroy();
  }
}
