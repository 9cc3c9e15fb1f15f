/*
 * Persists ad settings, ad unit identifiers, visibility flags, update-prompt text and limits in
 * the app's default SharedPreferences, with one string key constant per setting. Each setter
 * writes a single key through apply(), which updates the in-memory preferences at once and queues
 * the disk write. Each getter reads the key back and falls back to a hard-coded default when the
 * key has never been written. Every method fetches preferences through App.getApp(), so that
 * application object must exist before any call. The isShow helpers turn the integer flags into
 * booleans.
 */
package com.valmeren.soundmeter.ads;

import androidx.preference.PreferenceManager;

import com.valmeren.soundmeter.App;

/**
 * All members are static and the class keeps no instance state apart from the mutable Time
 * fallback, so every caller shares one preferences file.
 */
public class Config {

    /**
     * Keys for the frequency string, the stored version code and the ad limit; getAppVersion falls
     * back to 2 and getAdsLimit to 10 when these are unset.
     */
    public static final String ADS_FREQUENCY = "ads_frequency";
    public static final String APP_VERSION_CODE = "app_version_code";
    public static final String ADS_LIMIT = "ads_limit";

    /**
     * Exit banner identifier and its integer visibility flag; getShowBannerExit falls back to 0,
     * so the flag is off until a value is stored.
     */
    public static final String KEY_BANNER_EXIT = "exit_banner_id";
    public static final String KEY_SHOW_BANNER_EXIT = "exit_show";

    /**
     * Keys for the plain ad settings; the show_* keys hold integer flags, and the isShow helpers
     * treat only the value 1 as enabled.
     */
    public static final String KEY_PLATFORM = "ads_platform";
    public static final String KEY_BANNER = "banner_id";
    public static final String KEY_INTER = "inter_id";
    public static final String KEY_NATIVE = "native_id";
    public static final String KEY_INTER_DELAY = "inter_delay";
    public static final String KEY_SHOW_BANNER = "show_banner";
    public static final String KEY_SHOW_INTER = "show_inter";
    public static final String KEY_SHOW_NATIVE = "show_native";
    public static final String KEY_REWARD = "reward_id";
    public static final String KEY_SHOW_REWARD = "show_reward";
    public static final String KEY_INTER_START = "inter_start";


    /**
     * The same settings under an s_ prefix, read and written by the *Access methods. They share
     * fallbacks with the plain set, except the show-banner flag, which falls back to 0 instead of
     * 1.
     */
    public static final String KEY_ACCESS_PLATFORM = "s_ads_platform";
    public static final String KEY_ACCESS_BANNER = "s_banner_id";
    public static final String KEY_ACCESS_INTER = "s_inter_id";
    public static final String KEY_ACCESS_NATIVE = "s_native_id";
    public static final String KEY_ACCESS_REWARD = "s_reward_id";
    public static final String KEY_ACCESS_SHOW_BANNER = "s_show_banner";
    public static final String KEY_ACCESS_SHOW_INTER = "s_show_inter";
    public static final String KEY_ACCESS_SHOW_NATIVE = "s_show_native";
    public static final String KEY_ACCESS_SHOW_REWARD = "s_show_reward";

    /**
     * Update-prompt fields, all stored as strings; every getter falls back to an empty string
     * except getUpdateMode, which falls back to the string "0".
     */
    public static final String UPDATE_ICON = "update_icon";
    public static final String UPDATE_MESSAGE = "update_message";
    public static final String UPDATE_LINK = "update_link";
    public static final String UPDATE_ACTION_TITLE = "update_action_title";
    public static final String UPDATE_MODE = "update_mode";
    public static final String UPDATE_TITLE = "update_title";
    public static final String UPDATE_IS_AD = "update_is_ad";
    public static final String TARGET_ID = "target_id";

    public static final String ADS_BANNER_TEST = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADS_INTER_TEST = "ca-app-pub-3940256099942544/1033173712";
    public static final String NATIVE_TEST = "ca-app-pub-3940256099942544/2247696110";

    /**
     * Fallback identifiers returned when no value is stored. ADS_BANNER_EXIT holds the same value
     * as ADS_BANNER. The access getters for interstitial and native reuse ADS_INTER and NATIVE,
     * while the banner access getter uses ADS_BANNER_ACCESS.
     */
    public static final String ADS_BANNER = "ca-app-pub-0000000000000000/0000000001";
    public static final String ADS_BANNER_EXIT = "ca-app-pub-0000000000000000/0000000001";

    public static final String ADS_BANNER_ACCESS = "ca-app-pub-0000000000000000/0000000002";
    public static final String NATIVE = "ca-app-pub-0000000000000000/0000000004";
    public static final String ADS_INTER = "ca-app-pub-0000000000000000/0000000003";

    /**
     * Fallback for getTimeDelay. Because it is a mutable static read at each call, assigning it
     * changes the result of every later read for as long as no delay is stored.
     */
    public static int Time = 30;


    /**
     * A stored delay overrides the Time fallback from then on; since apply() updates memory first,
     * an immediate getTimeDelay already returns the new value.
     */
    public static void setTimeDelay(int time) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(KEY_INTER_DELAY, time).apply();
    }

    public static int getTimeDelay() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(KEY_INTER_DELAY, Time);
    }

    public static void setPlatform(String platform) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(KEY_PLATFORM, platform).apply();
    }

    /**
     * An unset platform reads as "admob".
     */
    public static String getPlatform() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(KEY_PLATFORM, "admob");
    }

    public static void setBannerID(String bannerId) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(KEY_BANNER, bannerId).apply();
    }

    public static String getBannerID() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(KEY_BANNER, ADS_BANNER);
    }


    public static void setBannerIDAccess(String bannerId) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(KEY_ACCESS_BANNER, bannerId).apply();
    }

    public static String getBannerIDAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(KEY_ACCESS_BANNER, ADS_BANNER_ACCESS);
    }

    public static void setBannerExit(String bannerId) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(KEY_BANNER_EXIT, bannerId).apply();
    }

    public static String getBannerExit() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(KEY_BANNER_EXIT, ADS_BANNER_EXIT);
    }


    public static void setInterID(String interId) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(KEY_INTER, interId).apply();
    }

    public static String getInterID() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(KEY_INTER, ADS_INTER);
    }


    public static void setInterIDAccess(String interId) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(KEY_ACCESS_INTER, interId).apply();
    }

    public static String getInterIDAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(KEY_ACCESS_INTER, ADS_INTER);
    }


    public static void setNativeID(String nativeId) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(KEY_NATIVE, nativeId).apply();
    }

    public static String getNativeID() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(KEY_NATIVE, NATIVE);
    }


    public static void setNativeIDAccess(String nativeId) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(KEY_ACCESS_NATIVE, nativeId).apply();
    }

    public static String getNativeIDAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(KEY_ACCESS_NATIVE, NATIVE);
    }


    public static void setRewardID(String rewardId) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(KEY_REWARD, rewardId).apply();
    }

    /**
     * Unlike the banner, interstitial and native getters, there is no constant fallback here: an
     * unset reward ID comes back as an empty string rather than null.
     */
    public static String getRewardID() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(KEY_REWARD, "");
    }

    public static void setRewardIDAccess(String rewardId) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(KEY_ACCESS_REWARD, rewardId).apply();
    }

    /**
     * Same empty-string fallback as getRewardID, kept under the separate s_ key.
     */
    public static String getRewardIDAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(KEY_ACCESS_REWARD, "");
    }


    public static void setShowBanner(int isShow) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(KEY_SHOW_BANNER, isShow).apply();
    }

    /**
     * Falls back to 1, so the banner flag counts as enabled until a stored value says otherwise.
     */
    public static int getShowBanner() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(KEY_SHOW_BANNER, 1);
    }

    public static void setShowBannerAccess(int isShow) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(KEY_ACCESS_SHOW_BANNER, isShow).apply();
    }

    /**
     * Falls back to 0, unlike the plain banner flag, so isShowBannerAccess is false until a 1 is
     * stored.
     */
    public static int getShowBannerAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(KEY_ACCESS_SHOW_BANNER, 0);
    }

    /**
     * Setter for the exit banner flag that getShowBannerExit reads, even though its name does not
     * start with set.
     */
    public static void showBannerExit(int isShow) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(KEY_SHOW_BANNER_EXIT, isShow).apply();
    }

    public static int getShowBannerExit() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(KEY_SHOW_BANNER_EXIT, 0);
    }


    public static void setShowInter(int isShow) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(KEY_SHOW_INTER, isShow).apply();
    }

    public static int getShowInter() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(KEY_SHOW_INTER, 1);
    }


    public static void setShowInterAccess(int isShow) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(KEY_ACCESS_SHOW_INTER, isShow).apply();
    }

    /**
     * Falls back to 1, matching the plain interstitial flag rather than the access banner flag.
     */
    public static int getShowInterAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(KEY_ACCESS_SHOW_INTER, 1);
    }


    public static void setShowNative(int isShow) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(KEY_SHOW_NATIVE, isShow).apply();
    }

    public static int getShowNative() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(KEY_SHOW_NATIVE, 1);
    }


    public static void setShowNativeAccess(int isShow) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(KEY_ACCESS_SHOW_NATIVE, isShow).apply();
    }

    public static int getShowNativeAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(KEY_ACCESS_SHOW_NATIVE, 1);
    }


    public static void setShowReward(int isShow) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(KEY_SHOW_REWARD, isShow).apply();
    }

    public static int getShowReward() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(KEY_SHOW_REWARD, 1);
    }

    public static void setShowRewardAccess(int isShow) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(KEY_ACCESS_SHOW_REWARD, isShow).apply();
    }

    public static int getShowRewardAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(KEY_ACCESS_SHOW_REWARD, 1);
    }


    public static void setUpdateTitle(String title) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(UPDATE_TITLE, title).apply();
    }

    public static String getUpdateTitle() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(UPDATE_TITLE, "");
    }

    public static void setUpdateMessage(String message) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(UPDATE_MESSAGE, message).apply();
    }

    public static String getUpdateMessage() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(UPDATE_MESSAGE, "");
    }

    public static void setUpdateIcon(String icon) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(UPDATE_ICON, icon).apply();
    }

    public static String getUpdateIcon() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(UPDATE_ICON, "");
    }


    public static void setUpdateLink(String link) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(UPDATE_LINK, link).apply();
    }

    public static String getUpdateLink() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(UPDATE_LINK, "");
    }


    public static void setUpdateActionTitle(String actionTitle) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(UPDATE_ACTION_TITLE, actionTitle).apply();
    }

    public static String getUpdateActionTitle() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(UPDATE_ACTION_TITLE, "");
    }


    public static void setUpdateMode(String mode) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(UPDATE_MODE, mode).apply();
    }

    /**
     * The fallback is the string "0", not an empty string, so callers comparing the mode always
     * receive a non-empty value when it is unset.
     */
    public static String getUpdateMode() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(UPDATE_MODE, "0");
    }


    public static void setUpdateIsAd(String isAd) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(UPDATE_IS_AD, isAd).apply();
    }

    public static String getUpdateIsAd() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(UPDATE_IS_AD, "");
    }


    public static void setTargetId(String id) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(TARGET_ID, id).apply();
    }

    public static String getTargetId() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(TARGET_ID, "");
    }

    public static void setAdsFrequency(String frequency) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(ADS_FREQUENCY, frequency).apply();
    }

    public static String getAdsFrequency() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString(ADS_FREQUENCY, "");
    }

    public static void setAppVersion(int versionCode) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(APP_VERSION_CODE, versionCode).apply();
    }

    /**
     * Falls back to 2 when nothing has been written; a remote load that lacks the key writes 0
     * instead, so the result depends on whether a load has run.
     */
    public static int getAppVersion() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(APP_VERSION_CODE, 2);
    }

    public static void setAdsLimit(int limit) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putInt(ADS_LIMIT, limit).apply();
    }

    /**
     * Falls back to 10 when no limit has been stored.
     */
    public static int getAdsLimit() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getInt(ADS_LIMIT, 10);
    }


    /**
     * Strict comparison with 1: a stored 0, 2 or -1 all give false, so only exactly 1 enables
     * interstitials.
     */
    public static boolean isShowInter() {
        return getShowInter() == 1;
    }

    public static boolean isShowNative() {
        return getShowNative() == 1;
    }

    public static boolean isShowBanner() {
        return getShowBanner() == 1;
    }


    /**
     * With the stored flag falling back to 0, this stays false until 1 is written, whereas
     * isShowBanner is true by default.
     */
    public static boolean isShowBannerAccess() {
        return getShowBannerAccess() == 1;
    }


    /**
     * Also false by default, because getShowBannerExit falls back to 0.
     */
    public static boolean isShowBannerExit() {
        return getShowBannerExit() == 1;
    }

}
