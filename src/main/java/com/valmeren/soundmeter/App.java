package com.valmeren.soundmeter;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.valmeren.soundmeter.ads.FlurryAdsLoader;
import com.valmeren.soundmeter.utils.Utils;

/**
 * The application: the context that the preference helpers read, the detail bands and the remote
 * ad config.
 */
public class App extends Application {
    /**
     * Placeholder key, like the placeholder ad ids in Config.
     */
    private static final String FLURRY_KEY = "XXXXXXXXXXXXXXXXXXXX";
    private static App app;

    /**
     * Null until onCreate has run; there is one instance per process.
     */
    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the calls below, so getApp() already returns this instance while they
        // run.
        app = this;
        Utils.listDetail();
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, FLURRY_KEY);
        // Runs after the agent is built with the key.
        FlurryAdsLoader.getIDAds();
    }
}
