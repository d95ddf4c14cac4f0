// Stand-in for the Fabric kit-group interface (Fabric is not served): g() lists the kits a group
// bundles.
package d.a.a.a;

import java.util.Collection;

public interface j {
    Collection<? extends i> g();
}
