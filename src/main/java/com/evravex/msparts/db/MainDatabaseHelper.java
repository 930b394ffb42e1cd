/*
 * Opens the database file CMY_DB at schema version 5. When the file is first created it builds the
 * c_u_a table through createTable. Upgrades from older versions do nothing.
 */
package com.evravex.msparts.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class MainDatabaseHelper extends BaseDatabaseHelper {

    public MainDatabaseHelper(Context context) {
        super(context, "CMY_DB", 5);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Locks on BaseDatabaseHelper.class, so createTable calls made under this lock by
        // different helper instances run one at a time.
        synchronized(BaseDatabaseHelper.class){
        	createTable(db);
        }
    }

    /**
     * Empty, so a database already at an older version keeps its tables; c_u_a is built only when
     * the file is new.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
