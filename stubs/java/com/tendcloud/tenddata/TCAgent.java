// Stand-in for TalkingData analytics (no analytics service here): errors go to the log when LOG_ON.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON;
    private static String appId;
    private static String channel;
    private static boolean reportUncaughtExceptions;

    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }

    public static void onError(Context context, Throwable error) {
        if (LOG_ON) {
            Log.e("TCAgent", "onError", error);
        }
    }
}
