/*
 * Binds MessageActivity's four view fields from the source by layout id through the Finder, which
 * fails with a message naming the field when a required view is absent, and unbind nulls the same
 * four fields so the activity stops holding its views.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MessageActivity$$ViewBinder<T extends com.weibo.freshcity.ui.MessageActivity>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.message_list_layout,
                "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.message_list_layout,
                "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.message_list,
                "field 'mListView'");
        target.mListView = finder.castView(view, R.id.message_list,
                "field 'mListView'");
        view = finder.findRequiredView(source, R.id.message_list_empty,
                "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.message_list_empty,
                "field 'mEmptyView'");
        // The edit panel is assigned without castView because its field is a plain View.
        view = finder.findRequiredView(source, R.id.message_edit_layout,
                "field 'mEmotionLayout'");
        target.mEmotionLayout = view;
    }

    @Override
    public void unbind(T target) {
        // Clears each field bound above, so every field set in bind is released here.
        target.mRefreshLayout = null;
        target.mListView = null;
        target.mEmptyView = null;
        target.mEmotionLayout = null;
    }
}
