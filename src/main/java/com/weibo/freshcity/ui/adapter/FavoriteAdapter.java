/*
 * Favorites list with five row kinds. Deleted or unavailable content shows as a delete row that
 * lets the user uncollect it. Keys 0 to 4 come from getFeedKey and match the type count of 5.
 * onFeedDelete checks the network, shows a loading text and calls FeedCollectHelper.uncollect with
 * a FavoriteDeleteCallback. The callback then reaches onCollectResult, which dismisses the dialog
 * and removes the feed on success or shows a failure toast.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.AbsListView;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.module.manager.FeedCollectHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.FavoriteArticleItem;
import com.weibo.freshcity.ui.adapter.item.FavoriteDeleteItem;
import com.weibo.freshcity.ui.adapter.item.FavoriteFreshItem;
import com.weibo.freshcity.ui.adapter.item.FavoriteHeadlineItem;
import com.weibo.freshcity.ui.adapter.item.FavoriteVideoItem;

public class FavoriteAdapter extends ItemTypeAdapter implements FavoriteDeleteItem.DeleteListener {

    public FavoriteAdapter(Context context, AbsListView absListView) {
        super(context, absListView);
    }

    @Override
    public Object getItemType(Object item) {
        return getFeedKey((Feed) item);
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object key) {
        switch ((int) key) {
            case 0:
                return new FavoriteArticleItem(context);
            case 1:
                return new FavoriteFreshItem(context);
            case 2:
                return new FavoriteVideoItem();
            case 3:
                return new FavoriteHeadlineItem();
            case 4:
            default:
                return new FavoriteDeleteItem(this);
        }
    }

    /**
     * Maps a feed to its row key: 0 article, 1 fresh, 2 video, 3 headline, 4 delete row.
     */
    public Object getFeedKey(Feed feedItem) {
        // 4 is the result for a null feed and for any content type not listed below.
        int ret = 4;

        if (feedItem != null) {
            switch (feedItem.getContentType()) {
                case Feed.TYPE_ARTICLE:
                    Article article = (Article) feedItem;
                    // A deleted article shows as the delete row instead of an article row.
                    ret = article.status == Article.STATUE_DELETE ? 4 : 0;
                    break;
                case Feed.TYPE_FRESH:
                    Fresh fresh = (Fresh) feedItem;
                    // A fresh item that is neither normal nor under audit shows as the delete row,
                    // so items still under audit display normally.
                    ret = (fresh.status != Fresh.STATUE_NORMAL && fresh.status != Fresh.STATUE_AUDITING) ? 4 : 1;
                    break;
                case Feed.TYPE_VIDEO:
                    ret = 2;
                    break;
                case Feed.TYPE_HEADLINE:
                    ret = 3;
                    break;
            }
        }

        return ret;
    }

    @Override
    public void onFeedDelete(Feed feed) {
        // Without a network, no request is sent and no loading text is shown.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            UiUtils.showToast(R.string.network_error);
            return;
        }

        ((BaseActivity) context).showLoadingText(context.getString(R.string.is_cancel_collect), false);
        FeedCollectHelper.uncollect(feed, FavoriteDeleteCallback.create(this));
    }

    /**
     * Package-private so FavoriteDeleteCallback can reach it; only success and feed decide the
     * outcome.
     */
    void onCollectResult(boolean success, Feed feed, ErrorCode errorCode) {
        ((BaseActivity) context).dismissLoadingDialog();
        if (success) {
            // On success, only the uncollected feed is removed from the list.
            removeItem(feed);
        } else {
            UiUtils.showToast(context.getString(R.string.cancel_collect_fail));
        }
    }

}
