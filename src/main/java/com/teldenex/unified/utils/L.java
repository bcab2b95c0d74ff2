/*
 * Logging facade whose three text-logging methods do nothing; only logException forwards the
 * throwable to Crashlytics.
 */
package com.teldenex.unified.utils;

import com.crashlytics.android.Crashlytics;

public class L {

    public static void logTagged(String tag, String message) {

    }

    public static void logFormatted(String tag, String message, Object... args) {

    }

    public static void logMessage(String message) {

    }

    public static void logException(Throwable ex) {
        Crashlytics.logException(ex);
    }

}
