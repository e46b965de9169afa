/*
 * Binds the article-specific views of a feed row, such as title, text, image, tags, id label,
 * image container and topic view, on top of the base feed-holder fields that the super constructor
 * binds. unbind lets the superclass clear its own fields first, then nulls these eight.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CustomComposeView;

public class FeedArticleBaseItem$ViewHolder_ViewBinding<T extends FeedArticleBaseItem.ViewHolder> extends FeedBaseItem$FeedViewHolder_ViewBinding<T> {
  @UiThread
  public FeedArticleBaseItem$ViewHolder_ViewBinding(T target, View source) {
    // The base binding runs first and fills the fields that FeedViewHolder declares.
    super(target, source);

    target.title = Utils.findRequiredViewAsType(source, R.id.feed_title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.feed_text, "field 'text'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'image'", ImageView.class);
    target.articleTag = Utils.findRequiredViewAsType(source, R.id.article_tag, "field 'articleTag'", ImageView.class);
    target.huodongTag = Utils.findRequiredViewAsType(source, R.id.article_activity_tag, "field 'huodongTag'", ImageView.class);
    target.articleId = Utils.findRequiredViewAsType(source, R.id.article_id, "field 'articleId'", TextView.class);
    // imageLayout is a plain View, so findRequiredView needs no type cast.
    target.imageLayout = Utils.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.topicsView = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topicsView'", CustomComposeView.class);
  }

  @Override
  public void unbind() {
    // Captures target before super.unbind() so the subclass fields below are still cleared on the
    // same holder.
    T target = this.target;
    super.unbind();

    target.title = null;
    target.text = null;
    target.image = null;
    target.articleTag = null;
    target.huodongTag = null;
    target.articleId = null;
    target.imageLayout = null;
    target.topicsView = null;
  }
}
