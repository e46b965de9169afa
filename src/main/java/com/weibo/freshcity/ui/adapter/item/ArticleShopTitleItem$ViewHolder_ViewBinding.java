/*
 * Finds the four views an ArticleShopTitleItem.ViewHolder uses: the title layout, the title text,
 * the time text and the shop info block. It clears them again on unbind. rootView is not among
 * them, because the holder sets it itself.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ArticleShopTitleItem$ViewHolder_ViewBinding<T extends ArticleShopTitleItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleShopTitleItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.card_title_layout, "field 'layout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.card_title_time_layout, "field 'layoutTime'", TextView.class);
    // layoutShopInfo only has to exist. Its type is not checked, because the holder keeps it as a
    // plain View.
    target.layoutShopInfo = Utils.findRequiredView(source, R.id.layout_shop_info, "field 'layoutShopInfo'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.title = null;
    target.layoutTime = null;
    target.layoutShopInfo = null;

    this.target = null;
  }
}
