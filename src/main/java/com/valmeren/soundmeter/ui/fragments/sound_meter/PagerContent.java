/*
 * Sets up a two-tab pager inside the sound meter screen, with a graph page and a details page
 * titled from titleList. The constructor needs the root view that contains view_pager and
 * tab_layout. It creates both fragments and gives them to a PagerAdapter built on the
 * SoundMeterFragment's child fragment manager, then links the tabs to the pager. Other code
 * reaches the two pages directly through the public fragment fields.
 */
package com.valmeren.soundmeter.ui.fragments.sound_meter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.ui.base.PagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class PagerContent {
    private View view;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * Titles pair with fragments by index in the order initTabLayout adds them: 0 is the graph, 1
     * is the details.
     */
    private final String[] titleList = {"Graph", "Details"};
    public DetailFragment mDetailFragment;
    public GraphViewFragment mGraphViewFragment;
    private SoundMeterFragment soundMeterFragment;

    public PagerContent(View view, SoundMeterFragment soundMeterFragment) {
        this.view = view;
        this.soundMeterFragment = soundMeterFragment;

        bindViews();
        initTabLayout();
    }

    private void bindViews() {
        fragmentArrayList = new ArrayList<>();
        mViewPager = view.findViewById(R.id.view_pager);
        mTabLayout = view.findViewById(R.id.tab_layout);
    }

    private void initTabLayout() {
        mDetailFragment = new DetailFragment();
        mGraphViewFragment = new GraphViewFragment();

        fragmentArrayList.add(mGraphViewFragment);
        fragmentArrayList.add(mDetailFragment);

        PagerAdapter pagerAdapter = new PagerAdapter(
                soundMeterFragment.getChildFragmentManager(),
                fragmentArrayList,
                titleList);
        mViewPager.setAdapter(pagerAdapter);
        // With a limit of 1 and only two pages, both pages can stay alive while either one is
        // shown.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
