/*
 * Shows the user's profile header, badge counts, check-in state and a list of entries, and sends
 * each tap to an activity, a share menu, a web page or a check-in request. initViews binds the
 * layout, wires the plain click entries to onClick, fills the header and then subscribes to login
 * broadcasts and the event bus; onDestroyView undoes both subscriptions. Counts come from the
 * NotifyCountManager singleton: this fragment asks it to reload and redraws when the
 * "event_notify_count" string event arrives. Entries that need an account open the login screen
 * first and reach their target activity from the login callback.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.task.BackgroundTask;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.event.ShareEvent;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.data.share.AppShareProvider;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.DraftManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.CouponsActivity;
import com.weibo.freshcity.ui.activity.DraftBoxActivity;
import com.weibo.freshcity.ui.activity.FavoriteActivity;
import com.weibo.freshcity.ui.activity.MessageActivity;
import com.weibo.freshcity.ui.activity.MyPointsActivity;
import com.weibo.freshcity.ui.activity.MyPublishActivity;
import com.weibo.freshcity.ui.activity.OrderListActivity;
import com.weibo.freshcity.ui.activity.ProfileActivity;
import com.weibo.freshcity.ui.activity.SettingActivity;
import com.weibo.freshcity.ui.activity.WebViewActivity;
import com.weibo.freshcity.ui.view.CreditToast;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.image.ImageLoaderFacade;

import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in initViews and set to null again when the
     * binding is unbound, so code that can run after the view is gone must null-check them, as
     * refreshDraftCount does.
     */
    @BindView(R.id.me_image) ImageView mImageViewAvatar;
    @BindView(R.id.me_user_info_layout) View mLoginLayout;
    @BindView(R.id.me_user) TextView mViewUser;
    @BindView(R.id.me_tag) ImageView mViewTag;
    @BindView(R.id.me_point_num) TextView mPointTv;
    @BindView(R.id.me_sign_in) TextView mSignInTv;
    @BindView(R.id.me_login) TextView mViewLogin;

    @BindView(R.id.me_message_count) TextView mMessageCount;
    @BindView(R.id.me_card_count) TextView mCardCount;
    @BindView(R.id.me_point) TextView mViewPoint;
    @BindView(R.id.me_collect) TextView mViewCollect;
    @BindView(R.id.me_publish) TextView mViewPublish;

    @BindView(R.id.me_draft_box_layout) View mViewDraftBox;
    @BindView(R.id.me_draft_count) TextView mDraftCount;
    @BindView(R.id.me_share) TextView mViewShare;
    @BindView(R.id.contact_me) TextView mViewContactMe;

    @BindView(R.id.app_shop_layout) View mViewAppShopLayout;
    @BindView(R.id.app_shop_tag) View mViewAppShopTag;
    @BindView(R.id.me_setting) View mViewSetting;

    /**
     * Created on the first share tap and reused afterwards; its title also lets
     * onEvent(IntTextHolder) tell whether a share result belongs to this screen.
     */
    private ShareMenu shareMenu;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void initViews(View rootView) {
        // Binding comes before the listener calls below, because every bound field is null until
        // bind returns.
        unbinder = ButterKnife.bind(this, rootView);
        mViewDraftBox.setOnClickListener(this);
        mViewShare.setOnClickListener(this);
        mViewContactMe.setOnClickListener(this);
        mViewAppShopLayout.setOnClickListener(this);
        mViewSetting.setOnClickListener(this);

        // The header is filled before the receiver and bus are registered, so it matches the login
        // state at creation even if no broadcast ever arrives.
        refreshUserInfo();
        registerLoginReceiver();
        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        // Counts may have changed while another activity was in front, so a reload is requested;
        // the badges themselves are redrawn in onEvent(String) on "event_notify_count".
        super.onResume();
        NotifyCountManager.getInstance().refreshCounts();
        refreshDraftCount();
        // "app_show" defaults to true, so the tag on the app shop entry stays visible until the
        // first tap on that entry stores false in onClick.
        if (PrefsHelper.getBoolean("app_show", true)) {
            mViewAppShopTag.setVisibility(View.VISIBLE);
        } else {
            mViewAppShopTag.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the header between the logged-in layout (nickname, role tag, round avatar) and the
     * login prompt, then redraws counts, sign-in state and the draft badge from current data.
     */
    private void refreshUserInfo() {
        if (LoginManager.getInstance().isLoggedIn()) {
            UserInfo user = LoginManager.getInstance().getUser();
            mViewUser.setText(user.nickname);
            // A negative result means this role type has no icon, so the tag is hidden rather than
            // given an invalid resource id.
            int roleIcon = RoleIconHelper.getBigRoleIcon(user.wemedia_type);
            if (roleIcon < 0) {
                mViewTag.setVisibility(View.GONE);
            } else {
                mViewTag.setVisibility(View.VISIBLE);
                mViewTag.setImageResource(roleIcon);
            }
            ImageLoaderFacade.displayOptions(user.image).circle(true).placeholder(R.drawable.me_avatar).setCornerRadius(16).into(mImageViewAvatar);
            mViewLogin.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
        } else {
            // Resetting the avatar matters after a logout broadcast, when the previous user's
            // image would otherwise stay on screen.
            mViewLogin.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.GONE);
            mImageViewAvatar.setEnabled(true);
            mImageViewAvatar.setImageResource(R.drawable.me_avatar);
        }
        refreshCounts();
        refreshSignInState();
        refreshDraftCount();
    }

    /**
     * Listens for the three LoginManager actions through LocalBroadcastHelper; onDestroyView
     * unregisters this same receiver instance.
     */
    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        intentFilter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        intentFilter.addAction("com.weibo.freshcity.LoginManager.UPDATE");
        LocalBroadcastHelper.registerReceiver(loginReceiver, intentFilter);
    }

    /**
     * All three actions take one path: request fresh counts and redraw the header. Any other
     * action passes through the switch with no effect.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.weibo.freshcity.LoginManager.LOGIN":
                case "com.weibo.freshcity.LoginManager.LOGOUT":
                case "com.weibo.freshcity.LoginManager.UPDATE":
                    NotifyCountManager.getInstance().refreshCounts();
                    refreshUserInfo();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops broadcasts and bus events from reaching handlers that write to
        // views once the view hierarchy is torn down.
        ShareWeiboDialog.dismissCurrent();
        EventBusHelper.unregister(this);
        LocalBroadcastHelper.unregisterReceiver(loginReceiver);
        super.onDestroyView();
    }

    /**
     * Both the avatar and the login text land here; a logged-in user goes to the profile, anyone
     * else to the login screen.
     */
    @OnClick({R.id.me_image, R.id.me_login})
    protected void onLoginClick() {
        if (LoginManager.getInstance().isLoggedIn()) {
            ProfileActivity.start(getActivity());
            AnalyticsLog.logMessage("", "");
        } else {
            LoginFragment.showLoginFromFragment(this);
            AnalyticsLog.logMessage("", "");
        }
    }

    @OnClick(R.id.me_message_layout)
    protected void onMessageClick() {
        if (LoginManager.getInstance().isLoggedIn()) {
            openActivity(MessageActivity.class);
        } else {
            LoginFragment.showLoginFromFragment(this, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    openActivity(MessageActivity.class);
                }
            });
        }
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Same guard as onMessageClick, leading to CouponsActivity.
     */
    @OnClick(R.id.me_card_layout)
    protected void onCardClick() {
        if (LoginManager.getInstance().isLoggedIn()) {
            openActivity(CouponsActivity.class);
        } else {
            LoginFragment.showLoginFromFragment(this, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    openActivity(CouponsActivity.class);
                }
            });
        }
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Same guard, leading to OrderListActivity.
     */
    @OnClick(R.id.me_order_layout)
    protected void onOrderClick() {
        if (LoginManager.getInstance().isLoggedIn()) {
            openActivity(OrderListActivity.class);
        } else {
            LoginFragment.showLoginFromFragment(this, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    openActivity(OrderListActivity.class);
                }
            });
        }
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Same guard, leading to MyPointsActivity.
     */
    @OnClick((R.id.me_points_layout))
    protected void onPointsClick() {
        if (LoginManager.getInstance().isLoggedIn()) {
            openActivity(MyPointsActivity.class);
        } else {
            LoginFragment.showLoginFromFragment(this, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    openActivity(MyPointsActivity.class);
                }
            });
        }
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Same guard, leading to FavoriteActivity.
     */
    @OnClick(R.id.me_collect_layout)
    protected void onCollectClick() {
        if (LoginManager.getInstance().isLoggedIn()) {
            openActivity(FavoriteActivity.class);
        } else {
            LoginFragment.showLoginFromFragment(this, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    openActivity(FavoriteActivity.class);
                }
            });
        }
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Same guard, leading to MyPublishActivity.
     */
    @OnClick(R.id.me_publish_layout)
    protected void onPublishClick() {
        if (LoginManager.getInstance().isLoggedIn()) {
            openActivity(MyPublishActivity.class);
        } else {
            LoginFragment.showLoginFromFragment(this, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    openActivity(MyPublishActivity.class);
                }
            });
        }
        AnalyticsLog.logMessage("", "");
    }

    @OnClick(R.id.me_sign_in)
    protected void onCheckinClick() {
        // The login check lives in checkIn, so this handler only starts it and records the tap.
        checkIn();
        AnalyticsLog.logMessage("", "");
    }

    @Override
    public void onClick(View v) {
        // Handles only the views registered in initViews; of these, only the draft box entry
        // requires login, and other ids are ignored.
        switch (v.getId()) {
            case R.id.me_draft_box_layout:
                if (LoginManager.getInstance().isLoggedIn()) {
                    openActivity(DraftBoxActivity.class);
                } else {
                    LoginFragment.showLoginFromFragment(this, new LoginFragment.LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            openActivity(DraftBoxActivity.class);
                        }
                    });
                }
                break;

            case R.id.me_setting:
                openActivity(SettingActivity.class);
                AnalyticsLog.logMessage("", "");
                break;

            case R.id.me_share:
                // The menu and its AppShareProvider are built once; the provider serves as both
                // the share data source and the Weibo callback.
                if (shareMenu == null) {
                    shareMenu = new ShareMenu(activity);
                    AppShareProvider provider = new AppShareProvider(activity);
                    shareMenu.setShareDataSource(provider);
                    shareMenu.setWeiboCallback(provider);
                }
                // The fragment's class name becomes the menu title, which onEvent(IntTextHolder)
                // compares against to recognise results from this menu.
                shareMenu.showWithTitle(ParseUtils.getClassName(this));
                AnalyticsLog.logMessage("", "");
                break;

            case R.id.contact_me:
                WebViewActivity.start(activity, ApiUrls.contactH5, getString(R.string.setting_contact_me));
                AnalyticsLog.logMessage("", "");
                break;

            case R.id.app_shop_layout:
                WebViewActivity.startWithBrowser(activity, ApiUrls.appinfoH5, getString(R.string.app_recommend), true);
                // Storing false makes the next onResume hide the tag, for example on return from
                // the browser.
                PrefsHelper.putBoolean("app_show", false);
                AnalyticsLog.logMessage("", "");
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments switched with show/hide get no onResume, so the same refresh as onResume is
        // done when this one becomes visible again.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            NotifyCountManager.getInstance().refreshCounts();
            refreshDraftCount();
        }
    }

    @Subscribe
    public void onEvent(String event) {
        if ("event_notify_count".equals(event)) {
            refreshCounts();
            refreshSignInState();
        }
    }

    /**
     * Reads the manager's current values without asking it to reload.
     */
    private void refreshCounts() {
        updateMessageCount(NotifyCountManager.getInstance().getMessageCount());
        updateCardCount(NotifyCountManager.getInstance().getCouponCount());
        // The points label passes the point number and the localised point word through
        // StringUtils.format.
        mPointTv.setText(StringUtils.format("", NotifyCountManager.getInstance().getPointNum(), getString(R.string.point)));
    }

    private void refreshSignInState() {
        // Once checked in today the button is disabled and shows the signed icon with 8dp left
        // padding; otherwise the icon is removed and the button re-enabled so onCheckinClick can
        // fire.
        if (NotifyCountManager.getInstance().isCheckedInToday()) {
            mSignInTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.me_signed, 0, 0, 0);
            mSignInTv.setText(R.string.setting_signed_in);
            mSignInTv.setPadding(DensityUtils.dpToPx(8.0F), 0, 0, 0);
            mSignInTv.setEnabled(false);
        } else {
            mSignInTv.setCompoundDrawables(null, null, null, null);
            mSignInTv.setText(R.string.setting_sign_in);
            mSignInTv.setPadding(0, 0, 0, 0);
            mSignInTv.setEnabled(true);
        }
    }

    // Counts drafts off the main thread, then updates the badge
    private void refreshDraftCount() {
        new BackgroundTask() {
            // draftCount is a field of the task, written in runInBackground and read in
            // onBackgroundDone, which carries the count between the two phases.
            int draftCount = 0;

            @Override
            protected void runInBackground() {
                draftCount = DraftManager.getDraftCount();
            }

            @Override
            protected void onBackgroundDone() {
                // The binding may have been cleared while the count was loading, leaving
                // mDraftCount null; the update is then skipped.
                if (mDraftCount != null) {
                    // Badge rule shared with the message and coupon badges: zero or less hides the
                    // badge, 1 to 99 shows the digits (7 shows "7"), and above 99 a fixed text
                    // replaces the number.
                    if (draftCount <= 0) {
                        mDraftCount.setVisibility(View.GONE);

                    } else {
                        mDraftCount.setVisibility(View.VISIBLE);
                        if (draftCount > 99) {
                            mDraftCount.setText("");
                        } else {
                            mDraftCount.setText(String.valueOf(draftCount));
                        }
                    }
                }
            }
        }.execute();
    }

    private void checkIn() {
        // Login-guarded entry to doCheckIn; after a successful login the request is sent without a
        // second tap.
        if (LoginManager.getInstance().isLoggedIn()) {
            doCheckIn();
        } else {
            LoginFragment.showLoginFromFragment(this, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    doCheckIn();
                }
            });
        }
    }

    private void doCheckIn() {
        // Without a network no request is sent and only a toast appears.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The URL is built from the check-in endpoint and an empty RequestParams.
            String url = RequestSigner.buildSignedUrl(ApiUrls.accountCheckin, new RequestParams());
            new RawApiRequest(url, "credit_add") {
                @Override
                protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
                    switch (errorCode) {
                        // An invalid session logs the user out and calls checkIn again, which now
                        // finds no login, opens the login screen and retries the check-in from the
                        // callback.
                        case INVALID_SESSION_ID:
                            UiUtils.showToast(errorCode.getMessage());
                            LoginManager.getInstance().logout();
                            checkIn();
                            break;

                        case OVER_THE_LIMIT:
                            // Reported as a repeat sign-in; nothing is refreshed.
                            UiUtils.showToast(R.string.setting_sign_in_repeat);
                            break;

                        case SUCCESS:
                            // response.data holds the awarded points, and a missing or unparseable
                            // value gives -1. Data "5" shows a credit toast for 5 points and
                            // reloads counts; 0 or -1 shows a plain success toast.
                            int point = ParseUtils.parseInt(response.data, -1);
                            if (point > 0) {
                                CreditToast.create().setTitle(R.string.setting_sign_in_success).setTextLine2(
                                        FreshCityApplication.instance.getString(R.string.credit_add, point)).setImage(
                                                R.drawable.icon_point).show();
                                NotifyCountManager.getInstance().refreshCounts();
                            } else {
                                UiUtils.showToast(R.string.setting_sign_in_success);
                            }
                            // Posted after every successful check-in, whether or not points were
                            // parsed.
                            EventBusHelper.post("event_checkin");
                            break;

                        default:
                            // Any other error code counts as a failed check-in.
                            UiUtils.showToast(R.string.setting_sign_in_fail);
                            break;
                    }
                }

                @Override
                protected void onError(RequestError requestError) {
                    // Request errors get the same failure toast as unknown error codes.
                    UiUtils.showToast(R.string.setting_sign_in_fail);
                }
            }.executeWithTag(this);
        } else {
            UiUtils.showToast(R.string.network_error);
        }
    }

    @Subscribe
    public void onEvent(IntTextHolder holder) {
        // Toasts only when the menu exists, its title equals this fragment's class name and the
        // kind is ShareEvent.ACTION_SUCCESS; share results from other screens' menus are ignored.
        if (shareMenu != null && ParseUtils.getClassName(this).equals(shareMenu.getTitle()) &&
                ShareEvent.ACTION_SUCCESS == holder.kind) {
            showToast(R.string.share_success);
        }
    }

    private void updateMessageCount(int count) {
        // Same thresholds as the draft badge: 0 hides it, 42 shows "42", 150 sets the fixed text.
        if (count <= 0) {
            mMessageCount.setVisibility(View.GONE);
        } else {
            mMessageCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                mMessageCount.setText("");
            } else {
                mMessageCount.setText(String.valueOf(count));
            }
        }
    }

    private void updateCardCount(int count) {
        // Same rules as updateMessageCount, applied to the coupon badge.
        if (count <= 0) {
            mCardCount.setVisibility(View.GONE);
        } else {
            mCardCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                mCardCount.setText("");
            } else {
                mCardCount.setText(String.valueOf(count));
            }
        }
    }

    private void openActivity(Class<?> clazz) {
        // getActivity() is the Intent's context, so this needs the fragment attached, including
        // when called from a login callback.
        startActivity(new Intent(getActivity(), clazz));
    }

}
