/*
 * Fills a favorites-list row for a HeadLine: summary, title and cover image, plus an optional
 * place strip with category icon, name, address and distance. The base ItemBinder flow calls
 * initView first, which creates one ViewHolder per instance, and then bindData. Both bindData and
 * hideOverlappingViews read that shared holder field. When a place is present, bindData posts
 * hideOverlappingViews so that it runs after layout. It then hides distance, and if needed the
 * address, when the place name is wide enough to reach them.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.image.ImageLoaderFacade;

public class FavoriteHeadlineItem extends ItemBinder<HeadLine> {

    /**
     * Set by initView and used by every later call, so bindData must not run before initView.
     */
    private ViewHolder holder;

    @Override
    public int getLayoutRes() {
        return R.layout.item_favorite_article;
    }

    @Override
    public void initView(View convertView) {

        holder = new ViewHolder(convertView);
    }

    @Override
    public void bindData(HeadLine item, int position) {
        holder.describe.setText(item.summary);
        holder.title.setText(item.title);

        ImageLoaderFacade.displayOptions(item.cover)
                .placeholder(R.drawable.image_loading)
                .into(holder.image);

        ArticlePOI poi = item.poi;
        if (poi != null) {
            // The place strip is made visible on every bind because the else branch may have
            // hidden it on an earlier bind.
            holder.poiLayout.setVisibility(View.VISIBLE);
            String tagName = PoiHelper.getTagName(poi);
            // Prefers the tag name and falls back to poi.areaName when the tag is null or empty.
            String address = TextUtils.isEmpty(tagName) ? poi.areaName : tagName;

            holder.address.setText(address);
            // Visibility is reset here because hideOverlappingViews may have set the address to
            // GONE on an earlier bind.
            holder.address.setVisibility(View.VISIBLE);

            DistanceUtil.updateDistance(item);
            DistanceUtil.showDistance(holder.distance, item.distance);

            // Posted so that the measurement runs after the new texts have been laid out, when
            // getLocationInWindow and getWidth give current values.
            holder.address.post(this::hideOverlappingViews);
            holder.name.setText(PoiHelper.getPoiDisplayName(poi));

            int categoryDrawable = PoiHelper.getCategoryDrawable(poi.type);
            holder.icon.setImageResource(categoryDrawable);
        } else {
            holder.poiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the right edge of the name with the left edge of the address in window coordinates.
     * Example: name at x=100, width 200, gives a right edge of 300. With the address at x=280, 300
     * >= 280, so distance is hidden. With a distance width of 50, 280+50=330 > 300, so the address
     * stays. getWidth still returns the width from the last layout, because setting the view GONE
     * only changes it after the next layout pass.
     */
    void hideOverlappingViews() {
        final int[] location = new int[2];
        holder.name.getLocationInWindow(location);
        int nameRight = location[0] + holder.name.getWidth();

        holder.address.getLocationInWindow(location);
        int addressLeft = location[0];

        if (nameRight >= addressLeft) {
            holder.distance.setVisibility(View.GONE);
            holder.distance.setText("");

            if (nameRight >= (addressLeft + holder.distance.getWidth())) {
                holder.address.setVisibility(View.GONE);
                holder.address.setText("");
            }
        }
    }

    protected class ViewHolder {

        @BindView(R.id.collect_article_layout) ViewGroup layout;
        @BindView(R.id.collect_article_poi_layout) ViewGroup poiLayout;

        @BindView(R.id.collect_article_icon) ImageView icon;
        @BindView(R.id.collect_article_name) TextView name;
        @BindView(R.id.collect_article_address) TextView address;
        @BindView(R.id.collect_article_distance) TextView distance;
        @BindView(R.id.collect_article_describe) TextView describe;
        @BindView(R.id.collect_article_title) TextView title;
        @BindView(R.id.collect_article_image) ImageView image;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Stores the holder as the row view's tag so code that holds only the view can get it
            // back.
            view.setTag(this);
        }
    }
}
