/*
 * Holds the button and message views of the placeholder row shown for deleted items.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class MyCollectListAdapter$FreshDeletedViewHolder {
    final MyCollectListAdapter adapter;
    @Bind(R.id.collect_delete_button)
    TextView button;
    @Bind(R.id.collect_delete_info)
    TextView info;

    MyCollectListAdapter$FreshDeletedViewHolder(MyCollectListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        // bindDeletedView checks this tag with instanceof before it reuses a row.
        view.setTag(this);
    }
}
