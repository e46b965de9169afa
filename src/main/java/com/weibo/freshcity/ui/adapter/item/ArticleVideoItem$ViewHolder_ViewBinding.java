/*
 * Looks up the five views an ArticleVideoItem.ViewHolder uses: the Youku layout, the cover image,
 * the play button, the video container and the caption. It clears them on unbind. The holder's
 * constructor depends on videoContainer being set here before it hands that view to its VideoItem.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ArticleVideoItem$ViewHolder_ViewBinding<T extends ArticleVideoItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleVideoItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.youkuLayout = Utils.findRequiredViewAsType(source, R.id.video_youku_layout, "field 'youkuLayout'", ViewGroup.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.card_video_image, "field 'image'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.card_video_button, "field 'button'", ImageView.class);
    // videoContainer only has to exist. Its type is not checked, because the holder keeps it as a
    // plain View.
    target.videoContainer = Utils.findRequiredView(source, R.id.video_layout, "field 'videoContainer'");
    target.text = Utils.findRequiredViewAsType(source, R.id.card_video_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.youkuLayout = null;
    target.image = null;
    target.button = null;
    target.videoContainer = null;
    target.text = null;

    this.target = null;
  }
}
