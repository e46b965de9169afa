/*
 * A LinearLayout that shows a group of sites as tappable city labels, three to a row. bindSites
 * copies the sites, stores the listener and calls layoutSites. Three or fewer sites go straight
 * into this layout as one horizontal row, and more are split into rows of up to three stacked
 * vertically. Each label takes a third of its row's width, and a tap reports the site to the
 * listener and logs an analytics event.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.analytics.PageType;
import com.weibo.freshcity.data.model.SupportSite;
import com.weibo.freshcity.ui.adapter.SiteSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市Layout
 * 
 */
public class CityItem extends LinearLayout {
    private Context context;
    private List<SupportSite> sites;
    private SiteSelectListener clickListener;

    public CityItem(Context context) {
        super(context);
        this.context = context;
    }

    public CityItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CityItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Builds one horizontal row in a new LinearLayout by way of fillRow.
     */
    private LinearLayout createColumn(List<SupportSite> sites) {
        LinearLayout wrapper = new LinearLayout(context);
        fillRow(wrapper, sites);

        return wrapper;
    }

    private TextView createCityLabel(String cityName) {
        TextView cityLabel = new TextView(context);
        cityLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        ColorStateList colors = context.getResources().getColorStateList(
                R.color.selector_city_select);
        if (colors != null) {
            cityLabel.setTextColor(colors);
        }
        cityLabel.setTextSize(18);
        cityLabel.setText(cityName);
        return cityLabel;
    }

    private void layoutSites() {
        int numOfCities = sites.size();
        // For example, 7 sites give the ranges 0 to 3, 3 to 6 and 6 to 7, which is 3, 3 and 1
        // labels.
        if (numOfCities > 3) {
            this.setOrientation(VERTICAL);
            LinearLayout wrapper = null;
            for (int i = 0; i < numOfCities; i += 3) {
                LayoutParams columnParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                int start = i;
                // end is capped at the size, so the last group may be short.
                int end = start + 3 < numOfCities ? start + 3 : numOfCities;
                List<SupportSite> citiesInGroup = sites.subList(start, end);
                wrapper = createColumn(citiesInGroup);
                this.addView(wrapper, columnParams);
            }
        } else {
            // Here the row is this view itself, so its orientation becomes horizontal, even after
            // an earlier bind made it vertical.
            fillRow(this, sites);
        }
    }

    private void fillRow(LinearLayout row, List<SupportSite> sites) {
        row.setGravity(Gravity.LEFT);
        row.setOrientation(HORIZONTAL);
        // A weight sum of 3 keeps each weight-1 label at a third of the width even in a row with
        // fewer than three labels, leaving the rest blank.
        row.setWeightSum(3f);
        // The row height comes from a dimension resource and is rounded to whole pixels.
        int height = Math.round(context.getResources().getDimension(R.dimen.select_city_row_height));
        for (final SupportSite site : sites) {
            TextView label = createCityLabel(site.getSiteName());
            // site is captured per label, so each tap reports its own site.
            label.setOnClickListener(v -> CityItem.this.onCityClicked(site, v));
            LayoutParams params = new LayoutParams(0, height, 1);
            row.addView(label, params);
        }
    }

    private void onCityClicked(SupportSite site, View labelView) {
        if (clickListener != null) {
            clickListener.onSiteSelected(site);
        }
        // The event is logged on every tap, whether or not a listener is set.
        AnalyticsLog.logEvent(PageType.ALL_CITY);
    }

    public void bindSites(List<SupportSite> sites, SiteSelectListener clickListener) {
        if (this.sites == null) {
            this.sites = new ArrayList<SupportSite>();
        }
        this.sites.clear();
        // sites must be non-null. Earlier labels are not removed here, so callers clear old
        // children first, as SelectCityAdapter.getView does with removeAllViews, or the new labels
        // are added after the old ones.
        this.sites.addAll(sites);
        setOnItemCityClickListener(clickListener);
        layoutSites();
    }

    public void setOnItemCityClickListener(SiteSelectListener listener) {
        this.clickListener = listener;
    }
}
