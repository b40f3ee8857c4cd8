/*
 * Static helpers that compare the running Android version with Oreo (API 26) and Lollipop (API
 * 21), and read this app's versionCode.
 */
package com.lll.commonlibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's own version and the platform version checks.
 */
public class AppVersionUtils {

    public static boolean isUpOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isUpLOLLIPOP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get 0 when the package manager doesn't know this package.
            return 0;
        }
    }
}
