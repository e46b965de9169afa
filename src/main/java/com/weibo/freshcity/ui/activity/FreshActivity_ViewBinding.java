/*
 * Binds FreshActivity's fields and click handlers to views found in a source view, and unbind
 * undoes it. The constructor fills four fields and attaches debounced listeners that call
 * onCollectClick, onMenuBarClick, onShareClick and onCommentClick on the target. It keeps each
 * clicked view in a private field, because three of them have no target field, so that unbind can
 * still reach them to remove their listeners.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton;
import com.weibo.freshcity.ui.widget.ScrollListView;

public class FreshActivity_ViewBinding<T extends FreshActivity> implements Unbinder {
  protected T target;

  private View collectView;

  private View menuLayoutView;

  private View shareView;

  private View commentView;

  @UiThread
  public FreshActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mCommentListView'", ScrollListView.class);
    target.mPraiseButton = Utils.findRequiredViewAsType(source, R.id.detail_praise, "field 'mPraiseButton'", PraiseButton.class);
    View view;
    // The collect view is both the mCollectButton field and a click source, so it is looked up
    // once, then castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.content_collect, "field 'mCollectButton' and method 'onCollectClick'");
    target.mCollectButton = Utils.castView(view, R.id.content_collect, "field 'mCollectButton'", TextView.class);
    collectView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // processed the handled one, so fast taps don't fire a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCollectClick();
      }
    });
    target.mEmotionLayout = Utils.findRequiredView(source, R.id.detail_edit_layout, "field 'mEmotionLayout'");
    view = Utils.findRequiredView(source, R.id.content_menu_layout, "method 'onMenuBarClick'");
    menuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuBarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_share, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_comment, "method 'onCommentClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCommentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling this.target at the end makes this check throw on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommentListView = null;
    target.mPraiseButton = null;
    target.mCollectButton = null;
    target.mEmotionLayout = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // listeners that still reach the target activity.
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
