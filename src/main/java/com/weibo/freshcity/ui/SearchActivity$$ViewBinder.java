/*
 * Wires the eight search-screen views into a SearchActivity. bind finds each id in the source,
 * casts the view to the field's type and assigns it. unbind nulls the same eight fields. The
 * activity calls bind at the start of initViews, before it touches any of these fields.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, so a layout
    // lacking any of these ids aborts binding there.
    view = finder.findRequiredView(source, R.id.rl_keyboard_layer, "field 'mKeyboardLayer'");
    target.mKeyboardLayer = finder.castView(view, R.id.rl_keyboard_layer, "field 'mKeyboardLayer'");
    view = finder.findRequiredView(source, R.id.search_input_confirm_layer, "field 'mInputLayer'");
    // mInputLayer is declared as a plain View, so the found view is assigned without a cast.
    target.mInputLayer = view;
    view = finder.findRequiredView(source, R.id.search_confirm, "field 'mInputConfirmView'");
    target.mInputConfirmView = finder.castView(view, R.id.search_confirm, "field 'mInputConfirmView'");
    view = finder.findRequiredView(source, R.id.search_hot_text, "field 'mHotTextView'");
    target.mHotTextView = finder.castView(view, R.id.search_hot_text, "field 'mHotTextView'");
    view = finder.findRequiredView(source, R.id.search_hot_list, "field 'mHotListView'");
    target.mHotListView = finder.castView(view, R.id.search_hot_list, "field 'mHotListView'");
    view = finder.findRequiredView(source, R.id.search_history_text, "field 'mHistoryTextView'");
    target.mHistoryTextView = finder.castView(view, R.id.search_history_text, "field 'mHistoryTextView'");
    view = finder.findRequiredView(source, R.id.search_history_list, "field 'mHistoryListView'");
    target.mHistoryListView = finder.castView(view, R.id.search_history_list, "field 'mHistoryListView'");
    view = finder.findRequiredView(source, R.id.search_result_list, "field 'mResultListView'");
    target.mResultListView = finder.castView(view, R.id.search_result_list, "field 'mResultListView'");
  }

  @Override public void unbind(T target) {
    // Clears every bound reference; the activity must not read these fields after this until bind
    // runs again.
    target.mKeyboardLayer = null;
    target.mInputLayer = null;
    target.mInputConfirmView = null;
    target.mHotTextView = null;
    target.mHotListView = null;
    target.mHistoryTextView = null;
    target.mHistoryListView = null;
    target.mResultListView = null;
  }
}
