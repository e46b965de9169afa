/*
 * Fills a favorites-list row for a FeedVideo. The row has the same inflated layout as the headline
 * item, but here the title shows the author's nickname, and a round avatar and a play icon are
 * shown while the time view stays hidden. As in the headline item, initView creates the single
 * holder that bindData and the posted hideOverlappingViews share. The place strip, with address,
 * distance, name and category icon, is filled only when item.poi is set. The cover image is loaded
 * last, in every case.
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
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.image.ImageLoaderFacade;

public class FavoriteVideoItem extends ItemBinder<FeedVideo> {

    private VideoViewHolder holder;

    @Override
    public int getLayoutRes() {
        // Shares the layout with FavoriteHeadlineItem, so that layout must also hold the play,
        // time and user-image views, because their bindings are required.
        return R.layout.item_favorite_article;
    }

    @Override
    public void initView(View convertView) {
        holder = new VideoViewHolder(convertView);
    }

    @Override
    public void bindData(FeedVideo item, int position) {
        // Shown on each bind because the same layout can carry the play icon hidden.
        holder.play.setVisibility(View.VISIBLE);

        holder.describe.setText(item.summary);
        // Reads item.account, so account must be non-null here and in the avatar load below.
        holder.title.setText(item.account.nickname);

        holder.userImage.setVisibility(View.VISIBLE);
        // circle(true) asks the loader to crop the avatar round. shape_user_header is shown while
        // it loads.
        ImageLoaderFacade.displayOptions(item.account.image)
                .circle(true)
                .placeholder(R.drawable.shape_user_header)
                .into(holder.userImage);

        ArticlePOI poi = item.poi;
        // Time is hidden for every video, whether or not a place is present.
        holder.time.setVisibility(View.GONE);

        if (poi != null) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            String tagName = PoiHelper.getTagName(poi);
            // Uses the tag name when present, otherwise poi.areaName.
            String address = TextUtils.isEmpty(tagName) ? poi.areaName : tagName;

            holder.address.setText(address);
            // Made visible again because the overlap check may have hidden it on an earlier bind.
            holder.address.setVisibility(View.VISIBLE);

            DistanceUtil.updateDistance(item);
            DistanceUtil.showDistance(holder.distance, item.distance);

            // Deferred until after layout, because the overlap test needs measured positions and
            // widths.
            holder.address.post(this::hideOverlappingViews);
            holder.name.setText(PoiHelper.getPoiDisplayName(item.poi));

            int categoryDrawable = PoiHelper.getCategoryDrawable(item.poi.type);
            holder.icon.setImageResource(categoryDrawable);
        } else {
            // Without a place, the whole strip with icon, name, address and distance is removed
            // from layout.
            holder.titleLayout.setVisibility(View.GONE);
        }

        // Loaded after the place block, whether or not a place is present. item.image must be
        // non-null.
        ImageLoaderFacade.displayOptions(item.image.url)
                .placeholder(R.drawable.image_loading)
                .into(holder.image);
    }

    /**
     * Same rule as the headline item. Distance is hidden once the name's right edge reaches the
     * address's left edge. The address is hidden too only if the name also reaches the address
     * left edge plus the last laid-out width of distance.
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

    protected class VideoViewHolder {

        @BindView(R.id.collect_article_layout) ViewGroup layout;
        @BindView(R.id.collect_article_icon) ImageView icon;
        @BindView(R.id.collect_article_name) TextView name;
        @BindView(R.id.collect_article_address) TextView address;
        @BindView(R.id.collect_article_distance) TextView distance;
        @BindView(R.id.collect_article_describe) TextView describe;
        @BindView(R.id.collect_article_poi_layout) ViewGroup titleLayout;
        @BindView(R.id.collect_article_title) TextView title;
        @BindView(R.id.collect_article_image) ImageView image;

        @BindView(R.id.collect_play) ImageView play;

        @BindView(R.id.collect_article_time) TextView time;
        @BindView(R.id.collect_article_user_image) ImageView userImage;

        VideoViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Tagging the row view with its holder lets code that holds only the view find it
            // again.
            view.setTag(this);
        }
    }
}
