/*
 * Fills a favorite-list row for a fresh post, with two layouts chosen by whether the item is a
 * Draft. Drafts show a creation time, thumbnails from local paths and, while publishing, an
 * overlay. Other posts show the POI's tag or area, a distance, a category icon and thumbnails from
 * URLs. The constructor sizes thumbnails from the screen width, and the holder builds a
 * fixed-height horizontal strip from that size. bindData unfreezes the strip, swaps the images and
 * freezes it again.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.ImageAdapter;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.widget.RecyclerDivider;

import java.util.ArrayList;

public class FavoriteFreshItem extends ItemBinder<Fresh> {

    private FreshViewHolder holder;
    /**
     * Pixel size passed to the image adapter and used as the strip's height; it is fixed at
     * construction.
     */
    private int imageSize;
    private Context context;

    public FavoriteFreshItem(Context context) {
        this.context = context;
        // Screen width less 56 px and the image margin, divided by 4.5 and truncated. Example: a
        // 1080 px screen with a 20 px margin gives (1080 - 56 - 20) / 4.5 = 223.1, which becomes
        // 223.
        this.imageSize = (int) ((UiUtils.getScreenSize(context).x - 56 - context
                .getResources().getDimensionPixelSize(R.dimen.fresh_recycle_image_margin)) / 4.5);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_favorite_fresh;
    }

    @Override
    public void initView(View itemView) {
        holder = new FreshViewHolder(itemView);
    }

    @Override
    public void bindData(Fresh data, int position) {
        ArticlePOI poi = data.poi;
        // Empty content hides the description rather than showing an empty line.
        if (TextUtils.isEmpty(data.content)) {
            holder.describe.setVisibility(View.GONE);
        } else {
            holder.describe.setVisibility(View.VISIBLE);
            holder.describe.setText(data.content);
        }
        // Unfrozen before the images change and frozen again after setAdapter at the end, so the
        // strip stays frozen between binds.
        holder.imageList.setLayoutFrozen(false);
        if (data instanceof Draft) {
            holder.address.setVisibility(View.GONE);
            holder.distance.setVisibility(View.GONE);
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateUtils.formatRelativeTime(context, DateUtils.parseDateTime(data.createTime)));

            // Drafts list each image's localPath; a null images list would throw here.
            ArrayList<String> images = new ArrayList<>();
            for (FreshImage image : data.images) {
                images.add(image.localPath);
            }
            // Local-path lists are passed with 1 here, while the URL list for published posts
            // below uses 0.
            holder.imageAdapter.setImages(images, 1);
            // Drafts use the raw POI name; the icon is shown only when both the POI and this name
            // are present.
            String name = PoiHelper.getRawPoiName(poi);
            holder.name.setText(name);
            // A publishing draft swaps the icon and name for the publishing label, shows the
            // invalid cover and replaces the selector background with a transparent one.
            if (data.status == Draft.STATUS_PUBLISHING) {
                holder.icon.setVisibility(View.GONE);
                holder.name.setVisibility(View.GONE);
                holder.publishing.setVisibility(View.VISIBLE);
                holder.invalidCover.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(R.color.transparent);
            } else {
                if (poi == null || TextUtils.isEmpty(name)) {
                    holder.icon.setVisibility(View.GONE);
                } else {
                    holder.icon.setImageResource(PoiHelper.getCategoryDrawable(poi.type));
                    holder.icon.setVisibility(View.VISIBLE);
                }
                holder.name.setVisibility(View.VISIBLE);
                holder.publishing.setVisibility(View.GONE);
                holder.invalidCover.setVisibility(View.GONE);
                holder.layout.setBackgroundResource(R.drawable.selector_list_item);
            }
        } else {
            // Published posts always show icon and name, with the list-item selector background.
            holder.time.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.publishing.setVisibility(View.GONE);
            holder.invalidCover.setVisibility(View.GONE);
            holder.layout.setBackgroundResource(R.drawable.selector_list_item);
            if (poi != null) {
                holder.poiLayout.setVisibility(View.VISIBLE);
                String tagName = PoiHelper.getTagName(poi);
                // Prefers the tag name and uses the area name when the tag is empty.
                String address = TextUtils.isEmpty(tagName) ? poi.areaName : tagName;
                holder.address.setText(address);
                holder.address.setVisibility(View.VISIBLE);
                // The distance is recomputed before showDistance reads data.distance.
                DistanceUtil.updateDistance(data);
                DistanceUtil.showDistance(holder.distance, data.distance);
                // Deferred so that positions and widths are read after the queued layout of the
                // new texts.
                holder.address.post(this::hideOverlappingViews);
            } else {
                holder.poiLayout.setVisibility(View.GONE);
            }
            if (poi != null) {
                holder.icon.setImageResource(PoiHelper.getCategoryDrawable(poi.type));
            } else {
                // Without a POI the icon uses the category drawable for type 0.
                holder.icon.setImageResource(PoiHelper.getCategoryDrawable(0));
            }
            holder.name.setText(PoiHelper.getPoiDisplayName(poi));

            // Published posts load thumbnails from the URLs FreshImageUtil derives from the post.
            holder.imageAdapter.setImages(FreshImageUtil.getSmallImageUrls(data), 0);
        }
        // Setting the adapter again makes the strip rebuild its item views from the new image
        // list.
        holder.imageList.setAdapter(holder.imageAdapter);
        // Freezing stops the strip from laying out or scrolling until the next bind unfreezes it.
        holder.imageList.setLayoutFrozen(true);
    }

    // Hides distance, and then address, when the name runs into them.
    void hideOverlappingViews() {
        int[] location = new int[2];
        holder.name.getLocationInWindow(location);
        int nameToRight = location[0] + holder.name.getWidth();
        holder.address.getLocationInWindow(location);
        int addressToLeft = location[0];
        // Example: a name ending at 330 against an address starting at 300 hides the distance.
        // With a distance 50 px wide, 330 < 350 keeps the address. The width read is the one from
        // the last layout, since GONE applies at the next layout.
        if (nameToRight >= addressToLeft) {
            holder.distance.setVisibility(View.GONE);
            holder.distance.setText("");
            if (nameToRight >= addressToLeft + holder.distance.getWidth()) {
                holder.address.setVisibility(View.GONE);
                holder.address.setText("");
            }
        }
    }

    /**
     * Views of one fresh row plus the adapter for its thumbnail strip; one is built per initView
     * and uses the outer item's context and imageSize.
     */
    protected class FreshViewHolder {

        @BindView(R.id.collect_fresh_layout)
        RelativeLayout layout;
        @BindView(R.id.collect_fresh_title_layout)
        ViewGroup poiLayout;
        @BindView(R.id.collect_fresh_icon)
        ImageView icon;
        @BindView(R.id.collect_fresh_name)
        TextView name;
        @BindView(R.id.collect_fresh_publishing)
        TextView publishing;
        @BindView(R.id.collect_fresh_address)
        TextView address;
        @BindView(R.id.collect_fresh_distance)
        TextView distance;
        @BindView(R.id.collect_fresh_describe)
        TextView describe;
        @BindView(R.id.collect_fresh_image_list)
        RecyclerView imageList;
        @BindView(R.id.collect_fresh_time)
        TextView time;
        @BindView(R.id.collect_fresh_invalid_cover)
        ImageView invalidCover;
        /**
         * One adapter per holder, reused across binds by handing it a new image list each time.
         */
        public ImageAdapter imageAdapter;

        FreshViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            
            // Thumbnails are laid out in a single horizontal row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imageList.setLayoutManager(linearLayoutManager);
            imageList.setHasFixedSize(true);
            RecyclerDivider divider = new RecyclerDivider(context);
            // A transparent divider of size 14 puts empty space between thumbnails.
            divider.setDivider(new ColorDrawable(ResourceHelper.getColor(R.color.transparent)), 14);
            imageList.addItemDecoration(divider);
            imageAdapter = new ImageAdapter(context, imageSize);
            imageList.setAdapter(imageAdapter);
            ViewGroup.LayoutParams layoutParams = imageList.getLayoutParams();
            // The strip height is set to imageSize, the same size handed to the adapter.
            layoutParams.height = imageSize;
            imageList.setLayoutParams(layoutParams);
            // The strip starts frozen; bindData unfreezes it only while changing the images.
            imageList.setLayoutFrozen(true);
        }
    }
}
