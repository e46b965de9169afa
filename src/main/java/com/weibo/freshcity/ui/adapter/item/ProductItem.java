/*
 * Binds one sale product (a Huodong) into a list row. initView builds the ViewHolder, bindAdapter
 * sizes the row, and bindData fills the image, title, current and original price, then decides
 * from server time whether the sale has started. Before the start, a countdown writes the time
 * label and the sold-out icon stays hidden. Once started, handleClick is attached to the row and
 * the icon reflects stock and end time. The constructor's type selects a variant: 1 sizes the row
 * for a hand-pick strip, 2 pads it by its neighbours, and other values do neither.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.CardTitle;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.throttle.ViewTimerListener;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.image.ImageLoaderFacade;

public class ProductItem extends BaseDebouncedClickItem<Huodong> {

    private ItemProvider adapter;
    private int type = 0;

    public ProductItem() {

    }

    public ProductItem(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_product;
    }

    @Override
    public void initView(View view) {
        holder = new ViewHolder(view);
    }

    /**
     * Set by initView. Both bindAdapter and bindData dereference it, so initView must run first.
     */
    public ViewHolder holder;

    @Override
    public void bindAdapter(ItemProvider<Huodong> adapter) {
        this.adapter = adapter;
        if(type == 1){
            // hand pick
            holder.title.setMaxLines(1);
            holder.root.setPadding(0, 0, 0, 0);
            int height = (int) ResourceHelper.getDimension(R.dimen.product_item_height_handpick);
            // With more than one item the row gets the fixed hand-pick width; with exactly one it
            // fills the parent width. The height is the same dimension in both cases, and with
            // zero items the layout params are left unchanged.
            if(adapter.getSize()>1){
                int width = (int) ResourceHelper.getDimension(R.dimen.product_item_width_handpick);
                holder.root.setLayoutParams(new RelativeLayout.LayoutParams(width,height));
            }else if(adapter.getSize() ==1){
                holder.root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height));
            }
        }
    }

    @Override
    public void bindData(final Huodong huodong, int position) {
        if (huodong == null) {
            return;
        }
        // Vertical padding depends on the neighbours. With padding 16: after a CardTitle and
        // before another Huodong gives top 16, bottom 8. After a CardTitle only gives 16 and 16.
        // Before a Huodong only gives 8 and 8. Otherwise it is top 8, bottom 16. Side padding
        // stays 16 in every case.
        if (type == 2){
            int padding = (int) ResourceHelper.getDimension(R.dimen.product_item_padding);
            int top = padding;
            int bottom = padding;
            Object prev = adapter.getItem(position - 1);
            Object next = adapter.getItem(position + 1);
            boolean isPrevCardTitle = prev instanceof CardTitle;
            boolean isNextProductItem = next instanceof Huodong;
            if(isPrevCardTitle && isNextProductItem){
                bottom = padding/2;
            }else if(isPrevCardTitle){
                top = padding;
            }else if(isNextProductItem){
                top = padding/2;
                bottom = padding/2;
            }else{
                top = padding/2;
            }
            holder.root.setPadding(padding,top,padding,bottom);
        }
        ImageLoaderFacade.displayOptions(huodong.image)
                .placeholder(R.color.default_color)
                .cornerRadius(4)
                .into(holder.image);
        holder.title.setText(huodong.title);

        // prices are stored in cents
        Point pricePoint = ContentUtil.getPriceRange(huodong);
        // The Point holds both ends of the price range. Equal ends show one price, e.g. 1990 times
        // 0.01 gives 19.9 for formatPrice; otherwise both ends are joined with a dash inside one
        // sell_price string.
        if (pricePoint.x == pricePoint.y) {
            holder.priceNow.setText(getString(R.string.sell_price, StringUtils.formatPrice(pricePoint.x * 0.01)));
        } else {
            holder.priceNow.setText(getString(R.string.sell_price, StringUtils.formatPrice(pricePoint.x * 0.01) + "-" + StringUtils.formatPrice(pricePoint.y * 0.01)));
        }
        Point oringinPricePoint = ContentUtil.getOriginalPriceRange(huodong);
        // The original price uses the same single-or-range rule and format string.
        if (oringinPricePoint.x == oringinPricePoint.y) {
            holder.priceOld.setText(getString(R.string.sell_price, StringUtils.formatPrice(oringinPricePoint.x * 0.01)));
        } else {
            holder.priceOld.setText(getString(R.string.sell_price, StringUtils.formatPrice(oringinPricePoint.x * 0.01) + "-" + StringUtils.formatPrice(oringinPricePoint.y * 0.01)));
        }
        // setFlags replaces the paint's flags, so only strike-through and anti-aliasing remain on
        // this label.
        holder.priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        long now = ConfigManager.getInstance().getServerTime();
        long startDelay = getStartDelay(huodong, now);
        // A positive delay means the sale has not begun. Zero or negative, including a missing
        // startTime, counts as started.
        if (startDelay > 0) {
            holder.time.setVisibility(View.VISIBLE);
            holder.saleAllIcon.setVisibility(View.GONE);
            bindCountdown(holder, huodong, startDelay, now);
        } else {
            handleClick(holder.root);
            holder.time.setVisibility(View.GONE);
            updateSaleIcon(huodong, holder, now);
        }
    }

    /**
     * Hands the row and delay to the base class's debounced-click timer. onTick shows whole
     * seconds left (125500 ms becomes 125). onTimeout hides the label, makes a hidden old price
     * visible and recomputes the sold-out icon.
     */
    private void bindCountdown(final ViewHolder holder, final Huodong huodong, long startDelay, final long now) {
        onDebouncedClick(holder.root, startDelay, new ViewTimerListener() {
            @Override
            public void onTick(View view, long remainMills) {
                long remainSecond = remainMills / 1000;
                holder.time.setText(getString(R.string.sale_hot_start_left, DateUtils.formatDuration(remainSecond)));
            }

            @Override
            public void onTimeout(View view) {
                holder.time.setVisibility(View.GONE);
                if(holder.priceOld.getVisibility() == View.GONE) {
                    holder.priceOld.setVisibility(View.VISIBLE);
                }
                updateSaleIcon(huodong, holder, now);
            }
        });
    }

    /**
     * Milliseconds from now until startTime: negative once it has passed, or 0 when startTime is
     * null.
     */
    private long getStartDelay(Huodong huodong, long now) {
        long start = 0;
        if (huodong.startTime != null) {
            start = DateUtils.parseDateTime(huodong.startTime).getTime() - now;
        }
        return start;
    }

    /**
     * A sale without endTime never counts as ended; otherwise it ends at that exact instant.
     */
    private boolean isSaleEnded(Huodong huodong, long now) {
        long end = 0;
        if (huodong.endTime != null) {
            end = DateUtils.parseDateTime(huodong.endTime).getTime();
            return now >= end;
        }
        return false;
    }

    /**
     * The sold-out icon hides only while stock is above zero and the sale is still open; otherwise
     * it shows.
     */
    private void updateSaleIcon(Huodong huodong, ViewHolder holder, long now) {
        int remainCount = ContentUtil.getRemainingCount(huodong);
        if (remainCount > 0 && !isSaleEnded(huodong, now)) {
            holder.saleAllIcon.setVisibility(View.GONE);
        } else {
            holder.saleAllIcon.setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolder {
        View root;

        @BindView(R.id.sale_image)
        ImageView image;

        @BindView(R.id.sale_title)
        TextView title;

        @BindView(R.id.sale_now)
        TextView priceNow;

        @BindView(R.id.sale_old)
        TextView priceOld;

        @BindView(R.id.tv_sale_time)
        TextView time;

        @BindView(R.id.sale_all_icon)
        ImageView saleAllIcon;

        /**
         * Binds the annotated fields, tags the view with this holder, and keeps the view as root
         * for padding, sizing and clicks.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            root = view;
        }
    }

    /**
     * Formats a string resource with arguments, using the application instance as the context.
     */
    private String getString(int id, Object... args) {
        return FreshCityApplication.instance.getString(id, args);
    }

}
