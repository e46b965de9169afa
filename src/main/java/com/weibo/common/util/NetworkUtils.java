/*
 * Static checks of the device's active network through ConnectivityManager, plus the JVM's HTTP
 * proxy properties. isConnected, isNetworkConnected and isWifi are aliases of the two base checks.
 */
package com.weibo.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks on the active network.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so each network
        // check then returns false.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    /**
     * A mobile connection through a carrier WAP access point (its APN name holds "wap").
     */
    public static boolean isWapNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Extra info is read only for a mobile network, and it is lowercased, so an access point
        // named "MyWAP" also matches.
        String extra = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE ? info.getExtraInfo() : null;
        return extra != null && extra.toLowerCase().contains("wap");
    }

    /**
     * The system HTTP proxy as {host, port}; port is "-1" when none is set.
     */
    public static String[] getProxyInfo(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // The port is reported only together with a host: a host without a port, or no host at
        // all, gives "-1", and the host slot may be null.
        return new String[]{host, host != null && port != null ? port : "-1"};
    }
}
