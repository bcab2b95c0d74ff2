// Stand-in for the Crashlytics SDK's Crashlytics kit (not served by any registry): keeps logged exceptions in memory, no network.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static final List<Throwable> loggedExceptions = new ArrayList<Throwable>();

    public static synchronized void logException(Throwable throwable) {
        loggedExceptions.add(throwable);
    }
}
