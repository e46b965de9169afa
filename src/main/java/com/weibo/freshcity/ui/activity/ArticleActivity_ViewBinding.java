/*
 * Connects ArticleActivity's list, praise button, collect button and emotion layout to the
 * inflated layout. It routes clicks on the collect, menu-bar, share and comment views to the
 * activity's no-argument handlers, and each click passes through DebouncingOnClickListener. The
 * four clicked views are held here so unbind can remove their listeners after nulling the target's
 * fields, and unbind throws if called a second time.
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

public class ArticleActivity_ViewBinding<T extends ArticleActivity> implements Unbinder {
  protected T target;

  private View collectView;

  private View menuBarView;

  private View shareView;

  private View commentView;

  @UiThread
  public ArticleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mListView'", ScrollListView.class);
    target.mPraiseButton = Utils.findRequiredViewAsType(source, R.id.detail_praise, "field 'mPraiseButton'", PraiseButton.class);
    View view;
    // The collect view is both a bound field and a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.content_collect, "field 'mCollectButton' and method 'onCollectClick'");
    target.mCollectButton = Utils.castView(view, R.id.content_collect, "field 'mCollectButton'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    target.mEmotionLayout = Utils.findRequiredView(source, R.id.detail_edit_layout, "field 'mEmotionLayout'");
    // The menu bar, share and comment views have no field on the activity; they exist here only as
    // click sources.
    view = Utils.findRequiredView(source, R.id.content_menu_layout, "method 'onMenuBarClick'");
    menuBarView = view;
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
    // Guards against unbinding twice, which would otherwise dereference the cleared view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mPraiseButton = null;
    target.mCollectButton = null;
    target.mEmotionLayout = null;

    // Each listener is removed before its reference is dropped, so a tap after unbind no longer
    // reaches the activity.
    collectView.setOnClickListener(null);
    collectView = null;
    menuBarView.setOnClickListener(null);
    menuBarView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentView.setOnClickListener(null);
    commentView = null;

    this.target = null;
  }
}
