package com.weibo.freshcity.ui.activity;

import android.net.Uri;
import android.view.View;

import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.ShareHelper;
import com.weibo.freshcity.data.share.HuodongShareData;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.zxinsight.mlink.annotation.MLinkRouter;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows an exchange activity page, with a signed H5 URL built from the activity id. The title and
 * the share button are set up before the base class validates the intent. The page drives the
 * screen through "activity" links, which handleCustomUrl routes to exchange, scratch, map, dial
 * and shop actions. The share menu is built once and tagged with this class's name, and onEvent
 * uses that tag to confirm a share came from this screen.
 */
@MLinkRouter(keys = {"fresh_exchange"})
public final class HuodongForExchangeActivity extends HuodongBaseActivity {
  private ShareMenu shareMenu;

  @Override protected boolean isParamValid() {
    setTitleRes(R.string.huodong_detail);
    addImageMenu(R.drawable.titlebar_ic_share).setOnClickListener(this::onShareClick);
    return super.isParamValid();
  }

  void onShareClick(View v) {
    showShareMenu();
  }

  // Unlike the article-based screens, a retry here reloads the page directly, because this screen
  // needs no article.
  @Override public void onRetry() {
    if (!NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
      showToastRes(R.string.network_error);
      return;
    }
    if (huodong != null) {
      showContentState();
      loadPage();
    } else {
      showToastRes(R.string.doing_error);
      finish();
    }
  }

  // Assumes huodong is set, which isParamValid ensures before any page loads.
  @Override protected String getUrl() {
    RequestParams params = new RequestParams();
    params.put("activity_id", huodong.id);
    return RequestSigner.buildSignedUrl(ApiUrls.activityH5, params);
  }

  @SuppressWarnings("UnusedDeclaration")
  @Subscribe public void onEvent(IntTextHolder holder) {
    // The title check matches the name showShareMenu passes to showWithTitle, so only shares
    // started from this screen's menu produce the toast, and only for events whose kind equals
    // 100.
    if (shareMenu != null && ParseUtils.getClassName(this).equals(shareMenu.getTitle())
        && 100 == holder.kind) {
      showToastRes(R.string.share_success);
    }
  }

  // Handles the "activity" links sent by the web page; other links go to the base class.
  @Override protected boolean handleCustomUrl(String action, String queryId, Uri uri) {
    // Every "activity" link returns true, even one with an unknown queryId, so such links never
    // reach the base class.
    if ("activity".equals(action)) {
      if ("exchange".equals(queryId)) {
        handleExchange(uri);
      } else if ("scratch".equals(queryId)) {
        handleScratch(uri);
      } else if ("map".equals(queryId)) {
        String json = StringUtils.decode(uri.getQueryParameter("poi"));
        ArticlePOI poi = GsonUtil.fromJson(json, ArticlePOI.class);
        new MapActivity.IntentBuilder(this, 0).setPoi(poi).start();
      } else if ("dial".equals(queryId)) {
        // The number parameter holds several numbers joined by ';', so "a;b" yields two entries.
        String numbers = uri.getQueryParameter("number");
        ContentUtil.dialPhones(this, numbers.split(";"));
      } else if ("shop".equals(queryId)) {
        String shopId = uri.getQueryParameter("shopId");
        ShopActivity.startShop(this, ParseUtils.parseLong(shopId, 0));
      }
      return true;
    }
    return super.handleCustomUrl(action, queryId, uri);
  }

  // The activity used here is decoded from the link and shadows the field, so the checks run on
  // the page's current data. Checks run in order: login, then either a posted prize or a bound
  // phone (otherwise the user is sent to bind a phone), then editor status, stock, and points.
  private void handleExchange(Uri uri) {
    String json = StringUtils.decode(uri.getQueryParameter("huodong"));
    Huodong huodong = GsonUtil.fromJson(json, Huodong.class);
    if (!LoginManager.getInstance().isLoggedIn()) {
      LoginFragment.showLogin(this);
    } else if (huodong.isNeedPost() || LoginManager.getInstance().hasBindPhone()) {
      if (LoginManager.getInstance().getUser().isEditor()) {
        showToastRes(R.string.exchange_huodong_err);
      } else if (huodong.wincnt >= huodong.allcnt) {
        showToastRes(R.string.left_nothing2);
      } else if (NotifyCountManager.getInstance().getPointNum() < huodong.credit) {
        UiUtils.showToast(R.string.credit_limit_toast2);
      } else {
        ExchangeSubmitActivity.start(this, huodong.id, huodong.title, huodong.isNeedPost(),
            huodong.credit);
      }
    } else {
      BindPhoneActivity.start(this, "");
    }
  }

  // Login is checked before the activity is decoded, so a logged-out user never reaches the parse.
  private void handleScratch(Uri uri) {
    if (!LoginManager.getInstance().isLoggedIn()) {
      LoginFragment.showLogin(this);
    } else {
      String json = StringUtils.decode(uri.getQueryParameter("huodong"));
      Huodong huodong = GsonUtil.fromJson(json, Huodong.class);
      startHuodongActivity(this, huodong, HuodongScratchActivity.class);
    }
  }

  // The menu and its data source are created on first use and reused afterwards, so they keep the
  // activity from the first share.
  private void showShareMenu() {
    if (shareMenu == null) {
      HuodongShareData shareData = new HuodongShareData(this, huodong);
      shareMenu = new ShareMenu(this, false);
      shareMenu.setMenus(ShareHelper.getShareMenus(this, 0));
      shareMenu.setShareDataSource(shareData);
      shareMenu.setWeiboCallback(shareData);
    }
    shareMenu.showWithTitle(ParseUtils.getClassName(this));
  }
}
