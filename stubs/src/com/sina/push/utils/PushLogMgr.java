// Stand-in for the Sina push SDK's PushLogMgr: the push client's event log, written to logcat.
package com.sina.push.utils;

public class PushLogMgr {

    public void writeLog(String... fields) {
        LogUtil.info("push log: " + SinaPushUtil.getFormatStrings(fields));
    }

    public void writeLogHB(String message) {
        LogUtil.info("push heartbeat: " + message);
    }
}
