/*
 * Binds one Huodong into a common activity card: a truncated title, the cover image with a
 * type-dependent overlay, a two-part des/count line and a divider. bindData first resets the count
 * area through bindSellCount. Then, except for link activities, bindCountdown picks what the line
 * shows from the status, the ConfigManager server time, the start time and the stock. Starts less
 * than a day away get a timer through onDebouncedClick; its ticks rewrite the line and its timeout
 * hands back to bindSellCount. bindAdapter must have run before bindData unless the divider is
 * always shown.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.throttle.ViewTimerListener;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.freshcity.ui.view.AdjustTextSizeTextView;
import com.weibo.image.ImageLoaderFacade;

import java.util.Date;

/**
 * 普通活动的Item
 */
public class HuodongItem extends BaseDebouncedClickItem<Huodong> {

    private ItemProvider adapter;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom; // 4边的内边距
    private boolean alwaysShowDivider = false;
    /**
     * Built in initView and reused by every bindData call on this item.
     */
    public ViewHolder viewHolder;

    /**
     * @param alwaysShowDivider 决定是否总是显示分割线。若为false,逻辑为去掉最后一条的分割线
     */
    public HuodongItem(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                       boolean alwaysShowDivider) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.alwaysShowDivider = alwaysShowDivider;
    }

    /**
     * 默认去掉最后一条的分割线
     */
    public HuodongItem(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this(paddingLeft, paddingTop, paddingRight, paddingBottom, false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vw_huodong_card_common;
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

        viewHolder.title.setText(StringUtils.truncate(huodong.title, 16));
        ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap("" + ContentUtil.getHuodongBgIcon(huodong.type)))
            .into(viewHolder.overlay);
        ImageLoaderFacade.displayOptions(huodong.image).into(viewHolder.image);
        handleClick(viewHolder.itemView);

        // Runs before bindCountdown so that sizes, visibility and padding left by an earlier bind
        // or countdown tick are restored first.
        bindSellCount(viewHolder, huodong);

        // Link activities hide the whole count area and start no countdown.
        if (huodong.type == Huodong.TYPE_LINK) {
            viewHolder.countLayout.setVisibility(View.GONE);
        } else {
            viewHolder.countLayout.setVisibility(View.VISIBLE);
            bindCountdown(viewHolder, huodong);
        }

        if (alwaysShowDivider) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            // The divider shows only when position + 1 holds another Huodong; INVISIBLE keeps the
            // row height unchanged at the end of a run.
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

    private void bindCountdown(final ViewHolder holder, final Huodong huodong) {

        // Offline wins over every time check: count is hidden and des reads the time-up text, so
        // the zero count size is never seen.
        if (huodong.status == Huodong.STATUS_OFFLINE) {
            holder.count.setVisibility(View.GONE);
            holder.des.setText(R.string.has_time_up);
            setTextSizes(holder, 11, 0);
            holder.countLayout.setPadding(0, DensityUtils.dpToPx(7), 0, 0);
            return;
        }

        long serverTime = ConfigManager.getInstance().getServerTime();
        String startTime = huodong.startTime;
        int allcnt = huodong.allcnt;
        int wincnt = huodong.wincnt;

        // 没服务器时间或者没起始时间，是不会有倒计时的
        if (serverTime <= 0 || startTime == null) {
            // Leaves the text that bindSellCount set. Only type 1 has one, so others are cleared.
            if (huodong.type != Huodong.TYPE_LOTTERY) {
                holder.des.setText("");
                holder.count.setText("");
            }
            return;
        }

        Date startDate = DateUtils.parseDateTime(startTime);
        // Positive while the start is ahead. For example, 3,600,000 ms (one hour) leads to a
        // countdown, while 90,000,000 ms (25 hours) passes the 86,400,000 ms limit below and shows
        // the date instead.
        long remainingMills = startDate.getTime() - serverTime;
        int left = allcnt - wincnt;
        // Once started, the line shows the remaining stock allcnt − wincnt, e.g. 10 − 7 = 3. At
        // zero or below the finished text shows with an empty count.
        if (serverTime >= startDate.getTime()) {
            if (left > 0) {
                holder.des.setText(R.string.last_count);
                holder.count.setText(String.valueOf(left));
            } else {
                holder.des.setText(R.string.has_finish);
                holder.count.setText("");
            }
            holder.count.setVisibility(View.VISIBLE);

        } else if (remainingMills >= 86400000L) { // 剩余大于24小时，显示时间
            setTextSizes(holder, 11, 11);
            // Here the roles swap: count carries the start-time label and des carries the
            // formatted date.
            holder.count.setText(R.string.start_time);
            String dateString = DateUtils.formatDate(startDate, "MM-dd HH:mm");
            holder.des.setText(dateString);
            holder.countLayout.setPadding(0, DensityUtils.dpToPx(7), 0, 0);
        } else { // 显示倒计时
            scheduleCountdown(holder, huodong, remainingMills);
        }

    }

    private void setTextSizes(final ViewHolder holder, float desSize, float countSize) {
        holder.des.setTextSize(TypedValue.COMPLEX_UNIT_SP, desSize);
        holder.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, countSize);
    }

    private void scheduleCountdown(final ViewHolder holder, final Huodong huodong, long timeToStart) {

        onDebouncedClick(holder.itemView, timeToStart, new ViewTimerListener() {
            @Override
            public void onTick(View view, long millisUntilFinished) {
                setTextSizes(holder, 11, 11);
                holder.des.setText(R.string.start_distance);
                // Integer division drops the sub-second part before formatting.
                holder.count.setText(DateUtils.formatDuration(millisUntilFinished / 1000));
                // The 3dp right padding applies only while ticking; bindSellCount sets it back to
                // zero.
                holder.countLayout.setPadding(0, DensityUtils.dpToPx(7), DensityUtils.dpToPx(3), 0);
            }

            @Override
            public void onTimeout(View view) {
                // For TYPE_LOTTERY this shows the remaining count; for other types it only resets
                // sizes, visibility and padding.
                bindSellCount(holder, huodong);
            }
        });

    }

    private void bindSellCount(final ViewHolder holder, final Huodong huodong) {
        // Resets the styling that the offline, date and countdown paths change, whatever the type.
        holder.des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        holder.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        holder.count.setVisibility(View.VISIBLE);
        holder.countLayout.setPadding(0, 0, 0, 0);

        if (huodong.type == Huodong.TYPE_LOTTERY) {
            setTextSizes(holder, 11, 18);
            holder.des.setText(R.string.last_count);
            holder.count.setText(String.valueOf(huodong.allcnt - huodong.wincnt));
        }
    }

    public static class ViewHolder {

        @BindView(R.id.card_activity_image_overlay)
        public ImageView overlay;
        @BindView(R.id.card_activity_image)
        ImageView image;
        @BindView(R.id.card_activity_title)
        AdjustTextSizeTextView title;
        @BindView(R.id.card_activity_des)
        TextView des;
        @BindView(R.id.card_activity_count)
        TextView count;
        @BindView(R.id.card_count_layout)
        View countLayout;
        @BindView(R.id.divider)
        View divider;

        View itemView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            itemView = view;
        }

    }

}
