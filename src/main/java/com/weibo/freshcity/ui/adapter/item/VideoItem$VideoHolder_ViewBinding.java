/*
 * Fills the view fields of a VideoItem.VideoHolder through Butter Knife's Unbinder contract. The
 * constructor assigns the video container and the mini controller found by id, and unbind sets
 * them back to null. Both lookups are required, so a layout missing either id fails at once. A
 * second unbind throws, because target has already been cleared.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.video.VideoControllerMini;

public class VideoItem$VideoHolder_ViewBinding<T extends VideoItem.VideoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoItem$VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", ViewGroup.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.video_controller, "field 'videoController'", VideoControllerMini.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoContainer = null;
    target.videoController = null;

    this.target = null;
  }
}
