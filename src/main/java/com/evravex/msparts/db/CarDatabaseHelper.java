/*
 * Opens the database file CMY_CAR_DB at schema version 1 and keeps the Context it was given. Its
 * create and upgrade hooks are empty and final, so no table is built here and no subclass can add
 * schema steps.
 */
package com.evravex.msparts.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class CarDatabaseHelper extends BaseDatabaseHelper {

    /**
     * Stored from the constructor argument; nothing in this class reads it.
     */
    protected Context context;

    public CarDatabaseHelper(Context context) {
        super(context, "CMY_CAR_DB", 1);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
