/*
 * Renders the one-character heading row of a site list from a SiteWrapper, showing item.mChar as
 * text.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.SiteWrapper;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;

public class SiteCharItem extends ItemBinder<SiteWrapper> {
    private ViewHolder holder;

    @Override
    public int getLayoutRes() {
        return R.layout.item_site_list_character;
    }

    @Override
    public void initView(View convertView) {
        // The holder is created per row view and is also stored as that view's tag.
        holder = new ViewHolder(convertView);
    }

    @Override
    public void bindData(SiteWrapper item, int position) {
        // String.valueOf turns mChar into its text form; item is dereferenced, so it must not be
        // null.
        holder.mChar.setText(String.valueOf(item.mChar));
    }

    class ViewHolder {
        @BindView(R.id.tv_character)
        TextView mChar;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            // Tagging the view with its holder lets code that holds only the view get the holder
            // back.
            convertView.setTag(this);
        }
    }
}
