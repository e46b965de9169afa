/*
 * Binds the image and caption views of an ArticleImageHolder by id through the Finder, which
 * throws if either is missing, and casts each to its field type. unbind sets both fields back to
 * null.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleImageHolder$$ViewBinder<T extends ArticleImageHolder>
implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    target.image = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_image, "field 'image'"), R.id.card_image, "field 'image'");
    target.text = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_image_text, "field 'text'"), R.id.card_image_text, "field 'text'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.text = null;
  }
}
