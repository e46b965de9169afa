/*
 * Binds the six view fields of a CommentsListAdapter.CommentViewHolder to the child views of a
 * comment row; unbind later nulls them so the holder stops referencing those views, and it works
 * only once per binding.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

public class CommentsListAdapter$CommentViewHolder_ViewBinding<T extends CommentsListAdapter.CommentViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CommentsListAdapter$CommentViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        // Each lookup throws, with the field name in its message, when the id is missing or the
        // view is not of the requested type, such as CircleImageView for the avatar.
        target.image = Utils.findRequiredViewAsType(view, R.id.comment_author_header, "field 'image'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.create_time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(view, R.id.comment_content, "field 'content'", TextView.class);
        target.divider = Utils.findRequiredViewAsType(view, R.id.comment_divider, "field 'divider'", ImageView.class);
        target.count = Utils.findRequiredViewAsType(view, R.id.floor_count, "field 'count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // Calling unbind a second time throws here, because the first call already cleared target.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.image = null;
        t.name = null;
        t.time = null;
        t.content = null;
        t.divider = null;
        t.count = null;
        this.target = null;
    }
}
