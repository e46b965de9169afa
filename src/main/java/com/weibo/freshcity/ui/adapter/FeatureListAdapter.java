/*
 * Shows each subject of a load-more list as a row with its image, its title with line breaks
 * removed and an optional subtitle block. createItemView reuses the holder stored in the row's tag
 * or inflates a new row, and skips binding when getItem yields null.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;
import com.weibo.image.ImageLoaderFacade;

/**
 * @description 专栏列表
 */
public class FeatureListAdapter extends LoadMoreAdapter<Subject> {

  public FeatureListAdapter(Context context, ListView listView) {
    super(context, listView);
  }

  @Override
  public View createItemView(int position, View vw, ViewGroup parent) {
    FeatureViewHolder vh;
    if (vw == null || vw.getTag() == null) {
      vw = UiUtils.inflate(context, R.layout.vw_feature_list_item, parent, false);
      vh = new FeatureViewHolder(vw);
    } else {
      vh = (FeatureViewHolder) vw.getTag();
    }
    Subject result = getItem(position);
    if (result != null) {
      ImageLoaderFacade.displayOptions(result.image).loadingImage(R.drawable.item_default).into(vh.image);
      // Newlines are stripped, so "A\nB" shows as "AB". The title must be non-null at this point.
      vh.title.setText(result.title.replace("\n", ""));
      // The subtitle block is hidden for a null or empty subtitle and shown again otherwise,
      // because a recycled row may have hidden it.
      if (TextUtils.isEmpty(result.subTitle)) {
        vh.top_layout.setVisibility(View.GONE);
      } else {
        vh.top_layout.setVisibility(View.VISIBLE);
        vh.top.setText(result.subTitle);
      }
    }
    return vw;
  }

  protected class FeatureViewHolder {
    @BindView(R.id.feature_image) ImageView image;
    @BindView(R.id.feature_title) TextView title;
    @BindView(R.id.feature_top) TextView top;
    @BindView(R.id.feature_top_layout) View top_layout;

    protected FeatureViewHolder(View vw) {
      ButterKnife.bind(this, vw);
      vw.setTag(this);
    }
  }
}
