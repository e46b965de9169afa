/*
 * Binds the eleven fields of PublishArticleItem$ArticleViewHolder from a row view. A
 * PublishArticleUnbinder for the holder is made first and returned after every field is assigned.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class PublishArticleItem$ArticleViewHolder$$ViewBinder<T extends PublishArticleItem$ArticleViewHolder> implements butterknife.a.g {
  @Override
  public final Unbinder a(butterknife.a.c_2 finder, Object source, Object view) {
    // The second parameter is the holder and the third is the view searched, so callers must pass
    // them in that order.
    PublishArticleItem$ArticleViewHolder target = (PublishArticleItem$ArticleViewHolder) source;
    PublishArticleUnbinder unbinder = new PublishArticleUnbinder<>(target);
    // Each lookup passes the view, a layout id and a field description to the finder. The result
    // goes through c_2.a and is cast to the field's type, so a view of another type under that id
    // throws ClassCastException.
    target.layout = (ViewGroup) butterknife.a.c_2.a((View) finder.a(view, R.id.collect_article_layout, "field 'layout'"));
    target.icon = (ImageView) butterknife.a.c_2.a((View) finder.a(view, R.id.collect_article_icon, "field 'icon'"));
    target.name = (TextView) butterknife.a.c_2.a((View) finder.a(view, R.id.collect_article_name, "field 'name'"));
    target.publishing = (TextView) butterknife.a.c_2.a((View) finder.a(view, R.id.collect_article_publishing, "field 'publishing'"));
    target.address = (TextView) butterknife.a.c_2.a((View) finder.a(view, R.id.collect_article_address, "field 'address'"));
    target.distance = (TextView) butterknife.a.c_2.a((View) finder.a(view, R.id.collect_article_distance, "field 'distance'"));
    target.describe = (TextView) butterknife.a.c_2.a((View) finder.a(view, R.id.collect_article_describe, "field 'describe'"));
    target.title = (TextView) butterknife.a.c_2.a((View) finder.a(view, R.id.collect_article_title, "field 'title'"));
    target.image = (ImageView) butterknife.a.c_2.a((View) finder.a(view, R.id.collect_article_image, "field 'image'"));
    target.time = (TextView) butterknife.a.c_2.a((View) finder.a(view, R.id.collect_article_time, "field 'time'"));
    target.invalidCover = (ImageView) butterknife.a.c_2.a((View) finder.a(view, R.id.collect_article_invalid_cover, "field 'invalidCover'"));
    return unbinder;
  }
}
