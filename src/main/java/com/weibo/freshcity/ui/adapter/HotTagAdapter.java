/*
 * Supplies a grid of tags, each shown as a rounded image above its name. setTags replaces the
 * shared tags list and refreshes; createItemView reads that list by position and loads each image
 * with a corner radius of 4.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

public class HotTagAdapter extends ColumnGridAdapter {

  private List<Tag> tags = new ArrayList<>();

  public HotTagAdapter(Context context, AdapterView<?> adapterView) {
    super(context, adapterView, 4, DensityUtils.dpToPx(5.5f));
  }

  @Override
  public Object getItem(int position) {
    return getTag(position);
  }

  public void setTags(List<Tag> list) {
    // A null list is ignored, and the tags already shown stay as they are.
    if (list != null) {
      tags.clear();
      tags.addAll(list);
      notifyDataSetChanged();
    }
  }

  public Tag getTag(int position) {
    // Positions past the end return null instead of throwing.
    return position < tags.size() ? tags.get(position) : null;
  }

  @Override
  public View createItemView(int position, View view, ViewGroup viewGroup) {
    ViewHolder holder;
    // A view with no holder tag is inflated anew; the ViewHolder constructor stores itself as the
    // view's tag.
    if (view == null || view.getTag() == null) {
      view = UiUtils.inflate(context, R.layout.item_hot_tag, viewGroup, false);
      holder = new ViewHolder(view);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    Tag tag = tags.get(position);
    holder.title.setText(tag.name);

    // When the tag has no image of its own, a drawable-scheme URI is passed to the loader in its
    // place, with the same corner radius.
    if (TextUtils.isEmpty(tag.image)) {
      ImageLoaderFacade.displayOptions(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.DRAWABLE.wrap(""))
                       .cornerRadius(4)
                       .into(holder.image);
    } else {
      ImageLoaderFacade.displayOptions(tag.image).cornerRadius(4).into(holder.image);
    }
    return view;
  }

  @Override
  public int getItemCount() {
    return tags == null ? 0 : tags.size();
  }

  class ViewHolder {
    @BindView(R.id.hot_tag_image) ImageView image;
    @BindView(R.id.hot_tag_title) TextView  title;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
      // Storing the holder as the view's tag lets createItemView reuse it when the view is
      // recycled.
      view.setTag(this);
    }
  }
}
