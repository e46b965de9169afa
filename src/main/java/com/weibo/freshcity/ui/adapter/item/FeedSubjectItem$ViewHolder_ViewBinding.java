/*
 * Looks up the six views of a subject feed row by id under the given source view, stores them into
 * the matching fields of the holder, and sets each field back to null on unbind. Every lookup is
 * required: a missing id, or a wrongly typed view for the text and image fields, makes Butter
 * Knife fail with an error naming the field.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class FeedSubjectItem$ViewHolder_ViewBinding<T extends FeedSubjectItem.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FeedSubjectItem$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subject_item_title, "field 'title'", TextView.class);
        target.subtitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subject_item_subtitle, "field 'subtitle'", TextView.class);
        target.headImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subject_item_head_image, "field 'headImage'", ImageView.class);
        target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_icon_subject, "field 'icon'", ImageView.class);
        // divider and dividerLine are fetched as plain views with no type check, matching their
        // View type in the holder.
        target.divider = butterknife.internal.Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.dividerLine = butterknife.internal.Utils.findRequiredView(source, R.id.bottom_line, "field 'dividerLine'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than passing silently, since the first call already
        // dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.subtitle = null;
        target.headImage = null;
        target.icon = null;
        target.divider = null;
        target.dividerLine = null;

        this.target = null;
    }
}
