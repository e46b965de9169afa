/*
 * Base class for feed list screens that page through server content; subclasses supply the
 * first-page and next-page URLs. loadPage fetches the first page, zeroes the paging cursor
 * (lastId, lastContentType) and replaces the adapter items. loadMore appends the next page,
 * advances the cursor from its last item and drops items already shown. Refresh, retries, site
 * switches and login/logout broadcasts all lead to loadPage, while praise broadcasts and essence
 * events patch matching items in place. The broadcast receiver is held from initViews to
 * onDestroyView, and the EventBus subscription from onStart to onStop.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.http.RequestError;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.ContentList;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.adapter.FreshFeedAdapter;
import com.weibo.freshcity.ui.adapter.item.FeedBaseItem;
import com.weibo.freshcity.ui.adapter.item.FeedSubjectItem;
import com.weibo.freshcity.ui.widget.scrollable.Scrollable;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.data.event.ArticleHolder;
import com.weibo.freshcity.data.event.FreshHolder;
import com.weibo.freshcity.data.event.SiteHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有内容列表基类
 */
public abstract class BaseContentListFragment extends BaseListFragment implements Scrollable {

    /**
     * Built by createAdapter in initViews, so it is null before the first view creation.
     */
    protected FreshFeedAdapter adapter;
    /**
     * Id and content type of the last item received; loadPage resets both to 0 and each non-empty
     * page response sets them from its last item. Nothing in this class reads them.
     */
    protected long lastId;
    protected int lastContentType;

    /**
     * Login reloads the list. Logout first redraws the current rows and then reloads. Either
     * praise action patches the matching item; any other action is ignored.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.weibo.freshcity.LoginManager.LOGIN":
                    onRefresh();
                    break;
                case "com.weibo.freshcity.LoginManager.LOGOUT":
                    adapter.notifyDataSetChanged();
                    onRefresh();
                    break;
                case "com.weibo.freshcity.DEL_PRAISE":
                case "com.weibo.freshcity.ADD_PRAISE":
                    updatePraiseState(intent);
                    break;
            }
        }
    };
    /**
     * Every callback only logs an analytics message tagged with getPageName().
     */
    protected FeedBaseItem.ItemActionListener itemListener = new FeedBaseItem.ItemActionListener() {
        @Override
        protected void onAuthorClick() {
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "" + getPageName());
        }

        @Override
        protected void onPraiseClick() {
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "" + getPageName());
        }

        @Override
        protected void onPoiClick() {
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "" + getPageName());
        }

        @Override
        protected void onImageClick() {
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "" + getPageName());
        }

        @Override
        protected void onTopicClick() {
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "" + getPageName());
        }

        @Override
        protected void onShareClick() {
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "" + getPageName());
        }

        @Override
        protected void onItemClick() {
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "" + getPageName());
        }
    };
    /**
     * Follows the same analytics-only pattern for feature and subject actions.
     */
    protected FeedSubjectItem.ActionListener subjectListener = new FeedSubjectItem.ActionListener() {
        @Override
        protected void onFeatureAction() {
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "" + getPageName());
        }

        @Override
        protected void onSubjectAction() {
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "" + getPageName());
        }
    };

    /**
     * super must come first because it looks up recyclerView and refreshLayout, which are used
     * below. The loading view stays up until the first response. Listeners are set again after
     * createAdapter so they are present even if a subclass overrides createAdapter without setting
     * them.
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        showLoadingView();
        adapter = createAdapter();
        adapter.setLoadMoreListener(this);
        adapter.setListeners(itemListener, subjectListener);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.DEL_PRAISE");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        // Registered on every view creation and removed in onDestroyView, so each registration has
        // a matching removal.
        LocalBroadcastHelper.registerReceiver(actionReceiver, filter);
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * EventBus events posted while the fragment is stopped are not received, so a site switch or
     * essence change made then is not applied here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastHelper.unregisterReceiver(actionReceiver);
        ApiRequest.reportError(this);
    }

    /**
     * BaseFragment calls this once per view creation, at the moment the fragment first becomes
     * visible.
     */
    @Override
    protected void onFirstVisible() {
        reloadFirstPage();
    }

    /**
     * A retry starts from the error view, so the list is reloaded with the loading view shown.
     */
    @Override
    public void onErrorRetry() {
        if (checkNetwork()) {
            loadPage(true);
        }
    }

    @Override
    public void onEmptyRetry() {
        if (checkNetwork()) {
            loadPage(true);
        }
    }

    @Override
    protected void onNetworkError() {
        super.onNetworkError();
        adapter.stopLoading();
    }

    /**
     * Passes true only when the list is empty. A pull on a filled list keeps the rows on screen,
     * and a failure then ends in a toast instead of the error view.
     */
    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            loadPage(adapter.isItemsEmpty());
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "" + getPageName());
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetwork()) {
            loadMore();
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "" + getPageName());
        }
    }

    /**
     * Clearing the items before reloadFirstPage makes it take the empty-list path, so
     * loadPage(true) shows the loading view. setHasMore(false) keeps load-more from firing before
     * the new first page sets paging again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchSiteEvent(SiteHolder holder) {
        showLoadingView();
        layoutManager.scrollToPosition(0);
        adapter.clearItems();
        recyclerView.setAdapter(adapter);
        adapter.setHasMore(false);
        reloadFirstPage();
    }

    /**
     * Updates only the first item equal to the event's Fresh, then calls setItem so that row is
     * redrawn. The cast requires that any item equal to a Fresh is itself a Fresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshEssenceEvent(FreshHolder holder) {
        List<Feed> list = adapter.getItems();
        for (Feed item : list) {
            if (holder.fresh.equals(item)) {
                ((Fresh) item).isEssence = holder.fresh.isEssence;
                adapter.setItem(item);
                break;
            }
        }
    }

    /**
     * Same as the Fresh case, for the first item equal to the event's Article.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticleEssenceEvent(ArticleHolder holder) {
        List<Feed> list = adapter.getItems();
        for (Feed item : list) {
            if (holder.article.equals(item)) {
                ((Article) item).isEssence = holder.article.isEssence;
                adapter.setItem(item);
                break;
            }
        }
    }

    /**
     * Receives String events without acting on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(String event) {
        // No-op.
    }

    /**
     * When offline, checkNetwork has already posted its own delayed task, and this shows the
     * network error view. When the list is empty, the first page is loaded behind the loading
     * view; otherwise the reload runs 400 ms later through FragmentReloadTask.
     */
    private void reloadFirstPage() {
        if (checkNetwork()) {
            if (adapter.isItemsEmpty()) {
                loadPage(true);
            } else {
                // Keep the current items and show the refresh indicator while reloading
                refreshLayout.setRefreshing(true);
                handler.postDelayed(FragmentReloadTask.create(this), 400L);
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * Despite its name, this reloads the first page without the loading view; it does not append.
     */
    void loadNextPage() {
        loadPage(false);
    }

    /**
     * Does nothing while a refresh is running. Stopping the scroll first keeps a fling from
     * carrying the list away from the top. ContentRetryTask then runs 200 ms later.
     */
    public void scrollToTopAndRefresh() {
        if (!refreshLayout.isRefreshing()) {
            recyclerView.stopScroll();
            layoutManager.scrollToPosition(0);
            handler.postDelayed(ContentRetryTask.create(this), 200L);
        }
    }

    /**
     * Passes false, so a failure shows a toast and the current rows stay on screen.
     */
    void startRefresh() {
        refreshLayout.setRefreshing(true);
        loadPage(false);
    }

    protected abstract String getFirstPageUrl();

    /**
     * With empty true, the loading view replaces the content and a failure can switch to the
     * network error view. With false, the content stays and a failure only shows a toast. The
     * request is tagged with this fragment.
     */
    protected void loadPage(boolean empty) {
        if (empty) {
            showLoadingView();
        }
        lastId = 0;
        lastContentType = 0;
        adapter.stopLoading();
        new TypedApiRequest<ContentList>(getFirstPageUrl()) {

            @Override
            protected void deliver(ApiResponse<ContentList> response, ErrorCode errorCode) {
                // A success code with no data is handled as a failure.
                if (ErrorCode.SUCCESS == errorCode && response.data != null) {
                    onFirstPageLoaded(response.data);
                } else {
                    onLoadFailed(empty);
                }
            }

            @Override
            protected void onError(RequestError error) {
                onLoadFailed(empty);
            }
        }.executeWithTag(this);
    }

    /**
     * A page of 20 or more items turns load-more on: 20 items enables it, 19 disables it. When no
     * contents arrive, replaceItems is skipped, so the old rows stay but paging turns off. The
     * final view then depends on whether any rows remain.
     */
    protected void onFirstPageLoaded(ContentList list) {
        refreshLayout.setRefreshing(false);
        List<Feed> contents = list.contents;
        if (!ParseUtils.isEmpty(contents)) {
            adapter.replaceItems(contents);
            int size = contents.size();
            adapter.setHasMore(size >= 20);
            Feed feed = contents.get(size - 1);
            lastId = feed.getId();
            lastContentType = feed.getContentType();
        } else {
            adapter.setHasMore(false);
        }
        if (adapter.isItemsEmpty()) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    /**
     * With isEmpty true, the error view appears only if the adapter still has no items. With
     * false, the existing list stays and a refresh-failed toast is shown.
     */
    protected void onLoadFailed(boolean isEmpty) {
        refreshLayout.setRefreshing(false);
        if (isEmpty) {
            if (adapter.isItemsEmpty()) {
                showNetworkError();
            }
        } else {
            showToast(R.string.refresh_failed);
        }
    }

    /**
     * Unlike loadPage, this leaves the cursor untouched; only onMoreLoaded advances it.
     */
    protected void loadMore() {
        new TypedApiRequest<ContentList>(getMoreUrl()) {

            @Override
            protected void deliver(ApiResponse<ContentList> response, ErrorCode errorCode) {
                if (ErrorCode.SUCCESS == errorCode && response.data != null) {
                    onMoreLoaded(response.data);
                } else {
                    onLoadMoreFailed();
                }
            }

            @Override
            protected void onError(RequestError error) {
                onLoadMoreFailed();
            }
        }.executeWithTag(this);
    }

    protected abstract String getMoreUrl();

    /**
     * The cursor and hasMore come from the page as received, before duplicates are removed. For
     * example, 20 items with 3 already shown appends 17, moves the cursor to the 20th item, and
     * keeps paging on. removeAll edits the response list in place, so that list must be
     * modifiable.
     */
    protected void onMoreLoaded(ContentList list) {
        List<Feed> contentList = list.contents;
        if (!ParseUtils.isEmpty(contentList)) {
            int size = contentList.size();
            Feed feed = contentList.get(size - 1);
            lastId = feed.getId();
            lastContentType = feed.getContentType();
            // drop items that are already shown in the list
            LogUtil.logInfo(this, "remove repeat data: " + contentList.removeAll(adapter.getItems()));
            adapter.addItems(contentList);
            adapter.setHasMore(size >= 20);
        } else {
            adapter.setHasMore(false);
        }
        adapter.stopLoading();
    }

    /**
     * hasMore is left as it was and the footer shows the failure text.
     */
    protected void onLoadMoreFailed() {
        adapter.stopLoading();
        adapter.setLoadMoreText(R.string.loading_failed);
    }

    /**
     * Copies isPraise and the praise count from the key_model extra onto the first item of the
     * same type that equals it. Only Article, Fresh, FeedVideo and HeadLine are matched, and the
     * adapter is not notified here.
     */
    private void updatePraiseState(Intent intent) {
        Feed parcelable = (Feed) intent.getParcelableExtra("key_model");
        if (parcelable == null || adapter.isItemsEmpty()) {
            return;
        }
        List<Feed> list = adapter.getItems();
        for (Feed item : list) {
            if (item instanceof Article && parcelable instanceof Article) {
                Article article = (Article) item, source = (Article) parcelable;
                if (article.equals(source)) {
                    article.isPraise = source.isPraise;
                    article.praiseCount = source.getPraiseCount();
                    break;
                }
            } else if (item instanceof Fresh && parcelable instanceof Fresh) {
                Fresh fresh = (Fresh) item, source = (Fresh) parcelable;
                if (fresh.equals(source)) {
                    fresh.isPraise = source.isPraise;
                    fresh.praiseCount = source.getPraiseCount();
                    break;
                }
            } else if (item instanceof FeedVideo && parcelable instanceof FeedVideo) {
                FeedVideo feedVideo = (FeedVideo) item, source = (FeedVideo) parcelable;
                if (feedVideo.equals(source)) {
                    feedVideo.isPraise = source.isPraise;
                    feedVideo.praiseCount = source.getPraiseCount();
                    break;
                }
            } else if (item instanceof HeadLine && parcelable instanceof HeadLine) {
                HeadLine headLine = (HeadLine) item, source = (HeadLine) parcelable;
                if (headLine.equals(source)) {
                    headLine.isPraise = source.isPraise;
                    headLine.praiseCount = source.getPraiseCount();
                    break;
                }
            }
        }
    }

    /**
     * The adapter is built with recyclerView, so this must run after the base class has set that
     * field.
     */
    protected FreshFeedAdapter createAdapter() {
        FreshFeedAdapter feedAdapter = new FreshFeedAdapter(recyclerView, null);
        feedAdapter.setListeners(itemListener, subjectListener);
        return feedAdapter;
    }

    /**
     * Empty by default, so analytics messages carry an empty page name unless a subclass overrides
     * this.
     */
    protected String getPageName() {
        return "";
    }

}
