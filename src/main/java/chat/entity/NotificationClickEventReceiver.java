/*
 * Opens the app when a JMessage notification is tapped. The constructor registers the receiver
 * with JMessageClient, which then delivers NotificationClickEvent objects to onEvent. onEvent
 * starts the package's launch activity as a new task.
 */
package chat.entity;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;

/**
 * Opens the app when the user taps a chat notification.
 */
public class NotificationClickEventReceiver {
    private final Context mContext;

    public NotificationClickEventReceiver(Context context) {
        mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity;
        // nothing is started then.
        if (intent != null) {
            // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
