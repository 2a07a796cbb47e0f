/*
 * Writes rows to the area table and reads them back by parentSn. Each method opens its own
 * database handle from one helper, and insert and the queries close it when done.
 */
package com.cyrelin.wisdombookstore.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrelin.wisdombookstore.common.db.DBOpenHelper;
import com.cyrelin.wisdombookstore.common.db.entity.Area;

import java.util.ArrayList;
import java.util.List;

public class AreaDao {
	private DBOpenHelper helper;
	
	public AreaDao(Context context) {
		helper = new DBOpenHelper(context);
	}
	
	public void insert(Area search){
		SQLiteDatabase db=helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("sn", search.getSn());
		values.put("name", search.getName());
		values.put("parentSn", search.getParentSn());
		db.insert("area", "id", values);
		db.close();
	}
	
	/**
	 * 删除所有的数据
	 */
	public void deleteAll(){
        SQLiteDatabase db = helper.getReadableDatabase();
        // Clears every area row without resetting the AUTOINCREMENT counter.
        db.execSQL("delete from area");
    }
	
	public boolean isAreaData(){
		SQLiteDatabase db=helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from area", null);
		// True as soon as one row exists; the rows are never counted.
		boolean hasData = c.moveToNext();
		
		c.close();
		db.close();
		return hasData;
	}
	
	public List<Area> queryAreaAll(int parentSn){
		SQLiteDatabase db=helper.getReadableDatabase();
		List<Area> searchs = new ArrayList<Area>();
		// Rows come back in whatever order SQLite returns because there is no ORDER BY, and a
		// parentSn with no children gives an empty list.
		Cursor c = db.rawQuery("select sn,name,parentSn from area where parentSn="+parentSn, null);
		while(c.moveToNext()){
			Area search = new Area(c.getInt(0), c.getString(1),c.getInt(2));
			searchs.add(search);
		}
		c.close();
		db.close();
		return searchs;
	}
}
