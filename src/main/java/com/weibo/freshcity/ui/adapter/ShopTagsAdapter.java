/*
 * Compose adapter that shows each String in items as a tag. Each call to createView inflates a
 * fresh item_shop_tags layout and sets that position's text at 13, with no view reuse between
 * positions.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.view.CustomComposeView;

public class ShopTagsAdapter extends CustomComposeView.ComposeAdapter<String> {
    public ShopTagsAdapter(Context context) {
        super(context);
    }


    /**
     * Builds a new view for every call, since no holder is stored on the view for later reuse. The
     * float given to setTextSize is read as scaled pixels.
     */
    @Override
    protected View createView(int position) {
        View view = UiUtils.inflate(context, R.layout.item_shop_tags, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.text.setText(items.get(position));
        viewHolder.text.setTextSize(13);
        return view;
    }


    /**
     * Its constructor binds text through ButterKnife, so text is set before createView uses it.
     */
    class ViewHolder {
        @BindView(R.id.shop_tags_item)
        TextView text;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
