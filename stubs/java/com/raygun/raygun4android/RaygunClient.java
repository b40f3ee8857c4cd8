// Stand-in for Raygun crash reporting (no Raygun service here): keeps what it is given, reports nothing.
package com.raygun.raygun4android;

import android.app.Activity;
import android.app.Application;

import com.raygun.raygun4android.messages.shared.RaygunUserInfo;

import java.util.Map;

public class RaygunClient {
    private static Application application;
    private static boolean crashReporting;
    private static Activity rumActivity;
    private static Map<?, ?> customData;
    private static RaygunUserInfo user;

    public static void init(Application application) {
        RaygunClient.application = application;
    }

    /**
     * Only sets a flag; Raygun4Android's call installs a handler that sends uncaught exceptions to
     * Raygun.
     */
    public static void enableCrashReporting() {
        crashReporting = true;
    }

    public static void enableRUM(Activity activity) {
        rumActivity = activity;
    }

    public static void setCustomData(Map<?, ?> data) {
        customData = data;
    }

    public static void setUser(RaygunUserInfo userInfo) {
        user = userInfo;
    }
}
