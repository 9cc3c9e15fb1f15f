/*
 * Keeps the name of the last file plus a boolean flag per file in the default SharedPreferences,
 * fetched on each call. The flags use the file name itself as the key, so they share one key space
 * with LAST_FILE and the app's other preference keys.
 */
package com.valmeren.soundmeter.utils;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.valmeren.soundmeter.App;

public class LastFile {
    private static SharedPreferences preferences;
    private static final String LAST_FILE = "LAST_FILE";

    public static void setLastFile(String lastFile) {
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        preferences.edit().putString(LAST_FILE, lastFile).apply();
    }

    public static String getLastFile() {
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        // An unset value comes back as the text "null", not a Java null.
        return preferences.getString(LAST_FILE, "null");
    }

    public static void setCheckFile(String file, boolean isCheck) {
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        preferences.edit().putBoolean(file, isCheck).apply();
    }

    public static boolean isLast(String file) {
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        return preferences.getBoolean(file, false);
    }
}
