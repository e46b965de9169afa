/*
 * Finds the card title and the list view that an ArticleProductItem.ViewHolder shows, stores them
 * on the holder, and clears them again on unbind. This must happen before ArticleProductItem reads
 * the holder's fields.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CardTitle;

public class ArticleProductItem$ViewHolder_ViewBinding<T extends ArticleProductItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleProductItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.article_sale_title, "field 'title'", CardTitle.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.article_sale_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.listView = null;

    this.target = null;
  }
}
