/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a full-screen ad that
 * loads a blank ad on a later turn of the main looper and, once shown, closes at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoading;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(AdRequest adRequest) {
        mLoading = true;
        mHandler.post(() -> {
            mLoading = false;
            mLoaded = true;
            if (mAdListener != null) mAdListener.onAdLoaded();
        });
    }

    public void show() {
        if (!mLoaded) return;
        // Closes at once without showing anything; the SDK opens a full-screen ad first.
        mLoaded = false;
        if (mAdListener != null) mAdListener.onAdClosed();
    }
}
