/*
 * Renders one site row from a SiteWrapper: the site name from item.mModel, and a bottom line shown
 * on every row except the one flagged isLast. initView builds the holder and tags the row view
 * with it, and this must happen before bindData runs.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.SiteWrapper;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;

public class SiteItem extends ItemBinder<SiteWrapper> {
    private ViewHolder holder;

    @Override
    public int getLayoutRes() {
        return R.layout.item_site_list_sitemodel;
    }

    @Override
    public void initView(View convertView) {
        holder = new ViewHolder(convertView);
    }

    @Override
    public void bindData(SiteWrapper item, int position) {
        // Both item and its mModel are dereferenced, so neither may be null.
        holder.mSiteName.setText(item.mModel.siteName);

        // The line is hidden on the last row and shown otherwise, so reused rows stay correct in
        // either direction.
        if (item.isLast) {
            holder.mBottomLine.setVisibility(View.GONE);
        } else {
            holder.mBottomLine.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_site_name)
        TextView mSiteName;
        @BindView(R.id.view_bottom_line)
        View mBottomLine;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            convertView.setTag(this);
        }
    }
}
