/*
 * Binds the clickable container and the text view of an ArticleLinkHolder by id, casting the
 * container to RelativeLayout and the text to TextView. The Finder throws if either is missing,
 * and unbind nulls both fields.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleLinkHolder$$ViewBinder<T extends ArticleLinkHolder>
implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    target.layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.card_link_layout, "field 'layout'"), R.id.card_link_layout, "field 'layout'");
    target.text = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_link_text, "field 'text'"), R.id.card_link_text, "field 'text'");
  }

  @Override
  public void unbind(T target) {
    target.layout = null;
    target.text = null;
  }
}
