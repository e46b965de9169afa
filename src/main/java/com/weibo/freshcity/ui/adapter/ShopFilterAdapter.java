/*
 * Shows shop filter tags as chips in a RecyclerView with at most one selected at a time, tracked
 * by tag id. onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder.
 * bindHolder styles the chip whose id equals selectedId and wires a click that toggles the
 * selection, redraws every chip and reports the new id to the listener.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Tag;

import java.util.List;

public class ShopFilterAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<Tag> tags;
  /**
   * -1 means no tag is selected.
   */
  private int selectedId = -1;

  private OnFilterSelectListener listener;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
    bindHolder((MyViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public ShopFilterAdapter(Context context) {
    this.context = context;
  }

  public void setTags(List<Tag> tags) {
    this.tags = tags;
    notifyDataSetChanged();
  }

  /**
   * This only stores the id; chips restyle on their next bind or a later notify.
   */
  public void setSelectedId(int selectedId) {
    this.selectedId = selectedId;
  }

  /**
   * Drops the tags and the selection together and redraws, leaving the list empty.
   */
  public void clear() {
    tags = null;
    selectedId = -1;
    notifyDataSetChanged();
  }

  public int getSelectedId() {
    return selectedId;
  }

  public void setOnFilterSelectListener(OnFilterSelectListener listener) {
    this.listener = listener;
  }

  public MyViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_shop_filter, parent, false);
    return new MyViewHolder(view);
  }

  public void bindHolder(MyViewHolder holder, int position) {
    Tag tag = tags.get(position);
    holder.textView.setText(tag.name);
    // Example: with selectedId 5, only the tag with id 5 gets the selected background and white
    // text, and the others are black on the normal background.
    if (tag.id == selectedId) {
      holder.textView.setBackgroundResource(R.drawable.shape_shop_filter_item_bg_selected);
      holder.textView.setTextColor(Color.WHITE);
    } else {
      holder.textView.setBackgroundResource(R.drawable.shape_shop_filter_item_bg_normal);
      holder.textView.setTextColor(Color.BLACK);
    }
    // The listener is reattached on every bind so it captures the tag now shown in this recycled
    // view.
    holder.textView.setOnClickListener(view -> onItemClick(tag, view));
  }

  // Clicking the selected tag again clears the selection
  void onItemClick(Tag tag, View view) {
    if (selectedId == tag.id) {
      selectedId = -1;
    } else {
      selectedId = tag.id;
    }
    // The whole list is redrawn because both the newly selected chip and the previously selected
    // one change style.
    notifyDataSetChanged();
    if (listener != null) {
      // After a toggle-off the listener receives -1.
      listener.onFilterSelected(selectedId);
    }
  }

  @Override
  public int getItemCount() {
    return tags == null ? 0 : tags.size();
  }

  class MyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_shop_filter_tv)
    TextView textView;

    public MyViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Returns the first tag whose id equals selectedId, or null when there are no tags or none
   * matches.
   */
  public Tag getSelectedTag() {
    if (tags != null) {
      for (Tag tag : tags) {
        if (tag.id == selectedId) {
          return tag;
        }
      }
    }
    return null;
  }

  public interface OnFilterSelectListener {

    void onFilterSelected(int tagId);
  }
}
