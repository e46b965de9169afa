/*
 * Binds TestActivity's two text fields and date button, and attaches debounced click listeners to
 * three views. Two of those listeners call the activity's click handlers with the clicked view,
 * and the date button's listener calls onSubjectTextClick with none. Each clickable view is kept
 * in a field so unbind can detach its listener. unbind clears everything and refuses a second
 * call.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View subjectTextView;

  private View productButtonView;

  private View subjectLookView;

  @UiThread
  public TestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mArticleEdit = Utils.findRequiredViewAsType(source, R.id.test_article_edit, "field 'mArticleEdit'", EditText.class);
    target.mProductEdit = Utils.findRequiredViewAsType(source, R.id.test_activity_edit, "field 'mProductEdit'", EditText.class);
    // This view is both a field and a click target, so it is looked up once, then cast to Button
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.test_subject_date, "field 'mSubjectText' and method 'onSubjectTextClick'");
    target.mSubjectText = Utils.castView(view, R.id.test_subject_date, "field 'mSubjectText'", Button.class);
    subjectTextView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling into the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubjectTextClick();
      }
    });
    // The product button is only a click target; no field receives it.
    view = Utils.findRequiredView(source, R.id.test_activity_button, "method 'onProductClick'");
    productButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProductClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_subject_look, "method 'onSubjectClick'");
    subjectLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubjectClick(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mArticleEdit = null;
    target.mProductEdit = null;
    target.mSubjectText = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the old target.
    subjectTextView.setOnClickListener(null);
    subjectTextView = null;
    productButtonView.setOnClickListener(null);
    productButtonView = null;
    subjectLookView.setOnClickListener(null);
    subjectLookView = null;

    this.target = null;
  }
}
