// Stand-in for the Youdao translation SDK's setup (no Youdao service here): keeps the app key.
package com.youdao.sdk.app;

import android.content.Context;

public class YouDaoApplication {
    private static Context context;
    private static String appKey;

    public static void init(Context context, String appKey) {
        YouDaoApplication.context = context;
        YouDaoApplication.appKey = appKey;
    }
}
