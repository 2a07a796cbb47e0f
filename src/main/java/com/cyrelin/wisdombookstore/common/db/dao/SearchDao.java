/*
 * Keeps search history in the search table. Records are added, found by exact name, re-stamped
 * with the current time, deleted one at a time or all at once, and listed newest first. Listing
 * also trims the table, so reading the history is what caps its size.
 */
package com.cyrelin.wisdombookstore.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrelin.wisdombookstore.common.db.DBOpenHelper;
import com.cyrelin.wisdombookstore.common.db.entity.Search;

import java.util.ArrayList;
import java.util.List;

public class SearchDao {
	private DBOpenHelper helper;
	
	public SearchDao(Context context) {
		helper = new DBOpenHelper(context);
	}
	
	public void insert(Search search){
		SQLiteDatabase db=helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", search.getName());
		// timess holds the value from Search.getTime(); listing and trimming both order by it.
		values.put("timess", search.getTime());
		db.insert("search", "id", values);
		db.close();
	}
	
	public boolean isExistField(){
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            // Builds name = 'search' AND sql LIKE '%time%', which matches while the table's CREATE
            // statement contains that text; the column name timess satisfies it.
            sb.append("name = '").append("search").append("' AND sql LIKE '%")
                    .append("time").append("%'");
            cursor = db.query("sqlite_master", null, sb.toString(), null,null, null, null);
            return (cursor.getCount() > 0);
        } catch (Exception e) {
           e.printStackTrace();
        } finally {
        	if (cursor != null) {
        		cursor.close();
			}
        }
        // Any query error is printed and reported as false.
        return false;
    }
	
	/**
	 * 更改搜索时间
	 * @param search
	 */
	public void update(Search search) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The stored time comes from the clock, not from the Search passed in; only its id is
        // used.
        values.put("timess", System.currentTimeMillis());
        db.update("search", values,"id=?",new String[]{search.getId()+""});
        db.close();
    }
	
	/**
	 * 删除一条记录
	 * @param id
	 */
	public void delete(int id){
	    SQLiteDatabase db = helper.getReadableDatabase();
	    // id is an int, so the concatenated statement deletes at most the one row with that id.
	    db.execSQL("delete from search where id=" + id);
	}
	
	/**
	 * 删除所有的数据
	 */
	public void deleteAll(){
        SQLiteDatabase db = helper.getReadableDatabase();
        db.execSQL("delete from search");
    }

	public Search isSearch(String name){
		SQLiteDatabase db=helper.getReadableDatabase();
		Search search = null;
		// Only the first row SQLite returns is used; null means the name is not stored yet.
		Cursor c = db.rawQuery("select id,name,timess from search where name =?", new String[]{String.valueOf(name)});
		if (c.moveToNext()) {
			search = new Search(c.getInt(0), c.getString(1),c.getLong(2));
		}
		c.close();
		db.close();
		return search;
	}
	
	//查询所有搜索记录，只保留最新的30条
	public List<Search> queryMyFootprintAll(){
		SQLiteDatabase db=helper.getReadableDatabase();
		List<Search> searchs = new ArrayList<Search>();
		// This keeps the 30 most recent timess values and deletes the rest. For example, 35 rows lose the 5
		// oldest. The trim follows timess, not insertion order (id).
		db.execSQL("delete from search where (select count(id) from search)> 30 and id in (select id from search order by timess desc, id desc limit (select count(id) from search) offset 30)");
		// Runs after the trim, so at most 30 rows come back, newest first.
		Cursor c = db.rawQuery("select id,name,timess from search order by timess desc", null);
		while(c.moveToNext()){
			Search search = new Search(c.getInt(0), c.getString(1),c.getLong(2));
			searchs.add(search);
		}
		c.close();
		db.close();
		return searchs;
	}
}
