/*
 * Renders the user's collected feeds, choosing one of three row layouts per item: an article row,
 * a fresh row with an image strip, or a deleted placeholder. getView unwraps each FavoriteModel,
 * branches on content type and status, and either reuses a recycled row's tagged holder or
 * inflates a new one. The placeholder's button cancels the collection through CollectManager, and
 * on success calls removeFeed to drop the matching favourite. imageWidth is computed once here and
 * read by every fresh holder.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.manager.CollectManager;
import com.weibo.freshcity.data.manager.FontUtils;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.FavoriteModel;
import com.weibo.freshcity.data.model.FeedModel;
import com.weibo.freshcity.data.model.FreshImageModel;
import com.weibo.freshcity.data.model.FreshModel;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.utils.ArticleUtils;
import com.weibo.freshcity.utils.ImageUrlUtils;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class MyCollectListAdapter extends BaseListAdapter<FavoriteModel> {
    /**
     * Thumbnail size in pixels; fresh holders read it for both the image adapter and the strip
     * height.
     */
    int imageWidth;

    /**
     * Example: on a 1080-pixel screen with a 20-pixel margin dimension, (1080 - 56 - 20) / 4.5 =
     * 223.1, truncated to 223.
     */
    public MyCollectListAdapter(Context context) {
        super(context);
        // Size of one thumbnail so that four and a half of them fill the screen width
        this.imageWidth = (int) (((ToastUtils.getScreenSize(context).x - (8 * 7)) - context.getResources().getDimensionPixelSize(R.dimen.fresh_recycle_image_margin)) / 4.5d);
    }

    @Override
    protected final List<FavoriteModel> createList() {
        return new ArrayList<>();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FeedModel feedModel = getItem(position).getFeedModel();
        switch (feedModel.getContentType()) {
            case 0:
                MyCollectListAdapter$ArticleViewHolder holder;
                ArticleModel articleModel = (ArticleModel) feedModel;
                int status = articleModel.getStatus();
                if (status != 0 && status != 2) {
                    convertView = bindDeletedView(articleModel, convertView, parent);
                    break;
                }
                // Three layouts share this adapter, so a recycled view is reused only if its tag
                // is an article holder; otherwise a new row is inflated and tagged.
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof MyCollectListAdapter$ArticleViewHolder)) {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.vw_collect_article_list_item, parent, false);
                    holder = new MyCollectListAdapter$ArticleViewHolder(this, convertView);
                } else {
                    holder = (MyCollectListAdapter$ArticleViewHolder) convertView.getTag();
                }
                TextView textView = holder.name;
                List<ArticlePOI> points = articleModel.getPois();
                // The first POI names the row; a null or empty POI list, or an empty first name,
                // shows the default shop name.
                String contentName = points != null && points.size() > 0 ? getPoiName(points.get(0)) : context.getString(R.string.shop_name_default);
                textView.setText(contentName);
                holder.name.setTypeface(FontUtils.getTypeface(this.context.getAssets(), "fonts/FZCCHJW.TTF"));
                holder.icon.setImageResource(ArticleUtils.getTypeIcon(articleModel.getType()));
                textView = holder.address;
                points = articleModel.getPois();
                // The address is set to blank when there is no POI, so a recycled row never keeps
                // the previous item's address.
                contentName = (points == null || points.size() <= 0) ? "" : getPoiAddress(points.get(0));
                textView.setText(contentName);
                holder.distance.setText(formatDistance(articleModel.getDistance()));
                holder.describe.setText(articleModel.getIntro());
                holder.title.setText(articleModel.getTitle());
                ImageLoader.load(articleModel.getThumbnail()).placeholder(R.drawable.image_loading).into(holder.image);
                break;
            case 1:
                MyCollectListAdapter$FreshViewHolder newHolder;
                FreshModel freshModel = (FreshModel) feedModel;
                int freshStatus = freshModel.getStatus();
                if (freshStatus != 0 && freshStatus != 2) {
                    convertView = bindDeletedView(freshModel, convertView, parent);
                    break;
                }
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof MyCollectListAdapter$FreshViewHolder)) {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.vw_collect_fresh_list_item, parent, false);
                    newHolder = new MyCollectListAdapter$FreshViewHolder(this, convertView);
                } else {
                    newHolder = (MyCollectListAdapter$FreshViewHolder) convertView.getTag();
                }
                ArticlePOI poi = freshModel.getPoi();
                ViewGroup.LayoutParams params;
                // Each branch undoes what the other sets, because the row may be recycled. With a
                // POI, name and icon become VISIBLE (0) and the title height WRAP_CONTENT (-2).
                if (poi != null) {
                    newHolder.name.setText(getPoiName(poi));
                    newHolder.icon.setImageResource(ArticleUtils.getTypeIcon(poi.getPoiType()));
                    newHolder.address.setText(getPoiAddress(poi));
                    newHolder.name.setVisibility(0);
                    newHolder.icon.setVisibility(0);
                    params = newHolder.titleLayout.getLayoutParams();
                    params.height = -2;
                    newHolder.titleLayout.setLayoutParams(params);
                } else {
                    // Without a POI, name and icon become INVISIBLE (4) and the title area shrinks
                    // to one pixel instead of being removed.
                    newHolder.name.setVisibility(4);
                    newHolder.icon.setVisibility(4);
                    params = newHolder.titleLayout.getLayoutParams();
                    params.height = 1;
                    newHolder.titleLayout.setLayoutParams(params);
                }
                newHolder.name.setTypeface(FontUtils.getTypeface(this.context.getAssets(), "fonts/FZCCHJW.TTF"));
                newHolder.distance.setText(formatDistance(freshModel.getDistance()));
                // Empty content hides the description with GONE (8); otherwise it is shown again
                // and filled.
                if (TextUtils.isEmpty(freshModel.getContent())) {
                    newHolder.describe.setVisibility(8);
                } else {
                    newHolder.describe.setVisibility(0);
                    newHolder.describe.setText(freshModel.getContent());
                }
                // Unfreezing lets the strip take the new URLs. Freezing again blocks scrolling and
                // defers layout requests.
                newHolder.imageList.setLayoutFrozen(false);
                FreshImageAdapter imageAdapter = newHolder.imageAdapter;
                List<FreshImageModel> images = freshModel.getImages();
                List<String> urls = new ArrayList<>();
                for (FreshImageModel imageModel : images) {
                    urls.add(ImageUrlUtils.getUrl(imageModel.getPid(), "wap360"));
                }
                imageAdapter.setImages(urls);
                newHolder.imageList.setLayoutFrozen(true);
                break;
        }
        return convertView;
    }

    /**
     * Reuses or inflates the placeholder row and picks its message from the item's status.
     */
    private View bindDeletedView(FeedModel feedModel, View convertView, ViewGroup parent) {
        MyCollectListAdapter$FreshDeletedViewHolder holder;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof MyCollectListAdapter$FreshDeletedViewHolder)) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.vw_collect_is_deleted_item, parent, false);
            holder = new MyCollectListAdapter$FreshDeletedViewHolder(this, convertView);
        } else {
            holder = (MyCollectListAdapter$FreshDeletedViewHolder) convertView.getTag();
        }
        // A new listener is set on each bind so the click acts on this row's feedModel. The
        // context must be a BaseActivity, because the click casts it.
        holder.button.setOnClickListener(v -> {
            ((BaseActivity) context).showLoading(context.getString(R.string.is_cancel_collect), false);
            // The loading dialog is hidden in both outcomes. On failure a toast shows and the row
            // stays.
            CollectManager.cancelCollect(feedModel, (success, model) -> {
                ((BaseActivity) context).hideLoading();
                if (success) {
                    removeFeed(model);
                } else {
                    ToastUtils.showToast(context.getString(R.string.cancel_collect_fail));
                }
            });
        });
        // Status 1 shows the deleted-by-user message; any other status reaching here shows the
        // deleted-by-report one.
        int contentType = feedModel.getContentType();
        if (contentType == 0) {
            if (((ArticleModel) feedModel).getStatus() == 1) {
                holder.info.setText(R.string.fresh_has_deleted_by_user);
            } else {
                holder.info.setText(R.string.fresh_has_deleted_by_report);
            }
        } else {
            if (((FreshModel) feedModel).getStatus() == 1) {
                holder.info.setText(R.string.fresh_has_deleted_by_user);
            } else {
                holder.info.setText(R.string.fresh_has_deleted_by_report);
            }
        }
        return convertView;
    }

    /**
     * Examples: 2.5 gives " 2.5km", 3 gives " 3.0km", 1500 gives " >1000km", and zero or a
     * negative value gives an empty string.
     */
    private static String formatDistance(double distance) {
        if (distance > 0.0d) {
            if (distance > 1000.0d) {
                return " >1000km";
            }
            return " " + distance + "km";
        }
        return "";
    }

    /**
     * Falls back to the default shop name when the POI is null or its name is empty.
     */
    private String getPoiName(ArticlePOI poi) {
        String contentName;
        if (poi != null) {
            contentName = poi.getName();
            if (!TextUtils.isEmpty(contentName)) {
                return contentName;
            }
        }
        contentName = context.getString(R.string.shop_name_default);
        return contentName;
    }

    /**
     * Example: area name A and area B give "A B", and only B gives "B". With neither, getAddress
     * is used, and a null address gives an empty string.
     */
    private static String getPoiAddress(ArticlePOI poi) {
        StringBuilder contentAddress = new StringBuilder();
        if (poi != null) {
            String area = poi.getAreaName();
            String areaDetail = poi.getArea();
            if (TextUtils.isEmpty(area)) {
                area = "";
            }
            contentAddress.append(area);
            if (!TextUtils.isEmpty(areaDetail)) {
                contentAddress.append(contentAddress.length() == 0 ? areaDetail : " " + areaDetail);
            }
            if (contentAddress.toString().isEmpty() && poi.getAddress() != null) {
                contentAddress.append(poi.getAddress());
            }
        }
        return contentAddress.toString();
    }

    /**
     * Removes only the first favourite whose hasFeedModel matches, then refreshes. Null input, a
     * null list or no match changes nothing.
     */
    public final void removeFeed(FeedModel feedModel) {
        if (feedModel != null && this.dataList != null) {
            for (FavoriteModel favoriteModel : this.dataList) {
                if (favoriteModel.hasFeedModel(feedModel)) {
                    // Returning right after the removal stops the for-each from advancing over the
                    // changed list, which could throw ConcurrentModificationException.
                    this.dataList.remove(favoriteModel);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public final void addFeed(FeedModel feedModel) {
        if (feedModel != null && this.dataList != null) {
            FavoriteModel favoriteModel = new FavoriteModel();
            favoriteModel.setFeedModel(feedModel);
            // Index 0 puts the newest collection at the top of the list.
            this.dataList.add(0, favoriteModel);
            notifyDataSetChanged();
        }
    }
}
