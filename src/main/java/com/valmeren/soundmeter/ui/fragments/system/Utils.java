/*
 * Static getters and setters for the four system-screen settings, each kept under its own key in
 * the app's default SharedPreferences. Every call fetches the preferences again through the
 * application context, so no setup call is needed first. Writes use apply, so they reach disk
 * asynchronously, but the next getter sees the new value at once.
 */
package com.valmeren.soundmeter.ui.fragments.system;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.valmeren.soundmeter.App;

public class Utils {
    private static final String FLASH_DECIBEL = "FLASH_DECIBEL";
    private static final String ENABLE_FLASH = "ENABLE_FLASH";
    private static final String WARNING_VIBRATE = "WARNING_VIBRATE";
    private static final String WARNING_SOUND = "WARNING_SOUND";
    /**
     * Only holds the last fetched instance; every method reassigns it before use.
     */
    private static SharedPreferences sharedPreferences;

    public static void setFlashDecibel(float decibel) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        sharedPreferences.edit().putFloat(FLASH_DECIBEL, decibel).apply();
    }

    public static float getFlashDecibel() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        // Returns 70 dB until a threshold has been saved; the dialog passes only values above zero
        // to the setter.
        return sharedPreferences.getFloat(FLASH_DECIBEL, 70);
    }

    public static void setEnableFlash(boolean enableFlash) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        sharedPreferences.edit().putBoolean(ENABLE_FLASH, enableFlash).apply();
    }

    public static boolean isEnableFlash() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        // Flash, vibration and sound all read as off until first set.
        return sharedPreferences.getBoolean(ENABLE_FLASH, false);
    }

    public static void setWarningVibrate(boolean vibrate) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        sharedPreferences.edit().putBoolean(WARNING_VIBRATE, vibrate).apply();
    }

    public static boolean isVibrate() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        return sharedPreferences.getBoolean(WARNING_VIBRATE, false);
    }

    public static void setWarningSound(boolean sound) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        sharedPreferences.edit().putBoolean(WARNING_SOUND, sound).apply();
    }

    public static boolean isSound() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
        return sharedPreferences.getBoolean(WARNING_SOUND, false);
    }
}
