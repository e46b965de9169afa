/*
 * Shows a paged list of articles for the selected site, refreshed by swipe and extended by a
 * load-more footer. onCreate binds views, reads the site id and loads page 1 with a full loading
 * state. Swipe refresh and retry reload page 1, and the adapter's load-more callback asks for the
 * next page. Every load first cancels both pending tasks, so at most one request is in flight.
 * page holds the last page requested: it is reset on a first-page success and rolled back when a
 * next page fails.
 */
package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.adapter.LifeExpertListAdapter;
import com.weibo.freshcity.ui.adapter.base.BaseLoadMoreAdapter.LoadMoreListener;
import com.weibo.freshcity.module.util.ResourceHelper;

import java.util.List;
import java.util.Map;

public class LifeExpertListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener,LoadMoreListener{
    @Bind(R.id.life_list_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.life_list)
    ListView mListView;

    LifeExpertListAdapter adapter;
  //保存siteId
    private long siteId;
    /**
     * Created with the activity on the main thread, so delayed callbacks run there.
     */
    private android.os.Handler handler = new android.os.Handler();
    private TypedApiRequest<List<Article>> loadTask;
    private TypedApiRequest<List<Article>> moreTask;
    /**
     * For example, at 3 a load-more asks for 4; if that fails page returns to 3, so the next try
     * asks for 4 again.
     */
    int page=1;

    @Override
    protected boolean useToolbar() {
        return true;
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_expert_list);
      //初始化界面
        initViews();
      //显示loading
        showLoadingState();
      //加载第一页
        loadFirstPage(true);
    }

    private void initViews() {
        ButterKnife.bind(this);
      //加载所在城市siteId
        loadSiteInfo();
      //上下拉刷新
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));

      //列表底部加载
        mListView.addFooterView(View.inflate(this, R.layout.vw_feature_list_footer,null));

        adapter=new LifeExpertListAdapter(this,mListView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        adapter.setLoadMoreListener(this);
    }
  //读取当前城市的siteId
    private void loadSiteInfo() {
        SiteManager manager=SiteManager.getInstance();
        Site site=manager.getSelectedSite();
        if (site!=null){
            setTitleText(getString(R.string.discover_life_expert));
            siteId=site.siteId;
        }
    }
  //加载第一页
    private void loadFirstPage(boolean retry) {
        // Cancelling both tasks keeps an earlier response from overwriting the new list.
        cancelRequests();
        // true shows the full loading state; a swipe refresh passes false because its own spinner
        // already shows progress.
        if (retry){
            showLoadingState();
        }

        RequestParams params=new RequestParams();
        params.put("siteId",siteId);
        params.put("page",1);
        params.put("count", 10);
        String url= RequestSigner.buildSignedUrl(ApiUrls.ARTICLE_LIST_URL,params);
        loadTask=new ArticleListTask(url, "articles", params.getParams(), retry);
        loadTask.execute();
    }
  //加载下一页
    private void loadNextPage() {
        // This also cancels a pending first-page load, so the swipe spinner is stopped, since that
        // refresh will not finish.
        cancelRequests();
        mRefreshLayout.setRefreshing(false);

        RequestParams params=new RequestParams();
        params.put("siteId",siteId);
        params.put("page", ++page);
        params.put("count", 10);
        String url= RequestSigner.buildSignedUrl(ApiUrls.ARTICLE_LIST_URL,params);
        moreTask=new ArticleMoreTask(url, "articles", params.getParams());
        moreTask.execute();
    }
  //加载更多
    @Override
    public void onLoadMore() {
        loadNextPage();
    }
  //加载取消
    private void cancelRequests() {
        if (loadTask!=null){
            loadTask.cancel();
            loadTask=null;
        }
        if (moreTask!=null){
            moreTask.cancel();
            moreTask=null;
        }
    }
  //检查网络
    private boolean checkNetwork() {
        boolean networkAvailable= NetworkUtils.isConnected(this);
        if (!networkAvailable){
            // The toast and the adapter's error state follow 200 ms later on the main thread.
            handler.postDelayed(this::showNetworkError, 200L);
        }
        return networkAvailable;
    }

    final void showNetworkError() {
        showToastRes(R.string.network_error);
        adapter.showError();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on the footer row report a position equal to the adapter count and are dropped
        // here.
        if (position<0||position>=adapter.getCount())return;
        Article article=adapter.getItem(position);
        if (article!=null){
            ArticleActivity.startById(this, article.id);

        }
    }
  //刷新
    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            loadFirstPage(false);
        }else {
            // Without a network the refresh ends at once, so the spinner does not keep turning.
            mRefreshLayout.setRefreshing(false);
        }
    }
  //重试
    @Override
    public void onRetry() {
        if (checkNetwork()) {
            loadFirstPage(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    private static List<Article> parseArticles(JsonElement response) {
        // The anonymous TypeToken subclass keeps the List<Article> element type, which a plain
        // List.class would lose.
        return new Gson().fromJson(response, new TypeToken<List<Article>>(){}.getType());
    }

    private class ArticleListTask extends TypedApiRequest<List<Article>>{
        private final boolean retry;

        public ArticleListTask(String url, String key, Map<String,String> params, boolean retry) {
            super(url, key);
            this.retry=retry;
        }

        @Override
        protected void deliver(ApiResponse<List<Article>> response, ErrorCode errorCode) {
            // Any non-success code is handled as an error with a null RequestError.
            if (errorCode != ErrorCode.SUCCESS) { onError(null); return; }
            showContentState();
            mRefreshLayout.setRefreshing(false);
            page=1;
            adapter.setArticles(response.data);
        }

        @Override
        protected void onError(RequestError error) {
            showContentState();
            mRefreshLayout.setRefreshing(false);
            // A first load or a retry shows the error state in the list; a failed swipe refresh
            // only shows a toast and keeps the items already shown.
            if (retry){
                adapter.showError();
            }else {
                showToastRes(R.string.network_error);
            }
        }
    }

    private class ArticleMoreTask extends TypedApiRequest<List<Article>>{
        public ArticleMoreTask(String url, String key, Map<String,String> params) {
            super(url, key);
        }

        @Override
        protected void deliver(ApiResponse<List<Article>> response, ErrorCode errorCode) {
            if (errorCode != ErrorCode.SUCCESS) { onError(null); return; }
            // New items go after the ones already shown.
            adapter.addArticles(response.data);
        }

        @Override
        protected void onError(RequestError error) {
            page--;
            adapter.showError();
        }
    }
}
