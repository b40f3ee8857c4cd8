/*
 * Starts PubNubService on any broadcast this receiver gets, as a foreground service when
 * isUpOreo() is true.
 */
package com.jaldedex.childfolio.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lll.commonlibrary.util.AppVersionUtils;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, PubNubService.class);
        // A service started this way must call startForeground promptly; PubNubService does so in
        // onCreate under the same check.
        if (AppVersionUtils.isUpOreo()) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}
