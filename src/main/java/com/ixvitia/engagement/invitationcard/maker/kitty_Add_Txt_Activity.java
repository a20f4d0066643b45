/*
 * Lets the user style a piece of text before it goes onto a card. onCreate shows the text passed
 * in the "Text" extra and lists the fonts in the assets folder fonts_add. The font button opens a
 * full-screen popup list whose picks set the typeface. The color button opens a color grid dialog
 * whose picks set the text color. Done appends the text to kitty_CardActivity.textHistory,
 * captures the styled TextView into the static capturedBitmap, returns RESULT_OK and finishes, so
 * the caller reads the bitmap after the result arrives.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evroza.banner.BannerFragment;

import java.io.IOException;

public class kitty_Add_Txt_Activity extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemClickListener {
	TextView textView;
	private boolean hideExtraMenuItem = false;
	RelativeLayout rootLayout;

	ImageButton btnBack,btnDone,btnFont,btnColor;

	private Context context;
	String text;
	PopupWindow fontPopup;
	/**
	 * Parallel arrays listed from the same asset folder. fontNames loses its .ttf ending so the
	 * popup can show readable labels, while fontFiles keeps the real file names used to load each
	 * font.
	 */
	String fontFiles[],fontNames[];
	ListView fontList;

	private Typeface selectedTypeface=null;

	/**
	 * Static handoff to the caller; only the Done button writes it, and it stays set after this
	 * activity finishes.
	 */
	public static Bitmap capturedBitmap;

	/**
	 * Only recorded when a color is picked, and never applied at start.
	 */
	private int textColor = Color.WHITE;

	private void addBannerFragment(android.support.v4.app.Fragment adFragment) {
		getSupportFragmentManager().beginTransaction().add(R.id.myContainer_fbBanner, adFragment)
		.commit();
	}

	@SuppressLint("NewApi") 
	private Point getDisplaySize() {
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}
	
	/**
	 * Reads the platform's status_bar_height dimension, and returns 0 if that resource cannot be
	 * found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen","android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	/**
	 * Builds a new full-screen popup and a new adapter on every call. Row clicks go to this
	 * activity's onItemClick, which applies the font and dismisses the popup.
	 */
	protected void showFontPopup() {
		
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.list_popup, null);
		popupView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.downright_corner_animation));
		fontPopup=new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		fontPopup.setContentView(popupView);
	    fontPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		fontPopup.setOutsideTouchable(true);
		fontPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		fontList = (ListView) popupView.findViewById(R.id.list);
		fontList.setAdapter(new FontListAdapter(kitty_Add_Txt_Activity.this,fontFiles,fontNames));
		fontList.setOnItemClickListener(this);
		fontList.setDivider(new ColorDrawable(getResources().getColor(R.color.sage)));
		// The divider height is in pixels, so it is 20 pixels on every screen density.
		fontList.setDividerHeight(20);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.addtxt_layout);
		context=getApplicationContext();
		
		AssetManager assetManager=getAssets();
		addBannerFragment(new BannerFragment());
		try {
			fontFiles=assetManager.list("fonts_add");
			fontNames=assetManager.list("fonts_add");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < fontFiles.length; i++) {
			fontFiles[i] = fontFiles[i].toString();
			// replaceAll treats its first argument as a regular expression; "Roboto.ttf" becomes
			// "Roboto".
			fontNames[i]=fontNames[i].replaceAll(".ttf", "");
		}//for loop ends here
		

		text=getIntent().getStringExtra("Text");
		textView= (TextView) findViewById(R.id.txt);
		textView.setText(text);

		rootLayout=(RelativeLayout)findViewById(R.id.r1);
		btnColor = (ImageButton) findViewById(R.id.btn_color);
			btnDone = (ImageButton) findViewById(R.id.btn_done);
		btnFont = (ImageButton) findViewById(R.id.font);
		btnBack=(ImageButton)findViewById(R.id.btnBack);
		
		btnBack.setOnClickListener(new BackButtonListener());

		btnColor.setOnClickListener(new ColorButtonListener());

		btnDone.setOnClickListener(new DoneButtonListener());
		btnFont.setOnClickListener(new FontButtonListener());

	    }//method ends here

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Index 1 is the second menu item, so hiding it needs a menu with at least two entries.
		if (this.hideExtraMenuItem == true) {
			menu.getItem(1).setVisible(false);
		}

		return true;
	}


	@Override
	protected void onDestroy() {
		// Clears the keep-screen-on window flag before teardown, as onStop also does.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		

		// position indexes fontFiles in the same order the popup adapter showed the fonts, so the
		// row clicked and the font loaded match.
		selectedTypeface=Typeface.createFromAsset(getAssets(), "fonts_add/" +fontFiles[position]);
        textView.setTypeface(selectedTypeface);

		
		fontPopup.dismiss();
	}

	
	@Override
	protected void onPause() {
		super.onPause();

	}
	
	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onStop() {
		// clears the keep screen on the flag
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	class BackButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}
	class ColorButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			final GridView gridview = (GridView) ColorGrid.createGridView(kitty_Add_Txt_Activity.this);
			AlertDialog.Builder builder = new AlertDialog.Builder(kitty_Add_Txt_Activity.this);
			builder.setView(gridview);
			final AlertDialog dialog = builder.create();
			dialog.show();
			// Sizes the dialog to the display minus the root layout's padding, and for height also
			// minus the status bar. On a 1080 by 1920 display with 16-pixel padding on every side
			// and a 63-pixel status bar, the dialog is 1048 by 1825.
			dialog.getWindow().setLayout(
					getDisplaySize().x - rootLayout.getPaddingLeft()
					- rootLayout.getPaddingRight(),
					getDisplaySize().y - getStatusBarHeight()
					- rootLayout.getPaddingTop()
					- rootLayout.getPaddingBottom());

			//for getting color value
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// The grid's items must be Integer colors, since each one is cast to Integer
					// here.
					textColor = (Integer) parent.getItemAtPosition(position);
					textView.setTextColor(textColor);
					dialog.dismiss();
				}
			});
		}
	}
	
	class DoneButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			// The text goes into the history first; the drawing cache then yields a bitmap showing
			// the view's current font and color.
			kitty_CardActivity.textHistory.add(textView.getText().toString());
			Log.w("AddText",textView.getText().toString());
			textView.setDrawingCacheEnabled(true);
			capturedBitmap = Bitmap.createBitmap(textView.getDrawingCache());
			// Setting the result before finish() tells the caller that capturedBitmap is ready to
			// read.
			kitty_Add_Txt_Activity.this.setResult(RESULT_OK);
			finish();
		}
		
	}
	
	class FontButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			showFontPopup();
		}
	}
}
