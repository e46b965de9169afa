/*
 * Drives a RecyclerView feed list in which the selected site's drafts sit at the top, ahead of
 * server feeds. setFeeds and refreshFeeds put the drafts from PublishManager first. insertFeed
 * places a newly published feed just after the drafts, but only when the feed belongs to the
 * selected site. createHolder maps each content type to an item binder, and the draft binders call
 * back into this adapter to publish or delete. Each bound video holder is recorded with its
 * adapter position, so findVideoHolder can return the attached holder at a given position for
 * playback.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.module.manager.DraftManager;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.MultiTypeRecyclerAdapter;
import com.weibo.freshcity.ui.adapter.base.SimpleViewHolder;
import com.weibo.freshcity.ui.adapter.item.ArticleItem;
import com.weibo.freshcity.ui.adapter.item.DraftArticleItem;
import com.weibo.freshcity.ui.adapter.item.DraftItem;
import com.weibo.freshcity.ui.adapter.item.FeedBaseItem;
import com.weibo.freshcity.ui.adapter.item.FeedSubjectItem;
import com.weibo.freshcity.ui.adapter.item.FeedVideoItem;
import com.weibo.freshcity.ui.adapter.item.FreshItem;
import com.weibo.freshcity.ui.adapter.item.HeadLineItem;
import com.weibo.freshcity.ui.adapter.item.VideoItem;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.freshcity.ui.widget.video.autoplay.holder.PlaybackListener;
import com.weibo.freshcity.ui.widget.video.autoplay.holder.VideoHolderHost;

import java.util.ArrayList;
import java.util.List;

public class FeedRecyclerAdapter extends MultiTypeRecyclerAdapter implements FeedBaseItem.DraftCallback, VideoHolderHost {
    protected FeedBaseItem.ItemActionListener itemListener;
    protected FeedSubjectItem.ActionListener subjectListener;
    protected VideoPlayer videoPlayer;
    /**
     * Maps each video holder to its position counted with headers; it is rewritten on every bind,
     * so a recycled holder keeps only its newest position.
     */
    private ArrayMap<VideoItem.VideoHolder, Integer> holderPositions = new ArrayMap<>();

    public FeedRecyclerAdapter(RecyclerView recyclerView, VideoPlayer videoPlayer) {
        super(recyclerView);
        this.videoPlayer = videoPlayer;
    }

    public void insertFeed(Draft draft, Feed feed) {
        // On an empty list the method returns before the draft is removed.
        if (isItemsEmpty()) {
            return;
        }
        if (draft != null) {
            // The draft is removed even when the feed is later dropped for being null or for
            // belonging to another site.
            remove(draft);
        }
        Site site = SiteManager.getInstance().getSelectedSite();
        if (feed == null || site == null) {
            return;
        }
        // Any feed that is not a Fresh is cast to Article to read its site id, so only those two
        // kinds are expected here.
        int feedId = (feed instanceof Fresh) ? ((Fresh) feed).siteId : ((Article) feed).siteId;
        // A feed from a site other than the selected one is not inserted.
        if (site.siteId == feedId) {
            DistanceUtil.updateDistance(feed);
            if (items.size() > 0) {
                int type;
                // Inserts at the first non-draft index, so the feed lands just after the drafts.
                // For example, [draft, draft, article] inserts at 2. If every item is a draft,
                // the feed is appended after them.
                for (int i = 0; i < items.size(); i++) {
                    // Every item is cast to Feed, so the list must hold only feeds.
                    type = ((Feed) items.get(i)).getContentType();
                    // -1、-2 为草稿
                    if (type != Feed.TYPE_FRESH_DRAFT && type != Feed.TYPE_ARTICLE_DRAFT) {
                        add(i, feed);
                        return;
                    }
                }
                add(feed);
            } else {
                add(feed);
            }
        }
    }

    public void refreshFeeds() {
        if (!ParseUtils.isEmpty(items)) {
            // Works on a copy so that removing drafts from items does not change the collection
            // being iterated.
            ArrayList<Feed> feeds = new ArrayList<>();
            feeds.addAll(items);
            int type;
            for (Feed feed : feeds) {
                type = feed.getContentType();
                if (type == Feed.TYPE_FRESH_DRAFT || type == Feed.TYPE_ARTICLE_DRAFT) {
                    items.remove(feed);
                }
            }
            feeds.clear();
            // The copy list is reused to collect the current drafts, each cast to Feed.
            for (Draft draft : PublishManager.getDraftsForSite()) {
                feeds.add((Feed) draft);
            }
            // Drafts go in front in the order PublishManager returns them; for example, items [a,
            // b] with drafts [d1] become [d1, a, b].
            items.addAll(0, feeds);
            notifyDataSetChanged();
        } else {
            // An empty list is cleared and no drafts are added to it.
            clearItems();
        }
    }

    /**
     * 设置feeds
     */
    public void setFeeds(List<? extends Feed> dataList) {
        List<Feed> feeds = new ArrayList<>();
        // Drafts come first, followed by dataList, which must not be null because addAll would
        // throw.
        for (Draft draft : PublishManager.getDraftsForSite()) {
            feeds.add((Feed) draft);
        }
        feeds.addAll(dataList);
        super.replaceItems(feeds);
    }

    public void setListeners(FeedBaseItem.ItemActionListener listener, FeedSubjectItem.ActionListener subjectListener) {
        this.itemListener = listener;
        this.subjectListener = subjectListener;
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object itemType) {
        ItemBinder itemBinder;
        // The type comes from feedType; any type not listed falls to ArticleItem.
        switch ((Integer) itemType) {
            case Feed.TYPE_HEADLINE:
                itemBinder = new HeadLineItem((BaseActivity) context, itemListener);
                break;

            case Feed.TYPE_FRESH_DRAFT:
                // Both draft binders receive this adapter as their DraftCallback, which leads to
                // onDraftSaved and onDraftRemoved.
                itemBinder = new DraftItem((BaseActivity) context, itemListener, this);
                break;
            case Feed.TYPE_ARTICLE_DRAFT:
                itemBinder = new DraftArticleItem((BaseActivity) context, itemListener, this);
                break;
            case Feed.TYPE_VIDEO:
                itemBinder = new FeedVideoItem((BaseActivity) context, videoPlayer, itemListener);
                break;
            case Feed.TYPE_SUBJECT:
            case Feed.TYPE_FEATURE:
                itemBinder = new FeedSubjectItem((BaseActivity) context, subjectListener);
                break;
            case Feed.TYPE_ARTICLE:
                itemBinder = new ArticleItem((BaseActivity) context, itemListener);
                break;
            case Feed.TYPE_FRESH:
                itemBinder = new FreshItem((BaseActivity) context, itemListener);
                break;
            default:
                itemBinder = new ArticleItem((BaseActivity) context, itemListener);
                break;
        }
        return itemBinder;
    }

    @Override
    public Object getItemType(Object item) {
        return feedType((Feed) item);
    }

    /**
     * 计算feed type
     */
    public Integer feedType(Feed feed) {
        // A null feed maps to TYPE_ARTICLE, which matches the default binder in createHolder.
        return feed != null ? feed.getContentType() : Feed.TYPE_ARTICLE;
    }

    @Override
    public void onDraftSaved(Draft draft) {
        // A saved draft is handed straight to PublishManager for publishing.
        PublishManager.publishDraft(draft);
    }

    @Override
    public void onDraftRemoved(final Draft draft) {
        // Deletion waits for the user to confirm; Cancel only dismisses the dialog.
        ListDialog.builder(context).setMessage(R.string.feed_list_confirm_delete, Gravity.CENTER)
                .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, id) -> onDeleteConfirmed(draft, dialog, id))
                .create().show();

    }

    /**
     * Closes the dialog, starts the asynchronous draft deletion and removes the row at once,
     * without waiting for the deletion to finish.
     */
    void onDeleteConfirmed(Draft draft, DialogInterface dialog, int id) {
        dialog.dismiss();
        DraftManager.deleteDraftAsync(draft);
        remove(draft);
    }

    @Override
    public void onBindItemViewHolder(SimpleViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        //存储 单独处理 video的holder
        Object tag = holder.itemView.getTag(R.id.video_item_tag);
        if (tag != null) {
            // The stored position adds the header count; for example, with one header a bind at
            // position 3 records 4.
            holderPositions.put(((VideoItem.VideoHolder) tag), getHeaderCount() + position);
        }
    }

    @Override
    public PlaybackListener findVideoHolder(int position) {
        // Only the attached child views are scanned, so a holder that has scrolled off screen is
        // not returned, and null comes back when nothing matches.
        int count = recyclerView.getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = recyclerView.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag(R.id.video_item_tag);
                if (tag instanceof VideoItem.VideoHolder) {
                    VideoItem.VideoHolder holder = (VideoItem.VideoHolder) tag;
                    // Compares in the header-inclusive numbering written by onBindItemViewHolder.
                    if (holderPositions.get(holder) == position) {
                        return holder;
                    }
                }
            }
        }
        return null;
    }
}
