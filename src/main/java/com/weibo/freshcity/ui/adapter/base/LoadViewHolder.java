/*
 * Holds the load-more footer's root view, progress indicator and label, found by id through
 * ButterKnife at construction; LoadMoreAdapter switches them between the loading and idle states.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class LoadViewHolder extends SimpleViewHolder {
    @BindView(R.id.load_more_layout)
    View layout;
    @BindView(R.id.load_more_progress)
    View progress;
    @BindView(R.id.load_more_text)
    TextView text;

    public LoadViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
