/*
 * Opens the app's SQLite database file at schema version 1 and creates its one gpsinfo table,
 * where every recorded field, even numeric ones such as distance and speeds, is stored as text.
 */
package com.solvevex.smartgyro.dataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	public DBOpenHelper(Context context) {
		super(context, "gps_tomoloo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS gpsinfo (gpsinfoid integer primary key autoincrement, location varchar, startTime varchar,distance varchar,spendTime varchar,topspeed varchar,avgspeed varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
