/*
 * Opens the bmowo.db SQLite file and creates the search-history and area tables on first use.
 */
package com.cyrelin.wisdombookstore.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper{

	//数据表版本
	private static final int DATABASEVERSION=3;
	
	public DBOpenHelper(Context context) {
		super(context, "bmowo.db", null, DATABASEVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建搜索历史表
		db.execSQL("CREATE TABLE search(id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR(50),timess Long)");
		//创建地址表
		db.execSQL("CREATE TABLE area(id INTEGER PRIMARY KEY AUTOINCREMENT,sn INTEGER,name VARCHAR(30),parentSn INTEGER)");
		

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the search table is dropped and rebuilt, so saved search history is lost while area
		// rows are kept.
		String sql = "DROP TABLE IF EXISTS search"; 
        db.execSQL(sql); 
        
        db.execSQL("CREATE TABLE search(id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR(50),timess Long)");

	}

}
