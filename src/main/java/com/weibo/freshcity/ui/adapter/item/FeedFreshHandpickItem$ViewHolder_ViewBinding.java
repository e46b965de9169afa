/*
 * Binds the handpick row's views after the base feed fields have been bound through super: the
 * text, three image views, the count label, the third image's frame and the topics view. unbind
 * clears them after the base unbind, using a reference read beforehand, because the base clears
 * this.target.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CustomComposeView;

public class FeedFreshHandpickItem$ViewHolder_ViewBinding<T extends FeedFreshHandpickItem.ViewHolder> extends FeedBaseItem$FeedViewHolder_ViewBinding<T> {
  @UiThread
  public FeedFreshHandpickItem$ViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.text = Utils.findRequiredViewAsType(source, R.id.feed_text, "field 'text'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // Typed as FrameLayout. The item toggles this view, not img3, to show or hide the third image
    // slot.
    target.layoutImg3 = Utils.findRequiredViewAsType(source, R.id.layout_img_3, "field 'layoutImg3'", FrameLayout.class);
    target.topicsView = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topicsView'", CustomComposeView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind nulls the stored target. If the binding was already cleared,
    // super throws before any field here is touched.
    T target = this.target;

    super.unbind();

    target.text = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.tvNum = null;
    target.layoutImg3 = null;
    target.topicsView = null;
  }
}
