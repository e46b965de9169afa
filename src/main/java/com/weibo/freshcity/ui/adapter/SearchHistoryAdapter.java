/*
 * Lists past search strings and adds one trailing row that clears the history. setHistory only
 * swaps the list reference, so the owner must call notifyDataSetChanged to redraw. getView
 * inflates the clear row fresh each time and reuses tagged holders for ordinary rows.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

  private Context context;
  private List<String> history;

  public SearchHistoryAdapter(Context context) {
    this.context = context;
  }

  public void setHistory(List<String> history) {
    this.history = history;
  }

  // One extra row at the end for the "clear history" item
  @Override
  public int getCount() {
    // Example: three entries give four rows, and position 3 is the clear row; an empty or null
    // list shows nothing, not even the clear row.
    return history == null || history.isEmpty() ? 0 : history.size() + 1;
  }

  @Override
  public Object getItem(int position) {
    // The clear row has no backing string, so it maps to null.
    return history == null || position >= history.size() ? null : history.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The clear row is inflated without a tag, so if it is later handed back as convertView the
    // tag check below inflates a proper row instead of casting a null tag.
    if (position == history.size()) {
      convertView = UiUtils.inflate(context, R.layout.vw_search_clear_history);
    } else {
      ViewHolder holder;
      if (convertView == null || convertView.getTag() == null) {
        convertView = UiUtils.inflate(context, R.layout.item_search_history, parent, false);
        holder = new ViewHolder(convertView);
        // Unlike the other holders here, this one does not tag its own view, so the tag is set at
        // this point.
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      holder.text.setText(history.get(position));
    }
    return convertView;
  }

  class ViewHolder {

    @BindView(R.id.search_history_list_text)
    TextView text;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
