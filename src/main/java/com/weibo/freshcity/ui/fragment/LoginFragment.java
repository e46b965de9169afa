/*
 * Presents a full-screen dialog that slides up from the bottom and logs the user in, either by
 * phone number and SMS code or through Weibo, QQ or WeChat authorization. Third-party
 * authorization results reach AuthListener, which on success hands the AuthResult to LoginHelper.
 * That login outcome, like the phone login's, reaches LoginResultListener, and both listeners
 * re-post onto the application's mainHandler before touching the UI. A successful login stores the
 * LoginInfo in LoginManager, informs the optional LoginCallback and broadcasts. Closing always
 * runs a slide-down animation first, and dismissLocked makes the back key ignore presses while
 * either slide runs.
 */
package com.weibo.freshcity.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.florent37.viewanimator.ViewAnimator;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.bind.ResultCallback;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.QqShareManager;
import com.weibo.freshcity.module.user.WeChatShareManager;
import com.weibo.freshcity.module.user.login.LoginCallback;
import com.weibo.freshcity.module.user.login.AuthResult;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.view.LoginInputItem;
import com.weibo.image.ImageLoaderFacade;

public class LoginFragment extends DialogFragment {
    private AuthListener authListener;
    private LoginHelper loginHelper;
    private LoginResultListener loginResultListener;
    private BaseActivity activity;
    /**
     * True while a slide animation runs; handleKey then swallows the back key without closing.
     */
    private boolean dismissLocked = false;

    private EditText phoneEdit;
    private EditText codeEdit;
    /**
     * Resend countdown for the send-code button. It is null when none is running, which
     * cancelCountDown relies on.
     */
    private CountDownTimer countDownTimer;
    private ProgressDialog progressDialog;

    private LoginCallback callback;
    /**
     * Read from the "key_weibo" argument in onCreate. It switches initViews between the
     * Weibo-specific title and layout and the generic ones.
     */
    private boolean isWeiboLogin = false;

    @BindView(R.id.title_text) TextView mTitleView;
    @BindView(R.id.login_phone) LoginInputItem mPhoneItem;
    @BindView(R.id.login_code) LoginInputItem mCodeItem;
    @BindView(R.id.login_weibo_layout) View mLoginWeiboView;
    @BindView(R.id.login_image) ImageView mLoginImage;

    private Unbinder unbinder;
    private View rootView;

    public static void showLogin(BaseActivity activity) {
        showLogin(activity, null);
    }

    /**
     * Both show helpers add the dialog through showIn with a state-loss-tolerant commit; callback
     * may be null.
     */
    public static void showLogin(BaseActivity activity, LoginCallback callback) {
        LoginFragment f = new LoginFragment();
        f.setCallback(callback);
        f.showIn(activity.getSupportFragmentManager());
    }

    public static void showLoginFromFragment(BaseFragment fragment) {
        showLoginFromFragment(fragment, null);
    }

    /**
     * Uses the calling fragment's FragmentManager rather than the activity's, so the dialog is
     * added where that fragment lives.
     */
    public static void showLoginFromFragment(BaseFragment fragment, LoginCallback callback) {
        LoginFragment f = new LoginFragment();
        f.setCallback(callback);
        f.showIn(fragment.getFragmentManager());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isWeiboLogin = getArguments().getBoolean("key_weibo", false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves activity null. isAlive is then false, so progress and alert
        // dialogs are skipped, and the Weibo and QQ logins receive a null activity.
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    @Override
    public int getTheme() {
        return R.style.LoginFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Touch-outside cancel is off and the back key is routed through handleKey, so the only
        // ways out are the back key, the toolbar button and dismiss, each of which animates first.
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this::handleKey);
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Starts the root one screen height below its place and slides it to 0 over 400 ms; on a
        // 1920-pixel-tall screen that is translationY 1920 to 0. The back key is locked for the
        // length of the slide.
        int translationY = UiUtils.getScreenSize(getContext()).y;
        ViewAnimator.animate(rootView)
                .translationY(translationY, 0)
                .duration(400)
                .onStart(this::lockCancel)
                .onStop(this::unlockCancel)
                .start();
        return rootView;
    }

    // Back key closes the dialog unless the slide animation is running
    boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for every back press so the dialog's own cancel never runs. Other keys
        // return false and keep their default handling.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            if (!dismissLocked) {
                onTitleLeftClick();
            }
        }
        return handled;
    }

    void lockCancel() {
        dismissLocked = true;
    }

    void unlockCancel() {
        dismissLocked = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding must precede initViews, which reads the bound input items. The listeners and
        // loginHelper are created only here, so the click handlers depend on the view having been
        // created.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initHelpers();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set fullscreen layout size
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onViewCreated never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits allowing state loss, so showing after the host saved its state does not throw,
        // though the dialog may not be restored.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Overridden so every dismiss, including the one after a successful login, slides out
        // first. withResult false means no cancel callback, and the real removal in
        // dismissWithResult uses dismissAllowingStateLoss, which does not come back here.
        hideProgress();
        UiUtils.hideSoftInput(mPhoneItem);
        cancelCountDown();
        animateOut(false);
    }

    @OnClick(R.id.toolbar_navigation)
    protected void onTitleLeftClick() {
        // Same cleanup as dismiss, but animateOut(true) makes the callback's onCancel run after
        // removal.
        hideProgress();
        UiUtils.hideSoftInput(mPhoneItem);
        cancelCountDown();
        animateOut(true);
    }

    @OnClick(R.id.login_button)
    protected void onLoginClick() {
        // Checks run in order and stop at the first failure with its own toast: empty phone or
        // code, bad phone format, bad code format, then no network. Only when all pass does
        // LoginHelper get the phone and code, and its result arrives in loginResultListener.
        String phone = getPhone();
        String code = getCode();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            UiUtils.showToast(R.string.phone_or_code_null);
        } else if (!StringUtils.isValidPhone(phone)) {
            UiUtils.showToast(R.string.phone_number_invalid);
        } else if (!StringUtils.isValidSmsCode(code)) {
            UiUtils.showToast(R.string.smscode_invalid);
        } else if (!NetworkUtils.isNetworkAvailable(getContext())) {
            UiUtils.showToast(R.string.network_error);
        } else {
            loginHelper.loginWithToken(phone, code, loginResultListener);
            AnalyticsLog.logMessage("", "");
        }
    }

    @OnClick({R.id.login_weibo, R.id.login_weibo_button})
    protected void onLoginWeibo() {
        String title = ResourceHelper.getString(R.string.login_ing);
        // The progress dialog is non-cancelable here and for QQ; AuthListener events later replace
        // or hide it.
        showProgress(title, false);
        loginHelper.loginWithWeibo(activity, authListener);
        AnalyticsLog.logMessage("", "");
    }

    @OnClick(R.id.login_qq)
    protected void onLoginQQ() {
        // Without QQ only a toast is shown and no progress dialog is opened.
        if (QqShareManager.isQqInstalled()) {
            String title = ResourceHelper.getString(R.string.login_ing);
            showProgress(title, false);
            loginHelper.loginWithQq(activity, authListener);
        } else {
            UiUtils.showToast(R.string.un_install_qq);
        }
        AnalyticsLog.logMessage("", "");
    }

    @OnClick(R.id.login_wechat)
    protected void onLoginWechat() {
        if (WeChatShareManager.getInstance().isWeChatInstalled()) {
            String title = ResourceHelper.getString(R.string.login_ing);
            // Unlike Weibo and QQ, the WeChat progress dialog can be cancelled by the user.
            showProgress(title, true);
            loginHelper.loginWithWechat(authListener);
        } else {
            UiUtils.showToast(R.string.un_install_wechat);
        }
        AnalyticsLog.logMessage("", "");
    }

    @OnClick(R.id.login_weibo_layout)
    protected void onLoginWeiboLayoutClick() {

    }

    public void showIn(FragmentManager fragmentManager) {
        show(fragmentManager, "LoginFragment");
    }

    public LoginFragment setCallback(LoginCallback callback) {
        this.callback = callback;
        return this;
    }

    private void initViews() {
        // Caches the inner EditTexts; getPhone, getCode and sendSmsCode read them directly.
        phoneEdit = mPhoneItem.getEditText();
        codeEdit = mCodeItem.getEditText();

        View rightView = mPhoneItem.getRightView();
        // Only a TextView right view becomes the send-code button; any other type leaves the phone
        // item without one.
        if (rightView instanceof TextView) {
            TextView tv = (TextView) rightView;
            tv.setOnClickListener(v -> onSendCodeClick(tv, v));
        }
        // Weibo mode shows the Weibo layout and its title; otherwise the layout is GONE so it
        // takes no space.
        if (isWeiboLogin) {
            ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap(""))
                    .into(mLoginImage);
            mTitleView.setText(R.string.login_weibo);
            mLoginWeiboView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setText(R.string.app_login);
            mLoginWeiboView.setVisibility(View.GONE);
        }
    }

    void onSendCodeClick(final TextView textView, View view){
        String phone = getPhone();
        // Only the phone is checked here, not the code. The countdown starts right after the
        // request is sent, before any reply, and failure replies stop it through cancelCountDown.
        if (!StringUtils.isValidPhone(phone)) {
            UiUtils.showToast(R.string.phone_number_invalid);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            UiUtils.showToast(R.string.network_error);
            return;
        }
        sendSmsCode(phone);
        // Runs 60,000 ms with a tick every 1000 ms, and time/1000 gives whole seconds left: 42,700
        // ms shows 42. Each tick keeps the button disabled, and onFinish re-enables it and
        // restores the send label.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long time) {
                textView.setEnabled(false);
                textView.setText(ResourceHelper.getString(R.string.send_smscode_countdown, time / 1000));
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(R.string.send_smscode);
            }
        };
        countDownTimer.start();
    }

    private void initHelpers() {
        authListener = new AuthListener();
        loginResultListener = new LoginResultListener();
        loginHelper = new LoginHelper();
    }

    /**
     * Mirrors the entrance by sliding from 0 to one screen height in 400 ms. It locks the back key
     * at the start and removes the dialog only when the animation stops.
     */
    private void animateOut(boolean withResult) {
        int translationY = UiUtils.getScreenSize(getContext()).y;
        ViewAnimator.animate(rootView)
                .translationY(0, translationY)
                .duration(400)
                .onStart(this::lockCancelAnim)
                .onStop(() -> dismissWithResult(withResult))
                .start();
    }

    void lockCancelAnim() {
        dismissLocked = true;
    }

    void dismissWithResult(boolean withResult) {
        // Clears the lock and removes the dialog, then reports a cancel only for closes made with
        // the toolbar or back key.
        dismissLocked = false;
        dismissAllowingStateLoss();
        if (withResult) {
            notifyCancelled();
        }
    }

    private void sendSmsCode(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("type", 3);
        String url = RequestSigner.buildSignedUrl(ApiUrls.accountSmscode, params);
        // The request is tagged with this fragment through executeWithTag.
        new RawApiRequest(url) {
            @Override
            protected void onError(RequestError errorInfo) {
                UiUtils.showToast(R.string.send_failed);
                cancelCountDown();
            }

            @Override
            protected void deliver(ApiResponse<String> apiResponse, ErrorCode errorCode) {
                // SUCCESS moves focus to the code field while the countdown keeps running.
                // FREQUENTLY, FORBIDDEN and FAILED toast a reason and reset the button via
                // cancelCountDown, and any other code matches no case and does nothing.
                switch (errorCode) {
                    case SUCCESS:
                        UiUtils.showToast(R.string.send_success);
                        phoneEdit.clearFocus();
                        codeEdit.requestFocus();
                        break;
                    case FREQUENTLY:
                        UiUtils.showToast(R.string.send_smscode_frequently);
                        cancelCountDown();
                        break;
                    case FORBIDDEN:
                        UiUtils.showToast(R.string.send_smscode_over_limit);
                        cancelCountDown();
                        break;
                    case FAILED:
                        UiUtils.showToast(R.string.send_failed);
                        cancelCountDown();
                        break;
                }
            }
        }.executeWithTag(this);
    }

    private String getPhone() {
        Editable editable = phoneEdit.getText();
        // A null Editable yields "" and surrounding spaces are trimmed, so " 138 " becomes "138"
        // before validation.
        return editable != null ? editable.toString().trim() : "";
    }

    private String getCode() {
        Editable editable = codeEdit.getText();
        return editable != null ? editable.toString().trim() : "";
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            // CountDownTimer.cancel does not call onFinish, so it is called here by hand to
            // re-enable the button and restore its label. Nulling the field makes a second call a
            // no-op.
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    private void showProgress(String text, boolean cancel) {
        // Skips empty text and a dead fragment. One ProgressDialog is created lazily and reused,
        // and its message and cancelability are reset on each call, so a later call can make a
        // non-cancelable dialog cancelable. Its cancel listener is this DialogFragment, so
        // cancelling it reaches the fragment's onCancel.
        if (!TextUtils.isEmpty(text) && isAlive()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(this);
            }
            progressDialog.setMessage(text);
            progressDialog.setCancelable(cancel);
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Errors from dismiss are logged as warnings and swallowed, so cleanup paths such as
            // dismiss keep going.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                com.weibo.freshcity.module.util.LogUtil.logWarn(e);
            }
        }
    }

    private void showMessage(int resId) {
        String message = ResourceHelper.getString(resId);
        showAlert(message);
    }

    private void showAlert(CharSequence message) {
        // Progress is hidden even when the fragment is no longer alive and the alert itself is
        // skipped.
        hideProgress();
        if (isAlive()) {
            ListDialog.builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(R.string.i_know)
                    .create().show();
        }
    }

    private boolean isAlive() {
        // All five conditions must hold; a host that is not a BaseActivity leaves activity null
        // and fails here.
        return this.isAdded() && !this.isDetached() && activity != null && !activity.isFinishing() && !activity.isActivityDestroyed();
    }

    private void onLoginSuccess(LoginInfo loginInfo) {
        // The order is: store the login state, notify the caller, broadcast, then slide out
        // without a cancel report.
        LoginManager.getInstance().setLoginInfo(loginInfo);
        if (callback != null) {
            callback.onLoginSuccess();
        }
        LoginManager.getInstance().sendLoginBroadcast();
        dismiss();
    }

    private void notifyCancelled() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public interface LoginCallback {

        void onLoginSuccess();

        /**
         * A no-op default leaves one abstract method, so callers that only care about success can
         * pass a lambda.
         */
        default void onCancel() {
        }
    }

    /**
     * Subclasses implement only onLoginSuccess.
     */
    public static abstract class LoginCallbackAdapter implements LoginCallback {

        @Override
        public void onCancel() {

        }
    }

    class LoginResultListener implements ResultCallback {

        public LoginResultListener() {
        }

        @Override
        public void onAuthResult(final int event, final Object data) {
            // Handling is posted to the application's mainHandler instead of running on the
            // caller's thread, so the UI work runs where that handler runs.
            FreshCityApplication.instance.mainHandler.post(() -> dispatch(event, data));
        }

        void dispatch(int event, Object data) {
            handleResult(event, data);
        }

        private void handleResult(int event, Object data) {
            // Event 0 counts as success only with LoginInfo data and otherwise shows an alert.
            // Event 2 opens a cancelable progress dialog, 1 toasts the server text or a default,
            // and 3 toasts the code error; other values are ignored.
            switch (event) {
                case 0:
                    hideProgress();
                    if (data instanceof LoginInfo) {
                        UiUtils.showToast(R.string.login_success);
                        onLoginSuccess((LoginInfo) data);
                    } else {
                        showMessage(R.string.login_failed);
                    }
                    break;
                case 2:
                    showProgress(ResourceHelper.getString(R.string.login_ing), true);
                    break;
                case 1:
                    hideProgress();
                    UiUtils.showToast(resolveMessage(data, R.string.login_failed));
                    break;
                case 3:
                    hideProgress();
                    UiUtils.showToast(R.string.code_error);
                    break;
            }
        }

        private String resolveMessage(Object object, @StringRes int defValueId) {
            String result;
            // Only a non-empty String is used; null, other types or "" fall back to the resource,
            // so data 42 gives the defValueId text.
            if (object instanceof String) {
                result = (String) object;
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
            result = ResourceHelper.getString(defValueId);
            return result;
        }
    }

    class AuthListener implements com.weibo.freshcity.module.user.login.LoginCallback {

        private AuthListener() {
        }

        @Override
        public void onResult(final int event, final Object data) {
            FreshCityApplication.instance.mainHandler.post(() -> dispatch(event, data));
        }

        void dispatch(int event, Object data) {
            handleAuthResult(event, data);
        }

        private void handleAuthResult(int event, Object data) {
            // Event 3 with an AuthResult keeps the progress dialog up and chains into a login
            // whose outcome reaches loginResultListener; without one it shows an auth error alert.
            // Events 4, 5 and 6 show alerts, which also hide progress through showAlert, and 0 and
            // 1 just close progress.
            switch (event) {
                case 0:
                    hideProgress();
                    break;
                case 2:
                    showProgress(ResourceHelper.getString(R.string.auth_ing), true);
                    break;
                case 1:
                    hideProgress();
                    UiUtils.showToast(R.string.auth_error);
                    break;
                case 3:
                    if (data instanceof AuthResult) {
                        loginHelper.loginWithAuthResult((AuthResult) data, loginResultListener);
                    } else {
                        hideProgress();
                        showMessage(R.string.auth_error);
                    }
                    break;
                case 5:
                    showMessage(R.string.auth_cancel);
                    break;
                case 4:
                    showMessage(R.string.auth_exception);
                    break;
                case 6:
                    showMessage(R.string.auth_error);
                    break;
            }
        }
    }
}
