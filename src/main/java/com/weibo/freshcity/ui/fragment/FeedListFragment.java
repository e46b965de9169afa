/*
 * Shows the home feed: a list of mixed content items under an optional header of hot topics, with
 * inline video that auto-plays as the list scrolls. Every load asks for hot topics first and then,
 * whether that succeeds or fails, fetches the first page of merged content. The cursors that page
 * returns drive later pages. The first page is cached per selected site and read back when there
 * is no network. Local broadcasts, bus events and publish callbacks patch items in place, and
 * lifecycle and visibility changes pause or resume the shared player.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.reader.DataCache;
import com.weibo.common.reader.DataCallback;
import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.FeedList;
import com.weibo.freshcity.data.entity.PublishResult;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.event.ArticleHolder;
import com.weibo.freshcity.data.event.DraftHolder;
import com.weibo.freshcity.data.event.FreshHolder;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.TopicActivity;
import com.weibo.freshcity.ui.activity.TopicListActivity;
import com.weibo.freshcity.ui.adapter.FeedRecyclerAdapter;
import com.weibo.freshcity.ui.adapter.base.RecyclerListAdapter;
import com.weibo.freshcity.ui.adapter.base.SimpleViewHolder;
import com.weibo.freshcity.ui.widget.BaseRecyclerView;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.freshcity.ui.widget.video.autoplay.helper.VideoAutoPlayHelper;
import com.weibo.freshcity.ui.widget.video.autoplay.provider.VideoListDataProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens to the publish manager, so local drafts appear, change and vanish in the list as
 * they are saved, published or removed.
 */
public class FeedListFragment extends BaseListFragment implements PublishManager.PublishListener {
    private FeedRecyclerAdapter adapter;
    private VideoPlayer videoPlayer;
    /**
     * Last state reported by the scroll listener, handed to the auto-play helper on each scroll
     * step.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private VideoAutoPlayHelper videoPlayHelper;
    private HeaderViewHolder headerViewHolder;
    /**
     * Paging cursors returned by the last successful page; the next load-more sends them back.
     * They are only set from network pages, never from the cache.
     */
    private String latestContentId;
    private String hotContentId;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        showLoadingView();
        videoPlayer = new VideoPlayer(activity);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Feeds scroll progress to the auto-play helper; when the list comes to rest, the helper
        // re-checks which video to play.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                if (videoPlayHelper != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        videoPlayHelper.onScrollIdle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (videoPlayHelper != null) {
                    videoPlayHelper.onScrolled(scrollState);
                }
            }
        });
        // The adapter is given the shared player; the helper reaches videos through the adapter
        // and through a provider built on the same layout manager and list.
        adapter = new FeedRecyclerAdapter(recyclerView, videoPlayer);
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        headerViewHolder = new HeaderViewHolder(activity);
        videoPlayHelper = new VideoAutoPlayHelper(adapter, new VideoListDataProvider(layoutManager, recyclerView));
        // Praise changes update items in place, and login or logout reload the list. The receiver
        // and the publish listener registered here are removed again in onDestroyView.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weibo.freshcity.ADD_PRAISE");
        intentFilter.addAction("com.weibo.freshcity.DEL_PRAISE");
        intentFilter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        intentFilter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        LocalBroadcastHelper.registerReceiver(receiver, intentFilter);
        PublishManager.addListener(this);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastHelper.unregisterReceiver(receiver);
        PublishManager.removeListener(this);
        // Nulling the player makes the later pause and resume paths skip it, since both check for
        // null.
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
            videoPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment can still be resumed, so playback resumes here only when it is
        // visible; onHiddenChanged covers the reverse case.
        if (!isHidden()) {
            resumeVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseVideo();
        } else if (isResumed()) {
            resumeVideo();
        }
    }

    /**
     * A paused player restarts only when the auto-play settings allow it. A player that is not
     * paused, with items present, gets the helper's idle check posted to the list's message queue
     * instead of run at once.
     */
    private void resumeVideo() {
        if (videoPlayer != null) {
            if (videoPlayer.isPaused()) {
                if (AutoPlaySettings.shouldAutoPlay()) {
                    videoPlayer.startPlayback();
                }
            } else if (!adapter.isItemsEmpty()) {
                recyclerView.post(this::checkVideoScroll);
            }
        }
    }

    void checkVideoScroll() {
        videoPlayHelper.onScrollIdle();
    }

    private void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
    }

    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.weibo.freshcity.ADD_PRAISE":
                case "com.weibo.freshcity.DEL_PRAISE":
                    updatePraise(intent);
                    break;
                case "com.weibo.freshcity.LoginManager.LOGOUT":
                    adapter.notifyDataSetChanged();
                    // falls through: a logout also reloads the list
                case "com.weibo.freshcity.LoginManager.LOGIN":
                    onRefresh();
                    break;
            }
        }
    };

    /**
     * Besides the base handling, the adapter's load-more state is stopped.
     */
    @Override
    protected void onNetworkError() {
        super.onNetworkError();
        adapter.stopLoading();
    }

    @Override
    protected void onFirstVisible() {
        // Loads on first visibility, not on creation.
        refreshOnStart();
    }

    @Override
    public void onRefresh() {
        // The full loading view appears only when the list is empty; otherwise the existing items
        // stay visible during the reload.
        if (checkNetwork()) {
            loadFeeds(adapter.isItemsEmpty());
        }
    }

    @Override
    public void onErrorRetry() {
        if (checkNetwork()) {
            // Forces the loading view regardless of the current items.
            loadFeeds(true);
        }
    }

    @Override
    public void onEmptyRetry() {
        if (checkNetwork()) {
            loadFeeds(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetwork()) {
            // Does nothing when the list holds no items; see loadMoreFeeds.
            loadMoreFeeds();
            AnalyticsLog.logMessage("", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus events reach this fragment only between onStart and onStop.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /**
     * Switching site empties the list before refreshOnStart, so the reload takes the empty-list
     * path: the full loading view when online, or the new site's cache key when offline. Paging is
     * re-enabled and any video is reset.
     */
    @Subscribe
    public void onSwitchSiteEvent(SiteHolder siteHolder) {
        showLoadingView();
        adapter.clearItems();
        recyclerView.setAdapter(adapter);
        adapter.setHasMore(true);
        refreshLayout.setRefreshing(false);
        refreshOnStart();
        if (videoPlayer != null) {
            videoPlayer.resetPlayer();
        }
    }

    /**
     * Finds the first item equal to the event's fresh, copies its essence flag and rebinds it
     * through setItem; further matches are not looked for.
     */
    @Subscribe
    public void onFreshEssenceEvent(FreshHolder freshHolder) {
        List<Feed> feeds = adapter.getItems();
        for (Feed feed : feeds) {
            if (freshHolder.fresh.equals(feed)) {
                ((Fresh) feed).isEssence = freshHolder.fresh.isEssence;
                adapter.setItem(feed);
                break;
            }
        }
    }

    /**
     * Same as the fresh case, for articles.
     */
    @Subscribe
    public void onArticleEssenceEvent(ArticleHolder articleHolder) {
        List<Feed> feeds = adapter.getItems();
        for (Feed feed : feeds) {
            if (articleHolder.article.equals(feed)) {
                ((Article) feed).isEssence = articleHolder.article.isEssence;
                adapter.setItem(feed);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(String event) {
        // A refresh request is ignored while a refresh is already running; otherwise the list
        // jumps to the top and the refresh starts 200 ms later with the pull spinner shown.
        if ("event_refresh_fresh".equals(event)) {
            if (!refreshLayout.isRefreshing()) {
                recyclerView.stopScroll();
                layoutManager.scrollToPosition(0);
                handler.postDelayed(this::refreshFeeds, 200);
            }
        } else if ("event_hide_select_site".equals(event)) {
            // Hiding the site picker resumes video, and showing it pauses video.
            resumeVideo();
        } else if ("event_show_select_site".equals(event)) {
            pauseVideo();
        }
    }

    void refreshFeeds() {
        // Shows the spinner and reloads without the full loading view, so the current items stay
        // on screen.
        refreshLayout.setRefreshing(true);
        loadFeeds(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDraftSaveEvent(DraftHolder draftHolder) {
        // Redraws items after a draft save; the content view comes back only when there is
        // something to show.
        adapter.refreshFeeds();
        if (!adapter.isItemsEmpty() && errorView.getState() == 3) {
            showContentView();
        }
    }

    /**
     * Online with an empty list, it loads behind the full loading view. Online with items, it
     * shows the spinner and reloads after 400 ms. Offline, it falls back to the cached first page.
     */
    private void refreshOnStart() {
        if (checkNetwork()) {
            if (adapter.isItemsEmpty()) {
                loadFeeds(true);
            } else {
                refreshLayout.setRefreshing(true);
                handler.postDelayed(this::reloadFeeds, 400);
            }
        } else {
            loadCachedFeeds();
        }
    }

    void reloadFeeds() {
        loadFeeds(false);
    }

    /**
     * refresh selects the full loading view here and, on failure, the error view instead of a
     * toast (see handleLoadResult).
     */
    private void loadFeeds(final boolean refresh) {
        if (refresh) {
            showLoadingView();
        }
        // The topic request runs first and starts the feed request from its callbacks.
        loadTopics(refresh);
        AnalyticsLog.logMessage("", "");
    }

    private void loadTopics(final boolean refresh) {
        RequestParams params = new RequestParams();
        // Requests the first page of three hot topics for the header.
        params.put("page", 1);
        params.put("count", 3);
        String url = RequestSigner.buildSignedUrl(ApiUrls.topicHot, params);
        new TypedApiRequest<List<Topic>>(url, "topics") {
            @Override
            protected void deliver(ApiResponse<List<Topic>> response, ErrorCode errorCode) {
                if (!ParseUtils.isEmpty(response.data)) {
                    // At most three topics, followed by a "more" entry
                    List<Topic> topics = new ArrayList<>();
                    // For example, five topics give the first three plus the more entry: four
                    // cells in the two-column grid.
                    if (response.data.size() >= 3) {
                        topics.addAll(response.data.subList(0, 3));
                    } else {
                        topics.add(response.data.get(0));
                    }
                    Topic topic = new Topic();
                    topic.more = true;
                    topics.add(topic);
                    headerViewHolder.topicAdapter.replaceItems(topics);
                    // The header is added only while the adapter has none, so repeated loads do
                    // not stack copies.
                    if (adapter.getHeaderCount() == 0) {
                        adapter.addHeader(headerViewHolder.headerView);
                    }
                } else {
                    // No topics, or a failed request below, removes the header; the feed request
                    // then runs either way.
                    adapter.removeHeader(headerViewHolder.headerView);
                }
                loadFeedList(refresh);
            }

            @Override
            protected void onError(RequestError error) {
                adapter.removeHeader(headerViewHolder.headerView);
                loadFeedList(refresh);
            }
        }.executeWithTag(this);
    }

    private void loadFeedList(final boolean refresh) {
        RequestParams params = new RequestParams();
        // A full load always starts from the fixed first-page cursors and asks for 20 items.
        params.put("latest_content_id", "FRESH-0");
        params.put("hot_content_id", "FRESH-0");
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.contentMerged, params);
        new TypedApiRequest<FeedList>(url) {
            @Override
            protected void deliver(ApiResponse<FeedList> response, ErrorCode errorCode) {
                // The spinner and the footer stop on any delivered response, successful or not.
                refreshLayout.setRefreshing(false);
                adapter.stopLoading();
                if (ErrorCode.SUCCESS == errorCode) {
                    List<Feed> feeds = response.data.contents;
                    // The player is reset on every successful load, including an empty one.
                    if (videoPlayer != null) {
                        videoPlayer.resetPlayer();
                    }
                    if (!ParseUtils.isEmpty(feeds)) {
                        adapter.setFeeds(feeds);
                        // A full page of 20 means more may follow; 13 items, for example, turn
                        // paging off.
                        adapter.setHasMore(feeds.size() >= 20);
                        latestContentId = response.data.latestContentId;
                        hotContentId = response.data.hotContentId;
                        // Only non-empty pages are cached, keyed by the selected site, for the
                        // offline path in loadCachedFeeds.
                        DataCache.getInstance().put(getCacheKey(), feeds, null);
                    } else {
                        adapter.setFeeds(new ArrayList<Feed>());
                        adapter.setHasMore(false);
                    }
                    if (adapter.isItemsEmpty()) {
                        showEmptyView();
                    } else {
                        showContentView();
                    }
                } else {
                    handleLoadResult(refresh);
                }
            }

            @Override
            protected void onError(RequestError error) {
                refreshLayout.setRefreshing(false);
                handleLoadResult(refresh);
            }
        }.executeWithTag(this);
    }

    /**
     * A forced load that fails shows the error view only if nothing is listed; a background
     * refresh keeps the items and shows a toast instead.
     */
    private void handleLoadResult(boolean refresh) {
        if (refresh) {
            if (adapter.isItemsEmpty()) {
                showNetworkError();
            }
        } else {
            showToast(R.string.refresh_failed);
        }
    }

    private void loadMoreFeeds() {
        // Paging needs items on screen; with none there is nothing to continue from.
        List<Feed> feeds = adapter.getItems();
        if (feeds == null || feeds.isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("latest_content_id", latestContentId);
        params.put("hot_content_id", hotContentId);
        // Sends back the cursors stored from the previous page.
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.contentMerged, params);
        new TypedApiRequest<FeedList>(url) {
            @Override
            protected void deliver(ApiResponse<FeedList> response, ErrorCode errorCode) {
                if (ErrorCode.SUCCESS == errorCode) {
                    List<Feed> feeds = response.data.contents;
                    // An empty page ends paging without touching the stored cursors.
                    if (feeds == null || feeds.isEmpty()) {
                        adapter.stopLoading();
                        adapter.setHasMore(false);
                        return;
                    }
                    adapter.addItems(feeds);
                    adapter.stopLoading();
                    adapter.setHasMore(feeds.size() >= 20);
                    latestContentId = response.data.latestContentId;
                    hotContentId = response.data.hotContentId;
                } else {
                    adapter.stopLoading();
                    // A failed page leaves paging on and changes the footer text to the failure
                    // message.
                    adapter.setLoadMoreText(R.string.loading_failed);
                }
            }

            @Override
            protected void onError(RequestError error) {
                adapter.stopLoading();
                adapter.setLoadMoreText(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }

    /**
     * Offline path: reads the first page cached for the current site.
     */
    private void loadCachedFeeds() {
        String key = getCacheKey();
        Type type = new TypeToken<List<Feed>>() {
        }.getType();
        DataCache.getInstance().get(key, type, new DataCallback<List<Feed>>() {
            @Override
            public void onSuccess(List<Feed> model) {
                // Cached items are applied only while the list is still empty, so they never
                // replace items already shown.
                if (adapter.isItemsEmpty()) {
                    if (model != null && !model.isEmpty()) {
                        adapter.replaceItems(model);
                        // The cache holds no paging cursors, so load-more stays off.
                        adapter.setHasMore(false);
                        showContentView();
                    } else {
                        showNetworkError();
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                if (adapter.isItemsEmpty()) {
                    showNetworkError();
                }
            }
        });
    }

    /**
     * For example, with a selected site whose id is 12, the key is the merged-content url followed
     * by _12; with no site it is the url alone.
     */
    private String getCacheKey() {
        String url = ApiUrls.contentMerged;
        Site selectedSite = SiteManager.getInstance().getSelectedSite();
        if (selectedSite != null) {
            url += "_" + selectedSite.siteId;
        }
        return url;
    }

    /**
     * Takes the updated item from the intent and finds the first listed item of the same kind that
     * equals it, then copies its praise flag and count. Items of other kinds are skipped.
     */
    private void updatePraise(Intent intent) {
        Feed data = intent.getParcelableExtra("key_model");
        if (data == null || adapter.isItemsEmpty()) return;
        List<Feed> feeds = adapter.getItems();
        for (Feed feed : feeds) {
            if (feed instanceof Article && data instanceof Article) {
                Article article = (Article) feed;
                Article praisedArticle = (Article) data;
                if (article.equals(praisedArticle)) {
                    article.isPraise = praisedArticle.isPraise;
                    article.praiseCount = praisedArticle.getPraiseCount();
                    break;
                }
            } else if (feed instanceof Fresh && data instanceof Fresh) {
                Fresh fresh = (Fresh) feed;
                Fresh praisedFresh = (Fresh) data;
                if (fresh.equals(praisedFresh)) {
                    fresh.isPraise = praisedFresh.isPraise;
                    fresh.praiseCount = praisedFresh.getPraiseCount();
                    break;
                }
            } else if (feed instanceof FeedVideo && data instanceof FeedVideo) {
                FeedVideo video = (FeedVideo) feed;
                FeedVideo praisedVideo = (FeedVideo) data;
                if (video.equals(praisedVideo)) {
                    video.isPraise = praisedVideo.isPraise;
                    video.praiseCount = praisedVideo.getPraiseCount();
                    break;
                }
            }
        }
    }

    /**
     * Holds the header view with its two-column topic grid; it is built once in initViews and
     * reused across loads.
     */
    static class HeaderViewHolder {
        @BindView(R.id.recycler_view)
        BaseRecyclerView mRecyclerView;

        TopicAdapter topicAdapter;
        View headerView;

        HeaderViewHolder(BaseActivity context) {
            headerView = View.inflate(context, R.layout.vw_feed_list_header, null);
            ButterKnife.bind(this, headerView);
            topicAdapter = new TopicAdapter(context);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            mRecyclerView.setLayoutManager(layoutManager);
            // The grid sits inside the feed list, so it does not take part in nested scrolling.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(topicAdapter);
        }
    }

    /**
     * Lays out the header topics, where the last entry may be the more link.
     */
    static class TopicAdapter extends RecyclerListAdapter {
        TopicAdapter(Context activity) {
            super(activity);
        }

        public TopicHolder createTopicHolder(ViewGroup container, int viewType) {
            View view = UiUtils.inflate(container.getContext(), R.layout.item_feed_topic, container, false);
            return new TopicHolder(view);
        }

        public void bindTopicHolder(TopicHolder holder, int position) {
            Topic topic = (Topic) getItem(position);
            if (topic != null) {
                // The more entry shows a fixed label with an arrow and opens the topic list.
                if (topic.more) {
                    holder.mTextView.setText(R.string.more_topic);
                    holder.mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.icon_enter_black, 0);
                    holder.mTextView.setOnClickListener(this::onMoreClick);
                } else {
                    holder.mTextView.setText(ResourceHelper.getString(R.string.topic_title, topic.title));
                    // Clearing the drawable matters because holders are recycled: a holder that
                    // showed the more entry would otherwise keep its arrow.
                    holder.mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    holder.mTextView.setOnClickListener(view -> onTopicClick(topic, view));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTopicHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTopicHolder((TopicHolder) holder, position);
        }

        void onMoreClick(View view) {
            TopicListActivity.start(context);
            AnalyticsLog.logMessage("", "");
        }

        void onTopicClick(Topic topic, View view) {
            TopicActivity.start(context, topic);
            AnalyticsLog.logMessage("", "");
        }
    }

    static class TopicHolder extends SimpleViewHolder {
        @BindView(R.id.topic_text)
        TextView mTextView;

        TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A draft already listed (by equals) is updated in place; a new one is inserted at the top.
     */
    @Override
    public void onDraftAdded(Draft draft) {
        Feed draftFeed = (Feed) draft;
        List<Feed> feeds = adapter.getItems();
        if (feeds.contains(draftFeed)) {
            adapter.setItem(draftFeed);
        } else {
            adapter.add(0, draftFeed);
        }
    }

    @Override
    public void onPublishResult(Draft draft, PublishResult result) {
        // Draft type 1 inserts the published fresh and type 2 the published article; other types
        // change nothing here.
        if (draft.getDraftType() == 1) {
            adapter.insertFeed(draft, result.fresh);
        } else if (draft.getDraftType() == 2) {
            adapter.insertFeed(draft, result.article);
        }
    }

    @Override
    public void onDraftUpdated(Draft draft) {
        adapter.setItem((Feed) draft);
    }

    @Override
    public void onDraftRemoved(Draft draft) {
        adapter.remove(draft);
    }

    @Override
    public void onDraftsChanged() {
        adapter.refreshFeeds();
    }
}
