package com.lll.commonlibrary.util;

import android.graphics.Color;

/**
 * Colours given as text.
 */
public class ColorUtils {
    /**
     * The colour of a "#RRGGBB" string; grey when it is missing or not a colour.
     */
    public static int generateColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }
}
