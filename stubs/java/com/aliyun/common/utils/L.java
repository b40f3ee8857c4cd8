// Stand-in for the Aliyun SDK's logger.
package com.aliyun.common.utils;

import android.util.Log;

public class L {
    public static void e(Throwable tr) {
        Log.e("L", String.valueOf(tr.getMessage()), tr);
    }
}
