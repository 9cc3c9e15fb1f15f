package com.valmeren.soundmeter;

import android.Manifest;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.valmeren.soundmeter.ads.MobileAdsControl;
import com.valmeren.soundmeter.ui.activities.MainActivity;
import com.valmeren.soundmeter.ui.fragments.style.StyleUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app as its launcher does, microphone fed through FeedMediaRecorder; readings arrive
 * every 100 ms and show 100 ms later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FeedMediaRecorder.class, BeepToneGenerator.class})
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void grantPermissions() {
        // Granted before launch, so MainActivity builds the tabs in onCreate without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StyleUtils.setStyle(0);
        // Until a test feeds amplitudes, every reading returns 0.
        FeedMediaRecorder.feed(0);
        // AsyncTasks run at once on the calling thread, so database loads finish within the test
        // step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The ad statics outlive a test as they would a process: drop them as onDestroy does.
        MobileAdsControl.clearInterAds();
        MobileAdsControl.removeOnLoad();
        // Frames then wait for the clock instead of moving it on, so readings keep their 100 ms.
        ShadowChoreographer.setPaused(true);
    }

    protected MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /**
     * Moves the clock on in steps of 10 ms, so that each reading posts the next in time and each
     * frame is drawn.
     */
    protected static void idle(long millis) {
        for (long step; millis > 0; millis -= step) {
            step = Math.min(10, millis);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        // With millis 0 the loop does nothing and only tasks already due run.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Feeds the amplitudes and lets each one be read and shown (a reading shows 100 ms after it is
     * read, so one more tick is needed).
     */
    protected static void measure(Integer... amplitudes) {
        FeedMediaRecorder.feed(amplitudes);
        // Example: three amplitudes wait 400 ms, 300 to read them and 100 to show the last.
        idle(100L * (amplitudes.length + 1));
    }

    /**
     * Selects the tab as a tap does and lets the screen be drawn.
     */
    protected void showTab(int index) {
        ((TabLayout) activity.findViewById(R.id.tab_layout_main)).getTabAt(index).select();
        // Gives the gate callback and the fragment switch time to run.
        idle(100);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted without moving the clock.
        idle(0);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
