package com.valmeren.soundmeter;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.util.ArrayDeque;

/**
 * The microphone for the tests: each getMaxAmplitude() gives the next fed amplitude, then the last
 * one again.
 */
@Implements(MediaRecorder.class)
public class FeedMediaRecorder extends ShadowMediaRecorder {
    /**
     * Static: the queue and last value outlive a test, which is why AppTest feeds 0 before each.
     */
    private static final ArrayDeque<Integer> sAmplitudes = new ArrayDeque<>();
    private static int sLast;

    public static void feed(Integer... amplitudes) {
        // Replaces any amplitudes still queued.
        sAmplitudes.clear();
        sAmplitudes.addAll(java.util.Arrays.asList(amplitudes));
    }

    @Implementation
    protected int getMaxAmplitude() {
        Integer next = sAmplitudes.poll();
        // Once the queue is empty the last value repeats; feed() with no values keeps returning
        // the previous one.
        if (next != null) sLast = next;
        return sLast;
    }
}
