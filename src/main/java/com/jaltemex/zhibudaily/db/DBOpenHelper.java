/*
 * Opens the app's SQLite database and gives every caller one shared helper. On first use it
 * creates a single table with one text column that holds the ids of stories already read.
 */
package com.jaltemex.zhibudaily.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "zhibudaily";

    public static final int DB_VERSION = 1;

    public static final String TABLE_READ = "read";

    public static final String COLUMN_ID = "newid";

    /**
     * Builds "create table read(newid text)". The column has no key or unique constraint, so the
     * same id can be stored in more than one row.
     */
    public static final String CREATE_TABLE_READ = "create table " + TABLE_READ
            + "(" + COLUMN_ID + " text)";

    private static DBOpenHelper mDBOpenHelper;

    private DBOpenHelper(Context context, String name,
                         SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 获取唯一DBOpenHelper实例
     */
    public static DBOpenHelper getDBOpenHelper(Context context){
        if (mDBOpenHelper == null){
            synchronized (DBOpenHelper.class){
                // The application context is kept rather than the one passed in, so the shared
                // helper does not hold on to an Activity.
                mDBOpenHelper = new DBOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
            }
        }
        return mDBOpenHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called only when the database file does not exist yet, during the first
        // getReadableDatabase or getWritableDatabase call.
        db.execSQL(CREATE_TABLE_READ);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
