// Stands in for the Aliyun SDK's CommonUtil (not on Maven Central): free space on the external storage.
package com.aliyun.common.utils;

import android.os.Environment;

public class CommonUtil {
    public static long SDFreeSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
