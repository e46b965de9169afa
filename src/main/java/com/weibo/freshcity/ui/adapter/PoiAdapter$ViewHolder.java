/*
 * Holds the views of one POI row, bound from the given view when constructed; PoiAdapter stores it
 * as the view's tag for reuse.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

class PoiAdapter$ViewHolder {
    @BindView
    ImageView huodongTag;
    @BindView
    ImageView mIv;
    @BindView
    TextView mNameV;
    @BindView
    TextView mArticleV;
    @BindView
    TextView mIndustryV;
    @BindView
    TextView mCostV;
    @BindView
    LinearLayout mLocLayout;
    @BindView
    TextView mAreaV;
    @BindView
    TextView mDistanceV;
    /**
     * Separator between industry and cost, shown only when both are present.
     */
    @BindView
    View mLineV;
    final PoiAdapter adapter;

    public PoiAdapter$ViewHolder(PoiAdapter poiAdapter, View view) {
        this.adapter = poiAdapter;
        ButterKnife.bind(this, view);
    }
}
