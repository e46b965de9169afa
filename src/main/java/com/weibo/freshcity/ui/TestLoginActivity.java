/*
 * Debug screen for trying the login flows against the shared UserManager singleton. onCreate binds
 * the views and shows the current user. Each login button points the manager's listener at one
 * shared LoginCallback and then starts its login. onActivityResult hands results back to the
 * manager. The session and clear buttons change login state directly and redraw the text, and
 * onDestroy removes the listener.
 */
package com.weibo.freshcity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.listener.LoginCallback;

public class TestLoginActivity extends BaseActivity {
    @Bind(R.id.login_user_info)
    TextView mUserInfo;

    private UserManager loginManager;
    private LoginCallback loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_login);
        setToolbarTitle((CharSequence) "登陆调试");
        inflateToolbarMenu(R.menu.menu_share_and_browser);
        setToolbarMenuListener(this::handleMenuItem);
        // Must come after setContentView, because binding looks up the id in the inflated layout;
        // mUserInfo stays null until this runs.
        ButterKnife.bind(this);

        loginManager = UserManager.getInstance();
        loginHelper = new LoginCallback(this);
        // Lets the multi-line user text scroll inside the view when it is taller than its bounds.
        mUserInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        refreshUserInfo();
    }

    private boolean handleMenuItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                showToast("分享");
                break;
            case R.id.action_browser:
                showToast("浏览");
                break;
        }
        // Returns true for every item, unknown ids included, so every toolbar click counts as
        // consumed.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager outlives this screen, and the listener was built around this activity, so it
        // is removed here.
        loginManager.setLoginListener(null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login flows started from this screen come back through here, and the manager gets the
        // result before the base class does.
        loginManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            UserInfo user = UserManager.getInstance().getUserInfo();
            // Relies on a logged-in user having non-null user info and a non-null session.
            mUserInfo.setText("Name:" + user.getName()
                    + "\nId:" + user.getId()
                    + "\nSession:" + UserManager.getInstance().getSession().getSessionId()
                    + "\nIntro:" + user.getIntro());
        } else {
            // Passing null empties the view when no one is logged in.
            mUserInfo.setText(null);
        }
    }

    public void onSSOClick(View view) {
        loginManager.setLoginListener(loginHelper);
        loginManager.loginSso(this);
    }

    public void onQQClick(View view) {
        loginManager.setLoginListener(loginHelper);
        loginManager.loginQQ(this);
    }

    public void onWeXinClick(View view) {
        loginManager.setLoginListener(loginHelper);
        loginManager.loginWeixin(this);
    }

    public void onSessionClick(View view) {
        // Puts a fixed invalid session id in place of the real one and leaves the user info alone,
        // so the redraw shows the fake id while the user still counts as logged in.
        loginManager.getSession().setSessionId("test-invalid-session-id");
        refreshUserInfo();
    }

    public void onClearClick(View view) {
        loginManager.logout();
        refreshUserInfo();
    }
}
