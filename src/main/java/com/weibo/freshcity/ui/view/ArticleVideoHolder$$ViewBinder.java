/*
 * Binds the preview image, play button and caption of an ArticleVideoHolder by id, casting the
 * first two to ImageView and the caption to TextView. The Finder throws if any of the three is
 * missing, and unbind nulls all of them.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleVideoHolder$$ViewBinder<T extends ArticleVideoHolder>
implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    target.image = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_video_image, "field 'image'"), R.id.card_video_image, "field 'image'");
    target.button = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_video_button, "field 'button'"), R.id.card_video_button, "field 'button'");
    target.text = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_video_text, "field 'text'"), R.id.card_video_text, "field 'text'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.button = null;
    target.text = null;
  }
}
