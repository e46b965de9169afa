/*
 * Connects the site list holder's fields and its close-button click to the inflated layout, in
 * ButterKnife's binding style. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it to the holder. It also routes clicks on the close button to
 * onTitleLeftClick. unbind undoes all of this: it nulls every field, detaches the click listener
 * and drops the target, and it works only once.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.MySideBar;

public class SiteFragment$SiteFragmentHolder_ViewBinding<T extends SiteFragment.SiteFragmentHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from this same view.
   */
  private View titleLeftView;

  @UiThread
  public SiteFragment$SiteFragmentHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'mCloseButton' and method 'onTitleLeftClick'");
    target.mCloseButton = Utils.castView(view, R.id.title_left, "field 'mCloseButton'", ImageView.class);
    titleLeftView = view;
    // The debouncing listener filters repeated rapid clicks before calling the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleLeftClick();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.site_list, "field 'mListView'", ListView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", MySideBar.class);
    target.mSelectedChar = Utils.findRequiredViewAsType(source, R.id.tv_show_selected_char, "field 'mSelectedChar'", TextView.class);
    target.mKeepTopChar = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'mKeepTopChar'", TextView.class);
    target.mLayoutKeepTop = Utils.findRequiredViewAsType(source, R.id.layout_keep_top_char, "field 'mLayoutKeepTop'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCloseButton = null;
    target.mListView = null;
    target.mSideBar = null;
    target.mSelectedChar = null;
    target.mKeepTopChar = null;
    target.mLayoutKeepTop = null;
    target.mToolBar = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;

    this.target = null;
  }
}
