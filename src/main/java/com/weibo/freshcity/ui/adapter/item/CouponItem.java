/*
 * Fills a coupon row. bindData chooses the title and description, store name and image.
 * updateStyle then greys out coupons that are used, expired or tied to an old activity and picks a
 * status stamp, and updateDate shows the expiry text. Views a branch may change are reset or set
 * on every path, since one holder is bound to different coupons. Expiry is checked against the
 * server time from ConfigManager, not the device clock.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Coupon;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.image.ImageLoaderFacade;

import java.util.Date;

public class CouponItem extends ItemBinder<Coupon> {
    private Context context;
    private ViewHolder viewHolder;

    public CouponItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_coupon;
    }

    @Override
    public void initView(View root) {
        viewHolder = new ViewHolder(root);
    }

    @Override
    public void bindData(Coupon item, int position) {
        if (item == null) {
            return;
        }

        String showTitle;
        String cardSpec;

        // Activity types 5 and 6 show the coupon's own title and spec. Other types show the
        // activity title, and the description falls back to the coupon title when spec is empty.
        // For example, type 1 with an empty spec shows the title under the spec label.
        if (item.activityType == 5 || item.activityType == 6) {
            showTitle = item.title;
            cardSpec = item.spec;
        } else {
            showTitle = item.activityTitle;
            if (!TextUtils.isEmpty(item.spec)) {
                cardSpec = item.spec;
            } else {
                cardSpec = item.title;
            }
        }

        viewHolder.tvTitle.setText(showTitle);
        viewHolder.tvID.setText(item.code);

        // 描述
        if (!TextUtils.isEmpty(cardSpec)) {
            viewHolder.tvSpecLabel.setVisibility(View.VISIBLE);
            viewHolder.tvCardSpec.setVisibility(View.VISIBLE);
            viewHolder.tvCardSpec.setText(cardSpec);
        } else {
            viewHolder.tvSpecLabel.setVisibility(View.GONE);
            viewHolder.tvCardSpec.setVisibility(View.GONE);
        }

        // 地点
        if (item.poi != null) {
            String poiName = item.poi.name;
            // An empty store name falls back to the alias. With no poi at all the text is cleared,
            // so a reused row does not keep the old store.
            if (TextUtils.isEmpty(poiName)) {
                poiName = item.poi.alias;
            }
            viewHolder.tvStoreName.setText(poiName);
        } else {
            viewHolder.tvStoreName.setText("");
        }

        // 图片
        ImageLoader.getInstance().cancelDisplayTask(viewHolder.image);
        // The pending load on this view is cancelled just above, and the image is cleared before
        // the new load. This stops a slow download for an earlier coupon from landing here and
        // hides the old image meanwhile.
        viewHolder.image.setImageResource(R.color.transparent);
        ImageLoaderFacade.displayOptions(item.image)
                .placeholder(R.drawable.icon_default)
                .cornerRadius(16)
                .into(viewHolder.image);

        // 更新优惠券状态
        updateStyle(item);
        // 更新优惠券日期
        updateDate(item);
    }

    private void updateStyle(Coupon item) {
        boolean isUse = item.used;

        // 是否过期
        boolean isExpired = false;
        // An empty expireDate never counts as expired. A date is first read as yyyy-MM-dd and, if
        // that parse gives null, as a full date-time.
        if (!TextUtils.isEmpty(item.expireDate)) {
            Date endTime = DateUtils.parseDate(item.expireDate, "yyyy-MM-dd");
            if (endTime == null) {
                endTime = DateUtils.parseDateTime(item.expireDate);
            }
            long endTimeMilliSec = endTime.getTime();
            // Only strings no longer than the pattern get the extra 86400000 ms (24 × 60 × 60 ×
            // 1000). A 10-character date is extended by a day, while a 19-character date-time is
            // compared as is.
            if (item.expireDate.length() <= "yyyy-MM-dd".length()) {
                // "yyyy-MM-dd"的格式转成毫秒已经是0点
                // 所以要"yyyy-MM-dd 23:59:59"转成毫秒时间，就必须加上一天的毫秒数
                endTimeMilliSec += 86400000L;
            }
            if (endTimeMilliSec < ConfigManager.getInstance().getServerTime()) {
                isExpired = true;
            }
        }

        // Resets the active look before deciding, because the greyed branch only disables views
        // and a reused row may still carry that state.
        viewHolder.image.setAlpha(1f);
        viewHolder.tvTitle.setEnabled(true);
        viewHolder.tvCardSpec.setEnabled(true);
        viewHolder.tvSpecLabel.setEnabled(true);
        viewHolder.tvID.setEnabled(true);
        viewHolder.tvIDLabel.setEnabled(true);
        viewHolder.imgExpire.setVisibility(View.GONE);
        if (isUse || isExpired || item.oldActivityId != 0) {
            viewHolder.tvTitle.setEnabled(false);
            viewHolder.tvCardSpec.setEnabled(false);
            viewHolder.tvSpecLabel.setEnabled(false);
            viewHolder.tvID.setEnabled(false);
            viewHolder.tvIDLabel.setEnabled(false);
            viewHolder.image.setAlpha(0.4f);
            viewHolder.itemLayout.setBackgroundResource(R.drawable.gray_card);
            viewHolder.image.setBackgroundResource(R.drawable.gray_circular);

            // Used wins over expired. An expired coupon that is not refundable gets the expired
            // stamp; a refundable one gets the refunded stamp when refundStatus is 2 and the
            // expiry stamp otherwise. A coupon greyed only for oldActivityId keeps imgStatus 0, so
            // no stamp loads and imgExpire stays hidden.
            int imgStatus = 0;
            if (isUse) {
                viewHolder.imgExpire.setVisibility(View.VISIBLE);
                imgStatus = R.drawable.gray_use;
            } else if (isExpired) {
                viewHolder.imgExpire.setVisibility(View.VISIBLE);
                if (!item.refundable()) {
                    imgStatus = R.drawable.gray_expired;
                } else {
                    if (item.refundStatus == 2) {
                        imgStatus = R.drawable.gray_refunded;
                    } else {
                        imgStatus = R.drawable.gray_expiration_date;
                    }
                }
            }

            if (imgStatus != 0) {
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.imgExpire);
                // The drawable id is wrapped in the image loader's drawable scheme so the stamp
                // goes through the same loader, after any earlier load on this view is cancelled.
                ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(imgStatus))).into(viewHolder.imgExpire);
            }
        } else {
            // Active coupons get a red card when isFreeCard is true and a yellow one otherwise.
            // Both backgrounds are set in every branch, so neither needs a reset.
            if (item.isFreeCard()) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.red_card);
                viewHolder.image.setBackgroundResource(R.drawable.red_circular);
            } else {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.yellow_card);
                viewHolder.image.setBackgroundResource(R.drawable.yellow_circular);
            }
        }
    }

    private void updateDate(Coupon item) {
        // INVISIBLE keeps the date's space in the layout for coupons from an old activity.
        if (item.oldActivityId != 0) {
            viewHolder.tvDate.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.expireDate)) {
                viewHolder.tvDate.setText(R.string.coupons_expire_long_time);
            } else {
                viewHolder.tvDate.setText(context.getString(R.string.coupons_expire_date, item.expireDate));
            }
        }
    }

    protected class ViewHolder {

        @BindView(R.id.itemLayout)
        View itemLayout;

        @BindView(R.id.iv_img)
        ImageView image;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        //券id
        @BindView(R.id.tv_id)
        TextView tvID;

        @BindView(R.id.tv_code_label)
        TextView tvIDLabel;

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.tv_store_name)
        TextView tvStoreName;                   //店名

        @BindView(R.id.img_expire)
        ImageView imgExpire;

        @BindView(R.id.tv_card_spec)
        TextView tvCardSpec;

        @BindView(R.id.tv_spec_label)
        TextView tvSpecLabel;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }

    }

}
