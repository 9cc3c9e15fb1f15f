/*
 * Runs the real activity under Robolectric to check how Config's ad switches and the options menu
 * behave. It covers the Back dialog and its banner, the bottom banner, and the interstitial gate
 * across tab changes and its delay. It also checks which switch values count as on, what the
 * defaults are after a start with no network, and the intents sent for share and rate.
 */
package com.valmeren.soundmeter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.valmeren.soundmeter.ads.Config;
import com.valmeren.soundmeter.ads.FlurryAdsLoader;
import com.valmeren.soundmeter.ads.MobileAdsControl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsAndMenuTest extends AppTest {

    /**
     * Indexes the fragment manager's list, which is in tab order because TabAction adds the
     * screens in that order.
     */
    private boolean showing(int tab) {
        return activity.getSupportFragmentManager().getFragments().get(tab).isVisible();
    }

    @Test
    public void backAsksBeforeExitingWithTheExitBanner() {
        // Set before launch because MainActivity reads the switches only in onCreate.
        Config.showBannerExit(1);
        launch();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RelativeLayout banner = dialog.findViewById(R.id.adsView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Cancel must close the dialog without finishing the activity; the next Back then builds a
        // new dialog.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        again.findViewById(R.id.tv_exit_app).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBannerShowsOnceLoadedAndTheInterstitialOnATabChange() {
        launch();
        RelativeLayout adsView = activity.findViewById(R.id.adsView);
        assertEquals(View.VISIBLE, adsView.getVisibility());
        assertTrue(adsView.getChildAt(0) instanceof AdView);

        showTab(1);
        // 0 means the gate is closed after showing the interstitial on this tab change; the delay
        // test below watches it return to 1.
        assertEquals(0, MobileAdsControl.isCheckAds);
        assertTrue(showing(1));
        assertFalse(showing(0));
    }

    @Test
    public void theInterstitialWaitsForTheDelayAfterItShows() {
        Config.setTimeDelay(2);
        launch();
        showTab(1);
        assertEquals(0, MobileAdsControl.isCheckAds);

        // Shown at the first tab change; the gate reopens 2 s later.
        showTab(2);
        // A tab change while the gate is closed still switches the screen.
        assertTrue(showing(2));
        // Counting from the first change: 100 ms in showTab(1), 100 ms in showTab(2) and 1700 ms
        // here make 1900 ms, still under the 2 s delay. The next 100 ms reaches 2000 ms and the
        // gate reopens.
        idle(1700);
        assertEquals(0, MobileAdsControl.isCheckAds);
        idle(100);
        assertEquals(1, MobileAdsControl.isCheckAds);

        showTab(3);
        assertTrue(showing(3));
        // With the gate open again, the next change uses it and closes it back to 0.
        assertEquals(0, MobileAdsControl.isCheckAds);
    }

    @Test
    public void onlyAOneTurnsAnAdOn() {
        // 2, 0 and -1 all count as off.
        Config.setShowBanner(2);
        Config.setShowInter(0);
        Config.showBannerExit(-1);
        assertFalse(Config.isShowBanner() || Config.isShowInter() || Config.isShowBannerExit());
        launch();
        // With the switch off, no banner view is added to the slot.
        assertEquals(0, ((RelativeLayout) activity.findViewById(R.id.adsView)).getChildCount());
        Config.setShowInter(1);
        assertTrue(Config.isShowInter());
    }

    @Test
    public void remoteConfigIsFetchedAtStartAndKeepsTheDefaultsOffline() throws Exception {
        launch();
        // Gives the start-up fetch time to run; with no network, the values checked below stay at
        // their defaults.
        idle(1000);
        // The field is private, so reflection is used to see that start-up registered a listener.
        Field listener = FlurryAdsLoader.class.getDeclaredField("flurryConfigListener");
        listener.setAccessible(true);
        assertNotNull(listener.get(null));
        assertTrue(Config.isShowBanner());
        assertTrue(Config.isShowInter());
        assertFalse(Config.isShowBannerExit());
        assertEquals(30, Config.getTimeDelay());
        assertEquals(Config.ADS_INTER, Config.getInterID());
        // Runs onDestroy's cleanup so this listener does not carry into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void shareAndRateOpenTheStoreLinks() {
        launch();
        // Share must send ACTION_SEND with the store page as text, and rate must send ACTION_VIEW
        // on a market URI; both carry the package name.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valmeren.soundmeter",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.valmeren.soundmeter", rate.getDataString());
    }
}
