/*
 * Lists Huodong.Menu entries as rows of title and description. The constructor flag chooses one of
 * two row layouts for the whole adapter. getView then inflates that layout or reuses a tagged row,
 * and writes menu.title and menu.desc.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;

public class ProductMenuOrSpecAdapter extends BaseListAdapter<Huodong.Menu> {

    /**
     * Fixed at construction. Both candidate layouts must contain tv_menu_title and
     * tv_menu_content, because the same ViewHolder binds either one.
     */
    private int layoutRes;

    public ProductMenuOrSpecAdapter(Context context, boolean isMenu) {
        super(context);
        layoutRes = isMenu ? R.layout.item_product_menu : R.layout.item_product_menu_spec;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Reusing a convertView works across positions because every row of one adapter instance
        // uses the same layoutRes.
        if (convertView == null || convertView.getTag() == null) {
            view = UiUtils.inflate(context, layoutRes, parent, false);
            holder = new ViewHolder(view);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        Huodong.Menu menu = getItem(position);
        holder.tvTitle.setText(menu.title);
        holder.tvContent.setText(menu.desc);
        return view;
    }

    protected class ViewHolder {

        @BindView(R.id.tv_menu_title)
        TextView tvTitle;
        @BindView(R.id.tv_menu_content)
        TextView tvContent;

        protected ViewHolder(View v) {
            ButterKnife.bind(this, v);
            v.setTag(this);
        }
    }
}
