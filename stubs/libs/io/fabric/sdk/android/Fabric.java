// Stand-in for the Fabric SDK's Fabric (not served by any registry): remembers the kits it was started with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    public static final List<Kit> kits = new ArrayList<Kit>();

    private Fabric() {
    }

    // Only the first call starts kits; later calls change nothing.
    public static synchronized void with(Context context, Kit... started) {
        // Unlike Fabric, this stub only records the kits and never starts them, and with returns
        // nothing.
        if (kits.isEmpty()) {
            kits.addAll(Arrays.asList(started));
        }
    }
}
