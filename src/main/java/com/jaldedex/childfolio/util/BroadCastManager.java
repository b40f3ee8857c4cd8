/*
 * A single, eagerly built instance that forwards register, unregister and send calls to the
 * support LocalBroadcastManager of the given context. Broadcasts stay inside the app process. A
 * receiver must be unregistered with the same object that was registered.
 */
package com.jaldedex.childfolio.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Broadcasts within the app (a recorder's result to the page that asked for it), through the
 * support library's LocalBroadcastManager.
 */
public class BroadCastManager {
    /**
     * Created when the class loads, so getInstance needs no locking or null check.
     */
    private static final BroadCastManager instance = new BroadCastManager();

    public static BroadCastManager getInstance() {
        return instance;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public void sendBroadCast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
