// Stands in for the mogoroom rnlibrary's logger (not on Maven Central): writes to Android's log.
package com.mogoroom.partner.rnlibrary.runtime.debug;

import android.util.Log;

public class MGLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(Throwable e) {
        Log.e("MGLog", String.valueOf(e.getMessage()), e);
    }
}
