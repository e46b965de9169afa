/*
 * Drives the settings screen. onCreate sets the layout, binds the views, shows the controls that
 * depend on login, requests upgrade info and registers a receiver whose login, logout and update
 * broadcasts all rerun refreshUserState; onDestroy unregisters that receiver and cancels requests
 * queued under this activity. All row clicks go through one onClick switch, which opens other
 * screens, starts an update check, or shows confirm dialogs for clearing the cache and logging
 * out. The message-push switch sends its new state to the account API and flips back if that
 * request fails, and a touch listener stops it from being toggled while offline.
 */
package com.weibo.freshcity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.params.RequestParams;
import com.weibo.common.net.queue.RequestManager;
import com.weibo.common.util.NetworkUtils;
import com.weibo.common.widget.SwitchButton;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.APIRequest;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.Future;
import com.weibo.freshcity.data.entity.UpgradeInfo;
import com.weibo.freshcity.data.manager.CacheManager;
import com.weibo.freshcity.data.manager.ReceiverRegistry;
import com.weibo.freshcity.data.manager.UpdateChecker;
import com.weibo.freshcity.data.manager.UserDataManager;
import com.weibo.freshcity.data.track.TrackEvent;
import com.weibo.freshcity.data.track.TrackingHelper;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.view.SimpleAlertDialog;

/**
 * Acts as the click listener for every tappable row and as the checked-change listener for the
 * push switch.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These fields are filled by ButterKnife.bind in initViews and stay null before that, so
     * nothing that reads them may run earlier.
     */
    @Bind(R.id.setting_check_message_switch)
    SwitchButton mMessageSwitch;
    @Bind(R.id.setting_message_push_layout)
    View mPushNewMessageLayout;
    @Bind(R.id.setting_update)
    RelativeLayout mRelativeLayoutUpdate;
    @Bind(R.id.setting_update_new)
    View mUpdateFlag;
    @Bind(R.id.setting_feedback)
    TextView mViewFeedback;
    @Bind(R.id.setting_clean_cache)
    TextView mViewCleanCache;
    @Bind(R.id.setting_about)
    TextView mViewAbout;
    @Bind(R.id.setting_test_layout)
    LinearLayout mViewTestLayout;
    @Bind(R.id.setting_test)
    TextView mViewTest;
    @Bind(R.id.setting_test_divider)
    TextView mViewTestDivider;
    @Bind(R.id.setting_debug)
    TextView mViewDebug;
    @Bind(R.id.setting_logout)
    TextView mViewLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because binding looks the ids up in this layout
        // and fails on any that are missing.
        setContentView(R.layout.activity_setting);

        initViews();
        refreshUserState();
        loadUpgradeInfo();

        // The receiver is registered last because its handler calls refreshUserState, which uses
        // the bound views.
        registerLoginReceiver();
    }

    private void initViews() {
        ButterKnife.bind(this);

        setTitleText(R.string.setting);

        mRelativeLayoutUpdate.setOnClickListener(this);
        mViewFeedback.setOnClickListener(this);
        mViewAbout.setOnClickListener(this);
        mViewCleanCache.setOnClickListener(this);
        mViewLogout.setOnClickListener(this);
        // A touch listener is used rather than a click listener so a touch can be stopped before
        // the switch changes state.
        mMessageSwitch.setOnTouchListener(this::onMessageSwitchTouch);
    }

    // Consumes the touch while offline so the switch cannot be toggled
    private boolean onMessageSwitchTouch(View v, MotionEvent event) {
        // Returning true consumes every event of the gesture, so the switch never toggles. The
        // toast is shown only on ACTION_DOWN, so one tap gives one toast rather than one per
        // event.
        if(!NetworkUtils.isNetworkAvailable(this)) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                showToast(R.string.network_error);
            }
            return true;
        } else {
            // Tracking on ACTION_UP records one event per tap. Returning false passes the touch
            // on, so the switch toggles normally.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                TrackingHelper.onEvent(TrackEvent.MESSAGE_SWITCH);
            }
            return false;
        }
    }

    /**
     * Called from onCreate and on every login broadcast. It reapplies the visibility of the test,
     * logout and push rows from the current login state.
     */
    final void refreshUserState() {
        updateTestViews();
        if(UserManager.getInstance().isLogin()) {
            UserInfo user = UserManager.getInstance().getUserInfo();
            mViewLogout.setVisibility(View.VISIBLE);
            mPushNewMessageLayout.setVisibility(View.VISIBLE);
            // On the first call the listener is attached only after this initial value is set, so
            // loading the stored value does not reach updatePushSetting through it.
            mMessageSwitch.setChecked(user.isPush(), false);
            mMessageSwitch.setOnCheckedChangeListener(this);
        } else {
            mViewLogout.setVisibility(View.GONE);
            mPushNewMessageLayout.setVisibility(View.GONE);
        }
    }

    private boolean isEditorUser() {
        // getUserInfo is reached only after isLogin returns true, because && short-circuits.
        return UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().isEditor();
    }

    /**
     * The test row is shown only to editors, and the debug row is hidden here. The divider appears
     * only when both rows are visible, and the container appears when either is. For example, an
     * editor sees the test row, the debug row stays gone, so the divider is gone and the container
     * is visible.
     */
    private void updateTestViews() {
        if(!isEditorUser()) {
            mViewTest.setVisibility(View.GONE);
            mViewTest.setOnClickListener(null);
        } else {
            mViewTest.setVisibility(View.VISIBLE);
            mViewTest.setOnClickListener(this);
        }

        mViewDebug.setVisibility(View.GONE);
        mViewDebug.setOnClickListener(null);

        boolean flag1 = mViewTest.getVisibility() == View.VISIBLE;
        boolean flag2 = mViewDebug.getVisibility() == View.VISIBLE;
        if (flag1 && flag2) {
            mViewTestDivider.setVisibility(View.VISIBLE);
        } else {
            mViewTestDivider.setVisibility(View.GONE);
        }

        if (flag1 || flag2) {
            mViewTestLayout.setVisibility(View.VISIBLE);
        } else {
            mViewTestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * All three actions lead to the same refresh. onDestroy unregisters this same receiver
     * instance through ReceiverRegistry.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        filter.addAction("com.weibo.freshcity.LoginManager.UPDATE");
        ReceiverRegistry.registerReceiver(loginReceiver, filter);
    }

    /**
     * onReceive touches bound views, so it can only work between initViews and onDestroy, which
     * matches the registration window.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUserState();
        }
    };

    @Override
    protected void onDestroy() {
        ReceiverRegistry.unregisterReceiver(loginReceiver);
        // The cast selects the Object overload of cancelAll, which cancels requests queued with
        // this activity as their tag.
        RequestManager.getInstance().cancelAll((Object) this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // An id with no case here falls through and does nothing.
        switch (v.getId()) {
            case R.id.setting_update:
                if(NetworkUtils.isNetworkAvailable(this)) {
                    UpdateChecker.getInstance(this).checkUpdate(false);
                } else {
                    showToast(R.string.network_error);
                }
                // The tracking event is recorded whether or not the update check actually ran.
                TrackingHelper.onEvent(TrackEvent.CHECK_UPDATE);
                break;
            case R.id.setting_feedback:
                openActivity(FeedbackActivity.class);
                TrackingHelper.onEvent(TrackEvent.FEED_BACK);
                break;
            case R.id.setting_clean_cache:
                SimpleAlertDialog
                        .newBuilder(this).setMessageWithGravity(R.string.setting_clean_cache_confirm, Gravity.CENTER)
                        .setNegativeButton(R.string.cancel)
                        .setPositiveButton(R.string.ok, this::onCleanCacheConfirmed)
                        .create()
                        .show();
                // This event fires when the confirm dialog opens, not when the user confirms.
                TrackingHelper.onEvent(TrackEvent.CLEAR_CACHE);
                break;
            case R.id.setting_about:
                openActivity(AboutActivity.class);
                TrackingHelper.onEvent(TrackEvent.ABOUT);
                break;
            case R.id.setting_test:
                openActivity(TestActivity.class);
                break;
            case R.id.setting_logout:
                showLogoutDialog();
                TrackingHelper.onEvent(TrackEvent.LOGOUT);
                break;
            case R.id.setting_debug:
                openActivity(TestDebugActivity.class);
                break;
        }
    }

    /**
     * The confirm dialog is dismissed first, so only the loading dialog from clearCacheAsync stays
     * on screen.
     */
    final void onCleanCacheConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        clearCacheAsync();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change of the switch that reaches this listener is sent to the server.
        updatePushSetting(isChecked);
    }

    private void loadUpgradeInfo() {
        new APIRequest<UpgradeInfo>(
                CacheManager.getInstance(),
                "upgrade_info") {
            @Override
            protected void onPreExecute(Future<UpgradeInfo> result) {
            }

            @Override
            protected void onPostExecute(Future<UpgradeInfo> result) {
                // When no info comes back, the flag is left as it is, keeping its layout default.
                UpgradeInfo info = result.getValue();
                if (info != null) {
                    mUpdateFlag.setVisibility(info.isUpgrade() ? View.VISIBLE : View.GONE);
                }
            }
        }.start();
    }

    /**
     * This does nothing when the user is logged out. On a failed request, the switch is set back
     * to the opposite of what was sent. For example, if the user turns push on, isPush is true,
     * and a failure sets the switch back to unchecked.
     */
    public void updatePushSetting(final boolean isPush) {
        if(UserManager.getInstance().isLogin()) {
            RequestParams request = new RequestParams();
            request.put("isPush", Boolean.valueOf(isPush));

            new APIRequest<Void>(
                    ApiUrls.ACCOUNT_UPDATE,
                    "account",
                    request,
                    true,
                    false) {
                @Override
                protected void onPreExecute(Future<Void> result) {
                }

                @Override
                protected void onPostExecute(Future<Void> result) {
                    if(!result.isSuccess()) {
                        mMessageSwitch.setChecked(!isPush, false);
                    }
                }
            }.start();
        }
    }

    private void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // REORDER_TO_FRONT brings an existing instance of the target activity forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void showLogoutDialog() {
        SimpleAlertDialog.newBuilder(this)
                .setMessage(R.string.exit_tip)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.ok, SettingActivity::onLogoutConfirmed)
                .create()
                .show();
    }

    /**
     * This is static because it uses no activity state. The session is ended first, and then the
     * user data is cleared and its state reset.
     */
    static void onLogoutConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserManager.getInstance().logout();
        UserDataManager.getInstance().clearUserData();
        UserDataManager.getInstance().resetState();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and show and hide the loading dialog.
     * clearAll runs in doInBackground, off the main thread.
     */
    private void clearCacheAsync() {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                showLoadingDialog();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return CacheManager.getInstance().clearAll();
            }

            @Override
            protected void onPostExecute(Boolean success) {
                dismissLoadingDialog();
                // The toast reports the boolean that clearAll returned.
                if (success) {
                    showToast(R.string.operation_success);
                } else {
                    showToast(R.string.operation_failed);
                }

            }

        }.execute();
    }
}
