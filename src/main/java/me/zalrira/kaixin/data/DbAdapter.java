/*
 * Wraps one SQLite file with a paged query, a status update and an insert for each of the five
 * content tables, all built on shared private helpers. open must run first: until it succeeds mDb
 * is null, so every query returns null and every write is skipped instead of throwing. Paging
 * comes from ORDER, which is appended to each SELECT; its two placeholders take the last two bound
 * arguments.
 */
package me.zalrira.kaixin.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * Access to the content database that DataHelper.init unzips into DataHelper.DIR_KAIXIN.
 * Every list puts unread rows (STATUS 0) first, then by _id.
 */
public class DbAdapter {
	/**
	 * With count 20 and offset 40, a query returns the 41st to 60th rows in this order.
	 */
	private static final String ORDER = " ORDER BY STATUS ASC, _id ASC LIMIT ? OFFSET ?";

	final Context mContext;
	SQLiteDatabase mDb = null;

	public DbAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Opens DataHelper.DIR_KAIXIN + name; when it cannot be opened the cursors are null and the
	 * writes do nothing.
	 */
	public void open(String name) {
		try {
			// OPEN_READWRITE does not create the file, so a missing or unreadable database throws
			// SQLiteException, which is printed and leaves mDb null.
			mDb = SQLiteDatabase.openDatabase(DataHelper.DIR_KAIXIN + name, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	private Cursor limitCursor(String sql, String... args) {
		// rawQuery binds args to the placeholders in order, so any WHERE arguments must come
		// before count and offset.
		return mDb == null ? null : mDb.rawQuery(sql + ORDER, args);
	}

	private void updateStatus(String table, int id, int status) {
		if (mDb != null) {
			ContentValues values = new ContentValues();
			values.put("STATUS", status);
			// An id with no matching row changes nothing and raises no error.
			mDb.update(table, values, "_id = ?", new String[] { String.valueOf(id) });
		}
	}

	private void insert(String table, ContentValues values) {
		if (mDb != null) {
			// Set after the caller's values, so every new row starts with the default status
			// whatever the caller passed.
			values.put("STATUS", DataHelper.RECORD_STATUS_DEFAULT);
			mDb.insert(table, null, values);
		}
	}

	private static ContentValues values(String k1, String v1, String k2, String v2) {
		ContentValues values = new ContentValues();
		values.put(k1, v1);
		values.put(k2, v2);
		return values;
	}

	//新话
	public Cursor xh_getLimitCursor(int count, int offset) {
		return limitCursor("SELECT _id, STATUS, TITLE, CONTENT FROM xh", 
				String.valueOf(count), String.valueOf(offset));
	}

	public void xh_updateStatus(int id, int status) {
		updateStatus("xh", id, status);
	}

	public void xh_insert(String title, String content) {
		insert("xh", values("TITLE", title, "CONTENT", content));
	}

	//脑筋急转弯
	public Cursor jzw_getLimitCursor(int count, int offset) {
		return limitCursor("SELECT _id, STATUS, QUESTION, ANWSER FROM jzw", 
				String.valueOf(count), String.valueOf(offset));
	}

	public void jzw_updateStatus(int id, int status) {
		updateStatus("jzw", id, status);
	}

	public void jzw_insert(String question, String anwser) {
		insert("jzw", values("QUESTION", question, "ANWSER", anwser));
	}

	//开心辞典: CONTENT holds the options "A.... B.... C....", KEY the right letter
	public Cursor cidian_getLimitCursor(int count, int offset) {
		return limitCursor("SELECT _id, STATUS, TITLE, CONTENT, KEY FROM cidian", 
				String.valueOf(count), String.valueOf(offset));
	}

	public void cidian_updateStatus(int id, int status) {
		updateStatus("cidian", id, status);
	}

	public void cidian_insert(String title, String question, String anwser) {
		// The question text goes into CONTENT and the answer into KEY.
		ContentValues values = values("TITLE", title, "CONTENT", question);
		values.put("KEY", anwser);
		insert("cidian", values);
	}

	//短信, selected by TYPE (SmsGroupActivity.mTypes)
	public Cursor sms_getLimitCursor(int type, int count, int offset) {
		// For type 2, count 10 and offset 0, the bound args are "2", "10", "0", giving TYPE = 2,
		// LIMIT 10, OFFSET 0.
		return limitCursor("SELECT _id, STATUS, TYPE, CONTENT FROM sms WHERE TYPE = ?", 
				String.valueOf(type), String.valueOf(count), String.valueOf(offset));
	}

	public void sms_updateStatus(int id, int status) {
		updateStatus("sms", id, status);
	}

	public void sms_insert(int type, String content) {
		ContentValues values = new ContentValues();
		values.put("TYPE", type);
		values.put("CONTENT", content);
		insert("sms", values);
	}

	//糗事
	public Cursor qiu_getLimitCursor(int count, int offset) {
		return limitCursor("SELECT _id, STATUS, TITLE, CONTENT FROM qiu", 
				String.valueOf(count), String.valueOf(offset));
	}

	public void qiu_updateStatus(int id, int status) {
		updateStatus("qiu", id, status);
	}

	public void qiu_insert(String title, String content) {
		insert("qiu", values("TITLE", title, "CONTENT", content));
	}
}
