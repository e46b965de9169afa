/*
 * Fills the header holder's eight view fields with views found by resource ID under the source
 * view: the category list, cover frame and image, add-cover label, title and intro inputs, and
 * shop row and label. It returns an unbinder that nulls them again. The header constructor and the
 * activity's onCreate use these fields right after binding, so every lookup has to succeed first.
 */
package com.weibo.freshcity.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class PublishArticleActivity$HeaderHolder$$ViewBinder<T extends PublishArticleActivity$HeaderHolder> implements butterknife.internal.ViewBinder {
    @Override
    public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
        PublishArticleActivity$HeaderHolder holder = (PublishArticleActivity$HeaderHolder) target;
        HeaderHolderUnbinder unbinder = new HeaderHolderUnbinder<>(holder);
        // Each lookup either returns the view or raises an error that includes the quoted field
        // description. The outer cast then requires the widget under that ID to match the field's
        // type, here a RecyclerView.
        holder.typeRecycle = (RecyclerView) ((View) finder.findRequiredView(source, R.id.select_type_recycle, "field 'typeRecycle'"));
        holder.layoutCover = (View) finder.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
        holder.cover = (ImageView) ((View) finder.findRequiredView(source, R.id.cover_image, "field 'cover'"));
        holder.addCover = (TextView) ((View) finder.findRequiredView(source, R.id.add_cover, "field 'addCover'"));
        holder.titleEdit = (EditText) ((View) finder.findRequiredView(source, R.id.title_edit, "field 'titleEdit'"));
        holder.recommendEdit = (EditText) ((View) finder.findRequiredView(source, R.id.recommend_edit, "field 'recommendEdit'"));
        holder.shopLayout = (View) finder.findRequiredView(source, R.id.shop_layout, "field 'shopLayout'");
        holder.shopText = (TextView) ((View) finder.findRequiredView(source, R.id.shop_text, "field 'shopText'"));
        return unbinder;
    }

    /** Clears the fields that bind set; a second unbind throws. */
    static final class HeaderHolderUnbinder<T extends PublishArticleActivity$HeaderHolder> implements Unbinder {
        private T target;

        HeaderHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.typeRecycle = null;
            target.layoutCover = null;
            target.cover = null;
            target.addCover = null;
            target.titleEdit = null;
            target.recommendEdit = null;
            target.shopLayout = null;
            target.shopText = null;
            // Nulling target last drops the holder reference and also arms the check above, so the
            // fields are cleared once per bind.
            target = null;
        }
    }
}
