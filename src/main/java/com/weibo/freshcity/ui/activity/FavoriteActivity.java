/*
 * Shows two favorite lists, feeds and shops, in a tabbed pager under a custom toolbar. onCreate
 * binds views and builds the toolbar before initViewPager, because the pager setup uses tabStrip
 * from the toolbar. The map button opens MapActivity in a mode chosen by the current tab, and
 * passes the shop list's selected filters when the second tab is shown.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.ui.adapter.TabPagerAdapter;
import com.weibo.freshcity.ui.fragment.FavoriteFragment;
import com.weibo.freshcity.ui.fragment.FavoritePoiFragment;
import com.weibo.freshcity.ui.view.PoiListPage;
import com.weibo.freshcity.ui.widget.ControlViewPager;
import com.weibo.freshcity.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class FavoriteActivity extends BaseActivity implements PagerSlidingTabStrip.OnTabClickListener {

	@BindView(R.id.pager)
	ControlViewPager mViewPager;
	/**
	 * Found in the inflated toolbar view, not bound by id, because it lives in
	 * vw_toolbar_favorite.
	 */
	private PagerSlidingTabStrip tabStrip;
	/**
	 * Set in getFragments and kept so openMap can read the shop page's filters.
	 */
	private FavoritePoiFragment poiFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_favorite);
		ButterKnife.bind(this);
		setSwipeGestureEnabled(false);
		initToolbar();

		initViewPager();
	}

	@Override
	protected boolean hasCustomToolbarLayout() {
		return true;
	}

	private void initToolbar() {
		View view = inflateToolbarView(R.layout.vw_toolbar_favorite);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tab);
		view.findViewById(R.id.toolbar_left).setOnClickListener(this::onBackClick);
		view.findViewById(R.id.toolbar_right).setOnClickListener(this::onMapClick);
	}

	void onBackClick(View view) {
		onBackPressed();
	}

	void onMapClick(View view) {
		openMap();
	}

	protected void initViewPager() {
		ArrayList<Fragment> fragments = getFragments();
		ArrayList<String> titles = getTitles();
		// Titles and fragments are built in the same order, so index 0 is feeds and 1 is shops for
		// the tabs and for openMap.
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), -1);
		adapter.setFragments(fragments);
		adapter.setTitles(titles);
		mViewPager.setAdapter(adapter);
		tabStrip.setViewPager(mViewPager);
		// Tab clicks go to onTabClick, which moves the pager to that page.
		tabStrip.setTabOnClickListener(this);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					AnalyticsLog.logMessage("", "");
				} else {
					AnalyticsLog.logMessage("", "");
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private ArrayList<String> getTitles() {
		ArrayList<String> titles = new ArrayList<>();
		titles.add(getString(R.string.fresh));
		titles.add(getString(R.string.shop));
		return titles;
	}

	private ArrayList<Fragment> getFragments() {
		ArrayList<Fragment> fragments = new ArrayList<>();
		FavoriteFragment feedFragment = new FavoriteFragment();
		fragments.add(feedFragment);

		poiFragment = new FavoritePoiFragment();
		fragments.add(poiFragment);
		return fragments;
	}

	@Override
	public void onTabClick(int position, View v) {
		mViewPager.setCurrentItem(position);
	}

	private void openMap() {
		// Tab 0 opens the map in mode 2 with no filters; tab 1 opens mode 3 with the shop page's
		// selections for filter ids 1, 2 and 3.
		if (mViewPager.getCurrentItem() == 0) {
			new MapActivity.IntentBuilder(this, 2).setTitleRes(R.string.collect).start();
		} else {
			// If poiFragment is null nothing opens, but the log call below still runs.
			if (poiFragment != null) {
				PoiListPage page = poiFragment.getPoiListPage();
				int filterType = page.getSelectedFilterId(1);
				// Integer.MAX_VALUE is passed on to the map as -1
				boolean autoFilter = filterType != Integer.MAX_VALUE;
				new MapActivity.IntentBuilder(this, 3).setTitleRes(R.string.collect)
						.setArea(autoFilter ? filterType : -1)
						.setFilterType(page.getSelectedFilterId(2))
						.setFilterTag(page.getSelectedFilterId(3))
						.start();
			}
		}
		AnalyticsLog.logMessage("", "");
	}
}
