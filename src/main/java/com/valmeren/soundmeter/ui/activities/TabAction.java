/*
 * Builds the tab bar and the four screens in one fragment transaction. Index i gets a tab titled
 * titleList[i] and fragments[i] added to R.id.container, and every index but 0 is hidden, so the
 * sound meter shows first. Selecting a tab does not switch screens right away: it asks
 * MobileAdsControl's full-screen gate, and the switch runs in the gate's callback. No fragment is
 * ever removed, so hidden screens keep their views.
 */
package com.valmeren.soundmeter.ui.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.ads.MobileAdsControl;
import com.valmeren.soundmeter.ui.fragments.history.HistoryFragment;
import com.valmeren.soundmeter.ui.fragments.sound_meter.SoundMeterFragment;
import com.valmeren.soundmeter.ui.fragments.style.StyleListFragment;
import com.valmeren.soundmeter.ui.fragments.system.SystemFragment;

/**
 * Creates the four screens at once in the activity's container and shows the one of the selected
 * tab; every tab change goes through the interstitial gate first.
 */
public class TabAction {
    /**
     * Paired with fragments by index.
     */
    private final String[] titleList = {"Sound meter", "History", "Style", "System"};
    private MainActivity mActivity;
    private TabLayout mTabLayout;
    /**
     * Public so the activity and the tests can reach these two screens directly.
     */
    public SoundMeterFragment mSoundMeterFragment;
    public HistoryFragment mHistoryFragment;
    private Fragment[] fragments;

    public TabAction(MainActivity activity) {
        mActivity = activity;
        // The order matters: the tab layout must be found before tabs are added. The listener goes
        // on last, so the first tab's automatic selection while the tabs are being added does not
        // start a switch.
        bindViews();
        init();
        action();
    }

    private void bindViews() {
        mTabLayout = mActivity.findViewById(R.id.tab_layout_main);
    }

    private void init() {
        mSoundMeterFragment = new SoundMeterFragment();
        mHistoryFragment = new HistoryFragment();
        fragments = new Fragment[]{mSoundMeterFragment, mHistoryFragment, new StyleListFragment(), new SystemFragment()};

        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titleList[i]));
            transaction.add(R.id.container, fragments[i]);
            // With four entries, index 0 stays visible and indexes 1 to 3 are hidden.
            if (i > 0) transaction.hide(fragments[i]);
        }
        transaction.commit();
    }

    private void action() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The switch runs inside the gate's callback rather than here, so its timing is up
                // to MobileAdsControl; the position is read from the tab when the callback fires.
                MobileAdsControl.addFullScreenAdsClick((stringID, bitmapID) -> showFragment(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Walks all four, so exactly one ends up shown whatever was visible before. For example,
     * position 2 shows fragments[2] and hides 0, 1 and 3.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
