/*
 * Wraps one writable SQLite connection, opened in the constructor through DatabaseHelper, for
 * storing and querying rows of the cncotton_message table. Inserts mark a row unread with isread
 * '0', updateMessageById sets it to '1', and the query methods turn each row into a map of column
 * name to string value. Every SQL value is passed as a bound argument. Call close when done; reset
 * closes and reopens the connection against a new context.
 */
package com.dalnovex.cncotton.common.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalLogic {
	
	private SQLiteDatabase db = null;
	
	private Context mContext = null;
		
	/**
	 * 构造方法
	 * @param context
	 */
	public LocalLogic( Context context ) {
		// The database is opened eagerly, so construction throws if it cannot be opened for
		// writing.
		mContext = context;
		DatabaseHelper dbHelper = new DatabaseHelper(mContext);
		db = dbHelper.getWritableDatabase();
	}
	
	/**
	 * 关闭连接
	 */
	public void close(){
        if (db != null){
            db.close();
        }
	}
	
	/**
	 * 重置连接
	 * @param context
	 */
	public void reset( Context context ) {
		mContext = context;
		// Reopens only when a connection was opened before. close leaves the field set, so reset
		// after close still takes this branch.
		if (db!=null){
			db.close();
			db = null;
			DatabaseHelper dbHelper = new DatabaseHelper(mContext);
			db = dbHelper.getWritableDatabase();
		}
	
	}
	/**
	 * 存储保存数据 
	 */
	public void saveMessageDate(String id,String type ,String title ,String des ,String content,String pushdate,String userId){
    	StringBuffer sqlString = new StringBuffer();
    	sqlString
				.append("Insert Into cncotton_message (id,type ,title ,des ,content,pushdate,userId,isread) values (?,?,?,?,?,?,?,'0')");
		// String.valueOf turns a null argument into the text "null", so a null title is stored as
		// those four letters rather than SQL NULL. execSQL failures are not caught here and reach
		// the caller.
		db.execSQL(sqlString.toString(), new Object[] { String.valueOf(id), String.valueOf(type),
				String.valueOf(title), String.valueOf(des), String.valueOf(content), String.valueOf(pushdate),
				String.valueOf(userId) });
	}
	/**
	 * 查询数据
	 * @param type
	 * @return
	 */
	public List<Map<String, Object>> getMessageDate(String type) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		Cursor cur = null;
		try {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.delete(0, sBuffer.length());

			// There is no ORDER BY, so rows come back in whatever order SQLite returns them.
			sBuffer.append("select id,title,des,pushdate,content,isread from cncotton_message where type=?");
			cur = db.rawQuery(sBuffer.toString(), new String[] { String.valueOf(type) });
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						Map<String, Object> map = new HashMap<String, Object>();
						// Each map uses the keys id, title, des, pushdate, content and isread, all
						// read as strings by column position.
						map.put("id", cur.getString(0));
						map.put("title", cur.getString(1));
						map.put("des", cur.getString(2));
						map.put("pushdate", cur.getString(3));
						map.put("content", cur.getString(4));
						map.put("isread", cur.getString(5));
						result.add(map);
					} while (cur.moveToNext());
				}
				cur.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
			// On error, the rows already read stay in result and are returned. The cursor is
			// closed here because the normal close was skipped.
			if (cur != null) {
				cur.close();
			}
		}
		return result;
	}
	/**
	 * 查询数据
	 * @return
	 */
	public List<Map<String, Object>> getAllMessage() {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		Cursor cur = null;
		try {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.delete(0, sBuffer.length());

			// Newest first by pushdate, as SQLite compares the stored values. There is no filter,
			// so messages of every user are included.
			sBuffer.append("select id,title,des,pushdate,content,isread from cncotton_message order by pushdate desc");
			cur = db.rawQuery(sBuffer.toString(), null);
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", cur.getString(0));
						map.put("title", cur.getString(1));
						map.put("des", cur.getString(2));
						map.put("pushdate", cur.getString(3));
						map.put("content", cur.getString(4));
						map.put("isread", cur.getString(5));
						result.add(map);
					} while (cur.moveToNext());
				}
				cur.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
			if (cur != null) {
				cur.close();
			}
		}
		return result;
	}

	/**
	 * 查询数据
	 * @param userId
	 * @return
	 */
	public List<Map<String, Object>> getAllMessage(String userId) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		Cursor cur = null;
		try {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.delete(0, sBuffer.length());

			// Same as the unfiltered query, but limited to rows whose userId equals the argument.
			sBuffer.append("select id,title,des,pushdate,content,isread from cncotton_message where userId=? order by pushdate desc");
			cur = db.rawQuery(sBuffer.toString(), new String[] { String.valueOf(userId) });
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", cur.getString(0));
						map.put("title", cur.getString(1));
						map.put("des", cur.getString(2));
						map.put("pushdate", cur.getString(3));
						map.put("content", cur.getString(4));
						map.put("isread", cur.getString(5));
						result.add(map);
					} while (cur.moveToNext());
				}
				cur.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
			if (cur != null) {
				cur.close();
			}
		}
		return result;
	}

    /**
     * 更新isread
     * @param id
     */
    public void updateMessageById(String id) {

        StringBuffer sBuffer = new StringBuffer();
        sBuffer.delete(0, sBuffer.length());

        // An id that matches no row changes nothing and raises no error.
        sBuffer.append("update cncotton_message set isread='1' where id=?");

        db.execSQL(sBuffer.toString(), new Object[] { id });
    }

	/**
	 * 删除一条
	 * @param id
	 */
	public void deleteMessageDateById(String id) {

			StringBuffer sBuffer = new StringBuffer();
			sBuffer.delete(0, sBuffer.length());

			// Removes every row with this id.
			sBuffer.append("delete from cncotton_message where id=?");
			
			db.execSQL(sBuffer.toString(), new Object[] { id });
	}

	/**
	 * 查询数据
	 * @param id
	 * @return
	 */
	public Map<String, Object> getMessageDateById(String id) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		Cursor cur = null;
		try {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.delete(0, sBuffer.length());

			// The column order differs from the list queries and id is not selected, so the
			// returned map has no id key.
			sBuffer.append("select title,des,content,pushdate,isread from cncotton_message where id=?");
			cur = db.rawQuery(sBuffer.toString(), new String[] { String.valueOf(id) });
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						Map<String, Object> temp = new HashMap<String, Object>();
						temp.put("title", cur.getString(0));
						temp.put("des", cur.getString(1));
						temp.put("content", cur.getString(2));
						temp.put("pushdate", cur.getString(3));
						temp.put("isread", cur.getString(4));
						result.add(temp);
					} while (cur.moveToNext());
				}
				cur.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
			if (cur != null) {
				cur.close();
			}
		}
		// Returns only the first matching row, or null with no match or after a query error.
		return result.isEmpty() ? null : result.get(0);
	}

}
