// Stand-in for one of the three kits that com.crashlytics.android.a_2 bundles (Fabric is not
// served): it does no work and names itself.
package com.crashlytics.android.e;

import d.a.a.a.i;

public class l extends i<Void> {
    @Override
    protected Void i() {
        return null;
    }

    @Override
    public String n() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String p() {
        return "2.10.0.33";
    }
}
