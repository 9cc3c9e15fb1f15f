/*
 * Receives the banner from addBannerExitAds after each load attempt, successful or not.
 */
package com.valmeren.soundmeter.ads;

import com.google.android.gms.ads.AdView;

public interface OnLoadBanner {
    void onLoadBanner(AdView adView);
}
