// Stand-in for one of the three kits that com.crashlytics.android.Crashlytics bundles (Fabric is not
// served): it does no work and names itself.
package com.crashlytics.android.beta;

import io.fabric.sdk.android.Kit;

public class Beta extends Kit<Void> {
    @Override
    protected Void doInBackground() {
        return null;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String getVersion() {
        return "2.10.0.33";
    }
}
