/*
 * Connects TopicActivity's three bound views and its publish button. The constructor looks each
 * one up in the root view and installs a click listener that calls onPublishClick. unbind reverses
 * every assignment and detaches that listener.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.BaseRecyclerView;

/**
 * {@link TopicActivity}控件注解类
 */
public class TopicActivity_ViewBinding<T extends TopicActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the listener installed here.
     */
    private View publishButton;
    @UiThread
    public TopicActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type. The message names the
        // field, or the method in the button's case.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRecyclerView'", BaseRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");

        publishButton = Utils.findRequiredView(source, R.id.publish_button, "method 'onPublishClick'");
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the current one, so a quick double tap opens publishing only once.
        publishButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPublishClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmptyView = null;

        publishButton.setOnClickListener(null);
        publishButton = null;

        this.target = null;
    }
}
