/*
 * Builds the rows of the "my published" list from FeedModel items of two kinds, articles and fresh
 * posts, using three row layouts. getView picks the layout from the content type and, for fresh
 * posts, from the status. It reuses a recycled row only when that row's tag is the matching holder
 * class. The showDate flag decides whether the secondary text shows the publish time or the
 * address and distance. The button on a deleted-fresh row goes through onDeleteClick, and
 * onDeleteResult removes the item or shows a toast.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.helper.FontUtils;
import com.weibo.freshcity.data.helper.FreshActionHelper;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.FeedModel;
import com.weibo.freshcity.data.model.FreshImageModel;
import com.weibo.freshcity.data.model.FreshModel;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.utils.ArticleUtils;
import com.weibo.freshcity.utils.DateUtils;
import com.weibo.freshcity.utils.ImageUrlUtils;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.image.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我发布的内容List的Adapter
 */
public final class MyPublishListAdapter extends BaseListAdapter<FeedModel> {

    /**
     * Side length in pixels of a fresh-post thumbnail. FreshViewHolder reads it for its image
     * adapter and for the strip height.
     */
    int imageSize;
    /**
     * When true, rows show the publish time in the distance view and hide the address. When false,
     * they show the address and distance.
     */
    private boolean showDate;

    public MyPublishListAdapter(Context context, boolean showDate) {
        super(context);
        // Screen width minus 56 minus the image margin dimension, divided by 4.5, then truncated.
        // For example, a width of 1080 and a margin of 40 give (1080 - 56 - 40) / 4.5 = 218.67,
        // which becomes 218.
        imageSize = (int) ((ToastUtils.getScreenSize(context).x
                - 56 - context.getResources().getDimensionPixelSize(R.dimen.fresh_recycle_image_margin)) / 4.5);
        this.showDate = showDate;
    }

    @Override
    protected final List<FeedModel> createList() {
        return new ArrayList<FeedModel>();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Content type 0 rows are cast to ArticleModel and type 1 rows to FreshModel. The cast
        // relies on the type code matching the model's class.
        FeedModel feedModel = getItem(position);
        switch (feedModel.getContentType()) {
            case 0:
                ArticleModel articleModel = (ArticleModel) feedModel;
                MyPublishListAdapter$ArticleViewHolder viewHolder;

                // The list mixes three layouts, so a recycled row is reused only if its tag is an
                // article holder. Otherwise a fresh layout is inflated, and the new holder tags
                // it.
                if (convertView == null || convertView.getTag() == null
                        || !(convertView.getTag() instanceof MyPublishListAdapter$ArticleViewHolder)) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.vw_collect_article_list_item, parent, false);
                    viewHolder = new MyPublishListAdapter$ArticleViewHolder(this, convertView);
                } else {
                    viewHolder = (MyPublishListAdapter$ArticleViewHolder) convertView.getTag();
                }

                List<ArticlePOI> pois = articleModel.getPois();
                // Uses the first POI's name. With no POIs, or with an empty name (handled by
                // getPoiName), it shows the default shop name.
                viewHolder.name.setText(pois != null && pois.size() > 0 ? getPoiName(pois.get(0))
                        : context.getString(R.string.shop_name_default));
                viewHolder.name.setTypeface(FontUtils.loadTypeface(context.getAssets(), "fonts/FZCCHJW.TTF"));
                viewHolder.icon.setImageResource(ArticleUtils.getIconResId(articleModel.getType()));

                // Date mode hides the address and reuses the distance view for the publish time.
                // The time is reparsed from "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm"; a missing time
                // leaves the view blank.
                if (showDate) {
                    viewHolder.address.setVisibility(View.GONE);
                    String publishDate = articleModel.getCreateTime();

                    if (publishDate != null) {
                        Date date = DateUtils.parse(publishDate, "yyyy-MM-dd HH:mm:ss");
                        viewHolder.distance.setText(DateUtils.format(date, "MM-dd HH:mm"));
                    } else {
                        viewHolder.distance.setText("");
                    }
                } else {
                    viewHolder.address.setVisibility(View.VISIBLE);
                    List<ArticlePOI> addressPois = articleModel.getPois();
                    viewHolder.address.setText(addressPois != null && addressPois.size() > 0
                            ? getPoiAddress(addressPois.get(0)) : "");
                    // Blank for zero or negative distances; see formatDistance.
                    viewHolder.distance.setText(formatDistance(articleModel.getDistance()));
                }

                viewHolder.describe.setText(articleModel.getIntro());
                viewHolder.title.setText(articleModel.getTitle());
                // The loading placeholder shows until the thumbnail arrives.
                ImageLoader.load(articleModel.getThumbnail()).placeholder(R.drawable.image_loading).into(viewHolder.image);
                break;

            case 1:
                FreshModel freshModel = (FreshModel) feedModel;
                int status = freshModel.getStatus();

                // Statuses 0 and 2 get the normal fresh layout, and any other status gets the
                // deleted layout. Within the deleted layout, status 1 shows the "deleted by user"
                // text and every other value shows the "deleted by report" text.
                if (status != 0 && status != 2) {
                    MyPublishListAdapter$FreshDeletedViewHolder deletedViewHolder;

                    if (convertView == null || convertView.getTag() == null
                            || !(convertView.getTag() instanceof MyPublishListAdapter$FreshDeletedViewHolder)) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.vw_collect_is_deleted_item, parent, false);
                        deletedViewHolder = new MyPublishListAdapter$FreshDeletedViewHolder(this, convertView);
                    } else {
                        deletedViewHolder = (MyPublishListAdapter$FreshDeletedViewHolder) convertView.getTag();
                    }

                    // The listener is rebuilt on every bind, so a recycled row acts on the model
                    // it currently shows and not on the one it was created for.
                    deletedViewHolder.button.setOnClickListener(ClickListenerFactory.create(this, freshModel));

                    if (freshModel.getStatus() == 1) {
                        deletedViewHolder.info.setText(R.string.fresh_has_deleted_by_user);
                    } else {
                        deletedViewHolder.info.setText(R.string.fresh_has_deleted_by_report);
                    }

                } else {
                    MyPublishListAdapter$FreshViewHolder freshViewHolder;

                    if (convertView == null || convertView.getTag() == null
                            || !(convertView.getTag() instanceof MyPublishListAdapter$FreshViewHolder)) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.vw_collect_fresh_list_item, parent, false);
                        freshViewHolder = new MyPublishListAdapter$FreshViewHolder(this, convertView);

                    } else {
                        freshViewHolder = (MyPublishListAdapter$FreshViewHolder) convertView.getTag();
                    }

                    freshViewHolder.name.setTypeface(FontUtils.loadTypeface(context.getAssets(), "fonts/FZCCHJW.TTF"));
                    ArticlePOI freshPoi = freshModel.getPoi();

                    if (freshPoi != null) {
                        freshViewHolder.name.setText(getPoiName(freshPoi));
                        freshViewHolder.icon.setImageResource(ArticleUtils.getIconResId(freshPoi.getPoiType()));
                        freshViewHolder.name.setVisibility(View.VISIBLE);
                        freshViewHolder.icon.setVisibility(View.VISIBLE);

                    } else {
                        // INVISIBLE rather than GONE keeps the space that the name and icon take
                        // up, so the row layout does not shift when there is no POI.
                        freshViewHolder.name.setVisibility(View.INVISIBLE);
                        freshViewHolder.icon.setVisibility(View.INVISIBLE);
                    }

                    if (showDate) {
                        freshViewHolder.address.setVisibility(View.GONE);
                        String publishDate = freshModel.getCreateTime();
                        if (publishDate != null) {
                            Date date = DateUtils.parse(publishDate, "yyyy-MM-dd HH:mm:ss");
                            freshViewHolder.distance.setText(DateUtils.format(date, "MM-dd HH:mm"));
                        } else {
                            freshViewHolder.distance.setText("");
                        }
                    } else {
                        freshViewHolder.address.setVisibility(View.VISIBLE);
                        // getPoiAddress returns an empty string for a null POI, so posts without a
                        // POI show a blank address.
                        freshViewHolder.address.setText(getPoiAddress(freshModel.getPoi()));
                        freshViewHolder.distance.setText(formatDistance(freshModel.getDistance()));
                    }

                    // Null or empty content hides the description entirely, instead of leaving an
                    // empty line.
                    if (TextUtils.isEmpty(freshModel.getContent())) {
                        freshViewHolder.describe.setVisibility(View.GONE);
                    } else {
                        freshViewHolder.describe.setVisibility(View.VISIBLE);
                        freshViewHolder.describe.setText(freshModel.getContent());
                    }

                    // The strip is unfrozen while the images are replaced and frozen again
                    // afterwards, matching the state the holder constructor left it in.
                    freshViewHolder.imageList.setLayoutFrozen(false);
                    List<String> imageUrls = new ArrayList<>();

                    for (FreshImageModel image : freshModel.getImages()) {
                        // Each image pid is turned into a URL by ImageUrlUtils with the "wap360"
                        // argument, keeping the order of getImages.
                        imageUrls.add(ImageUrlUtils.getUrl(image.getPid(), "wap360"));
                    }

                    freshViewHolder.imageAdapter.setImages(imageUrls);
                    freshViewHolder.imageList.setLayoutFrozen(true);
                }

                break;
        }

        return convertView;
    }

    /**
     * Gives "" for zero or negative values, " >1000km" above 1000, and otherwise a space plus the
     * double's text plus "km". For example, 2.5 gives " 2.5km", and exactly 1000 gives "
     * 1000.0km". The leading space separates the text from whatever precedes it.
     */
    private static String formatDistance(double distance) {
        String distanceStr = "";

        if (distance > 0) {
            if (distance > 1000) {
                distanceStr = " >1000km";
            } else {
                distanceStr = " " + distance + "km";
            }
        }

        return distanceStr;
    }

    /**
     * A null POI and a POI with a null or empty name both fall back to the default shop name
     * string.
     */
    private String getPoiName(ArticlePOI poi) {
        String name;

        if (poi != null) {
            name = poi.getName();
        } else {
            return context.getString(R.string.shop_name_default);
        }

        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return context.getString(R.string.shop_name_default);
        }
    }

    /**
     * Joins the area name and the area with one space, and uses whichever one is present on its
     * own. For example, areaName "A" with area "B" gives "A B", and only area "B" gives "B". When
     * both are empty, it falls back to the full address if that is not null. A null POI yields "".
     */
    private static String getPoiAddress(ArticlePOI poi) {
        StringBuilder addrBuilder = new StringBuilder();

        if (poi != null) {
            String areaName = poi.getAreaName();
            String area = poi.getArea();

            addrBuilder.append(TextUtils.isEmpty(areaName) ? "" : areaName);

            if (!TextUtils.isEmpty(area)) {
                addrBuilder.append(addrBuilder.length() == 0 ? area : " " + area);
            }

            if (addrBuilder.toString().isEmpty() && poi.getAddress() != null) {
                addrBuilder.append(poi.getAddress());
            }
        }

        return addrBuilder.toString();
    }

    /**
     * Handles a click on the button of a deleted fresh item: shows a progress dialog and sends the request.
     */
    static void onDeleteClick(MyPublishListAdapter adapter, FreshModel model) {
        ((BaseActivity) adapter.context).showProgressDialog(adapter.context.getString(R.string.is_cancel_collect), false);
        // Both this method and onDeleteResult cast adapter.context to BaseActivity. The adapter
        // must therefore be built with a BaseActivity context before a deleted row's button is
        // pressed.
        FreshActionHelper.performAction(model, 3, "tag_my_publish", DeleteCallbackFactory.create(adapter));
    }

    /**
     * Removes the item from the list on success, otherwise shows a failure toast.
     */
    static void onDeleteResult(MyPublishListAdapter adapter, boolean success, FreshModel model) {
        ((BaseActivity) adapter.context).dismissProgressDialog();
        if (success) {
            // On success the model is removed from the list. On failure the item stays, and only
            // the toast reports the failure.
            adapter.removeItem(model);
        } else {
            ToastUtils.showToast(adapter.context.getString(R.string.delete_failed));
        }
    }

}
