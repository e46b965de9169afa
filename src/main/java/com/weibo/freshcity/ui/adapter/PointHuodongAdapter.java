/*
 * Shows a list of Huodong entries, each row with an image, a title, a required-points label and a
 * button that reports the clicked entry to an OnHuodongClickListener. getView binds the fixed
 * fields and then picks one of two states. While the start time is still ahead, a timer from
 * ViewTimerManager ticks on the row and rewrites the description with the remaining time, and on
 * timeout the row switches to the stock state computed by bindStock. Timers are keyed by the row
 * view, so a recycled row first has its old timer cancelled. releaseCountdown stops all timers and
 * turns countdowns off for the rest of the adapter's life.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.module.throttle.ViewTimerListener;
import com.weibo.freshcity.module.throttle.ViewTimerManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;
import com.weibo.image.ImageLoaderFacade;

public class PointHuodongAdapter extends BaseListAdapter<Huodong> {

    public interface OnHuodongClickListener {
        void onHuodongClick(Huodong huodong);
    }

    /**
     * Set to null by releaseCountdown; every countdown helper checks it, so after release they do
     * nothing.
     */
    private ViewTimerManager  timers;
    private OnHuodongClickListener listener;

    public PointHuodongAdapter(Context context, OnHuodongClickListener listener) {
        super(context);
        this.listener = listener;
        this.timers = new ViewTimerManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        final ViewHolder holder;

        // A view without a tag is inflated fresh. The ViewHolder constructor stores itself as the
        // tag, which is what makes the cast in the else branch valid.
        if (convertView == null || convertView.getTag() == null) {
            view = UiUtils.inflate(context, R.layout.item_huodong_my_point, parent, false);
            holder = new ViewHolder(view);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final Huodong huodong = items.get(position);
        // The listener is reattached on every bind, so a recycled row's button reports the entry
        // now at this position, not the one it showed before.
        holder.button.setOnClickListener(v -> notifyHuodongClick(huodong, v));
        holder.point.setText(context.getString(R.string.need_points, huodong.credit));

        ImageLoaderFacade.displayOptions(huodong.image)
            .placeholder(R.color.default_color)
            .cornerRadius(4)
            .into(holder.image);

        holder.title.setText(huodong.title);

        final long countdown = huodong.getTimeBeforeStart();
        // While the countdown is positive the button stays disabled and the points label grey. The
        // timer's onTimeout later calls bindStock, which enables the button only if stock remains.
        if (countdown > 0) {
            bindCountdown(view, holder, huodong, countdown);
            holder.point.setTextColor(Color.parseColor("#888888"));
            holder.button.setEnabled(false);
        } else {
            // Cancels any timer this recycled view still carries from the entry it showed before;
            // otherwise its ticks would overwrite the description of the new entry.
            endCountdown(view);
            bindStock(huodong, holder);
        }
        return view;
    }

    /**
     * v is not used, and a null listener turns the click into a no-op.
     */
    void notifyHuodongClick(Huodong huodong, View v) {
        if (listener != null) {
            listener.onHuodongClick(huodong);
        }
    }

    private void bindCountdown(View view, final ViewHolder holder, final Huodong huodong, long countdown) {
        startCountdown(view, countdown, new ViewTimerListener() {
            @Override
            public void onTick(View v, long millisUntilFinished) {
                // millisUntilFinished is divided by 1000 before formatting, e.g. 90500 becomes 90.
                String desc = DateUtils.formatDuration(millisUntilFinished / 1000);
                String text = context.getString(R.string.start_distance_s, desc);
                holder.desText.setText(text);
            }

            @Override
            public void onTimeout(View v) {
                bindStock(huodong, holder);
            }
        });
    }

    private void bindStock(Huodong huodong, ViewHolder holder) {
        // Remaining stock is the total count minus the won count. For example, allcnt 10 and
        // wincnt 7 give 3, which is shown and enables the button. A value of 0 or less, or an end
        // time already passed, shows the left_nothing2 text and disables the button.
        int left = huodong.allcnt - huodong.wincnt;
        if (left > 0 && huodong.getTimeBeforeEnd() > 0) {
            holder.desText.setText(context.getString(R.string.special_sell_remain, left));
            holder.point.setTextColor(Color.parseColor("#000000"));
            holder.button.setEnabled(true);
        } else {
            holder.desText.setText(R.string.left_nothing2);
            holder.point.setTextColor(Color.parseColor("#888888"));
            holder.button.setEnabled(false);
        }
    }

    public void startCountdown(View view, long time, ViewTimerListener listener) {
        if (timers != null) {
            // Passes 1000 as the tick interval, and the timer is keyed by the view, so
            // cancel(view) in endCountdown can find it later.
            timers.schedule(view, time, 1000, listener);
        }
    }

    public void endCountdown(View view) {
        if (timers != null){
            timers.cancel(view);
        }
    }

    /**
     * After this call timers stays null, so later getView calls neither start nor cancel
     * countdowns. Rows still ahead of their start keep the disabled state set in getView.
     */
    public void releaseCountdown() {
        if (timers != null) {
            timers.cancelAll();
            timers = null;
        }
    }

    /**
     * Holds one row's views. The constructor binds them through ButterKnife and tags the row with
     * the holder so getView can reuse it.
     */
    public static class ViewHolder {

        @BindView(R.id.exchange_image)
        ImageView image;
        @BindView(R.id.exchange_title)
        TextView title;
        @BindView(R.id.exchange_des_text)
        TextView desText;
        @BindView(R.id.exchange_button)
        TextView button;
        @BindView(R.id.item_huodong_my_point_point)
        TextView point;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
