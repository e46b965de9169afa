/*
 * Binds the seven views of an ImageHolder to an item_publish_paragraph row and nulls them on
 * unbind. The views are the add block with its icon and label, the text view, the image, the
 * description button and the delete icon.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class PublishArticleContentAdapter$ImageHolder_ViewBinding<T extends PublishArticleContentAdapter.ImageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PublishArticleContentAdapter$ImageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // add is a plain View and is found without a type check. The other six must have their
    // declared widget type, or the lookup throws and names the field.
    target.add = Utils.findRequiredView(source, R.id.add_view, "field 'add'");
    target.addIcon = Utils.findRequiredViewAsType(source, R.id.add_icon, "field 'addIcon'", ImageView.class);
    target.addText = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'addText'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'text'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image'", ImageView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.image_des, "field 'des'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeating unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.add = null;
    target.addIcon = null;
    target.addText = null;
    target.text = null;
    target.image = null;
    target.des = null;
    target.delete = null;

    this.target = null;
  }
}
