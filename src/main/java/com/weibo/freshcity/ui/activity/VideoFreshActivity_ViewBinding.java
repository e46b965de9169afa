/*
 * Wires the video detail screen by looking up views, storing them in the target activity's fields,
 * and giving four clickable views listeners that forward taps to the activity's handlers. The
 * clickable views are also kept in this binding's own fields so that unbind can detach their
 * listeners and drop every reference. Unbind works once, because the second call finds target null
 * and throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton2;

public class VideoFreshActivity_ViewBinding<T extends VideoFreshActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view. The other three view
   * fields serve the same purpose.
   */
  private View collectView;

  private View menuLayoutView;

  private View shareView;

  private View commentView;

  @UiThread
  public VideoFreshActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPraiseButton = Utils.findRequiredViewAsType(source, R.id.fresh_praise, "field 'mPraiseButton'", PraiseButton2.class);
    target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.fresh_comment_list, "field 'mCommentListView'", ListView.class);
    View view;
    // One view backs both a field and a click handler, so it is found once, cast to TextView for
    // the field, and then given the listener. The description string names both uses, for the
    // error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.content_collect, "field 'mCollectButton' and method 'onCollectClick'");
    target.mCollectButton = Utils.castView(view, R.id.content_collect, "field 'mCollectButton'", TextView.class);
    collectView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before its pending reset
    // runs, so a fast double tap calls onCollectClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    target.mEmotionLayout = Utils.findRequiredView(source, R.id.fresh_edit_layout, "field 'mEmotionLayout'");
    view = Utils.findRequiredView(source, R.id.content_menu_layout, "method 'onMenuBarClick'");
    menuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuBarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_share, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_comment, "method 'onCommentClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPraiseButton = null;
    target.mCommentListView = null;
    target.mCollectButton = null;
    target.mEmotionLayout = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity after unbind.
    collectView.setOnClickListener(null);
    collectView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentView.setOnClickListener(null);
    commentView = null;

    this.target = null;
  }
}
