/*
 * Lists search-history words, followed by one extra "clear history" row. setWords replaces the
 * list reference, and getCount adds one row for the clear entry whenever there are words. getView
 * fills either a word row or the centred clear row and adjusts the divider so the last word row
 * differs from the others. setWords does not refresh the list by itself; a refresh needs
 * notifyDataSetChanged.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weibo.freshcity.R;

import java.util.List;

public final class SearchHistoryWordsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and not copied, so later changes to the caller's list show up at the next
     * refresh.
     */
    private List<String> words;

    public SearchHistoryWordsListAdapter(Context context) {
        this.context = context;
    }

    public final void setWords(List<String> words) {
        this.words = words;
    }

    @Override
    public final int getCount() {
        // Word count plus one for the clear row, or 0 when the list is null or empty. For example,
        // 3 words give 4 rows, and index 3 is the clear row.
        return words != null && !words.isEmpty() ? words.size() + 1 : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for the trailing clear row and for any position past the words.
        return words != null && position < words.size() ? words.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        SearchHistoryWordsListAdapter$ViewHolder viewHolder;

        // All rows share one layout, so any tagged row can be reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_search_history_item, viewGroup, false);
            viewHolder = new SearchHistoryWordsListAdapter$ViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchHistoryWordsListAdapter$ViewHolder) convertView.getTag();
        }

        // Only the position one past the last word reaches this branch. It is centred both ways
        // and drawn without a divider.
        if (position == words.size()) {
            viewHolder.text.setText(R.string.search_clear_history);
            viewHolder.text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.text.setText(words.get(position));
            viewHolder.text.setGravity(Gravity.CENTER_VERTICAL);
            viewHolder.divider.setVisibility(View.VISIBLE);

            // The last word row puts the divider color in the background with a transparent image,
            // and the other word rows do the reverse. A recycled row must have both properties
            // reset each time, which is why both are set here.
            if (position == words.size() - 1) {
                viewHolder.divider.setImageResource(R.color.transparent);
                viewHolder.divider.setBackgroundResource(R.color.divider);
            } else {
                viewHolder.divider.setImageResource(R.color.divider);
                viewHolder.divider.setBackgroundResource(R.color.transparent);
            }
        }

        return convertView;
    }
}
