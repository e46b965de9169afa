/*
 * Shows coupons in a grid adapter backed by its own list. setCoupons replaces the list,
 * appendCoupons adds to its end, and clearCoupons empties it; each then calls
 * notifyDataSetChanged. getItemCount and getItem read the same list. getItemView reuses a tagged
 * holder or inflates vw_coupon_list_item. It then styles the row by coupon type and by whether the
 * coupon is used or expired.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.e.a.b.f_2;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.helper.TypefaceHelper;
import com.weibo.freshcity.data.model.CouponModel;
import com.weibo.freshcity.utils.DateUtils;
import com.weibo.freshcity.utils.DensityUtils;
import com.weibo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class CouponListAdapter extends BaseGridAdapter {
    private List<CouponModel> coupons = new ArrayList<>();

    public CouponListAdapter(Context context, AdapterView<?> adapterView) {
        super(context, adapterView, 2, 0);
        // Item padding is 6dp left and right and 3.5dp top and bottom, converted to pixels for the
        // screen density.
        int leftRight = DensityUtils.dp2px(6f);
        int topBottom = DensityUtils.dp2px(3.5f);
        setItemPadding(leftRight, topBottom, leftRight, topBottom);
    }

    /**
     * A null list is ignored and the current coupons stay. Otherwise the elements are copied in,
     * so adding to or removing from the caller's list afterwards does not change the adapter.
     */
    public final void setCoupons(List<CouponModel> coupons) {
        if (coupons != null) {
            this.coupons.clear();
            this.coupons.addAll(coupons);
            notifyDataSetChanged();
        }
    }

    public final void appendCoupons(List<CouponModel> coupons) {
        if (coupons != null) {
            this.coupons.addAll(coupons);
            notifyDataSetChanged();
        }
    }

    public final void clearCoupons() {
        coupons.clear();
        notifyDataSetChanged();
    }

    /**
     * A position at or past the end returns null. A negative index still reaches get and throws
     * IndexOutOfBoundsException.
     */
    public final CouponModel getCoupon(int index) {
        return index < coupons.size() ? coupons.get(index) : null;
    }

    @Override public Object getItem(int position) {
        return getCoupon(position);
    }

    @Override public int getItemCount() {
        return coupons.size();
    }

    @Override public View getItemView(int position, View convertView, ViewGroup parent) {
        CouponListAdapter$ViewHolder viewHolder;
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (CouponListAdapter$ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_coupon_list_item, parent, false);
            viewHolder = new CouponListAdapter$ViewHolder(this, convertView);
        }

        CouponModel coupon = coupons.get(position);
        viewHolder.title.setText(coupon.getTitle());
        viewHolder.title.setTypeface(TypefaceHelper.load(context.getAssets(), "fonts/FZCCHJW.TTF"));

        boolean isUsed = coupon.isUsed();
        boolean isExpired = false;
        // Set to visible first because a recycled row may have been hidden for an earlier coupon.
        viewHolder.date.setVisibility(View.VISIBLE);
        // An empty expiry date marks a long-lived coupon that never counts as expired. Its date is
        // still hidden (INVISIBLE, keeping the space) when getOldActivityId is non-zero.
        if (TextUtils.isEmpty(coupon.getExpireDate())) {
            viewHolder.date.setText(R.string.coupons_expire_long_time);
            if (coupon.getOldActivityId() != 0) {
                viewHolder.date.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.date.setText(context.getString(R.string.coupons_expire_date, coupon.getExpireDate()));
            try {
                String dateStr = DateUtils.getCurrentDate();
                // A negative result from comparing the expiry date with today's date marks the
                // coupon expired.
                int diff = DateUtils.compareDate(coupon.getExpireDate(), dateStr);
                if (diff < 0) {
                    isExpired = true;
                }
            } catch (Exception ex) {
                // an unreadable date leaves the coupon shown as not expired
            }
        }
        f_2.a().a(viewHolder.image);
        // Clearing the image to transparent means used and expired rows show only their background
        // stamp, and a recycled row never keeps the previous coupon's picture.
        viewHolder.image.setImageResource(R.color.transparent);
        // Type 1 selects red styling and any other value green. Within each colour, used takes
        // precedence over expired, and both dim the row to 40% opacity. Only an active coupon
        // restores full opacity and loads its picture with corner radius 16.
        if (coupon.getActivityType() == 1) {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.coupons_red_color));
            viewHolder.card.setBackgroundResource(R.drawable.red_card);
            if (isUsed) {
                viewHolder.image.setBackgroundResource(R.drawable.red_use);
                viewHolder.itemLayout.setAlpha(0.4f);
            } else if (isExpired) {
                viewHolder.image.setBackgroundResource(R.drawable.red_expired);
                viewHolder.itemLayout.setAlpha(0.4f);
            } else {
                viewHolder.image.setBackgroundResource(R.drawable.shape_coupons_img_red);
                viewHolder.itemLayout.setAlpha(1f);
                ImageLoader.load(coupon.getImage())
                           .placeholder(R.drawable.icon_default)
                           .cornerRadius(16)
                           .into(viewHolder.image);
            }
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.coupons_green_color));
            viewHolder.card.setBackgroundResource(R.drawable.green_card);
            if (isUsed) {
                viewHolder.image.setBackgroundResource(R.drawable.green_use);
                viewHolder.itemLayout.setAlpha(0.4f);
            } else if (isExpired) {
                viewHolder.image.setBackgroundResource(R.drawable.green_expired);
                viewHolder.itemLayout.setAlpha(0.4f);
            } else {
                viewHolder.image.setBackgroundResource(R.drawable.shape_coupons_img_green);
                viewHolder.itemLayout.setAlpha(1f);
                ImageLoader.load(coupon.getImage())
                           .placeholder(R.drawable.icon_default)
                           .cornerRadius(16)
                           .into(viewHolder.image);
            }
        }
        return convertView;
    }
}
