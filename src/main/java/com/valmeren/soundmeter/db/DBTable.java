/*
 * Names the History table and its columns: SOUND inherits _ID and _COUNT from BaseColumns and adds
 * one constant per column. DBHelper joins these constants into its CREATE TABLE statement, so
 * queries that use them match the schema.
 */
package com.valmeren.soundmeter.db;

import android.provider.BaseColumns;

public class DBTable {

    /**
     * Nested, final and holding only constants, so it serves as a namespace for a single table.
     */
    public static final class SOUND implements BaseColumns {
        public static final String TABLE_NAME = "History";
        public static final String HISTORY_NAME = "HISTORY_NAME";
        public static final String HISTORY_DATE_TIME = "HISTORY_DATE_TIME";
        public static final String HISTORY_TIME = "HISTORY_TIME";
        public static final String HISTORY_MEANING = "HISTORY_MEANING";
        public static final String HISTORY_PATH = "HISTORY_PATH";
        public static final String HISTORY_CHART = "HISTORY_CHART";
        public static final String HISTORY_TIME_CHART = "HISTORY_TIME_CHART";
        public static final String HISTORY_MIN_VALUE = "HISTORY_MIN_VALUE";
        public static final String HISTORY_MAX_VALUE = "HISTORY_MAX_VALUE";
        public static final String HISTORY_AVG_VALUE = "HISTORY_AVG_VALUE";

    }




}
