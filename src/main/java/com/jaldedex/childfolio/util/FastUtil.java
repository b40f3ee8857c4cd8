package com.jaldedex.childfolio.util;

/**
 * Guards against double taps: true when the click may go ahead (none in the last second).
 */
public class FastUtil {
    private static long lastClick;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick < 1000) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
