/*
 * Exercises ExitActivity with no config server, so every start falls back to the cached or bundled
 * answer after 7 s of looper time. The helpers open the splash, follow the intent it starts, and
 * wait until the failed request sets interstitialAd to "". shown then reads each tab's
 * RecyclerViews into strings such as "2,6,7|3,8,7". The tests cover the tab lists and switching,
 * item and slider taps, the more-apps lists, the consent dialog, back handling and permission
 * requests. Static state is reset before each test, and a live start screen is destroyed after it.
 */
package com.evroza.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evroza.AdLauncher;
import com.ixvitia.engagement.invitationcard.maker.MainActivity_aprox;
import com.ixvitia.engagement.invitationcard.maker.SplashActivity;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExitActivityTest {
    /**
     * Each item link is this prefix plus the app number, so "Promo App 7" opens LINK + "7".
     */
    private static final String LINK = "market://details?id=com.example.promo.app";
    private ExitActivity exit;
    private ActivityController<ExitActivity> controller;

    @Before
    public void setUp() throws Exception {
        // No config server: requests go to a closed port on this machine.
        System.setProperty("config.server", "http://127.0.0.1:1");
        // These statics survive between tests; open waits for interstitialAd to turn "", so a
        // value left over from an earlier test would end that wait early.
        ExitActivity.panelState = 0;
        ExitActivity.interstitialAd = null;
        // Clears every public static ArrayList, so lists parsed in one test are not added to in
        // the next.
        for (java.lang.reflect.Field f : ExitActivity.class.getFields()) {
            if (f.getType() == ArrayList.class) ((ArrayList<?>) f.get(null)).clear();
        }
    }

    @After
    public void tearDown() {
        // Only a screen still alive is destroyed, because some tests destroy it themselves.
        if (exit != null && !exit.isDestroyed()) controller.pause().stop().destroy(); // its slider timer ends
        System.clearProperty("config.server");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next activity the app started, past the permission requests. */
    private static Intent next() {
        Intent intent;
        // Permission prompts arrive as started activities whose action ends with
        // REQUEST_PERMISSIONS; skipping them gives callers the app's own next intent, or null when
        // none is left.
        do {
            intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getAction() != null && intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        return intent;
    }

    /** Splash, then the start screen it opens, once the server's failure has come back. */
    private void open() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(3000);
        open(next());
    }

    private void open(Intent intent) throws InterruptedException {
        // Reset so that the loop waits for this activity's own request to fail, not for a value
        // left by an earlier open.
        ExitActivity.interstitialAd = null;
        controller = Robolectric.buildActivity(ExitActivity.class, intent).setup();
        exit = controller.get();
        // At most 50 rounds of 100 ms real sleep, about 5 s; idle(0) runs whatever the request
        // thread has posted to the main looper.
        for (int i = 0; i < 50 && !"".equals(ExitActivity.interstitialAd); i++) {
            Thread.sleep(100); // the request thread answers
            idle(0);
        }
    }

    /** The start screen, loaded from the bundled answer after 7 s. */
    private void start() throws InterruptedException {
        open();
        // Seven seconds of looper time reach the fallback that fills the tabs.
        idle(7000);
    }

    private View page(int position) {
        return ((FragmentPagerAdapter) exit.pager.getAdapter()).getItem(position).getView();
    }

    private static void lists(View view, List<RecyclerView> out) {
        // Depth-first; a RecyclerView is collected but not searched, so lists nested inside rows
        // are skipped.
        if (view instanceof RecyclerView) out.add((RecyclerView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The app numbers ("Promo App N" -> N) shown in each list of a page, lists split by '|'. */
    private String shown(int position) {
        // A page whose lists show apps 2, 6, 7 and then 3, 8, 7 yields "2,6,7|3,8,7"; only rows
        // currently laid out as children are read.
        List<RecyclerView> found = new ArrayList<>();
        lists(page(position), found);
        StringBuilder s = new StringBuilder();
        for (RecyclerView list : found) {
            s.append(s.length() > 0 ? "|" : "");
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.app_name);
                s.append(i > 0 ? "," : "").append(name.getText().toString().replace("Promo App ", ""));
            }
        }
        return s.toString();
    }

    private int drawable(int id) {
        // The resource id the image was created from, which tells the selected tab image from the
        // plain one.
        return shadowOf(((ImageView) exit.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void withoutServerAnswerBundledConfigFillsTabsAfterSevenSeconds() throws Exception {
        open();
        // At 6900 ms the pager is still null and the loading view shows; 200 ms more crosses the 7
        // s fallback.
        idle(6900);
        assertNull(exit.pager);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.loadeddata).getVisibility());
        idle(200);
        assertEquals(View.GONE, exit.findViewById(R.id.loadeddata).getVisibility());
        assertEquals(3, exit.pager.getAdapter().getCount());
        assertEquals(1, exit.pager.getCurrentItem());
        assertEquals(R.drawable.main_tab_home_selected, drawable(R.id.home_indicator_img));
        // Page 0 holds three lists and page 1 four; page 2 repeats the last three lists of page 1.
        assertEquals("6,3,4|7,10,12,14,16,18|8,9,10,11,9,10,11", shown(0));
        assertEquals("2,6,7|3,8,7|4,6,7,8,9,10|1,9,11,13,15,17", shown(1));
        assertEquals("3,8,7|4,6,7,8,9,10|1,9,11,13,15,17", shown(2));

        ((View) exit.findViewById(R.id.game).getParent()).performClick();
        idle(1000);
        assertEquals(0, exit.pager.getCurrentItem());
        assertEquals(R.drawable.main_tab_games_selected, drawable(R.id.game_indicator_img));
        assertEquals(R.drawable.main_tab_home, drawable(R.id.home_indicator_img));
        ((View) exit.findViewById(R.id.apps).getParent()).performClick();
        idle(1000);
        assertEquals(2, exit.pager.getCurrentItem());
        assertEquals(R.drawable.main_tab_games, drawable(R.id.game_indicator_img));
        assertEquals(R.drawable.main_tab_apps_selected, drawable(R.id.apps_indicator_img));
    }

    @Test
    public void cachedAnswerWinsOverBundledOneUnlessItIsBroken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String bundled = new String(app.getAssets().open("offline.json").readAllBytes(), "UTF-8");
        File cache = new File(app.getFilesDir(), "offline_data_ravido.txt");
        try (FileWriter w = new FileWriter(cache)) {
            // The closing quote limits the match to a name that ends right after "Promo App 2".
            w.write(bundled.replace("Promo App 2\"", "Cached App\""));
        }
        start();
        // The cached name heading the home page's first list shows that the cache was used instead
        // of the bundled file.
        assertEquals("Cached App,6,7", shown(1).split("\\|")[0]);

        try (FileWriter w = new FileWriter(cache)) {
            w.write("{broken");
        }
        // Views are captured before destroy; unchanged visibilities across two 600 ms gaps with
        // looper work show that both blinks stopped with the activity.
        View blink = exit.findViewById(R.id.start_ss);
        View rowBlink = ((ViewGroup) page(2).findViewById(R.id.recycle_tab1)).getChildAt(0).findViewById(R.id.blick_new);
        controller.pause().stop().destroy();
        Thread.sleep(600);
        idle(0);
        int shownState = blink.getVisibility(), rowState = rowBlink.getVisibility();
        Thread.sleep(600);
        idle(0);
        assertEquals(shownState, blink.getVisibility()); // the start text and the Apps rows stop blinking
        assertEquals(rowState, rowBlink.getVisibility());
        start();
        // The broken cache gives way to the bundled answer.
        assertEquals("2,6,7", shown(1).split("\\|")[0]);

        // A cache too short for padAppLists leaves none of its entries beside the bundled ones
        JSONObject few = new JSONObject(bundled);
        while (few.getJSONArray("content").length() > 3) few.getJSONArray("content").remove(3);
        try (FileWriter w = new FileWriter(cache)) {
            w.write(few.toString());
        }
        controller.pause().stop().destroy();
        idle(0);
        start();
        // 18 names and the bundled first list show that the short cache was dropped as a whole.
        assertEquals(18, ExitActivity.allNames.size());
        assertEquals("2,6,7", shown(1).split("\\|")[0]);
    }

    @Test
    public void everyItemTapOpensItsLink() throws Exception {
        start();
        for (int position = 0; position < 3; position++) {
            List<RecyclerView> found = new ArrayList<>();
            lists(page(position), found);
            for (RecyclerView list : found) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    String name = ((TextView) row.findViewById(R.id.app_name)).getText().toString();
                    // The click target is the tab1_click view inside the row, not the row itself.
                    row.findViewById(R.id.tab1_click).performClick();
                    Intent view = next();
                    assertEquals(Intent.ACTION_VIEW, view.getAction());
                    assertEquals(LINK + name.replace("Promo App ", ""), view.getDataString());
                }
            }
        }
    }

    @Test
    public void bannerSliderAdvancesEveryThreeSecondsAndTapOpensItsLink() throws Exception {
        // Threads alive before the start screen, so the slider's new timer thread can be singled
        // out at the end.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        start();
        ViewPager slider = page(1).findViewById(R.id.pager);
        ViewGroup banner = page(1).findViewById(R.id.myContainer_fbBanner);
        assertTrue(banner.getChildCount() > 0);
        TabLayout marks = page(1).findViewById(R.id.indicator);
        assertEquals(slider.getAdapter().getCount(), marks.getTabCount());
        int first = slider.getCurrentItem();
        assertTrue(marks.getTabAt(first).isSelected());
        // Waits up to about 5 s; each round gives the timer thread 100 ms, then runs its posted
        // page change on the main looper.
        for (int i = 0; i < 50 && slider.getCurrentItem() == first; i++) {
            Thread.sleep(100); // the slider runs on its own timer thread
            idle(10);
        }
        assertNotEquals(first, slider.getCurrentItem());
        assertTrue(marks.getTabAt(slider.getCurrentItem()).isSelected());
        assertFalse(marks.getTabAt(first).isSelected());
        ((ViewGroup) marks.getChildAt(0)).getChildAt(3).performClick(); // the tab strip holds the tab views
        assertEquals(3, slider.getCurrentItem());
        assertTrue(marks.getTabAt(3).isSelected());

        int shownPage = slider.getCurrentItem();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a tap; page 3 opens LINK + 4, since
        // page i shows app i + 1.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK + (shownPage + 1), view.getDataString());

        controller.pause().stop().destroy();
        // java.util.Timer threads are named "Timer-" plus a number by default; each one this test
        // started must end within 1 s of destroy.
        for (Thread timer : Thread.getAllStackTraces().keySet()) {
            if (timer.getName().startsWith("Timer-") && !before.contains(timer)) {
                timer.join(1000);
                assertFalse(timer.isAlive()); // the slider's timer ends with the start screen
            }
        }
    }

    @Test
    public void numberedButtonsOpenMoreAppsWithTheirList() throws Exception {
        start();
        // These are the starts of the home page's first three lists, as read by shown(1).
        String[] expected = {"2,6,7", "3,8,7", "4,6,7"};
        int[] buttons = {R.id.home_more1, R.id.home_more2, R.id.home_more3};
        for (int n = 0; n < 3; n++) {
            page(1).findViewById(buttons[n]).performClick();
            Intent intent = next();
            assertEquals(MoreAppActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(n + 1, AdLauncher.moreAppsListNumber);
            ActivityController<MoreAppActivity> moreController = Robolectric.buildActivity(MoreAppActivity.class, intent).setup();
            // Recreating the first screen checks that the container still holds exactly one banner
            // view afterwards.
            if (n == 0) moreController.recreate(); // keeps its one banner
            MoreAppActivity more = moreController.get();
            idle(100);
            assertEquals(1, ((ViewGroup) more.findViewById(R.id.myContainer_fbBanner)).getChildCount());
            RecyclerView list = more.findViewById(R.id.recycle_tab1);
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                s.append(i > 0 ? "," : "").append(((TextView) list.getChildAt(i).findViewById(R.id.app_name))
                        .getText().toString().replace("Promo App ", ""));
            }
            assertEquals(expected[n], s.toString());
            list.getChildAt(0).findViewById(R.id.tab1_click).performClick();
            // Tapping the first row opens the link for the first number in that list.
            assertEquals(LINK + expected[n].split(",")[0], next().getDataString());
        }
    }

    @Test
    public void startButtonAsksPrivacyConsentOnceThenOpensMainScreen() throws Exception {
        // videoloaded is 1 before start; after consent, complit_video_first is expected to be 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("videolock1", 0).edit().putInt("videoloaded", 1).commit();
        start();
        exit.findViewById(R.id.start_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View proceed = dialog.findViewById(R.id.Continue);
        CheckBox accept = dialog.findViewById(R.id.accept);
        // Continue stays disabled until the box is ticked, and unticking it disables Continue
        // again and shows the "Please agree terms" toast.
        assertFalse(proceed.isEnabled());
        accept.performClick();
        assertTrue(proceed.isEnabled());
        accept.performClick();
        assertFalse(proceed.isEnabled());
        assertEquals("Please agree terms", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.privacy_term).performClick();
        assertEquals("https://example.com/terms", next().getDataString());
        // Decline hides the dialog and starts nothing, which is why next() is null.
        dialog.findViewById(R.id.decline).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next());

        // The same dialog object is shown again, so the views captured above stay valid.
        exit.findViewById(R.id.start_view).performClick();
        assertTrue(dialog.isShowing());
        accept.performClick();
        proceed.performClick();
        idle(1000);
        assertFalse(dialog.isShowing());
        assertEquals(1, exit.getSharedPreferences("X1", 0).getInt("skip_dialog", 0));
        assertEquals(2, exit.getSharedPreferences("videolock1", 0).getInt("complit_video_first", 0));
        assertEquals(MainActivity_aprox.class.getName(), next().getComponent().getClassName());

        // Once skip_dialog is 1, the start button opens the main screen directly, with no dialog.
        exit.findViewById(R.id.start_view).performClick();
        idle(1000);
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity_aprox.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void backAsksForStartFirstThenOffersExitPanel() throws Exception {
        start();
        // Before start is pressed, back only shows a toast and the exit panel stays hidden.
        exit.onBackPressed();
        assertEquals("Press On Start button", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, exit.findViewById(R.id.dialog_view).getVisibility());

        // Back from the main screen returns to the start screen, where back offers the exit panel.
        Activity main = Robolectric.buildActivity(MainActivity_aprox.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // next() returns the intent the main screen started on back, used here to open a fresh
        // start screen.
        open(next());
        idle(7000);
        assertEquals("6,3,4|7,10,12,14,16,18|8,9,10,11,9,10,11", shown(0)); // not added twice
        View panel = exit.findViewById(R.id.dialog_view);
        exit.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        exit.findViewById(R.id.no).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // After "no", two back presses are needed before the panel shows again.
        exit.onBackPressed();
        exit.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // home_exit opens the main screen while this screen stays; yes then finishes it and stores
        // "splash" under splash_not.
        exit.findViewById(R.id.home_exit).performClick();
        idle(1000);
        assertEquals(MainActivity_aprox.class.getName(), next().getComponent().getClassName());
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        assertEquals("splash", exit.getSharedPreferences("X1", 0).getString("splash_not", ""));
    }

    @Test
    public void permissionsAreAskedAndRefusalExplained() throws Exception {
        start();
        // Request code 200 carries location, camera and storage, in that order.
        assertEquals(200, shadowOf(exit).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(exit).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        assertEquals(Manifest.permission.CAMERA, asked[1]);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[2]);

        shadowOf(exit.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        // With only storage denied, no explanation dialog appears.
        exit.onRequestPermissionsResult(200, asked, new int[]{granted, granted, denied});
        assertNull(ShadowDialog.getLatestDialog());
        // Location denied while its rationale is allowed shows the explanation, and its positive
        // button asks again for two permissions.
        exit.onRequestPermissionsResult(200, asked, new int[]{denied, granted, granted});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to allow access to both the permissions", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(2, shadowOf(exit).getLastRequestedPermission().requestedPermissions.length);

        // Camera refused, but no rationale offered for location: nothing is shown.
        shadowOf(exit.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        // Camera denied without a location rationale leaves the latest dialog as the same object
        // as before.
        exit.onRequestPermissionsResult(200, asked, new int[]{granted, denied, granted});
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        // Once location and camera are granted, a new start screen asks nothing.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // With location and camera already granted, the new start screen requests nothing.
        ExitActivity again = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
    }
}
