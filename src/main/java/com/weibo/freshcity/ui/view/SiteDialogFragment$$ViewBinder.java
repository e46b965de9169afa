/*
 * Generated Butter Knife binder for SiteDialogFragment: it binds the close button and the site
 * list from source and sends close-button clicks to onTitleLeftClick; unbind clears both fields.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.weibo.freshcity.R;

public class SiteDialogFragment$$ViewBinder<T extends SiteDialogFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'mCloseButton' and method 'onTitleLeftClick'");
    target.mCloseButton = finder.castView(view, R.id.title_left_btn, "field 'mCloseButton'");
    // Butter Knife's debouncing listener drops further clicks until the main thread has run once
    // more, so a quick double tap calls onTitleLeftClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTitleLeftClick();
      }
    });
    view = finder.findRequiredView(source, R.id.site_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.site_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mCloseButton = null;
    target.mListView = null;
  }
}
