/*
 * Opens cncotton.db at version 1 and creates the cncotton_message table on first open, with every
 * column typed text.
 */
package com.dalnovex.cncotton.common.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local message store read by LocalLogic.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "cncotton.db";

	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table cncotton_message (id text, type text, title text, des text, content text,"
				+ " pushdate text, userId text, isread text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table with all stored messages and recreates it empty, so raising
		// DB_VERSION discards the local data.
		db.execSQL("drop table if exists cncotton_message");
		onCreate(db);
	}
}
