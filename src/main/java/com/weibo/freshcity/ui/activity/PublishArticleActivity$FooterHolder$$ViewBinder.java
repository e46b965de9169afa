/*
 * Fills the footer holder's five view fields with views found by resource ID under the given
 * source view, casting each one to its declared type. It then hands back an unbinder that nulls
 * the same five fields. The holder's constructor reads checkBox right after ButterKnife.bind, so
 * it relies on these fields being set by then.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class PublishArticleActivity$FooterHolder$$ViewBinder<T extends PublishArticleActivity$FooterHolder> implements butterknife.internal.ViewBinder {
    @Override
    public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
        PublishArticleActivity$FooterHolder holder = (PublishArticleActivity$FooterHolder) target;
        FooterHolderUnbinder unbinder = new FooterHolderUnbinder<>(holder);
        // findRequiredView fails rather than returning null when the ID is absent, and the quoted
        // text names the field in that error. The cast that follows fails if the layout declares a
        // different widget type under that ID.
        holder.tip = (TextView) ((View) finder.findRequiredView(source, R.id.edit_tip, "field 'tip'"));
        holder.checkBox = (CheckBox) ((View) finder.findRequiredView(source, R.id.publish_weibo_check, "field 'checkBox'"));
        holder.save = (View) finder.findRequiredView(source, R.id.save, "field 'save'");
        holder.preview = (View) finder.findRequiredView(source, R.id.preview, "field 'preview'");
        holder.publish = (View) finder.findRequiredView(source, R.id.publish, "field 'publish'");
        return unbinder;
    }

    /** Clears the fields that bind set; a second unbind throws. */
    static final class FooterHolderUnbinder<T extends PublishArticleActivity$FooterHolder> implements Unbinder {
        private T target;

        FooterHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tip = null;
            target.checkBox = null;
            target.save = null;
            target.preview = null;
            target.publish = null;
            target = null;
        }
    }
}
