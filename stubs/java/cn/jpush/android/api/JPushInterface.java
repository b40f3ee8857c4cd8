// Stand-in for JPush (no push service here): with -Dchildfolio.server set, init polls the stand-in
// server's channel "jpush" (POST /push/jpush, message {"alert": text, "extras": {...}}) and, as the
// SDK does, broadcasts NOTIFICATION_RECEIVED to the app and shows the notification, whose tap
// broadcasts NOTIFICATION_OPENED with the same extras.
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class JPushInterface {
    private static boolean debugMode;
    private static volatile Context app;
    private static Thread poller;
    private static int nextId = 1;

    public static void setDebugMode(boolean debug) {
        // Only stores the flag; in JPush it turns on the SDK's debug logging.
        debugMode = debug;
    }

    /**
     * Unlike JPush, which registers the device with its push servers, init here starts one daemon
     * thread per process that polls the server named by childfolio.server.
     */
    public static synchronized void init(Context context) {
        app = context.getApplicationContext();
        if (poller == null) {
            poller = new Thread(new Runnable() {
                @Override
                public void run() {
                    poll();
                }
            }, "JPush stand-in");
            poller.setDaemon(true);
            poller.start();
        }
    }

    /** PubNub's subscribe call on the stand-in server, over and over. */
    private static void poll() {
        String server = null, timetoken = "0";
        while (true) {
            try {
                String now = System.getProperty("childfolio.server");
                if (now == null || now.isEmpty()) {
                    Thread.sleep(1000);
                    continue;
                }
                if (!now.equals(server)) {
                    server = now;
                    timetoken = "0";
                }
                String body;
                try (InputStream in = new URL(server + "/v2/subscribe/jpush/jpush/0?tt=" + timetoken).openStream()) {
                    body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                }
                JSONObject reply = new JSONObject(body);
                timetoken = reply.getJSONObject("t").getString("t");
                JSONArray messages = reply.getJSONArray("m");
                for (int i = 0; i < messages.length(); i++) {
                    deliver(messages.getJSONObject(i).getJSONObject("d"));
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException stop) {
                    return;
                }
            }
        }
    }

    private static void deliver(final JSONObject push) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = app;
                int id = nextId++;
                JSONObject extras = push.optJSONObject("extras");
                Intent received = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                        .setPackage(context.getPackageName())
                        .putExtra("cn.jpush.android.NOTIFICATION_ID", id)
                        .putExtra("cn.jpush.android.ALERT", push.optString("alert"))
                        .putExtra("cn.jpush.android.EXTRA", extras == null ? "" : extras.toString());
                context.sendBroadcast(received);
                Intent opened = new Intent(received).setAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= 26) {
                    nm.createNotificationChannel(new NotificationChannel("jpush", "Push", NotificationManager.IMPORTANCE_DEFAULT));
                }
                nm.notify("jpush", id, new NotificationCompat.Builder(context, "jpush")
                        .setSmallIcon(android.R.drawable.stat_notify_chat)
                        .setContentText(push.optString("alert"))
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build());
            }
        });
    }
}
