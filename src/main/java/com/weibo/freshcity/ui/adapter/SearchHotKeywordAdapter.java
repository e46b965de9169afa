/*
 * Supplies one chip view per hot keyword for a CustomComposeView, reading the strings from the
 * inherited items list.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.view.CustomComposeView;

public class SearchHotKeywordAdapter extends CustomComposeView.ComposeAdapter<String> {

  public SearchHotKeywordAdapter(Context context) {
    super(context);
  }

  @Override
  protected View createView(int position) {
    // No parent is passed and no view is recycled, so each call inflates a new chip and sets its
    // keyword from items at that position.
    View view = UiUtils.inflate(context, R.layout.vw_hot_area_item, null, false);
    ViewHolder holder = new ViewHolder(view);
    holder.text.setText(items.get(position));
    return view;
  }

  class ViewHolder {

    @BindView(R.id.hot_area_text)
    TextView text;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
