/*
 * Runs a Weibo login in a short-lived activity and reports the outcome to a caller's callback
 * through the event bus. start registers a one-shot FlagTextHolder subscriber, then launches the
 * activity. onAuthResult finishes the activity and posts the result, whose flag, label and note
 * become logged, weiboAppId and token.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.freshcity.data.event.FlagTextHolder;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.user.login.AuthResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetWeiboUserActivity extends BaseActivity {

    public interface LoginCallback {
        void onResult(boolean logged, String weiboAppId, String token);
    }

    public static void start(Context context, final LoginCallback callback) {
        if (context == null) {
            // A null context launches nothing; the callback gets false with null id and token at
            // once.
            callback.onResult(false, null, null);
        } else {
            // The subscriber is registered before startActivity so that the posted result has a
            // receiver; it unregisters itself on the first FlagTextHolder.
            EventBusHelper.register(new Object() {
                @Subscribe(threadMode = ThreadMode.MAIN)
                public void onEvent(FlagTextHolder event) {
                    EventBusHelper.unregister(this);
                    callback.onResult(event.flag, event.label, event.note);
                }
            });
            Intent intent = new Intent(context, GetWeiboUserActivity.class);
            // A context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK for startActivity.
            if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        LoginHelper helper = new LoginHelper();
        helper.loginWithWeibo(this, this::onAuthResult);
    }

    void onAuthResult(int status, Object object) {
        finish();
        switch (status) {
            // Only status 3 carrying an AuthResult posts success, with its id and accessToken; a
            // status not listed here posts no event.
            case 3:
                if (object instanceof AuthResult) {
                    AuthResult result = (AuthResult) object;
                    EventBusHelper.post(new FlagTextHolder(true, result.id, result.accessToken));
                    break;
                }
                // without an AuthResult this is reported as a failure
            case 1:
            case 4:
            case 5:
            case 6:
                EventBusHelper.post(new FlagTextHolder(false));
                break;
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Any activity result ends this screen without posting an event.
        finish();
    }
}
