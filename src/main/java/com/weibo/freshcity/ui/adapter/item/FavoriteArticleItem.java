/*
 * Fills a favorite-list row for an Article, with two layouts chosen by whether the item is a
 * Draft. Drafts show a creation time, the first POI's name and, while publishing, a publishing
 * label with an invalid cover. Other articles show the first POI's tag or area, a distance and a
 * category icon. initView must run before bindData because bindData writes through the holder it
 * creates. For articles with a POI, bindData posts hideOverlappingViews to run after layout.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.image.ImageLoaderFacade;

public class FavoriteArticleItem extends ItemBinder<Article> {

    /**
     * The single holder for the row view passed to initView; it is null until initView runs.
     */
    private ArticleViewHolder holder;
    private Context context;

    public FavoriteArticleItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_favorite_article;
    }

    @Override
    public void initView(View itemView) {
        // The holder constructor binds every view and tags the row view with the holder.
        holder = new ArticleViewHolder(itemView);
    }

    @Override
    public void bindData(Article data, int position) {
        holder.describe.setText(data.intro);
        holder.title.setText(data.title);

        // Both branches set the visibility of time, icon, name, publishing label and invalid
        // cover, and the row background, explicitly. A holder bound earlier to the other kind of
        // item therefore does not keep that state.
        if (data instanceof Draft) {
            holder.address.setVisibility(View.GONE);
            holder.distance.setVisibility(View.GONE);
            holder.time.setVisibility(View.VISIBLE);
            String createTime = data.createTime;
            // Drafts hide address and distance and show the time instead, parsed from the
            // createTime string and formatted by DateUtils with the stored context.
            holder.time.setText(DateUtils.formatRelativeTime(context, DateUtils.parseDateTime(createTime)));
            String name = PoiHelper.getFirstPoiName(data.pois);
            holder.name.setText(name);
            // Draft images are cached on disk, unlike the published-article image loaded at the
            // end of bindData; both show image_loading until the load completes.
            ImageLoaderFacade.displayOptions(data.getListImage())
                    .setCacheOnDisk(true)
                    .placeholder(R.drawable.image_loading)
                    .into(holder.image);

            // A publishing draft replaces the POI icon and name with the publishing label, shows
            // the invalid cover and sets a transparent background in place of the list-item
            // selector.
            if (data.status == Draft.STATUS_PUBLISHING) {
                holder.icon.setVisibility(View.GONE);
                holder.name.setVisibility(View.GONE);
                holder.publishing.setVisibility(View.VISIBLE);
                holder.invalidCover.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(R.color.transparent);
            } else {
                // An empty POI name hides only the icon; the name view stays visible with the
                // empty text.
                if (TextUtils.isEmpty(name)) {
                    holder.icon.setVisibility(View.GONE);
                } else {
                    holder.icon.setImageResource(PoiHelper.getCategoryDrawable(data.type));
                    holder.icon.setVisibility(View.VISIBLE);
                }
                holder.name.setVisibility(View.VISIBLE);
                holder.publishing.setVisibility(View.GONE);
                holder.invalidCover.setVisibility(View.GONE);
                holder.layout.setBackgroundResource(R.drawable.selector_list_item);
            }
        } else {
            // Published articles take their POI line from the article's first POI; with none,
            // poiLayout is hidden and address and distance are not updated.
            ArticlePOI poi = PoiHelper.getFirstPoi(data);
            holder.time.setVisibility(View.GONE);
            if (poi != null) {
                holder.poiLayout.setVisibility(View.VISIBLE);
                String tagName = PoiHelper.getTagName(poi);
                // Prefers the POI's tag name and falls back to its area name when the tag is
                // empty.
                String address = TextUtils.isEmpty(tagName) ? poi.areaName : tagName;
                holder.address.setText(address);
                holder.address.setVisibility(View.VISIBLE);
                // The distance is recomputed on the article first, so showDistance reads an
                // up-to-date data.distance.
                DistanceUtil.updateDistance(data);
                DistanceUtil.showDistance(holder.distance, data.distance);
                // Posting defers the overlap check so it runs after the queued layout pass, when
                // window positions and widths reflect the new texts.
                holder.address.post(this::hideOverlappingViews);
            } else {
                holder.poiLayout.setVisibility(View.GONE);
            }
            // The name and category icon come from the article's POI list and type even when
            // getFirstPoi returned null.
            holder.name.setText(PoiHelper.getFirstPoiDisplayName(data.pois));
            holder.icon.setImageResource(PoiHelper.getCategoryDrawable(data.type));
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.publishing.setVisibility(View.GONE);
            holder.invalidCover.setVisibility(View.GONE);
            holder.layout.setBackgroundResource(R.drawable.selector_list_item);

            ImageLoaderFacade.displayOptions(data.getListImage())
                    .placeholder(R.drawable.image_loading)
                    .into(holder.image);
        }
    }

    // Hides distance, and then address, when the name runs into them.
    void hideOverlappingViews() {
        int[] location = new int[2];
        holder.name.getLocationInWindow(location);
        // The right edge of the name, in window coordinates, is compared with the address's left
        // edge in the same coordinates.
        int nameToRight = location[0] + holder.name.getWidth();
        holder.address.getLocationInWindow(location);
        int addressToLeft = location[0];
        // Example: a name at x=40 that is 200 px wide ends at 240, and an address starting at 230
        // hides the distance. With a distance 60 px wide, 240 < 290 keeps the address, while a
        // name ending at 300 hides it too. distance.getWidth() still returns the width from the
        // last layout, since GONE takes effect at the next layout.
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
     * Views of one favorite-article row, filled by ButterKnife from the ids in the annotations;
     * bindData dereferences every field without null checks.
     */
    protected class ArticleViewHolder {
        @BindView(R.id.collect_article_layout)
        ViewGroup layout;
        @BindView(R.id.collect_article_poi_layout)
        ViewGroup poiLayout;
        @BindView(R.id.collect_article_icon)
        ImageView icon;
        @BindView(R.id.collect_article_name)
        TextView name;
        @BindView(R.id.collect_article_publishing)
        TextView publishing;
        @BindView(R.id.collect_article_address)
        TextView address;
        @BindView(R.id.collect_article_distance)
        TextView distance;
        @BindView(R.id.collect_article_describe)
        TextView describe;
        @BindView(R.id.collect_article_title)
        TextView title;
        @BindView(R.id.collect_article_image)
        ImageView image;
        @BindView(R.id.collect_article_time)
        TextView time;
        @BindView(R.id.collect_article_invalid_cover)
        ImageView invalidCover;

        ArticleViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Tags the row view with its holder so the holder can be retrieved from the view.
            view.setTag(this);
        }
    }
}
