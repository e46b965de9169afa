/*
 * Binds one Huodong into an exchange row with an image, a title, a status line and an exchange
 * button. initView sets the row padding and builds the ViewHolder once, and bindData then fills it
 * for each item, using the adapter passed to bindAdapter to decide the divider. Before the start
 * time, a timer started through onDebouncedClick ticks a countdown into desText. On timeout it
 * swaps that for the remaining-stock text, which activities that have already started show at
 * once. Button taps go straight to the ExchangeListener.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.module.throttle.ViewTimerListener;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.image.ImageLoaderFacade;

public class HuodongExchangeItem extends BaseDebouncedClickItem<Huodong> {

    /**
     * Set by bindAdapter; bindData reads it only when alwaysShowDivider is false, so in that mode
     * bindAdapter has to run first.
     */
    private ItemProvider adapter;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;//4边的内边距
    private boolean alwaysShowDivider = false;
    /**
     * Created in initView and used by every bindData call, so initView must run before any bind.
     */
    public ViewHolder viewHolder;
    /**
     * May be null, in which case exchange clicks do nothing.
     */
    private ExchangeListener listener;

    /**
     * @param alwaysShowDivider 决定是否总是显示分割线。若为false,逻辑为去掉最后一条的分割线
     */
    public HuodongExchangeItem(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                               boolean alwaysShowDivider, ExchangeListener listener) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.alwaysShowDivider = alwaysShowDivider;
        this.listener = listener;
    }

    /**
     * 默认去掉最后一条的分割线
     */
    public HuodongExchangeItem(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, ExchangeListener listener) {
        this(paddingLeft, paddingTop, paddingRight, paddingBottom, false, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_huodong_exchange;
    }

    @Override
    public void initView(View view) {
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        viewHolder = new ViewHolder(view);
    }

    @Override
    public void bindData(final Huodong data, final int position) {
        if (data == null) {
            return;
        }

        // Each bind replaces the button listener, so a click always reports the Huodong bound
        // last.
        viewHolder.button.setOnClickListener(view -> onExchangeClick(data, view));
        ImageLoaderFacade.displayOptions(data.image).placeholder(R.color.default_color).cornerRadius(4).into(viewHolder.image);
        viewHolder.title.setText(data.title);

        // A positive value means the activity has not started yet; zero or a negative value takes
        // the started branch.
        final long timeBeforeStart = data.getTimeBeforeStart();
        if (timeBeforeStart > 0) {
            scheduleCountdown(viewHolder, data, timeBeforeStart);
        } else {
            handleClick(viewHolder.itemView);
            bindRemainText(data, viewHolder);
        }

        if (alwaysShowDivider) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            // Looks one position ahead, so the divider shows only when the next item is also a
            // Huodong; instanceof is false for null or another type. INVISIBLE rather than GONE
            // keeps the row height the same either way.
            boolean hasNext = adapter.getItem(position + 1) instanceof Huodong;
            if (!hasNext) {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    void onExchangeClick(Huodong huodong, View view) {
        if (listener != null) {
            listener.onExchange(huodong);
        }
    }

    @Override
    public void bindAdapter(ItemProvider<Huodong> adapter) {
        this.adapter = adapter;
    }

    public static class ViewHolder {
        @BindView(R.id.exchange_image)
        ImageView image;
        @BindView(R.id.exchange_title)
        TextView title;
        @BindView(R.id.exchange_des_text)
        TextView desText;
        @BindView(R.id.exchange_button)
        TextView button;
        @BindView(R.id.divider)
        View divider;
        View itemView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            itemView = view;
        }

    }


    private void scheduleCountdown(final ViewHolder holder, final Huodong huodong, long timeBeforeStart) {

        onDebouncedClick(holder.itemView, timeBeforeStart, new ViewTimerListener() {
            @Override
            public void onTick(View view, long millisUntilFinished) {
                // Integer division cuts the value to whole seconds, e.g. 90,999 ms becomes 90
                // before formatting.
                holder.desText.setText(getString(R.string.start_distance_s,
                        DateUtils.formatDuration(millisUntilFinished / 1000)));
            }

            @Override
            public void onTimeout(View view) {
                bindRemainText(huodong, holder);
            }
        });

    }

    private void bindRemainText(Huodong huodong, ViewHolder holder) {
        // Remaining stock is total minus won, e.g. allcnt 10 and wincnt 7 give 3. It shows only
        // while the end time is still ahead; otherwise the nothing-left text appears.
        final int left_count = huodong.allcnt - huodong.wincnt;
        long timeBeforeEnd = huodong.getTimeBeforeEnd();
        if (left_count > 0 && timeBeforeEnd > 0) {
            holder.desText.setText(getString(R.string.special_sell_remain, left_count));
        } else {
            holder.desText.setText(R.string.left_nothing2);
        }
    }

    private String getString(int id, Object... args) {
        // Resolves through the application instance, so text can be built without a Context from
        // the row's views.
        return FreshCityApplication.instance.getString(id, args);
    }

    public interface ExchangeListener {
        void onExchange(Huodong huodong);
    }

}
