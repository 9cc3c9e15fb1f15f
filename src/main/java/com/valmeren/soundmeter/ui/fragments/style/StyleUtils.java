/*
 * Stores the chosen meter style index in the default shared preferences under key STYLE_LIST;
 * getStyle returns 0 until a style is saved.
 */
package com.valmeren.soundmeter.ui.fragments.style;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.valmeren.soundmeter.App;

public class StyleUtils {
    /**
     * Resolved when the class loads, so App.getApp() must already be available by then.
     */
    private static SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());

    public static void setStyle(int style) {
        preferences.edit().putInt("STYLE_LIST", style).apply();
    }

    public static int getStyle() {
        return preferences.getInt("STYLE_LIST", 0);
    }
}
