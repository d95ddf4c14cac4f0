// Stand-in for one of the three kits that com.crashlytics.android.Crashlytics bundles (Fabric is not
// served): it does no work and names itself.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit<Void> {
    @Override
    protected Void doInBackground() {
        return null;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics-core";
    }

    @Override
    public String getVersion() {
        return "2.10.0.33";
    }
}
