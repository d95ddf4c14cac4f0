// Stand-in for the Fabric kit-group interface (Fabric is not served): getKits() lists the kits a
// group bundles.
package io.fabric.sdk.android;

import java.util.Collection;

public interface KitGroup {
    Collection<? extends Kit> getKits();
}
