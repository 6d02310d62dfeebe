/*
 * Stores the chosen sound as an integer resource id in a one-column SQLite table, which gets the
 * sad trombone id as its first row when the database is created. getCurrentFile reads the first
 * row, or returns 0 when the table is empty. setCurrentFile deletes every row and inserts one, so
 * the table holds a single row after each write. Each accessor opens the database and closes it
 * before returning.
 */
package com.zenletor.instantzing;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	
	private static final String DATABASE_NAME = "instantzing";
	
	private static final String SETTINGS_TABLE_NAME = "zing_settings";
	
	private static final String SET_DEFAULT_RESOURCE =
		"INSERT INTO " +
		SETTINGS_TABLE_NAME+"(resource_file) " +
		"VALUES ("+R.raw.sad_trombone+");";
	
	private static final String SETTINGS_TABLE_CREATE =
                "CREATE TABLE " + SETTINGS_TABLE_NAME + " (resource_file integer);";
	
	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The name, factory and version arguments are ignored; the fixed name and version are
		// passed instead.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SETTINGS_TABLE_CREATE);
		db.execSQL(SET_DEFAULT_RESOURCE);
	}

	public int getCurrentFile() {
		SQLiteDatabase db = getReadableDatabase();
		String[] fields = {"resource_file"};
		Cursor res = db.query(SETTINGS_TABLE_NAME, fields, null, null, null, null, null);
		int ret = 0;
		if (res.getCount() > 0) {
			res.moveToNext();
			ret = res.getInt(0);
		}
		res.close();
		db.close();
		return ret;
		
	}
	
	public void setCurrentFile(int current) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting first keeps exactly one row, so the next getCurrentFile, which reads only the
		// first row, sees the new value.
		db.execSQL("DELETE FROM " + SETTINGS_TABLE_NAME + ";");
		db.execSQL("INSERT INTO " + SETTINGS_TABLE_NAME + 
				"(resource_file) VALUES (" + current + ");");
		db.close();
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
