/*
 * Fills the POI card and the POI tag row of an article view. bindPoi wraps the card in a PoiHolder
 * and hides it for a missing POI or one with a non-positive id. Otherwise it writes the name,
 * price, phone and address, attaching click listeners only to lines that have content.
 * bindAreaTags picks an area name, the name of the tag found with type 5 and a price, and sets the
 * dividers between them. It then hands width fitting to AreaTitleLayoutRunnable and
 * TitleWidthRunnable, which make the row visible when they finish.
 */
package com.weibo.freshcity.module.manager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;

public class PoiLayoutManager {
    /**
     * Holds the card's subviews; binding happens in the constructor, and the holder is also stored
     * as the view's tag.
     */
    public static class PoiHolder {
        public View itemView;
        @BindView(R.id.tv_poi_address)
        public TextView address;
        @BindView(R.id.layout_title)
        public View layoutTitle;
        @BindView(R.id.tv_poi_call)
        public TextView phone;
        @BindView(R.id.tv_poi_price)
        public TextView price;
        @BindView(R.id.tv_poi_title)
        public TextView title;
        PoiHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            this.itemView = view;
        }
    }

    public interface OnPoiActionListener {
        /**
         * Called with 0 for a phone tap, 1 for a title tap and 2 for an address tap.
         */
        void onAction(int i);
    }

    public static PoiHolder bindPoi(BaseActivity activity, ArticlePOI articlePOI, View layout, OnPoiActionListener actionListener) {
        // The holder is built and returned even when the card ends up hidden, so callers get a
        // bound holder either way.
        PoiHolder holder = new PoiHolder(layout);
        if (articlePOI == null || articlePOI.id <= 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            String title = articlePOI.name;
            // Falls back to alias when the name is empty; if alias is empty too, the title shows
            // nothing.
            if (TextUtils.isEmpty(title)) {
                title = articlePOI.alias;
            }
            holder.title.setText(title);
            holder.layoutTitle.setOnClickListener(PoiTitleClickListener.create(activity, articlePOI, actionListener));
            String price = PoiHelper.getPriceText(activity, articlePOI);
            if (TextUtils.isEmpty(price)) {
                holder.price.setText(R.string.none);
            } else {
                holder.price.setText(price);
            }
            String[] phones = ContentUtil.splitPhones(articlePOI);
            // With no number, the line shows the none string, is disabled, and drops both the
            // trailing arrow and any listener left from an earlier bind of the same layout.
            if (phones == null || phones.length == 0) {
                holder.phone.setText(R.string.none);
                holder.phone.setEnabled(false);
                holder.phone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_call, 0, 0, 0);
                holder.phone.setOnClickListener(null);
            } else {
                // Only the first number is shown, but the listener gets the whole array to dial.
                holder.phone.setText(phones[0]);
                holder.phone.setEnabled(true);
                holder.phone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_call, 0, R.drawable.icon_enter, 0);
                holder.phone.setOnClickListener(PoiPhoneClickListener.create(actionListener, activity, phones));
            }
            String address = articlePOI.address;
            if (TextUtils.isEmpty(address)) {
                holder.address.setText(R.string.none);
                holder.address.setEnabled(false);
                holder.address.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_poi, 0, 0, 0);
                holder.address.setOnClickListener(null);
            } else {
                holder.address.setText(address);
                holder.address.setEnabled(true);
                holder.address.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_poi, 0, R.drawable.icon_enter, 0);
                holder.address.setOnClickListener(PoiAddressClickListener.create(articlePOI, activity, actionListener));
            }
        }
        return holder;
    }

    public static void bindAreaTags(ArticlePOI articlePOI, View areaTagLayout) {
        String areaName = PoiHelper.getTagName(articlePOI);
        // The area text falls back to areaName when the tag name is empty.
        if (TextUtils.isEmpty(areaName)) {
            areaName = articlePOI.areaName;
        }
        String secondTag;
        Tag tag = PoiHelper.findTagByType(articlePOI, 5);
        if (tag != null) {
            secondTag = tag.name;
        } else {
            secondTag = null;
        }
        String price;
        // POIs for which isAMapPoi is true get no price in this row.
        if (articlePOI.isAMapPoi()) {
            price = null;
        } else {
            price = PoiHelper.getPriceText(areaTagLayout.getContext(), articlePOI);
        }
        // With all three texts empty the row is GONE and no measuring is posted.
        if (TextUtils.isEmpty(areaName) && TextUtils.isEmpty(secondTag) && TextUtils.isEmpty(price)) {
            areaTagLayout.setVisibility(View.GONE);
            return;
        }
        // Kept invisible until the title widths have been measured and fitted
        areaTagLayout.setVisibility(View.INVISIBLE);
        TextView tvAreaName = (TextView) areaTagLayout.findViewById(R.id.tv_title_area);
        TextView tvSecondTag = (TextView) areaTagLayout.findViewById(R.id.tv_title_type);
        TextView tvPrice = (TextView) areaTagLayout.findViewById(R.id.tv_title_price);
        View divider1 = areaTagLayout.findViewById(R.id.divider1);
        View divider2 = areaTagLayout.findViewById(R.id.divider2);
        // Both titles start GONE; AreaTitleLayoutRunnable applies their final visibility after the
        // row's first layout.
        tvAreaName.setVisibility(View.GONE);
        tvAreaName.setText(areaName);
        tvSecondTag.setVisibility(View.GONE);
        tvSecondTag.setText(secondTag);
        if (TextUtils.isEmpty(price)) {
            tvPrice.setText("");
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setText(price);
            tvPrice.setVisibility(View.VISIBLE);
        }
        // divider1 shows only when the area name and at least one of type or price are present,
        // and divider2 only when both type and price are. For example, area plus price without
        // type gives divider1 visible and divider2 gone.
        if (TextUtils.isEmpty(areaName) || (TextUtils.isEmpty(secondTag) && TextUtils.isEmpty(price))) {
            divider1.setVisibility(View.GONE);
        } else {
            divider1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(secondTag) || TextUtils.isEmpty(price)) {
            divider2.setVisibility(View.GONE);
        } else {
            divider2.setVisibility(View.VISIBLE);
        }
        // Widths go back to wrap_content because TitleWidthRunnable may have fixed them on an
        // earlier bind of the same row; otherwise the next measurement would see the old clamped
        // widths.
        UiUtils.setWidth(tvAreaName, ViewGroup.LayoutParams.WRAP_CONTENT);
        UiUtils.setWidth(tvSecondTag, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Posting defers the work until after the pending layout pass, when getWidth returns real
        // sizes.
        tvPrice.post(AreaTitleLayoutRunnable.create(areaTagLayout, tvPrice, tvSecondTag, TextUtils.isEmpty(secondTag) ? View.GONE : View.VISIBLE, tvAreaName, TextUtils.isEmpty(areaName) ? View.GONE : View.VISIBLE));
    }
}
