/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the ad events that the
 * app listens to. Nothing is fetched from an ad server.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
