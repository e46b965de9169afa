/*
 * Fills the six widget fields of an ArticleCommentItem$ViewHolder. A new ArticleCommentUnbinder
 * for the holder is made before any field is set and returned after the last one.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

public class ArticleCommentItem$ViewHolder$$ViewBinder<T extends ArticleCommentItem$ViewHolder> implements butterknife.a.g {
  @Override
  public final Unbinder a(butterknife.a.c_2 finder, Object source, Object view) {
    // The second argument is the holder and the third is the view searched, so callers must pass
    // them in that order.
    ArticleCommentItem$ViewHolder target = (ArticleCommentItem$ViewHolder) source;
    ArticleCommentUnbinder unbinder = new ArticleCommentUnbinder<>(target);
    // Each finder result goes through c_2.a and is then cast to the field's widget type, so a view
    // of another type under that id throws ClassCastException.
    target.image = (CircleImageView) butterknife.a.c_2.a((View) finder.a(view, R.id.comment_author_header, "field 'image'"));
    target.name = (TextView) butterknife.a.c_2.a((View) finder.a(view, R.id.user_name, "field 'name'"));
    target.time = (TextView) butterknife.a.c_2.a((View) finder.a(view, R.id.create_time, "field 'time'"));
    target.content = (TextView) butterknife.a.c_2.a((View) finder.a(view, R.id.comment_content, "field 'content'"));
    target.divider = (ImageView) butterknife.a.c_2.a((View) finder.a(view, R.id.comment_divider, "field 'divider'"));
    target.count = (TextView) butterknife.a.c_2.a((View) finder.a(view, R.id.floor_count, "field 'count'"));
    return unbinder;
  }
}
