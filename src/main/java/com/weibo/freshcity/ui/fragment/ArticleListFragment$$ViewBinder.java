/*
 * Wires the two views of ArticleListFragment's layout into its fields and clears them again. bind
 * looks up each required view by its id and casts it to the field's type, and unbind sets both
 * fields back to null.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.LoadMoreListView;

public class ArticleListFragment$$ViewBinder<T extends ArticleListFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mSwipeLayout = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.article_list_layout, "field 'mSwipeLayout'"), R.id.article_list_layout, "field 'mSwipeLayout'"));
    target.mListView = ((LoadMoreListView)finder.castView((View)finder.findRequiredView(source, R.id.article_list, "field 'mListView'"), R.id.article_list, "field 'mListView'"));
  }

  @Override
  public void unbind(T target)
  {
    target.mSwipeLayout = null;
    target.mListView = null;
  }
}
