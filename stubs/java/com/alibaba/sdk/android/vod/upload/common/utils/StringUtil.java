// Stands in for the Aliyun VOD upload SDK's StringUtil (not on Maven Central): the one check the app calls.
package com.alibaba.sdk.android.vod.upload.common.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
