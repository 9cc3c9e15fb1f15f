package com.valmeren.soundmeter;

import android.Manifest;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.valmeren.soundmeter.ui.activities.MainActivity;
import com.valmeren.soundmeter.ui.fragments.style.StyleUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app as its launcher does, microphone fed through FeedMediaRecorder; readings arrive
 * every 100 ms and show 100 ms later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeedMediaRecorder.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StyleUtils.setStyle(0);
        FeedMediaRecorder.feed(0);
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    protected static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
