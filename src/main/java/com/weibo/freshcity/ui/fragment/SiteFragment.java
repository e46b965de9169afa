/*
 * A full-screen dialog for choosing a site. It slides in from the top and lists sites grouped by
 * letter, below a header that shows display sites and the currently located site, with a side bar
 * of letters for jumping through the list. SiteFragmentHolder owns the inflated layout, the view
 * bindings, the adapters, the selection state and the event subscriptions. The fragment itself
 * owns the dialog settings and the slide-in and slide-out animations. A tap on a site sets
 * selectedSite and calls closeSiteList, which commits the choice through confirmSite and then
 * calls dismiss; dismiss animates the view out before the dialog is actually removed.
 */
package com.weibo.freshcity.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import android.os.Handler;
import com.github.florent37.viewanimator.ViewAnimator;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.SiteWrapper;
import com.weibo.freshcity.data.event.FlagIntHolder;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.SiteAdapter;
import com.weibo.freshcity.ui.adapter.SiteHeaderAdapter;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.view.MySideBar;
import com.weibo.freshcity.ui.view.SiteListHeaderView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SiteFragment extends DialogFragment {

    /**
     * Root view inflated by the holder's constructor; the fragment returns it from onCreateView
     * and animates it in and out.
     */
    private View   contentView;
    private SiteFragmentHolder holder;
    private SiteManager   siteManager;
    /**
     * True while the slide-in or slide-out runs; the back key is ignored during that time.
     */
    private boolean       animating = false;

    /**
     * Builds the holder, and so the whole view, right away with the given context, before the
     * fragment is attached.
     */
    public static SiteFragment newInstance(Context context) {
        SiteFragment fragment = new SiteFragment();
        fragment.initHolder(context);
        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.LoginFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBusHelper.post("");
        // Covers a fragment that was created without newInstance, for example one the system
        // recreated.
        if (holder == null) {
            initHolder(getContext());
        }

        setCancelable(true);
        Dialog dialog = getDialog();
        // Taps outside do not close the dialog, so every close goes through closeSiteList, and
        // with it confirmSite.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onDialogKey(dialogInterface, keyCode, event));
        try {
            // Slides the content from one screen height above down into place over 400 ms. Sites
            // are fetched when the animation stops, or straight away if the animation throws.
            ViewAnimator.animate(new View[]{contentView})
                    .translationY(-UiUtils.getScreenSize(getContext()).y, 0)
                    .onStart(() -> markEntering())
                    .onStop(() -> finishEntering())
                    .duration(400)
                    .start();
        } catch (Exception e) {
            LogUtil.logWarn(e);
            SiteManager.getInstance().fetchSites(true);
        }
        return contentView;
    }

    boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back exits the whole app when the manager has no selected site yet. Otherwise it
            // closes the list, unless an animation is running.
            if (!siteManager.hasSelectedSite()) {
                FreshCityApplication.instance.exitApp();
            } else {
                if (!animating) {
                    closeSiteList();
                }
            }
            // The key is consumed in every back case, so the dialog's own cancel never closes it
            // without confirmSite.
            return true;
        }
        return false;
    }

    void markEntering() {
        animating = true;
    }

    void finishEntering() {
        animating = false;
        // Sites are fetched only after the slide-in has finished.
        SiteManager.getInstance().fetchSites(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resized on each start so the dialog window fills the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder's event subscription and view bindings end together with the fragment.
        holder.onDestroyHolder();
        EventBusHelper.post("");
    }

    private void initHolder(Context context) {
        holder = new SiteFragmentHolder(context);
        siteManager = SiteManager.getInstance();
    }

    private void closeSiteList() {
        // Commits the selection before the exit animation starts.
        holder.confirmSite();
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committed with state loss allowed, so showing the dialog after the state has been saved
        // does not throw.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void showSiteList(FragmentManager manager) {
        show(manager, "");
    }

    @Override
    public void dismiss() {
        try {
            // The reverse of the slide-in: the content moves up by one screen height over 400 ms,
            // and the real dismissal happens in finishExiting. If the animation throws, the dialog
            // is dismissed at once.
            ViewAnimator.animate(new View[]{contentView})
                    .translationY(0, - UiUtils.getScreenSize(getContext()).y)
                    .duration(400)
                    .onStart(() -> markExiting())
                    .onStop(() -> finishExiting())
                    .start();
        } catch (Exception e) {
            LogUtil.logWarn(e);
            dismissAllowingStateLoss();
        }
    }

    void markExiting() {
        animating = true;
    }

    void finishExiting() {
        animating = false;
        // State loss is allowed because the animation can end after the state has already been
        // saved.
        dismissAllowingStateLoss();
    }

    /**
     * INVISIBLE keeps the button's space in the toolbar, so the title does not shift when the
     * button is hidden.
     */
    public void setCloseButtonVisible(boolean visible) {
        holder.setCloseButtonVisible(visible);
    }

    /**
     * An inner class, so it can set the fragment's contentView, call closeSiteList and check
     * whether the fragment is visible or being removed.
     */
    public class SiteFragmentHolder implements AbsListView.OnScrollListener, MySideBar.OnTouchingLetterChangedListener {
        @BindView(R.id.title_left)
        ImageView     mCloseButton;
        @BindView(R.id.site_list)
        ListView      mListView;
        @BindView(R.id.side_bar)
        MySideBar     mSideBar;
        @BindView(R.id.tv_show_selected_char)
        TextView      mSelectedChar;
        @BindView(R.id.tv_character)
        TextView      mKeepTopChar;
        @BindView(R.id.layout_keep_top_char)
        LinearLayout  mLayoutKeepTop;
        @BindView(R.id.toolbar)
        RelativeLayout mToolBar;

        /**
         * The side-bar callbacks post their work here, so scrolling and hiding run after the touch
         * event has been handled.
         */
        private Handler               postQueue;
        private Context               context;
        private Unbinder              unbinder;
        private SiteManager           siteManager;
        private SiteListHeaderView    headerView;
        private SiteAdapter           siteAdapter;
        /**
         * Adapter position whose letter was last shown in the pinned letter bar; -1 until one has
         * been shown.
         */
        private int     keepTopPosition = -1;
        /**
         * Set only when the user taps the current-site entry while no site is located; only then
         * does a failed locate show the dialog.
         */
        private boolean locatingSite    = false;
        /**
         * Site picked in the list; confirmSite commits it only if it differs from the manager's
         * selected site.
         */
        private Site selectedSite;
        private Site currentSite;            // 当前地址
        /**
         * First side-bar letter; touching it scrolls to the top instead of searching for a letter
         * row.
         */
        private String        currentLetter;

        SiteFragmentHolder(Context context) {
            this.postQueue = new Handler();
            this.context = context;
            siteManager = SiteManager.getInstance();
            // Inflates and binds before initViews touches any bound field, and subscribes last so
            // no event reaches a half-built holder.
            contentView = UiUtils.inflate(context, R.layout.vw_site_list_layout);
            unbinder = ButterKnife.bind(this, contentView);
            initViews();
            EventBusHelper.register(this);
        }

        public void onDestroyHolder() {
            // Unsubscribing before unbinding keeps event handlers from reaching views that are
            // about to be cleared.
            EventBusHelper.unregister(this);
            if (unbinder != null) {
                unbinder.unbind();
            }
        }

        @OnClick(R.id.title_left)
        void onTitleLeftClick() {
            closeSiteList();
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
        }

        private void initViews() {
            mSideBar.setOnTouchingLetterChangedListener(this);
            loadSideBarLetters();

            currentSite = siteManager.getLocatedSite();
            // When the located site is among the display sites, the manager refreshes that list
            // before the header reads it below.
            if (currentSite != null && siteManager.getDisplaySites().contains(currentSite)) {
                siteManager.updateDisplaySites();
            }

            // Taps in the header's own site list go to onListSiteClick, while taps on rows of the
            // main list go to onHeaderSiteClick.
            headerView = new SiteListHeaderView(context,
                    siteManager.getDisplaySites(),
                    (parent, view, position, id) -> onListSiteClick(parent, view, position, id));
            mListView.addHeaderView(headerView);

            siteAdapter = new SiteAdapter(context,
                    mListView,
                    siteManager.getSitesByLetter());

            mListView.setAdapter(siteAdapter);
            // The positions reported here include the header view, and onHeaderSiteClick subtracts
            // it.
            mListView.setOnItemClickListener((parent, view, position, id) -> onHeaderSiteClick(parent, view, position, id));
            mListView.setOnScrollListener(this);

            if (currentSite != null) {
                setCityName(currentSite.siteName);
            } else {
                setCityName(context.getString(R.string.relocating));
            }

            headerView.setClickCurrentSiteListener(() -> onCurrentSiteClick());
        }

        void onListSiteClick(AdapterView<?> parent, View view, int position, long id) {
            SiteHeaderAdapter headerSiteAdapter = headerView.getAdapter();
            if (headerSiteAdapter != null) {
                Site site = headerSiteAdapter.getSite(position);
                if (site != null) {
                    selectedSite = site;
                    closeSiteList();
                }
            }
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
        }

        void onHeaderSiteClick(AdapterView<?> parent, View view, int position, long id) {
            // For example, with one header, position 3 maps to item 2, and a tap on the header
            // itself gives -1 and is ignored.
            int truePosition = position - mListView.getHeaderViewsCount();
            if (ParseUtils.isEmpty(siteAdapter.getItems()) || truePosition < 0) {
                return;
            }
            SiteWrapper wrapper = siteAdapter.getItems().get(truePosition);
            // type 1 entries carry a site
            if (wrapper != null && wrapper.mType == 1) {
                Site site = wrapper.mModel;
                if (site != null) {
                    selectedSite = site;
                    closeSiteList();
                }
            }
            // Logged even when the tapped row is a letter row that selects nothing.
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
        }

        void onCurrentSiteClick() {
            if (currentSite != null) {
                selectedSite = currentSite;
                closeSiteList();
                com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
            } else {
                // With no located site, a tap starts a locate and shows a waiting label; the
                // result is handled in onLocateEvent.
                locatingSite = true;
                LocationManager.getInstance().requestLocation();
                setCityName(context.getString(R.string.locating_site));
                com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
            }
        }

        private void loadSideBarLetters() {
            // The side bar shows only letters that have a site group, plus the first letter, which
            // is always kept.
            String[] sideBarLetters = filterLetters(ResourceHelper.getStringArray(R.array.SideBarLetters));
            mSideBar.setLetterArray(sideBarLetters);
            currentLetter = sideBarLetters[0];
        }

        private String[] filterLetters(String[] sideBarLetters) {
            List<String> filteredLetters = new ArrayList<>();
            // Letters that actually have site groups, taken from the manager's map keys.
            Character data[] = new Character[siteManager.getSitesByLetter().size()];
            data = siteManager.getSitesByLetter().keySet().toArray(data);
            // Index 0 is kept without checking; for example, letters [first, A, B, C] with groups
            // only for A and C give [first, A, C].
            filteredLetters.add(sideBarLetters[0]);
            boolean match;
            for (int i = 1; i < sideBarLetters.length; i++) {
                match = false;
                for (Character letter : data) {
                    String letterText = String.valueOf(letter);
                    if (sideBarLetters[i].equals(letterText)) {
                        match = true;
                        break;
                    }
                }
                if (match) {
                    filteredLetters.add(sideBarLetters[i]);
                }
            }
            return filteredLetters.toArray(new String[filteredLetters.size()]);
        }

        private void setCityName(String cityName) {
            // An empty name leaves the header label as it was.
            if (!TextUtils.isEmpty(cityName)) {
                headerView.setCurCity(cityName);
            }
        }

        @Subscribe
        public void onSiteListEvent(FlagIntHolder event) {
            // Only an event with count 0 and enabled set rebuilds the side bar, the grouped list
            // and the header from the manager's current data.
            if (event.count == 0 && event.enabled) {
                loadSideBarLetters();
                siteAdapter.setSites(siteManager.getSitesByLetter());
                headerView.setSites(siteManager.getDisplaySites());
            }
        }

        @Subscribe
        public void onLocateEvent(IntHolder event) {
            switch (event.value) {
                // location available
                case LocateEvent.CODE_SUCCESS:
                case LocateEvent.CODE_LOCATION_CHANGED:
                    // Each fix re-reads the located site from the manager, and a fix that yields
                    // no site is handled as a failure.
                    currentSite = siteManager.getLocatedSite();
                    if (currentSite != null) {
                        setCityName(currentSite.siteName);
                        if (siteManager.getDisplaySites().contains(currentSite)) {
                            siteManager.updateDisplaySites();
                            headerView.setSites(siteManager.getDisplaySites());
                        }
                    } else {
                        onLocateFailed();
                    }
                    break;

                // locating failed
                case LocateEvent.CODE_FAILED:
                    onLocateFailed();
                    break;

                // locating timed out
                case LocateEvent.CODE_LOCATE_TIMEOUT:
                    // A timeout only restores the label, with no dialog, and only while the dialog
                    // is visible and not being removed.
                    if (!isRemoving() && isVisible()) {
                        if (currentSite == null) {
                            setCityName(context.getString(R.string.relocating));
                        } else {
                            setCityName(currentSite.siteName);
                        }
                    }
                    break;
            }
        }

        private void onLocateFailed() {
            // Shown only for a locate the user started, and the flag is cleared so the dialog
            // appears once per request.
            if (!isRemoving() && isVisible() && locatingSite) {
                locatingSite = false;
                setCityName(context.getString(R.string.relocating));
                ListDialog.builder(context)
                        .setTitle(context.getString(R.string.locating_failed))
                        .setCancelable(false)
                        .setMessage(R.string.check_location_permission, Gravity.CENTER)
                        .setPositiveButton(R.string.i_know, DismissDialogListener.getInstance())
                        .create()
                        .show();
            }
        }

        private void confirmSite() {
            // Picking the site that is already selected does nothing: no event, no analytics and
            // no config refresh.
            if (selectedSite != null && !selectedSite.equals(siteManager.getSelectedSite())) {
                siteManager.selectSite(selectedSite);
                headerView.setSites(siteManager.getDisplaySites());
                AnalyticsManager.track("", selectedSite.siteId);
                // Posted after the manager has switched sites, so listeners that read the manager
                // see the new site.
                EventBusHelper.post(new SiteHolder(selectedSite));
                ConfigManager.getInstance().refresh();
            }
        }

        private void setCloseButtonVisible(boolean visible) {
            mCloseButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onTouchingLetterChanged(String letter, MotionEvent event) {
            // Scrolling is posted so it runs after the side bar has finished handling the touch.
            postQueue.post(() -> scrollToLetter(letter));
        }

        void scrollToLetter(String letter) {
            int position = -1;
            List<SiteWrapper> items = siteAdapter.getItems();

            // The first letter maps to position 0, the very top of the list including the header.
            if (letter.equals(currentLetter)) {
                position = 0;
            } else {
                for (int i = 0; i < items.size(); i++) {
                    SiteWrapper wrapper = items.get(i);
                    // skip site entries, look for the letter's entry
                    if (wrapper.mType != 1 &&
                            String.valueOf(wrapper.mChar).equals(letter)) {
                        // Adds the header count to turn an item index into a list position; for
                        // example, a letter row at item 5 with one header becomes position 6.
                        position = i + mListView.getHeaderViewsCount();
                        break;
                    }
                }
            }

            // A letter with no matching row leaves the list where it is, but the large letter is
            // still shown.
            if (position >= 0 && position < mListView.getAdapter().getCount()) {
                mListView.setSelection(position);
            }

            mSelectedChar.setVisibility(View.VISIBLE);
            mSelectedChar.setText(letter);
        }

        @Override
        public void onTouchingEnded() {
            // Posted to the same queue as scrollToLetter, so hiding happens after any pending
            // scroll.
            postQueue.post(() -> hideSelectedChar());
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (siteAdapter == null || mListView == null) {
                return;
            }

            // While the header is still at the top (firstVisibleItem 0), the child checked is the
            // first row after the header views; once the list has scrolled past the header, it is
            // child 0.
            int firstVisibleListItem = mListView.getHeaderViewsCount();
            if (firstVisibleItem > 0) {
                firstVisibleListItem = 0;
            }
            View child = mListView.getChildAt(firstVisibleListItem);
            if (child != null) {
                int[] location = new int[2];
                mToolBar.getLocationOnScreen(location);
                // y is the toolbar's bottom edge on screen, which is the line the pinned letter
                // bar lies against.
                int y = location[1] + mToolBar.getMeasuredHeight();

                location[1] = 0;
                location[0] = 0;
                child.getLocationOnScreen(location);
                // While the checked row is still below the toolbar, the pinned letter bar is
                // hidden.
                if (location[1] > y) {
                    if (mLayoutKeepTop.getVisibility() != View.GONE) {
                        mLayoutKeepTop.setVisibility(View.GONE);
                    }
                } else {
                    // If the bar is already showing, it stays unchanged until the next row's top
                    // comes within one row height of the toolbar bottom.
                    if (mLayoutKeepTop.getVisibility() == View.VISIBLE) {
                        child = mListView.getChildAt(firstVisibleListItem + 1);
                        location[1] = 0;
                        location[0] = 0;
                        child.getLocationOnScreen(location);
                        if (location[1] > y + child.getMeasuredHeight()) {
                            return;
                        }
                    }
                    // When scrolling back up, past the last pinned position, the previous item's
                    // letter is shown. Scrolling down onto a type 0 item keeps the old letter.
                    // Otherwise the current position is recorded and its letter is shown.
                    SiteWrapper siteWrapper = siteAdapter.getItem(firstVisibleItem);
                    if (keepTopPosition > firstVisibleItem && firstVisibleItem > 0) {
                        siteWrapper = siteAdapter.getItem(firstVisibleItem - 1);
                    } else if (firstVisibleItem > 0 && siteWrapper.mType == 0) {
                        return;
                    }
                    keepTopPosition = firstVisibleItem;
                    mLayoutKeepTop.setVisibility(View.VISIBLE);
                    mKeepTopChar.setText(String.valueOf(siteWrapper.mChar));
                }
            }
        }

        void hideSelectedChar() {
            // Skipped while the dialog is closing or not visible.
            if (!SiteFragment.this.isRemoving() && SiteFragment.this.isVisible()) {
                mSelectedChar.setVisibility(View.GONE);
            }
        }
    }
}
