/*
 * Installs MultiDex when the base context is attached, then fetches the shared GoogleAnalytics
 * instance in onCreate. getTracker builds a single Tracker from the global_tracker XML config on
 * first use and returns that same Tracker afterwards.
 */
package com.ixmerex.browsearn.analytics;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.ixmerex.browsearn.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsApplication extends Application {
    private Tracker tracker;

    @Override
    protected void attachBaseContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "base");
        super.attachBaseContext(context);
        // MultiDex must be installed here, before onCreate runs, so that classes in secondary dex
        // files can be loaded.
        MultiDex.install(getBaseContext());
    }

    private GoogleAnalytics analyticsInstance;

    /**
     * Locking on the application stops two threads from each creating a Tracker on first use. Only
     * the first caller builds one.
     */
    public final Tracker getTracker() {
        synchronized (this) {
            if (tracker==null) {
                GoogleAnalytics analytics = analyticsInstance;
                // analyticsInstance is set only in onCreate, so a call made before onCreate ends
                // here with a NullPointerException.
                if (analytics==null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                tracker = analytics.newTracker( R.xml.global_tracker);
            }
            return tracker;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        analyticsInstance = GoogleAnalytics.getInstance(this);
    }
}
