/*
 * Keeps a PubNub subscription to the user's channel open in a long-running service and turns each
 * received message into a system notification. onCreate makes the service foreground where needed,
 * registers with EventBus and subscribes while holding a partial wake lock. The PubNub callback
 * extracts the content text and passes it through a Handler, so the notification is posted on the
 * main thread. A LogoutEvent unsubscribes and stops the service, and onDestroy unsubscribes,
 * unregisters and releases the wake lock.
 */
package com.jaldedex.childfolio.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lll.commonlibrary.util.AppVersionUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseService;
import com.jaldedex.childfolio.event.LogoutEvent;
import com.jaldedex.childfolio.util.NotificationUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PubNubService extends BaseService {
    Pubnub pubnub;
    PowerManager.WakeLock wakeLock = null;
    String channel;
    /**
     * Created without a Looper, so it binds to the thread that constructs the service, the main
     * thread, and messages sent from any thread are handled there. Null or empty text is dropped.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String str = msg.obj == null ? null : msg.obj.toString();
            if (!TextUtils.isEmpty(str)) {
                showPushNotifyCation(str);
            }
        }
    };

    /**
     * The cast throws for a non-String argument; the exception is caught and the obtained Message
     * is never sent, so nothing is shown.
     */
    private void notifyUser(Object msg) {
        Message message = handler.obtainMessage();
        try {
            String str = (String) msg;
            message.obj = str;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示推送通知栏
     */
    private void showPushNotifyCation(final String msg) {
        NotificationUtils.showPushNotification(this, msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppVersionUtils.isUpOreo()) {
            setForegroundNotification();
        }
        // Paired with the unregister in onDestroy; onMessageEvent receives LogoutEvent only while
        // registered.
        EventBus.getDefault().register(this);
        registerPubNub();
    }

    /**
     * 初始化pubNUb
     */

    private void initPubNub() {
        channel = PubUtils.getPubChannel(this);
        LogUtils.e(channel);
        pubnub = PubUtils.initPub(this);
    }


    /**
     * 注册Pubnub
     */
    private void registerPubNub() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The partial wake lock keeps the CPU awake with no timeout. It is released only when the
        // channel is empty, setup throws, or the service is destroyed, so after a successful
        // subscribe it stays held.
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SubscribeAtBoot");
        if ((this.wakeLock != null) && (!this.wakeLock.isHeld())) {
            this.wakeLock.acquire();
        }
        try {
            initPubNub();
            // With an empty channel there is nothing to subscribe to; the lock is dropped and the
            // service keeps running without a subscription.
            if (TextUtils.isEmpty(channel)) {
                releaseWakeLock();
                return;
            }
            pubnub.subscribe(new String[] {channel}, new Callback() {
                @Override
                public void successCallback(String channel, Object response) {
                    super.successCallback(channel, response);
                    LogUtils.e(channel + "-----" + response.toString());
                    String msg;
                    try {
                        // Example: a JSON body whose content field holds text yields that text,
                        // while a body Gson cannot read as PubMsgObj makes it throw and the raw
                        // response string is used instead. A null content reaches the Handler and
                        // is ignored there.
                        msg = new Gson().fromJson(response.toString(), PubMsgObj.class).content;
                    } catch (Exception e) {
                        msg = response.toString();
                        LogUtils.e(e, "error");
                    }
                    notifyUser(msg);
                }

                @Override
                public void errorCallback(String channel, PubnubError error) {
                    super.errorCallback(channel, error);
                    LogUtils.e(error.getErrorString());
                }

                @Override
                public void connectCallback(String channel, Object message) {
                    super.connectCallback(channel, message);
                    LogUtils.e(channel + "------" + message.toString());
                }

                @Override
                public void reconnectCallback(String channel, Object message) {
                    super.reconnectCallback(channel, message);
                    LogUtils.e(channel + "------" + message.toString());
                }

                @Override
                public void disconnectCallback(String channel, Object message) {
                    super.disconnectCallback(channel, message);
                    LogUtils.e(channel + "------" + message.toString());
                }
            });
        } catch (Exception e) {
            LogUtils.e(e, "error");
            releaseWakeLock();
        }
    }

    private void releaseWakeLock() {
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        // Clearing the field makes onDestroy skip its own release, so the lock is not released
        // twice.
        this.wakeLock = null;
    }

    /**
     * 开启离线状态下推送
     */

    private void enablePushNotificationsOnChannel() {
        String DeviceTokenORInstanceId = SpHandler.getInstance(this).getString("x-access-token");
        if (!TextUtils.isEmpty(DeviceTokenORInstanceId)) {
            pubnub.enablePushNotificationsOnChannel(channel, DeviceTokenORInstanceId, new Callback() {
                @Override
                public void successCallback(String channel, Object response) {
                    super.successCallback(channel, response);
                    LogUtils.e(channel + "------" + response.toString());
                }

                @Override
                public void errorCallback(String channel, PubnubError error) {
                    super.errorCallback(channel, error);
                    LogUtils.e(channel + "------" + error.getErrorString());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        // If pubnub was never created, the event is ignored and the service keeps running.
        // Otherwise stopSelf leads to onDestroy, which unsubscribes again and unregisters from
        // EventBus.
        if (pubnub != null) {
            pubnub.unsubscribe(channel);
            stopSelf();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (pubnub != null) {
            pubnub.unsubscribe(channel);
        }
        // Skipped when releaseWakeLock already ran, since that sets the field to null.
        if (this.wakeLock != null) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }

    @SuppressLint("NewApi")
    private void setForegroundNotification() {
        NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel mChannel = new NotificationChannel("service_normal_id",
                "service_normal_name", NotificationManager.IMPORTANCE_DEFAULT);
        nm.createNotificationChannel(mChannel);
        Notification.Builder builder = new Notification
                .Builder(this)
                .setChannelId("service_normal_id")
                .setContentTitle(getString(R.string.permission_access_log_title)); //设置通知标题
        Notification notification = builder.build();
        // Id 2 differs from UpdateService's 11, so both foreground notifications can exist at once
        // on the shared service_normal_id channel.
        startForeground(2, notification);
    }

}
