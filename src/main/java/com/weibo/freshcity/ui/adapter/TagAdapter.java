/*
 * Gives CustomComposeView one newly inflated label per Tag, showing the tag's name.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.view.CustomComposeView;

public class TagAdapter extends CustomComposeView.ComposeAdapter<Tag> {
    public TagAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int pos) {
        // Inflates with no parent, so each call builds a new view and nothing is recycled.
        View view = UiUtils.inflate(context, R.layout.vw_hot_area_item, null, false);
        TextView txTag = (TextView) view.findViewById(R.id.hot_area_text);
        txTag.setText(items.get(pos).name);
        return view;
    }
}
