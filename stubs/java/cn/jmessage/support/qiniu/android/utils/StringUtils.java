// Stand-in for the string helper that JMessage's SDK bundles (qiniu utils).
package cn.jmessage.support.qiniu.android.utils;

public final class StringUtils {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
