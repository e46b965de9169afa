/*
 * Shows saved articles in a recycler view with pull-to-refresh, a header and footer, and an empty
 * view that takes the list's place. An adapter observer re-checks the empty state whenever rows
 * are inserted or removed, and onViewCreated checks it once itself. After setup, a logged-in user
 * with a connection and no items gets a refresh spinner and a delayed reload; offline with no
 * items, the error view is shown. Item clicks open the article, and network checks gate refresh,
 * load-more and login.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.os.util.DelayedHandler;
import com.weibo.common.net.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.LoginActivity;
import com.weibo.freshcity.ui.adapter.CollectRecycleAdapter;
import com.weibo.freshcity.ui.adapter.ItemListener;
import com.weibo.freshcity.ui.view.TitleBar;
import com.weibo.freshcity.ui.widget.recycle.OnItemClickListener;
import com.weibo.freshcity.ui.widget.recycle.RecycleView;
import com.weibo.freshcity.utils.ThemeUtils;
import com.weibo.freshcity.utils.ToastUtils;

public class CollectFragmentNew extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ItemListener,
        OnItemClickListener
{

    @Bind(R.id.collect_list_pull_layout) SwipeRefreshLayout mSwipeLayout;

    @Bind(R.id.collect_list) RecycleView mRecycleView;

    @Bind(R.id.collect_list_empty) View mEmptyView;

    CollectRecycleAdapter adapter;

    private UserManager userManager = UserManager.getInstance();

    private DelayedHandler handler = new DelayedHandler();

    private int page = 1;

    @Override
    protected final boolean requiresLogin() {
        return true;
    }

    @Override
    protected final TitleBar createTitleBar() {
        TitleBar titleBar = new TitleBar(context);
        titleBar.init();
        titleBar.setCallback(this);
        return titleBar;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_collect_recycle, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        ButterKnife.bind(this, view);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(ThemeUtils.getRefreshColors());

        adapter = new CollectRecycleAdapter(context, mRecycleView);
        adapter.enableFooter();
        adapter.enableHeader();
        adapter.setItemListener(this);

        // Only insert and remove notifications re-check the empty state; onChanged is not
        // overridden, so a full data-set change leaves the current visibility as it is.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateEmptyState();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateEmptyState();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecycleView.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells the recycler that its own size does not depend on the adapter's
        // contents, which lets it skip a full layout when items change.
        mRecycleView.setHasFixedSize(true);

        mRecycleView.setAdapter(adapter);
        mRecycleView.setOnItemClickListener(this);
        // This runs once here because the observer reacts only to later changes; with zero items
        // it shows the empty view.
        updateEmptyState();

        // Unlike the ListView version, nothing loads the list before this check, so an empty list
        // starts the reload. It is checked at once and only the reload is delayed by 400 ms.
        if (userManager.isLoggedIn()) {
            if (NetworkUtils.isConnected(context)) {
                if (adapter.getItemCount() <= 0) {
                    mSwipeLayout.setRefreshing(true);
                    // The reload goes through the same handler that checkNetwork posts to.
                    handler.postDelayed(ReloadRunnable.create(this), 400L);
                }
            } else if (adapter.getItemCount() <= 0) showErrorView();
        }
    }

    final void updateEmptyState() {
        // The result depends on whether getItemCount counts the enabled header and footer. Zero
        // shows the empty view; any other count shows the list.
        if (adapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        } else {
            mRecycleView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /* -------------------- 收藏列表Item点击事件 -------------------- */

    @Override
    public final void onItemClick(int position) {
        // The position from the recycle view's listener is passed to the adapter unchanged, and a
        // null item opens nothing.
        ArticleModel article = (ArticleModel) adapter.getItem(position);
        if (null != article) {
            ArticleActivity.start(context, article.getId());
        }
    }

    /* -------------------- 下拉刷新 -------------------- */

    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            adapter.getItemCount();
        }
    }

    @Override
    public final void onLoadMore() {
        // Offline, only a toast is shown; online, the loading view is shown.
        if (!NetworkUtils.isConnected(context)) ToastUtils.show(R.string.network_error);
        else showLoadingView();
    }

    @Override
    public final void onLoginRequest() {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.show(R.string.network_error);
            return;
        }
        LoginActivity.startWithType(context, 5);
    }

    @Override
    public final void onRetry() {
        // Retry only re-checks the network; when offline, that schedules the error toast and stops
        // both spinners.
        checkNetwork();
    }

    /**
     * 检测网络，如果网络错误，会通过handler延迟发送一个Runnable
     * @return true 网络正常 false 网络错误
     */
    private boolean checkNetwork() {
        // Returns at once. The toast, the stop of the refresh spinner and the adapter's load-more
        // stop come 200 ms later through the handler.
        boolean isConnected = NetworkUtils.isConnected(context);
        if (!isConnected) {
            handler.postDelayed(() -> {
                ToastUtils.show(R.string.network_error);
                mSwipeLayout.setRefreshing(false);
                adapter.stopLoadMore();
            }, 200L);
        }
        return isConnected;
    }
}
