/*
 * Checks the splash screen's startup. It stores launch values in the X1 preferences, starts
 * ExitActivity exactly three seconds of uptime after it was built, and on a second launch raises
 * send_notyification and rewrites splash_not.
 */
package com.ixvitia.engagement.invitationcard.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.evroza.mylibrary.ExitActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashStoresLaunchPreferencesAndOpensStartScreenAfterThreeSeconds() {
        // Uptime is sampled before the screen is built. The looper then runs to created + 2999 ms,
        // one millisecond short of three seconds, where nothing may have started yet, and then one
        // millisecond more.
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences x1 = splash.getSharedPreferences("X1", 0);
        assertEquals(MainActivity_aprox.class.getName(), x1.getString("main_class", ""));
        assertEquals(1, x1.getInt("send_notyification", 0));
        assertEquals("2", x1.getString("virsioncode", ""));
        // A different value is written here so that the second launch's change back to splash can
        // be seen.
        x1.edit().putString("splash_not", "main").commit();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(ExitActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The second launch must raise the counter from 1 to 2.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, x1.getInt("send_notyification", 0));
        assertEquals("splash", x1.getString("splash_not", ""));
    }
}
