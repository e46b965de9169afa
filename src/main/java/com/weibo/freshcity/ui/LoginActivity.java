/*
 * Login screen where each platform button registers loginCallback on the shared UserManager,
 * starts that platform's login and records the choice with TrackingHelper, while register opens
 * LoginPhoneActivity. The launch extras set the login type and whether only the weibo option is
 * shown. Because it starts with CLEAR_TOP and SINGLE_TOP, a later start with type -100 reaches
 * onNewIntent, which closes the screen and posts a LoginEvent for the original type.
 */
package com.weibo.freshcity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.track.LoginPlatform;
import com.weibo.freshcity.data.track.TrackingHelper;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.login.LoginCallback;
import com.weibo.image.ImageLoader;

public class LoginActivity extends BaseActivity{
    private UserManager userManager = UserManager.getInstance();
    /**
     * Type from the launch extras; when it is non-zero it is sent back in a LoginEvent as the
     * screen closes.
     */
    private int loginType = 0;
    private boolean onlyWeibo = false;
    private LoginCallback loginCallback;

    @Bind(R.id.login_image)
    ImageView mLoginImage;
    @Bind(R.id.login_wechat)
    View mLoginWechat;
    @Bind(R.id.login_qq)
    View mLoginQQ;
    @Bind(R.id.login_register)
    View mLoginRegister;

    public static void start(Context context, int type) {
        startLogin(context, type, false);
    }

    public static void startLogin(Context context, int type, boolean onlyWeibo) {
        // A null context falls back to the application instance.
        if (null == context) {
            context = FreshCityApplication.instance;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        bundle.putBoolean("key_only_weibo", onlyWeibo);

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtras(bundle);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance and delivers the new extras to
        // onNewIntent instead of creating a second screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // A non-Activity context, such as the application, must start the activity in a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleRes(R.string.app_login);
        ButterKnife.bind(this);
        ImageLoader.load(ImageDownloader.Scheme.DRAWABLE.wrap("2130837918")).into(mLoginImage);

        loginCallback = new LoginCallback(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras the defaults stay: type 0 and all options shown.
            loginType = bundle.getInt("key_type", 0);
            onlyWeibo = bundle.getBoolean("key_only_weibo");
        }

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
        if (null != bundle) {
            int type = bundle.getInt("key_type", 0);
            // a type of -100 closes this screen
            if (-100 == type) {
                // Only a screen opened with a non-zero type announces its close.
                if (loginType != 0) {
                    EventBusHelper.post(new LoginEvent(loginType));
                }
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener set by any login click, so the shared UserManager stops holding this
        // screen's callback.
        userManager.setListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the login flows started here go to UserManager before the base class sees
        // them.
        UserManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.login_weibo)
    protected void onLoginWeibo(View view) {
        // The listener is set on each click, just before that login starts.
        userManager.setListener(loginCallback);
        userManager.loginWithWeibo(this);
        TrackingHelper.track(LoginPlatform.WEIBO);
    }

    @OnClick(R.id.login_qq)
    protected void onLoginQQ(View view) {
        userManager.setListener(loginCallback);
        userManager.loginWithQQ(this);
        TrackingHelper.track(LoginPlatform.QQ);
    }

    @OnClick(R.id.login_wechat)
    protected void onLoginWechat(View view) {
        userManager.setListener(loginCallback);
        userManager.loginWithWechat(this);
        TrackingHelper.track(LoginPlatform.WECHAT);
    }

    @OnClick(R.id.login_register)
    protected void onLoginRegister(View view) {
        LoginPhoneActivity.start(this, "");
        TrackingHelper.track(LoginPlatform.PHONE);
    }
}
