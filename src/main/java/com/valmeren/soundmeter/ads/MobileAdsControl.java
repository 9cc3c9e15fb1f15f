/*
 * Manages ads through the mobile ads SDK: one interstitial shared in a static field, plus banner
 * views built fresh on each call. addInterAds must run before addFullScreenAdsClick can show
 * anything; until then a click just runs the caller's callback at once. After an interstitial is
 * closed, isCheckAds drops to 0 and the handler sets it back to 1 after Config.getTimeDelay()
 * seconds, so clicks in that window skip the ad; removeOnLoad ends that wait early. The banner
 * methods put an AdView into an adsView container, or hand it to a callback.
 */
package com.valmeren.soundmeter.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.valmeren.soundmeter.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MobileAdsControl {

    /**
     * Shared by every caller; null until addInterAds runs and again after clearInterAds.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * 1 lets the next click show an interstitial; 0 means the cool-down after a closed ad is still
     * running.
     */
    public static int isCheckAds = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, so
     * that thread must have one.
     */
    private static Handler handler = new Handler();
    private static Runnable runnable = () -> isCheckAds = 1;


    /**
     * Creates the interstitial once, sets its unit ID only while it has none, installs a listener
     * that reloads after each close, and starts the first load.
     */
    public static void addInterAds(Activity context) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context);
        }
        String adsId = mInterstitialAd.getAdUnitId();
        if (adsId == null || adsId.equals("")) {
            mInterstitialAd.setAdUnitId(Config.getInterID());
        }
            // addFullScreenAdsClick replaces this listener with its own each time it shows an ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    requestNewAdsInter();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });

        requestNewAdsInter();

    }

    /**
     * After this, addFullScreenAdsClick takes its null branch until addInterAds runs again.
     */
    public static void clearInterAds() {
        mInterstitialAd = null;
    }

    /**
     * Skips while a load is in flight or an ad is ready, so repeated calls never stack requests;
     * needs mInterstitialAd to be non-null.
     */
    private static void requestNewAdsInter() {
        if (mInterstitialAd.isLoading()) return;
        if (mInterstitialAd.isLoaded()) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The callback runs right away in every branch except when an ad is shown; then it runs only
     * from onAdClosed, after the cool-down has started. Both arguments are always 0.
     */
    public static void addFullScreenAdsClick(OnLoadSuccess onLoadSuccess) {
        if (mInterstitialAd == null) {
            onLoadSuccess.onLoadSuccess(0,0);
            return;
        }
        if (isCheckAds == 1) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        requestNewAdsInter();
                        isCheckAds = 0;
                        // The delay is in milliseconds, so a time delay of 30 gives 30000 ms
                        // before runnable sets isCheckAds back to 1.
                        handler.postDelayed(runnable, Config.getTimeDelay() * 1000);
                        onLoadSuccess.onLoadSuccess(0,0);
                    }
                });
                mInterstitialAd.show();
            } else {
                onLoadSuccess.onLoadSuccess(0,0);
                requestNewAdsInter();
            }

        } else {
            onLoadSuccess.onLoadSuccess(0,0);
            requestNewAdsInter();
        }
    }

    /**
     * Each call builds a new AdView, and the activity's adsView container is emptied first, so it
     * holds only this banner.
     */
    public static void addBannerAds(Activity ctx) {
        AdView mAdViewBanner = new AdView(ctx);
        String adsId = mAdViewBanner.getAdUnitId();
        if (adsId == null || adsId.equals("")) {
            mAdViewBanner.setAdSize(getAdSize(ctx));
            mAdViewBanner.setAdUnitId(Config.getBannerID());
        }

        RelativeLayout adViewContainer = ctx.findViewById(R.id.adsView);
        adViewContainer.removeAllViews();

        try {
            adViewContainer.addView(mAdViewBanner);
        } catch (Exception e) {
            e.getMessage();
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewBanner.loadAd(adRequest);

        // On failure the same view is put back into the emptied container; on load the container
        // is shown; on close it is hidden and the same request is loaded again.
        mAdViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adViewContainer.removeAllViews();
                try {
                    adViewContainer.addView(mAdViewBanner);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adViewContainer.setVisibility(View.GONE);
                mAdViewBanner.loadAd(adRequest);
            }
        });
    }

    /**
     * Turns the screen width from pixels into dp for the adaptive size: 1080 px at density 2.75
     * gives 392 dp.
     */
    private static AdSize getAdSize(Activity ctx) {
        Display display = ctx.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
    }

    /**
     * Works like addBannerAds, but with a fixed medium-rectangle size, the unit ID from
     * getBannerIDAccess, and the adsView container looked up inside the given view.
     */
    public static void addBigBannerAds(View view) {
        AdView mAdViewBanner = new AdView(view.getContext());
        String adsId = mAdViewBanner.getAdUnitId();
        if (adsId == null || adsId.equals("")) {
            mAdViewBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdViewBanner.setAdUnitId(Config.getBannerIDAccess());
        }

        RelativeLayout adViewContainer = view.findViewById(R.id.adsView);
        adViewContainer.removeAllViews();

        try {
            adViewContainer.addView(mAdViewBanner);
        } catch (Exception e) {
            e.getMessage();
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewBanner.loadAd(adRequest);

        mAdViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adViewContainer.removeAllViews();
                try {
                    adViewContainer.addView(mAdViewBanner);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adViewContainer.setVisibility(View.GONE);
                mAdViewBanner.loadAd(adRequest);
            }
        });
    }

    /**
     * Never attaches the view; it goes to onLoadBanner after each load attempt, whether it
     * succeeded or failed, including the reload after a close, so the callback can run more than
     * once.
     */
    public static void addBannerExitAds(Context ctx, OnLoadBanner onLoadBanner) {
        AdView mAdViewBanner = new AdView(ctx);
        String adsId = mAdViewBanner.getAdUnitId();
        if (adsId == null || adsId.equals("")) {
            mAdViewBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdViewBanner.setAdUnitId(Config.getBannerExit());
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewBanner.loadAd(adRequest);

        mAdViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                try {
                    onLoadBanner.onLoadBanner(mAdViewBanner);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                onLoadBanner.onLoadBanner(mAdViewBanner);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mAdViewBanner.loadAd(adRequest);
            }
        });
    }

    /**
     * Ends the cool-down at once and cancels the pending reset, so the next click may show an
     * interstitial.
     */
    public static void removeOnLoad() {
        isCheckAds = 1;
        handler.removeCallbacks(runnable);
    }

}
