/*
 * Binds a published or draft fresh post to a list row. The constructor fixes the context, the
 * display mode and the thumbnail width. initHolder then builds the view holder, which reads
 * context and imageWidth, and bind fills that holder for each model, so initHolder must run before
 * bind. In time mode the row shows the creation time; otherwise it shows the POI address and
 * distance, and after layout fitAddress drops them if they overlap the name. Drafts show local
 * image paths, and a publishing cover when their status is -1.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.DraftModel;
import com.weibo.freshcity.data.entity.FreshImageModel;
import com.weibo.freshcity.data.entity.FreshModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.util.ArticleHelper;
import com.weibo.freshcity.data.util.FreshHelper;
import com.weibo.freshcity.data.util.PoiUtils;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.EditTextUtils;
import com.weibo.freshcity.ui.adapter.base.BaseItem;

import java.util.ArrayList;

public final class PublishFreshItem extends BaseItem
{
    Context context;
    PublishFreshItem$FreshViewHolder holder;
    @Override
    public final int getLayoutId()
    {
        return R.layout.item_publish_fresh;
    }

    @Override
    public final void initHolder(View view)
    {
        this.holder = new PublishFreshItem$FreshViewHolder(this, view);
    }

    @Override
    public final void bind(Object obj, int reportFrom)
    {
        FreshModel freshModel = (FreshModel) obj;
        ArticlePOI poi = freshModel.poi;
        // Time mode replaces the location with the post's creation time, so address and distance
        // are hidden (8 is View.GONE, 0 is View.VISIBLE).
        if (this.timeMode)
        {
            this.holder.address.setVisibility(8);
            this.holder.distance.setVisibility(8);
            this.holder.time.setVisibility(0);
            this.holder.time.setText(DateUtils.formatTime(this.context, DateUtils.parse(freshModel.createTime)));
        }
        else
        {
            this.holder.time.setVisibility(8);
            if (poi != null)
            {
                String address = PoiUtils.getAddress(poi);
                // Falls back to the POI's area name when no address can be built from the POI.
                if (TextUtils.isEmpty(address)) {
                    address = poi.areaName;
                }
                this.holder.address.setText(address);
                this.holder.address.setVisibility(0);
                ArticleHelper.prepareFresh(freshModel);
                ArticleHelper.setDistance(this.holder.distance, freshModel.distance);
                // Posted so the overlap check runs after name and address are laid out, when their
                // window positions and widths are known.
                this.holder.address.post(() -> fitAddress(this));
            }
            else
            {
                this.holder.distance.setVisibility(8);
                this.holder.address.setVisibility(8);
            }
        }
        if (TextUtils.isEmpty(freshModel.content))
        {
            this.holder.describe.setVisibility(8);
        }
        else
        {
            this.holder.describe.setVisibility(0);
            this.holder.describe.setText(freshModel.content);
        }
        // Unfrozen so the new image list and the reattached adapter can take effect; the strip is
        // frozen again at the end of bind.
        this.holder.imageList.setLayoutFrozen(false);
        if (!(freshModel instanceof DraftModel))
        {
            if (poi != null)
            {
                this.holder.icon.setImageResource(PoiUtils.getIcon(poi.type));
            } else {
                this.holder.icon.setImageResource(PoiUtils.getIcon(0));
            }
            this.holder.name.setText(PoiUtils.getTitle(poi));
            this.holder.icon.setVisibility(0);
            this.holder.name.setVisibility(0);
            this.holder.publishing.setVisibility(8);
            this.holder.invalidCover.setVisibility(8);
            this.holder.layout.setBackgroundResource(R.drawable.selector_list_item);
            // Published posts pass remote image URLs with mode 0; drafts below pass local file
            // paths with mode 1.
            this.holder.adapter.setImages(FreshHelper.getImageUrls(freshModel), 0);
        }
        else
        {
            ArrayList<String> arrayList = new ArrayList<>();
            for (FreshImageModel freshImageModel : freshModel.images)
            {
                arrayList.add(freshImageModel.localPath);
            }
            this.holder.adapter.setImages(arrayList, 1);
            String name = PoiUtils.getName(poi);
            this.holder.name.setText(name);
            // Status -1 marks a draft that is still publishing: the icon and name give way to the
            // publishing label and the invalid cover, and the selector background is replaced by
            // transparent.
            if (freshModel.status == -1)
            {
                this.holder.icon.setVisibility(8);
                this.holder.name.setVisibility(8);
                this.holder.publishing.setVisibility(0);
                this.holder.invalidCover.setVisibility(0);
                this.holder.layout.setBackgroundResource(R.color.transparent);
            }
            else
            {
                // A draft without a POI, or whose POI yields an empty name, shows no icon.
                if (poi == null || TextUtils.isEmpty(name))
                {
                    this.holder.icon.setVisibility(8);
                }
                else
                {
                    this.holder.icon.setImageResource(PoiUtils.getIcon(poi.type));
                    this.holder.icon.setVisibility(0);
                }
                this.holder.name.setVisibility(0);
                this.holder.publishing.setVisibility(8);
                this.holder.invalidCover.setVisibility(8);
                this.holder.layout.setBackgroundResource(R.drawable.selector_list_item);
            }
        }
        this.holder.imageList.setAdapter(this.holder.adapter);
        this.holder.imageList.setLayoutFrozen(true);
    }

    private boolean timeMode;
    int imageWidth;

    public PublishFreshItem(Context context, boolean timeMode)
    {
        this.timeMode = timeMode;
        this.context = context;
        // Fits four and a half thumbnails across the screen after subtracting 56 px and the margin
        // dimension. For example, a 1080 px screen with a 40 px margin gives (1080 − 56 − 40) /
        // 4.5 = 218.67, truncated to 218.
        this.imageWidth = (int) ((EditTextUtils.getScreenSize(context).x - 56 - context.getResources().getDimensionPixelSize(R.dimen.fresh_recycle_image_margin)) / 4.5);
    }

    // Hides the distance, and then the address, when they run into the name.
    static void fitAddress(PublishFreshItem item)
    {
        int[] location = new int[2];
        item.holder.name.getLocationInWindow(location);
        int nameRight = location[0] + item.holder.name.getWidth();
        item.holder.address.getLocationInWindow(location);
        int addressLeft = location[0];
        // Example: if the name's right edge is 500 and the address's left edge is 480, they
        // overlap and the distance is hidden. The address goes too only if 500 ≥ 480 plus the
        // distance width, so not when that width is 60.
        if (nameRight >= addressLeft)
        {
            item.holder.distance.setVisibility(8);
            item.holder.distance.setText("");
            if (nameRight >= addressLeft + item.holder.distance.getWidth())
            {
                item.holder.address.setVisibility(8);
                item.holder.address.setText("");
            }
        }
    }
}
