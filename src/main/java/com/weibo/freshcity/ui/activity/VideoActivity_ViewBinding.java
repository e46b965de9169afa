/*
 * ButterKnife binding for VideoActivity: the constructor looks up the player and controller views
 * in source, assigns them to the activity's fields, and hooks the close view to onCloseClick.
 * unbind reverses each step and can succeed only once.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.video.VideoController;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;

public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the close view.
   */
  private View mCloseView;

  @UiThread
  public VideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // the message.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoPlayer'", VideoPlayer.class);
    target.mController = Utils.findRequiredViewAsType(source, R.id.video_controller, "field 'mController'", VideoController.class);
    mCloseView = Utils.findRequiredView(source, R.id.video_close, "method 'onCloseClick'");
    // ButterKnife's DebouncingOnClickListener suppresses repeated clicks in quick succession
    // before calling doClick, so one tap closes the screen once.
    mCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoPlayer = null;
    target.mController = null;

    mCloseView.setOnClickListener(null);
    mCloseView = null;

    this.target = null;
  }
}
