/*
 * Receives WeChat payment callbacks. Intents go to the shared WeChatShareManager with this
 * activity as handler, requests are ignored, and only responses whose type is 5 are posted
 * unchanged on the event bus. The activity finishes after each callback.
 */
package com.weibo.freshcity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.user.WeChatShareManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in handleIntent pointing at the newest intent.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        WeChatShareManager.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // pay response
        if (baseResp.getType() == 5) {
            EventBusHelper.post(baseResp);
        }
        finish();
    }
}
