package com.valmeren.soundmeter;

import android.media.ToneGenerator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToneGenerator;

/**
 * The speaker for the tests: besides the tones played, it tells whether the last tone was stopped.
 */
@Implements(ToneGenerator.class)
public class BeepToneGenerator extends ShadowToneGenerator {
    /**
     * Static, so it carries over between tests unless a tone or a stop sets it.
     */
    public static boolean sStopped;

    @Override
    @Implementation
    protected boolean startTone(int toneType, int durationMs) {
        // Each new tone clears the flag, so it reports only on the latest tone.
        sStopped = false;
        return super.startTone(toneType, durationMs);
    }

    @Implementation
    protected void stopTone() {
        sStopped = true;
    }
}
