package com.valmeren.soundmeter;

import com.google.android.material.tabs.TabLayout;
import com.valmeren.soundmeter.ui.fragments.history.HistoryFragment;
import com.valmeren.soundmeter.ui.fragments.sound_meter.SoundMeterFragment;
import com.valmeren.soundmeter.ui.fragments.style.StyleListFragment;
import com.valmeren.soundmeter.ui.fragments.system.SystemFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsFourScreensAndTheFirstReading() {
        FeedMediaRecorder.feed(1000);
        launch();
        idle(100);

        TabLayout tabs = activity.findViewById(R.id.tab_layout_main);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Sound meter", tabs.getTabAt(0).getText());
        assertEquals("System", tabs.getTabAt(3).getText());
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.mTabAction.mSoundMeterFragment.isVisible());
        assertTrue(activity.mTabAction.mHistoryFragment.isAdded());
        assertEquals("60", text(R.id.tv_db_one));
        assertEquals("Normal Conversation", text(R.id.tv_meaning));
    }
}
