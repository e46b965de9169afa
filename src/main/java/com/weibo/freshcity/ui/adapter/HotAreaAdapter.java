/*
 * Builds one view per hot area tag, showing the tag's name in 14 sp text.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.module.util.EditTextUtils;
import com.weibo.freshcity.ui.view.BaseViewAdapter;

public final class HotAreaAdapter extends BaseViewAdapter<Tag> {
    public HotAreaAdapter(Context context) {
        super(context);
    }

    @Override
    protected final View createItemView(int position) {
        // Each call inflates a new view without a parent, and the holder is not stored on it.
        View view = EditTextUtils.inflate(this.context, R.layout.vw_hot_area_item, null, false);
        HotAreaAdapter$ViewHolder h = new HotAreaAdapter$ViewHolder(this, view);
        h.text.setText(this.items.get(position).name);
        h.text.setTextSize(14.0f);
        return view;
    }
}
