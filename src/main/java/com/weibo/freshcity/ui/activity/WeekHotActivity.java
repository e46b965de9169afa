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
import com.weibo.common.net.model.ResponseData;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiPaths;
import com.weibo.freshcity.data.api.ResponseStatus;
import com.weibo.freshcity.data.converter.ArticlePoiConverter;
import com.weibo.freshcity.data.entity.SiteModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.ArticleModel;
import com.weibo.freshcity.module.analytics.LogUtil2;
import com.weibo.freshcity.module.manager.BroadcastManager;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.UrlBuilder;
import com.weibo.freshcity.module.net.JsonRequest;
import com.weibo.freshcity.ui.adapter.ArticleListAdapter;
import com.weibo.freshcity.ui.widget.ItemClickRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WeekHotActivity extends BaseListActivity implements ItemClickRecyclerView.OnItemClickListener {

  private ArticleListAdapter adapter;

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

  public static void startWeekHot(Context context, ArrayList<ArticleModel> list) {
    Intent intent = new Intent(context, WeekHotActivity.class);
    intent.putParcelableArrayListExtra("key_list", list);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initTitle();
    registerReceivers();
    initList();

    ArrayList<ArticleModel> list = getIntent().getParcelableArrayListExtra("key_list");
    if (list != null) {
      adapter.setData(list);
      showContent();
    } else {
      loadData();
    }

    LogUtil2.logMessage("", "");
  }

  private void initTitle() {
    setTitleText(R.string.hot_name);
    SiteModel siteModel = LocationManager.getInstance().getCurrentSite();
    if (siteModel != null && !siteModel.isForeign) {//not foreign site, show map button
      TextView mapButton = addRightTextButton(R.string.map);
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
    BroadcastManager.register(receiver, intentFilter);
  }

  private void initList() {
    recyclerView.setClipToPadding(false);
    recyclerView.setOnItemClickListener(this);
    adapter = new ArticleListAdapter(recyclerView, true);
    adapter.setShowFooter(false);
    recyclerView.setAdapter(adapter);
  }

  private void openMap() {
    new MapActivity.MapBuilder(this, 5)
        .setTitle(R.string.hot_name)
        .setPoi(getArticlePoi())
        .start();
  }

  public ArticlePOI getArticlePoi() {
    if (adapter != null && adapter.getDataCount() > 0) {
      ArticleModel articleModel = (ArticleModel) adapter.getItem(0);
      return ArticlePoiConverter.toArticlePoi(articleModel);
    }
    return null;
  }

  private void loadData() {
    if (NetworkUtils.isConnected(this)) {
      showLoading();
      fetchArticles(false);
    } else {
      showError();
    }
  }

  private void fetchArticles(final boolean isRefresh) {
    RequestParams params = new RequestParams();
    String url = UrlBuilder.build(ApiPaths.WEEK_HOT, params);

    new JsonRequest<List<ArticleModel>>(url, "articles") {
      @Override
      protected void onResponse(ResponseData<List<ArticleModel>> data, ResponseStatus status) {
        refreshLayout.setRefreshing(false);
        switch (status) {
          case SUCCESS:
            adapter.setData(data.result);
            showContent();
            break;
          default:
            if (isRefresh) {
              showToastRes(R.string.refresh_failed);
            } else {
              showError();
            }
            break;
        }
      }

      @Override
      protected void onError(RequestError error) {
        refreshLayout.setRefreshing(false);
        if (isRefresh) {
          showToastRes(R.string.refresh_failed);
        } else {
          showError();
        }
      }
    }.send(this);
  }

  @Override
  public void onRefresh() {
    if (checkNetwork()) {
      fetchArticles(true);
    }
  }

  @Override
  public void onRetry() {
    if (!NetworkUtils.isConnected(this)) {
      showToastRes(R.string.network_error);
    } else {
      showLoading();
      fetchArticles(true);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    BroadcastManager.unregister(receiver);
  }

  @Override
  public void onItemClick(RecyclerView parent, int position, View itemView) {
    int dataPos = position - adapter.getHeaderCount();
    if (dataPos >= 0 && dataPos < adapter.getDataCount()) {
      ArticleModel model = (ArticleModel) adapter.getItem(dataPos);
      ArticleActivity.start(this, model.id);
    }
  }

  private void handlePraiseBroadcast(Intent intent) {
    //get the new article model
    Bundle bundle = intent.getExtras();
    if (bundle == null || "tag_article_list".equals(bundle.getString("key_tag"))) {
      return;
    }
    ArticleModel model = bundle.getParcelable("key_model");
    if (model == null || adapter.isEmpty()) {
      return;
    }

    //for each article
    for (ArticleModel article : adapter.getData()) {
      if (model.equals(article)) { //same article
        article.isPraise = model.isPraise;
        article.praiseCount = model.getPraiseCount();
        adapter.notifyDataSetChanged();
        break;
      }
    }
  }

}
