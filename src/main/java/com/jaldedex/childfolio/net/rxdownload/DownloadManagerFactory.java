/*
 * Keeps one shared instance for the whole app.
 */
package com.jaldedex.childfolio.net.rxdownload;

import android.content.Context;

/**
 * The app-wide download manager, made once with the application context.
 */
public class DownloadManagerFactory {
    private static DownloadManagerFactory mInstance;
    private final Context mContext;

    private DownloadManagerFactory(Context context) {
        // Storing the application context rather than the caller's keeps the singleton from
        // holding a screen alive.
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized so two threads cannot both see null and build two instances; later calls ignore
     * their context argument.
     */
    public static synchronized DownloadManagerFactory getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DownloadManagerFactory(context);
        }
        return mInstance;
    }
}
