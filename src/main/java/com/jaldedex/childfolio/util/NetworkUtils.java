/*
 * Answers connectivity questions from the active NetworkInfo of the ConnectivityManager. Wi-Fi
 * status comes from WifiManager.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * The device's network: connected at all, on Wi-Fi, or on mobile data.
 */
public class NetworkUtils {

    /**
     * Null when the service is unavailable or there is no active network. Every caller treats null
     * as not connected.
     */
    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Connected through mobile data (4G and the like). */
    public static boolean isMobileData(Context context) {
        NetworkInfo info = active(context);
        // Requires an actual connection, not just an active network of mobile type.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, connected or not. The application context is
     * used to get WifiManager.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }
}
