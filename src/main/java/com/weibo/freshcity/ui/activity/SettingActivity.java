/*
 * Settings screen that routes taps on its rows (update, feedback, cache, about, rating, logout,
 * profile, video auto-play) through onClick and keeps a push-message switch in sync with the
 * server. Which rows are visible depends on login state: refreshLoginViews runs once at creation
 * and again whenever the local receiver sees a LOGIN, LOGOUT or UPDATE action, and each run also
 * rebuilds the editor-only test row. A touch on the push switch is first checked by
 * checkNetworkOnTouch; a change that gets through is sent by updatePushSetting, which puts the
 * switch back on failure. At creation a background upgrade request shows or hides the new-version
 * marker, and onResume re-reads the auto-play mode.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.task.BackgroundTask;
import com.weibo.common.util.NetworkUtils;
import com.weibo.common.widget.toggle.SwitchButton;
import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.UpgradeInfo;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.CacheManager;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.UpdateManager;
import com.weibo.freshcity.module.net.ParamsApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ListDialog;

/**
 * Acts as the click listener for every settings row and as the checked-change listener for the
 * push switch, so one onClick switch on view id handles all rows.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.setting_update)
    RelativeLayout mRelativeLayoutUpdate;

    @BindView(R.id.setting_test)
    TextView mViewTest;

    @BindView(R.id.setting_test_divider)
    TextView mViewTestDivider;

    @BindView(R.id.setting_debug)
    TextView mViewDebug;

    @BindView(R.id.video_auto_play_layout)
    View mAutoPlayLayout;

    @BindView(R.id.tv_video_auto_play)
    TextView mTvAutoPlay;

    @BindView(R.id.setting_feedback)
    TextView mViewFeedback;

    @BindView(R.id.setting_clean_cache)
    TextView mViewCleanCache;

    @BindView(R.id.setting_about)
    TextView mViewAbout;

    @BindView(R.id.setting_mark)
    TextView mViewComment;

    @BindView(R.id.setting_logout)
    TextView mViewLogout;

    @BindView(R.id.setting_test_layout)
    LinearLayout mViewTestLayout;

    @BindView(R.id.setting_update_new)
    View mUpdateFlag;

    @BindView(R.id.setting_profile_layout)
    View mProfileLayout;

    @BindView(R.id.setting_message_push_layout)
    View mPushNewMessageLayout;

    @BindView(R.id.setting_check_message_switch)
    SwitchButton mMessageSwitch;

    /**
     * Registered in onCreate and unregistered in onDestroy, so login changes made elsewhere are
     * reflected here only while the activity exists.
     */
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // These action strings must match the ones added in registerLoginReceiver; any other
            // action is ignored.
            switch (intent.getAction()) {
                case "com.weibo.freshcity.LoginManager.LOGIN":
                case "com.weibo.freshcity.LoginManager.LOGOUT":
                case "com.weibo.freshcity.LoginManager.UPDATE":
                    refreshLoginViews();
                    break;
            }
        }
    };

    /**
     * Views must be bound in initViews before refreshLoginViews touches them, and the receiver is
     * registered last, after the first refresh has already run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        refreshLoginViews();
        checkUpgrade();
        registerLoginReceiver();
    }

    /**
     * Refreshing here rather than only in onCreate makes the label show a mode changed in
     * VideoSettingsActivity once the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAutoPlayText();
    }

    private void initViews() {
        ButterKnife.bind(this);

        setTitleRes(R.string.setting);

        mRelativeLayoutUpdate.setOnClickListener(this);
        mViewFeedback.setOnClickListener(this);
        mViewAbout.setOnClickListener(this);
        mViewComment.setOnClickListener(this);
        mViewCleanCache.setOnClickListener(this);
        mViewLogout.setOnClickListener(this);
        mProfileLayout.setOnClickListener(this);
        mAutoPlayLayout.setOnClickListener(this);
        // The switch gets a touch listener instead of a click listener, so the network check runs
        // before SwitchButton can handle the touch.
        mMessageSwitch.setOnTouchListener(this::checkNetworkOnTouch);
    }

    // Consumes the touch while offline so the push switch cannot be toggled.
    boolean checkNetworkOnTouch(View v, MotionEvent event) {

        // Returning true consumes every event of the gesture while offline, so the switch never
        // sees it and keeps its state. The toast is shown only on ACTION_DOWN, so a gesture with
        // many move events produces a single toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                showToastRes(R.string.network_error);
            }
            return true;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            AnalyticsLog.logMessage("", "");
        }
        // Returning false when online lets SwitchButton handle the touch normally, which may then
        // fire onCheckedChanged.
        return false;
    }

    /**
     * Shows or hides the logout, profile and push rows together based on login state, after first
     * recomputing the editor test row.
     */
    private void refreshLoginViews() {
        updateTestViews();
        if (LoginManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = LoginManager.getInstance().getUser();
            mViewLogout.setVisibility(View.VISIBLE);
            mProfileLayout.setVisibility(View.VISIBLE);
            mPushNewMessageLayout.setVisibility(View.VISIBLE);
            // On the first call the checked-change listener is attached only after this line, so
            // loading the stored is_push value cannot trigger updatePushSetting at that point.
            mMessageSwitch.setChecked(userInfo.is_push, false);
            mMessageSwitch.setOnCheckedChangeListener(this);
        } else {
            mViewLogout.setVisibility(View.GONE);
            mProfileLayout.setVisibility(View.GONE);
            mPushNewMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any mode value other than 0, 1 or 2 leaves the previous label text unchanged.
     */
    private void refreshAutoPlayText() {
        switch (AutoPlaySettings.getAutoPlayMode()) {
            case 0:
                mTvAutoPlay.setText(R.string.video_auto_play_all);
                break;

            case 1:
                mTvAutoPlay.setText(R.string.video_auto_play_only_wifi);
                break;

            case 2:
                mTvAutoPlay.setText(R.string.video_auto_play_disable);
                break;
        }
    }

    /**
     * The login check comes first so that getUser is not called while logged out.
     */
    private boolean isEditorUser() {
        return LoginManager.getInstance().isLoggedIn() && LoginManager.getInstance().getUser().isEditor();
    }

    /**
     * The test row is shown and clickable only for editor users; its listener is also removed
     * otherwise, so a hidden row cannot be clicked.
     */
    private void updateTestViews() {
        if (!isEditorUser()) {
            mViewTest.setVisibility(View.GONE);
            mViewTest.setOnClickListener(null);
        } else {
            mViewTest.setVisibility(View.VISIBLE);
            mViewTest.setOnClickListener(this);
        }

        // The debug row is always hidden here, so hasDebug is false, the divider stays gone, and
        // the container is visible only when the test row is.
        mViewDebug.setVisibility(View.GONE);
        mViewDebug.setOnClickListener(null);

        // Visibility is read back from the views rather than recomputed, so the divider and
        // container follow whatever state was just set above.
        boolean hasTest = mViewTest.getVisibility() == View.VISIBLE;
        boolean hasDebug = mViewDebug.getVisibility() == View.VISIBLE;
        if (hasTest && hasDebug) {
            mViewTestDivider.setVisibility(View.VISIBLE);
        } else {
            mViewTestDivider.setVisibility(View.GONE);
        }

        if (hasTest || hasDebug) {
            mViewTestLayout.setVisibility(View.VISIBLE);
        } else {
            mViewTestLayout.setVisibility(View.GONE);
        }
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        filter.addAction("com.weibo.freshcity.LoginManager.UPDATE");
        LocalBroadcastHelper.registerReceiver(mLoginReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastHelper.unregisterReceiver(mLoginReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The ids here match the views registered in initViews and updateTestViews; a view that
        // has no listener never reaches its case.
        switch (v.getId()) {
            case R.id.setting_profile_layout:
                ProfileActivity.start(this);
                break;
            case R.id.video_auto_play_layout:
                openActivity(VideoSettingsActivity.class);
                break;
            case R.id.setting_clean_cache:
                // The cache work runs only from the dialog's positive button, through
                // onClearCacheConfirm; choosing cancel just closes the dialog.
                ListDialog.builder(this)
                        .setMessage(R.string.setting_clean_cache_confirm, Gravity.CENTER)
                        .setNegativeButton(R.string.cancel)
                        .setPositiveButton(R.string.ok, this::onClearCacheConfirm)
                        .create()
                        .show();
                AnalyticsLog.logMessage("", "");
                break;
            case R.id.setting_feedback:
                openActivity(FeedbackActivity.class);
                AnalyticsLog.logMessage("", "");
                break;
            case R.id.setting_update:

                // Without a network the update check is skipped and only a toast is shown, but the
                // analytics call below still runs.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    UpdateManager.getInstance(this).checkUpdate(false);
                } else {
                    showToastRes(R.string.network_error);
                }
                AnalyticsLog.logMessage("", "");
                break;
            case R.id.setting_about:
                openActivity(AboutActivity.class);
                AnalyticsLog.logMessage("", "");
                break;
            case R.id.setting_mark:
                openMarket();
                AnalyticsLog.logMessage("", "");
                break;
            case R.id.setting_test:
                openActivity(TestActivity.class);
                break;
            case R.id.setting_debug:
                openActivity(TestDebugActivity.class);
                break;
            case R.id.setting_logout:
                showLogoutDialog();
                AnalyticsLog.logMessage("", "");
                break;
        }
    }

    /**
     * The dialog is dismissed before the background task starts, so the cleaning toast appears
     * over the settings screen.
     */
    void onClearCacheConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        clearCache();
    }

    /**
     * Fires on each checked change once the listener is attached in refreshLoginViews, and
     * forwards the new state straight to the server call.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updatePushSetting(isChecked);

    }

    /**
     * Runs once from onCreate; the request is tagged with this activity. deliver hides the
     * new-version marker when data is missing or isUpgrade is false, and shows it only when
     * isUpgrade is true.
     */
    private void checkUpgrade() {
        String upgradeApi = UpdateManager.getInstance(SettingActivity.this).buildUpdateUrl();
        new TypedApiRequest<UpgradeInfo>(upgradeApi, "upgrade_info") {

            @Override
            protected void onError(RequestError error) {

            }

            @Override
            protected void deliver(ApiResponse<UpgradeInfo> response, ErrorCode error) {
                UpgradeInfo upgradeInfo = response.data;
                if (upgradeInfo == null || !upgradeInfo.isUpgrade) {
                    mUpdateFlag.setVisibility(View.GONE);
                } else {
                    mUpdateFlag.setVisibility(View.VISIBLE);
                }
            }
        }.executeWithTag(this);
    }

    /**
     * Sends nothing when logged out. On SUCCESS the returned user replaces the cached one. An
     * invalid session logs out, opens the login screen and, after a successful login, calls this
     * method again with the same value. Any other error, or a request error, sets the switch back
     * to !enabled and shows a failure toast.
     */
    public void updatePushSetting(final boolean enabled) {
        if (LoginManager.getInstance().isLoggedIn()) {
            final RequestParams params = new RequestParams();
            params.put("is_push", enabled);
            RequestSigner.addCommonParams(params.toMap());
            new ParamsApiRequest<UserInfo>(ApiUrls.accountProfileSet, "account") {

                @Override
                public RequestParams getRequestParams() {
                    return params;
                }

                @Override
                protected void deliver(ApiResponse<UserInfo> response, ErrorCode error) {
                    switch (error) {
                        case INVALID_SESSION_ID:
                            showToast(error.getMessage());
                            LoginManager.getInstance().logout();
                            LoginFragment.showLogin(SettingActivity.this, new LoginFragment.LoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    updatePushSetting(enabled);
                                }
                            });
                            break;
                        case SUCCESS:
                            LoginManager.getInstance().updateUser(response.data);
                            break;
                        default:
                            mMessageSwitch.setChecked(!enabled, false);
                            showToastRes(R.string.set_message_push_switch_failed);
                    }
                }

                @Override
                protected void onError(RequestError error) {
                    mMessageSwitch.setChecked(!enabled, false);
                    showToastRes(R.string.set_message_push_switch_failed);
                }
            }.executeWithTag(this);
        }
    }

    private void openActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    private void showLogoutDialog() {
        ListDialog.builder(this)
                .setMessage(R.string.exit_tip)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.ok, SettingActivity::onLogoutConfirm)
                .create()
                .show();
    }

    /**
     * Static because it uses only the dialog and LoginManager and no instance state of the
     * activity.
     */
    static void onLogoutConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoginManager.getInstance().logout();
    }

    /**
     * onPreExecute shows the cleaning toast, runInBackground adds up three sizes off the main
     * thread, and onBackgroundDone shows the formatted total.
     */
    private void clearCache() {
        new BackgroundTask() {

            // Written in runInBackground and read in onBackgroundDone, which runs after it.
            String cacheSizeText;

            @Override
            protected void onPreExecute() {
                showToastRes(R.string.setting_cleaning_cache);
            }

            @Override
            protected void runInBackground() {
                long cacheSize = 0;
                cacheSize += CacheManager.getFilesDirSize(getApplicationContext());
                cacheSize += CacheManager.getExternalCacheSize(getApplicationContext());
                cacheSize += CacheManager.getDirSize(StorageUtils.getDirectory(1));

                // Formatter.formatFileSize turns the byte total into text such as "2.50 MB", using
                // the units of the device locale.
                cacheSizeText = Formatter.formatFileSize(getApplicationContext(), cacheSize);
            }

            @Override
            protected void onBackgroundDone() {
                showToast(getString(R.string.setting_clean_cache_toast) + cacheSizeText);
            }
        }.execute();
    }

    private void openMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=com.weibo.freshcity");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            showToastRes(R.string.comment_have_no);
        }
    }
}
