package com.evravex.msparts.application;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evravex.msparts.db.MainDatabaseHelper;
import com.evravex.msparts.db.model.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts used to log in on this device, oldest first, in table c_u_a (cn = phone, cp =
 * password, cs = "1" for the current account). Saving an account moves it to the end.
 */
public final class AccountStore {

	private static final String TABLE = "c_u_a";
	private static final String CURRENT = "1";

	private final MainDatabaseHelper helper;

	AccountStore(Context context) {
		helper = new MainDatabaseHelper(context);
	}

	public synchronized List<ListItem> getAccounts() {
		List<ListItem> accounts = new ArrayList<ListItem>();
		Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[] { "cn", "cp", "cs" },
				null, null, null, null, "id");
		try {
			while (cursor.moveToNext())
				accounts.add(new ListItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		} finally {
			cursor.close();
		}
		return accounts;
	}

	/** The current account, or null. */
	public synchronized ListItem getCurrentAccount() {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[] { "cn", "cp", "cs" },
				"cs = ?", new String[] { CURRENT }, null, null, "id DESC");
		try {
			return cursor.moveToFirst()
					? new ListItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)) : null;
		} finally {
			cursor.close();
		}
	}

	public synchronized void setCurrentAccount(ListItem account) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			clearCurrent(db);
			ContentValues values = new ContentValues();
			values.put("cs", CURRENT);
			db.update(TABLE, values, "cn = ?", new String[] { account.getName() });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Stores the account as the latest one, replacing an earlier entry of the same phone; an
	 * account saved with status "1" becomes the only current one.
	 */
	public synchronized void saveAccount(ListItem account) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(TABLE, "cn = ?", new String[] { account.getName() });
			if (CURRENT.equals(account.getStatus()))
				clearCurrent(db);
			int id = 1;
			Cursor cursor = db.rawQuery("SELECT MAX(id) FROM " + TABLE, null);
			try {
				if (cursor.moveToFirst())
					id = cursor.getInt(0) + 1;
			} finally {
				cursor.close();
			}
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("cn", account.getName());
			values.put("cp", account.getPassword() == null ? "" : account.getPassword());
			values.put("cs", account.getStatus() == null ? "" : account.getStatus());
			db.insert(TABLE, null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized void removeAccount(String phone) {
		helper.getWritableDatabase().delete(TABLE, "cn = ?", new String[] { phone });
	}

	private static void clearCurrent(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("cs", "0");
		db.update(TABLE, values, null, null);
	}
}
