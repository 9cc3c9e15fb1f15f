/*
 * Starts the app's only screen. It records itself in the static mainActivity and adds each ad slot
 * whose Config switch is on. It builds TabAction as soon as both permissions are held, either
 * straight away or when the permission request returns. The exit banner loads ahead of time so the
 * Back dialog can show it, and onDestroy drops the ad statics that would otherwise outlive the
 * activity.
 */
package com.valmeren.soundmeter.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.ads.Config;
import com.valmeren.soundmeter.ads.FlurryAdsLoader;
import com.valmeren.soundmeter.ads.MobileAdsControl;
import com.valmeren.soundmeter.ui.dialog.DialogExitApp;
import com.valmeren.soundmeter.utils.Utils;

/**
 * Hosts the four screens in tabs once the microphone and storage permissions are granted, with the
 * banner at the bottom and the exit dialog on Back.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    /**
     * Only this code is acted on in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    /**
     * Both must be held before the tabs are built; if even one is missing, the whole array is
     * requested again.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set first in onCreate; the fragments, dialogs and adapters reach the activity through it.
     */
    public static MainActivity mainActivity;
    /**
     * Null until permissions are granted; the tests reach the sound meter fragment through it.
     */
    public TabAction mTabAction;
    /**
     * Filled by the exit-banner callback once that ad is ready. It stays null while the ad is off
     * or still loading, and each Back press passes whatever it holds at that moment.
     */
    private AdView mAdViewExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screens build their pages afresh, so nothing is restored: TabAction sets them up anew.
        super.onCreate(null);
        mainActivity = this;
        setContentView(R.layout.activity_main);
        init();
        if (isPermissionGranted()) {
            mTabAction = new TabAction(this);
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    private void init() {
        // Each switch is read only here, in onCreate, so a change made after launch does not add
        // or remove a slot.
        if (Config.isShowBanner()) MobileAdsControl.addBannerAds(this);
        if (Config.isShowInter()) MobileAdsControl.addInterAds(this);
        if (Config.isShowBannerExit()) {
            MobileAdsControl.addBannerExitAds(this, adView -> mAdViewExit = adView);
        }
    }

    private boolean isPermissionGranted() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check stops a second set of tabs and fragments if the result comes after the
        // tabs exist. A denial leaves the activity with no tabs.
        if (requestCode == REQUEST_PERMISSIONS && mTabAction == null && isPermissionGranted()) {
            mTabAction = new TabAction(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                Utils.shareLinkApp(getPackageName(), this);
                return true;
            case R.id.action_rate:
                Utils.rateApp(getPackageName(), this);
                return true;
        }
        // Menu items other than share and rate go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A new dialog is built on each press. exit() is the hook the dialog calls for its exit
        // choice, and finish() closes only this activity.
        DialogExitApp dialogExitApp = new DialogExitApp(this) {
            @Override
            public void exit() {
                finish();
            }
        };
        dialogExitApp.setAdView(mAdViewExit);
        dialogExitApp.show();
    }

    @Override
    protected void onDestroy() {
        // Runs after the platform's own teardown; the three calls release static ad state, not
        // views.
        super.onDestroy();
        FlurryAdsLoader.unregisterFlurry();
        MobileAdsControl.clearInterAds();
        MobileAdsControl.removeOnLoad();
    }
}
