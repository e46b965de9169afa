/*
 * Header for a site list that shows the current city and a non-scrolling list of sites fed through
 * a SiteHeaderAdapter. The constructor that takes sites and a listener inflates and binds the
 * layout, copies the sites into the adapter, and then hands the item listener to the adapter. That
 * order matters because the listener can only be set once updateAdapter has created the adapter.
 * Taps on the current city go to a separately set CurrentSiteClickListener.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.SiteHeaderAdapter;
import com.weibo.freshcity.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SiteListHeaderView extends LinearLayout {
    @BindView(R.id.tv_current_city)
    TextView mCurCity;
    @BindView(R.id.nlv_site_hot_list)
    NoScrollListView mListView;
    private SiteHeaderAdapter mAdapter;
    /**
     * The header's own copy of the sites; setSites replaces its contents rather than keeping the
     * caller's list.
     */
    private List<Site> mSites;
    private SiteListHeaderView.CurrentSiteClickListener mCurrentSiteListener;

    public SiteListHeaderView(Context context) {
        super(context);
    }

    public SiteListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SiteListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SiteListHeaderView(Context context, List<Site> sites, AdapterView.OnItemClickListener listener) {
        this(context);
        initView();
        setSites(sites);
        setOnItemClickListener(listener);
    }

    private void initView() {
        UiUtils.inflate(getContext(), R.layout.vw_site_select_list_header, this);
        setOrientation(VERTICAL);
        ButterKnife.bind(this);
    }

    /**
     * Clears and refills the copy, so later changes to the caller's list do not reach the header.
     * Passing a null list makes addAll throw.
     */
    public void setSites(List<Site> sites) {
        if (mSites == null) {
            mSites = new ArrayList<>();
        }
        mSites.clear();
        mSites.addAll(sites);
        updateAdapter();
    }

    public void setCurCity(String name) {
        mCurCity.setText(name);
        // The click handler is attached here rather than in initView, so the city row responds
        // only after a name has been set.
        mCurCity.setOnClickListener(this::onCurrentCityClick);
    }

    void onCurrentCityClick(View v) {
        if (mCurrentSiteListener != null) {
            mCurrentSiteListener.onClick();
        }
    }

    private void updateAdapter() {
        // The adapter is created only the first time the list view has none. Later calls just push
        // the new items to it.
        if (mListView.getAdapter() == null) {
            mAdapter = new SiteHeaderAdapter(getContext(), mListView);
            mListView.setAdapter(mAdapter);
        }
        mAdapter.setItems(mSites);
    }

    /**
     * Does nothing before the adapter exists. The list view's own listener is cleared and the
     * adapter receives the listener instead.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (mAdapter != null) {
            mListView.setOnItemClickListener(null);
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public SiteHeaderAdapter getAdapter() {
        return mAdapter;
    }

    public void setClickCurrentSiteListener(CurrentSiteClickListener listener) {
        mCurrentSiteListener = listener;
    }

    public interface CurrentSiteClickListener {
        void onClick();
    }
}
