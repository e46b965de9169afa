/*
 * A header for a city dialog that shows a quick-pick list of sites under a title, or hides both
 * when there are none. Only the three-argument constructor taking a site list builds the content.
 * It inflates the header layout, copies the sites, has refreshFastSelect create a
 * SelectCityHeaderAdapter and load the sites, and then passes the item click listener to that
 * adapter. The other constructors inflate nothing, so the injected views, adapter and context stay
 * null.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.SupportSite;
import com.weibo.freshcity.ui.adapter.SelectCityHeaderAdapter;
import com.weibo.freshcity.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class CityDialogHeaderView extends LinearLayout {
    @InjectView(R.id.title_fast_select)
    RelativeLayout mFastSelectLayout;

    @InjectView(R.id.lv_fast_select)
    NoScrollListView mListView;

    private SelectCityHeaderAdapter adapter;
    private List<SupportSite> sites;
    private Context context;


    public CityDialogHeaderView(Context context) {
        super(context);
    }

    public CityDialogHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityDialogHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CityDialogHeaderView(Context context, List<SupportSite> supportSites, AdapterView.OnItemClickListener listener) {
        this(context);
        // initView must run before refreshFastSelect, which reads mListView, mFastSelectLayout and
        // context.
        initView(context);

        setSupportSites(supportSites);
        refreshFastSelect();
        // Runs after refreshFastSelect so the adapter already exists. With an empty site list no
        // adapter is made and the listener is not kept.
        setOnItemClickListener(listener);
    }

    private void refreshFastSelect() {
        if (sites != null && !sites.isEmpty()) {
            mFastSelectLayout.setVisibility(VISIBLE);
            // The adapter is created only when the list view has none. Otherwise only its sites
            // are reloaded.
            if (mListView.getAdapter() == null) {
                adapter = new SelectCityHeaderAdapter(context);
                mListView.setAdapter(adapter);
            }
            adapter.setSites(sites);
            adapter.notifyDataSetChanged();
        } else {
            mFastSelectLayout.setVisibility(GONE);
            // With no sites, both the title block and the list are hidden.
            mListView.setVisibility(GONE);
        }
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOrientation(LinearLayout.VERTICAL);

        inflater.inflate(R.layout.vw_city_header, this);
        ButterKnife.inject(this);
    }

    public NoScrollListView getListView() {
        return mListView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (adapter != null) {
            // The list view's own item listener is cleared, and item clicks are handed to the
            // adapter instead.
            mListView.setOnItemClickListener(null);
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setSupportSites(List<SupportSite> list) {
        if (this.sites == null) {
            this.sites = new ArrayList<SupportSite>();
        }
        this.sites.clear();
        // list must be non-null. Its contents are copied into this view's own list.
        this.sites.addAll(list);
    }
}
