/*
 * Presents the login screen with Weibo, QQ, WeChat and phone options. Each click starts the
 * matching flow through LoginHelper with a shared LoginDialogCallback and logs the chosen method.
 * The screen is started through startWithOnlyWeibo, whose extras set the login type and whether
 * only Weibo is offered. Because of the CLEAR_TOP and SINGLE_TOP flags, a later start that finds
 * this activity on the stack is delivered to onNewIntent. A success type there finishes the screen
 * and, for non-normal types, posts a LoginEvent carrying the type from the first start.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.analytics.LoginMethod;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.ui.LoginPhoneActivity;
import com.weibo.image.ImageLoaderFacade;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.login_image)
    ImageView mLoginImage;

    @Bind(R.id.login_wechat)
    View mLoginWechat;

    @Bind(R.id.login_qq)
    View mLoginQQ;

    @Bind(R.id.login_register)
    View mLoginRegister;

    private LoginHelper userManager = new LoginHelper();

    public static void startWithType(Context ctx, int type) {
        startWithOnlyWeibo(ctx, type, false);
    }

    public static void startWithOnlyWeibo(Context ctx, int type, boolean onlyWeibo) {
        // A null context falls back to the application instance. Any non-Activity context also
        // needs FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
        // outside an activity task.
        if (ctx == null) {
            ctx = FreshCityApplication.instance;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        bundle.putBoolean("key_only_weibo", onlyWeibo);

        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    private LoginDialogCallback loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleRes(R.string.app_login);
        ButterKnife.bind(this);

        ImageLoaderFacade.displayOptions(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.DRAWABLE.wrap("2130837961")).into(mLoginImage);
        loginCallback = new LoginDialogCallback(this);

        Bundle bundle = getIntent().getExtras();
        // Missing extras leave the field defaults: type 0 and all login options shown.
        if (bundle != null) {
            loginType = bundle.getInt("key_type", 0);
            onlyWeibo = bundle.getBoolean("key_only_weibo");
        }
        // Only the Weibo button remains visible in this mode.
        if (onlyWeibo) {
            mLoginWechat.setVisibility(View.GONE);
            mLoginQQ.setVisibility(View.GONE);
            mLoginRegister.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // loginType keeps the value set in onCreate. This intent's type only decides whether
            // login succeeded, and the posted event carries the original type.
            int type = bundle.getInt("key_type", 0);
            if (LoginEvent.TYPE_SUCCESS == type) {
                if (loginType != LoginEvent.TYPE_NORMAL) {
                    EventBusHelper.post(new LoginEvent(loginType));
                }
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class hands results to the login flows started from this activity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.login_weibo)
    protected void onLoginWeibo(View view) {
        // The analytics event is logged right after the flow is started, whatever its outcome; the
        // other three handlers follow the same order.
        userManager.loginWithWeibo(this, loginCallback);
        AnalyticsLog.logEvent(LoginMethod.WEIBO);
    }

    @OnClick(R.id.login_qq)
    protected void onLoginQQ(View view) {
        userManager.loginWithQq(this, loginCallback);
        AnalyticsLog.logEvent(LoginMethod.QQ);
    }


    @OnClick(R.id.login_wechat)
    protected void onLoginWechat(View view) {
        // Unlike the Weibo and QQ flows, the WeChat flow is not given this activity.
        userManager.loginWithWechat(loginCallback);
        AnalyticsLog.logEvent(LoginMethod.WECHAT);
    }

    @OnClick(R.id.login_register)
    protected void onLoginRegister(View view) {
        // Opens phone login with an empty number to prefill.
        LoginPhoneActivity.start(this, "");
        AnalyticsLog.logEvent(LoginMethod.PHONE);
    }

    private int loginType = 0;
    private boolean onlyWeibo = false;

}
