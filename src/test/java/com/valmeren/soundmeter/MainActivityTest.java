/*
 * Robolectric tests of how MainActivity starts, using the activity, controller and helper calls
 * inherited from AppTest. One test checks that start-up builds four tabs and four screen
 * fragments, shows only the first, and shows the first reading. One tears the activity down
 * through a saved-state bundle, rebuilds it from that bundle, and checks that it keeps measuring.
 * One checks that missing audio and storage permissions are requested before any screen is built,
 * and that a granted result builds them.
 */
package com.valmeren.soundmeter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valmeren.soundmeter.ui.activities.MainActivity;
import com.valmeren.soundmeter.ui.fragments.history.HistoryFragment;
import com.valmeren.soundmeter.ui.fragments.sound_meter.SoundMeterFragment;
import com.valmeren.soundmeter.ui.fragments.style.StyleListFragment;
import com.valmeren.soundmeter.ui.fragments.system.SystemFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsFourScreensAndTheFirstReading() {
        // The amplitude is fed before launch so that the first reading shown comes from it. 1000
        // should read as 60 dB, which the band table names Normal Conversation.
        FeedMediaRecorder.feed(1000);
        launch();
        idle(100);

        TabLayout tabs = activity.findViewById(R.id.tab_layout_main);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Sound meter", tabs.getTabAt(0).getText());
        assertEquals("System", tabs.getTabAt(3).getText());
        // The assertions expect all four screens to be added at once in tab order, with the later
        // three hidden rather than absent.
        List<Fragment> screens = activity.getSupportFragmentManager().getFragments();
        assertEquals(4, screens.size());
        assertTrue(screens.get(0) instanceof SoundMeterFragment && screens.get(0).isVisible());
        assertTrue(screens.get(1) instanceof HistoryFragment && screens.get(1).isHidden());
        assertTrue(screens.get(2) instanceof StyleListFragment && screens.get(2).isHidden());
        assertTrue(screens.get(3) instanceof SystemFragment && screens.get(3).isHidden());
        assertEquals("60", text(R.id.tv_db_one));
        assertEquals("Normal Conversation", text(R.id.tv_meaning));
    }

    @Test
    public void aRecreatedActivityStartsAfreshAndGoesOnMeasuring() {
        launch();
        idle(100);
        Bundle state = new Bundle();
        // Pause, save, stop and destroy run in the order Android uses for a configuration change,
        // so the bundle holds what the activity saved.
        controller.pause().saveInstanceState(state).stop().destroy();

        // Rebuilding with the saved bundle re-adds the fragments it recorded. The count of four
        // below shows that new screens are not stacked on restored ones, which would give eight.
        controller = Robolectric.buildActivity(MainActivity.class).setup(state);
        activity = controller.get();
        // 31623 reads as 90 dB, named Power Tools. A fresh reading after the rebuild shows that
        // measuring restarts.
        measure(31623);
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("90", text(R.id.tv_db_one));
        assertEquals("Power Tools", text(R.id.tv_meaning));
    }

    @Test
    public void missingPermissionsAreAskedForAndTheScreensFollowTheGrant() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(permissions, request.requestedPermissions);
        // mTabAction stays null while permissions are missing, so no screen is set up before the
        // grant.
        assertNull(activity.mTabAction);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Robolectric does not answer the request by itself, so the callback is called directly
        // with the recorded request code and two granted results.
        activity.onRequestPermissionsResult(request.requestCode, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(100);
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
    }
}
