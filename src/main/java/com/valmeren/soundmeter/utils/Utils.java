/*
 * Static helpers for the meter: time formatting, timestamped file naming in external storage, a
 * short vibration, the decibel reference table with its lookups, and intents to share or rate the
 * app. The table lives in a static list that listDetail fills and getDetailArrayList returns, and
 * getPosition gives the row index for a level.
 */
package com.valmeren.soundmeter.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.valmeren.soundmeter.models.Detail;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Utils {
    public static final String BASE_FOLDER = "Recording";
    public static final String BASE_URI = "/data/user/0/";
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";
    private static final String MARKET_LINK = "market://details?id=";
    private static ArrayList<Detail> details = new ArrayList<>();

    @SuppressLint("DefaultLocale")
    public static String convertTimes(int times) {
        int hour = times / 3600;
        int minute = (times % 3600) / 60;
        int second = times % 60;

        if (hour == 0) {
            return String.format("%02d:%02d", minute, second);
        } else {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }

    }


    /**
     * Names the file with the current time in the given pattern and US locale, then appends type
     * directly, so an extension must carry its own dot; only a File object is built, nothing on
     * disk.
     */
    public static File createFile(File dirRecord, String nameFormat, String type) {
        return new File(dirRecord, new SimpleDateFormat(nameFormat, Locale.US)
                .format(System.currentTimeMillis()) + type
        );
    }

    public static File createFolderRecording() {
        File dirApp = new File(Environment.getExternalStorageDirectory().toString(), "SoundMeter");
        // mkdirs also creates any missing parent directories.
        if (!dirApp.exists()) dirApp.mkdirs();
        return dirApp;
    }

    public static void vibrate(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and up take a VibrationEffect; older versions use the duration-only call, both
        // for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    /**
     * Each call appends all 14 rows to the shared list and returns that same list; rows 0 to 13
     * match getPosition's results.
     */
    public static ArrayList<Detail> listDetail() {
        details.add(new Detail("0-10 dB: Brething", false));
        details.add(new Detail("10-20 dB: Leaves rusting", false));
        details.add(new Detail("20-30 dB: Whisper", false));
        details.add(new Detail("30-40 dB: Quiet Library", false));
        details.add(new Detail("40-50 dB: Moderate Rainfall", false));
        details.add(new Detail("50-60 dB: Normal Conversation", false));
        details.add(new Detail("60-70 dB: Traffic, vacuums", false));
        details.add(new Detail("70-80 dB: Alarm clocks", false));
        details.add(new Detail("80-90 dB: Power Tools", false));
        details.add(new Detail("90-100 dB: Snowmobiles", false));
        details.add(new Detail("100-110 dB: Concerts, Car horns", false));
        details.add(new Detail("110-120 dB: Jet Planes Taking Off", false));
        details.add(new Detail("120-130 dB: Jackhammer, Ambulance", false));
        details.add(new Detail("130-140 dB: Gun shots, fireworks", false));
        return details;
    }

    /**
     * Returns the shared list itself, empty until listDetail has run.
     */
    public static ArrayList<Detail> getDetailArrayList() {
        return details;
    }

    public static void shareLinkApp(String packageName, Context context) {
        String apklink = STORE_LINK + packageName;
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, apklink);
        i.setType("text/plain");
        context.startActivity(i);
    }

    public static void rateApp(String packageName, Context context) {
        // The market scheme opens the store app; if no app handles it, the web link is tried
        // instead.
        try {
            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_LINK + packageName));
            context.startActivity(rate);
        } catch (ActivityNotFoundException ex) {
            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK + packageName));
            context.startActivity(rate);
        }
    }

    /**
     * Upper bounds are inclusive except the third test: 10 gives 0, 11 gives 1, exactly 30 gives
     * 3, anything above 130 gives 13.
     */
    public static int getPosition(int decibel) {
        if (decibel <= 10) return 0;
        else if (decibel <= 20) return 1;
        else if (decibel < 30) return 2;
        else if (decibel <= 40) return 3;
        else if (decibel <= 50) return 4;
        else if (decibel <= 60) return 5;
        else if (decibel <= 70) return 6;
        else if (decibel <= 80) return 7;
        else if (decibel <= 90) return 8;
        else if (decibel <= 100) return 9;
        else if (decibel <= 110) return 10;
        else if (decibel <= 120) return 11;
        else if (decibel <= 130) return 12;
        return 13;
    }

    /**
     * Same bands on a float, so 10.5 reads Leaves rusting; 140 and above gets a label with no row
     * in the detail list.
     */
    public static String meaningOfDecibel(float decibel) {
        if (decibel <= 10) {
            return "Brething";
        } else if (decibel <= 20) {
            return "Leaves rusting";
        } else if (decibel < 30) {
            return "Whisper";
        } else if (decibel <= 40) {
            return "Quiet Library";
        } else if (decibel <= 50) {
            return "Moderate Rainfall";
        } else if (decibel <= 60) {
            return "Normal Conversation";
        } else if (decibel <= 70) {
            return "Traffic, vacuums";
        } else if (decibel <= 80) {
            return "Alarm clocks";
        } else if (decibel <= 90) {
            return "Power Tools";
        } else if (decibel <= 100) {
            return "Snowmobiles";
        } else if (decibel <= 110) {
            return "Concerts, Car horns";
        } else if (decibel <= 120) {
            return "Jet Planes Taking Off";
        } else if (decibel <= 130) {
            return "Jackhammer, Ambulance";
        } else if (decibel < 140) {
            return "Gun shots, fireworks";
        } else
            return "Rockets launch";
    }

}
