/*
 * Holds the feature header's layout, image, title and description views for FeatureActivity, which
 * reads headLayout's height for the toolbar fade and fills the other views in bindHeader.
 */
package com.weibo.freshcity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class HeaderHolder {
    @Bind(R.id.feature_head_layout)
    View headLayout;
    @Bind(R.id.feature_head_image)
    ImageView imageView;
    @Bind(R.id.feature_head_title)
    TextView title;
    @Bind(R.id.feature_head_text)
    TextView describe;
    final FeatureActivity activity;

    /**
     * Binding fills the four fields from the header view, and setTag attaches this holder to that
     * view.
     */
    HeaderHolder(FeatureActivity activity, View view) {
        this.activity = activity;
        ButterKnife.bind(this, view);
        view.setTag(this);
    }
}
