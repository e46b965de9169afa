/*
 * Shows the logged-in user's collected articles and freshes as a paged list. initView sets up the
 * list and adapter, registers a receiver for the add-collect and delete-collect broadcasts, and
 * hands checkLoginAndLoad to the handler. loadData fetches the first page of 20 from COLLECT_LIST,
 * while onLoadMore requests the next page from startId. The static helpers take the fragment as an
 * argument and keep the adapter, totalCount and the shown view (content, empty or error) in step.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.a.a.a_2;
import com.weibo.common.net.http.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.ArticleModel;
import com.weibo.freshcity.data.entity.FeedModel;
import com.weibo.freshcity.data.entity.FreshModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.event.UpdateEvent;
import com.weibo.freshcity.module.manager.BroadcastManager;
import com.weibo.freshcity.module.manager.CollectManager;
import com.weibo.freshcity.module.manager.UrlBuilder;
import com.weibo.freshcity.module.stats.ActionTracker;
import com.weibo.freshcity.module.stats.FavoriteAction;
import com.weibo.freshcity.module.user.AccountManager;
import com.weibo.freshcity.module.util.EditTextUtils;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.adapter.FavoriteAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;

import org.greenrobot.eventbus.Subscribe;

public class FavoriteArticleFragment extends BaseFragment implements AdapterView.OnItemClickListener, LoadMoreListener
{
    /**
     * Running count of collected items; addCollect raises it, and removeCollect lowers it and
     * shows the empty view once it is no longer above zero.
     */
    int totalCount;
    private ListView listView;
    FavoriteAdapter adapter;
    AccountManager accountManager = AccountManager.getInstance();
    /**
     * Paging cursor sent as start_id; -1 asks for the first page, and loadData resets it to -1.
     */
    int startId = -1;
    a_2 handler = new a_2();
    private BroadcastReceiver collectReceiver = new FavoriteCollectReceiver(this);

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup)
    {
        return layoutInflater.inflate(R.layout.page_list, viewGroup, false);
    }

    @Override
    protected final boolean isAutoLoad()
    {
        return true;
    }

    @Override
    public final void initView(View view)
    {
        this.listView = (ListView) view.findViewById(R.id.list_view);
        this.listView.setOnItemClickListener(this);
        this.adapter = new FavoriteAdapter(this.activity, this.listView);
        this.adapter.setLoadMoreListener((LoadMoreListener) this);
        this.listView.setAdapter(this.adapter);
        // Top padding with clipToPadding turned off leaves a gap above the first row that scrolls
        // away with the list.
        this.listView.setPadding(0, (int) getResources().getDimension(R.dimen.article_list_divider), 0, 0);
        this.listView.setClipToPadding(false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weibo.freshcity.ADD_COLLECT");
        intentFilter.addAction("com.weibo.freshcity.DEL_COLLECT");
        BroadcastManager.register(this.collectReceiver, intentFilter);
        this.handler.a(() -> checkLoginAndLoad(this), 400L);
    }

    @Override
    public void onDestroyView()
    {
        BroadcastManager.unregister(this.collectReceiver);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(UpdateEvent event)
    {
        // Only update events of type 1003 redraw the rows; the data itself is not reloaded.
        if (1003 == event.type)
        {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j)
    {
        // Shifts the position past the header views so it indexes the adapter.
        int headerViewsCount = i - this.listView.getHeaderViewsCount();
        if (headerViewsCount >= 0 && headerViewsCount < this.listView.getCount())
        {
            FeedModel feedModel = (FeedModel) this.adapter.getItem(headerViewsCount);
            if (feedModel != null)
            {
                // Content type 0 is an article and 1 is a fresh; other types do nothing on click.
                switch (feedModel.getContentType())
                {
                case 0: {
                        ArticleModel articleModel = (ArticleModel) feedModel;
                        // Articles with status 1 do not open; any other status opens the article
                        // and is tracked.
                        if (articleModel.status != 1)
                        {
                            ArticleActivity.start(this.activity, articleModel.id);
                            ActionTracker.track(FavoriteAction.ARTICLE);
                        }
                    } break;
                case 1: {
                        FreshModel freshModel = (FreshModel) feedModel;
                        // Freshes open only when their status is 0 or 2.
                        if(freshModel.status == 0 || freshModel.status == 2) {
                            FreshActivity.start(this.activity, ((FreshModel) feedModel).id);
                            ActionTracker.track(FavoriteAction.FRESH);
                        }
                    } break;
                }
            }
        }
    }

    private void loadData(boolean showLoading)
    {
        if (showLoading)
        {
            showLoadingView();
        }
        // The collect manager is cleared on every full reload, silent or not.
        CollectManager.getInstance().clear();
        RequestParams params = new RequestParams();
        this.startId = -1;
        params.put("start_id", Integer.valueOf(-1));
        params.put("count", Integer.valueOf(20));
        String url = UrlBuilder.build(ApiUrls.COLLECT_LIST, params);
        // showLoading is false for the silent refresh, which reloads without the loading view.
        new FavoriteRefreshTask(this, url, showLoading).execute();
    }

    @Override
    public final void onRetry()
    {
        // Retry checks connectivity first; when offline it only shows a toast and leaves the
        // current view as it is.
        if (!NetworkUtils.isConnected(FreshCityApplication.instance))
        {
            EditTextUtils.showToast(R.string.network_error);
        }
        else
        {
            loadData(true);
        }
    }

    @Override
    public final void onLoadMore()
    {
        boolean connected = NetworkUtils.isConnected(this.activity);
        if (!connected)
        {
            // When offline, only the network error toast is handed to the handler with 200, and no
            // page is requested.
            this.handler.a(() -> showNetworkError(), 200L);
        }
        if (connected)
        {
            RequestParams params = new RequestParams();
            // Continues from the current startId with the same page size of 20 as the first load.
            params.put("start_id", Integer.valueOf(this.startId));
            params.put("count", Integer.valueOf(20));
            String url = UrlBuilder.build(ApiUrls.COLLECT_LIST, params);
            new FavoriteLoadMoreTask(this, url).execute();
        }
    }

    static void addCollect(FavoriteArticleFragment fragment, FeedModel model)
    {
        // Null and ArticlePOI models are ignored; any other model is appended, counted and shown.
        if (model != null && !(model instanceof ArticlePOI))
        {
            fragment.adapter.addItem(model);
            fragment.totalCount++;
            fragment.showContentView();
        }
    }

    static void requestLogin(FavoriteArticleFragment fragment)
    {
        LoginFragment.checkLogin(fragment, new FavoriteLoginListener(fragment));
    }

    static void reload(FavoriteArticleFragment fragment)
    {
        fragment.loadData(true);
    }

    static void removeCollect(FavoriteArticleFragment fragment, FeedModel model)
    {
        if (model != null && !(model instanceof ArticlePOI))
        {
            fragment.adapter.removeItem(model);
            // Example: with totalCount 30, removing the only loaded item leaves 29 and an empty
            // adapter, so the first page is reloaded. With totalCount 1, the count drops to 0 and
            // the empty view is shown.
            if (--fragment.totalCount > 0)
            {
                if (fragment.adapter.isEmpty())
                {
                    fragment.loadData(true);
                }
            }
            else
            {
                fragment.showEmptyView();
            }
        }
    }

    static void onRefreshResult(FavoriteArticleFragment fragment, boolean success)
    {
        if (success)
        {
            // A successful refresh that still leaves no items shows the error view; a failed one
            // only shows a toast.
            if (fragment.adapter.isEmpty())
            {
                fragment.showErrorView();
            }
        }
        else
        {
            EditTextUtils.showToast(R.string.refresh_failed);
        }
    }

    // Loads the list once the user is logged in; without network an empty list shows the error view.
    static void checkLoginAndLoad(FavoriteArticleFragment fragment)
    {
        if (fragment.accountManager.isLogin())
        {
            if (NetworkUtils.isConnected(FreshCityApplication.instance))
            {
                if (fragment.adapter.isEmpty())
                {
                    fragment.loadData(true);
                }
                else
                {
                    // With items already shown, the list is refreshed through refreshSilently
                    // without the loading view; when the user is not logged in nothing happens.
                    fragment.handler.a(() -> refreshSilently(fragment), 400L);
                }
            }
            else if (fragment.adapter.isEmpty())
            {
                fragment.showErrorView();
            }
        }
    }

    static void showNetworkError()
    {
        EditTextUtils.showToast(R.string.network_error);
    }

    static void refreshSilently(FavoriteArticleFragment fragment)
    {
        fragment.loadData(false);
    }
}
