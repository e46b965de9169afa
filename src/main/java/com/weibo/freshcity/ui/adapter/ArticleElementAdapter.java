/*
 * Turns an ArticleResult into one flat row list for a ListView. The rows are the body sections
 * from bodyList, product and activity cells, one center-info cell, and then the comments.
 * bindResult fills bodyElements and commentElements separately, and items is always rebuilt as
 * body followed by comments, so comment changes never touch the body. createHolder chooses a
 * binder per element type, and several binders read the bound result, so bindResult must run
 * before any row view is created. As the VideoHolderHost, createItemView records each video
 * holder's ListView position and findVideoHolder matches visible children against that record.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ArticleResult;
import com.weibo.freshcity.data.entity.Comment;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.article.ArticleCenterInfo;
import com.weibo.freshcity.data.entity.article.ArticleComment;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleHuodong;
import com.weibo.freshcity.data.entity.article.ArticleProduct;
import com.weibo.freshcity.data.entity.article.ArticleTitle;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.ArticleCenterInfoItem;
import com.weibo.freshcity.ui.adapter.item.ArticleHuodongItem;
import com.weibo.freshcity.ui.adapter.item.ArticleImageItem;
import com.weibo.freshcity.ui.adapter.item.ArticleLinkItem;
import com.weibo.freshcity.ui.adapter.item.ArticleProductItem;
import com.weibo.freshcity.ui.adapter.item.ArticleShopTitleItem;
import com.weibo.freshcity.ui.adapter.item.ArticleTextItem;
import com.weibo.freshcity.ui.adapter.item.ArticleTitleItem;
import com.weibo.freshcity.ui.adapter.item.ArticleVideoItem;
import com.weibo.freshcity.ui.adapter.item.ContentCommentItem;
import com.weibo.freshcity.ui.adapter.item.VideoItem;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.freshcity.ui.widget.video.autoplay.holder.PlaybackListener;
import com.weibo.freshcity.ui.widget.video.autoplay.holder.VideoHolderHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略详情的adapter，里面是 文章内容 + 评论
 */
public class ArticleElementAdapter extends ItemTypeAdapter implements VideoHolderHost {
    public boolean expanded;

    /**
     * The single center-info cell, kept so updateCredit can change its fields in place; it stays
     * null until bindResult gets past its empty-data check.
     */
    private ArticleCenterInfo centerInfo;
    private ArticleResult result;

    private VideoPlayer videoPlayer;
    /**
     * Maps each video holder to the ListView position it was last bound to, header views included;
     * a recycled holder's entry is overwritten when it is bound again.
     */
    private ArrayMap<VideoItem.VideoHolder, Integer> holderPositions;

    /**
     * Body and comments are kept apart so comments can be appended or prepended while the body is
     * reused as built.
     */
    private List<ArticleElement> bodyElements = new ArrayList<ArticleElement>();
    private List<ArticleElement> commentElements = new ArrayList<ArticleElement>();

    private View.OnClickListener clickListener;

    public ArticleElementAdapter(BaseActivity context, ListView listView, VideoPlayer videoPlayer) {
        super(context, listView);

        this.holderPositions = new ArrayMap<>();
        this.videoPlayer = videoPlayer;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Object getItemType(Object item) {
        return getElementKey((ArticleElement) item);
    }

    @Override
    public int getViewTypeCount() {
        // This must cover every distinct element type that can appear; createHolder handles ten
        // types, and anything else falls back to the text binder.
        return 11;
    }

    @NonNull
    @Override
    public ItemBinder<ArticleElement> createHolder(Object key) {
        // The key is the element type from getElementKey. The shop-title, image and center-info
        // binders read result.article, so a non-empty result must already be bound.
        switch ((Integer) key) {
            case ArticleElement.TYPE_SHOP_TITLE:
                return new ArticleShopTitleItem((BaseActivity) context, result.article);
            case ArticleElement.TYPE_TITLE:
                return new ArticleTitleItem();
            case ArticleElement.TYPE_TEXT:
                return new ArticleTextItem();
            case ArticleElement.TYPE_IMAGE:
                return new ArticleImageItem((BaseActivity) context, result.article);
            case ArticleElement.TYPE_LINK:
                return new ArticleLinkItem((BaseActivity) context);
            case ArticleElement.TYPE_VIDEO:
                return new ArticleVideoItem((BaseActivity) context, videoPlayer);
            case ArticleElement.TYPE_PRODUCT:
                return new ArticleProductItem((BaseActivity) context);
            case ArticleElement.TYPE_HUODONG:
                return new ArticleHuodongItem((BaseActivity) context);
            case ArticleElement.TYPE_CENTER_INFO:
                // The ads, first POI, topics and click listener are captured when this binder is
                // built, so a listener set later is not passed to it.
                return new ArticleCenterInfoItem((BaseActivity) context, result.ads, ContentUtil.getFirstPoi(result.article), result.article.topics, clickListener);
            case ArticleElement.TYPE_COMMENT:
                return new ContentCommentItem((BaseActivity) context, 0);
            default:
                return new ArticleTextItem();
        }
    }

    public Object getElementKey(ArticleElement element) {
        // A null element is treated as a text row.
        return (element != null) ? element.getElementType() : ArticleElement.TYPE_TEXT;
    }

    /**
     * Rebuilds every row from the result. Each section's qualifying title is swapped for a shop
     * title, the promo cells go into the first section only, then the center-info cell is added
     * and up to five comments.
     */
    public void bindResult(ArticleResult result) {
        this.result = result;

        // items belongs to the base adapter and may not exist yet.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        // With no article body, the list is shown empty and nothing further is built.
        if (result == null || result.article == null || ParseUtils.isEmpty(result.article.bodyList)) {
            notifyDataSetChanged();
            return;
        }

        List<List<ArticleElement>> rawElements = result.article.bodyList;
        bodyElements.clear();
        commentElements.clear();

        for (int outer = 0; outer < rawElements.size(); outer++) {
            List<ArticleElement> articleElements = rawElements.get(outer);

            if (!ParseUtils.isEmpty(articleElements)) {
                // This is the index of the qualifying title inside this section, or -1 when there
                // is none.
                int positionAdjust = findTitleIndex(articleElements, result.article);
                boolean hasTitle = (positionAdjust > -1);

                int firstIndex = bodyElements.size();
                bodyElements.addAll(articleElements);

                if (hasTitle) {
                    // For example, if earlier sections added 7 elements and this section's title
                    // is at index 2, the title sits at 9 in bodyElements.
                    int titleIndex = firstIndex + positionAdjust;

                    ArticleTitle source = (ArticleTitle) articleElements.get(positionAdjust);
                    // A new shop-title element replaces the title only in bodyElements, so the
                    // element in bodyList is not changed and a later rebind finds TYPE_TITLE
                    // again.
                    ArticleTitle title = new ArticleTitle();
                    title.type = ArticleElement.TYPE_SHOP_TITLE;
                    title.title1 = source.title1;
                    title.title2 = source.title2;

                    bodyElements.set(titleIndex, title);
                }

                // 攻略产品推荐和活动推荐
                if (outer == 0) {
                    // Promos follow the shop title when there is one, otherwise they lead the
                    // section. With the first section's title at index 2, they start at index 3.
                    if (hasTitle) {
                        bodyElements.addAll(firstIndex + positionAdjust + 1, buildPromoElements(result));
                    } else {
                        bodyElements.addAll(firstIndex, buildPromoElements(result));
                    }
                }
            }
        }

        // comment cell
        centerInfo = new ArticleCenterInfo();
        // Without credit data the center info keeps its default values.
        if (this.result.article.credit != null) {
            centerInfo.totalCredit = this.result.article.credit.total;
            centerInfo.needPraise = this.result.article.credit.praiseNeed;
        }
        bodyElements.add(centerInfo);

        // comments
        if (result.comments != null) {
            // Only the first five loaded comments are shown at first; appendComments adds more
            // later.
            int num = Math.min(5, result.comments.size());
            for (int i = 0; i < num; i++) {
                commentElements.add(new ArticleComment(result.comments.get(i)));
            }
        }

        items.addAll(bodyElements);
        items.addAll(commentElements);

        notifyDataSetChanged();
    }

    // 返回-1表示不需要title或者没找到title
    private int findTitleIndex(List<ArticleElement> elements, Article article) {
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).getElementType() == ArticleElement.TYPE_TITLE) {
                ArticleTitle title = (ArticleTitle) elements.get(i);

                if (Article.TYPE_ACTIVITY == article.type) {
                    if (!TextUtils.isEmpty(title.title1) || !TextUtils.isEmpty(title.title2)) {
                        return i;
                    }
                } else {
                    if (article.pois != null && article.pois.size() > 0) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Adds every given comment with no cap of five and rebuilds items, which must already exist
     * from bindResult.
     */
    public void appendComments(List<Comment> comments) {
        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                commentElements.add(new ArticleComment(comments.get(i)));
            }
        }

        items.clear();
        items.addAll(bodyElements);
        items.addAll(commentElements);

        notifyDataSetChanged();
    }

    /**
     * The new comment becomes the first comment row, directly after the body.
     */
    public void prependComment(Comment comment) {
        if (comment != null) {
            commentElements.add(0, new ArticleComment(comment));
        }

        items.clear();
        items.addAll(bodyElements);
        items.addAll(commentElements);

        notifyDataSetChanged();
    }

    public int getCommentCount() {
        return commentElements.size();
    }

    /**
     * Changes the shared center-info object and refreshes only when its row is on screen;
     * otherwise the new values show when the row is next bound.
     */
    public void updateCredit(int totalCredit, int needPraise) {
        if (centerInfo == null) {
            return;
        }

        // 更新积分信息
        centerInfo.totalCredit = totalCredit;
        centerInfo.needPraise = needPraise;

        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();

        for (int i = first; i <= last; i++) {
            Object item = listView.getItemAtPosition(i);
            if (item instanceof ArticleCenterInfo) {
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Replaces the first sale with a matching id. Because the product cell holds this same sales
     * list, the refresh shows the new entry, and a result must already be bound.
     */
    public void updateHuodong(Huodong huodong) {
        ArticleResult result = this.result;

        if (result.sales != null) {
            for (int i = 0; i < result.sales.size(); i++) {
                if (result.sales.get(i).id == huodong.id) {
                    result.sales.set(i, huodong);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Builds the product cell from sales, then the activity cell from activities, each only when
     * its list is non-empty, so the returned list has zero to two cells.
     */
    private List<ArticleElement> buildPromoElements(ArticleResult rawElements) {
        List<ArticleElement> elements = new ArrayList<>();

        List<Huodong> sales = rawElements.sales;
        if (sales != null && sales.size() > 0) {
            ArticleProduct product = new ArticleProduct();
            product.products = sales;
            elements.add(product);
        }

        List<Huodong> activities = rawElements.activities;
        if (activities != null && activities.size() > 0) {
            ArticleHuodong huodong = new ArticleHuodong();
            huodong.huodongList = activities;
            elements.add(huodong);
        }

        return elements;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        View view = super.createItemView(position, convertView, parent);
        // Only views built by video binders carry this tag; for all other rows the holder is null.
        VideoItem.VideoHolder holder = (VideoItem.VideoHolder) view.getTag(R.id.video_item_tag);
        if (holder != null) {
            // The header count is added so the stored value matches the ListView positions that
            // findVideoHolder is asked about.
            holderPositions.put(holder, position + ((ListView) listView).getHeaderViewsCount());
        }

        return view;
    }

    /**
     * Only attached children are scanned, so a position that is off screen gives null.
     */
    @Override
    public PlaybackListener findVideoHolder(int position) {
        int childCount = listView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);

            if (child != null) {
                Object tag = child.getTag(R.id.video_item_tag);

                if (tag instanceof VideoItem.VideoHolder) {
                    VideoItem.VideoHolder holder = (VideoItem.VideoHolder) tag;
                    int realPosition = holderPositions.get(holder);

                    if (realPosition == position) {
                        return holder;
                    }
                }
            }
        }

        return null;
    }

}
