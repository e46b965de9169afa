/*
 * Holds the views of one subject header row, so the adapter can restyle and refill them without
 * looking them up again. The date uses LetterSpacingTextView so its spacing can be set. The
 * constructor records the owning adapter and binds all annotated fields from the row view.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.LetterSpacingTextView;

class HandpickListAdapter$SubjectViewHolder {

    @Bind(R.id.subject_item_layout)
    View itemLayout;

    @Bind(R.id.subject_item_type)
    TextView type;

    @Bind(R.id.subject_item_title)
    TextView title;

    @Bind(R.id.subject_item_subtitle)
    TextView subtitle;

    @Bind(R.id.subject_item_date)
    LetterSpacingTextView date;

    @Bind(R.id.subject_item_icon)
    ImageView icon;

    @Bind(R.id.subject_item_icon_bg)
    ImageView iconBg;

    final HandpickListAdapter adapter;

    public HandpickListAdapter$SubjectViewHolder(HandpickListAdapter adapter, View convertView) {
        this.adapter = adapter;
        ButterKnife.bind(this, convertView);
    }
}
