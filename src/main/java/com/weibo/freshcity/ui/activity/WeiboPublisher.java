/*
 * Builds a form post for a Weibo status from the text, picture ids, coordinates and optional
 * place. It sends the post on a new thread and reports the parsed answer to the callback through
 * the app's main-thread handler.
 */
package com.weibo.freshcity.ui.activity;

import android.text.TextUtils;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.PublishWeiboResult;
import com.weibo.freshcity.module.json.GsonUtil;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Posts a Weibo status with uploaded pictures (pids) and a place, for the account of the given access token, as
 * TextLengthUtils.publishToWeibo does for the bound account. Runs in the background; the callback runs on the main
 * thread.
 */
final class WeiboPublisher {
    private WeiboPublisher() {
    }

    static void publish(String token, String text, List<String> pids, double latitude, double longitude,
                        String weiboPoiId, String weiboPoiTitle, PublishWeiboCallback callback) {
        // A null token, text or pids becomes an empty field. The pids are joined by commas, so
        // ["a1", "b2"] gives pic_id "a1,b2", and a latitude of 39.9 is sent as "39.9".
        FormBody.Builder form = new FormBody.Builder()
                .add("access_token", token == null ? "" : token)
                .add("status", text == null ? "" : text)
                .add("pic_id", pids == null ? "" : TextUtils.join(",", pids))
                .add("lat", String.valueOf(latitude))
                .add("long", String.valueOf(longitude));
        // Each place field is added only when it is given.
        if (weiboPoiId != null) {
            form.add("poiid", weiboPoiId);
        }
        if (weiboPoiTitle != null) {
            form.add("poi_name", weiboPoiTitle);
        }
        Request request = new Request.Builder().url(ApiUrls.host("weibo/2/statuses/upload_url_text.json",
                "https://api.weibo.com/2/statuses/upload_url_text.json")).post(form.build()).build();
        new Thread(() -> {
            PublishWeiboResult result = null;
            try {
                // Any exception from the call or the parsing leaves result null, which the main
                // thread then reports as a failure.
                result = GsonUtil.fromJson(new OkHttpClient().newCall(request).execute().body().string(), PublishWeiboResult.class);
            } catch (Exception e) {
                // reported as a failure below
            }
            // The lambda below needs an effectively final copy of result.
            PublishWeiboResult published = result;
            FreshCityApplication.instance.mainHandler.post(() -> {
                // Success needs a parsed answer with an empty errorCode. The token the post was
                // made with is handed back along with the new status's mid.
                if (published != null && TextUtils.isEmpty(published.errorCode)) {
                    callback.onPublishSuccess(token, published.mid);
                } else {
                    callback.onPublishFailed();
                }
            });
        }).start();
    }
}
