/*
 * Plain holder that only wraps an item view, used for every row kind.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
