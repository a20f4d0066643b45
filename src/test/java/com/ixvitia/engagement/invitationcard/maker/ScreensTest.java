/*
 * Exercises the secondary screens one at a time: the picker tabs, sticker, text, preview, view,
 * creations, quotes and card list screens, and the quote database. The helpers start an activity
 * and drain the looper, search a view tree depth-first for a type, click laid-out list items, and
 * read either the next started intent or the ACTION_SEND inside a chooser. Saved images live in
 * external storage under a folder named by app_name. savedJpeg writes red 90 x 160 JPEGs there
 * with a chosen modification time, so the ordering checks decide which file is newest.
 */
package com.ixvitia.engagement.invitationcard.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. The idle afterwards runs
        // whatever the screen posted while starting, before any assertion looks at it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Searches depth-first with children in index order and checks the view itself first. The
     * first match in pre-order wins, and null means no view of that type exists.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Uses the child index as both position and id. This matches the adapter position only while
     * the list is scrolled to its top, so it works only for items already laid out.
     */
    private static void tapItem(android.widget.AbsListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static String startedClass(Activity activity) {
        // Consumes the next started intent; callers must know that one was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The folder the app saves its images in (external storage / app_name). */
    private static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /**
     * Always writes a 90 x 160 red bitmap at quality 90.
     */
    private static File savedJpeg(String name, long modified) throws Exception {
        File file = new File(appFolder(), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The modification time is set after the stream has closed, so the write itself cannot
        // overwrite it. The ordering test relies on this time, not on the file name.
        file.setLastModified(modified);
        return file;
    }

    private static Intent chooserTarget(Activity activity) {
        // Sharing goes through a chooser. The real ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT, and both actions are asserted before it is returned.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void pickerTabsReturnTheTappedCardOrFrameThroughTheHost() throws Exception {
        kitty_Tab_Activity picker = start(kitty_Tab_Activity.class, null);
        TabHost host = picker.findViewById(android.R.id.tabhost);
        // Each row holds the indicator label, the asset folder of thumbnails, the extra the tab
        // must set, the extra it must not set, and the folder under getFilesDir that holds
        // downloaded items.
        String[][] tabs = {{"Cards", "Magazine_thumb", "isCard", "isFrame", "magazine"}, {"Frames", "frame", "isFrame", "isCard", "photo_frames"}};
        for (String[] tab : tabs) new File(picker.getFilesDir(), tab[4] + "/mine").mkdirs(); // a downloaded one
        for (int t = 0; t < 2; t++) {
            host.setCurrentTab(t);
            // shadowOf is applied twice: once to get the host's current TabSpec, then to get that
            // spec's shadow, which exposes its label and content intent.
            ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(host).getCurrentTabSpec());
            assertEquals(tabs[t][0], spec.getIndicatorLabel());
            // Robolectric's TabHost only records the tabs: start the tab's activity as the host would.
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(spec.getContentAsIntent().getComponent().getClassName())
                            .asSubclass(Activity.class), spec.getContentAsIntent());
            // The picker becomes the tab's parent, so the tab's result is expected on the picker
            // and is read from there.
            shadowOf(controller.get()).setParent(picker);
            Activity tab = controller.setup().get();
            idle();
            GridView grid = find(tab.getWindow().getDecorView(), GridView.class);
            // Expects one cell beyond the asset thumbnails. For example, 5 thumbnails give 6
            // cells, and the last one stands for the downloaded folder.
            assertEquals(tab.getAssets().list(tabs[t][1]).length + 1, grid.getCount());
            // Tapping cell 1 must finish the tab with RESULT_OK, set its own flag, pass position 1
            // and leave out the other tab's flag.
            grid.getChildAt(1).performClick();
            assertTrue(tab.isFinishing());
            Intent result = shadowOf(picker).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertTrue(result.getBooleanExtra(tabs[t][2], false));
            assertFalse(result.hasExtra(tabs[t][3]));
            assertEquals(1, result.getIntExtra("position", -1));
            // The tab's class differs per tab, so onItemClick(int) is called by reflection. The
            // last position must answer with a dirPath that points at the downloaded folder.
            tab.getClass().getMethod("onItemClick", int.class).invoke(tab, grid.getCount() - 1);
            File mine = new File(tab.getFilesDir(), tabs[t][4] + "/mine");
            assertEquals(mine.getPath(), shadowOf(picker).getResultIntent().getStringExtra("dirPath"));
        }
    }

    @Test
    public void stickerScreenReturnsTheTappedStickerBitmap() throws Exception {
        kitty_Sticker_Activity screen = start(kitty_Sticker_Activity.class, null);
        String[] stickers = screen.getAssets().list("cap_stickers");
        GridView grid = screen.findViewById(R.id.gridView1);
        assertEquals(stickers.length, grid.getCount());
        tapItem(grid, 2);
        // The same asset is decoded here and compared by pixels with sameAs, because the screen
        // hands the chosen bitmap back through the static selectedSticker.
        Bitmap expected = BitmapFactory.decodeStream(screen.getAssets().open("cap_stickers/" + stickers[2]));
        assertTrue(expected.sameAs(kitty_Sticker_Activity.selectedSticker));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void textScreenChangesFontAndColourAndDoneReturnsTheRenderedText() {
        // textHistory is static and shared with other tests, so it is emptied first. Done is then
        // expected to append the text to its end.
        kitty_CardActivity.textHistory.clear();
        kitty_Add_Txt_Activity screen = start(kitty_Add_Txt_Activity.class, new Intent().putExtra("Text", "Hello"));
        TextView text = screen.findViewById(R.id.txt);
        assertEquals("Hello", text.getText().toString());
        Typeface before = text.getTypeface();

        screen.findViewById(R.id.font).performClick();
        idle();
        // The font list opens in a PopupWindow, found through the application's latest popup. The
        // label of the fourth entry is checked before that entry is tapped.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView fonts = find(popup.getContentView(), ListView.class);
        assertEquals("DejaVuSerif-Italic", find(fonts.getAdapter().getView(3, null, fonts), TextView.class).getText().toString());
        tapItem(fonts, 3);
        assertFalse(popup.isShowing());
        // assertNotSame only shows that the Typeface object changed, not which font it now is.
        assertNotSame(before, text.getTypeface());

        screen.findViewById(R.id.btn_color).performClick();
        idle();
        Dialog colours = ShadowDialog.getLatestDialog();
        GridView grid = find(colours.getWindow().getDecorView(), GridView.class);
        tapItem(grid, 3);
        // The expected colour is read from the tapped cell's ColorDrawable background, so the
        // check holds whatever palette the dialog offers.
        assertEquals(((ColorDrawable) grid.getChildAt(3).getBackground()).getColor(), text.getCurrentTextColor());
        assertFalse(colours.isShowing());

        screen.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // Done hands back a picture of the text in the static capturedBitmap, and its width must
        // equal the text view's width.
        assertEquals(text.getWidth(), kitty_Add_Txt_Activity.capturedBitmap.getWidth());
        assertEquals("Hello", kitty_CardActivity.textHistory.get(kitty_CardActivity.textHistory.size() - 1));
    }

    @Test
    public void previewSharesTheImageAndDeletesItOnlyAfterConfirmation() throws Exception {
        File image = savedJpeg("cameff_1.jpg", 1000L);
        kitty_Preview screen = start(kitty_Preview.class, new Intent().putExtra("ImagePath", image.getPath()));
        ImageView shown = screen.findViewById(R.id.iv_image);
        // 90 is the width of the JPEG written by savedJpeg, so the screen shows the saved file at
        // its full size.
        assertEquals(90, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        screen.findViewById(R.id.btnShare1).performClick();
        // Share must point EXTRA_STREAM at a file Uri of the shown image.
        assertEquals(Uri.fromFile(image), chooserTarget(screen).getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.btnDelete).performClick();
        // Cancelling the confirmation must keep the file. Only the positive button deletes it,
        // shows a toast and opens the creations list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(image.exists());
        screen.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(image.exists());
        assertEquals("Delete Successfully..", ShadowToast.getTextOfLatestToast());
        assertEquals(kitty_my_creation.class.getName(), startedClass(screen));
    }

    @Test
    public void viewScreenSavesAJpegSharesAndBackReturnsOk() throws Exception {
        // AsyncTasks run inline on the calling thread, so saving and sharing finish within the
        // click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The screen is expected to show this very object, so it is set before the screen starts.
        kitty_CardActivity.capturedBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        kitty_ViewActivity screen = start(kitty_ViewActivity.class, null);
        ImageView shown = screen.findViewById(R.id.iv_image);
        assertSame(kitty_CardActivity.capturedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        screen.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("Image Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(kitty_my_creation.class.getName(), startedClass(screen));
        File[] saved = appFolder().listFiles();
        assertEquals(1, saved.length);
        // The name is Image, eight digits, then three underscore-separated two-digit pairs and
        // .jpg, such as Image12345678_01_02_03.jpg.
        assertTrue(saved[0].getName().matches("Image\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, which gives the MIME type and size without
        // decoding any pixels. A height of 160 matches the source bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(160, options.outHeight);

        screen.findViewById(R.id.btnShare1).performClick();
        idle();
        Uri shared = chooserTarget(screen).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(shared.getPath()).length() > 0);

        // sharing on a background thread, as the app does, where the file cannot be written
        new File(shared.getPath()).delete();
        // Putting a directory where the shared file was makes the next write to that path fail.
        new File(shared.getPath()).mkdir();
        Throwable[] failure = {null};
        // From here on, each task runs on a thread of its own and is joined. An exception escaping
        // that thread is stored in failure[0] instead of being lost.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            Thread t = new Thread(r);
            t.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        screen.findViewById(R.id.btnShare1).performClick();
        idle();
        // The write failure must surface as a toast, not as an exception thrown on the background
        // thread.
        assertNull(failure[0]);
        assertEquals("Error. did not found sdcard to share image", ShadowToast.getTextOfLatestToast());

        // Back must return RESULT_OK and finish the screen.
        screen.findViewById(R.id.btnBack).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myCreationListsNewestFirstOpensPreviewAndBackGoesToMain() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The two screens that save name their files differently: the order must follow the time.
        File oldest = savedJpeg("cameff_1700000000000.jpg", 1700000000000L);
        File middle = savedJpeg("Image20231201_10_00_00.jpg", 1701424800000L);
        File newest = savedJpeg("cameff_1702000000000.jpg", 1702000000000L);
        // A file that is not a JPEG sits in the same folder and must not be listed.
        new File(appFolder(), "notes.txt").createNewFile();
        kitty_my_creation screen = start(kitty_my_creation.class, null);
        GridView grid = screen.findViewById(R.id.lvImageList);
        assertEquals(3, grid.getCount());
        File[] expected = {newest, middle, oldest};
        // Each item is a full path, ordered by modification time with the newest first, whatever
        // naming pattern the file uses.
        for (int i = 0; i < 3; i++) assertEquals(expected[i].getPath(), grid.getItemAtPosition(i));

        grid.getChildAt(0).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(kitty_Preview.class.getName(), preview.getComponent().getClassName());
        assertEquals(newest.getPath(), preview.getStringExtra("ImagePath"));

        // The main screen may be started only after some delay, so the clock moves one second at a
        // time, up to ten seconds, until an intent appears.
        screen.findViewById(R.id.btnBack).performClick();
        Intent next = null;
        for (int i = 0; i < 10 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(MainActivity_aprox.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myCreationShowsNothingWhenItsFolderCannotBeListed() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        appFolder().getParentFile().mkdirs();
        appFolder().createNewFile(); // there, but File.list() gives null, as for an unreadable folder
        kitty_my_creation screen = start(kitty_my_creation.class, null);
        // A folder listing of null must give an empty grid rather than a crash.
        assertEquals(0, ((GridView) screen.findViewById(R.id.lvImageList)).getCount());
    }

    @Test
    public void quotesScreenListsFunnyQuotesInOrderAndReturnsTheTappedOne() {
        kitty_Qoutes screen = start(kitty_Qoutes.class, null);
        ListView list = screen.findViewById(R.id.quotesList);
        // The list holds the 19 Funny quotes in their stored order, which are the same 19 rows the
        // database test counts.
        assertEquals(19, list.getCount());
        assertEquals("Because of you I can feel myself.", list.getItemAtPosition(0));
        assertEquals("I was incomplete without you.", list.getItemAtPosition(18));
        tapItem(list, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The tapped quote comes back in the Text extra.
        assertEquals("In the arithmetic of loveg.", shadowOf(screen).getResultIntent().getStringExtra("Text"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cardListShowsThumbnailsAndBackOrCloseClosesIt() throws Exception {
        // The screen is rebuilt for each button, because either button finishes it.
        for (int button : new int[]{R.id.btnBack, R.id.btnClose}) {
            kitty_CardList screen = start(kitty_CardList.class, null);
            GridView grid = screen.findViewById(R.id.Grid);
            assertEquals(screen.getAssets().list("Magazine_thumb").length, grid.getCount());
            screen.findViewById(button).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    private static long count(Cursor cursor) {
        // The cursor is closed even if getCount throws, so no cursor stays open between queries.
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void quoteDatabaseIsSeededOnceAndMatchesCategoriesExactly() {
        // A helper is constructed and closed once before the one that is queried, and the table
        // must still hold exactly 39 rows.
        new QuoteDatabaseHelper(RuntimeEnvironment.getApplication()).close();
        QuoteDatabaseHelper helper = new QuoteDatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(39, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "dbtable"));
        assertEquals(19, count(helper.queryByCategory("Funny")));
        assertEquals(5, count(helper.queryByCategory("Love")));
        // Category matching is exact. A prefix, another letter case or the LIKE wildcard % must
        // all return no rows.
        assertEquals(0, count(helper.queryByCategory("Fun")));
        assertEquals(0, count(helper.queryByCategory("funny")));
        assertEquals(0, count(helper.queryByCategory("%")));
    }
}
