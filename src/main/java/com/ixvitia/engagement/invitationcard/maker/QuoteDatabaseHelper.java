/*
 * Creates and reads a single-table SQLite store of quotes grouped by category. The constructor
 * opens a writable database at once. On a fresh install, that makes SQLiteOpenHelper run onCreate
 * to build dbtable and seed it. queryByCategory then reads through that same open handle. The
 * database is named HindiStatusDB and is at version 1.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuoteDatabaseHelper extends SQLiteOpenHelper {

	private static String databaseName = "HindiStatusDB";
	private static int databaseVersion = 1;

	/**
	 * Opened once in the constructor and used by every query for as long as the helper lives.
	 */
	private SQLiteDatabase database;

	public QuoteDatabaseHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
		// Opening here rather than on first use means the table exists before any query runs; on a
		// first run, this call is what triggers onCreate.
		database = this.getWritableDatabase();
	}

	/**
	 * Returns a cursor over the quote column only, for rows whose category exactly equals the
	 * argument, oldest insert first by _id. Matching is case-sensitive, so "funny" finds nothing
	 * while "Funny" finds 19 rows. A null argument becomes the string "null" through
	 * String.valueOf and also matches nothing. The caller must close the cursor.
	 */
	public Cursor queryByCategory(String queries) {

		String[] rowVlaues={"quote"};

		Cursor cursor = database.query("dbtable", rowVlaues, "category = ?", new String[]{String.valueOf(queries)},
				null, null, "_id asc ");

		return cursor;
	} 

	/**
	 * Called only when a database is created for first time
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id autoincrements, so rows are numbered in insert order: Funny gets 1 to 19, Attitude
		// 20 to 24, Dard 25 to 29, Friendship 30 to 34 and Love 35 to 39. queryByCategory's
		// ordering relies on this numbering.
		String query = "create table dbtable ( _id integer primary key autoincrement , category text , quote text) ";
		db.execSQL(query);


		
		// Each quote is a single-quoted SQL literal, so an apostrophe inside a quote must be
		// doubled or the statement fails.
		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','Because of you I can feel myself.') ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','The best thing to hold onto in life.') ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','In the arithmetic of loveg.') ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','Being someones first love may be great.') ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','Being deeply loved by someone .') ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','Grow old along with me.') ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','Love never gives up.') ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','Love is life.') ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','To get the full value of joy you must.') ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','Love one another and you will be happy.') ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','My heart to you is given Oh do give yours.') ";
		db.execSQL(query);
		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','You can give without loving.') ";
		db.execSQL(query);
		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','You know you are in love.') ";
		db.execSQL(query);
		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','Only once in your life I truly believe you ') ";
		db.execSQL(query);
		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','Love grows by giving.') ";
		db.execSQL(query);
		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','Congratulations! God bless you today.') ";
		db.execSQL(query);
		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','A happy man marries the girl he loves.') ";
		db.execSQL(query);
		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','A happier man loves the girl he marries') ";
		db.execSQL(query);
		query="insert into dbtable ( category,quote ) " +
				" values ( 'Funny','I was incomplete without you.') ";
		db.execSQL(query);
		
		
		// These category strings must match what callers pass to queryByCategory exactly,
		// including case and spelling.
		query="insert into dbtable ( category,quote )  values ( 'Attitude','attitude 1 ' ) ";
		db.execSQL(query);
		
		query="insert into dbtable ( category,quote )  values ( 'Attitude','att 2' ) ";
		db.execSQL(query);
		
		query="insert into dbtable ( category,quote )  values ( 'Attitude','att 3' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Attitude','att 4' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Attitude','att 5' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Dard','dard 1' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Dard','dard 2' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Dard','dard 3' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Dard','dard 4' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Dard','dard 5' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Friendship','frnd 1' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Friendship','frnd 2' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Friendship','frnd 3' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Friendship','frnd 4' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Friendship','frnd 5' ) ";
		db.execSQL(query);

		// Edits to this seed data reach only new databases: an existing database never runs this
		// method again, and onUpgrade leaves its rows as they are.
		query="insert into dbtable ( category,quote )  values ( 'Love','love 1' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Love','love 2' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Love','love 3' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Love','love 4' ) ";
		db.execSQL(query);

		query="insert into dbtable ( category,quote )  values ( 'Love','love 5' ) ";
		db.execSQL(query);
		

	}
	 
	/**
	 * Called only when new version of database is found
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	

	
}
