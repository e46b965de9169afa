/*
 * Copies the four widget references of an ArticleAdvertiseHolder out of an inflated view tree and
 * clears them again. bind finds each id under source through the Finder, which throws when a
 * required view is missing, and casts the view to the field's type. unbind nulls the same fields
 * so the holder stops referencing the views.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleAdvertiseHolder$$ViewBinder<T extends ArticleAdvertiseHolder>
implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    // The field name string only labels the error if the lookup or the cast fails.
    target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.card_advertise_layout, "field 'layout'"), R.id.card_advertise_layout, "field 'layout'");
    target.image = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_advertise_icon, "field 'image'"), R.id.card_advertise_icon, "field 'image'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_advertise_title, "field 'title'"), R.id.card_advertise_title, "field 'title'");
    target.des = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_advertise_desc, "field 'des'"), R.id.card_advertise_desc, "field 'des'");
  }

  @Override
  public void unbind(T target) {
    target.layout = null;
    target.image = null;
    target.title = null;
    target.des = null;
  }
}
