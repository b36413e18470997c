/*
 * Creates and versions the SQLite database file that holds a single creature stats table, whose
 * columns mirror CreatureData's fields.
 */
package com.dalroza;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库助手（单表）
 */
public class DBH extends SQLiteOpenHelper
{
	private static final String DB_NAME = "ark.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing file is
	 * opened.
	 */
	private static final int DB_VER  = 1;
	public static final String TBL = "creat";

	public DBH(Context ctx)
	{
		super(ctx, DB_NAME, null, DB_VER);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(SQL_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer)
	{
		// An upgrade drops the table and recreates it empty, so every stored row is lost on any
		// version change.
		db.execSQL("DROP TABLE IF EXISTS " + TBL);
		onCreate(db);
	}

	/**
	 * name is UNIQUE, so inserting a second row with an existing name fails. Every value column
	 * defaults to 0 except dmg_base and spd_base, which default to 100.
	 */
	private static final String SQL_CREATE =
		"CREATE TABLE " + TBL + " (" +
		"id INTEGER PRIMARY KEY AUTOINCREMENT," +
		"name TEXT NOT NULL UNIQUE," +
		"hp_base REAL DEFAULT 0,hp_inc REAL DEFAULT 0,hp_add REAL DEFAULT 0,hp_mult REAL DEFAULT 0,hp_imp REAL DEFAULT 0," +
		"sta_base REAL DEFAULT 0,sta_inc REAL DEFAULT 0,sta_add REAL DEFAULT 0,sta_mult REAL DEFAULT 0,sta_imp REAL DEFAULT 0," +
		"oxy_base REAL DEFAULT 0,oxy_inc REAL DEFAULT 0,oxy_add REAL DEFAULT 0,oxy_mult REAL DEFAULT 0,oxy_imp REAL DEFAULT 0," +
		"food_base REAL DEFAULT 0,food_inc REAL DEFAULT 0,food_add REAL DEFAULT 0,food_mult REAL DEFAULT 0,food_imp REAL DEFAULT 0," +
		"wt_base REAL DEFAULT 0,wt_inc REAL DEFAULT 0,wt_add REAL DEFAULT 0,wt_mult REAL DEFAULT 0,wt_imp REAL DEFAULT 0," +
		"dmg_base REAL DEFAULT 100,dmg_inc REAL DEFAULT 0,dmg_add REAL DEFAULT 0,dmg_mult REAL DEFAULT 0,dmg_imp REAL DEFAULT 0," +
		"spd_base REAL DEFAULT 100,spd_inc REAL DEFAULT 0,spd_add REAL DEFAULT 0,spd_mult REAL DEFAULT 0,spd_imp REAL DEFAULT 0," +
		"tor_base REAL DEFAULT 0,tor_inc REAL DEFAULT 0)";

}
