/*
 * Binds one Huodong into a product-detail row with a cover image, a title, a selling price and a
 * struck-through original price. initView builds the ViewHolder and bindAdapter stores the
 * adapter. bindData fills the row and uses the adapter's size to hide the bottom line on the last
 * position.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.image.ImageLoaderFacade;

public class ProductDetailRandsItem extends ItemBinder<Huodong> {

    private ViewHolder viewHolder;
    private ItemProvider adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.item_product_detail_random;
    }

    @Override
    public void initView(View view) {
        this.viewHolder = new ViewHolder(view);
    }

    @Override
    public void bindAdapter(final ItemProvider<Huodong> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bindData(Huodong data, int position) {
        if (data == null) return;

        ImageLoaderFacade.displayOptions(data.image).placeholder(R.drawable.item_default).into(viewHolder.image);
        viewHolder.title.setText(data.title);

        Context context = viewHolder.title.getContext();

        // Each Point holds a price range from ContentUtil. When x equals y, one price is shown
        // with sell_price; otherwise both ends go into sale_price_scope. Each value is scaled by
        // 0.01, e.g. 1990 to 19.9.
        Point sp = ContentUtil.getPriceRange(data);
        Point op = ContentUtil.getOriginalPriceRange(data);

        String sellingPriceText = sp.x == sp.y
            ? context.getString(R.string.sell_price, StringUtils.formatPrice(sp.x * 0.01))
            : context.getString(R.string.sale_price_scope, StringUtils.formatPrice(sp.x * 0.01),
                StringUtils.formatPrice(sp.y * 0.01));

        // The original price uses the same two string formats as the selling price.
        String originalPriceText = op.x == op.y
            ? context.getString(R.string.sell_price, StringUtils.formatPrice(op.x * 0.01))
            : context.getString(R.string.sale_price_scope, StringUtils.formatPrice(op.x * 0.01),
                StringUtils.formatPrice(op.y * 0.01));
        viewHolder.originalPrice.setText(originalPriceText);
        viewHolder.sellingPrice.setText(sellingPriceText);
        // Only the last position hides the line, e.g. position 4 when the size is 5; INVISIBLE
        // keeps the row height unchanged.
        viewHolder.bottomLine.setVisibility(adapter.getSize() - 1 == position ? View.INVISIBLE : View.VISIBLE);
    }

    protected class ViewHolder {
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.tv_title) TextView title;
        @BindView(R.id.tv_selling_price) TextView sellingPrice;
        @BindView(R.id.tv_original_price) TextView originalPrice;
        @BindView(R.id.bottom_line) View bottomLine;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Set once here, because the flag stays on the paint across every later bind of this
            // holder.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

    }

}
