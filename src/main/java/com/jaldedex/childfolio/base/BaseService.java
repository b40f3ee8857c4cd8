/*
 * Started-only Service base that enters the foreground with a notification during onCreate on Oreo
 * and newer. It cancels that notification in onDestroy. onBind returns null, so clients cannot
 * bind, and onStartCommand passes the superclass's return value through unchanged.
 */
package com.jaldedex.childfolio.base;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lll.commonlibrary.util.AppVersionUtils;
import com.jaldedex.childfolio.R;

public class BaseService extends Service {

    /**
     * Assigned only in setForegroundNotification, so it stays null below Oreo and onDestroy then
     * skips the cancel.
     */
    private NotificationManager nm;

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppVersionUtils.isUpOreo()) {
            setForegroundNotification();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nm != null) {
            // This id has to match the id passed to startForeground below.
            nm.cancel(2);
        }
    }

    @SuppressLint("NewApi")
    private void setForegroundNotification() {
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("service_normal_id", "service_normal_name", NotificationManager.IMPORTANCE_DEFAULT);
        nm.createNotificationChannel(channel);
        Notification notification = new Notification.Builder(this)
                .setChannelId("service_normal_id")
                .setContentTitle(getString(R.string.permission_access_log_title))
                .build();
        // Id 2 keeps this notification apart from BaseIntentService's id 6, although both use the
        // channel id service_normal_id.
        startForeground(2, notification);
    }
}
