// Stand-in for the Sina push SDK's DeleteFeedBackMessage: feedback on a pushed message (message id, aid, time in seconds).
package com.sina.push.message;

public class DeleteFeedBackMessage {
    public final String msgId;
    public final String aid;
    public final int time;

    public DeleteFeedBackMessage(String msgId, String aid, int time) {
        this.msgId = msgId;
        this.aid = aid;
        this.time = time;
    }
}
