/*
 * Lists point bonuses that can be exchanged for points. Each row shows an icon, a name, the price
 * in points and the remaining stock. Rows with stock enable the exchange button, and tapping it
 * forwards the bonus to the listener given through setListener, if one is set. Views are recycled
 * through a ViewHolder that tags itself on the row.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.PointBonus;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;
import com.weibo.image.ImageLoaderFacade;

public class PointBonusAdapter extends BaseListAdapter<PointBonus> {

    /**
     * Optional. Taps are ignored while it is null.
     */
    private PointBonusListener listener;

    public PointBonusAdapter(Context context) {
        super(context);
    }

    public void setListener(PointBonusListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only when it carries a holder tag; otherwise a new row is
        // inflated.
        if (null != convertView && null != convertView.getTag()) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = UiUtils.inflate(context, R.layout.item_my_points_bonus, parent, false);
            holder = new ViewHolder(convertView);
        }

        // Reads the backing list directly, so position must be within its bounds.
        PointBonus bonus = items.get(position);
        ImageLoaderFacade.displayImage(bonus.icon, holder.icon);
        holder.title.setText(bonus.name);
        holder.points.setText(context.getString(R.string.points_num, bonus.credits));

        // Stock of zero or less disables the button and shows remain_none instead of a count. For
        // example, remain 3 shows remain_num formatted with 3.
        if (bonus.remain > 0) {
            holder.remain.setText(context.getString(R.string.remain_num, bonus.remain));
            holder.exchange.setEnabled(true);
            holder.exchange.setTag(bonus);
        } else {
            holder.remain.setText(R.string.remain_none);
            holder.exchange.setEnabled(false);
        }

        // The lambda captures this row's bonus, replacing the one from the previous binding of a
        // recycled row.
        holder.exchange.setOnClickListener(v -> onExchangeClick(bonus, v));

        return convertView;
    }

    void onExchangeClick(PointBonus bonus, View v) {
        if (null != listener) {
            listener.onExchange(bonus);
        }
    }

    protected class ViewHolder {

        @BindView(R.id.item_point_bonus_icon_iv)
        ImageView icon;
        @BindView(R.id.item_point_bonus_title_tv)
        TextView title;
        @BindView(R.id.item_point_bonus_points_tv)
        TextView points;
        @BindView(R.id.item_point_bonus_remain_tv)
        TextView remain;
        @BindView(R.id.item_point_bonus_exchange_tv)
        TextView exchange;

        /**
         * Binds the five fields and stores itself as the view's tag, which getView checks on
         * reuse.
         */
        protected ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Callback for exchange taps. It receives the bonus of the tapped row.
     */
    public interface PointBonusListener {

        void onExchange(PointBonus bonus);
    }

}
