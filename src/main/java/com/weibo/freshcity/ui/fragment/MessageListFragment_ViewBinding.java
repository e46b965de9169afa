/*
 * Connects MessageListFragment's three view fields to the inflated layout. The constructor looks
 * up each view by id and assigns it to the target. unbind sets the fields and the target back to
 * null, and a second unbind throws IllegalStateException.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class MessageListFragment_ViewBinding<T extends MessageListFragment> implements Unbinder {

    protected T target;

    @UiThread
    public MessageListFragment_ViewBinding(T target, View view) {
        this.target = target;
        // Throws if the id is absent or the view has a different type, naming the field in the
        // message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.message_list_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(view, R.id.message_list, "field 'mListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredView(view, R.id.message_list_empty, "field 'mEmptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRefreshLayout = null;
        target.mListView = null;
        target.mEmptyView = null;

        this.target = null;
    }

}
