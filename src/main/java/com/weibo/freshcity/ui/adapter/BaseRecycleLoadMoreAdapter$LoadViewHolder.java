/*
 * Wraps the RecyclerView footer item view and binds its layout, progress and text views as soon as
 * the holder is constructed.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class BaseRecycleLoadMoreAdapter$LoadViewHolder extends BaseViewHolder {
    @Bind(R.id.load_more_layout)
    View layout;
    @Bind(R.id.load_more_progress)
    View loadProgress;
    @Bind(R.id.load_more_text)
    TextView loadText;

    protected BaseRecycleLoadMoreAdapter$LoadViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
