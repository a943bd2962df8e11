/*
 * Records and lists the ids of opened stories through the shared DBOpenHelper. Each insert writes
 * one row, and a read returns every stored id as a string.
 */
package com.jaltemex.zhibudaily.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class StoryDB {

    private DBOpenHelper mDBOpenHelper;

    public StoryDB(Context context) {
        mDBOpenHelper = DBOpenHelper.getDBOpenHelper(context);
    }

    /**
     * 插入已读文章id
     */
    public void insertReadStory(String id) {
        // The first getWritableDatabase call may create the database and run onCreate. The adapter
        // calls this from a background thread.
        SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DBOpenHelper.COLUMN_ID, id);
        db.insert(DBOpenHelper.TABLE_READ, null, cv);
    }

    /**
     * 获取所有已读文章id
     */
    public List<String> getAllReadStory(){
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = mDBOpenHelper.getReadableDatabase();
        String sqlQuery = "select * from " + DBOpenHelper.TABLE_READ;
        Cursor cursor = db.rawQuery(sqlQuery, null);
        // With an empty table, moveToFirst returns false and the list comes back empty.
        if (cursor.moveToFirst()) {
            do {
                // Column 0 is newid, the table's only column, so select * yields just the id.
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

}
