// Stand-in for JCore's page tracking (Jiguang): a screen reports when it comes to the front and when
// it leaves it; with no analytics service here it keeps the screen that is in front.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static Context resumed;

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) resumed = null;
    }
}
