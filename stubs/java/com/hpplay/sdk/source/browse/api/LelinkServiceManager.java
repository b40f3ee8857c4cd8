// Stand-in for the Hpplay Lelink casting service (no TV to cast to here): keeps the settings it is given.
package com.hpplay.sdk.source.browse.api;

import android.content.Context;

public class LelinkServiceManager {
    private static LelinkServiceManager instance;
    private final Context context;
    private LelinkSetting setting;

    private LelinkServiceManager(Context context) {
        this.context = context;
    }

    public static synchronized LelinkServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new LelinkServiceManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void setLelinkSetting(LelinkSetting setting) {
        this.setting = setting;
    }
}
