/*
 * Shows a weekly hot article list, filled from a list passed in the launch intent or, if none was
 * passed, from a network request. Pull-to-refresh, retry and login or logout broadcasts all go
 * through fetchArticles. Its isRefresh flag decides how a failure is shown: as a toast over the
 * current content, or as the network error state. Praise broadcasts patch the matching article in
 * place. The local receiver registered in onCreate is removed in onDestroy.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.MultiTypeRecyclerAdapter;
import com.weibo.freshcity.ui.adapter.item.SearchArticleItem;
import com.weibo.freshcity.ui.widget.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class WeekHotActivity extends BaseListActivity implements ItemClickSupport.OnItemClickListener {

  private MultiTypeRecyclerAdapter<Article> adapter;

  /**
   * Login and logout trigger a full refresh, while an added or removed praise updates a single
   * item. Any other action matches no case and is ignored.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      switch (intent.getAction()) {
        case "com.weibo.freshcity.LoginManager.LOGIN":
        case "com.weibo.freshcity.LoginManager.LOGOUT":
          onRefresh();
          break;
        case "com.weibo.freshcity.ADD_PRAISE":
        case "com.weibo.freshcity.DEL_PRAISE":
          handlePraiseBroadcast(intent);
          break;
      }
    }
  };

  /**
   * Callers that already hold the articles pass them here, so the screen skips its first network
   * load.
   */
  public static void startWeekHot(Context context, ArrayList<Article> list) {
    Intent intent = new Intent(context, WeekHotActivity.class);
    intent.putParcelableArrayListExtra("key_list", list);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initTitle();
    registerReceivers();
    // initList creates the adapter, so it must run before the adapter is filled below.
    initList();

    // A null extra means the screen was started without a list, so data is loaded from the
    // network. An empty list is still taken as given and shown as content.
    ArrayList<Article> list = getIntent().getParcelableArrayListExtra("key_list");
    if (list != null) {
      adapter.replaceItems(list);
      showContentState();
    } else {
      loadData();
    }

    AnalyticsLog.logMessage("", "");
  }

  private void initTitle() {
    setTitleRes(R.string.hot_name);
    Site siteModel = SiteManager.getInstance().getSelectedSite();
    // The map entry is added only when a site is selected and that site is not foreign, so no map
    // button appears when no site is selected.
    if (siteModel != null && !siteModel.isForeign) {//not foreign site, show map button
      TextView mapButton = addTextMenuRes(R.string.map);
      mapButton.setTextColor(Color.BLACK);
      mapButton.setOnClickListener(this::onMapButtonClick);
    }
  }

  void onMapButtonClick(View view) {
    openMap();
  }

  private void registerReceivers() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
    intentFilter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
    intentFilter.addAction("com.weibo.freshcity.ADD_PRAISE");
    intentFilter.addAction("com.weibo.freshcity.DEL_PRAISE");
    LocalBroadcastHelper.registerReceiver(receiver, intentFilter);
  }

  private void initList() {
    recyclerView.setClipToPadding(false);
    recyclerView.setOnItemClickListener(this);
    adapter = new MultiTypeRecyclerAdapter<Article>(recyclerView, false) {
      public ItemBinder<Article> createHolder(Object type) { return new SearchArticleItem(); }
    };
    recyclerView.setAdapter(adapter);
  }

  private void openMap() {
    new MapActivity.IntentBuilder(this, 5)
        .setTitleRes(R.string.hot_name)
        .setPoi(getArticlePoi())
        .start();
  }

  /**
   * Uses only the first article, taking its first POI through ContentUtil.getFirstPoi. Returns
   * null if the adapter has not been created yet or holds no items.
   */
  public ArticlePOI getArticlePoi() {
    if (adapter != null && adapter.getSize() > 0) {
      Article articleModel = adapter.getItem(0);
      return ContentUtil.getFirstPoi(articleModel);
    }
    return null;
  }

  private void loadData() {
    if (NetworkUtils.isConnected(this)) {
      showLoadingState();
      fetchArticles(false);
    } else {
      showNetworkErrorState();
    }
  }

  /**
   * Both the delivery path and the error path stop the refresh spinner first, so it never stays
   * spinning whichever way the request ends.
   */
  private void fetchArticles(final boolean isRefresh) {
    RequestParams params = new RequestParams();
    String url = RequestSigner.buildSignedUrl(ApiUrls.WEEK_HOT, params);

    new TypedApiRequest<List<Article>>(url, "articles") {
      @Override
      protected void deliver(ApiResponse<List<Article>> data, ErrorCode status) {
        swipeRefreshLayout.setRefreshing(false);
        switch (status) {
          case SUCCESS:
            // On success the list is replaced, not appended to, so a refresh shows only the latest
            // results.
            adapter.replaceItems(data.data);
            showContentState();
            break;
          default:
            if (isRefresh) {
              showToastRes(R.string.refresh_failed);
            } else {
              showNetworkErrorState();
            }
            break;
        }
      }

      @Override
      protected void onError(RequestError error) {
        swipeRefreshLayout.setRefreshing(false);
        if (isRefresh) {
          showToastRes(R.string.refresh_failed);
        } else {
          showNetworkErrorState();
        }
      }
    }.executeWithTag(this);
  }

  @Override
  public void onRefresh() {
    // Fetching runs only when the base class's checkNetwork returns true. Passing true makes a
    // failure show a toast instead of swapping the list for the error state.
    if (checkNetwork()) {
      fetchArticles(true);
    }
  }

  @Override
  public void onRetry() {
    // Unlike loadData, an offline retry leaves the current state in place and only shows a toast.
    if (!NetworkUtils.isConnected(this)) {
      showToastRes(R.string.network_error);
    } else {
      showLoadingState();
      fetchArticles(false);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LocalBroadcastHelper.unregisterReceiver(receiver);
  }

  @Override
  public void onItemClick(RecyclerView parent, int position, View itemView) {
    // Recycler positions count header rows, so the header count is subtracted. For example, with
    // one header, position 3 maps to item 2, and position 0 falls out of range and is ignored.
    int dataPos = position - adapter.getHeaderCount();
    if (dataPos >= 0 && dataPos < adapter.getSize()) {
      Article model = adapter.getItem(dataPos);
      ArticleActivity.startById(this, model.id);
    }
  }

  private void handlePraiseBroadcast(Intent intent) {
    //get the new article model
    Bundle bundle = intent.getExtras();
    if (bundle == null || "tag_article_list".equals(bundle.getString("key_tag"))) {
      return;
    }
    Article model = bundle.getParcelable("key_model");
    if (model == null || adapter.isItemsEmpty()) {
      return;
    }

    //for each article
    for (Article article : adapter.getItems()) {
      // Matching relies on Article.equals. Only the first match is updated, and the whole list is
      // redrawn rather than a single row.
      if (model.equals(article)) { //same article
        article.isPraise = model.isPraise;
        article.praiseCount = model.getPraiseCount();
        adapter.notifyDataSetChanged();
        break;
      }
    }
  }

}
