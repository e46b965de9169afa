/*
 * Shows the signed-in user's own published feeds in a pull-to-refresh list with paging and video
 * auto-play. The first load is posted 400 ms after creation. Each full load goes through
 * loadPublishList, fetches page 1 and replaces the adapter's items; reaching the list end runs
 * loadMorePublishes, which advances the shared page counter and appends. Both request paths feed
 * one adapter and switch the error view between loading, empty, content and network-error states.
 * Praise changes arrive as local broadcasts, and essence and location changes as event-bus events
 * while started; each patches matching items in place and redraws.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.PublishList;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.event.ArticleHolder;
import com.weibo.freshcity.data.event.FreshHolder;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.FeedAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.freshcity.ui.widget.video.autoplay.helper.VideoAutoPlayHelper;
import com.weibo.freshcity.ui.widget.video.autoplay.scroll.ListViewScrollTarget;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the swipe layout's refresh listener and the adapter's load-more listener, so both
 * gestures end in the request methods below.
 */
public class MyPublishActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

	@BindView(R.id.list_view)
	ListView mListView;

	@BindView(R.id.refresh_layout)
	SwipeRefreshLayout mSwipeLayout;
	private LoginManager userSession = LoginManager.getInstance();
	/**
	 * Used to delay the first load, the quiet refresh and the offline notice.
	 */
	private Handler handler = new Handler();
	private FeedAdapter feedAdapter;
	private VideoPlayer videoPlayer;
	private VideoAutoPlayHelper scrollPlayHelper;

	/**
	 * Last page requested: loadPublishList sets it to 1, and loadMorePublishes increments it
	 * before each request and decrements it on failure, so after a first load the next load-more
	 * asks for page 2.
	 */
	private int page = 1;
	/**
	 * Latest scroll state, stored by the adapter's onScrollStateChanged override and handed to the
	 * auto-play helper on every onScroll.
	 */
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	@Override
	protected boolean useErrorView() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_refresh_list);
		registerReceivers();
		initViews();
		loadListDelayed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate through registerReceivers.
		LocalBroadcastHelper.unregisterReceiver(feedReceiver);

		// The player is released and dropped so no playback outlives the screen.
		if (videoPlayer != null) {
			videoPlayer.releasePlayer();
			videoPlayer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshVideoOnResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseVideo();
	}

	/**
	 * A paused player restarts only when auto-play settings allow it; a player that isn't paused
	 * gets an auto-play check posted to the list so it runs after layout, and only when the
	 * adapter has items.
	 */
	private void refreshVideoOnResume() {
		if (videoPlayer != null) {
			if (videoPlayer.isPaused()) {
				if (AutoPlaySettings.shouldAutoPlay()) {
					videoPlayer.startPlayback();
				}
			} else if (!feedAdapter.isEmpty()) {
				// continue auto-play
				mListView.post(this::checkAutoPlay);
			}
		}
	}

	/**
	 * Treats the current list position as an idle scroll so the helper decides what to play.
	 */
	void checkAutoPlay() {
		scrollPlayHelper.onScrollIdle();
	}

	private void pauseVideo() {
		if (videoPlayer != null) {
			videoPlayer.pausePlayback();
		}
	}

	private void initViews() {
		ButterKnife.bind(this);
		setTitleText(getString(R.string.publish));

		// The empty state carries a send button that goes through the login check before
		// publishing.
		View emptyView = UiUtils.inflate(this, R.layout.vw_my_publish_empty);
		TextView sendView = (TextView) emptyView.findViewById(R.id.empty_send);
		sendView.setOnClickListener(this::setupContentView);
		errorView.setEmptyView(emptyView);

		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeColors(ResourceHelper
				.getColorArray(R.array.ProgressColorArray));

		videoPlayer = new VideoPlayer(this);
		// The anonymous subclass hooks scrolling: every idle state triggers an auto-play check and
		// every scroll reports the stored state; scrollPlayHelper stays null until the end of this
		// method, hence the null checks.
		feedAdapter = new FeedAdapter(this, true, mListView, videoPlayer) {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
				MyPublishActivity.this.scrollState = scrollState;
				if (scrollPlayHelper != null
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					scrollPlayHelper.onScrollIdle();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
				if (scrollPlayHelper != null) {
					scrollPlayHelper.onScrolled(MyPublishActivity.this.scrollState);
				}
			}
		};

		feedAdapter.setLoadMoreListener(this);
		mListView.setAdapter(feedAdapter);
		// Built after the adapter and list it wraps, so it is the last step of view setup.
		scrollPlayHelper = new VideoAutoPlayHelper(feedAdapter,
				new ListViewScrollTarget(mListView));
	}

	void setupContentView(View view) {
		requireLoginThenPublish();
	}

	private void loadListDelayed() {
		// The first load runs 400 ms after onCreate instead of inline.
		handler.postDelayed(this::refreshIfConnected, 400L);
	}

	/**
	 * This does nothing when logged out. An empty list gets a full reset load; a filled list keeps
	 * its items, shows the spinner and refreshes quietly after another 400 ms. An empty list while
	 * offline falls back to the error state.
	 */
	void refreshIfConnected() {
		if (userSession.isLoggedIn()) {
			if (NetworkUtils.isConnected(FreshCityApplication.instance)) {
				if (feedAdapter.isEmpty()) {
					loadPublishList(true);
				} else {
					mSwipeLayout.setRefreshing(true);
					handler.postDelayed(this::refreshSilently, 400L);
				}
			} else if (feedAdapter.isEmpty()) {
				showNetworkErrorState();
			}
		}
	}

	void refreshSilently() {
		// With reset false no loading state is shown and a failure only produces a toast.
		loadPublishList(false); // request in background
	}

	/**
	 * When logged out, login opens and this method runs again on success, so publishing starts
	 * only from a logged-in state.
	 */
	private void requireLoginThenPublish() {
		if (LoginManager.getInstance().isLoggedIn()) {
			PublishManager.startFresh(this, 2);
		} else {
			LoginFragment.showLogin(this,
					new LoginFragment.LoginCallbackAdapter() {
						@Override
						public void onLoginSuccess() {
							requireLoginThenPublish();
						}
					});
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, so events posted while stopped are not
		// handled here.
		EventBusHelper.register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBusHelper.unregister(this);
	}

	@Subscribe
	public void onEvent(IntHolder holder) {
		// A location change only redraws the rows; no items are reloaded.
		if (LocateEvent.CODE_LOCATION_CHANGED == holder.value) {
			feedAdapter.notifyDataSetChanged();
		}
	}

	// 精华
	@Subscribe
	public void onEvent(FreshHolder h) {
		// Copies the essence flag onto the first item equal to the event's fresh, cast to Fresh;
		// the list redraws whether or not a match was found.
		for (Feed feed : feedAdapter.getItems()) {
			if (feed.equals(h.fresh)) {
				((Fresh) feed).isEssence = h.fresh.isEssence;
				break;
			}
		}
		feedAdapter.notifyDataSetChanged();
	}

	@Subscribe
	public void onEvent(ArticleHolder h) {
		// Same as the fresh handler, but for an article and its essence flag.
		for (Feed feed : feedAdapter.getItems()) {
			if (feed.equals(h.article)) {
				((Article) feed).isEssence = h.article.isEssence;
				break;
			}
		}
		feedAdapter.notifyDataSetChanged();
	}

	private BroadcastReceiver feedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Praise actions patch the matching item and redraw; a delete triggers a full reset
			// load only when the adapter holds no items.
			switch (intent.getAction()) {
				case "com.weibo.freshcity.ADD_PRAISE":
				case "com.weibo.freshcity.DEL_PRAISE":
					applyPraiseUpdate(intent);
					feedAdapter.notifyDataSetChanged();
					break;

				case "com.weibo.freshcity.FRESH_DELETE":
					if (feedAdapter.getSize() <= 0) {
						loadPublishList(true);
					}
					break;
			}
		}
	};

	/**
	 * The three actions here are exactly the ones feedReceiver handles; onDestroy unregisters it.
	 */
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.weibo.freshcity.ADD_PRAISE");
		intentFilter.addAction("com.weibo.freshcity.DEL_PRAISE");
		intentFilter.addAction("com.weibo.freshcity.FRESH_DELETE");
		LocalBroadcastHelper.registerReceiver(feedReceiver, intentFilter);
	}

	/**
	 * This always fetches page 1 and replaces the list, which restarts paging. With reset set, the
	 * loading state is shown while the request runs.
	 */
	private void loadPublishList(final boolean reset) {
		if (reset) {
			showLoadingState();
		}

		// Each full load also asks for a fresh location.
		LocationManager.getInstance().requestLocation();

		RequestParams params = new RequestParams();
		page = 1;
		params.put("page", page);
		params.put("count", 20);
		String url = RequestSigner.buildSignedUrl(ApiUrls.contentMine, params);

		new TypedApiRequest<PublishList>(url) {
			@Override
			protected void deliver(ApiResponse<PublishList> apiResponse,
					ErrorCode errorCode) {
				// Every delivery stops the swipe spinner and the load-more footer before the
				// result is examined.
				mSwipeLayout.setRefreshing(false);
				feedAdapter.finishLoading();
				switch (errorCode) {
				case SUCCESS:
					// hasMore starts true and is cleared below when fewer than 20 items arrive;
					// for example 12 items means no further page.
					feedAdapter.setHasMore(true);
					PublishList data = apiResponse.data;
					// A success with no data is handled like a failed load.
					if (data == null) {
						handleLoadFailure(reset);
						return;
					}
					List<Feed> rawList = data.contents;
					// Any playing video is paused before the items are replaced.
					pauseVideo();
					if (rawList != null) {
						if (rawList.size() < 20) {
							feedAdapter.setHasMore(false);
						}
						feedAdapter.replaceItems(rawList);
						page = 1;
						if (feedAdapter.getSize() <= 0) {
							showEmptyState();
						} else {
							showContentState();
						}
					} else {
						// A success without a contents list clears the list and shows the empty
						// state only for a reset load; a background refresh keeps the current
						// items.
						if (reset) {
							feedAdapter.clearItems();
							feedAdapter.notifyDataSetChanged();
							showEmptyState();
						}
					}
					break;
				// An invalid session logs out, shows the empty state and opens login; a successful
				// login reloads with reset.
				case INVALID_SESSION_ID:
					showToast(errorCode.getMessage());
					LoginManager.getInstance().logout();
					showLoginAndReload();
					showEmptyState();
					break;
				default:
					handleLoadFailure(reset);
				}
			}

			@Override
			protected void onError(RequestError error) {
				// Transport errors follow the same failure handling as error codes, keyed by
				// reset.
				mSwipeLayout.setRefreshing(false);
				handleLoadFailure(reset);
			}
		}.executeWithTag(this);
	}

	private void showLoginAndReload() {
		LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
			@Override
			public void onLoginSuccess() {
				loadPublishList(true);
			}
		});
	}

	/**
	 * A failed reset load shows the error state only when there is nothing to display; a failed
	 * background refresh just shows a toast.
	 */
	private void handleLoadFailure(boolean reset) {
		if (reset) {
			if (feedAdapter.isEmpty()) {
				showNetworkErrorState();
			}
		} else {
			showToastRes(R.string.refresh_failed);
		}
	}

	@Override
	public void onRefresh() {
		if (checkNetworkAndNotify()) {
			loadPublishList(feedAdapter.isEmpty());
		}
	}

	@Override
	public void onRetry() {
		// Retry from the error view always does a reset load, or only toasts when offline.
		if (!NetworkUtils.isConnected(FreshCityApplication.instance)) {
			showToastRes(R.string.network_error);
		} else {
			loadPublishList(true);
		}
	}

	@Override
	public void onLoadMore() {
		if (checkNetworkAndNotify()) {
			loadMorePublishes();
		}
	}

	private void loadMorePublishes() {
		RequestParams params = new RequestParams();
		// Incremented before the URL is built; for example page 1 becomes 2 for the first
		// load-more.
		page++;
		params.put("page", page);
		params.put("count", 20);
		String url = RequestSigner.buildSignedUrl(ApiUrls.contentMine, params);

		new TypedApiRequest<PublishList>(url) {
			@Override
			protected void deliver(ApiResponse<PublishList> apiResponse,
					ErrorCode errorCode) {
				feedAdapter.finishLoading();
				switch (errorCode) {
				case SUCCESS:
					PublishList data = apiResponse.data;
					List<Feed> rawList = data != null ? data.contents : null;
					// Items already shown that reappear in the new page are removed first so
					// addItems holds each once, at its newer position. A full page of 20 returns
					// early and keeps hasMore; a shorter, empty or missing page falls through and
					// stops paging.
					if (rawList != null && !rawList.isEmpty()) {
						List<Feed> existing = feedAdapter.getItems();
						if (existing != null)
							existing.removeAll(rawList);
						feedAdapter.addItems(rawList);
						if (rawList.size() >= 20)
							return;
					}

					feedAdapter.setHasMore(false);
					break;
				case INVALID_SESSION_ID:
					showToast(errorCode.getMessage());
					LoginManager.getInstance().logout();
					showLoginAndReload();
					showEmptyState();
					break;
				default:
					// Rolling page back makes the next load-more retry the same page, and the
					// footer shows the failure text.
					--page;
					feedAdapter.finishLoading();
					feedAdapter.setLoadMoreText(R.string.loading_failed);
				}
			}

			@Override
			protected void onError(RequestError error) {
				--page;
				feedAdapter.finishLoading();
				feedAdapter.setLoadMoreText(R.string.loading_failed);
			}
		}.executeWithTag(this);
	}

	/**
	 * Posted by checkNetworkAndNotify when offline: shows the network toast and stops both the
	 * swipe spinner and the load-more footer.
	 */
	void disablePermanentMenuKey() {
		showToastRes(R.string.network_error);
		mSwipeLayout.setRefreshing(false);
		feedAdapter.finishLoading();
	}

	/**
	 * Reads the changed item from the key_model extra and copies its praise flag and count onto
	 * the first list item of the same type that equals it, then returns. Items of another type are
	 * skipped, so an Article never matches a Fresh.
	 */
	private void applyPraiseUpdate(Intent i) {
		Feed model = (Feed) i.getParcelableExtra("key_model");
		if (model == null || feedAdapter.isEmpty()) {
			return;
		}
		for (Feed feed : feedAdapter.getItems()) {
			if (feed instanceof Article && model instanceof Article) {
				Article article = (Article) feed;
				Article advert = (Article) model;
				if (article.equals(advert)) {
					article.isPraise = advert.isPraise;
					article.praiseCount = advert.getPraiseCount();
					return;
				}
			} else if (feed instanceof Fresh && model instanceof Fresh) {
				Fresh review = (Fresh) feed;
				Fresh freshReview = (Fresh) model;
				if (review.equals(freshReview)) {
					review.isPraise = freshReview.isPraise;
					review.praiseCount = freshReview.getPraiseCount();
					return;
				}
			} else if (feed instanceof FeedVideo && model instanceof FeedVideo) {
				FeedVideo video = (FeedVideo) feed;
				FeedVideo feedVideo = (FeedVideo) model;
				if (video.equals(feedVideo)) {
					video.isPraise = feedVideo.isPraise;
					video.praiseCount = feedVideo.getPraiseCount();
					return;
				}
			}
		}
	}

	/**
	 * Returns the current connection state; when offline it also schedules the 200 ms notice that
	 * resets both loading indicators.
	 */
	private boolean checkNetworkAndNotify() {
		boolean connected = NetworkUtils.isConnected(FreshCityApplication.instance);
		if (!connected) {
			handler.postDelayed(this::disablePermanentMenuKey, 200L);
		}
		return connected;
	}
}
