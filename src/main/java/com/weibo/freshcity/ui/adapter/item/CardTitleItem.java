/*
 * Binds a CardTitle entity to a shop card title row. initView builds the holder from the inflated
 * root, and bindData then pushes the title, visibility flags and divider type into the CardTitle
 * view. initView must run before bindData, because bindData reads the holder it creates.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.CardTitle;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;

public class CardTitleItem extends ItemBinder<CardTitle> {

    private ViewHolder viewHolder;

    @Override
    public int getLayoutRes() {
        return R.layout.vw_card_title_shop;
    }

    @Override
    public void initView(View root) {
        viewHolder = new ViewHolder(root);
    }

    @Override
    public void bindData(CardTitle item, int position) {
        viewHolder.cardTitle.setTitle(item.title);
        // INVISIBLE rather than GONE keeps the space of the hidden part, so the title layout does
        // not shift between rows.
        viewHolder.cardTitle.setMoreVisibility(item.moreVisible ? View.VISIBLE : View.INVISIBLE);
        viewHolder.cardTitle.setEnterVisibility(item.enterVisible ? View.VISIBLE : View.INVISIBLE);
        viewHolder.cardTitle.setDividerType(item.dividerType);

        if (!item.enterVisible) {
            // swallow clicks so the title is not clickable
            viewHolder.itemView.setOnClickListener(v -> {
            });
        }
    }

    protected class ViewHolder {

        @BindView(R.id.card_title_shop)
        com.weibo.freshcity.ui.view.CardTitle cardTitle;

        View itemView;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
            itemView = root;
        }
    }

}
