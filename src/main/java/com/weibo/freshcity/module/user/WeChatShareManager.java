/*
 * Registers two WeChat API handles, each under its own app id, and sends share requests to chats
 * or to the timeline. All sharing, install checks and intent handling go through wxApi; wxAltApi
 * is only handed out by its getter. Each share builds a WXMediaMessage around a web page or a
 * local image, tags it with a timestamped transaction and picks the scene.
 */
package com.weibo.freshcity.module.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.module.util.ImageUtil;

public class WeChatShareManager {

    private static WeChatShareManager instance;

    private IWXAPI wxApi;
    private IWXAPI wxAltApi;

    /**
     * Both handles are created and registered once, when the singleton is first built.
     */
    private WeChatShareManager() {
        wxApi = WXAPIFactory.createWXAPI(FreshCityApplication.instance, "YOUR_WECHAT_APP_ID");
        wxAltApi = WXAPIFactory.createWXAPI(FreshCityApplication.instance, "YOUR_WECHAT_ALT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxAltApi.registerApp("YOUR_WECHAT_ALT_APP_ID");
    }

    public static synchronized WeChatShareManager getInstance() {
        if (instance == null) {
            instance = new WeChatShareManager();
        }
        return instance;
    }

    public boolean isWeChatInstalled() {
        return wxApi.isWXAppInstalled();
    }

    public boolean isTimelineSupported() {
        // The timeline counts as supported only when the installed app reports an API level at
        // least this threshold.
        return wxApi.getWXAppSupportAPI() >= 553779201;
    }

    /**
     * Incoming intents are decoded only with the main handle, never with wxAltApi.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        wxApi.handleIntent(intent, handler);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public IWXAPI getWxAltApi() {
        return wxAltApi;
    }

    public void shareWebpageToFriend(String title, String description, String url, Bitmap thumbBmp) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = description;
        msg.mediaObject = webpage;
        if (thumbBmp != null) {
            // A null bitmap leaves the message without a thumbnail.
            msg.thumbData = ImageUtil.bitmapToBytes(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "type_friend" plus the current milliseconds.
        req.transaction = buildTransaction("type_friend");
        req.message = msg;
        // WXSceneSession sends to a chat; the timeline methods below use WXSceneTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * The image is referenced by file path; thumb bytes, if any, are used unchanged.
     */
    public void shareImageToFriend(String imagePath, byte[] thumb) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(imagePath);
        WXMediaMessage msg = new WXMediaMessage();
        if (thumb != null) {
            msg.thumbData = thumb;
        }
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("type_friend");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    public void shareWebpageToTimeline(String title, String description, String url, Bitmap thumbBmp) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = description;
        msg.mediaObject = webpage;
        if (thumbBmp != null) {
            msg.thumbData = ImageUtil.bitmapToBytes(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("type_timeline");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Same as shareImageToFriend but tagged "type_timeline" and sent to the timeline scene.
     */
    public void shareImageToTimeline(String imagePath, byte[] thumb) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(imagePath);
        WXMediaMessage msg = new WXMediaMessage();
        if (thumb != null) {
            msg.thumbData = thumb;
        }
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("type_timeline");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * With type "type_friend" at time 1000 this gives "type_friend1000"; an empty or null type
     * gives "1000".
     */
    private String buildTransaction(String type) {
        return (TextUtils.isEmpty(type)) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
