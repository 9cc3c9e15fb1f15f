/*
 * Stores and reads one integer calibration value in the default SharedPreferences, fetched again
 * on each call; it reads as 0 until set, and the setter saves asynchronously through apply.
 */
package com.valmeren.soundmeter.utils;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.valmeren.soundmeter.App;

public class Calibration {
    private static SharedPreferences sharedPreferences;
    private static String CALIBRATION = "CALIBRATION";

    public static void setCalibration(int cal) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        sharedPreferences.edit().putInt(CALIBRATION, cal).apply();
    }

    public static int getCalibration() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        return sharedPreferences.getInt(CALIBRATION, 0);
    }
}
