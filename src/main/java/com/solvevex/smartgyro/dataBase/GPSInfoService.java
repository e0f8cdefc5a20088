/*
 * Reads and writes rows of the gpsinfo table through one DBOpenHelper. Each method fetches the
 * handle into the shared db field before using it, because insert and the two object-based deletes
 * close it when they finish. Results come back either as GPSInfo objects built column by column,
 * or as Cursor objects that the caller then owns and must close. Paging uses SQL LIMIT
 * offset,count with no ORDER BY, so rows come in whatever order SQLite returns them.
 */
package com.solvevex.smartgyro.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取SQLiteDatabase对象，该对象提供了操作数据库的insert,update,delete,query等方法,db对象的close()
 */
public class GPSInfoService {

	/**
	 * Shared handle, replaced on every call; the constructor opens it once up front.
	 */
	private DBOpenHelper dbOpenHelper;
	private SQLiteDatabase db;

	public GPSInfoService( Context context) {
		this.dbOpenHelper = new DBOpenHelper(context);
		db = dbOpenHelper.getWritableDatabase();
	}

	/**
	 * 插入数据
	 */
	public void insert(GPSInfo gpsInfo) {
		db = dbOpenHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		// The empty-string prefix turns a null field into the four-letter text null, not an SQL
		// NULL.
		contentValues.put("location",""+gpsInfo.getLocation());
		contentValues.put("startTime",""+gpsInfo.getStartTime());
		contentValues.put("distance",""+gpsInfo.getDistance());
		contentValues.put("spendTime",""+gpsInfo.getSpendTime());
		contentValues.put("topspeed",""+gpsInfo.getTopspeed());
		contentValues.put("avgspeed",""+gpsInfo.getAvgspeed());
		db.insert("gpsinfo", null, contentValues);
		// The handle is closed here, so every call fetches a new one first.
		db.close();
	}

	/**
	 * 删除数据
	 */
	public void delete(Integer gpsinfoid) {
		db = dbOpenHelper.getWritableDatabase();
		// Removes the single row with this key, if there is one; a key with no row deletes
		// nothing.
		db.execSQL("delete from gpsinfo where gpsinfoid=?", new Object[] {gpsinfoid});
	}
	//删除单条：按位置
	public void delete(GPSInfo gpsInfo) {
		db = dbOpenHelper.getWritableDatabase();
		// Removes every row whose location text equals this one, so duplicates go together; a null
		// location matches rows stored as the text null.
		db.delete("gpsinfo", "location=?", new String[] {""+gpsInfo.getLocation()});
		db.close();
	}
	//删除单条：按时间
	public void deleteByStartTime(GPSInfo gpsInfo) {
		db = dbOpenHelper.getWritableDatabase();
		db.delete("gpsinfo", "startTime=?", new String[] {""+gpsInfo.getStartTime()});//开始时间
		db.close();
	}

	/**
	 * 根据id号查询记录
	 */
	public GPSInfo find(Integer id) {
		db = dbOpenHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from gpsinfo where gpsinfoid=?",
				new String[] {String.valueOf(id) });
		GPSInfo gpsInfo = null;
		// moveToFirst is false when no row has the key, and then the method returns null.
		if (cursor.moveToFirst()) {
			int gpsinfoid = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
			String location = cursor.getString(cursor.getColumnIndex("location"));
			String startTime = cursor.getString(cursor.getColumnIndex("startTime"));
			String distance = cursor.getString(cursor.getColumnIndex("distance"));
			String spendTime = cursor.getString(cursor.getColumnIndex("spendTime"));
			String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));
			String avgspeed=cursor.getString(cursor.getColumnIndex("avgspeed"));
			gpsInfo = new GPSInfo(gpsinfoid,location,startTime,distance,spendTime,topspeed,avgspeed);
		}
		cursor.close();
		return gpsInfo;
	}

	/**
	 * 获取一个分页数据
	 */
	public List<GPSInfo> getScrollData(int offset, int maxResult) { //获取几条数据，从第几条开始
		List<GPSInfo> gpsInfoList = new ArrayList<>();
		db = dbOpenHelper.getWritableDatabase();
		//limit 偏移量,条数 实现分页
		Cursor cursor = db.rawQuery("select * from gpsinfo limit ?,?", new String[] {
				String.valueOf(offset), String.valueOf(maxResult), });
		// Example: offset 10 and maxResult 5 gives the 11th to 15th rows; an offset past the end
		// gives an empty list.
		while (cursor.moveToNext()) {
			int gpsinfoid = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
			String location = cursor.getString(cursor.getColumnIndex("location"));
			String startTime = cursor.getString(cursor.getColumnIndex("startTime"));
			String distance = cursor.getString(cursor.getColumnIndex("distance"));
			String spendTime = cursor.getString(cursor.getColumnIndex("spendTime"));
			String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));
			String avgspeed=cursor.getString(cursor.getColumnIndex("avgspeed"));
			gpsInfoList.add(new GPSInfo(gpsinfoid,location,startTime,distance,spendTime,topspeed, avgspeed));
		}
		cursor.close();
		return gpsInfoList;
	}
	/**
	 * 获取一个分页数据
	 * 本质是Cursor
	 */
	public Cursor getCursorScrollData(int offset, int maxResult) { //获取几条数据，从第几条开始
		db = dbOpenHelper.getWritableDatabase();
		// The key is aliased as _id, which Android's CursorAdapter requires, and avgspeed is left
		// out; the caller must close the cursor.
		Cursor cursor = db.rawQuery("select gpsinfoid as _id,location,startTime,distance,spendTime,topspeed from gpsinfo limit ?,?", new String[]{
				String.valueOf(offset), String.valueOf(maxResult),});
		return cursor;
	}
	/**
	 * 获取数据库中的所有数据
	 * 本质是Cursor
	 */
	public Cursor select() {
		db = dbOpenHelper.getReadableDatabase();//查询前重新获取数据库
		// Returns all rows and columns without paging; the cursor stays open for the caller to
		// close.
		Cursor cursor = db.query("gpsinfo", null, null, null, null, null, null, null);
		return cursor;
	}


}
