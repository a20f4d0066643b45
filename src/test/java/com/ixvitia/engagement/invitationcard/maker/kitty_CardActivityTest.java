/*
 * Drives the card editor end to end on a 720 x 1280 px screen, which is 360 x 640 dp at xhdpi with
 * 2 px per dp. It covers templates and their styled texts, locked tools, the picker, stickers,
 * text, drawing, photos, date and time, and saving. open() presets unlock keys in X1 and builds
 * the editor. started() and answer() play the other side of startActivityForResult: they check the
 * target and request code, then reply with RESULT_OK. touch() builds multi-pointer MotionEvents,
 * and every step ends by moving the clock 100 ms, so posted work runs in order.
 */
package com.ixvitia.engagement.invitationcard.maker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class kitty_CardActivityTest {
    private static final int OK = Activity.RESULT_OK;
    /**
     * The editor under test, rebuilt by open() in each test.
     */
    private kitty_CardActivity a;

    @Before
    public void setUp() {
        // AsyncTasks run inline. The static sticker and text lists outlive a single screen, so
        // they are emptied before each test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        kitty_CardActivity.stickers.clear();
        kitty_CardActivity.textHistory.clear();
    }

    /** Opens the editor as a new user would, with the named unlock preferences already set. */
    private void open(String... unlocked) {
        android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("X1", 0).edit();
        // Each named key is set to 11. Keys left unset keep their tool locked, as the lock-dialog
        // test shows.
        for (String key : unlocked) e.putInt(key, 11);
        e.commit();
        a = Robolectric.buildActivity(kitty_CardActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Advances the clock by 100 ms instead of only draining the looper, so short delayed posts
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
        idle();
    }

    private Intent started(Class<?> screen, int requestCode) {
        // Consumes the next startActivityForResult. The request codes here are 7 for the picker, 4
        // for stickers, 1 for text and 18 for the view screen.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), r.intent.getComponent().getClassName());
        assertEquals(requestCode, r.requestCode);
        return r.intent;
    }

    private void answer(Intent request, Intent data) {
        // Delivers RESULT_OK with data, as if the started screen had just finished.
        shadowOf(a).receiveResult(request, OK, data);
        idle();
    }

    /** What the text screen's Done sends back: the text in textHistory, its picture in capturedBitmap. */
    private kitty_FingerView textResult(Intent request) {
        // Plays the text screen's Done: it records the text, hands back a 300 x 100 picture
        // holding a black block at (20, 10), and answers. The newest child of flEditor is then the
        // added sticker.
        kitty_CardActivity.textHistory.add(request.getStringExtra("Text"));
        Bitmap text = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        new Canvas(text).drawRect(20, 10, 220, 60, black); // 200 x 50, with transparent margins
        kitty_Add_Txt_Activity.capturedBitmap = text;
        answer(request, null);
        FrameLayout editor = v(R.id.flEditor);
        return (kitty_FingerView) editor.getChildAt(editor.getChildCount() - 1);
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds one x, y pair per pointer, so four floats give two pointers, with ids 0 and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, the precisions are 1 and every other field is 0. The event
        // is recycled after dispatch, so the view must not keep it.
        MotionEvent e = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    private static Bitmap render(View view) {
        // The view must be laid out first, because createBitmap rejects a zero width or height.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    private static int templatePixel(kitty_CardActivity a, int x, int y) {
        // Reads the template bitmap itself, so x and y are bitmap coordinates, not screen
        // coordinates.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivPhotoImage)).getDrawable()).getBitmap().getPixel(x, y);
    }

    /** font, colour (#rrggbb), size in sp, margins on the 720 x 1280 base (the screen is 720 x 1280). */
    private void assertStyled(TextView t, String font, int color, float sp, int x, int y) {
        assertEquals(View.VISIBLE, t.getVisibility());
        assertEquals(color, t.getCurrentTextColor());
        // getTextSize is in px, and at xhdpi with the default font scale 1 sp is 2 px. For
        // example, 20 sp gives 40 px.
        assertEquals(sp * 2, t.getTextSize(), 0.01f);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) t.getLayoutParams();
        assertEquals(x, p.leftMargin);
        assertEquals(y, p.topMargin);
        Paint expected = new Paint();
        expected.setTypeface(Typeface.createFromAsset(a.getAssets(), "fonts_add/" + font));
        expected.setTextSize(t.getTextSize());
        // A Typeface cannot be matched to its asset file, so fonts are compared by the width they
        // give a sample string at the same size.
        assertEquals(expected.measureText("Wide Text 123"), t.getPaint().measureText("Wide Text 123"), 0.01f);
    }

    /** Whether dark text shows where the Photo button sits in the button column. */
    private boolean photoWordShown() {
        // The button's bounds are relative to its parent, so they match the rendered column only
        // while sider is that parent. A pixel counts as dark text when it is opaque and all three
        // channels are below 0x60.
        View button = v(R.id.btn_galary);
        Bitmap column = render(v(R.id.sider));
        for (int x = button.getLeft(); x < button.getRight(); x++) {
            for (int y = button.getTop(); y < button.getBottom(); y++) {
                int p = column.getPixel(x, y);
                if (Color.alpha(p) == 255 && Color.red(p) < 0x60 && Color.green(p) < 0x60 && Color.blue(p) < 0x60) return true;
            }
        }
        return false;
    }

    @Test
    public void opensOnCardTemplateZeroWithItsTextsStyledAndPlaced() {
        open();
        assertEquals(0xFFF8BBD0, templatePixel(a, 180, 320)); // Magazine/card1.png
        assertStyled(v(R.id.txt_date), "DejaVuSerif.ttf", 0xFF880E4F, 20, 200, 760);
        assertStyled(v(R.id.txt_time), "DejaVuSans-Bold.ttf", 0xFF880E4F, 18, 200, 860);
        assertStyled(v(R.id.txt_edit), "DejaVuSerif-Italic.ttf", 0xFF880E4F, 26, 120, 330);
        assertStyled(v(R.id.txt_edit2), "DejaVuSans.ttf", 0xFFAD1457, 18, 120, 460);
        // On template zero the Photo button starts out invisible.
        assertEquals(View.INVISIBLE, v(R.id.btn_galary).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // "Loading..." is gone
    }

    @Test
    public void lockedCardStickerAndDrawButtonsShowTheLockDialog() {
        open();
        // The three tools that need an unlock key, each with the title its lock dialog must show.
        int[] buttons = {R.id.btn_card, R.id.btn_stick, R.id.btn_draw};
        String[] titles = {"Unlock All Card", "Unlock All Stickers", "Unlock All Drawing Tool"};
        for (int i = 0; i < 3; i++) {
            click(buttons[i]);
            Dialog lock = ShadowDialog.getLatestDialog();
            assertTrue(lock.isShowing());
            assertEquals(titles[i], ((TextView) lock.findViewById(R.id.lock_title_first)).getText().toString());
            lock.findViewById(R.id.close_img).performClick();
            assertFalse(lock.isShowing());
        }
        // While locked, nothing may be started and the drawing layer must stay invisible.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.INVISIBLE, v(R.id.draw_view).getVisibility());
    }

    @Test
    public void cardButtonOpensThePickerAndTheChosenFrameOrCardIsLoaded() {
        open("videoloaded1");
        click(R.id.btn_card);
        // The picker answers with a frame at position 1.
        Intent pick = started(kitty_Tab_Activity.class, 7);
        answer(pick, new Intent().putExtra("isFrame", true).putExtra("position", 1));
        assertEquals(0xFF8E24AA, templatePixel(a, 2, 2)); // photo_frames/frame2.png
        assertEquals(0, Color.alpha(templatePixel(a, 180, 320))); // the photo shows through
        assertEquals(View.VISIBLE, v(R.id.btn_galary).getVisibility());
        assertTrue(photoWordShown());
        // On this frame the main text moves up to a top margin of 110 and turns yellow.
        assertStyled(v(R.id.txt_edit), "DejaVuSerif-Italic.ttf", 0xFFFFEB3B, 26, 120, 110);

        // card3 is a date-only template: its size scales with the screen width, the other texts are gone
        click(R.id.btn_card);
        answer(started(kitty_Tab_Activity.class, 7), new Intent().putExtra("isCard", true).putExtra("position", 2));
        assertEquals(0xFF90CAF9, templatePixel(a, 180, 320));
        assertEquals(View.INVISIBLE, v(R.id.btn_galary).getVisibility());
        assertFalse(photoWordShown());
        // The date of this template uses a different font, colour and position from template zero.
        assertStyled(v(R.id.txt_date), "DejaVuSans-Bold.ttf", 0xFF0D47A1, 20, 180, 600);
        assertEquals(View.GONE, v(R.id.txt_time).getVisibility());
        assertEquals(View.GONE, v(R.id.txt_edit).getVisibility());
        assertEquals(View.GONE, v(R.id.txt_edit2).getVisibility());

        // no data: the card stays
        click(R.id.btn_card);
        answer(started(kitty_Tab_Activity.class, 7), null);
        assertEquals(0xFF90CAF9, templatePixel(a, 180, 320));
    }

    @Test
    public void chosenPictureStickerIsAddedSelectedMovedAndDeleted() {
        // A sticker answer carries no data; the bitmap arrives through the static selectedSticker.
        open("videoloaded2");
        click(R.id.btn_stick);
        Intent pick = started(kitty_Sticker_Activity.class, 4);
        kitty_Sticker_Activity.selectedSticker = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        answer(pick, new Intent());
        FrameLayout editor = v(R.id.flEditor);
        View sticker = editor.getChildAt(editor.getChildCount() - 1);
        // 100 x 100 centred on (360, 640).
        assertTrue(sticker instanceof EditableSticker); // shown at (310,590)-(410,690)

        editor.performClick(); // a tap on empty space ends editing, so its delete corner only selects it
        // Pressing on its top-left corner grabs the sticker. Dragging by (100, 50) moves it to
        // (410, 640)-(510, 740).
        touch(editor, MotionEvent.ACTION_DOWN, 310, 590);
        touch(editor, MotionEvent.ACTION_MOVE, 410, 640); // dragged by (100, 50)
        touch(editor, MotionEvent.ACTION_UP, 410, 640);
        // The sticker is still in the editor, so that press did not delete it.
        assertSame(editor, sticker.getParent());
        click(R.id.btn_stick); // a second sticker in the middle; a touch brings the first back to the front
        answer(started(kitty_Sticker_Activity.class, 4), new Intent());
        // (480, 700) lies inside the moved first sticker, whose range is 410..510 by 640..740, and
        // outside the second one, whose range is 310..410 by 590..690.
        touch(editor, MotionEvent.ACTION_DOWN, 480, 700);
        touch(editor, MotionEvent.ACTION_UP, 480, 700);
        assertSame(sticker, editor.getChildAt(editor.getChildCount() - 1));
        // Now that it is selected, a press on its top-left corner must remove it from the editor.
        touch(editor, MotionEvent.ACTION_DOWN, 410, 640); // its new delete corner
        assertNull(sticker.getParent());
    }

    @Test
    public void quotesButtonListsTheFunnyQuotesAndTheChosenOneBecomesATextSticker() {
        open();
        click(R.id.btn_qts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.quota_txt);
        assertEquals(19, list.getAdapter().getCount());
        assertEquals("Because of you I can feel myself.", list.getAdapter().getItem(0));
        // The row view passed is null, so the listener must rely on the position alone.
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        Intent text = started(kitty_Add_Txt_Activity.class, 1);
        // Position 1 of the Funny list is the quote sent to the text screen, with request code 1.
        assertEquals("The best thing to hold onto in life.", text.getStringExtra("Text"));
        assertTrue(kitty_CardActivity.textHistory.isEmpty()); // only the text screen's Done records it

        kitty_FingerView sticker = textResult(text);
        Bitmap shown = ((BitmapDrawable) ((ImageView) sticker.findViewById(R.id.sticker_image)).getDrawable()).getBitmap();
        assertEquals(Color.BLACK, shown.getPixel(0, 0)); // the transparent margins are trimmed
        // The new text sticker must start selected, with its handles showing.
        assertEquals(View.VISIBLE, sticker.topLeftHandle.getVisibility());
    }

    /**
     * Types into the dialog's edit1 and confirms. An empty text starts nothing, so null is
     * returned and started() is not consulted.
     */
    private Intent addText(String text) {
        click(R.id.btn_addtxt);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return text.isEmpty() ? null : started(kitty_Add_Txt_Activity.class, 1);
    }

    @Test
    public void addedTextBecomesAStickerThatMovesRotatesScalesIsDeletedAndEdited() {
        open();
        addText("");
        // An empty text only shows a toast.
        assertEquals("Please Wtite Text!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        Intent request = addText("Hi");
        assertEquals("Hi", request.getStringExtra("Text"));
        FrameLayout editor = v(R.id.flEditor);
        int children = editor.getChildCount();
        shadowOf(a).receiveResult(request, Activity.RESULT_CANCELED, null); // backed out: nothing added
        assertEquals(children, editor.getChildCount());
        kitty_FingerView first = textResult(request);
        kitty_FingerView second = textResult(addText("Bye"));
        assertEquals(View.INVISIBLE, first.topLeftHandle.getVisibility()); // only the newest shows its handles

        View image = first.findViewById(R.id.sticker_image); // 200 x 50 at (260, 615)
        // Coordinates are local to the image. Pressing at (10, 10) and moving to (50, 70) is a
        // drag of (40, 60), which becomes the sticker's translation.
        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        // Touching the first sticker selects it and deselects the second.
        assertEquals(View.VISIBLE, first.topLeftHandle.getVisibility());
        assertEquals(View.INVISIBLE, second.topLeftHandle.getVisibility());
        touch(image, MotionEvent.ACTION_MOVE, 50, 70);
        assertEquals(40, first.getTranslationX(), 0.01f);
        assertEquals(60, first.getTranslationY(), 0.01f);

        View handle = first.findViewById(R.id.sticker_rotate); // at (432, 637), centred on the corner (460, 665)
        touch(handle, MotionEvent.ACTION_DOWN, 28, 28);
        touch(handle, MotionEvent.ACTION_MOVE, -122, 203); // to (310, 840): twice as far from the centre (360, 640), turned 90
        // Relative to the centre, the handle goes from (100, 25) to (-50, 200). Its length goes
        // from 103 to 206 px, so the width doubles from 200 to 400. Its angle goes from 14 to 104
        // degrees, a turn of 90.
        assertEquals(400, image.getLayoutParams().width);
        assertEquals(90, image.getRotation(), 1);

        // Edit reopens the text screen with this sticker's own text.
        first.findViewById(R.id.sticker_edit).performClick();
        assertEquals("Hi", started(kitty_Add_Txt_Activity.class, 1).getStringExtra("Text"));
        // Delete removes this sticker only.
        first.findViewById(R.id.sticker_delete).performClick();
        assertNull(first.getParent());
        assertNotNull(second.getParent());
    }

    @Test
    public void unlockedDrawShowsItsOptionsAndAFingerStrokeDrawsInTheChosenColourAndSize() {
        open("videoloaded3");
        click(R.id.btn_draw);
        View draw = v(R.id.draw_view);
        assertEquals(View.VISIBLE, draw.getVisibility());
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // The draw tool opens a four-item list, and Cancel only dismisses it.
        assertArrayEquals(new CharSequence[]{"Color", "Brush Size", "Eraser", "Cancel"}, shadowOf(options).getItems());
        shadowOf(options).clickOnItem(3);
        assertFalse(options.isShowing());

        drawOption(0);
        AlertDialog colors = ShadowAlertDialog.getLatestAlertDialog();
        // The colour dialog's custom view is the palette grid, and its first item is red.
        GridView grid = (GridView) shadowOf(colors).getView();
        assertEquals(Color.RED, grid.getAdapter().getItem(0));
        grid.performItemClick(null, 0, 0);
        assertFalse(colors.isShowing());

        drawOption(1);
        assertEquals(View.VISIBLE, v(R.id.seek_lay).getVisibility());
        SeekBar size = v(R.id.seek1);
        size.setProgress(0);
        // Progress 0 shows as 1, so the shown size is progress + 1, and progress 19 gives a 20 px
        // brush.
        assertEquals("1", ((TextView) v(R.id.text)).getText().toString());
        size.setProgress(19);
        click(R.id.btnclose);
        assertEquals(View.INVISIBLE, v(R.id.seek_lay).getVisibility());

        // A horizontal stroke along y = 300 from x = 100 to x = 400. With a 20 px brush it covers
        // y 290..310, so y 308 is red and y 312 is clear.
        touch(draw, MotionEvent.ACTION_DOWN, 100, 300);
        touch(draw, MotionEvent.ACTION_MOVE, 400, 300);
        touch(draw, MotionEvent.ACTION_UP, 400, 300);
        Bitmap drawing = render(draw);
        assertEquals(Color.RED, drawing.getPixel(250, 308)); // 20 px wide
        assertEquals(0, drawing.getPixel(250, 312));

        drawOption(2); // the eraser clears what it crosses
        touch(draw, MotionEvent.ACTION_DOWN, 250, 200);
        // A stroke at x = 250 from y = 200 to y = 400, with no move events between, crosses the
        // red line at (250, 300). (150, 300) lies off it and stays red.
        touch(draw, MotionEvent.ACTION_UP, 250, 400);
        assertEquals(0, render(draw).getPixel(250, 300));
        assertEquals(Color.RED, render(draw).getPixel(150, 300));
    }

    /**
     * Reopens the draw options and picks an item: 0 is Color, 1 Brush Size, 2 Eraser and 3 Cancel.
     */
    private void drawOption(int item) {
        click(R.id.btn_draw);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /**
     * A blank JPEG of the given size in the app cache, used for camera and gallery answers.
     */
    private static File jpeg(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Item 0 is the camera and item 1 the gallery. Returns the intent that the choice started.
     */
    private Intent photoSource(int item) {
        click(R.id.btn_galary);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void photoComesFromCameraOrGalleryAndPansAndZooms() throws Exception {
        open("videoloaded1");
        click(R.id.btn_card);
        // A frame is picked first, because on template zero the Photo button is invisible.
        answer(started(kitty_Tab_Activity.class, 7), new Intent().putExtra("isFrame", true).putExtra("position", 0));

        Intent camera = photoSource(0);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera is given a content Uri under the app's provider authority to write into.
        Uri output = camera.getParcelableExtra("output");
        assertEquals("content", output.getScheme());
        assertEquals("com.ixvitia.engagement.invitationcard.maker.provider", output.getAuthority());
        File photo = jpeg(200, 100);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // The EXIF tag asks for a 90-degree turn, so the 200 x 100 photo must show as 100 x 200.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        try (OutputStream out = a.getContentResolver().openOutputStream(output); FileInputStream in = new FileInputStream(photo)) {
            in.transferTo(out); // what the camera writes
        }
        shadowOf(a).receiveResult(camera, OK, null);
        ImageView view = v(R.id.imageView2);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth()); // upright
        assertEquals(200, shown.getHeight());

        Intent gallery = photoSource(1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // A 400 x 2600 picture must come back halved, as 200 x 1300.
        shadowOf(a).receiveResult(gallery, OK, new Intent().setData(Uri.fromFile(jpeg(400, 2600))));
        shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(1300, shown.getHeight()); // sampled down, still taller than the screen
        assertEquals(200, shown.getWidth());
        shadowOf(a).receiveResult(photoSource(1), OK, new Intent().setData(Uri.fromFile(new File(photo + "-gone"))));
        assertSame(shown, ((BitmapDrawable) view.getDrawable()).getBitmap()); // unreadable: the photo stays

        // Starting from no translation, a one-finger drag of (50, 30) must move the image matrix
        // by the same amount.
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 150, 130);
        touch(view, MotionEvent.ACTION_UP, 150, 130);
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        assertEquals(50, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(30, m[Matrix.MTRANS_Y], 0.01f);
        touch(view, MotionEvent.ACTION_DOWN, 100, 300);
        // ACTION_POINTER_DOWN with index 1 shifted into the action bits marks the second finger
        // going down, 200 px from the first, with the midpoint at (200, 300).
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 300, 300);
        touch(view, MotionEvent.ACTION_MOVE, 50, 300, 350, 300); // 200 px apart, now 300: x1.5 about (200, 300)
        view.getImageMatrix().getValues(m);
        assertEquals(1.5f, m[Matrix.MSCALE_X], 0.001f);
        assertEquals(-25, m[Matrix.MTRANS_X], 0.01f); // 200 + (50 - 200) * 1.5
        // Lifting pointer 1 ends the pinch. The remaining finger then jumps to (80, 320), and this
        // must neither pan nor zoom.
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 300, 350, 300);
        touch(view, MotionEvent.ACTION_MOVE, 80, 320); // one finger left: the zoom stays
        view.getImageMatrix().getValues(m);
        assertEquals(1.5f, m[Matrix.MSCALE_X], 0.001f);
        assertEquals(-25, m[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void dateAndTimeTextsOpenPickersAndShowTheChosenValues() {
        open();
        click(R.id.txt_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 2 shows as 03, and the text reads day/month/year.
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05/03/2024", ((TextView) v(R.id.txt_date)).getText().toString());
        click(R.id.txt_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is shown in 24-hour form with seconds.
        time.updateTime(21, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("21:05:00", ((TextView) v(R.id.txt_time)).getText().toString());
    }

    @Test
    public void previewSavesAJpegAndViewComesBackToAReloadedTemplate() throws Exception {
        open();
        // Preview must save a JPEG in the app_name folder, toast about it and open kitty_Preview
        // with that file's path. A width of 720 is the full screen width.
        click(R.id.btn_preview);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(kitty_Preview.class.getName(), preview.getComponent().getClassName());
        File saved = new File(preview.getStringExtra("ImagePath"));
        assertEquals(a.getString(R.string.app_name), saved.getParentFile().getName());
        BitmapFactory.Options o = new BitmapFactory.Options();
        BitmapFactory.decodeFile(saved.getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(720, o.outWidth);
        assertEquals("Image Saved in " + a.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());

        ((TextView) v(R.id.txt_date)).setVisibility(View.INVISIBLE);
        click(R.id.btn_pre);
        Intent view = started(kitty_ViewActivity.class, 18);
        // The view screen receives the whole 1280 px tall card in the static capturedBitmap.
        assertEquals(1280, kitty_CardActivity.capturedBitmap.getHeight());
        answer(view, null);
        assertEquals(View.VISIBLE, v(R.id.txt_date).getVisibility());
    }
}
