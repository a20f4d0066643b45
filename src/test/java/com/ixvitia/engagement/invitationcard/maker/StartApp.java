/*
 * Follows the app from screen to screen for a number of simulated seconds and records each screen.
 * Every loop advances the main looper by one second. When the current screen has started an
 * activity, that activity is built from the same intent and becomes current. show() numbers each
 * capture, prints its visible texts and saves a PNG.
 */
package com.ixvitia.engagement.invitationcard.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: does the launcher's part under Robolectric. It starts SplashActivity, lets the
 * clock run, starts each activity the app asks for as Android would, writes a PNG of each screen to
 * target/screens/ and prints its visible texts. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Counts captures, so the file names sort in the order shown, such as 01-SplashActivity
     * followed by 02-.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(current);
        // Integer.getInteger reads the system property start.seconds and falls back to 15.
        for (int second = 0; second < Integer.getInteger("start.seconds", 15); second++) {
            Thread.sleep(100); // lets the network threads answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            // An intent without a component, such as a URL, cannot be built as an activity, so it
            // is only printed.
            if (next.getComponent() == null) {
                System.out.println("The app asks to open: " + next);
                continue;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
            // Runs the work the new screen posted at startup before it is captured.
            shadowOf(Looper.getMainLooper()).idle();
            show(current);
        }
        // A last capture records the state after the final second, for example a dialog that
        // opened late.
        show(current);
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The latest dialog of the whole app is used while it is still showing, even if an earlier
        // screen opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + ":" + texts);
        // A root that has not been laid out has zero size and cannot back a bitmap, so for it only
        // the texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
