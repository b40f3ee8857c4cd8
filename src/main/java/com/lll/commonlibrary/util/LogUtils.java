/*
 * Sends messages to Android's log under one fixed tag, but only while the public isDebug flag is
 * true. String.valueOf turns a null message into the text null before logging.
 */
package com.lll.commonlibrary.util;

import android.util.Log;

/**
 * Log calls that print only while isDebug is set.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable tr, String msg) {
        if (isDebug) Log.e(TAG, msg, tr);
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, String.valueOf(msg));
    }
}
