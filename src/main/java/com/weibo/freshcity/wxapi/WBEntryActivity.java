/*
 * Receives the Weibo share callback. On creation and on each new intent, the current intent goes
 * to the shared TextLengthUtils instance with this activity as the response receiver. onResponse
 * then turns the error code into an event-bus post or a toast before closing the screen.
 */
package com.weibo.freshcity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.user.TextLengthUtils;

public class WBEntryActivity extends Activity implements IWeiboHandler.Response {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() in handleIntent would still return the intent that first
        // created the activity.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        TextLengthUtils.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        handleResponse(baseResponse);
        // Closes after every response, so the activity lives for a single callback.
        finish();
    }

    private void handleResponse(BaseResponse baseResp) {
        int resId;
        switch (baseResp.errCode) {
            case 0:
                EventBusHelper.post(new IntTextHolder(1, 100));
                return;
            case 1:
                resId = R.string.share_cancel;
                break;
            default:
                resId = R.string.share_failed;
        }
        UiUtils.showToast(resId);
    }
}
