// Stand-in for the Sina push SDK's socket push task: heartbeat interval and activity times of the push connection.
package com.sina.push.connection;

public class SocketPushTask {
    private long lastSocketActiveTime;
    private long dataStateAnchor = System.nanoTime();

    public long getHeartBeatActiveInteval() {
        return 240000L;
    }

    public long getLastSocketActiveTime() {
        return lastSocketActiveTime;
    }

    public void setLastSocketActiveTime(long time) {
        lastSocketActiveTime = time;
    }

    public long getDataStateAnchor() {
        return dataStateAnchor;
    }

    public void setDataStateAnchor(long anchor) {
        dataStateAnchor = anchor;
    }
}
