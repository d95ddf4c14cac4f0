// Stand-in for the Fabric kit base class that com.crashlytics.android.a_2 extends (Fabric is not
// served): a kit does its work in i() and names itself with n() (identifier) and p() (version).
package d.a.a.a;

public abstract class i<Result> {
    protected abstract Result i();

    public abstract String n();

    public abstract String p();
}
