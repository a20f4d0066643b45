/*
 * Drives the start screen. setUp resets ExitActivity's static links and panel state, then builds
 * the screen. offline() removes every network, and opened() clicks a button and reports what it
 * started. One test walks the settings panel, both main buttons and back; the other tries each
 * link with and without a network.
 */
package com.ixvitia.engagement.invitationcard.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.evroza.mylibrary.ExitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_aproxTest {
    /**
     * Rebuilt before every test, so each test starts from a freshly set-up screen.
     */
    private Activity main;

    @Before
    public void setUp() {
        // These are statics shared across tests and read by the screen, so they are set before the
        // screen is built.
        ExitActivity.privacyPolicyUrl = "https://example.com/privacy";
        ExitActivity.moreAppUrl = "";
        ExitActivity.panelState = 0;
        main = Robolectric.buildActivity(MainActivity_aprox.class).setup().get();
    }

    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the network list and the active network info are cleared, so the screen sees no
        // connection whichever of the two it checks.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * The click may post its work, so the main looper is idled before the started intent is read.
     * A component gives the activity's class name; otherwise the intent's data string, a URL, is
     * returned. The caller must know that something was started, since a null intent would throw
     * here.
     */
    private String opened(int button) {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void mainScreenOpensEditorAndCreationsAndBackReturnsToStart() {
        // Offline on purpose, to show that the editor and the creations screen open without a
        // network.
        offline();
        View panel = main.findViewById(R.id.privacy);
        assertEquals(View.GONE, panel.getVisibility());
        // The setting button shows the privacy panel, and starting the editor must hide it again.
        main.findViewById(R.id.setting).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(kitty_CardActivity.class.getName(), opened(R.id.btn_start));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(kitty_my_creation.class.getName(), opened(R.id.btn_card));

        // Back must start ExitActivity, set its panelState to 1 and finish this screen.
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ExitActivity.panelState);
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsLinksOpenTheirPagesOrToast() {
        // With a network, privacy opens the configured URL and rate opens the store page for this
        // package name.
        assertEquals("https://example.com/privacy", opened(R.id.privacy_url));
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), opened(R.id.rate));
        main.findViewById(R.id.more_app).performClick();
        assertEquals("Server Side Building...", ShadowToast.getTextOfLatestToast());

        offline();
        for (int link : new int[]{R.id.privacy_url, R.id.rate, R.id.more_app}) {
            // The toast record is reset before each click, so a toast from an earlier link cannot
            // satisfy the check.
            ShadowToast.reset();
            main.findViewById(link).performClick();
            assertEquals("Network Not Available...", ShadowToast.getTextOfLatestToast());
        }
    }
}
