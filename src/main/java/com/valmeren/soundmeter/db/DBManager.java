/*
 * Wraps a SQLite database from DBHelper for the History table. The constructor only creates the
 * helper, and mDatabase stays null until opeDB() sets it. closeDB() shuts the database down
 * through that same helper. Rows go in as ten text columns and come back as a cursor over the
 * whole table. The transaction calls pass straight through, so inserts between beginTransaction
 * and endTransaction are kept only if setTransactionSuccessful was called first.
 */
package com.valmeren.soundmeter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valmeren.soundmeter.db.DBTable.SOUND;

/**
 * Reads and writes the History table through DBHelper; opeDB() must come before any other call.
 */
public class DBManager {
    private DBHelper mDBHelper;
    private SQLiteDatabase mDatabase;

    public DBManager(Context context) {
        mDBHelper = new DBHelper(context);
    }

    public void opeDB() {
        // getWritableDatabase creates or upgrades the database on first use; while it stays open,
        // the helper hands back the same instance.
        mDatabase = mDBHelper.getWritableDatabase();
    }

    public void closeDB() {
        // After this, mDatabase points at a closed database, so the next use needs opeDB again.
        mDBHelper.close();
    }

    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDatabase.endTransaction();
    }

    public long insertHistoryValue(String name, String dateTime, String path, String time, String meaning,
                                   String chart, String timeChart, String min, String max, String avg) {
        ContentValues values = new ContentValues();
        values.put(SOUND.HISTORY_NAME, name);
        values.put(SOUND.HISTORY_DATE_TIME, dateTime);
        values.put(SOUND.HISTORY_PATH, path);
        values.put(SOUND.HISTORY_TIME, time);
        values.put(SOUND.HISTORY_MEANING, meaning);
        values.put(SOUND.HISTORY_CHART, chart);
        values.put(SOUND.HISTORY_TIME_CHART, timeChart);
        values.put(SOUND.HISTORY_MIN_VALUE, min);
        values.put(SOUND.HISTORY_MAX_VALUE, max);
        values.put(SOUND.HISTORY_AVG_VALUE, avg);
        // Returns the new row id, or -1 if SQLite rejects the row. values always holds ten keys,
        // so no null-column hack is needed.
        return mDatabase.insert(SOUND.TABLE_NAME, null, values);
    }

    /**
     * Every column in the table's order, the cursor already on its first row.
     */
    public Cursor queryHistory() {
        Cursor cursor = mDatabase.query(SOUND.TABLE_NAME, null, null, null, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    public int deleteHistoryByID(int id) {
        // Returns the number of rows removed, 0 when no row has that id. The id is bound as an
        // argument rather than joined into the SQL text.
        return mDatabase.delete(SOUND.TABLE_NAME, SOUND._ID + " = ?", new String[]{String.valueOf(id)});
    }
}
