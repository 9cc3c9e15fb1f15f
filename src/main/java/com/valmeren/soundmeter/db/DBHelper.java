/*
 * Opens the SQLite file history_v1.db at schema version 1 and, when the file is first created,
 * builds the History table from the column names in DBTable.SOUND. Every column except the integer
 * primary key _ID is TEXT, so the minimum, maximum and average values are stored as strings.
 * onUpgrade is empty and onDowngrade only calls it, so a change in version leaves the existing
 * table as it is.
 */
package com.valmeren.soundmeter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valmeren.soundmeter.db.DBTable.SOUND;

public class DBHelper extends SQLiteOpenHelper {

    private static final String INTEGER_TYPE = " INTEGER";
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    /**
     * Produces "CREATE TABLE History (_id INTEGER PRIMARY KEY,HISTORY_NAME TEXT,…"; an INTEGER
     * PRIMARY KEY aliases the rowid, so inserts without _id get one assigned.
     */
    private static final String CREATE_HISTORY_TABLE = "CREATE TABLE " + SOUND.TABLE_NAME + " (" +
            SOUND._ID + INTEGER_TYPE + " PRIMARY KEY" + COMMA_SEP +
            SOUND.HISTORY_NAME + TEXT_TYPE + COMMA_SEP +
            SOUND.HISTORY_DATE_TIME + TEXT_TYPE + COMMA_SEP +
            SOUND.HISTORY_TIME + TEXT_TYPE + COMMA_SEP +
            SOUND.HISTORY_MEANING + TEXT_TYPE + COMMA_SEP +
            SOUND.HISTORY_PATH + TEXT_TYPE + COMMA_SEP +
            SOUND.HISTORY_CHART + TEXT_TYPE + COMMA_SEP +
            SOUND.HISTORY_TIME_CHART + TEXT_TYPE + COMMA_SEP +
            SOUND.HISTORY_MIN_VALUE + TEXT_TYPE + COMMA_SEP +
            SOUND.HISTORY_MAX_VALUE + TEXT_TYPE + COMMA_SEP +
            SOUND.HISTORY_AVG_VALUE + TEXT_TYPE + ")" + " ";
    private static final String TAG = DBHelper.class.getSimpleName();
    /**
     * onCreate runs only when the file does not exist yet; raising this number makes existing
     * installs go through onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "history_v1.db";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "onCreate: " + CREATE_HISTORY_TABLE);
        db.execSQL(CREATE_HISTORY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);

    }


}
