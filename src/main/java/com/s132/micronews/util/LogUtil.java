/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package com.s132.micronews.util;

import android.util.Log;

public class LogUtil {
    public static void debug(String msg) {
        Log.d("micronews", msg);
    }
}
