/*
 * Displays a list of strings, one TextView row each, using the item_product_text layout. getView
 * reuses a row only when its tag holds a ViewHolder, which the holder's constructor sets;
 * otherwise it inflates a new row.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;

public class ProductTextAdapter extends BaseListAdapter<String> {

    public ProductTextAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            view = UiUtils.inflate(context, R.layout.item_product_text, parent, false);
            holder = new ViewHolder(view);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The string comes from getItem in the base adapter, and the row has no other state that
        // needs resetting.
        holder.tvContent.setText(getItem(position));
        return view;
    }

    protected class ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        protected ViewHolder(View v) {
            ButterKnife.bind(this, v);
            v.setTag(this);
        }
    }
}
