// Stand-in for the Sina push SDK's NetworkState: network kinds the push client tells apart.
package com.sina.push.net.http;

public class NetworkState {
    public enum NetStatus { UNKNOW, NONE, WIFI, MOBILE }
}
