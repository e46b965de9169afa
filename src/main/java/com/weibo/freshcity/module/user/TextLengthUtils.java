package com.weibo.freshcity.module.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.PublishWeiboResult;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.module.json.GsonUtil;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Weibo helper: Weibo's text length (an ASCII character counts half), the Weibo client (profile
 * pages, share), its share callback, and posting a status for the bound Weibo account.
 */
public class TextLengthUtils {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final TextLengthUtils INSTANCE = new TextLengthUtils();

    public interface PublishCallback {
        void onSuccess(String subsourceToken, String weiboUid, PublishWeiboResult publishWeiboResult);

        void onFail();
    }

    public static TextLengthUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Length as Weibo counts it: an ASCII character is half, any other one, rounded up.
     */
    public static int getLength(String text) {
        if (text == null) {
            return 0;
        }
        int halves = 0;
        for (int i = 0; i < text.length(); i++) {
            halves += text.charAt(i) < 128 ? 1 : 2;
        }
        return (halves + 1) / 2;
    }

    /**
     * The longest head of text whose length is at most maxLength.
     */
    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength <= 0) {
            return "";
        }
        int end = text.length();
        while (end > 0 && getLength(text.substring(0, end)) > maxLength) {
            end--;
        }
        return text.substring(0, end);
    }

    public boolean isInstalled() {
        try {
            FreshCityApplication.instance.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isApiSupported() {
        return isInstalled();
    }

    /**
     * Opens the user's page in the Weibo client, or on the web without it.
     */
    public void openUserPage(Context context, String uid) {
        Uri uri = Uri.parse(isInstalled() ? "sinaweibo://userinfo?uid=" + uid : "https://weibo.com/u/" + uid);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands the share to the Weibo client; its result comes back to WBEntryActivity.
     */
    public void shareWithSdk(Activity activity, ShareModel shareModel) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WEIBO_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareModel.text);
        activity.startActivity(intent);
    }

    /**
     * Reads the share result the Weibo client sent back (errCode 0 ok, 1 cancelled, 2 failed).
     */
    public void handleIntent(Intent intent, IWeiboHandler.Response response) {
        if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
            return;
        }
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
        baseResponse.errMsg = intent.getStringExtra("_weibo_resp_errstr");
        response.onResponse(baseResponse);
    }

    /**
     * Posts the status with the uploaded pictures (pids) and place for the bound Weibo account,
     * in the background; the callback runs on the main thread.
     */
    public static void publishToWeibo(String content, ArrayList<String> pids, double lat, double lon,
                                      String poi, String name, PublishCallback callback) {
        String token = null;
        String uid = null;
        WeiboUserInfo weiboUser = LoginManager.getInstance().getBindWeiboUser();
        UserInfo user = LoginManager.getInstance().getUser();
        if (weiboUser != null) {
            token = weiboUser.getAccessToken();
            uid = weiboUser.getUid();
        } else if (user != null && user.credentials != null) {
            for (UserInfo.Credential credential : user.credentials) {
                if (UserInfo.TYPE_WEIBO == credential.type) {
                    token = credential.token;
                    uid = credential.ident;
                }
            }
        }
        FormBody.Builder form = new FormBody.Builder()
                .add("access_token", token == null ? "" : token)
                .add("status", content)
                .add("pic_id", pids == null ? "" : TextUtils.join(",", pids))
                .add("lat", String.valueOf(lat))
                .add("long", String.valueOf(lon));
        if (poi != null) {
            form.add("poiid", poi);
        }
        if (name != null) {
            form.add("poi_name", name);
        }
        final Request request = new Request.Builder()
                .url(ApiUrls.host("weibo/2/statuses/upload_url_text.json", "https://api.weibo.com/2/statuses/upload_url_text.json")).post(form.build()).build();
        final String weiboToken = token;
        final String weiboUid = uid;
        new Thread(() -> {
            PublishWeiboResult result = null;
            try {
                okhttp3.Response response = new OkHttpClient().newCall(request).execute();
                result = GsonUtil.fromJson(response.body().string(), PublishWeiboResult.class);
            } catch (Exception e) {
                // reported as a failure below
            }
            final PublishWeiboResult published = result;
            FreshCityApplication.instance.mainHandler.post(() -> {
                if (published != null && TextUtils.isEmpty(published.errorCode)) {
                    callback.onSuccess(weiboToken, weiboUid, published);
                } else {
                    callback.onFail();
                }
            });
        }).start();
    }
}
