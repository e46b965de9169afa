/*
 * Fills the layout, icon and title fields of an ArticleAdvertiseImageHolder from an inflated view
 * tree, and nulls them on unbind. Each lookup goes through the Finder, which throws for a missing
 * view, and the result is cast to the field's widget type. Unlike the plain advert binder, there
 * is no description field here.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleAdvertiseImageHolder$$ViewBinder<T extends ArticleAdvertiseImageHolder>
implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.card_advertise_layout, "field 'layout'"), R.id.card_advertise_layout, "field 'layout'");
    target.image = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_advertise_icon, "field 'image'"), R.id.card_advertise_icon, "field 'image'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_advertise_title, "field 'title'"), R.id.card_advertise_title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.layout = null;
    target.image = null;
    target.title = null;
  }
}
