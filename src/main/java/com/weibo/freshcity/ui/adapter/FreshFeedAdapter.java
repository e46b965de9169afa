/*
 * Reuses FeedRecyclerAdapter's data handling, listeners and video tracking and changes only which
 * binder is built for each type. Each binder that is a FeedBaseItem has both author-time display
 * and essence display turned off before it is returned.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.item.ArticleItem;
import com.weibo.freshcity.ui.adapter.item.FeedBaseItem;
import com.weibo.freshcity.ui.adapter.item.FeedFreshHandpickItem;
import com.weibo.freshcity.ui.adapter.item.FeedSubjectItem;
import com.weibo.freshcity.ui.adapter.item.FeedVideoItem;
import com.weibo.freshcity.ui.adapter.item.HeadLineItem;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;

/**
 * Same feed handling as FeedRecyclerAdapter, but without draft binders. Types -1 and -2 fall to
 * ArticleItem, and type 2 uses FeedFreshHandpickItem.
 */
public class FreshFeedAdapter extends FeedRecyclerAdapter {

    public FreshFeedAdapter(RecyclerView recyclerView, VideoPlayer videoPlayer) {
        super(recyclerView, videoPlayer);
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object itemType) {
        ItemBinder itemBinder;
        // The type comes from the inherited feedType, so a null feed arrives as TYPE_ARTICLE.
        switch ((Integer) itemType) {
            case Feed.TYPE_HEADLINE:
                itemBinder = new HeadLineItem((BaseActivity) context, itemListener);
                break;
            case Feed.TYPE_VIDEO:
                // Video rows share the player passed to the constructor.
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
                // Fresh feeds use the handpick layout here instead of FreshItem.
                itemBinder = new FeedFreshHandpickItem((BaseActivity) context, itemListener);
                break;
            default:
                itemBinder = new ArticleItem((BaseActivity) context, itemListener);
                break;
        }
        //不显示发布时间 和精选
        if (itemBinder instanceof FeedBaseItem) {
            ((FeedBaseItem) itemBinder).setShowAuthorTime(false);
            ((FeedBaseItem) itemBinder).setShowEssence(false);
        }
        // Binders that are not FeedBaseItem are returned without the two display flags being
        // changed.
        return itemBinder;
    }

}
