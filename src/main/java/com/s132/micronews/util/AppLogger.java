/*
 * Writes an error message to the Android log under the tag "micronews".
 */
package com.s132.micronews.util;

import android.util.Log;

public class AppLogger {
    public static void logError(String msg) {
        Log.e("micronews", msg);
    }
}
