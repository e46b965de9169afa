// Stand-in for the maker's com.weibo.network video cache client: the real one serves media
// through a local caching proxy; this one caches nothing and hands back the source URL.
package com.weibo.network;

import android.content.Context;

public class NetworkClient {
    private final int timeout;

    private NetworkClient(Builder builder) {
        timeout = builder.timeout;
    }

    /**
     * The URL the player should open for the given source; here the source itself.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {
        private int timeout;

        public Builder(Context context) {
        }

        public Builder setTimeout(int seconds) {
            timeout = seconds;
            return this;
        }

        public NetworkClient build() {
            return new NetworkClient(this);
        }
    }
}
