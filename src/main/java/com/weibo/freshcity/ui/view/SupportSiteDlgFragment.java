/*
 * City picker dialog that splits the supported sites from SiteManager into pages of twelve, one
 * SelectCityView per ViewPager page. A dot indicator is shown only when there is more than one
 * page. While started, it listens on the event bus and rebuilds the pages when a SupportSitesEvent
 * with code 24 arrives. Tapping a site other than the current one makes it current, clears
 * history, posts SelectSiteEvent and closes the dialog with an out animation. The close button,
 * and the back key once ready, close it the same way.
 */
package com.weibo.freshcity.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.b.a.a.a_2;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.SelectSiteEvent;
import com.weibo.freshcity.data.event.SupportSitesEvent;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.HistoryManager;
import com.weibo.freshcity.data.manager.SiteManager;
import com.weibo.freshcity.data.manager.StatsTracker;
import com.weibo.freshcity.data.model.SupportSite;
import com.weibo.freshcity.ui.adapter.CityPagerAdapter;
import com.weibo.freshcity.ui.adapter.SelectCityAdapter;
import com.weibo.freshcity.ui.widget.CirclePageIndicator;
import com.weibo.freshcity.utils.AreaUtils;

import java.util.List;

public class SupportSiteDlgFragment extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    @InjectView(R.id.close_layout)
    LinearLayout mCloseLayout;
    @InjectView(R.id.pager)
    ViewPager mCityPager;
    @InjectView(R.id.indicator)
    CirclePageIndicator mPageIndicator;

    @InjectView(R.id.rl_city_content)
    View mCityContentView;

    private CityPagerAdapter pagerAdapter;
    private a_2 handler = new a_2();
    Activity activity;
    /**
     * Becomes true only when the runnable handed to handler.a in onCreateView runs; until then the
     * back key is not intercepted.
     */
    boolean isShowing = false;
    /**
     * Starts as the views from AreaUtils; refreshCityPages grows or trims it to the page count.
     */
    List<SelectCityView> cityViews = AreaUtils.getCityViews();
    /**
     * Must be set before onCreateView, because it decides both the close layout's visibility and
     * whether sites are refreshed from SiteManager.
     */
    private boolean closeButtonVisible = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.SupportSiteDlgTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vw_select_city, container);
        ButterKnife.inject(this, rootView);
        setupViews();
        loadSites();
        bindListeners();
        handler.a(new Runnable() {
            @Override
            public void run() {
                isShowing = true;
            }
        }, 200);
        return rootView;
    }

    // 12 cities per page
    private int getPageCount(int citySize) {
        // Ceiling division: 30 cities give 30 / 12 = 2 with remainder 6, so 3 pages; 24 give
        // exactly 2; 0 gives 0.
        int result = citySize / 12;
        if (citySize % 12 > 0) {
            result++;
        }
        return result;
    }

    private void setupViews() {
        if (closeButtonVisible) {
            mCloseLayout.setVisibility(View.VISIBLE);
        } else {
            mCloseLayout.setVisibility(View.INVISIBLE);
        }
        pagerAdapter = new CityPagerAdapter(activity);
        mCityPager.setAdapter(pagerAdapter);
        mCityPager.setOffscreenPageLimit(1);
        mPageIndicator.setViewPager(mCityPager);
        updatePageIndicator();
        mCityContentView.setVisibility(View.INVISIBLE);
    }

    private void loadSites() {
        refreshCityPages();
        // With the close button hidden no refresh is requested, so only the sites SiteManager
        // already holds are shown.
        if (closeButtonVisible) {
            SiteManager.getInstance().refreshSites();
        }
    }

    private void refreshCityPages() {
        List<SupportSite> cities = SiteManager.getInstance().getSites();
        // A null or empty site list skips the rebuild, and the existing cityViews are handed to
        // the pager unchanged.
        if (cities != null && cities.isEmpty() == false) {
            int len = cities.size();
            int pageCount = getPageCount(len);
            int cityViewSize = cityViews.size();

            List<SelectCityView> newCityViews = null;
            // New views are appended to the cityViews list itself and get this fragment as their
            // click listener. With fewer pages than views, a subList view of the first pageCount
            // entries is used.
            if (pageCount >= cityViewSize) {
                newCityViews = cityViews;
                for (int i = pageCount - cityViewSize; i > 0; i--) {
                    SelectCityView cityView = new SelectCityView(activity);
                    cityView.setOnItemClickListener(this);
                    newCityViews.add(cityView);
                }
            } else {
                newCityViews = cityViews.subList(0, pageCount);
            }

            int endIndex = 0;
            int index = 0;
            for (int i = 0; i < pageCount; i++) {
                // Each page takes a 12-site slice, and the last one is capped at the list size:
                // for 30 sites the slices are 0–12, 12–24 and 24–30.
                endIndex = (i + 1) * 12;
                if (endIndex > len) {
                    endIndex = len;
                }
                newCityViews.get(i).setSites(cities.subList(index, endIndex));
                index = endIndex;
            }

            cityViews = newCityViews;
        }

        pagerAdapter.setCityViews(cityViews);
        updatePageIndicator();
    }

    private void updatePageIndicator() {
        if (pagerAdapter.getCount() > 1) {
            mPageIndicator.setVisibility(View.VISIBLE);
        } else {
            mPageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    private void bindListeners() {
        mCloseLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.close_layout:
            hideWithAnimation();
            break;
        default:
            break;
        }
    }

    final void hideWithAnimation() {
        // The out animation starts first. Dismissal is passed as a runnable to handler.a with 400
        // and uses dismissAllowingStateLoss, so it does not fail once state has been saved.
        Animation suppotsiteOut = AnimationUtils.loadAnimation(activity, R.anim.suppotsite_out);
        mCityContentView.startAnimation(suppotsiteOut);
        handler.a(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 400);
    }

    public void onEvent(SupportSitesEvent event) {
        // Only code 24 triggers a rebuild; any other code leaves the pages as they are.
        if (event.code == 24) {
            refreshCityPages();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // position is relative to one page's adapter, so the adapter is taken from the page now
        // shown in the pager.
        SelectCityAdapter adapter = pagerAdapter.getCityView(mCityPager.getCurrentItem()).getCityAdapter();
        if (adapter != null) {
            SupportSite site = adapter.getSite(position);

            SiteManager siteManager = SiteManager.getInstance();

            // Tapping the site that is already current does nothing, and the dialog stays open.
            if (site != null && !site.equals(siteManager.getCurrentSite())) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                hideWithAnimation();

                siteManager.setCurrentSite(site);
                HistoryManager.getInstance().clear();

                EventBusHelper.post(new SelectSiteEvent());
                StatsTracker.trackEvent("current_city");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false for other keys, or before isShowing is set, lets the dialog
                    // handle them as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK && isShowing) {
                        hideWithAnimation();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits with commitAllowingStateLoss, so showing does not throw after the host has saved
        // its state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void setCloseButtonVisible(boolean visible) {
        closeButtonVisible = visible;
    }

}
