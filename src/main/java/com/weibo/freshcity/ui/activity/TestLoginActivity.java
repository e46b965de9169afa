/*
 * Test screen for account features that gathers the current user's nickname, xcid, credential
 * identifiers (plus the token for Weibo credentials), session id and intro into one scrollable
 * text view. The public click handlers log out, start a new login or overwrite the session id, and
 * each one ends by calling updateUserInfo so the text follows LoginManager's current state.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.ui.fragment.LoginFragment;

import java.util.ArrayList;

/**
 * 帐号功能测试页面
 */
public class TestLoginActivity extends BaseActivity {
    /**
     * Assigned by ButterKnife.bind in onCreate and null until then, so updateUserInfo must not run
     * before binding.
     */
    @BindView(R.id.login_user_info) TextView mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_login);
        setTitleText("");
        // Must come after setContentView, because the binding looks up login_user_info in the
        // inflated layout. It must also come before any use of mUserInfo below.
        ButterKnife.bind(this);

        addImageMenu(R.drawable.titlebar_ic_browser).setOnClickListener(this::onBrowserMenuClick);
        addImageMenu(R.drawable.titlebar_ic_share).setOnClickListener(this::onShareMenuClick);
        // Lets the text view scroll by itself, since the profile text can be taller than the view.
        mUserInfo.setMovementMethod(ScrollingMovementMethod.getInstance());

        updateUserInfo();
    }

    void onBrowserMenuClick(View view) {
        showToast("");
    }

    void onShareMenuClick(View view) {
        showToast("");
    }

    /**
     * Rebuilds the whole text from LoginManager on every call instead of patching it, so callers
     * only need to call this after they change login state.
     */
    private void updateUserInfo() {
        UserInfo user = LoginManager.getInstance().getUser();
        // When logged out, the text is cleared and the method returns before the session line,
        // which reads the login info.
        if (user == null) {
            mUserInfo.setText(null);
            return;
        }

        String text = "" + user.nickname;
        text = text + "" + user.xcid;
        ArrayList<UserInfo.Credential> credentials = user.credentials;
        if (credentials != null && !credentials.isEmpty()) {
            for (UserInfo.Credential credential : credentials) {
                // Weibo credentials add both ident and token. QQ, phone and WeChat credentials add
                // only ident. Any other type adds nothing.
                switch (credential.type) {
                    case UserInfo.TYPE_WEIBO:
                        text = text + "" + credential.ident;
                        text = text + "" + credential.token;
                        break;
                    case UserInfo.TYPE_QQ:
                        text = text + "" + credential.ident;
                        break;
                    case UserInfo.TYPE_PHONE:
                        text = text + "" + credential.ident;
                        break;
                    case UserInfo.TYPE_WECHAT:
                        text = text + "" + credential.ident;
                        break;
                }
            }
        }
        text = text + "\nSession:" + LoginManager.getInstance().getLoginInfo().getSessionId();
        text = text + "" + user.intro;

        mUserInfo.setText(text);
    }

    /**
     * A logged-in user is logged out and the text cleared first, so the login dialog always opens
     * from a logged-out state. The text is refreshed again only when that login succeeds.
     */
    public void onLoginClick(View view) {
        if (LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().logout();
            updateUserInfo();
        }
        LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
            @Override
            public void onLoginSuccess() {
                updateUserInfo();
            }
        });
    }

    public void onSessionClick(View view) {
        // Overwrites the stored session id with a fixed invalid value, then redraws so the session
        // line shows it.
        LoginManager.getInstance().getLoginInfo().setSessionId("invalid-session-id");
        updateUserInfo();
    }

    /**
     * Logs out without offering a new login, which leaves the text empty.
     */
    public void onClearClick(View view) {
        LoginManager.getInstance().logout();
        updateUserInfo();
    }
}
