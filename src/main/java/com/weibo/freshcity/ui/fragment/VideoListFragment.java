/*
 * Video feed list that ties a VideoPlayer to the fragment's visibility: each path that makes the
 * page visible calls reloadFirstPage, and each path that hides or pauses it calls pausePlayback.
 * createAdapter builds the player, the adapter that uses it and a VideoAutoPlayHelper, then feeds
 * RecyclerView scroll callbacks to that helper. Auto-play is deferred through VideoAutoPlayTask,
 * which calls back into triggerAutoPlay. Both page URLs request 20 items from the same signed
 * video-list endpoint.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.ui.adapter.FreshFeedAdapter;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.freshcity.ui.widget.video.autoplay.helper.VideoAutoPlayHelper;
import com.weibo.freshcity.ui.widget.video.autoplay.provider.VideoListDataProvider;

public class VideoListFragment extends BaseContentListFragment {

    protected VideoPlayer player;
    protected VideoAutoPlayHelper scrollController;
    /**
     * Last state from onScrollStateChanged; starts idle, so onScrolled calls before any state
     * change pass idle to the helper.
     */
    protected int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * Going invisible pauses only when resumed, because a paused fragment was already paused by
     * onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reloadFirstPage();
        } else if (isResumed()) {
            pausePlayback();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pausePlayback();
        } else if (isResumed()) {
            reloadFirstPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks are needed: a fragment can be resumed while hidden or while its visible hint
        // is false, and must not play then.
        if (!isHidden() && getUserVisibleHint()) {
            reloadFirstPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases and drops the player with the view; the null checks elsewhere then skip it
        // until createAdapter builds a new one.
        if (player != null) {
            player.releasePlayer();
            player = null;
        }
    }

    @Override
    public void onSwitchSiteEvent(SiteHolder holder) {
        super.onSwitchSiteEvent(holder);
        if (player != null) {
            player.resetPlayer();
        }
    }

    @Override
    public void onStringEvent(String event) {
        super.onStringEvent(event);
        if ("event_hide_select_site".equals(event)) {
            reloadFirstPage();
        } else if ("event_show_select_site".equals(event)) {
            pausePlayback();
        }
    }

    @Override
    protected FreshFeedAdapter createAdapter() {
        // Once this runs, player and scrollController are both set; onDestroyView later clears
        // only player.
        player = new VideoPlayer(activity);
        FreshFeedAdapter adapter = new FreshFeedAdapter(recyclerView, player);
        VideoListDataProvider dataProvider = new VideoListDataProvider(layoutManager, recyclerView);
        scrollController = new VideoAutoPlayHelper(adapter, dataProvider);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Stored first so onScrolled reports the current state; reaching idle lets the
                // helper run onScrollIdle.
                scrollState = newState;
                if (scrollController != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollController.onScrollIdle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollController != null) {
                    scrollController.onScrolled(scrollState);
                }
            }
        });
        return adapter;
    }

    // Resumes a paused video when auto-play is allowed, otherwise schedules auto-play for a non-empty list.
    protected void reloadFirstPage() {
        if (player != null) {
            // Paused with auto-play allowed restarts; paused with it disallowed stays paused; not
            // paused posts the task only when the adapter has items.
            if (player.isPaused()) {
                if (AutoPlaySettings.shouldAutoPlay()) {
                    player.startPlayback();
                }
            } else if (!adapter.isItemsEmpty()) {
                recyclerView.post(VideoAutoPlayTask.create(VideoListFragment.this));
            }
        }
    }

    /**
     * Reached only through the task posted by reloadFirstPage, which requires a non-null player,
     * so createAdapter has also set scrollController.
     */
    void triggerAutoPlay() {
        scrollController.onScrollIdle();
    }

    protected void pausePlayback() {
        if (player != null) {
            player.pausePlayback();
        }
    }

    @Override
    protected String getFirstPageUrl() {
        RequestParams params = new RequestParams();
        // First page sends start_id -1; getMoreUrl sends lastId with the same count of 20.
        params.put("start_id", -1);
        params.put("count", 20);
        return RequestSigner.buildSignedUrl(ApiUrls.videoList, params);
    }

    @Override
    protected String getMoreUrl() {
        RequestParams params = new RequestParams();
        params.put("start_id", lastId);
        params.put("count", 20);
        return RequestSigner.buildSignedUrl(ApiUrls.videoList, params);
    }

    @Override
    protected String getPageName() {
        return "_\u89c6\u9891";
    }
}
