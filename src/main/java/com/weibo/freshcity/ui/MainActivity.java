/*
 * Runs the home screen: a FragmentTabHost with one tab per MainTab value and a custom toolbar
 * whose city, title, search and action views change with the selected tab. onCreate builds the
 * toolbar before binding and the tabs after it. It then registers a login broadcast receiver and
 * puts this activity on the event bus, and either opens the subject image screen or schedules the
 * location start. A shared Handler delays location and data refresh by two seconds, and onDestroy
 * clears it. The first back press only warns; a second press while exitPending is set exits the
 * app.
 */
package com.weibo.freshcity.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.c.a.a.a_2;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.NotifyCountEvent;
import com.weibo.freshcity.data.event.SelectSiteEvent;
import com.weibo.freshcity.data.manager.ArticleListTask;
import com.weibo.freshcity.data.manager.DataRefresher;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.EventLogger;
import com.weibo.freshcity.data.manager.LocationHelper;
import com.weibo.freshcity.data.manager.MessageManager;
import com.weibo.freshcity.data.manager.ReceiverRegistry;
import com.weibo.freshcity.data.manager.SiteManager;
import com.weibo.freshcity.data.manager.SplashStats;
import com.weibo.freshcity.data.model.SiteModel;
import com.weibo.freshcity.data.model.SubjectModel;
import com.weibo.freshcity.data.stats.TrackingAction;
import com.weibo.freshcity.data.stats.TrackingButton;
import com.weibo.freshcity.data.stats.TrackingHelper;
import com.weibo.freshcity.data.stats.TrackingPage;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.view.ShareMenuDialog;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.view.SiteDialogFragment;
import com.weibo.freshcity.ui.widget.FragmentTabHost;
import com.weibo.freshcity.utils.DateUtils;
import com.weibo.freshcity.utils.PrefsUtils;

public class MainActivity extends BaseActivity implements OnPageChangeListener, OnTabChangeListener
{
    /**
     * Receives the LOGIN, LOGOUT and UPDATE actions registered in registerReceivers; onDestroy
     * unregisters it.
     */
    private BroadcastReceiver loginReceiver = new LoginReceiver(this);
    ViewHolder toolbarHolder;
    @Bind(android.R.id.tabhost) FragmentTabHost mTabHost;
    /**
     * Keeps the site dialog from being opened twice; the city-layout click clears it and the
     * dismiss string event sets it again.
     */
    boolean siteDialogEnabled = true;
    /**
     * Set by the first back press and cleared by resetExitFlag; while it is set, the next back
     * press exits.
     */
    private boolean exitPending;
    /**
     * Marks a user-requested exit, so onDestroy flushes EventLogger only in that case.
     */
    private boolean exiting = false;
    /**
     * Created during activity construction, so the delayed startLocating and refreshData posts run
     * on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected boolean allowsBack()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        setHomeAsUpEnabled(false);

        // initToolbar must run before initTabs, because initTabs calls onPageSelected(0), which
        // reads toolbarHolder; ButterKnife.bind must run before initTabs and updateMessageBadge,
        // which use mTabHost.
        initToolbar();
        ButterKnife.bind(this);
        initTabs();
        updateMessageBadge();
        registerReceivers();

        showSubjectImage();
        loadData();
    }

    private void initToolbar()
    {
        View toolbar = View.inflate(this, R.layout.vw_toolbar_main_page, null);
        // The custom view fills the toolbar in both directions.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        getToolbar().addView(toolbar, params);

        toolbarHolder = new ViewHolder(toolbar);
        SiteModel site = SiteManager.getInstance().getCurrentSite();
        // With no current site the city text keeps its layout value until a SelectSiteEvent sets
        // it.
        if (site != null)
        {
            toolbarHolder.city.setText(site.getSiteName());
        }
    }

    private void initTabs()
    {
        mTabHost.setup(this, getSupportFragmentManager(), R.id.container);
        // Removes the dividers and the bottom strip so only the custom indicators show.
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setStripEnabled(false);
        for (MainTab tab : MainTab.values())
        {
            String tabName = getString(tab.getTitleRes());
            TabItemHolder tabItemHolder = new TabItemHolder();
            tabItemHolder.item.setCompoundDrawablesWithIntrinsicBounds(0, tab.getIconRes(), 0, 0);
            tabItemHolder.item.setText(tabName);

            TabSpec tabSpec = mTabHost.newTabSpec(tabName);
            // The indicator is the inflated tab view, which carries its TabItemHolder as a tag for
            // updateMessageBadge.
            tabSpec.setIndicator(tabItemHolder.tabView);
            mTabHost.addTab(tabSpec, tab.getFragmentClass(), null);
        }
        // Applies the first tab's toolbar state directly, before the listener is attached, so the
        // first tab is set up even without a change callback.
        onPageSelected(0);
        mTabHost.setOnTabChangedListener(this);
    }

    private void registerReceivers()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        filter.addAction("com.weibo.freshcity.LoginManager.UPDATE");
        ReceiverRegistry.register(loginReceiver, filter);

        // Registers this activity for the onEvent methods below; onDestroy undoes it.
        EventBusHelper.register(this);
    }

    private void showSubjectImage()
    {
        SubjectModel subject = SplashStats.getInstance().getSubject();
        if (shouldShowSubject(subject))
        {
            // When the subject screen is opened, no location start is posted here.
            SubjectImageActivity.start(this, subject, false);
        }
        else
        {
            // Location starts two seconds later; the post is removed if the activity is destroyed
            // first.
            handler.postDelayed(this::startLocating, 2000L);
        }
    }

    final void startLocating()
    {
        LocationHelper.get(this).start();
    }

    private boolean shouldShowSubject(SubjectModel subject)
    {
        boolean result = false;
        // The subject is shown only when the launching intent asks for it through
        // key_show_subject_image.
        if (subject != null && getIntent().getBooleanExtra("key_show_subject_image", false))
        {
            String subjectDate = subject.getDate();
            String lastShownDate = PrefsUtils.getString("last_show_subject_image_date");
            // No stored date means the subject has never been shown, so it is shown now.
            if (TextUtils.isEmpty(lastShownDate))
            {
                result = true;
            }
            else
            {
                try
                {
                    // Shown only when the subject date is strictly later than the last shown one;
                    // the same day gives false.
                    result = DateUtils.parse(subjectDate, "yyyy-MM-dd").getTime()
                            > DateUtils.parse(lastShownDate, "yyyy-MM-dd").getTime();
                }
                catch (Exception e)
                {
                    // If either date fails to parse, the raw strings are compared instead; for
                    // zero-padded yyyy-MM-dd values, string order matches date order.
                    result = lastShownDate.compareTo(subjectDate) < 0;
                }
            }

            if (result)
            {
                // Storing the subject date makes a later launch with the same subject return
                // false.
                PrefsUtils.putString("last_show_subject_image_date", subjectDate);
            }
        }
        return result;
    }

    private void loadData()
    {
        // A static method reference, so the delayed post holds no reference to this activity;
        // onDestroy still cancels it if it has not run.
        handler.postDelayed(MainActivity::refreshData, 2000L);
        MessageManager.getInstance().requestNotifyCount();
        ArticleListTask.getInstance().load();
        TrackingHelper.trackPage(TrackingPage.HANDPICK);
    }

    static void refreshData()
    {
        // Puts MessageManager on the event bus before refreshing; onDestroy unregisters it.
        EventBusHelper.register(MessageManager.getInstance());
        DataRefresher.getInstance().refresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        // Only the back key is handled here, and it is always consumed; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (exitPending)
            {
                // Setting exiting before finish lets onDestroy flush EventLogger for this
                // deliberate exit.
                exiting = true;
                finish();
                FreshCityApplication.instance.exit();
            }
            else
            {
                showToast(R.string.exit_app);
                exitPending = true;
            }
            new a_2().a(this::resetExitFlag, 2000L);
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    final void resetExitFlag()
    {
        exitPending = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Tab host changes arrive through onTabChanged; initTabs also calls this once with 0.
        updateForTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onTabChanged(String tabId)
    {
        // getCurrentTab gives the index, so the tabId string is not needed.
        updateForTab(mTabHost.getCurrentTab());
    }

    private void updateForTab(int position)
    {
        // Positions 0 to 3 each set toolbar visibility and views; any other value only invalidates
        // the menu.
        switch (position)
        {
            case 0:
                getToolbar().setVisibility(View.VISIBLE);
                toolbarHolder.cityLayout.setVisibility(View.VISIBLE);
                toolbarHolder.action.setImageResource(R.drawable.toolbar_history);
                toolbarHolder.action.setVisibility(View.VISIBLE);
                toolbarHolder.search.setVisibility(View.GONE);
                toolbarHolder.title.setVisibility(View.GONE);
                TrackingHelper.trackPage(TrackingPage.HANDPICK);
                break;

            case 1:
                getToolbar().setVisibility(View.VISIBLE);
                toolbarHolder.cityLayout.setVisibility(View.VISIBLE);
                toolbarHolder.search.setVisibility(View.VISIBLE);
                toolbarHolder.action.setVisibility(View.GONE);
                toolbarHolder.title.setVisibility(View.GONE);
                TrackingHelper.trackPage(TrackingPage.DISCOVER);
                break;

            case 2:
                getToolbar().setVisibility(View.VISIBLE);
                toolbarHolder.action.setImageResource(R.drawable.toolbar_map);
                // On tab 2 the action button appears only for a logged-in user.
                toolbarHolder.action.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
                toolbarHolder.title.setText(R.string.collect_title);
                toolbarHolder.title.setVisibility(View.VISIBLE);
                toolbarHolder.cityLayout.setVisibility(View.GONE);
                toolbarHolder.search.setVisibility(View.GONE);
                TrackingHelper.trackPage(TrackingPage.COLLECT);
                break;

            case 3:
                // Tab 3 hides the whole toolbar, and its child views keep the state the previous
                // tab left them in.
                getToolbar().setVisibility(View.GONE);
                TrackingHelper.trackPage(TrackingPage.ME);
                break;
        }
        // Rebuilds the options menu for the newly selected tab.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onDestroy()
    {
        // Releases the share dialogs before the superclass teardown.
        ShareMenuDialog.release();
        ShareWeiboDialog.release();
        super.onDestroy();
        if (exiting)
        {
            EventLogger.flush();
        }
        EventBusHelper.unregister(this);
        ReceiverRegistry.unregister(loginReceiver);
        // A null token removes every pending post, including startLocating and refreshData if they
        // have not run yet.
        handler.removeCallbacksAndMessages(null);
        EventBusHelper.unregister(MessageManager.getInstance());
    }

    public void onEvent(SelectSiteEvent event)
    {
        SiteModel site = event.site;
        // Events without a site leave the city text unchanged.
        if (site != null && toolbarHolder != null)
        {
            toolbarHolder.city.setText(site.getSiteName());
        }
    }

    public void onEvent(NotifyCountEvent event)
    {
        // Recomputes the badge from the MessageManager counts whenever a notify-count event
        // arrives.
        updateMessageBadge();
    }

    public void onEvent(String string)
    {
        // Only this dismiss string re-enables the city dialog; other string events are ignored
        // here.
        if ("event_city_dialog_dismiss".equals(string))
        {
            siteDialogEnabled = true;
        }
    }

    final void updateMessageBadge()
    {
        // Index of the last tab; the badge is handled only when there are exactly four tabs.
        int index = mTabHost.getTabWidget().getTabCount() - 1;
        if (3 == index)
        {
            // Relies on the indicator child carrying the TabItemHolder tag set in its constructor.
            Object tag = mTabHost.getTabWidget().getChildAt(index).getTag();
            if (tag instanceof TabItemHolder)
            {
                TabItemHolder holder = (TabItemHolder) tag;
                if (UserManager.getInstance().isLoggedIn())
                {
                    // Example: 60 messages plus 45 notifications give 105, shown as "N"; 3 plus 4
                    // give "7"; a total of 0 hides the badge.
                    int count = MessageManager.getInstance().getMessageCount() + MessageManager.getInstance().getNotifyCount();
                    if (count <= 0)
                    {
                        holder.message.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.message.setVisibility(View.VISIBLE);
                        String text = count > 99 ? "N" : "" + count;
                        holder.message.setText(text);
                    }
                }
                else
                {
                    // A logged-out user never sees a badge, whatever the counts.
                    holder.message.setVisibility(View.GONE);
                }
            }
        }
    }

    private void openActivity(Class<?> clazz)
    {
        Intent intent = new Intent(this, clazz);
        // REORDER_TO_FRONT brings an existing instance of the target activity forward instead of
        // creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Holds the toolbar views from vw_toolbar_main_page and routes their clicks by view id and the
     * current tab.
     */
    public class ViewHolder implements android.view.View.OnClickListener
    {
        @Bind(R.id.main_action_button) ImageView action;
        @Bind(R.id.main_action_city) TextView city;
        @Bind(R.id.main_action_city_layout) View cityLayout;
        @Bind(R.id.main_action_search) TextView search;
        @Bind(R.id.main_action_title) TextView title;

        /**
         * Created on the first city click and reused after that.
         */
        private SiteDialogFragment siteDialog;

        protected ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
            cityLayout.setOnClickListener(this);
            search.setOnClickListener(this);
            action.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            int tab = mTabHost.getCurrentTab();
            switch (view.getId())
            {
                case R.id.main_action_city_layout:
                    if (siteDialogEnabled)
                    {
                        siteDialogEnabled = false;
                        if (siteDialog == null)
                        {
                            siteDialog = new SiteDialogFragment();
                        }
                        // isAdded keeps the same fragment instance from being shown twice.
                        if (!siteDialog.isAdded())
                        {
                            siteDialog.show(getSupportFragmentManager(), "SiteDialogFragment");
                        }
                    }
                    // Tracking runs on every city click on tabs 0 and 1, even when the dialog was
                    // not shown.
                    switch (tab)
                    {
                        case 0:
                            TrackingHelper.trackAction(TrackingAction.CHANGE_CITY);
                            break;

                        case 1:
                            EventBusHelper.post(TrackingButton.CHANGE_CITY);
                            break;
                    }
                    break;

                case R.id.main_action_search:
                    openActivity(SearchActivity.class);
                    TrackingHelper.trackButton(TrackingButton.SEARCH);
                    break;

                case R.id.main_action_button:
                    // The action button opens history on tab 0 and posts the map event on tab 2;
                    // on other tabs it does nothing here.
                    switch (tab)
                    {
                        case 0:
                            openActivity(HistoryActivity.class);
                            TrackingHelper.trackAction(TrackingAction.HISTORY_LIST);
                            break;

                        case 2:
                            EventBusHelper.post("event_collect_map");
                            break;
                    }
                    break;
           }
        }
    }

    /**
     * One per tab: inflates vw_tab_item, binds its item and message views, and tags the view with
     * itself so the badge code can find it later.
     */
    public class TabItemHolder
    {
        @Bind(R.id.tab_item) TextView item;
        @Bind(R.id.tab_message) TextView message;
        View tabView;

        protected TabItemHolder()
        {
            // Inflated with no parent; the tab host attaches it when the spec is added.
            tabView = MainActivity.this.getLayoutInflater().inflate(R.layout.vw_tab_item, null);
            ButterKnife.bind(this, tabView);
            tabView.setTag(this);
        }
    }
}
