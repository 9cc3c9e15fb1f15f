/*
 * Fetches remote ad and update settings from Flurry's remote config and copies them into Config's
 * preferences. getIDAds takes the FlurryConfig singleton, registers one listener and starts a
 * fetch. A successful fetch logs an event and activates the fetched values, after which
 * onActivateComplete reads each key and writes it through the matching Config setter. The config
 * and the listener sit in static fields shared with unregisterFlurry, so getIDAds must run first.
 */
package com.valmeren.soundmeter.ads;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;

public class FlurryAdsLoader {

    /**
     * Assigned only in getIDAds; unregisterFlurry dereferences it, so calling that method before
     * getIDAds throws NullPointerException.
     */
    private static FlurryConfig flurryConfig;
    /**
     * Holds only the most recent listener: a second getIDAds call replaces this reference, and
     * unregisterFlurry then removes only the newer one.
     */
    private static FlurryConfigListener flurryConfigListener;

    public static void getIDAds() {
        flurryConfig = FlurryConfig.getInstance();

        flurryConfigListener = new FlurryConfigListener() {
            @Override
            public void onFetchSuccess() {
                FlurryAgent.logEvent("Config Fetched");
                // Activation is what leads to onActivateComplete, where the copying happens; the
                // no-change and error paths only log, so previously stored values stay in place.
                flurryConfig.activateConfig();
            }

            @Override
            public void onFetchNoChange() {
                FlurryAgent.logEvent("Config no change");
            }

            @Override
            public void onFetchError(boolean isRetrying) {
                FlurryAgent.logEvent("Config error");
            }

            // Runs for both cached and freshly fetched values; isCache is ignored, so both are
            // copied the same way.
            @Override
            public void onActivateComplete(boolean isCache) {

                flurryConfig.getString(Config.KEY_PLATFORM, "admob");
                int showBanner = flurryConfig.getInt(Config.KEY_SHOW_BANNER, 1);
                int showInter = flurryConfig.getInt(Config.KEY_SHOW_INTER, 1);
                int showNative = flurryConfig.getInt(Config.KEY_SHOW_NATIVE, 1);
                int showReward = flurryConfig.getInt(Config.KEY_SHOW_REWARD, 1);

                // The fallback differs from Config: a missing inter_delay stores 1, whereas
                // Config.getTimeDelay would otherwise have returned Time (30).
                int timeDelay = flurryConfig.getInt(Config.KEY_INTER_DELAY, 1);
                int showBannerExit = flurryConfig.getInt(Config.KEY_SHOW_BANNER_EXIT, 0);

                Config.showBannerExit(showBannerExit);

                Config.setShowBanner(showBanner);
                Config.setShowInter(showInter);
                Config.setShowNative(showNative);
                Config.setShowReward(showReward);

                Config.setTimeDelay(timeDelay);

                String bannerId = flurryConfig.getString(Config.KEY_BANNER, Config.ADS_BANNER);
                String bannerExitId = flurryConfig.getString(Config.KEY_BANNER_EXIT,
                        Config.ADS_BANNER_EXIT);

                String interId = flurryConfig.getString(Config.KEY_INTER, Config.ADS_INTER);
                String nativeId = flurryConfig.getString(Config.KEY_NATIVE, Config.NATIVE);

                Config.setBannerID(bannerId);
                Config.setBannerExit(bannerExitId);

                Config.setInterID(interId);
                Config.setNativeID(nativeId);

                // Falls back to 1 here, while Config.getShowBannerAccess falls back to 0, so after
                // any activation a missing key reads as enabled.
                int show_banner_access = flurryConfig.getInt(Config.KEY_ACCESS_SHOW_BANNER, 1);
                int show_inter_access = flurryConfig.getInt(Config.KEY_ACCESS_SHOW_INTER, 1);

                Config.setShowInterAccess(show_inter_access);
                Config.setShowBannerAccess(show_banner_access);

                String banner_id_access = flurryConfig.getString(Config.KEY_ACCESS_BANNER, Config.ADS_BANNER_ACCESS);
                Config.setBannerIDAccess(banner_id_access);


                String update_icon = flurryConfig.getString(Config.UPDATE_ICON, "");
                String update_link = flurryConfig.getString(Config.UPDATE_LINK, "");
                String update_message = flurryConfig.getString(Config.UPDATE_MESSAGE, "");
                String update_action_title = flurryConfig.getString(Config.UPDATE_ACTION_TITLE, "");
                String update_mode = flurryConfig.getString(Config.UPDATE_MODE, "0");
                String update_title = flurryConfig.getString(Config.UPDATE_TITLE, "");

                String update_is_ad = flurryConfig.getString(Config.UPDATE_IS_AD, "");
                String target_id = flurryConfig.getString(Config.TARGET_ID, "");


                String ads_frequency = flurryConfig.getString(Config.ADS_FREQUENCY, "");
                // A missing key stores 0, which replaces Config's own fallback of 2 from then on.
                int app_version = flurryConfig.getInt(Config.APP_VERSION_CODE, 0);

                int ads_limit = flurryConfig.getInt(Config.ADS_LIMIT, 10);

                Config.setUpdateIcon(update_icon);
                Config.setUpdateLink(update_link);
                Config.setUpdateMessage(update_message);
                Config.setUpdateActionTitle(update_action_title);
                Config.setUpdateMode(update_mode);
                Config.setUpdateTitle(update_title);

                Config.setUpdateIsAd(update_is_ad);
                Config.setTargetId(target_id);

                Config.setAdsFrequency(ads_frequency);
                Config.setAppVersion(app_version);

                Config.setAdsLimit(ads_limit);
            }
        };

        // The listener is registered before fetchConfig so that the fetch's callbacks reach it.
        flurryConfig.registerListener(flurryConfigListener);
        flurryConfig.fetchConfig();
    }

    public static void unregisterFlurry() {
        flurryConfig.unregisterListener(flurryConfigListener);
    }
}
