/*
 * Hosts the home screen: a city label, a search entry, an ad banner and five tabbed content pages
 * inside a ScrollableLayout. initViews binds the views, registers on the event bus and builds the
 * tabs, and onDestroyView unregisters again. Ad lists arriving by event fill or collapse the
 * banner. A site switch updates the city label, refreshes ads and returns to the first tab at the
 * top. Page selection tells the ScrollableLayout which page's scrolling to follow.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Advertise;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.event.AdvertiseListHolder;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.module.manager.AdvertiseManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.activity.SearchActivity;
import com.weibo.freshcity.ui.adapter.TabPagerAdapter;
import com.weibo.freshcity.ui.widget.PagerSlidingTabStrip;
import com.weibo.freshcity.ui.widget.banner.Banner;
import com.weibo.freshcity.ui.widget.banner.BannerViewFactory;
import com.weibo.freshcity.ui.widget.scrollable.Scrollable;
import com.weibo.freshcity.ui.widget.scrollable.ScrollableLayout;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandpickPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, PagerSlidingTabStrip.OnTabClickListener {

    @BindView
    TextView mCityView;

    @BindView
    Banner<Advertise> mBanner;

    @BindView
    PagerSlidingTabStrip mPagerTab;

    @BindView
    ViewPager mViewPager;

    @BindView
    ScrollableLayout mScrollableLayout;

    /**
     * Created by initTabs during initViews. onHiddenChanged, onStringEvent and onPageSelected all
     * read it, so none of them may run before the views are set up.
     */
    private TabPagerAdapter pagerAdapter;

    @Override
    protected boolean shouldShowErrorView() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_handpick_pager, container, false);
    }

    @Override
    public void initViews(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        // Pairs with the unregister in onDestroyView, so events reach this fragment only while its
        // views exist.
        EventBusHelper.register(this);

        initTabs();

        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            mCityView.setText(site.siteName);
        }

        // Two drawables give the unselected and selected indicator dots, which are centered
        // horizontally.
        mBanner.setPageIndicator(new int[]{R.drawable.page_normal, R.drawable.page_chosen})
                .setPageIndicatorAlign(Banner.PageIndicatorAlign.CENTER_HORIZONTAL);

        AdvertiseManager.getInstance().refreshPoiAds();
    }

    @OnClick
    protected void onCityClick() {
        SiteFragment.newInstance(getActivity()).showSiteList(getChildFragmentManager());
        AnalyticsLog.logMessage("", "");
    }

    @OnClick
    protected void onSearchClick() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
        AnalyticsLog.logMessage("", "");
    }

    private void initTabs() {
        // The three lists are parallel: index i of the titles, tab icons and fragments describes
        // the same tab, so adding or reordering a tab means changing all three in the same order.
        final List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tab_handpick));
        titles.add(getString(R.string.tab_food));
        titles.add(getString(R.string.tab_play));
        titles.add(getString(R.string.tab_headline));
        titles.add(getString(R.string.tab_video));

        final List<Integer> tabTypes = new ArrayList<>();
        tabTypes.add(R.drawable.selector_tab_handpick);
        tabTypes.add(R.drawable.selector_tab_food);
        tabTypes.add(R.drawable.selector_tab_play);
        tabTypes.add(R.drawable.selector_tab_headline);
        tabTypes.add(R.drawable.selector_tab_video);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HandpickFragment());
        fragments.add(ContentListFragment.newInstance(1));
        fragments.add(ContentListFragment.newInstance(2));
        fragments.add(new HeadlineListFragment());
        fragments.add(new VideoListFragment());

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), 0);
        pagerAdapter.setFragments(fragments);
        pagerAdapter.setTitles(titles);
        pagerAdapter.setTabTypes(tabTypes);

        mViewPager.setAdapter(pagerAdapter);
        // A limit of 4 with five pages keeps every page alive once created, so switching tabs
        // rebuilds none of them.
        mViewPager.setOffscreenPageLimit(4);

        mPagerTab.setViewPager(mViewPager);
        mPagerTab.setTabOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        // ViewPager does not report its initial page to listeners, so page 0 is selected by hand
        // to set the current scrollable and log it.
        onPageSelected(0);
    }

    @Override
    public void onTabClick(int position, View v) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden state is forwarded only to the page on screen, not to the other pages.
        pagerAdapter.getFragmentAt(mViewPager.getCurrentItem()).onHiddenChanged(hidden);
    }

    @Subscribe
    public void onSwitchCityEvent(SiteHolder holder) {
        // The banner stops turning at once, and if the event carries no site nothing else changes.
        // With a site, the label and ads are refreshed, the pager returns to the first tab, and
        // the outer layout scrolls back to the top.
        mBanner.stopTurning();

        Site site = holder.site;
        if (site != null) {
            mCityView.setText(site.siteName);
            AdvertiseManager.getInstance().refreshPoiAds();

            if (0 != mViewPager.getCurrentItem()) {
                mViewPager.setCurrentItem(0);
                onPageSelected(0);
            }
            mScrollableLayout.scrollTo(0, 0);
        }
    }

    @Subscribe
    public void onEvent(AdvertiseListHolder holder) {
        if (!ParseUtils.isEmpty(holder.advertises)) {
            final List<Advertise> advertises = new ArrayList<>();
            for (Advertise advertise : holder.advertises) {
                if (advertise.inBanner()) {
                    advertises.add(advertise);
                    AdvertiseManager.getInstance().recordAdvertiseView(advertise);
                }
            }

            if (!advertises.isEmpty()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
                layoutParams.height = (int) ResourceHelper.getDimension(R.dimen.banner_height);
                mBanner.setLayoutParams(layoutParams);
                mBanner.setPages(this::createBannerHolder, advertises);

                // The lambda captures the filtered list, so position indexes banner ads, not the
                // full event list.
                mBanner.setOnItemClickListener(position -> onAdvertiseClick(advertises, position));
                mBanner.setPointViewVisible(advertises.size() > 1);
                mBanner.setCanLoop(advertises.size() > 1);
                if (mBanner.isCanLoop()) {
                    mBanner.startTurning(5000L);
                } else {
                    mBanner.stopTurning();
                }
                return;
            }
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        layoutParams.height = 1;
        mBanner.setLayoutParams(layoutParams);
    }

    Object createBannerHolder() {
        return new AdvertiseBannerHolder();
    }

    void onAdvertiseClick(List advertises, int position) {
        // Opens the ad's target, then records the click; the list is the filtered banner list
        // passed from onEvent.
        Advertise advertise = (Advertise) advertises.get(position);
        Advertise.jumpAdvertise(activity, advertise);
        AdvertiseManager.getInstance().recordAdvertiseClick(advertise);
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Each instance keeps the view from its own createView, and bindView loads into that view, so
     * one instance serves one page view; createBannerHolder makes a new one on each call.
     */
    class AdvertiseBannerHolder implements BannerViewFactory<Advertise> {
        private View imageView;

        @Override
        public View createView(Context context) {
            imageView = View.inflate(context, R.layout.item_advertise_banner, null);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, Advertise advertise) {
            // No image is loaded when appContent is null; the default color shows while loading
            // and on failure.
            if (advertise.appContent != null) {
                ImageLoaderFacade.displayOptions(advertise.appContent.image)
                        .placeholder(R.color.default_color)
                        .error(R.color.default_color)
                        .into(imageView.findViewById(R.id.banner_image));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(String event) {
        if ("".equals(event)) {
            Fragment fragment = pagerAdapter.getFragmentAt(mViewPager.getCurrentItem());
            if (fragment instanceof BaseContentListFragment) {
                ((BaseContentListFragment) fragment).scrollToTopAndRefresh();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A page that implements Scrollable becomes the one the ScrollableLayout follows; for
        // other pages the previous scrollable stays set.
        Fragment fragment = pagerAdapter.getFragmentAt(position);
        if (fragment instanceof Scrollable) {
            mScrollableLayout.getHelper().setCurrentScrollable((Scrollable) fragment);
        }

        switch (position) {
            case 0:
                AnalyticsLog.logMessage("", "");
                break;
            case 1:
                AnalyticsLog.logMessage("", "");
                break;
            case 2:
                AnalyticsLog.logMessage("", "");
                break;
            case 3:
                AnalyticsLog.logMessage("", "");
                break;
            case 4:
                AnalyticsLog.logMessage("", "");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
