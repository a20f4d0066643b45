/*
 * Lists the quotes of one category from the QuoteDatabaseHelper database and lets the user pick
 * one. A tap records the quote in kitty_CardActivity.textHistory and returns it to the caller as
 * the Text extra with RESULT_OK. Back and the back button finish without setting a result, so the
 * caller sees RESULT_CANCELED.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

public class kitty_Qoutes extends android.support.v7.app.AppCompatActivity 
{
	ListView listView;
	String quotes[];
	QuoteDatabaseHelper helper;
	SQLiteDatabase database;
	ImageButton backButton;

	class QuoteItemClickListener implements AdapterView.OnItemClickListener 
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
		{
			// arg2 is the tapped row's list position, which indexes quotes directly.
			kitty_CardActivity.textHistory.add(quotes[arg2]);
			Intent intent = new Intent();
			intent.putExtra("Text", quotes[arg2]);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}

	class BackClickListener implements View.OnClickListener 
	{
		@Override
		public void onClick(View arg0) 
		{
			onBackPressed();
			
		}

	}

	@Override
	public void onBackPressed() 
	{
		Intent intent = new Intent();
		finish();
	}

	@SuppressLint("ResourceType")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qoute_layout);

		this.helper = new QuoteDatabaseHelper(this);
		this.database = this.helper.getWritableDatabase();

		// Only quotes of the "Funny" category are listed
		Cursor cursor = helper.queryByCategory("Funny".trim());
		// The array is sized from the row count, and each row is stored at its cursor position, so
		// quotes[i] is the i-th row and matches list position i.
		quotes = new String[cursor.getCount()];

		if (cursor!=null && cursor.moveToFirst()) 
		{
			do {
				quotes[cursor.getPosition()] = cursor.getString(cursor.getColumnIndex("quote"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		backButton = (ImageButton) findViewById(R.id.back);
		listView=(ListView) findViewById(R.id.quotesList);
		// simple_list_item_1 shows each string in its text1 TextView.
		listView.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1, quotes));
		listView.setOnItemClickListener(new QuoteItemClickListener());
		backButton.setOnClickListener(new BackClickListener());
	}

	@Override
	protected void onDestroy()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Closes the database opened in onCreate.
		helper.close();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onStop();
	}

}
