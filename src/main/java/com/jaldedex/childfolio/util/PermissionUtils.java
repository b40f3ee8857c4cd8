package com.jaldedex.childfolio.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Static helpers for runtime permission checks.
 */
public class PermissionUtils {

    /**
     * 检查当前权限
     *
     * @param context    上下文
     * @param permission 检查的权限
     * @return true 已授予权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, including denied, returns false.
        return ActivityCompat.checkSelfPermission(context,
                permission) == PackageManager.PERMISSION_GRANTED;
    }
}
