/*
 * Shows the selectable specs of a product as Huodong.Extra rows. Each row has a title, a price
 * formatted by ProductDetailActivity.formatPrice, and a check mark. Remaining stock decides
 * whether a row is enabled, and selectedIndex decides which row is drawn as chosen.
 * setSelectedIndex changes that index and rebinds the list.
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
import com.weibo.freshcity.ui.activity.ProductDetailActivity;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;

public class ProductSpecsAdapter extends BaseListAdapter<Huodong.Extra> {

    /**
     * Position of the chosen row. The value -1 matches no position, so at first nothing is drawn
     * as chosen.
     */
    private int selectedIndex = -1;

    public ProductSpecsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            view = UiUtils.inflate(context, R.layout.item_product_spec, parent, false);
            holder = new ViewHolder(view);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        Huodong.Extra extra = getItem(position);
        holder.tvName.setText(extra.title == null ? "" : extra.title);
        holder.tvPrice.setText(ProductDetailActivity.formatPrice(context, extra.sellingPrice, extra.unit));

        // A spec with no stock left is drawn disabled and never chosen, even when selectedIndex
        // points at it. For example, selectedIndex 2 with left 0 at position 2 leaves every row
        // unselected.
        holder.setAvailable(extra.left > 0);
        holder.setChosen(extra.left > 0 && selectedIndex == position);
        // The divider is hidden on the last row. INVISIBLE keeps its space, so every row keeps the
        // same layout.
        holder.line.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    /**
     * There is no bounds check, so an index outside 0 to getCount() - 1 selects nothing.
     * notifyDataSetChanged rebinds the visible rows so the new choice appears.
     */
    public void setSelectedIndex(int idx) {
        selectedIndex = idx;
        notifyDataSetChanged();
    }

    protected class ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.checkbox)
        View checkbox;
        @BindView(R.id.line)
        View line;

        protected ViewHolder(View v) {
            ButterKnife.bind(this, v);
            v.setTag(this);
        }

        /**
         * setAvailable and setChosen both touch the same three views and are called on every bind,
         * so a recycled row never keeps the previous spec's state.
         */
        public void setAvailable(boolean available) {
            tvName.setEnabled(available);
            tvPrice.setEnabled(available);
            checkbox.setEnabled(available);
        }

        public void setChosen(boolean chosen) {
            tvName.setSelected(chosen);
            tvPrice.setSelected(chosen);
            checkbox.setSelected(chosen);
        }
    }
}
