/*
 * Shows the signed-in user's favorites as a paged list from the favorite list API, twenty per
 * page, sending the id of the last favorite received as the start_id of the next page. initViews
 * registers for local add and remove broadcasts and schedules a load 400 ms later;
 * requestCollections replaces the list from the first page and loadMore appends later pages
 * through the adapter's load-more callback. totalCount follows the server total and is adjusted by
 * the broadcasts so the empty view appears when the last favorite is removed. An invalid session
 * logs the user out and opens login, which reloads on success.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import android.os.Handler;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.CollectionList;
import com.weibo.freshcity.data.entity.Favorite;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.activity.HeadLineActivity;
import com.weibo.freshcity.ui.activity.VideoDetailActivity;
import com.weibo.freshcity.ui.adapter.FavoriteAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FavoriteFragment extends BaseFragment implements AdapterView.OnItemClickListener, LoadMoreListener {

    private ListView listView;

    private FavoriteAdapter adapter;

    /**
     * Server total from the last first-page response, then raised or lowered by the add and remove
     * broadcasts; zero or less shows the empty view.
     */
    private int totalCount;

    private LoginManager userManager = LoginManager.getInstance();
    /**
     * Handler bound to the thread that constructs the fragment; runs the delayed loads and the
     * network toast.
     */
    private Handler delayedExecutor = new Handler();

    /**
     * Id of the last favorite in the latest page, sent as start_id for the next one; -1 marks the
     * first page and is set again by every full reload.
     */
    private int lastStartId = -1;

    /**
     * Both actions carry the changed Feed under key_model; intents without extras are ignored.
     */
    private BroadcastReceiver favoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Feed feed = (Feed) bundle.getParcelable("key_model");
                switch (action) {
                    case "com.weibo.freshcity.ADD_COLLECT":
                        onFavoriteAdded(feed);
                        break;
                    case "com.weibo.freshcity.DEL_COLLECT":
                        onFavoriteRemoved(feed);
                        break;
                }
            }
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_list, container, false);
    }

    @Override
    protected boolean shouldShowErrorView() {
        return true;
    }

    @Override
    public void initViews(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);

        adapter = new FavoriteAdapter(activity, listView);
        adapter.setLoadMoreListener(this);
        listView.setAdapter(adapter);

        // Top padding of one divider height, with clipping off so rows still scroll through the
        // padded area.
        listView.setPadding(0, (int) getResources().getDimension(R.dimen.article_list_divider), 0, 0);
        listView.setClipToPadding(false);

        // Registered here and unregistered in onDestroyView, matching the view lifecycle.
        registerReceiver();
        scheduleLoad();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastHelper.unregisterReceiver(favoriteReceiver);
        super.onDestroyView();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.ADD_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_COLLECT");
        LocalBroadcastHelper.registerReceiver(favoriteReceiver, filter);
    }

    private void scheduleLoad() {
        // The 400 ms task checks login and network when it runs, not when it is posted.
        delayedExecutor.postDelayed(this::loadIfLoggedIn, 400L);
    }

    void loadIfLoggedIn() {
        if (userManager.isLoggedIn()) {
            if (NetworkUtils.isConnected(FreshCityApplication.instance)) {
                // An empty list gets a full refresh with the loading view; a filled list is
                // reloaded quietly after another 400 ms, so a failure there only toasts.
                if (adapter.isEmpty()) {
                    requestCollections(true);
                } else {
                    delayedExecutor.postDelayed(this::reloadCollections, 400L);
                }
            } else {
                // Offline with items already shown keeps them as they are; offline with none shows
                // the error view.
                if (adapter.isEmpty()) {
                    showNetworkError();
                }
            }
        }
    }

    void reloadCollections() {
        requestCollections(false);
    }

    @Subscribe
    public void onEvent(IntHolder intHolder) {
        if (LocateEvent.CODE_LOCATION_CHANGED == intHolder.value) {
            // A location change only redraws the current rows; no request is made.
            adapter.notifyDataSetChanged();
        }
    }

    private void requestCollections(final boolean refresh) {
        if (refresh) {
            showLoadingView();
        }

        LocationManager.getInstance().requestLocation();

        RequestParams params = new RequestParams();
        // The first page always starts at -1, so a reload discards paging progress.
        lastStartId = -1;
        params.put("start_id", Integer.valueOf(-1));
        params.put("count", Integer.valueOf(20));

        String url = RequestSigner.buildSignedUrl(ApiUrls.favoriteList, params);
        new TypedApiRequest<CollectionList>(url) {
            @Override
            protected void deliver(ApiResponse<CollectionList> response, ErrorCode code) {
                adapter.finishLoading();
                switch (code) {
                    case SUCCESS:
                        // More is assumed until a short page proves otherwise below.
                        adapter.setHasMore(true);
                        CollectionList data = response.data;
                        if (data == null) {
                            // SUCCESS without a body is handled like a failed load.
                            onRefreshResult(refresh);
                            return;
                        }

                        totalCount = data.total;
                        List<Favorite> favorites = data.favorites;
                        if (favorites == null || favorites.size() <= 0) {
                            // On a refresh an empty page clears the list and shows the empty view;
                            // a quiet reload keeps the current items.
                            if (refresh) {
                                adapter.clearItems();
                                adapter.notifyDataSetChanged();
                                showEmptyView();
                            }
                            return;
                        }

                        List<Feed> feeds = new ArrayList<>();
                        // Favorites without content are dropped from display but still count
                        // toward the page size and lastStartId, e.g. 20 favorites with 2 empty
                        // give 18 rows while hasMore stays true.
                        for (Favorite favorite : favorites) {
                            if (favorite.content != null) {
                                feeds.add(favorite.content);
                            }
                        }

                        if (favorites.size() < 20) {
                            adapter.setHasMore(false);
                        }

                        // Replaced, not appended, since this path always fetches the first page.
                        adapter.replaceItems(feeds);
                        if (favorites.size() > 0) {
                            lastStartId = favorites.get(favorites.size() - 1).id;
                        }

                        if (refresh) {
                            if (adapter.isEmpty()) {
                                showEmptyView();
                            } else {
                                showContentView();
                            }
                        }
                        break;
                    case INVALID_SESSION_ID:
                        // The user is logged out and login opened; openLoginForResult reloads from
                        // the first page on success.
                        showToast(code.getMessage());
                        LoginManager.getInstance().logout();
                        openLoginForResult();
                        showEmptyView();
                        break;
                    default:
                        onRefreshResult(refresh);
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                onRefreshResult(refresh);
            }
        }.executeWithTag(this);
    }

    private void openLoginForResult() {
        LoginFragment.showLoginFromFragment(this, new LoginFragment.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                requestCollections(true);
            }

            public void onLoginFailed() {
                showToast(R.string.login_failed);
            }
        });
    }

    /**
     * A failed refresh shows the error view only when nothing is shown yet; a failed quiet reload
     * just toasts.
     */
    private void onRefreshResult(boolean refresh) {
        if (refresh) {
            if (adapter.isEmpty()) {
                showNetworkError();
            } else {
                showContentView();
            }
        } else {
            showToast(R.string.refresh_failed);
        }
    }

    private void updateTotalAfterRemoval() {
        // Runs after a removal broadcast. If the server total is still positive but the adapter
        // ran out, the first page is fetched again; at zero or below the empty view shows, e.g. a
        // total of 1 drops to 0.
        --totalCount;
        if (totalCount > 0) {
            if (adapter.isEmpty()) {
                requestCollections(true);
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions include header views, so they are shifted to adapter indexes first.
        int index = position - listView.getHeaderViewsCount();

        if (index < 0 || index >= listView.getCount()) {
            return;
        }

        Feed item = (Feed) adapter.getItem(index);
        if (item == null) {
            return;
        }
        // Each content type opens its own detail screen; deleted articles and fresh items neither
        // normal nor auditing are not opened, and other types do nothing.
        switch (item.getContentType()) {
            case Feed.TYPE_ARTICLE:
                Article article = ((Article) item);
                if (article.status != Article.STATUE_DELETE) {
                    ArticleActivity.startById(activity, article.id);
                    AnalyticsLog.logMessage("", "");
                }
                break;
            case Feed.TYPE_FRESH:
                Fresh fresh = (Fresh) item;
                int status = fresh.status;
                if (status == Fresh.STATUE_NORMAL || status == Fresh.STATUE_AUDITING) {
                    FreshActivity.startById(activity, fresh.id);
                    AnalyticsLog.logMessage("", "");
                }
                break;
            case Feed.TYPE_VIDEO:
                FeedVideo video = (FeedVideo) item;
                VideoDetailActivity.start(activity, video.id, 0);
                break;
            case Feed.TYPE_HEADLINE:
                HeadLine headLine = (HeadLine) item;
                HeadLineActivity.startById(activity, headLine.id);
                break;
        }
    }

    @Override
    public void onErrorRetry() {
        // Retry from the error view checks connectivity first, then refreshes with the loading
        // view.
        if (!NetworkUtils.isConnected(FreshCityApplication.instance)) {
            showToast(R.string.network_error);
        } else {
            requestCollections(true);
        }
    }

    @Override
    public void onLoadMore() {
        // checkNetworkAvailable already stops the footer and schedules the toast when offline.
        if (checkNetworkAvailable()) {
            loadMore();
        }
    }

    private void loadMore() {
        RequestParams params = new RequestParams();
        // Continues after the last favorite of the previous page.
        params.put("start_id", Integer.valueOf(lastStartId));
        params.put("count", Integer.valueOf(20));

        String url = RequestSigner.buildSignedUrl(ApiUrls.favoriteList, params);
        new TypedApiRequest<CollectionList>(url) {
            @Override
            protected void deliver(ApiResponse<CollectionList> response, ErrorCode code) {
                adapter.finishLoading();
                switch (code) {
                    case SUCCESS:
                        CollectionList data = response.data;
                        if (data == null) {
                            // A missing body leaves hasMore as it was and shows the failure text
                            // in the footer.
                            adapter.setLoadMoreText(R.string.loading_failed);
                            break;
                        }
                        // No list is the end of the list, as on the first page.
                        List<Favorite> favorites = data.favorites != null ? data.favorites : new ArrayList<Favorite>();
                        List<Feed> feeds = new ArrayList<>();
                        for (Favorite favorite : favorites) {
                            if (favorite.content != null) {
                                feeds.add(favorite.content);
                            }
                        }

                        if (favorites.size() < 20) {
                            adapter.setHasMore(false);
                        }

                        // With nothing to add the footer is refreshed and lastStartId keeps its
                        // value.
                        if (feeds.isEmpty()) {
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            // Shown items equal to a newly fetched one are removed first, so a
                            // favorite that comes back appears once, at the end; equality is
                            // Feed's own.
                            List<Feed> exist = adapter.getItems();
                            if (exist != null) {
                                exist.removeAll(feeds);
                            }
                            adapter.addItems(feeds);
                        }

                        // favorites is non-empty here because feeds was built from it.
                        lastStartId = favorites.get(favorites.size() - 1).id;
                        break;
                    case INVALID_SESSION_ID:
                        showToast(code.getMessage());
                        LoginManager.getInstance().logout();
                        openLoginForResult();
                        showEmptyView();
                        break;
                    default:
                        adapter.finishLoading();
                        adapter.setLoadMoreText(R.string.loading_failed);
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                adapter.finishLoading();
                adapter.setLoadMoreText(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }

    private void onFavoriteAdded(Feed feed) {
        // ArticlePOI models are left out of this list on both add and remove.
        if (feed == null || feed instanceof ArticlePOI) {
            return;
        }
        // New favorites go to the top, and showContentView replaces any empty view shown before.
        adapter.insertItem(0, feed);
        ++totalCount;
        showContentView();
    }

    private void onFavoriteRemoved(Feed feed) {
        if (feed == null || feed instanceof ArticlePOI) {
            return;
        }
        // Removal matches the broadcast model against the adapter's items; the count update may
        // then reload the first page or show the empty view.
        adapter.removeItem(feed);
        updateTotalAfterRemoval();
    }

    protected boolean checkNetworkAvailable() {
        // When offline the toast follows 200 ms later and the load-more footer stops at once;
        // callers skip loading on false.
        boolean available = NetworkUtils.isConnected(activity);
        if (!available) {
            delayedExecutor.postDelayed(this::showNetworkErrorToast, 200L);
            adapter.finishLoading();
        }
        return available;
    }

    void showNetworkErrorToast() {
        showToast(R.string.network_error);
    }
}
