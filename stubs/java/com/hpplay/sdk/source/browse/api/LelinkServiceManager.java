// Stand-in for the Hpplay Lelink casting service (no TV to cast to here): keeps the settings it is given; a search finds one stand-in TV.
package com.hpplay.sdk.source.browse.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class LelinkServiceManager implements ILelinkServiceManager {
    private static LelinkServiceManager instance;
    private final Context context;
    private LelinkSetting setting;
    private IBrowseListener browseListener;
    private Handler main;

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

    @Override
    public void setOnBrowseListener(IBrowseListener listener) {
        browseListener = listener;
    }

    /** Reports one device, "Stand-in TV", to the listener after the call returns, as a search would. */
    @Override
    public void browse(int type) {
        final IBrowseListener listener = browseListener;
        main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBrowse(1, Collections.singletonList(new LelinkServiceInfo("Stand-in TV")));
                }
            }
        });
    }

    @Override
    public void stopBrowse() {
        if (main != null) {
            main.removeCallbacksAndMessages(null);
        }
    }
}
