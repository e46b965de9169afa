// Stand-in for the Sina Weibo SDK's IWeiboHandler: receives the result of a Weibo share.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
