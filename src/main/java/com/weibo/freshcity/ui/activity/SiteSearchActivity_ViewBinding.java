/*
 * Binds the five views of the site search screen into its fields and clears them again. The
 * constructor finds each required view by id inside the source view and casts it to the field's
 * type, failing when one is missing. unbind nulls the same fields and drops the target, and a
 * second unbind throws because the target is already gone.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.ErrorView;
import com.weibo.freshcity.ui.widget.LoadMoreListView;

public class SiteSearchActivity_ViewBinding<T extends SiteSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SiteSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCity = Utils.findRequiredViewAsType(source, R.id.site_search_city, "field 'mCity'", TextView.class);
    target.mSite = Utils.findRequiredViewAsType(source, R.id.site_search_site, "field 'mSite'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.site_search_list, "field 'mListView'", LoadMoreListView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.site_search_cancel, "field 'mCancel'", ImageView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the view fields are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCity = null;
    target.mSite = null;
    target.mListView = null;
    target.mCancel = null;
    target.mErrorView = null;

    // Dropping the target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
