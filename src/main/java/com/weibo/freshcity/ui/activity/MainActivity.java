/*
 * Hosts the tabbed home screen inside a fragment tab host, with one tab per TabType value and a
 * shared toolbar whose buttons change per tab. onCreate builds the toolbar holder first, then the
 * tabs. The initial tab comes from a "tab" intent extra and sets the toolbar through
 * updateToolbarForTab, and later intents reuse that path. Login broadcasts and event-bus events
 * keep the city label and the unread badge on the last tab current. It also schedules an update
 * check and notify/push setup after short delays, counts launches down to a rating prompt, and
 * needs two back presses within two seconds to quit.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.weibo.sdk.statistic.WBAgent;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.CityDetectManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.manager.PushTagManager;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.manager.UpdateManager;
import com.weibo.freshcity.module.manager.UserPermissionManager;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.fragment.SiteFragment;
import com.weibo.freshcity.ui.view.ListDialog;
import android.support.v4.app.FragmentTabHost;
import com.zxinsight.mlink.annotation.MLinkDefaultRouter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@MLinkDefaultRouter
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    /**
     * Bound by ButterKnife.bind in onCreate and null until then.
     */
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    /**
     * Set in initToolbar; updateToolbarForTab reads it, so it must exist before any tab is
     * selected.
     */
    private ViewHolder viewHolder;
    private Handler handler = new Handler();
    /**
     * True only after a confirmed double back press; onDestroy uses it to reset analytics timing
     * only on a real exit.
     */
    private boolean exiting = false;
    /**
     * Marks the first back press; clearExitPending clears it two seconds later.
     */
    private boolean backPressed;

    @Override
    protected boolean hasCustomToolbarLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSwipeGestureEnabled(false);

        // Order matters here. The toolbar holder must exist before initTabs selects a tab, and
        // mTabHost must be bound before initTabs uses it.
        initToolbar();
        ButterKnife.bind(this);
        initTabs();
        // Runs after initTabs because the badge lives in the last tab's view.
        updateMessageBadge();

        registerLoginReceiver();
        scheduleDelayedInit();
        startDelayedTasks();
        showGradeRemind();
        PublishManager.init();

        if (LoginManager.getInstance().isAutoWeiboLogin()) {
            new LoginHelper().autoLoginWithWeibo(this);
        }

        WBAgent.uploadAppLogs(this);
    }

    // Counts app starts down and asks for a rating once per app version
    private void showGradeRemind() {
        // Launches are counted down from 7 while no prompt has been shown, or once the stored
        // version differs from the running one. Example: on a fresh install, launches 1 to 6 store
        // 6 down to 1, and launch 7 reaches 0. That launch shows the dialog, records the version
        // and stores 7 again. After that nothing changes until the version changes.
        boolean hasRemind = PrefsHelper.getBoolean("key_has_remind", false);
        int start_count = PrefsHelper.getInt("key_start_count", 7);
        String oldVersion = PrefsHelper.getString("key_grade_version", DeviceInfo.getAppVersionName());
        if (!hasRemind || !(oldVersion.equals(DeviceInfo.getAppVersionName()))) {
            start_count--;
            if (start_count == 0) {
                PrefsHelper.putBoolean("key_has_remind", true);
                PrefsHelper.putString("key_grade_version", DeviceInfo.getAppVersionName());
                ListDialog.builder(this)
                        .setMessage(getString(R.string.grade_remind_content))
                        .setCancelable(true)
                        .setNegativeButton(R.string.grade_cancel, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(R.string.grade, this::onGradeDialogClick)
                        .create()
                        .show();
                start_count = 7;
            }
            PrefsHelper.putInt("key_start_count", start_count);
        }
    }

    /**
     * Positive button of the rating dialog: closes it, then tries to open the store page.
     */
    void onGradeDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        openMarket();
    }

    static void handleDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void openMarket() {
        // If no installed app handles the store URI, startActivity throws
        // ActivityNotFoundException; the catch turns that into a toast instead of a crash.
        try {
            Uri uri = Uri.parse("market://details?id=com.weibo.freshcity");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            showToastRes(R.string.comment_have_no);
        }
    }

    private void initToolbar() {
        View customView = inflateToolbarView(R.layout.vw_toolbar_main_page);
        viewHolder = new ViewHolder(customView);
        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            viewHolder.city.setText(site.siteName);
        }
    }

    private void initTabs() {
        // setup must run before any addTab; R.id.container is where the tab fragments are placed.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.container);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setStripEnabled(false);
        for (TabType tab : TabType.values()) {
            String tabName = getString(tab.getTitleRes());
            // Each holder inflates its own tab view and tags that view with itself, which is how
            // updateMessageBadge finds the badge later.
            TabItemHolder holder = new TabItemHolder();
            holder.item.setCompoundDrawablesWithIntrinsicBounds(0, tab.getIconRes(), 0, 0);
            holder.item.setText(tabName);
            TabHost.TabSpec spec = mTabHost.newTabSpec(tabName);
            spec.setIndicator(holder.tabView);
            mTabHost.addTab(spec, tab.getFragmentClass(), null);
        }
        // The initial tab is selected before the change listener is attached, so handleTabIntent
        // sets the toolbar directly rather than through onTabChanged.
        handleTabIntent(getIntent());

        mTabHost.setOnTabChangedListener(this);
        int tabTotal = mTabHost.getTabWidget().getTabCount();
        for (int i = 0; i < tabTotal; i++) {
            final int index = i;
            // Replacing each tab's click handler lets onTabClick tell a switch from a reselect;
            // the index is copied into a final local for the lambda.
            mTabHost.getTabWidget().getChildAt(i).setOnClickListener(view -> onTabClick(index, view));
        }
    }

    /**
     * A tap on another tab switches to it. A tap on the current tab posts a refresh event for tabs
     * 0 to 2; for tab 3 it does nothing.
     */
    void onTabClick(int index, View view) {
        if (index != mTabHost.getCurrentTab()) {
            mTabHost.setCurrentTab(index);
        } else {
            switch (index) {
                case 0:
                    EventBusHelper.post("event_refresh_handpick");
                    break;
                case 1:
                    EventBusHelper.post("event_refresh_fresh");
                    break;
                case 2:
                    EventBusHelper.post("event_refresh_discover");
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleTabIntent(intent);
    }

    /**
     * A missing or empty "tab" extra selects tab 0, as does any value outside 0 to 3. Example: "2"
     * selects tab 2 and "9" falls back to 0; unparsable text uses parseInt's fallback of 0. It is
     * also called from onNewIntent, so a running instance can be sent to another tab.
     */
    private void handleTabIntent(Intent intent) {
        int tabIndex = 0;
        String tabIndexStr = intent.getStringExtra("tab");
        if (!TextUtils.isEmpty(tabIndexStr)) {
            tabIndex = ParseUtils.parseInt(tabIndexStr, 0);
        }
        if (tabIndex < 0 || tabIndex > 3) {
            tabIndex = 0;
        }
        mTabHost.setCurrentTab(tabIndex);
        updateToolbarForTab(tabIndex);
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        filter.addAction("com.weibo.freshcity.LoginManager.UPDATE");
        // Local broadcasts only; both this receiver and the event-bus registration are undone in
        // onDestroy.
        LocalBroadcastHelper.registerReceiver(loginReceiver, filter);

        EventBusHelper.register(this);
    }

    private void scheduleDelayedInit() {
        // The update check starts 2 seconds after creation.
        handler.postDelayed(this::checkUpdate, 2000);
    }

    void checkUpdate() {
        UpdateManager.getInstance(this).checkUpdateOncePerDay();
    }

    private void startDelayedTasks() {
        // Notify-count registration and push tags wait 3 seconds, while the count refresh and city
        // detection start right away.
        handler.postDelayed(this::initNotifyAndPush, 3000);
        NotifyCountManager.getInstance().refreshCounts();
        CityDetectManager.getInstance().startDetect();
        AnalyticsLog.logMessage("", "");
    }

    void initNotifyAndPush() {
        // The delayed task can run after the activity is gone; skipping registration then keeps
        // NotifyCountManager from staying registered after onDestroy has already unregistered it.
        if (!isActivityDestroyed()) {
            EventBusHelper.register(NotifyCountManager.getInstance());
            PushTagManager.getInstance().updateAllTags();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only shows a toast and sets backPressed; a second press while it is
        // still set finishes and exits the app. Returning true consumes the key, so the default
        // back handling never closes the screen on the first press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressed) {
                exiting = true;
                finish();
                FreshCityApplication.instance.exitApp();
            } else {
                showToastRes(R.string.exit_app);
                backPressed = true;
            }
            // Each press schedules a reset 2 seconds later, so the second press must come within
            // about 2 seconds of the first.
            new Handler().postDelayed(this::clearExitPending, 2000);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void clearExitPending() {
        backPressed = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Uses the current tab index rather than tabId, since the toolbar logic is keyed by
        // position.
        updateToolbarForTab(mTabHost.getCurrentTab());
    }

    private void updateToolbarForTab(int tab) {
        // Tabs 0 and 3 hide the toolbar, tab 1 shows the logo and camera, and tab 2 shows search
        // and nearby. Any other index leaves the views unchanged, but the options menu is rebuilt
        // in every case.
        switch (tab) {
            case 0:
                setToolbarVisibility(View.GONE);
                AnalyticsLog.logMessage("", "");
                break;
            case 1:
                setToolbarVisibility(View.VISIBLE);
                viewHolder.search.setVisibility(View.GONE);
                viewHolder.logo.setVisibility(View.VISIBLE);
                viewHolder.near.setVisibility(View.GONE);
                viewHolder.camera.setVisibility(View.VISIBLE);
                AnalyticsLog.logMessage("", "");
                break;
            case 2:
                setToolbarVisibility(View.VISIBLE);
                viewHolder.search.setVisibility(View.VISIBLE);
                viewHolder.logo.setVisibility(View.GONE);
                viewHolder.near.setVisibility(View.VISIBLE);
                viewHolder.camera.setVisibility(View.GONE);
                AnalyticsLog.logMessage("", "");
                break;
            case 3:
                setToolbarVisibility(View.GONE);
                AnalyticsLog.logMessage("", "");
                break;
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exiting) {
            AnalyticsManager.resetTimes();
        }
        // NotifyCountManager is unregistered too, because initNotifyAndPush may have registered it
        // with the event bus.
        EventBusHelper.unregister(this);
        LocalBroadcastHelper.unregisterReceiver(loginReceiver);
        EventBusHelper.unregister(NotifyCountManager.getInstance());
    }

    @Subscribe
    public void onEvent(SiteHolder holder) {
        Site site = holder.site;
        // Delivered on the posting thread. A null site is ignored, and so is an event that comes
        // before the toolbar holder exists.
        if (site != null && viewHolder != null) {
            viewHolder.city.setText(site.siteName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        switch (msg) {
            case "event_go_index_tab":
                if (mTabHost.getCurrentTab() != 0) {
                    mTabHost.setCurrentTab(0);
                }
                break;
            case "event_notify_count":
                updateMessageBadge();
                break;
        }
    }

    private void updateMessageBadge() {
        // The badge sits on the last tab and is handled only when that tab has index 3. The shown
        // count is messages plus coupons. Example: 0 hides the badge, 5 shows "5", and 120 shows
        // the badge with empty text. A logged-out user always gets a hidden badge.
        int messageTab = mTabHost.getTabWidget().getTabCount() - 1;
        if (3 == messageTab) {
            Object tag = mTabHost.getTabWidget().getChildAt(messageTab).getTag();
            if (tag instanceof TabItemHolder) {
                TabItemHolder holder = (TabItemHolder) tag;
                if (LoginManager.getInstance().isLoggedIn()) {
                    int messageCount = NotifyCountManager.getInstance().getMessageCount() + NotifyCountManager.getInstance().getCouponCount();
                    if (messageCount <= 0) {
                        holder.message.setVisibility(View.GONE);
                    } else {
                        holder.message.setVisibility(View.VISIBLE);
                        String numStr = messageCount <= 99 ? messageCount + "" : "";
                        holder.message.setText(numStr);
                    }
                } else {
                    holder.message.setVisibility(View.GONE);
                }
            }
        }
    }

    private void openActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // UPDATE matches no case but still reaches updateMessageBadge, so every registered
            // action refreshes the badge after the managers have been updated.
            switch (intent.getAction()) {
                case "com.weibo.freshcity.LoginManager.LOGIN":
                    NotifyCountManager.getInstance().refreshCounts();
                    UserPermissionManager.getInstance().loadPermission();
                    break;
                case "com.weibo.freshcity.LoginManager.LOGOUT":
                    NotifyCountManager.getInstance().resetAll();
                    UserPermissionManager.getInstance().clearPermission();
                    BaseWebActivity.clearCookies();
                    break;
            }
            updateMessageBadge();
        }
    };

    protected class TabItemHolder {
        @BindView(R.id.tab_item)
        TextView item;
        @BindView(R.id.tab_message)
        TextView message;
        /**
         * The field initializer runs before the constructor body, so tabView already exists when
         * ButterKnife binds into it.
         */
        View tabView = UiUtils.inflate(MainActivity.this, R.layout.vw_tab_item);

        TabItemHolder() {
            ButterKnife.bind(this, tabView);
            // The tag lets updateMessageBadge recover this holder from the tab widget's child
            // view.
            tabView.setTag(this);
        }
    }

    public class ViewHolder implements View.OnClickListener {
        @BindView(R.id.main_city)
        TextView city;
        @BindView(R.id.main_logo)
        ImageView logo;
        @BindView(R.id.main_search)
        TextView search;
        @BindView(R.id.main_near)
        TextView near;
        @BindView(R.id.main_camera)
        ImageView camera;

        protected ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The logo gets no listener, so taps on it are not handled here.
            city.setOnClickListener(this);
            search.setOnClickListener(this);
            camera.setOnClickListener(this);
            near.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int current = mTabHost.getCurrentTab();
            // Dispatches on the tapped view. The city, search and nearby branches also log
            // analytics depending on which tab is current.
            switch (view.getId()) {
                case R.id.main_city:
                    SiteFragment.newInstance(MainActivity.this).showSiteList(getSupportFragmentManager());
                    switch (current) {
                        case 1:
                            AnalyticsLog.logMessage("", "");
                            break;
                        case 2:
                            AnalyticsLog.logMessage("", "");
                            break;
                    }
                    break;
                case R.id.main_search:
                    openActivity(SearchActivity.class);
                    switch (current) {
                        case 2:
                            AnalyticsLog.logMessage("", "");
                            break;
                    }
                    break;
                case R.id.main_camera:
                    openCameraOrLogin();

                    AnalyticsLog.logMessage("", "");
                    AnalyticsLog.logMessage("", "");
                    break;
                case R.id.main_near:
                    startActivity(new Intent(MainActivity.this, NearbyActivity.class));
                    switch (current) {
                        case 2:
                            AnalyticsLog.logMessage("", "");
                            break;
                    }
                    break;
            }
        }
    }

    private void openCameraOrLogin() {
        // When logged out, shows login and calls itself again on success; that second call then
        // takes the logged-in branch and opens publishing.
        if (LoginManager.getInstance().isLoggedIn()) {
            PublishManager.startFresh(this, 1);
        } else {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    openCameraOrLogin();
                }
            });
        }
    }
}
