// Stand-in for the Sina push SDK's PushTaskManager: the Sina push server is not reachable, so the socket never connects and sends are dropped.
package com.sina.push.connection;

import com.sina.push.message.BusinessMessage;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.DeleteFeedBackMessage;
import com.sina.push.message.UploadMessage;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.LogUtil;

public class PushTaskManager {
    private final SocketPushTask socketPushTask = new SocketPushTask();

    public PushTaskManager(SinaPushService service) {
    }

    public void startSocketPush() {
        LogUtil.info("push server not available, socket not started");
    }

    public void stopSocketPush() {
    }

    public void restartSocketPush() {
        startSocketPush();
    }

    public void restartSocketPushByProxy(boolean useProxy) {
        startSocketPush();
    }

    public void checkSocketPush(boolean sendPing, boolean restart) {
    }

    /** 1 when connected; always 0 here. */
    public int getSocketConnectionState() {
        return 0;
    }

    public SocketPushTask getSocketPushTask() {
        return socketPushTask;
    }

    public void sendHeartBeat() {
    }

    public void sendClickFeedBack(ClickFeedBackMessage message) {
    }

    public void sendDeleteFeedBack(DeleteFeedBackMessage message) {
    }

    public void sendUploadData(UploadMessage message) {
    }

    public void sendUploadBusinessData(BusinessMessage message) {
    }

    public void setHbTreadFlag(boolean flag) {
    }

    public void startHttpPushIfSocketIsNotWork() {
    }
}
