/*
 * Keeps the current LoginInfo for the whole process, in memory and as JSON in the "account_prefs"
 * SharedPreferences under "login_info". Login and registration go out through LoginHelper to the
 * listener set with setLoginListener, and whatever calls setLoginInfo stores the result, persists
 * it and updates push tags. Logout tells the server, removes the tags, wipes the prefs, turns auto
 * Weibo login off and broadcasts. isLoggedIn and the getters built on it read only the in-memory
 * copy, so getLoginInfo or reload must run first after a process start, or a saved session is
 * treated as logged out.
 */
package com.weibo.freshcity.module.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.bind.ResultCallback;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.PushTagManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.IgnoreResultRequest;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.StringUtils;

public class LoginManager {

    private static LoginManager instance;

    private LoginInfo loginInfo;
    private SharedPreferences prefs;
    private ResultCallback loginListener;

    private LoginManager(Context context) {
        // Holds both the login_info JSON and the auto_weibo_login flag; clearLoginInfo wipes the
        // whole file.
        prefs = context.getSharedPreferences("account_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            // Needs FreshCityApplication.instance to be set before the first call, since its
            // context opens the prefs.
            instance = new LoginManager(FreshCityApplication.instance);
        }
        return instance;
    }

    public void reload() {
        loadLoginInfo();
    }

    public void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.weibo.freshcity.LoginManager.LOGIN");
        LocalBroadcastHelper.sendBroadcast(intent);
    }

    /**
     * Push tag 2 always follows a set; tag 5 is added only when the new info counts as logged in
     * (non-empty session id) and has a Weibo credential.
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        persistLoginInfo();
        PushTagManager.getInstance().updateTag(2);
        if (hasBindWeibo()) {
            PushTagManager.getInstance().updateTag(5);
        }
    }

    public boolean isAutoWeiboLogin() {
        // Defaults to true when the key was never written or after the prefs were cleared.
        return prefs.getBoolean("auto_weibo_login", true);
    }

    public void disableAutoWeiboLogin() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("auto_weibo_login", false);
        editor.apply();
    }

    /**
     * 退出登录
     */
    public void logout() {
        // When not logged in this does nothing: no request, no tag change and no broadcast.
        if (isLoggedIn()) {
            // The request and the tag removal must come before clearLoginInfo, since both check
            // login state that clearing removes.
            requestLogout();
            PushTagManager.getInstance().updateTagWithMode(2, 1);
            if (hasBindWeibo()) {
                PushTagManager.getInstance().updateTagWithMode(5, 1);
            }
            clearLoginInfo();
            // Must follow clearLoginInfo, which clears every key; in the other order the flag
            // would be wiped and isAutoWeiboLogin would read true again.
            disableAutoWeiboLogin();
            // 手动发其他广播
            Intent intent = new Intent();
            intent.setAction("com.weibo.freshcity.LoginManager.LOGOUT");
            LocalBroadcastHelper.sendBroadcast(intent);
        }
    }

    /**
     * Loads lazily; if the prefs are empty or parsing fails it stays null and the next call tries
     * again.
     */
    public LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            loadLoginInfo();
        }
        return loginInfo;
    }

    /**
     * An info without a session id, such as a freshly constructed one, counts as logged out.
     */
    public boolean isLoggedIn() {
        return loginInfo != null
                && loginInfo.getUser() != null
                && !TextUtils.isEmpty(loginInfo.getSessionId());
    }

    public UserInfo getUser() {
        return isLoggedIn() ? loginInfo.getUser() : null;
    }

    public WeiboUserInfo getBindWeiboUser() {
        return hasBindWeibo() ? loginInfo.getBindUser() : null;
    }

    /**
     * Returns "" when logged out or when no phone credential exists.
     */
    public String getBindPhone() {
        UserInfo user = getUser();
        return hasBindPhone() ? user.getBindPhone() : "";
    }

    public boolean hasBindWeibo() {
        UserInfo user = getUser();
        return user != null && user.hasBindWeibo();
    }

    public boolean hasBindPhone() {
        UserInfo user = getUser();
        return user != null && user.hasBindPhone();
    }

    /**
     * Ignored for a null argument or when logged out. An empty incoming session id is filled from
     * the current one, for example "" becomes "abc" when "abc" is held, and the passed object
     * itself is changed. Unlike setLoginInfo, push tags are not touched.
     */
    public void updateLoginInfoKeepSession(LoginInfo loginInfo) {
        if (loginInfo != null && isLoggedIn()) {
            if (TextUtils.isEmpty(loginInfo.getSessionId())) {
                loginInfo.setSessionId(this.loginInfo.getSessionId());
            }
            this.loginInfo = loginInfo;
            persistLoginInfo();

            Intent intent = new Intent();
            intent.setAction("com.weibo.freshcity.LoginManager.UPDATE");
            LocalBroadcastHelper.sendBroadcast(intent);
        }
    }

    /**
     * Replaces only the account part; the session id and the bound Weibo user are kept.
     */
    public void updateUser(UserInfo user) {
        if (user != null && isLoggedIn()) {
            loginInfo.setUser(user);
            persistLoginInfo();

            Intent intent = new Intent();
            intent.setAction("com.weibo.freshcity.LoginManager.UPDATE");
            LocalBroadcastHelper.sendBroadcast(intent);
        }
    }

    /**
     * Where the results of login and registerByPhone go, as LoginHelper reports them (2 started,
     * 0 LoginInfo, 1 failed, 3 wrong SMS code).
     */
    public void setLoginListener(ResultCallback listener) {
        loginListener = listener;
    }

    /**
     * Phone and password login. The password leaves as its MD5, as on a password reset.
     */
    public void login(String phone, String password) {
        new LoginHelper().postLogin(ApiUrls.accountPasswordLogin, phoneParams(phone, password), loginListener);
    }

    /**
     * Registers the phone with a password and the SMS code sent to it; the new user is logged in.
     */
    public void registerByPhone(String phone, String password, String smsCode) {
        RequestParams params = phoneParams(phone, password);
        params.put("smscode", smsCode);
        new LoginHelper().postLogin(ApiUrls.accountRegister, params, loginListener);
    }

    /**
     * Shared by login and registration; the password is sent only as its MD5 digest.
     */
    private static RequestParams phoneParams(String phone, String password) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", StringUtils.digest(password, "MD5"));
        return params;
    }

    private void requestLogout() {
        if (isLoggedIn()) {
            RequestParams params = new RequestParams();
            // The logout call has no parameters beyond the signature, and its response is ignored.
            String url = RequestSigner.buildSignedUrl(ApiUrls.accountLogout, params);
            new IgnoreResultRequest(url).execute();
        }
    }

    /**
     * On an empty value or a failed parse, loginInfo keeps its previous value and the error is
     * only logged.
     */
    private void loadLoginInfo() {
        try {
            String userStr = prefs.getString("login_info", "");
            if (!TextUtils.isEmpty(userStr)) {
                loginInfo = GsonUtil.fromJson(userStr, LoginInfo.class);
            }
        } catch (Exception e) {
            LogUtil.logError("LoginManager", e);
        }
    }

    /**
     * With a null loginInfo nothing is written, so the saved JSON stays as it was.
     */
    private void persistLoginInfo() {
        if (loginInfo != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("login_info", GsonUtil.toJson(loginInfo));
            editor.apply();
        }
    }

    private void clearLoginInfo() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        loginInfo = null;
    }
}
