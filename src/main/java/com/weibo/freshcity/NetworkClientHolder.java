/*
 * Lazily creates one NetworkClient with a timeout of 30 and hands it out through a static holder.
 */
package com.weibo.freshcity;

import android.content.Context;

import com.weibo.network.NetworkClient;

public class NetworkClientHolder {
    private static NetworkClientHolder instance;

    public static NetworkClientHolder getInstance() {
        // The holder is built from FreshCityApplication.instance, so the first call must come
        // after Application.onCreate has set it.
        if (instance == null) {
            instance = new NetworkClientHolder(FreshCityApplication.instance);
        }
        return instance;
    }

    private NetworkClient client;

    private NetworkClientHolder(Context context) {
        client = new NetworkClient.Builder(context)
                .setTimeout(30)
                .build();
    }

    public NetworkClient getClient() {
        return client;
    }
}
