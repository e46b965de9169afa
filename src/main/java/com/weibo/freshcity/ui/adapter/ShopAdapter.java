/*
 * Builds a shop page as one mixed ListView list made of a sales section, an activity section and a
 * content section, each headed by a CardTitle. A binder is chosen by item class and, for Huodong
 * items, by their type. setShop rebuilds the whole list, while appendShop replaces only the
 * leading sales section and keeps everything after it, using headerCount to know where that
 * section ends. Huodong and product rows share one ViewTimerManager, which release cancels. Video
 * rows record their list-wide position as they are built, so the autoplay host can find a holder
 * by position.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.CardTitle;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.Shop;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.throttle.ViewTimerManager;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.CardTitleItem;
import com.weibo.freshcity.ui.adapter.item.HuodongExchangeItem;
import com.weibo.freshcity.ui.adapter.item.HuodongItem;
import com.weibo.freshcity.ui.adapter.item.HuodongPriceItem;
import com.weibo.freshcity.ui.adapter.item.ProductItem;
import com.weibo.freshcity.ui.adapter.item.VideoItem;
import com.weibo.freshcity.ui.adapter.item.ArticleSummaryItem;
import com.weibo.freshcity.ui.adapter.item.FreshSummaryItem;
import com.weibo.freshcity.ui.adapter.item.HeadLineSummaryItem;
import com.weibo.freshcity.ui.adapter.item.FeedVideoDetailItem;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.freshcity.ui.widget.video.autoplay.holder.PlaybackListener;
import com.weibo.freshcity.ui.widget.video.autoplay.holder.VideoHolderHost;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends ItemTypeAdapter<Object> implements HuodongExchangeItem.ExchangeListener, VideoHolderHost {
    /**
     * Computed from 11 dp once when the class loads and passed to every Huodong row binder.
     */
    private static final int itemMargin = DensityUtils.dpToPx(11.0F);
    private VideoPlayer videoPlayer;
    /**
     * Number of items in the leading sales section, its title included; 0 when the shop has no
     * sales.
     */
    private int headerCount = 0;

    /**
     * 保存每个VideoHolder的对应的位置
     */
    private ArrayMap<VideoItem.VideoHolder, Integer> videoHolderPositions = new ArrayMap<>();
    /**
     * Shared by all Huodong and product rows; release sets it to null, after which newly created
     * rows receive null.
     */
    private ViewTimerManager helper = new ViewTimerManager();

    public ShopAdapter(Context context, ListView listView, VideoPlayer videoPlayer) {
        super(context, listView);
        this.videoPlayer = videoPlayer;
    }

    @Override
    public int getViewTypeCount() {
        // getItemType produces nine values: -1 to -4 for Huodong rows, and 1, 2, 5, 6 and 7 for
        // the rest.
        return 9;
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object itemType) {
        int type = (int) itemType;
        ItemBinder holder;
        switch (type) {
            case -1:
                holder = new HuodongItem(itemMargin, itemMargin, itemMargin, 0);
                ((HuodongItem)holder).setHelper(helper);
                break;
            case -2:
                holder = new HuodongPriceItem(itemMargin, itemMargin, itemMargin, 0);
                ((HuodongPriceItem)holder).setHelper(helper);
                break;
            case -4:
                holder = new HuodongExchangeItem(itemMargin, itemMargin, itemMargin, 0, this);
                ((HuodongExchangeItem)holder).setHelper(helper);
                break;
            case -3:
                holder = new ProductItem(2);
                ((ProductItem)holder).setHelper(helper);
                break;
            case 1:
                holder = new ArticleSummaryItem((BaseActivity) context, null);
                break;
            case 2:
                holder = new FreshSummaryItem((BaseActivity) context, null);
                break;
            case 5:
                holder = new CardTitleItem();
                break;
            case 6:
                holder = new FeedVideoDetailItem((BaseActivity) context, videoPlayer, null);
                break;
            case 7:
                holder = new HeadLineSummaryItem((BaseActivity) context, null);
                break;
            // Unknown types fall back to the article summary row, matching the last branch of
            // getItemType.
            default:
                holder = new ArticleSummaryItem((BaseActivity) context, null);
                break;
        }
        return holder;
    }

    @Override
    public Object getItemType(Object item) {
        if (item instanceof Article) {
            return 1;
        } else if (item instanceof Fresh) {
            return 2;
        } else if (item instanceof FeedVideo) {
            return 6;
        } else if (item instanceof HeadLine) {
            return 7;
        } else if (item instanceof CardTitle) {
            return 5;
        } else if (item instanceof Huodong) {
            // TYPE_SELL maps to the price row -2, TYPE_SELL_HOT to the product row -3 and
            // TYPE_EXCHANGE to the exchange row -4; any other type maps to the plain row -1.
            int type = ((Huodong) item).type;
            switch (type) {
                case Huodong.TYPE_SELL:
                    return -2;
                case Huodong.TYPE_SELL_HOT:
                    return -3;
                case Huodong.TYPE_EXCHANGE:
                    return -4;
                default:
                    return -1;
            }
        } else {
            return 1;
        }
    }

    public void updateEssence(Fresh fresh) {
        // Matches by id, so the argument may be a different Fresh instance. Only the first match
        // is updated, and the list is refreshed even when nothing matched.
        for (Object feed : items) {
            if (feed instanceof Fresh && ((Fresh) feed).id == fresh.id) {
                ((Fresh) feed).isEssence = fresh.isEssence;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setShop(final Shop shop) {
        // The existing list is reused, and the steps below fix the final layout: sales title and
        // sales, then activity title and activities, then content title and feeds.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        if (shop == null) {
            items.clear();
            headerCount = 0;
            notifyDataSetChanged();
        } else {
            //优惠
            List<Object> sales = buildSalesSection(shop);
            items.addAll(sales);

            // Recorded right after the sales section so appendShop can cut exactly that many
            // items. Example: 2 sales give a title plus 2 items, so headerCount is 3.
            headerCount = sales.size();

            //活动
            List<Object> activities = buildActivitySection(shop);
            items.addAll(activities);

            //内容
            List<Feed> contents = shop.contents;
            // Missing or empty contents add no title, so this section never shows a heading
            // without rows.
            if (contents != null && !contents.isEmpty()) {
                CardTitle title = new CardTitle();
                title.title = context.getString(R.string.shop_tandian_label);
                title.dividerType = 2;
                items.add(title);

                items.addAll(contents);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Before any setShop the list is null, so a full build is done instead.
     */
    public void appendShop(final Shop shop) {
        if (items == null) {
            setShop(shop);
        } else {
            List<Object> newItems = buildSalesSection(shop);
            // A view over everything after the old sales section; it is copied into merge before
            // items is reassigned. Example: headerCount 3, 10 items and 1 new sale give 2 new plus
            // 7 old, so 9 items and headerCount 2.
            List<Object> old = items.subList(headerCount, items.size());
            List<Object> merge = new ArrayList<>();
            merge.addAll(newItems);
            merge.addAll(old);

            // A shop without sales yields an empty section, so the old sales are dropped and
            // headerCount becomes 0.
            headerCount = newItems.size();
            items = merge;
            notifyDataSetChanged();
        }
    }

    private List<Object> buildSalesSection(Shop shop) {
        List<Object> objects = new ArrayList<>();

        List<Huodong> sales = shop.sales;
        // Both section builders return an empty list when the source list is null or empty.
        if (sales != null && !sales.isEmpty()) {
            CardTitle title = new CardTitle();
            title.title = context.getString(R.string.shop_title_sale);
            title.moreVisible = false;
            title.enterVisible = false;
            title.dividerType = 2;
            objects.add(title);

            objects.addAll(sales);
        }
        return objects;
    }

    private List<Object> buildActivitySection(Shop shop) {
        List<Object> objects = new ArrayList<>();

        List<Huodong> activities = shop.activities;
        if (activities != null && !activities.isEmpty()) {
            CardTitle title = new CardTitle();
            title.title = context.getString(R.string.shop_title_activity);
            title.moreVisible = false;
            title.enterVisible = false;
            title.dividerType = 2;
            objects.add(title);

            objects.addAll(activities);
        }
        return objects;
    }

    public void appendFeeds(List<Feed> feedList) {
        if (feedList != null && !feedList.isEmpty()) {
            // New feeds go after the content section with no new title, and this method does not
            // call notifyDataSetChanged.
            items.addAll(feedList);
        }
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        View view = super.createItemView(position, convertView, parent);
        VideoItem.VideoHolder holder = (VideoItem.VideoHolder)view.getTag(R.id.video_item_tag);
        if (holder != null) {
            // Same bookkeeping as in FeedAdapter: header views are added, so the value is the
            // ListView-wide index.
            videoHolderPositions.put(holder, ((ListView)listView).getHeaderViewsCount() + position);
        }
        return view;
    }

    @Override
    public PlaybackListener findVideoHolder(int position) {
        // Scans only attached children and returns null when no visible holder has that position.
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            if (child != null) {
                Object tag = child.getTag(R.id.video_item_tag);
                if (tag instanceof VideoItem.VideoHolder) {
                    VideoItem.VideoHolder holder = (VideoItem.VideoHolder)tag;
                    if (videoHolderPositions.get(holder) == position) {
                        return holder;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onExchange(Huodong model) {
        // Opening a Huodong needs a BaseActivity; with any other context the exchange tap does
        // nothing.
        if (context instanceof BaseActivity) {
            ContentUtil.openHuodong((BaseActivity) context, model);
        }
    }

    public void release() {
        // The null check makes repeated calls harmless; rows created afterwards get a null helper.
        if (helper != null) {
            helper.cancelAll();
            helper = null;
        }
    }
}
