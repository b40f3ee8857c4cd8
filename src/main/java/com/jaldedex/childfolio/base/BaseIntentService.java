/*
 * IntentService base that puts itself in the foreground during onCreate on Oreo and newer, as
 * reported by AppVersionUtils.isUpOreo. It does so with a notification in a shared channel and
 * cancels that notification in onDestroy. onHandleIntent is empty here, so any work comes from
 * subclasses.
 */
package com.jaldedex.childfolio.base;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.lll.commonlibrary.util.AppVersionUtils;
import com.jaldedex.childfolio.R;

public class BaseIntentService extends IntentService {
    private NotificationManager nm;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppVersionUtils.isUpOreo()) {
            setForegroundNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // nm is set only on Oreo and above, so older devices skip the cancel.
        if (nm != null) {
            nm.cancel(6);
        }
    }

    @SuppressLint("NewApi")
    private void setForegroundNotification() {
        // Calling createNotificationChannel with an id that already exists does not add a second
        // channel, so this can run on every service start.
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("service_normal_id", "service_normal_name", NotificationManager.IMPORTANCE_DEFAULT);
        nm.createNotificationChannel(channel);
        Notification notification = new Notification.Builder(this)
                .setChannelId("service_normal_id")
                .setContentTitle(getString(R.string.permission_access_log_title))
                .build();
        // Id 6 must match the id cancelled in onDestroy. BaseService uses id 2 in the same
        // channel, so the two notifications stay separate.
        startForeground(6, notification);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

}
