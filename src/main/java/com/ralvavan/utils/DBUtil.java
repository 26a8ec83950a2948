package com.ralvavan.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * One SQLite file of the app: opened by name, then onDatabaseOpend sets up its tables. Statements
 * report failure rather than throw.
 */
public abstract class DBUtil {
	private String dbName;
	private SQLiteDatabase db;

	public void setDBName(String dbName) {
		this.dbName = dbName;
	}

	public boolean isOpen() {
		return db != null && db.isOpen();
	}

	public void db_open(Context context) {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		onDatabaseOpend();
	}

	/** Runs after each open. */
	public abstract void onDatabaseOpend();

	/** False when the statement fails. */
	public boolean execSQL(String sql) {
		return execSQL(sql, new Object[0]);
	}

	/** The statement with its ? bound to the values; false when it fails. */
	public boolean execSQL(String sql, Object[] values) {
		try {
			db.execSQL(sql, values);
			return true;
		} catch (Exception e) {
			AppUtils.log(sql + ": " + e);
			return false;
		}
	}

	/** Null when the query fails. */
	public Cursor querySQL(String sql) {
		return querySQL(sql, null);
	}

	/** The query with its ? bound to the values; null when it fails. */
	public Cursor querySQL(String sql, String[] values) {
		try {
			return db.rawQuery(sql, values);
		} catch (Exception e) {
			AppUtils.log(sql + ": " + e);
			return null;
		}
	}
}
