/*
 * Data access wrapper over DBH's table. open obtains a writable database that add, getNames,
 * getByName, isEmpty and batch all use, so open must run before any of them. close releases the
 * database through the helper.
 */
package com.dalroza;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库 提供DAO
 */
public class DMgr
{
	private DBH dbHelper;
	private SQLiteDatabase db;

	public DMgr(Context ctx)
	{
		dbHelper = new DBH(ctx);
	}

	public void open()
	{
		db = dbHelper.getWritableDatabase();
	}

	public void close()
	{
		dbHelper.close();
	}

	public long add(CDat record)
	{
		ContentValues cv = record.toCV();
		// insert returns the new row id, or -1 when the insert fails, for example on a duplicate
		// name.
		return db.insert(DBH.TBL, null, cv);
	}

	public List<String> getNames()
	{
		List<String> list = new ArrayList<String>();
		Cursor cur = db.query(DBH.TBL, new String[]{"name"},
			null, null, null, null, "name");
		if (cur != null)
		{
			while (cur.moveToNext())
				list.add(cur.getString(0));
			cur.close();
		}
		return list;
	}

	public CDat getByName(String name)
	{
		Cursor cur = db.query(DBH.TBL, null,
			"name = ?", new String[]{name}, null, null, null);
		// name is unique, so at most one row can match; when nothing matches, the method returns
		// null.
		if (cur != null && cur.moveToFirst())
		{
			CDat r = CDat.fromCur(cur);
			cur.close();
			return r;
		}
		if (cur != null)
			cur.close();
		return null;
	}

	public boolean isEmpty()
	{
		Cursor cur = db.rawQuery("SELECT COUNT(*) FROM " + DBH.TBL, null);
		boolean empty = true;
		if (cur != null)
		{
			cur.moveToFirst();
			// COUNT(*) always returns exactly one row, so moveToFirst succeeds even on an empty
			// table.
			empty = cur.getInt(0) == 0;
			cur.close();
		}
		return empty;
	}

	public void batch(List<CDat> list)
	{
		db.beginTransaction();
		try
		{
			for (CDat r : list)
				add(r);
			// add reports a failure as -1 instead of throwing, so failed rows are skipped and the
			// remaining rows are still committed together.
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}
}
