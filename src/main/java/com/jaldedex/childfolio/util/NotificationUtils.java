/*
 * Posts push messages as notifications titled with the app name, on one channel that is created on
 * Oreo and later.
 */
package com.jaldedex.childfolio.util;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.jaldedex.childfolio.R;
import com.lll.commonlibrary.util.AppVersionUtils;

/**
 * Notifications that push messages show.
 */
public class NotificationUtils {
    /**
     * Channel id shared by every push notification.
     */
    private static final String PUSH_CHANNEL_ID = "push_id";
    /**
     * Incremented on each post, so every message gets its own id and does not replace the previous
     * notification.
     */
    private static int sNextId = 100;

    /** Shows msg as a new notification under the app's name. */
    @SuppressLint("NewApi")
    public static void showPushNotification(Context context, String msg) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with the same id does not duplicate it, so this
        // runs on every call.
        if (AppVersionUtils.isUpOreo()) {
            nm.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        nm.notify(sNextId++, new NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
                .setSmallIcon(R.mipmap.img_logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(msg)
                .setAutoCancel(true)
                .build());
    }
}
