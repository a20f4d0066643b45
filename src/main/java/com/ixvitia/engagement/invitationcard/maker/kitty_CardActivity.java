/*
 * Runs an invitation editor: a card or photo-frame image from the app's assets is scaled to the
 * screen and overlaid with a date view, a time view and two text fields, whose font, colour, size
 * and position come from a TemplateStyle at the same list position as the image. The user adds
 * text and quote stickers, image stickers, freehand drawing and, for frames, a camera or gallery
 * photo that can be dragged and pinch-zoomed. Each tool opens another screen under a request code,
 * and onActivityResult applies what comes back. The editor layout's drawing cache becomes the
 * bitmap that is saved as JPEG or kept in a static field. The card, sticker and drawing tools stay
 * locked until onRewarded stores a nonzero flag in SharedPreferences after a rewarded video.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixvitia.custom.textview.CardTemplates;
import com.ixvitia.custom.textview.FrameTemplates;
import com.ixvitia.custom.textview.TemplateStyle;
import com.ixvitia.custom.textview.kitty_CustomText;
import com.ixvitia.custom.textview.kitty_CustomTextView;
import com.ixvitia.drawingboard.views.kitty_DrawView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.evroza.AdLauncher;
import com.evroza.AdManager;
import com.evroza.mylibrary.ExitActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the click listener for the date and time views, the touch listener for the photo view
 * and the listener for rewarded-video events.
 */
public class kitty_CardActivity extends Activity implements OnClickListener, OnTouchListener, RewardedVideoAdListener {
    /**
     * Read by editSelectedText at selectedStickerIndex, an index into stickers, so an entry here
     * has to sit at the same index as its sticker for the right text to come back.
     */
    public static ArrayList<String> textHistory = new ArrayList<>();
    /**
     * Text stickers made in onActivityResult, in creation order; each sticker's tag is its index
     * here. Being static, the list lives as long as the process, not the activity instance.
     */
    public static ArrayList<kitty_FingerView> stickers = new ArrayList<>();
    static String placeholderText = "";
    private static String appName = "";
    /**
     * Holds the last editor render made by captureToMemory, for code outside this activity to
     * read.
     */
    public static Bitmap capturedBitmap;
    ImageButton cardButton, stickerButton, drawButton, quotesButton, previewButton, closeButton, galleryButton,
            viewButton, addTextButton;
    TextView sizeText;
    boolean isUnsaved = false;
    private Context appContext;
    private kitty_DrawView drawView;
    /**
     * Starts as white and is replaced by the colour picked from the grid in showDrawOptions; it is
     * passed to drawView on each pick.
     */
    private int brushColor = Color.WHITE;
    /**
     * EditableSticker views in stacking order; onBringToFront moves a sticker to the end, so the
     * last entry counts as the front one.
     */
    private ArrayList<View> canvasItems;
    /**
     * The one EditableSticker in edit mode. It stays null until the first addSticker, so code that
     * reads it checks for null first, except onSelect, which only runs for a sticker that
     * addSticker has already made active.
     */
    private EditableSticker activeItem;
    private QuoteDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private Dialog dialog;
    TextView demoText;
    private String[] quotes;
    /**
     * Always the seek bar progress plus 1, so the smallest value is 1.
     */
    public static int brushSize;
    LinearLayout brushSizeLayout;
    SeekBar brushSeekBar;
    TemplateStyle template;
    private String[] magazineNames;
    private String[] frameNames;
    /**
     * Set together from the template chooser's result (request 7). They pick the asset folder and
     * style list in loadTemplate; both start false, which loads the first card.
     */
    boolean isFrameMode, isCardMode;
    kitty_CustomText textField1, textField2;
    kitty_CustomTextView dateView, timeView;
    FrameLayout editorLayout;
    ImageView templateImage;
    DisplayMetrics displayMetrics;
    /**
     * Real screen pixels. Template images, margins and some text sizes are given for a 720 by 1280
     * screen and scaled by these.
     */
    int screenHeight, screenWidth;
    Uri outputUri, selectedImageUri;
    String savedFilePath;
    RelativeLayout rootLayout;
    LinearLayout sideBar;
    File savedFile;
    ImageView photoView;
    /**
     * The camera writes its photo here through a FileProvider URI, and result 11 reads it back.
     */
    private File tempPhotoFile;
    Bitmap currentBitmap;
    private File albumDir;
    /**
     * Index into the chosen asset name array and, at the same time, into the matching template
     * style list.
     */
    public static int selectedPosition;
    /**
     * The hour and minute the time picker opens on; both are set once in onCreate.
     */
    static int pickerHour, pickerMinute;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    kitty_FingerView currentSticker;
    /**
     * Index in stickers of the newest text sticker, set each time result 1 or 2 adds one.
     */
    public static int selectedStickerIndex;
    Bitmap textBitmap;
    String pendingText;
    Time selectedTime;
    SimpleDateFormat timeFormat;
    private RewardedVideoAd rewardAd;
    Calendar calendar;
    int year, month, day;
    /**
     * Current transform of the photo view. Each move rebuilds it from savedMatrix, so transforms
     * do not pile up between events.
     */
    Matrix imageMatrix = new Matrix();
    PointF midPoint = new PointF();
    /**
     * 0 means no gesture, 1 a one-finger drag and 2 a two-finger zoom.
     */
    int touchMode = 0;
    /**
     * Finger distance when the zoom began; each zoom move divides the new distance by it.
     */
    float oldDist = 1.0F;
    Matrix savedMatrix = new Matrix();
    /**
     * Where the first finger went down; drag offsets are measured from here.
     */
    PointF startPoint = new PointF();

    String folderName;
    private static int scanRow;

    /**
     * Crops away the border of pixels whose value is exactly 0, which means fully transparent with
     * zero colour bits, so a transparent pixel with other colour bits counts as content. Four
     * scans find the first and last content column and row, and the result is a new bitmap of that
     * box. For example, a 10 by 10 bitmap with content only in columns 3 to 5 and rows 2 to 7
     * gives smallX 3, largeX 5, smallY 2, largeY 7 and a 3 by 6 crop.
     */
    public static Bitmap trimBitmap(Bitmap bitmap) {

        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();

        //////////////////////////////////
        // TRIM WIDTH - LEFT
        //////////////////////////////////

        // a result of -1 means "not found yet", so content in column 0 ends the scan
        int smallX = -1;
        for (int x = 0; x < imgWidth && smallX == -1; x++) {
            for (int y = 0; y < imgHeight; y++) {
                // The break leaves only the row loop; the column loop then stops through its
                // smallX condition.
                if (bitmap.getPixel(x, y) != 0) {  // <---  Check for transparent pixels
                    smallX = x;
                    break;
                }
            }
        }

        //////////////////////////////////
        // TRIM WIDTH - RIGHT
        //////////////////////////////////

        int largeX = 0;
        // Uses 0 as "not found yet", here to find the rightmost content column; column 0 is the last
        // one scanned, so a 0 result is still right. scanRow is a shared static field used as the
        // row counter.
        for (int x = imgWidth - 1; x >= 0 && largeX == 0; x--) {
            for (scanRow = 0; scanRow < imgHeight; scanRow++) {
                if (bitmap.getPixel(x, scanRow) != 0) {  // <---  Check for transparent pixels
                    largeX = x;
                    break;
                }
            }
        }

        //////////////////////////////////
        // TRIM HEIGHT - TOP
        //////////////////////////////////

        int smallY = -1;
        // Mirrors the left scan by rows: the first row with any nonzero pixel is the top edge.
        for (scanRow = 0; scanRow < imgHeight && smallY == -1; scanRow++) {
            for (int x = 0; x < imgWidth; x++) {
                if (bitmap.getPixel(x, scanRow) != 0) {  // <---  Check for transparent pixels
                    smallY = scanRow;
                    break;
                }
            }
        }

        //////////////////////////////////
        // TRIM HEIGHT - BOTTOM
        //////////////////////////////////

        int largeY = 0;
        // Scans upward from the last row with 0 as "not found", the same way the right scan does
        // with columns.
        for (scanRow = imgHeight - 1; scanRow >= 0 && largeY == 0; scanRow--) {
            for (int x = 0; x < imgWidth; x++) {
                if (bitmap.getPixel(x, scanRow) != 0) {  // <---  Check for transparent pixels
                    largeY = scanRow;
                    break;
                }
            }
        }
        // The bounds are inclusive, so the size adds 1. An all-zero bitmap leaves smallX and smallY
        // at -1, and Bitmap.createBitmap rejects that with an exception.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
        return croppedBitmap;
    }

    /**
     * Shows the unlock prompt. The caller sets AdManager.adCategory first, and onRewarded reads it
     * to know which tool to unlock. Play shows the rewarded video when online and loaded. Online
     * but not loaded, it closes the prompt and shows an interstitial instead, which unlocks
     * nothing here. Offline, it closes the prompt with a toast. The dialog is kept in the shared
     * dialog field so onRewarded can dismiss it, and QuotesClickListener also writes that field.
     */
    private void showLockDialog(Activity activity, String title, String body, int iconResId) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lock_dilog);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = (TextView) dialog.findViewById(R.id.lock_title_first);
        TextView tvBody = (TextView) dialog.findViewById(R.id.lock_title_second);
        ((ImageView) dialog.findViewById(R.id.close_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kitty_CardActivity.this.dialog.dismiss();
            }
        });
        ImageView iconView = (ImageView) dialog.findViewById(R.id.lock_title_image);
        tvTitle.setText(title);
        tvBody.setText(body);
        iconView.setImageResource(iconResId);
        ((LinearLayout) dialog.findViewById(R.id.play_video)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdLauncher.isNetworkConnected(kitty_CardActivity.this.getApplication())) {
                    if (kitty_CardActivity.this.rewardAd.isLoaded()) {
                        kitty_CardActivity.this.rewardAd.show();
                    } else {
                        kitty_CardActivity.this.dialog.dismiss();
                        AdManager.showAdmobInterstitial(kitty_CardActivity.this, true);
                    }
                } else {
                    kitty_CardActivity.this.dialog.dismiss();
                    Toast.makeText(kitty_CardActivity.this.getApplicationContext(), "Internet Not Connected...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Reopens the text screen with the selected sticker's text under request code 1, so a result
     * adds a new sticker and does not replace the old one. The context has to be an Activity
     * because of the cast, and selectedStickerIndex has to be a valid index into textHistory.
     */
    public static void editSelectedText(Context context) {
        String selectedText = textHistory.get(selectedStickerIndex);
        Intent i = new Intent(context, kitty_Add_Txt_Activity.class);
        i.putExtra("Text", selectedText);
        ((Activity) context).startActivityForResult(i, 1);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_layout);
        // Created even when offline, so onResume, onPause, onDestroy and the lock dialog always
        // have an instance to call.
        this.rewardAd = MobileAds.getRewardedVideoAdInstance(this);
        if (AdLauncher.isNetworkConnected(getApplication())) {
            try {
                MobileAds.initialize(this, ExitActivity.appId);
                // The listener is registered before the first load, so callbacks for that load
                // reach this activity.
                this.rewardAd.setRewardedVideoAdListener((RewardedVideoAdListener) this);
                loadRewardAd();
            } catch (Exception e) {
            }
        }
        // This file holds the unlock flags that the card, sticker and draw buttons read.
        this.prefs = getSharedPreferences("X1", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        // Keeps the screen on; cleared again in onStop and onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.screenHeight = this.displayMetrics.heightPixels;
        this.screenWidth = this.displayMetrics.widthPixels;
        this.folderName = getResources().getString(R.string.app_name);

        appName = folderName;

        // Needs folderName from the line above, because the save folder is named after it.
        this.albumDir = getSaveDirectory();
        this.appContext = getApplicationContext();
        this.canvasItems = new ArrayList();
        this.rootLayout = (RelativeLayout) findViewById(R.id.r1);
        this.sideBar = (LinearLayout) findViewById(R.id.sider);
        this.brushSizeLayout = (LinearLayout) findViewById(R.id.seek_lay);
        this.editorLayout = (FrameLayout) findViewById(R.id.flEditor);
        // A tap on empty editor space takes the active sticker out of edit mode.
        this.editorLayout.setOnClickListener(new DeselectClickListener());
        this.templateImage = (ImageView) findViewById(R.id.ivPhotoImage);
        this.cardButton = (ImageButton) findViewById(R.id.btn_card);
        this.stickerButton = (ImageButton) findViewById(R.id.btn_stick);
        this.quotesButton = (ImageButton) findViewById(R.id.btn_qts);
        this.drawButton = (ImageButton) findViewById(R.id.btn_draw);
        this.previewButton = (ImageButton) findViewById(R.id.btn_preview);
        this.closeButton = (ImageButton) findViewById(R.id.btnclose);
        this.addTextButton = (ImageButton) findViewById(R.id.btn_addtxt);
        this.viewButton = (ImageButton) findViewById(R.id.btn_pre);
        this.brushSeekBar = (SeekBar) findViewById(R.id.seek1);
        this.sizeText = (TextView) findViewById(R.id.text);
        this.photoView = (ImageView) findViewById(R.id.imageView2);
        this.galleryButton = (ImageButton) findViewById(R.id.btn_galary);
        // The photo view takes its own touches for pan and zoom in onTouch.
        this.photoView.setOnTouchListener(this);
        this.textField1 = (kitty_CustomText) findViewById(R.id.txt_edit);
        this.textField2 = (kitty_CustomText) findViewById(R.id.txt_edit2);
        this.dateView = (kitty_CustomTextView) findViewById(R.id.txt_date);
        this.timeView = (kitty_CustomTextView) findViewById(R.id.txt_time);
        this.dateView.setOnClickListener(this);
        this.timeView.setOnClickListener(this);
        this.dateView.setTag(Integer.valueOf(0));
        this.timeView.setTag(Integer.valueOf(1));
        // The date and time pickers open on these values. They are set only here, so a later pick
        // does not change where the pickers start. The month is zero-based.
        this.calendar = Calendar.getInstance();
        pickerHour = this.calendar.get(Calendar.HOUR_OF_DAY);
        pickerMinute = this.calendar.get(Calendar.MINUTE);
        this.year = this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH);
        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
        // Uses external storage when it is mounted, otherwise the app's files directory. The
        // provider authority used in showImageSourceDialog has to cover whichever folder is
        // chosen.
        this.tempPhotoFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg") : new File(getFilesDir(), "temp_photo.jpg");
        // initDrawView has to run first because setupDrawListener calls a method on drawView.
        initDrawView();
        setupDrawListener();
        this.demoText = (TextView) findViewById(R.id.txt_demo);
        this.viewButton.setOnClickListener(new ViewClickListener());
        this.cardButton.setOnClickListener(new CardClickListener());
        this.quotesButton.setOnClickListener(new QuotesClickListener());
        this.stickerButton.setOnClickListener(new StickerClickListener());
        this.previewButton.setOnClickListener(new PreviewClickListener());
        this.drawButton.setOnClickListener(new DrawClickListener());
        this.closeButton.setOnClickListener(new SeekBarCloseListener());
        this.addTextButton.setOnClickListener(new AddTextClickListener());
        this.galleryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                kitty_CardActivity.this.showImageSourceDialog();
            }
        });
        this.brushSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 9 gives a brush size of 10, shown in sizeText and passed to
                // drawView.
                kitty_CardActivity.brushSize = progress + 1;
                kitty_CardActivity.this.sizeText.setText(String.valueOf(kitty_CardActivity.brushSize));
                kitty_CardActivity.this.drawView.setBrushSize(kitty_CardActivity.brushSize);
            }
        });
        try {
            // The array order defines the positions that selectedPosition refers to. If listing
            // fails, the array stays null.
            this.magazineNames = getApplicationContext().getAssets().list("Magazine");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            this.frameNames = getApplicationContext().getAssets().list("photo_frames");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs last, when the views and asset names are ready; both mode flags are still false, so
        // the first Magazine image and style 0 are shown.
        loadTemplate();
    }

    private void loadRewardAd() {
        this.rewardAd.loadAd(ExitActivity.rewardVideoAd, new AdRequest.Builder().build());
    }

    private void initDrawView() {
        this.drawView = (kitty_DrawView) findViewById(R.id.draw_view);
        // Puts the drawing surface above its siblings so strokes show over the template and photo.
        this.drawView.bringToFront();
    }

    private void setupDrawListener() {
        // All four callbacks are empty; drawing works without them.
        this.drawView.setOnDrawViewListener(new kitty_DrawView.DrawViewListener() {
            @Override
            public void onDrawStart() {
            }

            @Override
            public void onDrawEnd() {
            }

            @Override
            public void onDrawClear() {
            }

            @Override
            public void onDrawChange() {
            }
        });
    }

    /**
     * Only one sticker is in edit mode at a time: the old one is switched off before the new one
     * is switched on. item must not be null.
     */
    private void setActiveItem(EditableSticker item) {
        if (this.activeItem != null) {
            this.activeItem.setInEdit(false);
        }
        this.activeItem = item;
        this.activeItem.setInEdit(true);
    }

    private void addSticker(Bitmap stickerBitmap) {
        // The listener below keeps canvasItems, editorLayout and activeItem in step with what the
        // sticker reports.
        final EditableSticker sticker = new EditableSticker(this);
        sticker.setBitmap(stickerBitmap);
        sticker.setOperationListener(new EditableSticker.OperationListener() {
            @Override
            public void onBringToFront(EditableSticker sticker) {
                // Moves the sticker to the end of canvasItems: add appends what remove took out. A
                // sticker that is already last is left alone. Only the list order changes.
                int index = kitty_CardActivity.this.canvasItems.indexOf(sticker);
                if (index != kitty_CardActivity.this.canvasItems.size() - 1) {
                    kitty_CardActivity.this.canvasItems.add((EditableSticker) kitty_CardActivity.this.canvasItems.remove(index));
                }
            }

            @Override
            public void onSelect(EditableSticker sticker) {
                // activeItem is not null here, because the sticker that owns this listener was
                // made active when it was added.
                kitty_CardActivity.this.activeItem.setInEdit(false);
                kitty_CardActivity.this.activeItem = sticker;
                kitty_CardActivity.this.activeItem.setInEdit(true);
            }

            @Override
            public void onDelete() {
                // The sticker leaves both the list and the layout, so it stops drawing and is no
                // longer reordered.
                kitty_CardActivity.this.canvasItems.remove(sticker);
                kitty_CardActivity.this.editorLayout.removeView(sticker);
            }
        });
        // The sticker view covers the whole editor.
        this.editorLayout.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.canvasItems.add(sticker);
        setActiveItem(sticker);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
        // Starts loading the next video as soon as one starts, so a later unlock has one ready.
        loadRewardAd();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads a fresh video after one closes, since a shown video is used up.
        loadRewardAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Each failed load asks for another load at once.
        loadRewardAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Maps the category set by the button that opened the lock prompt to its flag pair. A
        // "videoloaded" value other than 0 unlocks, because the buttons test only for 0, so 11
        // opens the tool. The "draw" category and any other value go to the third pair. The flags
        // are in SharedPreferences, so an unlock lasts across restarts.
        if (AdManager.adCategory.equals("card")) {
            Log.w("sbgsbgsbg", "card");
            this.prefsEditor.putInt("videoloaded1", 11);
            this.prefsEditor.putInt("complit_video1", 0);
        } else if (AdManager.adCategory.equals("sticker")) {
            Log.w("srk", "sticker");
            this.prefsEditor.putInt("videoloaded2", 11);
            this.prefsEditor.putInt("complit_video2", 0);
        } else {
            this.prefsEditor.putInt("videoloaded3", 11);
            this.prefsEditor.putInt("complit_video3", 0);
        }
        this.prefsEditor.commit();
        this.prefsEditor.apply();
        // Closes the lock prompt kept in the shared dialog field.
        this.dialog.dismiss();
    }

    /**
     * Loads the template in three steps: a blocking progress dialog on the UI thread, decoding and
     * scaling on a worker thread, then the UI work on the UI thread. The image is scaled by screen
     * size over 720 by 1280 with integer division. For example, a 720 by 1280 asset on a 1080 by
     * 1920 screen becomes 1080 by 1920. The style comes from the same position in CardTemplates or
     * FrameTemplates, so asset order and style order must match.
     */
    private void loadTemplate() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog pd;
            // Written on the worker thread and read in onPostExecute, which AsyncTask runs after
            // doInBackground returns.
            Bitmap bm = null;

            @Override
            protected void onPreExecute() {
                this.pd = new ProgressDialog(kitty_CardActivity.this);
                this.pd.setMessage("Loading...");
                this.pd.setCanceledOnTouchOutside(false);
                this.pd.setCancelable(false);
                this.pd.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    if (kitty_CardActivity.this.isCardMode) {
                        // selectedPosition must be within both magazineNames and the CardTemplates
                        // style list.
                        this.bm = BitmapFactory.decodeStream(kitty_CardActivity.this.getApplicationContext().getAssets().open("Magazine/" + kitty_CardActivity.this.magazineNames[kitty_CardActivity.selectedPosition]));
                        this.bm = Bitmap.createScaledBitmap(this.bm, (kitty_CardActivity.this.screenWidth * this.bm.getWidth()) / 720, (kitty_CardActivity.this.screenHeight * this.bm.getHeight()) / 1280, false);
                        kitty_CardActivity.this.template = (TemplateStyle) new CardTemplates().styles.get(kitty_CardActivity.selectedPosition);
                    } else if (kitty_CardActivity.this.isFrameMode) {
                        this.bm = BitmapFactory.decodeStream(kitty_CardActivity.this.getApplicationContext().getAssets().open("photo_frames/" + kitty_CardActivity.this.frameNames[kitty_CardActivity.selectedPosition]));
                        this.bm = Bitmap.createScaledBitmap(this.bm, (kitty_CardActivity.this.screenWidth * this.bm.getWidth()) / 720, (kitty_CardActivity.this.screenHeight * this.bm.getHeight()) / 1280, false);
                        kitty_CardActivity.this.template = (TemplateStyle) new FrameTemplates().styles.get(kitty_CardActivity.selectedPosition);
                    } else if (!kitty_CardActivity.this.isFrameMode && !kitty_CardActivity.this.isCardMode) {
                        this.bm = BitmapFactory.decodeStream(kitty_CardActivity.this.getApplicationContext().getAssets().open("Magazine/" + kitty_CardActivity.this.magazineNames[0]));
                        this.bm = Bitmap.createScaledBitmap(this.bm, (kitty_CardActivity.this.screenWidth * this.bm.getWidth()) / 720, (kitty_CardActivity.this.screenHeight * this.bm.getHeight()) / 1280, false);
                        kitty_CardActivity.this.template = (TemplateStyle) new CardTemplates().styles.get(0);
                    }
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            @SuppressLint("WrongConstant")
            protected void onPostExecute(Void result) {
                // Frames show the gallery button so a photo can be placed under the frame. Cards
                // hide it. With neither flag set, the button keeps its current state.
                if (kitty_CardActivity.this.isFrameMode) {
                    kitty_CardActivity.this.galleryButton.setVisibility(View.VISIBLE);
                }
                if (kitty_CardActivity.this.isCardMode) {
                    kitty_CardActivity.this.galleryButton.setVisibility(View.INVISIBLE);
                }
                kitty_CardActivity.this.templateImage.setImageBitmap(this.bm);
                kitty_CardActivity.this.demoText.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams totalParams;
                // Layout mode 1 shows only the date view, with its text size scaled by screen
                // width over 720. Example: size 40 on a 1080-wide screen becomes 60. Other modes
                // show all four fields and use the style's text sizes as given.
                if (kitty_CardActivity.this.template.layoutMode == 1) {
                    kitty_CardActivity.this.dateView.setVisibility(View.VISIBLE);
                    // GONE, so the time view takes no space.
                    kitty_CardActivity.this.timeView.setVisibility(View.GONE);
                    kitty_CardActivity.this.textField1.setVisibility(View.GONE);
                    kitty_CardActivity.this.textField2.setVisibility(View.GONE);
                    kitty_CardActivity.this.dateView.setTextFont(kitty_CardActivity.this.template.primaryFont);
                    // Color.parseColor throws IllegalArgumentException for a colour string it does
                    // not know, so style colours must be in a form it accepts.
                    kitty_CardActivity.this.dateView.setTextColor(Color.parseColor(kitty_CardActivity.this.template.primaryColor));
                    kitty_CardActivity.this.dateView.setTextSize(kitty_CardActivity.this.screenWidth * kitty_CardActivity.this.template.primaryTextSize / 720);
                    totalParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Margins are scaled like the image. Example: marginX 100 and marginY 200 on a
                    // 1080 by 1920 screen give 150 and 300 pixels.
                    totalParams.leftMargin = (kitty_CardActivity.this.screenWidth * kitty_CardActivity.this.template.primaryMarginX) / 720;
                    totalParams.topMargin = (kitty_CardActivity.this.screenHeight * kitty_CardActivity.this.template.primaryMarginY) / 1280;
                    kitty_CardActivity.this.dateView.setLayoutParams(totalParams);
                } else {
                    kitty_CardActivity.this.dateView.setTextFont(kitty_CardActivity.this.template.primaryFont);
                    kitty_CardActivity.this.dateView.setTextColor(Color.parseColor(kitty_CardActivity.this.template.primaryColor));
                    kitty_CardActivity.this.dateView.setTextSize(kitty_CardActivity.this.template.primaryTextSize);
                    totalParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    totalParams.leftMargin = (kitty_CardActivity.this.screenWidth * kitty_CardActivity.this.template.primaryMarginX) / 720;
                    totalParams.topMargin = (kitty_CardActivity.this.screenHeight * kitty_CardActivity.this.template.primaryMarginY) / 1280;
                    kitty_CardActivity.this.dateView.setLayoutParams(totalParams);
                    kitty_CardActivity.this.dateView.setVisibility(View.VISIBLE);
                    kitty_CardActivity.this.timeView.setTextFont(kitty_CardActivity.this.template.secondaryFont);
                    kitty_CardActivity.this.timeView.setTextColor(Color.parseColor(kitty_CardActivity.this.template.secondaryColor));
                    kitty_CardActivity.this.timeView.setTextSize(kitty_CardActivity.this.template.secondaryTextSize);
                    totalParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    totalParams.leftMargin = (kitty_CardActivity.this.screenWidth * kitty_CardActivity.this.template.secondaryMarginX) / 720;
                    totalParams.topMargin = (kitty_CardActivity.this.screenHeight * kitty_CardActivity.this.template.secondaryMarginY) / 1280;
                    kitty_CardActivity.this.timeView.setLayoutParams(totalParams);
                    kitty_CardActivity.this.timeView.setVisibility(View.VISIBLE);
                    kitty_CardActivity.this.textField1.setTextFont(kitty_CardActivity.this.template.tertiaryFont);
                    kitty_CardActivity.this.textField1.setTextColor(Color.parseColor(kitty_CardActivity.this.template.tertiaryColor));
                    kitty_CardActivity.this.textField1.setTextSize(kitty_CardActivity.this.template.tertiaryTextSize);
                    totalParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    totalParams.leftMargin = (kitty_CardActivity.this.screenWidth * kitty_CardActivity.this.template.tertiaryMarginX) / 720;
                    totalParams.topMargin = (kitty_CardActivity.this.screenHeight * kitty_CardActivity.this.template.tertiaryMarginY) / 1280;
                    kitty_CardActivity.this.textField1.setLayoutParams(totalParams);
                    kitty_CardActivity.this.textField1.setVisibility(View.VISIBLE);
                    kitty_CardActivity.this.textField2.setTextFont(kitty_CardActivity.this.template.quaternaryFont);
                    kitty_CardActivity.this.textField2.setTextColor(Color.parseColor(kitty_CardActivity.this.template.quaternaryColor));
                    kitty_CardActivity.this.textField2.setTextSize(kitty_CardActivity.this.template.quaternaryTextSize);
                    totalParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    totalParams.leftMargin = (kitty_CardActivity.this.screenWidth * kitty_CardActivity.this.template.quaternaryMarginX) / 720;
                    totalParams.topMargin = (kitty_CardActivity.this.screenHeight * kitty_CardActivity.this.template.quaternaryMarginY) / 1280;
                    kitty_CardActivity.this.textField2.setLayoutParams(totalParams);
                    kitty_CardActivity.this.textField2.setVisibility(View.VISIBLE);
                }
                // Dismissed only after every view is set, so the user never sees a half-styled
                // card.
                this.pd.dismiss();
            }
        }.execute(new Void[0]);
    }

    /**
     * Opens on the date captured in onCreate. The picked date is built as day/month/year with
     * month plus 1, because the picker's month is zero-based. It is then parsed and formatted
     * again to get two-digit fields, so day 5 with month index 2 starts with 05/03. A parse
     * failure leaves the view unchanged.
     */
    public void showDatePicker() {
        new DatePickerDialog(this, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    kitty_CardActivity.this.dateView.setText(sdf.format(sdf.parse(new StringBuilder(String.valueOf(day)).append("/").append(month + 1).append("/").append(year).toString())).toString());
                } catch (Exception e) {
                }
            }
        }, this.year, this.month, this.day).show();
    }

    /**
     * Builds "hour:minute" without padding, parses it with HH:mm and shows it through
     * java.sql.Time's toString, which adds seconds. Example: 9 and 5 become "9:5" and show as
     * 09:05:00. Any failure leaves the view unchanged.
     */
    public void showTimePicker() {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                try {
                    String timestring = String.valueOf(selectedHour) + ":" + String.valueOf(selectedMinute);
                    kitty_CardActivity.this.timeFormat = new SimpleDateFormat("HH:mm");
                    kitty_CardActivity.this.selectedTime = new Time(kitty_CardActivity.this.timeFormat.parse(timestring).getTime());
                    kitty_CardActivity.this.timeView.setText(String.valueOf(kitty_CardActivity.this.selectedTime));
                } catch (Exception e) {
                }
            }
        }, pickerHour, pickerMinute, DateFormat.is24HourFormat(this)).show();
    }

    /**
     * Renders the editor into the static capturedBitmap and reports success. savedFile gets a
     * fresh name here but nothing is written to it.
     */
    private boolean captureToMemory() {
        if (this.albumDir != null && this.albumDir.exists()) {
            // The name carries the current millisecond time, so names do not repeat between saves.
            this.savedFile = new File(this.albumDir, "cameff_" + System.currentTimeMillis() + ".jpg");
        }
        try {
            capturedBitmap = renderEditor();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Renders the editor, writes it as a JPEG at quality 70 and records its path in savedFilePath
     * for the preview screen. When albumDir is null or missing, outputFile stays null, the getPath
     * call throws and the catch returns false.
     */
    private boolean saveEditorImage() {
        File outputFile = null;
        if (this.albumDir != null && this.albumDir.exists()) {
            outputFile = new File(this.albumDir, "cameff_" + System.currentTimeMillis() + ".jpg");
        }
        try {
            Bitmap finalOutput = renderEditor();
            // outputUri and savedFilePath are set before the write, so they point at the new file
            // even if writing then fails.
            this.outputUri = Uri.parse("file://" + outputFile.getPath());
            this.savedFilePath = outputFile.getPath().toString();
            this.isUnsaved = false;
            FileOutputStream fos = new FileOutputStream(outputFile);
            finalOutput.compress(CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();
            Log.w("rowan", "" + outputFile.getAbsolutePath());
            Log.w("rowan", "" + outputFile.getPath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns a folder named after the app under the external storage root, creating it if needed.
     * If creation fails, it returns the root itself, so saving still has a target.
     */
    private File getSaveDirectory() {
        File customDir = Environment.getExternalStorageDirectory();
        if (customDir == null) {
            return Environment.getExternalStorageDirectory();
        }
        customDir = new File(customDir, this.folderName);
        if (customDir.exists() || customDir.mkdirs()) {
            return customDir;
        }
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Copies the layout's drawing cache into a new bitmap before the cache is destroyed, so the
     * result outlives it. If the layout has no size, the cache can be null and createBitmap
     * throws; every caller shown here wraps the call in try.
     */
    public Bitmap renderEditor() {
        this.editorLayout.postInvalidate();
        this.editorLayout.setDrawingCacheEnabled(true);
        this.editorLayout.buildDrawingCache();
        Bitmap finalOutput = Bitmap.createBitmap(this.editorLayout.getDrawingCache());
        this.editorLayout.destroyDrawingCache();
        return finalOutput;
    }

    /**
     * Choices are matched by their label text, so a change to a label must also change the
     * comparison below. Camera results come back as request 11 and gallery picks as 16.
     */
    private void showImageSourceDialog() {
        final CharSequence[] options = new CharSequence[]{"Take Photo", "Choose from Gallery", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Select Image From...!");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                    // with this exact authority is set up for the app and covers tempPhotoFile's
                    // folder.
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(kitty_CardActivity.this, "com.ixvitia.engagement.invitationcard.maker.provider", kitty_CardActivity.this.tempPhotoFile));
                    kitty_CardActivity.this.startActivityForResult(takePhotoIntent, 11);
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");
                    kitty_CardActivity.this.startActivityForResult(pickIntent, 16);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Like the image menu, the choices are matched by label text. Picking a colour or the eraser
     * changes drawView at once, and Brush Size only shows the seek bar.
     */
    private void showDrawOptions() {
        final CharSequence[] options = new CharSequence[]{"Color", "Brush Size", "Eraser", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Draw Canvas!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Color")) {
                    GridView gridView = (GridView) ColorGrid.createGridView(kitty_CardActivity.this);
                    AlertDialog.Builder colorPickerDialogBuilder = new AlertDialog.Builder(kitty_CardActivity.this);
                    colorPickerDialogBuilder.setView(gridView);
                    final AlertDialog colorPickerDialog = colorPickerDialogBuilder.create();
                    colorPickerDialog.show();
                    // Sized after show so it replaces the default window size: screen width minus
                    // the root's side padding, and screen height minus the status bar and vertical
                    // padding. Example: a 1080 by 1920 screen, no padding and a 63-pixel status
                    // bar give 1080 by 1857.
                    colorPickerDialog.getWindow().setLayout((kitty_CardActivity.this.getScreenSize().x - kitty_CardActivity.this.rootLayout.getPaddingLeft()) - kitty_CardActivity.this.rootLayout.getPaddingRight(), ((kitty_CardActivity.this.getScreenSize().y - kitty_CardActivity.this.getStatusBarHeight()) - kitty_CardActivity.this.rootLayout.getPaddingTop()) - kitty_CardActivity.this.rootLayout.getPaddingBottom());
                    gridView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Each grid item is an Integer colour, which is why the cast works.
                            kitty_CardActivity.this.brushColor = ((Integer) parent.getItemAtPosition(position)).intValue();
                            kitty_CardActivity.this.drawView.setDrawColor(kitty_CardActivity.this.brushColor);
                            colorPickerDialog.dismiss();
                        }
                    });
                } else if (options[which].equals("Eraser")) {
                    kitty_CardActivity.this.drawView.enableEraser();
                } else if (options[which].equals("Brush Size")) {
                    // Shows the seek bar panel; the close button hides it again.
                    kitty_CardActivity.this.brushSizeLayout.setVisibility(View.VISIBLE);
                } else if (options[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 when that resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @SuppressLint({"NewApi"})
    private Point getScreenSize() {
        // Uses the application context's window manager; display.getSize fills the point with
        // width and height in pixels.
        Display display = ((WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Routes results by request code: 1 is a rendered text sticker, 2 is text to render here, 4 is
     * an image sticker, 7 is a template choice, 11 is a camera photo, 16 is a gallery photo and 18
     * is the return from the viewer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // With a root given, inflate attaches raw_stick to editorLayout and returns
                    // editorLayout itself, so the new sticker is its last child.
                    FrameLayout frame = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.raw_stick, this.editorLayout);
                    this.currentSticker = (kitty_FingerView) frame.getChildAt(frame.getChildCount() - 1);
                    // The tag equals the index the sticker gets on the next line, keeping tags and
                    // list positions the same.
                    this.currentSticker.setTag(Integer.valueOf(stickers.size()));
                    stickers.add(this.currentSticker);
                    selectedStickerIndex = stickers.size() - 1;
                    if (requestCode == 1) {
                        // Trimming shrinks the drawable to its visible pixels, so the sticker's
                        // bounds fit the text.
                        this.currentSticker.setDrawable(new BitmapDrawable(trimBitmap(kitty_Add_Txt_Activity.capturedBitmap)));
                    } else {
                        kitty_Add_Txt_Activity.capturedBitmap = null;
                    }
                    // Hides every sticker's controls, then shows the new one's, so only the newest
                    // sticker is handled.
                    for (int i = 0; i < stickers.size(); i++) {
                        ((kitty_FingerView) stickers.get(i)).hideControls();
                    }
                    this.currentSticker.showControls();
                    return;
                case 2:
                    // The text is drawn by the hidden demoText view, and a copy of its drawing
                    // cache becomes the sticker image.
                    this.pendingText = data.getStringExtra("Text");
                    this.demoText.setText(this.pendingText);
                    this.demoText.setDrawingCacheEnabled(true);
                    this.demoText.buildDrawingCache();
                    this.textBitmap = Bitmap.createBitmap(this.demoText.getDrawingCache());
                    FrameLayout container = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.raw_stick, this.editorLayout);
                    this.currentSticker = (kitty_FingerView) container.getChildAt(container.getChildCount() - 1);
                    this.currentSticker.setTag(Integer.valueOf(stickers.size()));
                    stickers.add(this.currentSticker);
                    selectedStickerIndex = stickers.size() - 1;
                    if (requestCode == 2) {
                        this.currentSticker.setDrawable(new BitmapDrawable(trimBitmap(this.textBitmap)));
                    } else {
                        kitty_Add_Txt_Activity.capturedBitmap = null;
                    }
                    for (int i2 = 0; i2 < stickers.size(); i2++) {
                        ((kitty_FingerView) stickers.get(i2)).hideControls();
                    }
                    this.currentSticker.showControls();
                    return;
                case 4:
                    // The sticker screen leaves its choice in a static field instead of in the
                    // result Intent.
                    addSticker(kitty_Sticker_Activity.selectedSticker);
                    return;
                case 7:
                    // The mode flags default to false when an extra is missing, which sends
                    // loadTemplate to the first card.
                    if (data != null) {
                        this.isCardMode = data.getBooleanExtra("isCard", false);
                        this.isFrameMode = data.getBooleanExtra("isFrame", false);
                        selectedPosition = data.getIntExtra("position", 0);
                        loadTemplate();
                        return;
                    }
                    return;
                case 11:
                    // Scaled to the screen size, turned upright from EXIF, then copied as mutable
                    // ARGB_8888 before it is shown.
                    this.currentBitmap = ImageLoader.loadScaledBitmap(this.tempPhotoFile, this.screenHeight, this.screenWidth);
                    this.currentBitmap = ImageLoader.applyExifRotation(this.tempPhotoFile, this.currentBitmap);
                    this.currentBitmap = this.currentBitmap.copy(Config.ARGB_8888, true);
                    this.photoView.setImageBitmap(this.currentBitmap);
                    return;
                case 16:
                    // data comes from the picker; the bitmap is scaled to screen height and copied
                    // as mutable ARGB_8888, like the camera path.
                    this.selectedImageUri = data.getData();
                    try {
                        this.currentBitmap = ImageLoader.loadBitmapFromUri(getApplicationContext(), this.selectedImageUri, this.screenHeight);
                        this.currentBitmap = this.currentBitmap.copy(Config.ARGB_8888, true);
                        this.photoView.setImageBitmap(this.currentBitmap);
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                case 18:
                    // Reloads the current template after the viewer closes, with the mode flags
                    // and position unchanged.
                    loadTemplate();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Asks for text in a dialog. Empty text gives a toast and opens nothing. Other text opens the
     * text screen under request 1, whose result becomes a trimmed sticker.
     */
    public void showTextInputDialog() {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        alert.setView(view);
        final EditText name = (EditText) view.findViewById(R.id.edit1);
        alert.setMessage("Enter text below");
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "Done", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(DialogInterface dialog, int which) {
                String result = name.getText().toString();
                if (result.equalsIgnoreCase("")) {
                    Toast.makeText(kitty_CardActivity.this, "Please Wtite Text!", 2000).show();
                    return;
                }
                Intent i = new Intent(kitty_CardActivity.this, kitty_Add_Txt_Activity.class);
                i.putExtra("Text", result);
                kitty_CardActivity.this.startActivityForResult(i, 1);
            }
        });
        alert.show();
    }

    @Override
    public void onResume() {
        // Keeps the rewarded ad in step with the activity lifecycle; pause and destroy below do
        // the same.
        this.rewardAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        this.rewardAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Removes the keep-screen-on flag that onCreate added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.rewardAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Logs the action name, the pointer index for pointer down or up, and each pointer's id and
     * position. The names table is indexed by the masked action code. Example: a second finger
     * going down logs ACTION_POINTER_DOWN(pid 1) followed by both fingers' ids and positions.
     */
    private void logTouchEvent(MotionEvent event) {
        String[] names = new String[]{"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_").append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            // The bits above ACTION_POINTER_INDEX_SHIFT hold the pointer index, which is logged
            // under the label "pid".
            sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT).append(")");
        }
        sb.append("[");
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#").append(i).append("(pid ").append(event.getPointerId(i)).append(")=").append((int) event.getX(i)).append(",").append((int) event.getY(i));
            if (i + 1 < event.getPointerCount()) {
                sb.append(";");
            }
        }
        sb.append("]");
        Log.d("Touch", sb.toString());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        logTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The current transform becomes the base that later moves add to.
                this.savedMatrix.set(this.imageMatrix);
                this.startPoint.set(event.getX(), event.getY());
                Log.d("Touch", "mode=DRAG");
                this.touchMode = 1;
                // Touching the photo takes the active sticker out of edit mode.
                if (this.activeItem != null) {
                    this.activeItem.setInEdit(false);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the remaining finger does not drag again
                // until a new down event.
                this.touchMode = 0;
                Log.d("Touch", "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag pans by the finger's offset from where it went down. None (a finger of a
                // zoom lifted) leaves the photo as it is.
                if (this.touchMode == 0) {
                    break;
                }
                if (this.touchMode == 1) {
                    this.imageMatrix.set(this.savedMatrix);
                    this.imageMatrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                    break;
                }
                float newDist = spacing(event);
                Log.d("Touch", "newDist=" + newDist);
                // Zoom scales by the ratio of distances around the midpoint captured at
                // pointer-down. Example: oldDist 200 and newDist 300 give a scale of 1.5.
                if (newDist > 10.0f) {
                    this.imageMatrix.set(this.savedMatrix);
                    float scale = newDist / this.oldDist;
                    this.imageMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                    break;
                }
                // With fingers closer than 10 pixels, the move pans from the first finger's start
                // point instead of scaling.
                this.imageMatrix.set(this.savedMatrix);
                this.imageMatrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.oldDist = spacing(event);
                Log.d("Touch", "oldDist=" + this.oldDist);
                // Zoom starts only when the fingers are more than 10 pixels apart, so a near-zero
                // starting distance cannot give a huge ratio later.
                if (this.oldDist > 10.0f) {
                    this.savedMatrix.set(this.imageMatrix);
                    setMidPoint(this.midPoint, event);
                    this.touchMode = 2;
                    Log.d("Touch", "mode=ZOOM");
                    break;
                }
                break;
        }
        // Applied after every event, including down and up, so the view always shows the latest
        // matrix.
        this.photoView.setImageMatrix(this.imageMatrix);
        return true;
    }

    /**
     * Euclidean distance between pointers 0 and 1, so the event must hold at least two pointers.
     * Example: offsets of 3 and 4 give 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    private void setMidPoint(PointF point, MotionEvent event) {
        // The point halfway between the first two pointers; zoom scales around it.
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    class AddTextClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            kitty_CardActivity.this.showTextInputDialog();
        }
    }

    class ViewClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // captureToMemory runs in this same click, before this activity is paused, so
            // capturedBitmap holds the current editor when the viewer starts; request 18 reloads
            // the template on return.
            kitty_CardActivity.this.startActivityForResult(new Intent(kitty_CardActivity.this.getApplicationContext(), kitty_ViewActivity.class), 18);
            kitty_CardActivity.this.captureToMemory();
        }
    }

    class CardClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            AdManager.adCategory = "card";
            // A flag of 0 means locked and shows the video prompt; the category set above tells
            // onRewarded which flag to store.
            if (kitty_CardActivity.this.prefs.getInt("videoloaded1", 0) == 0) {
                kitty_CardActivity.this.showLockDialog(kitty_CardActivity.this, "Unlock All Card", "Watch a video to unlock All Invitation Card", R.drawable.lock_card);
                return;
            }
            // The chooser's answer comes back as request 7 with isCard, isFrame and position
            // extras.
            kitty_CardActivity.this.startActivityForResult(new Intent(kitty_CardActivity.this.getApplicationContext(), kitty_Tab_Activity.class), 7);
        }
    }

    class StickerClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            AdManager.adCategory = "sticker";
            if (kitty_CardActivity.this.prefs.getInt("videoloaded2", 0) == 0) {
                kitty_CardActivity.this.showLockDialog(kitty_CardActivity.this, "Unlock All Stickers", "Watch a video to unlock All Fancy Stickers", R.drawable.lock_sticker);
            } else {
                kitty_CardActivity.this.startActivityForResult(new Intent(kitty_CardActivity.this, kitty_Sticker_Activity.class), 4);
            }
        }
    }

    class QuotesClickListener implements OnClickListener {
        @Override
        @SuppressLint({"ResourceType"})
        public void onClick(View v) {
            // Overwrites the shared dialog field, so a lock prompt opened earlier can no longer be
            // reached through it.
            kitty_CardActivity.this.dialog = new Dialog(kitty_CardActivity.this);
            kitty_CardActivity.this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            kitty_CardActivity.this.dialog.setContentView(R.layout.custom_dialog_quotes);
            ListView ls = (ListView) kitty_CardActivity.this.dialog.findViewById(R.id.quota_txt);
            // A new helper and a writable database are opened on each click and closed once the
            // quotes are read. Quotes come from the "Funny" category, one array slot per cursor row.
            kitty_CardActivity.this.dbHelper = new QuoteDatabaseHelper(kitty_CardActivity.this);
            kitty_CardActivity.this.database = kitty_CardActivity.this.dbHelper.getWritableDatabase();
            Cursor cursor = kitty_CardActivity.this.dbHelper.queryByCategory("Funny".trim());
            kitty_CardActivity.this.quotes = new String[cursor.getCount()];
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // getPosition is the row index, so each row fills the matching array slot.
                    kitty_CardActivity.this.quotes[cursor.getPosition()] = cursor.getString(cursor.getColumnIndex("quote"));
                } while (cursor.moveToNext());
            }
            cursor.close();
            kitty_CardActivity.this.dbHelper.close();
            ls.setAdapter(new ArrayAdapter(kitty_CardActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, kitty_CardActivity.this.quotes));
            ls.setOnItemClickListener(new QuoteItemClickListener());
            kitty_CardActivity.this.dialog.show();
        }
    }

    class QuoteItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The text screen's Done records the text in textHistory, next to the sticker created
            // for it on result 1.
            Intent i = new Intent(kitty_CardActivity.this, kitty_Add_Txt_Activity.class);
            i.putExtra("Text", kitty_CardActivity.this.quotes[position]);
            kitty_CardActivity.this.startActivityForResult(i, 1);
            // The text screen is started first; its result comes back as request 1.
            kitty_CardActivity.this.dialog.dismiss();
        }
    }

    class DrawClickListener implements OnClickListener {
        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View v) {
            AdManager.adCategory = "draw";
            if (kitty_CardActivity.this.prefs.getInt("videoloaded3", 0) == 0) {
                kitty_CardActivity.this.showLockDialog(kitty_CardActivity.this, "Unlock All Drawing Tool", "Watch a video to unlock All Drawing Tool", R.drawable.lock_canvas);
                return;
            }
            // Shows the drawing surface, then raises the four text views above it in their shared
            // parent so the text stays over the strokes.
            kitty_CardActivity.this.drawView.setVisibility(View.VISIBLE);
            kitty_CardActivity.this.dateView.bringToFront();
            kitty_CardActivity.this.timeView.bringToFront();
            kitty_CardActivity.this.textField1.bringToFront();
            kitty_CardActivity.this.textField2.bringToFront();
            kitty_CardActivity.this.showDrawOptions();
        }
    }

    class PreviewClickListener implements OnClickListener {
        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View v) {
            // Edit frames and sticker controls are hidden before rendering so they do not show in
            // the saved image.
            if (kitty_CardActivity.this.activeItem != null) {
                kitty_CardActivity.this.activeItem.setInEdit(false);
            }
            for (int i = 0; i < kitty_CardActivity.stickers.size(); i++) {
                ((kitty_FingerView) kitty_CardActivity.stickers.get(i)).hideControls();
            }
            if (kitty_CardActivity.this.saveEditorImage()) {
                Toast.makeText(kitty_CardActivity.this.getApplicationContext(), "Image Saved in " + kitty_CardActivity.this.folderName, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(kitty_CardActivity.this, kitty_Preview.class);
                // The preview gets the path of the file just written by saveEditorImage.
                intent.putExtra("ImagePath", kitty_CardActivity.this.savedFilePath);
                kitty_CardActivity.this.startActivity(intent);
                return;
            }
            Toast.makeText(kitty_CardActivity.this.getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
        }
    }

    class SeekBarCloseListener implements OnClickListener {
        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View v) {
            kitty_CardActivity.this.brushSizeLayout.setVisibility(View.INVISIBLE);
        }
    }

    class DeselectClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Only edit mode is cleared; the sticker stays in canvasItems and on screen.
            if (kitty_CardActivity.this.activeItem != null) {
                kitty_CardActivity.this.activeItem.setInEdit(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The date and time views are matched by id. Each opens a picker on the values from
        // onCreate and formats the result the same way as showDatePicker and showTimePicker.
        switch (v.getId()) {
            case R.id.txt_date:
                new DatePickerDialog(this, new OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            kitty_CardActivity.this.dateView.setText(sdf.format(sdf.parse(new StringBuilder(String.valueOf(day)).append("/").append(month + 1).append("/").append(year).toString())).toString());
                        } catch (Exception e) {
                        }
                    }
                }, this.year, this.month, this.day).show();
                return;
            case R.id.txt_time:
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        try {
                            String timestring = String.valueOf(selectedHour) + ":" + String.valueOf(selectedMinute);
                            kitty_CardActivity.this.timeFormat = new SimpleDateFormat("HH:mm");
                            kitty_CardActivity.this.selectedTime = new Time(kitty_CardActivity.this.timeFormat.parse(timestring).getTime());
                            kitty_CardActivity.this.timeView.setText(String.valueOf(kitty_CardActivity.this.selectedTime));
                        } catch (Exception e) {
                        }
                    }
                }, pickerHour, pickerMinute, DateFormat.is24HourFormat(this)).show();
                return;
            default:
                return;
        }
    }
}
