/*
 * Lists the features of the currently selected site, twenty per page, in a refreshable list whose
 * items open FeatureActivity. loadFeatures fetches page 1 and replaces the items, while
 * loadMoreFeatures fetches the next page and appends. Both share the page counter and the
 * adapter's has-more flag. A site change arriving on the event bus rereads the site and reloads
 * with the full loading state. Refresh and retry check the network first, but load-more calls the
 * request directly.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.FeatureListAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FeatureListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, LoadMoreListener {

    @BindView(R.id.feature_list)
    ListView mListView;
    @BindView(R.id.feature_list_layout)
    SwipeRefreshLayout mRefreshLayout;

    private FeatureListAdapter adapter;

    /**
     * Holds the selected site's ID. If no site is selected it keeps its previous value, 0 at
     * first.
     */
    private long siteId;

    private int page = 1;

    private Handler handler = new Handler();

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loading, so a site change during the first request still triggers a
        // reload.
        EventBusHelper.register(this);// 注册消息总线事件

        setContentView(R.layout.activity_feature_list);
        initViews();

        showLoadingState();
        loadFeatures(true);
    }

    private void initViews() {
        ButterKnife.bind(this);
        updateSiteInfo();
        mRefreshLayout.setOnRefreshListener(this);// 刷新回调
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(// 替刷新控件着色
                R.array.ProgressColorArray));

        // The empty header takes list position 0, which onItemClick subtracts before looking up a
        // subject.
        mListView.addHeaderView(new LinearLayout(this));// 占位
        mListView.addFooterView(UiUtils.inflate(this, R.layout.vw_feature_list_footer));// 占位
        adapter = new FeatureListAdapter(this, mListView);// 创建listView的adapter
        adapter.setLoadMoreListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);// 点击事件处理
    }

    private void updateSiteInfo() {
        Site selectedSite = SiteManager.getInstance().getSelectedSite();
        if (selectedSite != null) {
            setTitleText(getString(R.string.city_feature, selectedSite.siteName));
            siteId = selectedSite.siteId;
        }
    }

    /**
     * showLoading selects the full-page loading, error and empty states. Without it, a failure
     * shows a toast and marks the load-more footer as failed.
     */
    private void loadFeatures(final boolean showLoading) {
        ApiRequest.reportError(this);

        if (showLoading)
            showLoadingState();

        RequestParams params = new RequestParams();
        params.put("siteId", siteId);
        params.put("page", 1);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.featureList, params);// 请求Url

        new TypedApiRequest<List<Subject>>(url, "features") {
            @Override
            protected void onError(RequestError error) {
                mRefreshLayout.setRefreshing(false);// 网络请求错误，刷新错误
                // In a full load with items already shown, the content state is restored instead
                // of the error page.
                if (showLoading) {
                    if (adapter.isEmpty()) {
                        showNetworkErrorState();
                    } else {
                        showContentState();
                    }
                } else {
                    showToastRes(R.string.refresh_failed);// 错误提示
                    adapter.finishLoading();// 加载完成
                    adapter.setLoadMoreText(R.string.loading_failed);// 加载更多按钮显示加载失败
                }
            }

            @Override
            protected void deliver(ApiResponse<List<Subject>> response, ErrorCode errorCode) {
                mRefreshLayout.setRefreshing(false);// 关闭刷新动画
                adapter.setHasMore(true);// 重载设为有更多选项
                List<Subject> list = response.data;
                if (list != null && !list.isEmpty()) {
                    // A short page means the end of the list: 20 items keep load-more on, while 13
                    // turn it off.
                    if (list.size() < 20) {
                        adapter.setHasMore(false);
                    }
                    adapter.replaceItems(list); // 替换adapter所有数据
                    mListView.setAdapter(adapter);
                    // The list holds only page 1 again, so the next load-more requests page 2.
                    page = 1;

                    if (showLoading)// 如果需要显示加载状态
                        showContentState();// 显示内容状态页
                } else {// 网络请求未获取到任何数据
                    if (showLoading) {// 需要刷新，则显示无网络页面
                        showEmptyState();
                    } else {
                        // A refresh that returns nothing keeps the old rows and stops further
                        // load-more.
                        adapter.setHasMore(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.executeWithTag(this);
    }

    private void loadMoreFeatures() {
        ApiRequest.reportError(this);

        mRefreshLayout.setRefreshing(false);

        RequestParams params = new RequestParams();
        params.put("siteId", siteId);
        // The counter advances before the request and goes back in onError, so a failed page is
        // requested again next time.
        params.put("page", ++page);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.featureList, params);

        new TypedApiRequest<List<Subject>>(url, "features") {
            @Override
            protected void onError(RequestError error) {
                page--;
                adapter.finishLoading();
                adapter.setLoadMoreText(R.string.loading_failed);
            }

            @Override
            protected void deliver(ApiResponse<List<Subject>> response, ErrorCode errorCode) {
                adapter.finishLoading();
                List<Subject> list = response.data;
                if (list != null && !list.isEmpty()) {
                    adapter.addItems(list);
                    // Items from a short page are still appended before load-more is turned off.
                    if (list.size() < 20) {
                        adapter.setHasMore(false);
                    }
                } else {
                    adapter.setHasMore(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }.executeWithTag(this);
    }

    @Override
    public void onLoadMore() {
        // Unlike refresh and retry, this does not go through checkNetwork.
        loadMoreFeatures();
    }

    /**
     * When offline, the toast and the clearing of the load-more state are posted 200 ms later
     * instead of run now.
     */
    private boolean checkNetwork() {
        boolean available = NetworkUtils.isNetworkAvailable(this);
        if (!available)
            handler.postDelayed(this::showNetworkError, 200L);
        return available;
    }

    void showNetworkError() {
        showToastRes(R.string.network_error);
        adapter.finishLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= mListView.getHeaderViewsCount(); // 头一个不需要点击
        if (position >= 0) {
            Subject subject = adapter.getItem(position);
            if (subject != null) {
                FeatureActivity.launch(this, subject.id); // 跳转专题详情
            }
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetwork())
            loadFeatures(false);
        else
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRetry() {
        if (checkNetwork()) {
            loadFeatures(true);
        } else {
            showToastRes(R.string.network_error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);// 消息总线注销
    }

    // 更新站点信息并重新加载
    @Subscribe
    public void onEvent(SiteHolder siteHolder) {
        updateSiteInfo();
        // Reloads with the full loading state because the whole list now belongs to another site.
        if (checkNetwork())
            loadFeatures(true);
        else
            showToastRes(R.string.network_error);
    }
}
