/*
 * Receives WeChat callbacks for this app. Each intent, at creation or when a new one arrives, goes
 * to the shared WeChatShareManager with this activity as the event handler. Requests that show a
 * message from WeChat may open the app on a link carried in the message. Responses are either
 * posted on the event bus for login code or turned into share results. The shared
 * LoginHelper.isLoggingIn flag decides whether a send-message response counts as part of login or
 * as a share, and every callback ends by finishing the activity.
 */
package com.weibo.freshcity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.user.WeChatShareManager;
import com.weibo.freshcity.ui.activity.MainActivity;

/**
 * 微信入口类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed so that getIntent() in handleIntent returns the new intent rather than the one
        // that started the activity.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        WeChatShareManager.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            // show message from WeChat
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                openAppMessage((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
        // Finishes for every request type, including ones that open nothing.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            // auth response
            case ConstantsAPI.COMMAND_SENDAUTH:
                EventBusHelper.post(resp);
                break;
            // send message response
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                // While login is in progress, a send-message reply is copied into a SendAuth.Resp.
                // It is then posted under the same type as the COMMAND_SENDAUTH branch above and
                // reaches the same subscribers.
                if (LoginHelper.isLoggingIn) {
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.errCode = resp.errCode;
                    authResp.errStr = resp.errStr;
                    authResp.transaction = resp.transaction;
                    authResp.openId = resp.openId;
                    EventBusHelper.post(authResp);
                } else {
                    showShareResult(resp);
                }
                break;
            default:
                break;
        }
        finish();
    }

    private void openAppMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage msg = req.message;
        WXMediaMessage.IMediaObject wxMediaObj = msg.mediaObject;
        if (wxMediaObj instanceof WXAppExtendObject) {
            WXAppExtendObject wxAppExtendObject = (WXAppExtendObject) wxMediaObj;
            String extInfo = wxAppExtendObject.extInfo;
            // Only extInfo beginning with freshcity is opened. MainActivity is started first, so
            // the view intent built from the same string opens on top of it.
            if (!TextUtils.isEmpty(extInfo) && extInfo.startsWith("freshcity")) {
                startActivity(new Intent(this, MainActivity.class));
                Uri uri = Uri.parse(extInfo);
                Intent newIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(newIntent);
            }
        }
    }

    private void showShareResult(BaseResp baseResp) {
        int resId;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The transaction prefix chooses the event: type_friend posts holder 2,
                // type_timeline posts holder 3, and any other prefix posts nothing. Success never
                // shows a toast.
                if (baseResp.transaction.startsWith("type_friend")) {
                    EventBusHelper.post(new IntTextHolder(2, 100));
                } else if (baseResp.transaction.startsWith("type_timeline")) {
                    EventBusHelper.post(new IntTextHolder(3, 100));
                }
                return;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resId = R.string.share_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resId = R.string.share_deny;
                break;
            default:
                resId = R.string.share_failed;
        }
        UiUtils.showToast(resId);
    }
}
