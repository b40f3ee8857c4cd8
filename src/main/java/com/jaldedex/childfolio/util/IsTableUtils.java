/*
 * Tells tablets from phones by the screen-size bits of the current configuration.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.content.res.Configuration;

public class IsTableUtils {

    /**
     * True on a large or extra-large screen.
     */
    public static boolean isTablet(Context context) {
        // The size constants rise from small to xlarge, so a masked value of LARGE or above means
        // a large or extra-large screen.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
