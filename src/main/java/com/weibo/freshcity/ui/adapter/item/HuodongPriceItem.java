/*
 * Binds one Huodong into a sale card with a title, a cover with a type overlay, a struck-through
 * original price, a selling price sized to its length, a sale status line and a divider. bindData
 * fills the fixed parts and hands the prices and status to bindPrice, which also registers the
 * click through handleClick. The status line comes from a fixed order of checks on server time,
 * stock, offline status, end time and start time. Starts under a day away get a timer via
 * onDebouncedClick that ticks a countdown and shows the remaining stock on timeout.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.throttle.ViewTimerListener;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.freshcity.ui.view.AdjustTextSizeTextView;
import com.weibo.image.ImageLoaderFacade;

import java.util.Date;

public class HuodongPriceItem extends BaseDebouncedClickItem<Huodong> {

    /**
     * Set by bindAdapter and read by bindData unless alwaysShowDivider is true.
     */
    private ItemProvider adapter;
    private boolean alwaysShowDivider = false;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom; // 4边的内边距
    public ViewHolder viewHolder;

    // alwaysShowDivider true则总是显示分割线，false则描画去除最后一条

    public HuodongPriceItem(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                       boolean alwaysShowDivider) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.alwaysShowDivider = alwaysShowDivider;
    }

    public HuodongPriceItem(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this(paddingLeft, paddingTop, paddingRight, paddingBottom, false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vw_huodong_card_sell;
    }

    @Override
    public void initView(View view) {
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        viewHolder = new ViewHolder(view);
    }

    @Override
    public void bindData(final Huodong huodong, final int position) {
        if (huodong == null) {
            return;
        }

        String title = StringUtils.truncate(huodong.title, 16);

        viewHolder.title.setText(title);
        ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap("" + ContentUtil.getHuodongBgIcon(huodong.type)))
            .into(viewHolder.overlay);
        ImageLoaderFacade.displayOptions(huodong.image).into(viewHolder.image);

        bindPrice(viewHolder, huodong);

        if (alwaysShowDivider) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            // The divider shows only when position + 1 is another Huodong; INVISIBLE rather than
            // GONE keeps the card height.
            boolean hasNext = adapter.getItem(position + 1) instanceof Huodong;
            if (!hasNext) {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void bindAdapter(ItemProvider<Huodong> adapter) {
        this.adapter = adapter;
    }

    private void bindPrice(final ViewHolder holder, final Huodong huodong) {
        // The click is set up before any early return below, so every bound card gets it.
        handleClick(holder.itemView);

        long serverTime = ConfigManager.getInstance().getServerTime();
        String startTime = huodong.startTime;
        String endTime = huodong.endTime;
        int allcnt = huodong.allcnt;
        int wincnt = huodong.wincnt;
        int oldPrice = huodong.originalPrice;
        int newPrice = huodong.sellingPrice;

        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the old
        // price is always drawn crossed out.
        holder.priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Prices are integers scaled by 0.01 before formatting, e.g. 1990 becomes 19.9.
        holder.priceOld.setText(getString(R.string.cost3, StringUtils.formatPrice(oldPrice * 0.01)));

        String content = StringUtils.formatPrice(newPrice * 0.01);
        holder.priceNew.setText(content);
        // Shorter price text gets a larger size: up to two characters 27sp, three characters (such
        // as "9.9") 21sp, and anything longer 16sp.
        switch (content.length()) {
            case 1:
            case 2:
            case 0:
                holder.priceNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                break;
            case 3:
                holder.priceNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                break;
            default:
                holder.priceNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
        }

        // 没服务器时间或者没起始时间，是不会有倒计时的
        if (serverTime <= 0 || startTime == null) {
            // The sale line is left empty in this case.
            holder.sellTime.setText("");
            return;
        }

        int left_count = allcnt - wincnt;
        // 先检查剩余数量为0的情况
        if (left_count <= 0) {
            holder.sellTime.setText(R.string.sell_all);
            return;
        }

        if (huodong.status == Huodong.STATUS_OFFLINE) {
            holder.sellTime.setText(R.string.has_time_up);
            return;
        }

        // Stays 0 when there is no end time; the check below also tests endTime itself, so a
        // missing end time never counts as ended.
        long endTimeInMills = 0;
        if (endTime != null) {
            endTimeInMills = DateUtils.parseDateTime(endTime).getTime();
        }
        // 检查结束时间
        if (endTime != null && serverTime >= endTimeInMills) {
            holder.sellTime.setText(R.string.has_time_up);
            return;
        }

        Date startDate = DateUtils.parseDateTime(startTime);
        long remainingMills = startDate.getTime() - serverTime;
        // Started sales show the remaining stock, and starts at least 86,400,000 ms (24 hours)
        // away show the start date as MM-dd HH:mm. Anything closer, e.g. 7,200,000 ms, counts
        // down.
        if (serverTime >= startDate.getTime()) {
            holder.sellTime.setText(getString(R.string.special_sell_remain, left_count));
        } else if (remainingMills >= 86400000L) { // 剩余大于24小时，显示时间
            String dateString = DateUtils.formatDate(startDate, "MM-dd HH:mm");
            holder.sellTime.setText(getString(R.string.sell_start, dateString));
        } else { // 显示倒计时
            scheduleCountdown(holder, huodong, remainingMills);
        }

    }

    private void scheduleCountdown(final ViewHolder holder, final Huodong huodong, long timeToStart) {
        onDebouncedClick(holder.itemView, timeToStart, new ViewTimerListener() {
            @Override
            public void onTick(View view, long millisUntilFinished) {
                holder.sellTime.setText(getString(R.string.start_distance_s,
                    DateUtils.formatDuration(millisUntilFinished / 1000)));
            }

            @Override
            public void onTimeout(View view) {
                // allcnt − wincnt is read from huodong when the timer ends, not taken from the
                // left_count computed at bind time.
                holder.sellTime.setText(
                    getString(R.string.special_sell_remain, huodong.allcnt - huodong.wincnt));
            }
        });

    }

    public static class ViewHolder {

        @BindView(R.id.card_sell_image_overlay)
        public ImageView overlay;
        @BindView(R.id.card_sell_image)
        ImageView image;
        @BindView(R.id.card_sell_title)
        AdjustTextSizeTextView title;
        @BindView(R.id.card_sell_price_old)
        TextView priceOld;
        @BindView(R.id.card_sell_price_new)
        TextView priceNew;
        @BindView(R.id.card_sell_time)
        TextView sellTime;
        @BindView(R.id.divider)
        View divider;

        View itemView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            itemView = view;
        }

    }

    private String getString(int id, Object... args) {
        // Resolves through the application instance, so no Context from the card is needed.
        return FreshCityApplication.instance.getString(id, args);
    }

}
