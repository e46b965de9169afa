/*
 * Runs the long-lived socket push channel inside the push service. init registers a
 * notification-delete receiver, two alarm receivers, a guard alarm and a screen-on receiver, then
 * creates a PushTaskManager and starts the socket push; close stops the push, unregisters the
 * receivers and cancels all alarms. In between, operate receives Commands, drops any whose channel
 * code is not 0, and sends each command code to a handler that mostly forwards to the
 * PushTaskManager. A nanoTime anchor set in init lets close and connection checks log how long the
 * channel has run. onTriggerHB reschedules the heartbeat alarm from the socket task's last-active
 * time and interval.
 */
package com.sina.push.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.sina.push.connection.PushTaskManager;
import com.sina.push.message.BusinessMessage;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.DeleteFeedBackMessage;
import com.sina.push.message.UploadMessage;
import com.sina.push.model.Command;
import com.sina.push.net.http.NetworkState;
import com.sina.push.receiver.ScreenMonitorReceiver;
import com.sina.push.service.PushAlarmManager;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogMgr;
import com.sina.push.utils.SinaPushUtil;

public class MPSChannel implements Channel {
    /**
     * Command codes matched in operate; any code not handled there goes to the default branch.
     */
    public static final int     CMD_TRIGGER_HB            = 600;
    public static final int     CMD_START_HTTP_PUSH       = 601;
    public static final int     CMD_REFRESH_CONNECTION    = 602;
    public static final int     CMD_SWITCH_USER           = 603;
    public static final int     CMD_SET_NORMAL_LOGGABLE   = 604;
    public static final int     CMD_SCREEN_ON             = 605;
    public static final int     CMD_UPLOAD_CLICK_ACTION   = 606;
    public static final int     CMD_CHANGE_PROXY_ACTION   = 607;
    public static final int     CMD_SEND_UPLOAD_DATA      = 608;
    public static final int     CMD_CHANNEL_CONNECTED     = 610;

    public static final int     CMD_CHANNEL_STATE         = 611;
    public static final int     CMD_CHANNEL_HB            = 612;
    public static final int     CMD_SEND_BUSINESS_DATA    = 613;

    /**
     * System.nanoTime() taken in init; duration logs divide the difference by 1,000,000 to get
     * milliseconds.
     */
    private long anchor;
    private PushTaskManager       mPushTaskManager          = null;
    private SinaPushService       mService;
    private PushAlarmManager      mAlarmManager;
    private PreferenceUtil        mPref;
    private PushLogMgr            mLogMgr;
    private NotifyDeleteReceiver  mNotifyDeleteReceiver;
    private BroadcastReceiver     mScreenMonitorReceiver;
    /**
     * These flags make close unregister each receiver only once, because Android throws
     * IllegalArgumentException when a receiver that is not registered is unregistered.
     */
    private boolean               isDeleteRegister          = false;
    private boolean               isScreenRegister          = false;

    /**
     * Volatile because DebugThread reads it on its own thread; it is only written when
     * LogUtil.DEBUGB is set.
     */
    private volatile boolean      isClose                   = false;

    /**
     * Each prefix gets the app id appended, so actions and extra keys are scoped to one app.
     */
    public static final String    KEY_NOTIFICATION_FROM_SINA_MPS_PREFIX      = "key.notification.from.sina.mps.";
    public static final String    KEY_NOTIFICATION_DATA_FROM_SINA_MPS_PREFIX = "key.notification.data.from.sina.mps.";
    public static final String    HEART_BEAT_ACTION_PREFIX                   = "com.sina.heartbeat.action.";

    public static final String PUSHTASK_ISRUNING_ACTION_PREFIX = "com.sina.pushtask.isruning.action.";
    
    public static final String    NOTIFICATION_DELETE_ACTION_PREFIX          = "com.sina.notification.delete.action.";
    public static final String    HTTPPUSHTASK_ACTION_PREFIX                 = "com.sina.httppushtask.action.";

    /**
     * The context must be a SinaPushService or the cast throws ClassCastException; its preference,
     * log and alarm helpers are cached for the channel's lifetime.
     */
    MPSChannel(Context context){
        mService = (SinaPushService) context;
        mPref = mService.getPreferenceUtil();
        mLogMgr = mService.getPushLogMgr();
        mAlarmManager = mService.getPushAlarmManager();
    }

    @Override
    public void init() {
        LogUtil.info("初始化MPS通道...");
        if (LogUtil.DEBUGB) {
            isClose = false;
        }
        // Resets the duration anchor, so a re-init starts a new session count.
        anchor = System.nanoTime();
        //接收通知删除广播
        mNotifyDeleteReceiver = new NotifyDeleteReceiver();
        IntentFilter filter = new IntentFilter();
        // NotifyDeleteReceiver rebuilds this same string and ignores any other action.
        String deleteAction = NOTIFICATION_DELETE_ACTION_PREFIX + mPref.getAppid();
        filter.addAction(deleteAction);
        mService.registerReceiver(mNotifyDeleteReceiver, filter);
        isDeleteRegister = true;

        // 初始化心跳中转站广播接收者
        mAlarmManager.registerAlarmReceiver(HEART_BEAT_ACTION_PREFIX+mPref.getAppid());

        // 初始化数据通道苏醒中转站广播接收者
        mAlarmManager.registerAlarmReceiver(PUSHTASK_ISRUNING_ACTION_PREFIX+mPref.getAppid());

        //创建守护alarm
        long delay = 600000L;
        // Guard alarm of type 5 repeats every 600000 ms (10 minutes); its first firing is 10
        // minutes from now on the elapsed-realtime clock, which keeps counting during deep sleep.
        long initSocketTime = SystemClock.elapsedRealtime() + delay;
        mAlarmManager.registerAlarm(5, delay,
                        initSocketTime);
        // 初始化PushTask
        // 初始化SocketPushTask
        this.mPushTaskManager = new PushTaskManager(this.mService);
        // Log code 4 records channel start with the app id and channel id.
        mLogMgr.writeLog(String.valueOf(4), mPref.getAppid(),mPref.getChannelId());
        LogUtil.info("MPS通道缓存Gdid值:" + mPref.getGdid());
        // ACTION_SCREEN_ON is only delivered to receivers registered at runtime, which is why it
        // is registered here and not in a manifest.
        mScreenMonitorReceiver = new ScreenMonitorReceiver();
        mService.registerReceiver(mScreenMonitorReceiver,
                        new IntentFilter(Intent.ACTION_SCREEN_ON));
        isScreenRegister = true;
        // 启动长连接
            this.mPushTaskManager.startSocketPush();
        
    }

    @Override
    public void close() {
        // Setting the manager to null makes the handlers that null-check it do nothing after
        // close.
        if (mPushTaskManager != null) {
            mPushTaskManager.stopSocketPush();
            mPushTaskManager = null;
        }
        if (mNotifyDeleteReceiver != null && isDeleteRegister) {
            isDeleteRegister = false;
            mService.unregisterReceiver(mNotifyDeleteReceiver);
        }
        if(mAlarmManager!=null){
            // Cancels every alarm, including the heartbeat alarm of type 2 and the guard alarm of
            // type 5 set in init.
            mAlarmManager.cancleAllAlarm();
        }
        if (mScreenMonitorReceiver != null && isScreenRegister) {
            isScreenRegister = false;
            mService.unregisterReceiver(mScreenMonitorReceiver);
        }
        // Example: a 90-second session gives 90000 ms and is written with log code 19; sessions of
        // one second or less, or of an hour or more, are not logged.
        long duration = (System.nanoTime()-anchor) / 1000000;
        if (duration > 1000 && duration < 3600 * 1000) {
            LogUtil.info("MPS quit, duration= " + duration + "ms");
            mLogMgr.writeLog(String.valueOf(19), String.valueOf(duration));
        }
        if(LogUtil.DEBUGB){
            isClose = true;
        }
    }

    @Override
    public void operate(Command command) {

        // 先比较当前的Command来自于哪一个Channel，只处理来自于当前Channel的Command
        if (command != null && isCommandValid(command.getChannelCode())) {
            int cmdCode = command.getCmdCode();
            LogUtil.debug("mpschannel.operate:cmdCode="+cmdCode);
            switch (cmdCode) {
                case MPSChannel.CMD_TRIGGER_HB:
                    onTriggerHB();
                    break;

                case MPSChannel.CMD_START_HTTP_PUSH:
                    // HTTP push is not supported; the command only logs.
                    LogUtil.info("短连接暂不支持");
                    break;

                case MPSChannel.CMD_REFRESH_CONNECTION:
                    // Refresh and screen-on check the socket without pinging or restarting, while
                    // CMD_CHANNEL_CONNECTED passes true for both.
                    checkAndDebugSocketState(false, false);
                    break;
                case MPSChannel.CMD_SWITCH_USER:
                    onSwitchUser(command);
                    break;
                case MPSChannel.CMD_SET_NORMAL_LOGGABLE:
                    setupLogValue(command);
                    break;
                case MPSChannel.CMD_SCREEN_ON:
                    checkAndDebugSocketState(false, false);
                    break;
                case MPSChannel.CMD_CHANNEL_CONNECTED:
                    LogUtil.info("MPSChannel CMD_CHANNEL_CONNECTED!");
                    checkAndDebugSocketState(true, true);
                    break;
                case MPSChannel.CMD_UPLOAD_CLICK_ACTION:
                    sendClickAction(command.getParam());
                    break;
                case MPSChannel.CMD_CHANGE_PROXY_ACTION:
                    triggerProxyAction(command);
                    break;
                case MPSChannel.CMD_SEND_UPLOAD_DATA:
                    uploadWesync(command);
                    break;
                case CMD_CHANNEL_STATE:
                    LogUtil.info("MPSChannel CMD_CHANNEL_STATE!");
                    checkChannelState(command);
                    break;
                case CMD_CHANNEL_HB:
                    LogUtil.info("MPSChannel CMD_CHANNEL_HB");
                    setHBThreadFlag(command);
                    break;
                case CMD_SEND_BUSINESS_DATA:
                    LogUtil.info("MPSChannel CMD_SEND_BUSINESS_DATA");
                    uploadBusinessData(command);
                    break;
                default:
                    // Unknown codes check the socket with a ping but no restart, and only when the
                    // network status is known.
                    if (PreferenceUtil.getInstance(mService).getNetStatus() != NetworkState.NetStatus.UNKNOW) {
                        checkAndDebugSocketState(true, false);
                    }
                    break;
            }
        }
    }
    private void uploadBusinessData(Command command) {
        // The command's extra must be a BusinessMessage, or the cast throws ClassCastException.
        BusinessMessage message = (BusinessMessage) command.getExtra();
        mPushTaskManager.sendUploadBusinessData(message);
    }
    private void setHBThreadFlag(Command command) {
        try {
            // parseBoolean does not throw; null or any text other than a case-insensitive "true"
            // gives false.
            boolean hbFlag = Boolean.parseBoolean(command.getParam());
            if(mPushTaskManager != null) {
                mPushTaskManager.setHbTreadFlag(hbFlag);
            }
        } catch (Exception e) {
        }
        
    }

    /**
     * Answers by writing into the command itself: "1" when the connection state is 1, otherwise
     * "0". If the manager is null the param is left unchanged, and the caller reads it after
     * operate returns.
     */
    private void checkChannelState(Command command) {
        if(mPushTaskManager != null) {
            if (mPushTaskManager.getSocketConnectionState() == 1) {//当前socket是否链接
               command.setParam("1"); 
            } else {
                command.setParam("0"); 
            }
        }
    }

    private void uploadWesync(Command command) {
        // The extra must be an UploadMessage.
        UploadMessage uploadData = (UploadMessage) command.getExtra();
        mPushTaskManager.sendUploadData(uploadData);
        LogUtil.info("Wesync上传数据:" + uploadData);
    }

    private void triggerProxyAction(Command command) {
        LogUtil.info("MPSChannel CMD_CHANGE_PROXY_ACTION");
        String proxyMark = command.getParam();
        // Only the exact string "1" restarts through the proxy; null or any other value restarts
        // without it.
        if ("1".equals(proxyMark)) {
            mPushTaskManager.restartSocketPushByProxy(true);
        }else {
            mPushTaskManager.restartSocketPushByProxy(false);
        }
    }

    private void checkAndDebugSocketState(boolean sendPing, boolean restart) {
        if (mPushTaskManager != null) {
            mPushTaskManager.checkSocketPush(sendPing, restart);
        }
        // 添加log
        long duration = (System.nanoTime() - anchor) / 1000000;
        if (duration > 1000 && duration < 3600 * 1000) {
            LogUtil.info("MPS running, duration= " + duration + "ms");
            mLogMgr.writeLog(String.valueOf(19), String.valueOf(duration));
        }
    }

    /**
     * 设置信息日志是否写文件
     */
    private void setupLogValue(Command command) {
        try {
            // parseBoolean cannot throw here, so the catch has no effect on the stored flag.
            boolean isNormalLoggable = Boolean.parseBoolean(command.getParam());
            mPref.setNormalLoggableFlag(isNormalLoggable);
        } catch (Exception e) {
        }
    }

    private void onSwitchUser(Command command) {
        // 获取COMMAND属性
        String[] cmdParams = command.getParams();
        LogUtil.debug("mpschannel.operate:cmdParams="+SinaPushUtil.getFormatStrings(cmdParams));
        // 更新业务属性
        if (cmdParams != null && cmdParams.length == 2) {
            mPref.setGsid(cmdParams[0]);
            mPref.setUid(cmdParams[1]);
        }
        if (this.mPushTaskManager != null) {
            this.mPushTaskManager.restartSocketPush();
        }
    }

    /**
     * 通知当前业务Activity点击用户已读操作
     * msgId消息ID
     */
    private void sendClickAction(String msgId) {
        // Seconds since the epoch, cut to int to fit the feedback message.
        int reportTime = (int) (System.currentTimeMillis() / 1000);
        ClickFeedBackMessage feedbackMessage = new ClickFeedBackMessage(msgId,mPref.getAid(), reportTime);
        mPushTaskManager.sendClickFeedBack(feedbackMessage);
        LogUtil.info("已经发送点击反馈");
    }

    /**
     * 判断命令是否有效
     */
    private boolean isCommandValid(int cmdChannelCode) {
        LogUtil.debug("mpschannel.operate:cmdChannelCode="+cmdChannelCode);
        // This channel only accepts channel code 0.
        if (0 != cmdChannelCode) {
            LogUtil.error("cmdChannelCode invalid, current channel= 0");
            return false;
        }
        return true;
    }

    private void onTriggerHB() {
        if (mPushTaskManager == null) {
            return;
        }
        // The interval and the last-active time are both in milliseconds on the elapsed-realtime
        // clock, so they are compared with SystemClock.elapsedRealtime().
        long heartBeatActiveInteval = mPushTaskManager.getSocketPushTask().getHeartBeatActiveInteval();
        LogUtil.info("Alarm HB: interval " + heartBeatActiveInteval);
        long lastSocketActiveTime_elapsed = mPushTaskManager.getSocketPushTask().getLastSocketActiveTime();
        LogUtil.info("Alarm HB: lastActive " + lastSocketActiveTime_elapsed);
        LogUtil.info("Alarm HB: current1 " + SystemClock.elapsedRealtime());
        LogUtil.info("Alarm HB: current2 " + System.currentTimeMillis());
        long curElapsedRealTime = SystemClock.elapsedRealtime();
        LogUtil.info("Alarm HB: curElapsedRealTime " + curElapsedRealTime);
        LogUtil.info("current-lastActive= " + (curElapsedRealTime - lastSocketActiveTime_elapsed) + "ms");
        // Example: last active 100000, interval 270000. At now 400000, 370000 <= 400000, so a
        // heartbeat is sent. At now 300000 the alarm is moved to 370000 and the log says "delayed
        // 70000ms".
        if (lastSocketActiveTime_elapsed + heartBeatActiveInteval <= curElapsedRealTime) {
            if (mPushTaskManager != null) {
                LogUtil.info("Alarm HB: sent!");
                mPushTaskManager.sendHeartBeat();
                mLogMgr.writeLogHB("Alarm HB: sent!");
                // 解决闹铃重复注册问题
                mAlarmManager.cancleAlarm(2);
                if (!mAlarmManager.containAlarm(2)) {
                    long heartbeatInitTime = SystemClock.elapsedRealtime() + heartBeatActiveInteval;
                    mAlarmManager.registerAlarm(2, heartBeatActiveInteval,
                            heartbeatInitTime);
                    LogUtil.info("no ALARM_TYPE_HEARTBEAT, add it! heartBeatActiveInteval:"+heartBeatActiveInteval);
                }
            }
        } else {
            // No heartbeat is needed yet, so the alarm is set to fire exactly one interval after
            // the last socket activity.
            mAlarmManager.cancleAlarm(2);
            long nextTime = lastSocketActiveTime_elapsed + heartBeatActiveInteval;
            mAlarmManager.registerAlarm(2, heartBeatActiveInteval,
                    nextTime);
            // 添加log
            mLogMgr.writeLogHB(
                    "Alarm HB: delayed " + (nextTime - curElapsedRealTime) + "ms");
            LogUtil.info("Alarm HB: delayed " + (nextTime - curElapsedRealTime) + "ms");
        }
        // 添加持续在线log
        long anchor = mPushTaskManager.getSocketPushTask().getDataStateAnchor();
        long now = System.nanoTime();
        long duration = (now - anchor) / 1000000;
        // Online time between 269 seconds and one hour is logged with code 15 and the network
        // status. The anchor is then reset, so the next report counts from now.
        if (duration > 269000L && duration < 3600 * 1000) {
            LogUtil.debug("socket keep online, duration= " + duration + "ms");
            mLogMgr.writeLog(String.valueOf(15),
                            PreferenceUtil.getInstance(mService).getNetStatus().toString(),
                            String.valueOf(duration));
            mPushTaskManager.getSocketPushTask().setDataStateAnchor(now);
        }
    }

    /**
     * Registered in init for the app-scoped delete action; it reports a dismissed notification to
     * the server.
     */
    private class NotifyDeleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                LogUtil.info("NotifyDeleteReceiver onReceive , action: "+ intent.getAction());
                String action = intent.getAction();
                String deleteAction = NOTIFICATION_DELETE_ACTION_PREFIX
                                + mPref.getAppid();

                if (deleteAction.equals(action)) {
                    LogUtil.debug("onReceive deleteAction:"+deleteAction);
                    // The message id comes from an extra whose key is the data prefix plus the app
                    // id; it may be null if the sender left it out.
                    String msgID = intent.getStringExtra(KEY_NOTIFICATION_DATA_FROM_SINA_MPS_PREFIX+mPref.getAppid());
                    LogUtil.info("NotifyDeleteReceiver onReceive ,msgID: "+ msgID);
                    int reportTime = (int) (System.currentTimeMillis() / 1000);
                    DeleteFeedBackMessage feedbackMessage = new DeleteFeedBackMessage(
                                    msgID, mPref.getAid(), reportTime);
                    mPushTaskManager.sendDeleteFeedBack(feedbackMessage);
                    // Marking the socket as just used makes the next onTriggerHB put off its
                    // heartbeat by a full interval.
                    mPushTaskManager.getSocketPushTask()
                                    .setLastSocketActiveTime(SystemClock.elapsedRealtime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Every 5 seconds it asks the manager to fall back to HTTP push if the socket is not working.
     * It exits only once isClose is true, which close sets only under LogUtil.DEBUGB.
     */
    private class DebugThread extends Thread {

        @Override
        public void run() {
            while (true) {
                try {
                    if (mPushTaskManager != null) {
                        mPushTaskManager.startHttpPushIfSocketIsNotWork();
                    }
                    // The flag is checked after the call, so one more fallback check can run after
                    // close.
                    if(isClose){
                        break;
                    }
                    sleep(1000 * 5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
