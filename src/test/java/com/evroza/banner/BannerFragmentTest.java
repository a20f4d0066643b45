/*
 * Drives MoreAppActivity under Robolectric with fixed ad ids and reads its banner status label and
 * refresh button after draining the main looper. One test expects a failure message with refresh
 * visible, both at first and after a refresh click; the other expects an empty label and a hidden
 * button whenever no request should be made.
 */
package com.evroza.banner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evroza.InterstitialTest;
import com.evroza.mylibrary.ExitActivity;
import com.evroza.mylibrary.MoreAppActivity;
import com.evroza.mylibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The banner area of the More Apps screen: AdMob, then Facebook, then the failure status and refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BannerFragmentTest {

    /**
     * Runs before each test, so the null facebookBannerAd set in the second test does not leak
     * into the next one.
     */
    @Before
    public void adIds() {
        ExitActivity.appId = "app";
        ExitActivity.bannerAd = "banner";
        ExitActivity.facebookBannerAd = "fb-banner";
    }

    /**
     * Status changes arrive as main-looper work, so the label only updates once this has run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String status(Activity a) {
        return ((TextView) a.findViewById(R.id.bannerStatusLabel)).getText().toString();
    }

    static View refresh(Activity a) {
        return a.findViewById(R.id.refreshBannerButton);
    }

    @Test
    public void bannerFallsBackToFacebookThenShowsFailureAndRefreshRetries() {
        Activity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        idle();
        assertEquals("Ad failed to load: No fill", status(more));
        assertEquals(View.VISIBLE, refresh(more).getVisibility());

        // The click sets the requesting text at once, before any looper work; idle then lets the
        // second failure come back.
        refresh(more).performClick();
        assertEquals("Requesting an ad...", status(more));
        idle();
        assertEquals("Ad failed to load: No fill", status(more));
        assertEquals(View.VISIBLE, refresh(more).getVisibility());
    }

    @Test
    public void noRequestOfflineNorFacebookWithoutItsId() {
        // Pass 0 is offline, and pass 1 is online but has no second banner id, so each pass checks
        // one reason for never requesting.
        for (int i = 0; i < 2; i++) {
            if (i == 0) InterstitialTest.online(false);
            else { InterstitialTest.online(true); ExitActivity.facebookBannerAd = null; }
            Activity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
            idle();
            assertEquals("", status(more));
            assertEquals(View.GONE, refresh(more).getVisibility());
        }
    }
}
