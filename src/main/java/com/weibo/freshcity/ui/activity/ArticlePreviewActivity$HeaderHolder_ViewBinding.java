/*
 * Fills the ten view fields of ArticlePreviewActivity.HeaderHolder from the inflated article
 * header, and clears them again on unbind. No listeners are attached, so unbind only nulls the
 * fields and the target reference, and a second unbind throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

public class ArticlePreviewActivity$HeaderHolder_ViewBinding<T extends ArticlePreviewActivity.HeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticlePreviewActivity$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup here is required, so a header layout missing any of these ids fails at bind
    // time rather than when the view is first used.
    target.layout = Utils.findRequiredView(source, R.id.article_header_layout, "field 'layout'");
    // layout above is bound as a plain View, and ArticlePreviewActivity reads only its height for
    // the scroll effects.
    target.image = Utils.findRequiredViewAsType(source, R.id.article_header_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.article_header_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.article_header_sub_title, "field 'subTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.article_header_time, "field 'time'", TextView.class);
    target.authorImage = Utils.findRequiredViewAsType(source, R.id.article_author_header, "field 'authorImage'", CircleImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.article_author_name, "field 'authorName'", TextView.class);
    target.authorTag = Utils.findRequiredViewAsType(source, R.id.article_author_tag, "field 'authorTag'", ImageView.class);
    target.authorDes = Utils.findRequiredViewAsType(source, R.id.article_author_des, "field 'authorDes'", TextView.class);
    target.articleIntro = Utils.findRequiredViewAsType(source, R.id.article_intro, "field 'articleIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.image = null;
    target.title = null;
    target.subTitle = null;
    target.time = null;
    target.authorImage = null;
    target.authorName = null;
    target.authorTag = null;
    target.authorDes = null;
    target.articleIntro = null;

    this.target = null;
  }
}
