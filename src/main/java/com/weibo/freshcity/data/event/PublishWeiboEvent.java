/*
 * Reports a boolean result, optionally with a user id and token. The one-argument constructor
 * leaves both strings null, and the three-argument one takes uid before token.
 */
package com.weibo.freshcity.data.event;

public class PublishWeiboEvent {

    public boolean mResult;
    public String mToken;
    public String mUid;

    public PublishWeiboEvent(boolean result) {
        this.mResult = result;
    }

    public PublishWeiboEvent(boolean result, String uid, String token) {
        this.mResult = result;
        this.mUid = uid;
        this.mToken = token;
    }
}
