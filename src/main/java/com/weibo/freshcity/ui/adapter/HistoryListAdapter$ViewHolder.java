/*
 * Holds the image, date and title views of one history item. The constructor binds them from the
 * row view and then stores itself as that view's tag, so callers don't need to set the tag.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class HistoryListAdapter$ViewHolder {

    @Bind(R.id.history_image)
    ImageView image;

    @Bind(R.id.history_date)
    TextView date;

    @Bind(R.id.history_title)
    TextView title;

    final HistoryListAdapter adapter;

    HistoryListAdapter$ViewHolder(HistoryListAdapter adapter, View convertView) {
        this.adapter = adapter;
        ButterKnife.bind(this, convertView);
        convertView.setTag(this);
    }
}
