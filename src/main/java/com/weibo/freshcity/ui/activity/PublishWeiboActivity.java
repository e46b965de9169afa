/*
 * Publishes a Weibo post through sign-on. start packs the text, picture ids, coordinates and place
 * into extras, and onCreate reads them back and starts single sign-on at once. On the authorized
 * result, the token goes to WeiboPublisher with this activity as the callback, and the uid is kept
 * for onPublishSuccess. onActivityResult hands the sign-on result to ssoHandler so that callback
 * can run. Success and failure both reach the rest of the app only as a PublishWeiboEvent posted
 * through EventBusHelper.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.weibo.freshcity.module.user.login.AuthResult;
import com.weibo.freshcity.module.user.login.weibo.WeiboLogin;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.data.event.PublishWeiboEvent;

import java.util.ArrayList;
import java.util.List;

public class PublishWeiboActivity extends BaseActivity implements PublishWeiboCallback {
    /**
     * Created with the activity and used in two places: onCreate starts sign-on with it, and
     * onActivityResult passes it the returned result.
     */
    private WeiboLogin ssoHandler = new WeiboLogin();
    /**
     * Set from the sign-on token before publishing; onPublishSuccess falls back to it when the
     * publisher returns no oauth token.
     */
    String weiboUid;

    /**
     * Returns without doing anything when context is null. Text and picture ids are only put when
     * non-empty, so onCreate then reads null for them.
     */
    public static void start(Context context, String text, ArrayList<String> pids, double latitude,
            double longitude, String weiboPoiId, String weiboPoiTitle) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, PublishWeiboActivity.class);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra("KEY_CONTENT", text);
        }
        if (!pids.isEmpty()) {
            intent.putStringArrayListExtra("KEY_PIDS", pids);
        }
        intent.putExtra("KEY_LAT", latitude);
        intent.putExtra("KEY_LON", longitude);
        intent.putExtra("KEY_WEIBO_POI_ID", weiboPoiId);
        intent.putExtra("KEY_WEIBO_POI_TITLE", weiboPoiTitle);

        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as a service or the application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("KEY_CONTENT");
        List<String> pids = getIntent().getStringArrayListExtra("KEY_PIDS");
        // A missing coordinate reads as 0, so 0 here cannot be told apart from a real zero
        // latitude or longitude.
        double latitude = getIntent().getDoubleExtra("KEY_LAT", 0);
        double longitude = getIntent().getDoubleExtra("KEY_LON", 0);
        String weiboPoiId = getIntent().getStringExtra("KEY_WEIBO_POI_ID");
        String weiboPoiTitle = getIntent().getStringExtra("KEY_WEIBO_POI_TITLE");
        // Publishes with the access token once authorized; any other result counts as a failed publish
        ssoHandler.loginBySso(this, (resultCode, result) -> {
            // The activity closes as soon as sign-on answers, before publishing starts; later
            // results arrive only through this object's callbacks and the event bus.
            finish();
            switch (resultCode) {
                case 3: {
                    AuthResult token = (AuthResult) result;
                    weiboUid = token.id;
                    WeiboPublisher.publish(token.accessToken, text, pids, latitude, longitude, weiboPoiId,
                            weiboPoiTitle, this);
                    break;
                }
                default:
                    EventBusHelper.post(new PublishWeiboEvent(false));
                    break;
            }
        });
    }

    /**
     * Returns false, so this activity does not itself demand a logged-in app user; Weibo sign-on
     * is handled separately in onCreate.
     */
    protected final boolean isLoginRequired() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the sign-on result first, so the loginBySso callback runs before the activity
        // finishes.
        ssoHandler.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public final void onPublishSuccess(String oauthToken, String weiboPostId) {
        // Example: if the publisher reports an empty token and sign-on gave uid "123", the event
        // carries "123" in place of the token.
        if (TextUtils.isEmpty(oauthToken)) {
            oauthToken = weiboUid;
        }

        EventBusHelper.post(new PublishWeiboEvent(true, oauthToken, weiboPostId));
    }

    @Override
    public final void onPublishFailed() {
        EventBusHelper.post(new PublishWeiboEvent(false));
    }
}
