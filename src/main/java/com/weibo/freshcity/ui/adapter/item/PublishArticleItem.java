/*
 * Fills an article row from an ArticleModel, styling drafts and published articles differently.
 * The compact flag decides whether the row shows the creation time or the first POI's address and
 * distance. For non-compact rows with a POI, a posted callback checks after layout whether the
 * shop name reaches the address, and hides distance, then address, to make room. createViewHolder
 * must run before bindData.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ArticleModel;
import com.weibo.freshcity.data.entity.DraftModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.helper.ArticleHelper;
import com.weibo.freshcity.data.helper.PoiUtils;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ResourceUtils;
import com.weibo.freshcity.ui.adapter.base.BaseItem;
import com.weibo.image.ImageLoader;

import java.util.List;

public final class PublishArticleItem extends BaseItem {

    PublishArticleItem$ArticleViewHolder viewHolder;

    /**
     * True shows the creation time and hides address and distance. False shows the address row
     * instead.
     */
    private boolean compact;
    private Context context;

    public PublishArticleItem(Context context, boolean compact) {
        this.compact = compact;
        this.context = context;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_publish_article;
    }

    @Override
    public final void createViewHolder(View view) {
        viewHolder = new PublishArticleItem$ArticleViewHolder(this, view);
    }

    @Override
    public final void bindData(Object data, int position) {
        // data must be a non-null ArticleModel. Any other type throws ClassCastException, and null
        // throws at model.intro.
        ArticleModel model = (ArticleModel) data;
        viewHolder.describe.setText(model.intro);
        viewHolder.title.setText(model.title);
        if (model instanceof DraftModel) {
            List<ArticlePOI> pois = model.pois;
            // Stays empty when the draft has no POI, which also hides the type icon in the
            // non-publishing style.
            String shopName = "";
            if (pois != null && pois.size() > 0) {
                shopName = PoiUtils.getDraftShopName(pois.get(0));
            }
            viewHolder.name.setText(shopName);
            ImageLoader.load(model.fullImage).centerCrop().placeholder(R.drawable.image_loading).into(viewHolder.image);

            //发布中样式
            if (model.status == -1) {
                // Status -1 hides the icon and name, shows the publishing label and the invalid
                // cover, and drops the pressed-state background.
                viewHolder.icon.setVisibility(View.GONE);
                viewHolder.name.setVisibility(View.GONE);
                viewHolder.publishing.setVisibility(View.VISIBLE);
                viewHolder.invalidCover.setVisibility(View.VISIBLE);
                viewHolder.layout.setBackgroundResource(R.color.transparent);
            } else {
                // For any other status, the type icon appears only when a shop name was found.
                if (TextUtils.isEmpty(shopName)) {
                    viewHolder.icon.setVisibility(View.GONE);
                } else {
                    viewHolder.icon.setImageResource(PoiUtils.getTypeIcon(model.type));
                    viewHolder.icon.setVisibility(View.VISIBLE);
                }
                viewHolder.name.setVisibility(View.VISIBLE);
                viewHolder.publishing.setVisibility(View.GONE);
                viewHolder.invalidCover.setVisibility(View.GONE);
                viewHolder.layout.setBackgroundResource(R.drawable.selector_list_item);
            }
        } else {
            TextView name = viewHolder.name;
            List<ArticlePOI> pois = model.pois;
            // Published rows fall back to the default shop name when there is no POI, so name and
            // icon are always shown.
            name.setText(pois != null && pois.size() > 0 ? PoiUtils.getShopName(pois.get(0)) : ResourceUtils.getString(R.string.shop_name_default));
            viewHolder.icon.setImageResource(PoiUtils.getTypeIcon(model.type));
            viewHolder.icon.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            viewHolder.publishing.setVisibility(View.GONE);
            viewHolder.invalidCover.setVisibility(View.GONE);
            viewHolder.layout.setBackgroundResource(R.drawable.selector_list_item);
            // Unlike the draft branch, the image here is not center-cropped.
            ImageLoader.load(model.fullImage).placeholder(R.drawable.image_loading).into(viewHolder.image);
        }
        if (compact) {
            viewHolder.address.setVisibility(View.GONE);
            viewHolder.distance.setVisibility(View.GONE);
            viewHolder.time.setVisibility(View.VISIBLE);
            String time = model.createTime;
            viewHolder.time.setText(DateUtils.formatTime(context, DateUtils.parseDate(time)));
        } else {
            // Only the first POI feeds the address and distance.
            ArticlePOI articlePOI = model.pois != null && model.pois.size() > 0 ? model.pois.get(0) : null;
            viewHolder.time.setVisibility(View.GONE);
            if (articlePOI != null) {
                String address = PoiUtils.getAddress(articlePOI);
                if (TextUtils.isEmpty(address)) {
                    address = articlePOI.areaName;
                }
                viewHolder.address.setText(address);
                viewHolder.address.setVisibility(View.VISIBLE);
                ArticleHelper.updateDistance(model);
                ArticleHelper.setDistanceText(viewHolder.distance, model.distance);
                // Posted so that adjustAddressLayout runs after the views are laid out, when their
                // widths and window positions are known.
                viewHolder.address.post(this::adjustAddressLayout);
            } else {
                viewHolder.distance.setVisibility(View.GONE);
                viewHolder.address.setVisibility(View.GONE);
            }
        }
    }

    // 名称与地址、距离重叠时依次隐藏距离和地址
    private void adjustAddressLayout() {
        // Worked example: a name at x 40 with width 300 ends at 340. An address starting at 320
        // overlaps it, so distance is hidden. With a distance width of 60, 340 is less than 380,
        // so the address stays. A width of 10 gives 330, so the address is hidden too.
        int[] location = new int[2];
        viewHolder.name.getLocationInWindow(location);
        int nameRight = location[0] + viewHolder.name.getWidth();
        viewHolder.address.getLocationInWindow(location);
        int addressLeft = location[0];
        if (nameRight >= addressLeft) {
            viewHolder.distance.setVisibility(View.GONE);
            viewHolder.distance.setText("");
            // distance.getWidth still returns its last laid-out width here, because hiding the
            // view takes effect only at the next layout pass.
            if (nameRight >= addressLeft + viewHolder.distance.getWidth()) {
                viewHolder.address.setVisibility(View.GONE);
                viewHolder.address.setText("");
            }
        }
    }

}
