/*
 * Reports whether the active network is connected, and whether it is Wi-Fi or mobile data, from
 * one NetworkInfo lookup per call. Every failure along the way (a null context, no
 * ConnectivityManager, a missing permission) yields null, and each check reads null as not
 * connected. Nothing is cached, so each call queries the system again.
 */
package com.gh.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection state of the active network.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The service is taken from the application context, so any kind of Context passed in
        // behaves the same.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            return manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state is unknown; it is treated as no network.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whether any network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Whether the active connection is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Other transports, such as Ethernet, are neither Wi-Fi nor mobile, so both type checks
        // return false there while isNetworkConnected returns true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether the active connection is mobile data.
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
