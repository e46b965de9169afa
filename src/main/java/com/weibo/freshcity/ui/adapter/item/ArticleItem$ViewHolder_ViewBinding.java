/*
 * Binds the seven views of an article list row's holder by id: image, title, place name, area,
 * distance, praise button and locate layout. A missing view fails with the quoted field name.
 * unbind reverses this. The praise button is bound as a PraiseButton and the locate row as a
 * LinearLayout, so the layout must use those classes.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton;

public class ArticleItem$ViewHolder_ViewBinding<T extends ArticleItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.item_poi_iv, "field 'image'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_article_title, "field 'tvTitle'", TextView.class);
    target.tvPoiName = Utils.findRequiredViewAsType(source, R.id.item_poi_name, "field 'tvPoiName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.item_poi_area, "field 'tvArea'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.item_poi_distance, "field 'tvDistance'", TextView.class);
    target.praiseButton = Utils.findRequiredViewAsType(source, R.id.item_praise_button, "field 'praiseButton'", PraiseButton.class);
    target.lltLocate = Utils.findRequiredViewAsType(source, R.id.item_poi_loc, "field 'lltLocate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a repeat call throws rather than nulling fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.tvTitle = null;
    target.tvPoiName = null;
    target.tvArea = null;
    target.tvDistance = null;
    target.praiseButton = null;
    target.lltLocate = null;

    this.target = null;
  }
}
