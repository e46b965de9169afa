/*
 * ButterKnife binding for VideoDetailActivity. The constructor finds the comment list, praise
 * button, collect button and emotion layout in source and stores them in the activity's fields. It
 * also attaches debounced click handlers that call the activity's collect, menu bar, share and
 * comment methods. It keeps its own references to the four clicked views so unbind can detach
 * their listeners; unbind then nulls every field and the target, and a second call throws.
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

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  protected T target;

  private View mCollectView;

  /**
   * The menu bar, share and comment views have no field on the activity; these references exist
   * only so unbind can clear their listeners.
   */
  private View mMenuLayoutView;

  private View mShareView;

  private View mCommentView;

  @UiThread
  public VideoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mCommentListView'", ScrollListView.class);
    target.mPraiseButton = Utils.findRequiredViewAsType(source, R.id.detail_praise, "field 'mPraiseButton'", PraiseButton.class);
    // One local variable is reused for each lookup that also receives a listener.
    View view;
    // The collect view is both a field and a click target, so it is found once as a plain View,
    // cast to TextView for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.content_collect, "field 'mCollectButton' and method 'onCollectClick'");
    // castView throws if the view at content_collect is not a TextView, with the field name in the
    // message.
    target.mCollectButton = Utils.castView(view, R.id.content_collect, "field 'mCollectButton'", TextView.class);
    mCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCollectClick();
      }
    });
    // The emotion layout is stored as a plain View and gets no click handler.
    target.mEmotionLayout = Utils.findRequiredView(source, R.id.detail_edit_layout, "field 'mEmotionLayout'");
    view = Utils.findRequiredView(source, R.id.content_menu_layout, "method 'onMenuBarClick'");
    mMenuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuBarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_share, "method 'onShareClick'");
    mShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_comment, "method 'onCommentClick'");
    mCommentView = view;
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
    // Guard against a repeated unbind; target is null only after a previous call has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommentListView = null;
    target.mPraiseButton = null;
    target.mCollectButton = null;
    target.mEmotionLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    mCollectView.setOnClickListener(null);
    mCollectView = null;

    mMenuLayoutView.setOnClickListener(null);
    mMenuLayoutView = null;

    mShareView.setOnClickListener(null);
    mShareView = null;

    mCommentView.setOnClickListener(null);
    mCommentView = null;

    this.target = null;
  }
}
