package com.weibo.freshcity.ui.activity;

/** Result of a WeiboPublisher post, delivered on the main thread. */
interface PublishWeiboCallback {
    /** oauthToken is the token the post was made with, weiboPostId the new status's mid. */
    void onPublishSuccess(String oauthToken, String weiboPostId);

    void onPublishFailed();
}
