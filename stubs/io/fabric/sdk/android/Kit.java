// Stand-in for the Fabric kit base class that com.crashlytics.android.Crashlytics extends (Fabric is
// not served): a kit does its work in doInBackground() and names itself with getIdentifier() and
// getVersion().
package io.fabric.sdk.android;

public abstract class Kit<Result> {
    protected abstract Result doInBackground();

    public abstract String getIdentifier();

    public abstract String getVersion();
}
