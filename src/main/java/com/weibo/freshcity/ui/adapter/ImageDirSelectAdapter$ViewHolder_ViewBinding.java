/*
 * Connects an ImageDirSelectAdapter row holder's five fields to the folder row's picture, name,
 * count, selection flag and divider views by id, and clears all five on unbind.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class ImageDirSelectAdapter$ViewHolder_ViewBinding<T extends ImageDirSelectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImageDirSelectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws immediately when its id is missing from source or, for the typed lookups,
    // when the view has the wrong class.
    target.picIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.choose_pic_dir_item_pic, "", ImageView.class);
    target.nameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.choose_pic_dir_item_name, "field 'nameTv'", TextView.class);
    target.numTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.choose_pic_dir_item_num, "field 'numTv'", TextView.class);
    // flagTv is declared as a plain View, so it is fetched without a type check.
    target.flagTv = butterknife.internal.Utils.findRequiredView(source, R.id.choose_pic_dir_item_flag, "field 'flagTv'");
    target.divider = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.choose_pic_dir_item_divider, "field 'divider'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is single-use; once target is null, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.picIv = null;
    target.nameTv = null;
    target.numTv = null;
    target.flagTv = null;
    target.divider = null;

    this.target = null;
  }
}
