// Stand-in for Google Analytics' entry point: the served versions can't run here (see README).
// One instance per process; each tracker it makes is a local Tracker.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The config resource is ignored here, unlike the library, which reads tracker settings from
     * it.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
