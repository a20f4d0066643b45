/*
 * Runs the start screen against a local Python config server on a free port, handed to the app
 * through the config.server system property, then checks what it caches, parses and shows. serve
 * starts that process, optionally with edited data, and open walks the splash into ExitActivity.
 * await alternates real sleeps with main-looper time so that answers from network threads reach
 * the UI. The static lists and ids on ExitActivity are reset before each test and the process is
 * killed after it, so tests don't share state.
 */
package com.evroza.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.ixvitia.engagement.invitationcard.maker.SplashActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start screen against the config server stand-in, and the promo icons and banners it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExitActivityConfigTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Process server;

    @Before
    public void resetStatics() throws Exception {
        // f.get(null) works because these fields are static, so they live for the whole JVM;
        // without clearing them, each test would append to the previous test's lists.
        for (Field f : ExitActivity.class.getFields()) {
            if (f.getType() == ArrayList.class) ((ArrayList<?>) f.get(null)).clear();
        }
        // Tests wait for appId to become non-null and compare interstitialAd, so both must start
        // each test as null.
        ExitActivity.appId = ExitActivity.interstitialAd = null;
    }

    @After
    public void stopServer() {
        if (server != null) server.destroy();
        System.clearProperty("config.server");
    }

    /** Starts the server stand-in; with from/to, a copy whose data file has from replaced by to. */
    private void serve(String from, String to) throws Exception {
        Path script = Paths.get("stubs/config_server.py");
        // With a from/to pair, the script is copied into a fresh temp folder and the edited data
        // file is written beside it, leaving the files under stubs unchanged.
        if (from != null) {
            Path dir = tmp.newFolder().toPath();
            Files.copy(script, script = dir.resolve("config_server.py"));
            Files.writeString(dir.resolve("config_server_data.json"),
                    Files.readString(Paths.get("stubs/config_server_data.json")).replace(from, to));
        }
        // Port 0 lets the OS pick a free port, and the socket is closed at once so the Python
        // process can bind that number.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        server = new ProcessBuilder("python3", script.toString(), "--port", "" + port)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        System.setProperty("config.server", "http://127.0.0.1:" + port);
        // The process needs time to start, so connecting is retried through await until a TCP
        // connect succeeds; otherwise the app's first request could hit a closed port.
        await(() -> {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return true;
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }

    /** Splash as the launcher starts it, then the start screen it opens; version overrides the X1 virsioncode. */
    private static ExitActivity open(String version) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the splash start the next activity, whose intent then
        // builds ExitActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Written after the splash has run but before ExitActivity is created, so the start screen
        // sees the overridden value.
        if (version != null) splash.getSharedPreferences("X1", 0).edit().putString("virsioncode", version).commit();
        return Robolectric.buildActivity(ExitActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Lets the network threads answer and the main looper deliver, until call gives non-null, non-false. */
    public static <T> T await(Callable<T> call) throws Exception {
        // Up to 100 rounds of 50 ms real sleep plus 50 ms looper time, about 5 s of each, before
        // it fails with "no answer".
        for (int i = 0; i < 100; i++) {
            T value = call.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("no answer");
    }

    private static View home(ExitActivity a) throws Exception {
        // Returns null until the pager exists, so await keeps polling; item 1 is the home tab, the
        // one selected at start.
        return await(() -> a.pager == null ? null : ((FragmentPagerAdapter) a.pager.getAdapter()).getItem(1).getView());
    }

    /** Waits until the view shows a loaded bitmap, and checks its colour and shape against the asset the URL names. */
    public static void assertShows(ImageView view, String url) throws Exception {
        // Only a BitmapDrawable or Glide's bitmap drawable counts; anything else gives null, so
        // await keeps waiting for the real image.
        Bitmap shown = await(() -> {
            Drawable d = view.getDrawable() == null ? null : view.getDrawable().getCurrent(); // Glide may wrap it to square it
            return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap()
                    : d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
        });
        Bitmap asset = BitmapFactory.decodeStream(view.getContext().getAssets().open(url.replace("file:///android_asset/", "")));
        // Shifts of 0, 8 and 16 take the blue, green and red bytes of the ARGB pixel at (2,2),
        // skipping alpha. For example, 0xFF3366CC against 0xFF3465CE passes, since no channel
        // differs by more than 8.
        for (int bits = 0; bits < 24; bits += 8) { // within 8 per channel: Glide decodes RGB_565
            assertEquals(asset.getPixel(2, 2) >> bits & 255, shown.getPixel(2, 2) >> bits & 255, 8.0);
        }
        // Cross-multiplying compares aspect ratios without integer division: an asset of 200x100
        // shown at 100x50 gives 200*50 = 100*100.
        assertEquals(asset.getWidth() * shown.getHeight(), asset.getHeight() * shown.getWidth());
    }

    @Test
    public void onlineStartCachesTheAnswerAndBuildsTheTabsFromTheServer() throws Exception {
        serve(null, null);
        ExitActivity a = open(null);
        // appId turns non-null only once the answer is parsed, so the cache file is read after
        // that.
        await(() -> ExitActivity.appId);
        String cache = Files.readString(new File(a.getFilesDir(), "offline_data_ravido.txt").toPath());
        assertTrue(cache, cache.contains("\"success\"") && cache.contains("Server App 18"));
        assertEquals("stand-in-app-id", ExitActivity.appId);
        assertEquals("stand-in-interstitial", ExitActivity.interstitialAd);
        assertEquals("stand-in-fb-banner", ExitActivity.facebookBannerAd);
        assertEquals(3, ExitActivity.adCounter);
        assertEquals("Server App 1", ExitActivity.top0Names.get(0));
        assertEquals("Server App 2", ExitActivity.top1Names.get(0));
        assertEquals(3, a.pager.getAdapter().getCount());
        assertEquals(1, a.pager.getCurrentItem());
        // the 7 s fallback does not parse a second time once the server has answered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(18, ExitActivity.allNames.size());
    }

    @Test
    public void answerAfterTheSevenSecondFallbackIsOnlyCached() throws Exception {
        serve(null, null);
        // SIGSTOP freezes the server so the request stays unanswered past the 7 s fallback, and
        // SIGCONT then lets it answer late.
        new ProcessBuilder("kill", "-STOP", "" + server.pid()).start().waitFor();
        ExitActivity a = open(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        new ProcessBuilder("kill", "-CONT", "" + server.pid()).start().waitFor();
        File cache = new File(a.getFilesDir(), "offline_data_ravido.txt");
        // Waits for the late answer to be written to the cache; the lists must still hold the 18
        // entries from the fallback parse.
        await(cache::exists);
        assertEquals(18, ExitActivity.allNames.size());
        assertEquals(3, a.pager.getAdapter().getCount());
    }

    @Test
    public void olderVersionAsksForAnUpdate() throws Exception {
        serve(null, null);
        ExitActivity a = open("0");
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("Update App", shadowOf(dialog).getTitle().toString());
        assertNull(ExitActivity.appId);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.ixvitia.engagement.invitationcard.maker", view.getDataString());
        // Cancel finishes and ends the process: the exit is caught here
        boolean[] exited = {false};
        // checkPermission is empty so the manager can be installed and removed again; checkExit
        // records the exit and throws so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit");
            }
        });
        try {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(exited[0] && a.isFinishing());
    }

    @Test
    public void unknownPackageShowsTheServerProblemToast() throws Exception {
        // Renames the package key in the served data, so the answer has no entry for this app.
        serve("\"com.ixvitia.engagement.invitationcard.maker\":", "\"other.package\":");
        open(null);
        await(() -> "Something Server Problem.....".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ExitActivity.appId);
    }

    @Test
    public void withoutServerTheCachedAnswerIsUsedAfterSevenSeconds() throws Exception {
        serve(null, null);
        open(null);
        await(() -> ExitActivity.appId);
        // waitFor ensures the process has ended before the second open, so that request fails.
        server.destroy();
        server.waitFor();
        open(null);
        await(() -> "".equals(ExitActivity.interstitialAd)); // the request failed
        // Six more seconds of looper time leave the lists empty; one more crosses the fallback,
        // which fills them and the ids from the cache written by the first open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(ExitActivity.allNames.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Server App 1", ExitActivity.allNames.get(0));
        assertEquals("stand-in-interstitial", ExitActivity.interstitialAd);
    }

    @Test
    public void homeTabIconsShowThroughGlide() throws Exception {
        serve(null, null);
        ExitActivity a = open(null);
        RecyclerView row = home(a).findViewById(R.id.recycle_tab1);
        View first = await(() -> row.getChildAt(0));
        // The child's adapter position picks the matching URL from top1Icons, rather than assuming
        // that child 0 is position 0.
        assertShows(first.findViewById(R.id.icon), ExitActivity.top1Icons.get(row.getChildAdapterPosition(first)));
    }

    @Test
    public void bannerSliderShowsThroughPicasso() throws Exception {
        serve(null, null);
        ExitActivity a = open(null);
        ViewGroup slider = home(a).findViewById(R.id.pager);
        View page = await(() -> slider.getChildAt(0));
        // The title's index in allNames selects both the banner and the icon URLs, so the test
        // relies on allNames, banners and allIcons being parallel.
        int index = ExitActivity.allNames.indexOf(((TextView) page.findViewById(R.id.slider_title)).getText().toString());
        assertShows(page.findViewById(R.id.banner), ExitActivity.banners.get(index));
        assertShows(page.findViewById(R.id.icon), ExitActivity.allIcons.get(index));
    }
}
