/*
 * Adapts a list of Feed items into a ListView, picking one row binder per kind of feed and, in
 * delete mode, showing some articles and fresh posts as a delete row instead. A delete starts in
 * onDelete, which shows a loading text. For a fresh post it then hands off to FreshOpsManager,
 * whose result returns through FreshDeleteCallback into onDeleteResult. For an article it sends a
 * signed delete request itself. On success either path dismisses the loading text and removes the
 * item. Video rows record their list-wide position as they are built, so the autoplay host can
 * look up a holder by position.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.module.manager.FreshOpsManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.ArticleItem;
import com.weibo.freshcity.ui.adapter.item.FeedVideoItem;
import com.weibo.freshcity.ui.adapter.item.FreshItem;
import com.weibo.freshcity.ui.adapter.item.HeadLineItem;
import com.weibo.freshcity.ui.adapter.item.PublishDeleteItem;
import com.weibo.freshcity.ui.adapter.item.VideoItem;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.freshcity.ui.widget.video.autoplay.holder.PlaybackListener;
import com.weibo.freshcity.ui.widget.video.autoplay.holder.VideoHolderHost;

public class FeedAdapter extends ItemTypeAdapter<Feed> implements PublishDeleteItem.OnDeleteListener, VideoHolderHost {
    private VideoPlayer videoPlayer;
    /**
     * When true, a deleted article, or a fresh post that is neither normal nor under audit,
     * renders as the delete row (type 0) instead of its usual row.
     */
    private boolean showDelete;

    /**
     * 保存每个VideoHolder的对应的位置
     */
    private ArrayMap<VideoItem.VideoHolder, Integer> videoHolderPositions = new ArrayMap<>();

    /**
     * The context is cast to BaseActivity for most rows and for the loading dialog, so it must be
     * a BaseActivity.
     */
    public FeedAdapter(Context context, boolean showDelete, ListView listView, VideoPlayer videoPlayer) {
        super(context, listView);
        this.showDelete = showDelete;
        this.videoPlayer = videoPlayer;
    }

    @Override
    public int getViewTypeCount() {
        // getFeedType produces five distinct values: 0, 1, 2, 6 and 7.
        return 5;
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object itemType) {
        int type = (int)itemType;
        ItemBinder holder;
        // Type 0 and any unknown value give the delete row, which reports back to this adapter's
        // onDelete; 1 is an article, 2 a fresh post, 6 a video and 7 a headline.
        switch (type) {
            case 1:
                holder = new ArticleItem((BaseActivity) context, null);
                break;
            case 2:
                holder = new FreshItem((BaseActivity) context, null);
                break;
            case 6:
                holder = new FeedVideoItem((BaseActivity) context, videoPlayer, null);
                break;
            case 7:
                holder = new HeadLineItem((BaseActivity) context, null);
                break;
            case 0:
            default:
                holder = new PublishDeleteItem(context, this);
                break;
        }
        return holder;
    }

    @Override
    public Object getItemType(Feed feed) {
        return getFeedType(feed);
    }

    public Object getFeedType(Feed feed) {
        // A null feed gets the delete row type.
        if (feed == null) {
            return 0;
        }

        int type = feed.getContentType();
        switch (type) {
            case Feed.TYPE_ARTICLE:
                int articleStatus = ((Article) feed).status;
                // Example: an article whose status is STATUE_DELETE gives 0 when showDelete is
                // true and 1 when it is false.
                return articleStatus == Article.STATUE_DELETE && showDelete ? 0 : 1;
            case Feed.TYPE_FRESH:
                int freshStatus = ((Fresh) feed).status;
                // In delete mode only NORMAL and AUDITING fresh posts keep type 2, and any other
                // status becomes 0; without delete mode every fresh post is 2.
                return freshStatus != Fresh.STATUE_NORMAL && freshStatus != Fresh.STATUE_AUDITING && showDelete ? 0 : 2;
            case Feed.TYPE_VIDEO:
                return 6;
            case Feed.TYPE_HEADLINE:
                return 7;
            default:
                return 0;
        }
    }

    @Override
    public void onDelete(Feed feed) {
        ((BaseActivity)context).showLoadingText(context.getString(R.string.is_cancel_collect), false);
        if (feed instanceof Fresh) {
            deleteFresh((Fresh)feed);
        } else if (feed instanceof Article) {
            deleteArticle((Article)feed);
        }
    }

    private void deleteFresh(Fresh fresh) {
        // The result arrives through FreshDeleteCallback, which forwards it to onDeleteResult.
        FreshOpsManager.operate(fresh, 3, FreshDeleteCallback.create(this));
    }

    /**
     * Package-private so FreshDeleteCallback can reach it; only the success flag is used here, and
     * the position and error code are ignored.
     */
    void onDeleteResult(boolean success, final Fresh fresh, final int position, ErrorCode code) {
        ((BaseActivity)context).dismissLoadingDialog();
        if (success) {
            removeItem(fresh);
        } else {
            UiUtils.showToast(context.getString(R.string.delete_failed));
        }
    }

    private void deleteArticle(final Article article) {
        // Without a network the request is never sent, so the loading dialog opened in onDelete
        // must be dismissed here.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ((BaseActivity)context).dismissLoadingDialog();
            UiUtils.showToast(context.getString(R.string.network_error));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("article_id", article.id);

        // The article id is the only parameter and goes into the signed URL.
        String url = RequestSigner.buildSignedUrl(ApiUrls.articleDelete, params);
        RawApiRequest request = new RawApiRequest(url) {

            @Override
            protected void onError(RequestError error) {
                ((BaseActivity)context).dismissLoadingDialog();
                UiUtils.showToast(context.getString(R.string.delete_failed));
            }

            @Override
            protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
                ((BaseActivity)context).dismissLoadingDialog();
                switch (errorCode) {
                    case SUCCESS:
                    // NO_DATA is handled as a successful delete, the same as SUCCESS.
                    case NO_DATA:
                        removeItem(article);
                        break;
                    default:
                        UiUtils.showToast(context.getString(R.string.delete_failed));
                        break;
                }
            }
        };
        // The context serves as the request tag.
        request.executeWithTag(context);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        View view = super.createItemView(position, convertView, parent);
        VideoItem.VideoHolder holder = (VideoItem.VideoHolder)view.getTag(R.id.video_item_tag);
        if (holder != null) {
            // The stored value adds the ListView's header views, so with 2 headers an adapter
            // position of 3 is recorded as 5; a recycled holder's entry is overwritten with its
            // newest position.
            videoHolderPositions.put(holder, ((ListView) listView).getHeaderViewsCount() + position);
        }
        return view;
    }

    @Override
    public PlaybackListener findVideoHolder(int position) {
        // Only children currently attached to the ListView are scanned, so a holder scrolled out
        // of view is not found and null is returned.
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
}
