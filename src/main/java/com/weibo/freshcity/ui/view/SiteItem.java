/*
 * Shows a list of sites as a grid of equal-width text cells. Clicking a cell hands its SiteModel
 * to the click listener and logs an analytics event. setSiteModels copies the entries, stores the
 * listener, removes the old views and calls layoutSites. Up to three sites become one horizontal
 * row inside this view itself. With more than three, this view turns vertical and holds child rows
 * of three, each filled by fillRow.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.analytics.AnalyticsEvent;
import com.weibo.freshcity.data.model.SiteModel;
import com.weibo.freshcity.ui.adapter.OnItemCityClickListener;

import java.util.ArrayList;
import java.util.List;

public class SiteItem extends LinearLayout {

    private LayoutInflater inflater;
    private List<SiteModel> siteModels;
    /**
     * Read when a cell is clicked, not when it is built, so a listener set later also applies to
     * cells already shown.
     */
    OnItemCityClickListener itemCityClickListener;

    public SiteItem(Context context) {
        this(context, null);
    }

    public SiteItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SiteItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemCityClickListener(OnItemCityClickListener itemCityClickListener) {
        this.itemCityClickListener = itemCityClickListener;
    }

    /**
     * A null or empty list returns at once and leaves the current views as they are. Otherwise the
     * entries are copied into this.siteModels, so later changes to the caller's list don't reach
     * this view, and they replace the current views.
     */
    public final void setSiteModels(List<SiteModel> siteModels, OnItemCityClickListener listener) {
        if (siteModels == null || siteModels.isEmpty()) return;

        if (this.siteModels == null) {
            this.siteModels = new ArrayList<>();
        }
        this.siteModels.clear();
        this.siteModels.addAll(siteModels);

        setOnItemCityClickListener(listener);

        removeAllViews();
        layoutSites();
    }

    private void layoutSites() {
        int length = this.siteModels.size();

        // More than three sites are split into rows of three
        if (length > 3) {
            setOrientation(VERTICAL);
            for (int i = 0; i < length; i += 3) {
                LinearLayout.LayoutParams paramsMatch = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Clamps the last row: for 7 sites the rows cover indexes 0-3, 3-6 and 6-7, so the
                // last row holds one cell.
                int end = i + 3 < length ? i + 3 : length;
                List<SiteModel> cities = this.siteModels.subList(i, end);
                LinearLayout rowLayout = new LinearLayout(getContext());
                fillRow(rowLayout, cities);
                addView(rowLayout, paramsMatch);
            }
        } else {
            // An earlier call with more than three sites left this view vertical; fillRow sets it
            // back to horizontal.
            fillRow(this, this.siteModels);
        }
    }

    private void fillRow(LinearLayout rowLayout, List<SiteModel> sites) {
        rowLayout.setGravity(Gravity.LEFT);
        rowLayout.setOrientation(HORIZONTAL);
        // Every cell has width 0 and weight 1 against a sum of 3, so a cell always takes a third
        // of the row; a row of one leaves two thirds empty.
        rowLayout.setWeightSum(3);

        int h = Math.round(getResources().getDimension(R.dimen.select_city_row_height));

        for (SiteModel site : sites) {
            TextView textView = getSiteItem();
            textView.setText(site.getSiteName());
            // The lambda keeps its own site for each cell. The analytics event is logged even when
            // no listener is set.
            textView.setOnClickListener(v -> {
                if (itemCityClickListener != null) {
                    itemCityClickListener.onItemCityClick(site);
                }
                AnalyticsLog.logEvent(AnalyticsEvent.ALL_CITY);
            });
            LayoutParams params = new LayoutParams(0, h, 1);
            rowLayout.addView(textView, params);
        }
    }

    private TextView getSiteItem() {
        // Inflated with no parent, so the layout params come only from the addView call in
        // fillRow.
        return (TextView) inflater.inflate(
                R.layout.vw_site_list_item_name, null);
    }

}
