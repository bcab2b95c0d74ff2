/*
 * Wraps Log.d, the logcat debug level.
 */
package com.teldenex.unified.utils;

import android.util.Log;

/**
 * Debug logging to logcat.
 */
public class Logger {

    /**
     * Used only by logMessage; logTagged passes its caller's tag.
     */
    private static final String TAG = "Unified";

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }

    public static void logTagged(String tag, String message) {
        Log.d(tag, message);
    }
}
