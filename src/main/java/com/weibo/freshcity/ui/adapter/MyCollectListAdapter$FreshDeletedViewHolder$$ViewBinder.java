/*
 * Looks up the button and info views of the deleted-item row by id and casts each to TextView;
 * unbind clears both fields. A missing id or a wrong widget type makes bind fail.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MyCollectListAdapter$FreshDeletedViewHolder$$ViewBinder<T extends MyCollectListAdapter$FreshDeletedViewHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T holder, Object source) {
        holder.button = ((TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_delete_button, "field 'button'"), R.id.collect_delete_button, "field 'button'"));
        holder.info = ((TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_delete_info, "field 'info'"), R.id.collect_delete_info, "field 'info'"));
    }

    /**
     * Dropping both references lets the holder outlive its row view without keeping it.
     */
    @Override
    public void unbind(T holder) {
        holder.button = null;
        holder.info = null;
    }
}
