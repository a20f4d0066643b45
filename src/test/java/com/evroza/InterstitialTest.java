/*
 * Robolectric tests that drive the main screen and the editor through the ad flow and check which
 * dialogs show, which toasts appear and which activities start. Static ad ids on ExitActivity are
 * set before each test, and connectivity is faked through the ConnectivityManager shadow. Pending
 * main-thread work, such as ad answers, runs only when idle() drains the looper, so assertions
 * before it see the state while a request is pending. The xhdpi qualifier doubles dp, making the
 * screen 720 × 1280 pixels.
 */
package com.evroza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.evroza.mylibrary.ExitActivity;
import com.ixvitia.engagement.invitationcard.maker.MainActivity_aprox;
import com.ixvitia.engagement.invitationcard.maker.R;
import com.ixvitia.engagement.invitationcard.maker.kitty_CardActivity;
import com.ixvitia.engagement.invitationcard.maker.kitty_Sticker_Activity;
import com.ixvitia.engagement.invitationcard.maker.kitty_Tab_Activity;
import com.ixvitia.engagement.invitationcard.maker.kitty_my_creation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** AdLauncher and AdManager interstitials, as the main screen and the editor's lock dialog use them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InterstitialTest {

    /**
     * Runs before each test, because tests set interstitialAd to an empty string and the static
     * fields would otherwise keep whatever an earlier test left.
     */
    @Before
    public void adIds() {
        ExitActivity.interstitialAd = "interstitial";
        ExitActivity.facebookInterstitialAd = "fb-interstitial";
        ExitActivity.rewardVideoAd = "reward";
    }

    /**
     * Sets both mobile and Wi-Fi to connected or disconnected; the active network is set on each
     * pass, so Wi-Fi, the last type, ends up active when on and none is active when off.
     */
    public static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, on);
            shadowOf(cm).setNetworkInfo(type, info);
            shadowOf(cm).setActiveNetworkInfo(on ? info : null);
        }
    }

    /**
     * Runs all pending main-thread tasks, which is when queued ad callbacks deliver their answers.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks every dialog shown so far, not only the latest, so a forgotten progress dialog fails
     * it.
     */
    static void assertNoDialogShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a null second call proves there was
     * exactly one start.
     */
    static void assertStarted(Activity a, Class<?> target) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void startOpensEditorAtOnceWhenOffline() {
        // Offline, the start button opens the editor at once and no dialog is ever shown.
        online(false);
        MainActivity_aprox main = Robolectric.buildActivity(MainActivity_aprox.class).setup().get();
        main.findViewById(R.id.btn_start).performClick();
        assertStarted(main, kitty_CardActivity.class);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void myCreationOpensOnceAfterAdmobThenFacebookAnswerNoAd() {
        MainActivity_aprox main = Robolectric.buildActivity(MainActivity_aprox.class).setup().get();
        main.findViewById(R.id.btn_card).performClick();
        // Before the looper runs, a dialog is up and nothing has started, so the target waits for
        // the ad answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        // After the answers, two dialogs have been shown in all, none is still open and the target
        // has started once.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertNoDialogShowing();
        assertStarted(main, kitty_my_creation.class);

        // With no AdMob unit id nothing is requested: the target opens at once
        ExitActivity.interstitialAd = "";
        main.findViewById(R.id.btn_card).performClick();
        assertNoDialogShowing();
        assertStarted(main, kitty_my_creation.class);
    }

    /**
     * Buttons that open the lock dialog until their category is unlocked.
     */
    static final int[] LOCKED = {R.id.btn_card, R.id.btn_stick, R.id.btn_draw};

    /**
     * Clicks a locked button and returns the lock dialog, which must be showing and must hold the
     * play_video button.
     */
    static Dialog openLock(Activity editor, int button) {
        editor.findViewById(button).performClick();
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertNotNull(lock.findViewById(R.id.play_video));
        return lock;
    }

    @Test
    public void lockedButtonsStayLockedWhenNoAdAnswers() {
        kitty_CardActivity editor = Robolectric.buildActivity(kitty_CardActivity.class).setup().get();
        // Lets the editor's start-up work finish before any lock dialog is opened.
        idle();
        for (int button : LOCKED) {
            // Cleared on each pass, so the latest toast belongs to this button.
            ShadowToast.reset();
            // Asking for the video with no ad answering shows the slow-connection toast and closes
            // the lock, and reopening it proves the category is still locked.
            openLock(editor, button).findViewById(R.id.play_video).performClick();
            idle();
            assertEquals("Slow Internet Connection...", ShadowToast.getTextOfLatestToast());
            assertNoDialogShowing();
            openLock(editor, button);
            ShadowDialog.getLatestDialog().dismiss();
        }
        // No locked category started its screen during the loop.
        assertNull(shadowOf(editor).getNextStartedActivity());

        // With an empty AdMob id the lock closes without starting anything, and the button stays
        // locked.
        ExitActivity.interstitialAd = "";
        openLock(editor, R.id.btn_card).findViewById(R.id.play_video).performClick();
        assertNoDialogShowing();
        openLock(editor, R.id.btn_card);
        ShadowDialog.getLatestDialog().dismiss();

        online(false);
        // Offline the toast text differs and appears at once, before any idle().
        openLock(editor, R.id.btn_card).findViewById(R.id.play_video).performClick();
        assertEquals("Internet Not Connected...", ShadowToast.getTextOfLatestToast());
        assertNoDialogShowing();
        openLock(editor, R.id.btn_card);
    }

    @Test
    public void rewardUnlocksTheCategoryWhoseLockWasOpened() {
        kitty_CardActivity editor = Robolectric.buildActivity(kitty_CardActivity.class).setup().get();
        idle();
        for (int button : LOCKED) {
            Dialog lock = openLock(editor, button);
            // Called directly in place of a finished rewarded video; it closes the lock that is
            // open at that moment.
            editor.onRewarded(null);
            assertFalse(lock.isShowing());
        }
        // All three buttons now lead on: cards and stickers start their screens, and drawing shows
        // the draw view in place.
        editor.findViewById(R.id.btn_card).performClick();
        assertStarted(editor, kitty_Tab_Activity.class);
        editor.findViewById(R.id.btn_stick).performClick();
        assertStarted(editor, kitty_Sticker_Activity.class);
        editor.findViewById(R.id.btn_draw).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.draw_view).getVisibility());
    }
}
