/*
 * Binds the single text view of an ArticleTextHolder by id, throwing through the Finder if it is
 * missing, and nulls it on unbind.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleTextHolder$$ViewBinder<T extends ArticleTextHolder>
implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    target.text = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_text, "field 'text'"), R.id.card_text, "field 'text'");
  }

  @Override
  public void unbind(T target) {
    target.text = null;
  }
}
