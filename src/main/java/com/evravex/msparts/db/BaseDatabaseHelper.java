/*
 * Base SQLite open helper that keeps static column definitions for several tables and a shared
 * routine to create the c_u_a table. A static block fills the column arrays once, when the class
 * loads. createTable joins the id column with the ColumnDef strings into one CREATE TABLE
 * statement, runs it, and logs any SQLException instead of throwing it. Its own create and upgrade
 * hooks do nothing, so each subclass decides whether to call createTable.
 */
package com.evravex.msparts.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evravex.common.util.LogUtils;

public class BaseDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Each array lists the columns of one table as ColumnDef entries; createTable reads only
     * indexColumns.
     */
    private static final ColumnDef[] brandColumns;
    private static final ColumnDef[] carColumns;
    private static final ColumnDef[] regionColumns;
    private static final ColumnDef[] indexColumns;

    public final String logTag = "CMYDBHelper";

    // Creates the "c_u_a" table with an id column followed by indexColumns
    protected static void createTable(SQLiteDatabase db) {
        // Built result: CREATE TABLE IF NOT EXISTS c_u_a (id integer not null default 0, then the
        // three index columns, each written as name text not null default with two double quotes,
        // and a closing bracket with a semicolon.
        StringBuilder sb = new StringBuilder();
        ColumnDef[] columnDefs;

        try {
            columnDefs = indexColumns;

            sb.append("CREATE TABLE IF NOT EXISTS ").append("c_u_a")
                    .append(" (id integer not null default 0, ");
            // Appends each column's toString clause; the separator is added only when another
            // column follows, so no trailing comma reaches the closing bracket.
            for (int j = 0; j < columnDefs.length; j++) {
                sb.append(columnDefs[j]);
                if (j + 1 < columnDefs.length) sb.append(", ");
            }
            sb.append(");");

            // IF NOT EXISTS makes a repeated call leave an existing c_u_a table as it is rather
            // than fail.
            db.execSQL(sb.toString());

        } catch (SQLException e) {
            // Failure is logged with the tag prefix and swallowed, so the caller's onCreate
            // finishes even if the table was not built.
            LogUtils.logErrorWithThrowable("CMYDBHelper" + e.getMessage(), e);
        }
    }

    static {
        // Runs once when the class loads, before any static call such as createTable can read the
        // arrays; each array size matches the entries assigned after it.
        brandColumns = new ColumnDef[7];
        // Text defaults are written as two double-quote characters, which ColumnDef puts into the
        // SQL as they stand.
        brandColumns[0] = new ColumnDef("id", "text", "\"\"");
        brandColumns[1] = new ColumnDef("name", "text", "\"\"");
        brandColumns[2] = new ColumnDef("first_word", "double", "\"\"");
        brandColumns[3] = new ColumnDef("img_url", "text", "\"\"");
        brandColumns[4] = new ColumnDef("img_path", "text", "\"\"");
        brandColumns[5] = new ColumnDef("img_name", "text", "\"\"");
        brandColumns[6] = new ColumnDef("img_suffix", "text", "\"\"");

        carColumns = new ColumnDef[10];
        carColumns[0] = new ColumnDef("id", "integer", 0);
        carColumns[1] = new ColumnDef("pid", "integer", 0);
        carColumns[2] = new ColumnDef("level", "integer", 0);
        carColumns[3] = new ColumnDef("name", "text", "\"\"");
        carColumns[4] = new ColumnDef("year", "integer", 0);
        carColumns[5] = new ColumnDef("content", "text", "\"\"");
        carColumns[6] = new ColumnDef("brand", "text", "\"\"");
        carColumns[7] = new ColumnDef("company", "text", "\"\"");
        carColumns[8] = new ColumnDef("market_name", "text", "\"\"");
        carColumns[9] = new ColumnDef("is_del", "integer", 0);

        regionColumns = new ColumnDef[8];
        regionColumns[0] = new ColumnDef("name", "text", "\"\"");
        regionColumns[1] = new ColumnDef("pid", "integer", 0);
        regionColumns[2] = new ColumnDef("level", "integer", 1);
        regionColumns[3] = new ColumnDef("code", "text", "\"\"");
        regionColumns[4] = new ColumnDef("is_del", "integer", 0);
        regionColumns[5] = new ColumnDef("is_city", "integer", 0);
        regionColumns[6] = new ColumnDef("city_name", "text", "\"\"");
        regionColumns[7] = new ColumnDef("is_sort", "integer", 0);

        indexColumns = new ColumnDef[3];
        indexColumns[0] = new ColumnDef("cn", "text", "\"\"");
        indexColumns[1] = new ColumnDef("cp", "text", "\"\"");
        indexColumns[2] = new ColumnDef("cs", "text", "\"\"");
    }

    /**
     * Passes a null cursor factory, so SQLiteOpenHelper uses its default cursors; name and version
     * come from the subclass.
     */
    public BaseDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Empty here; subclasses override these hooks to build or change their own schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
