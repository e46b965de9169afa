package com.weibo.freshcity.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.helper.ShareHelper;
import com.weibo.freshcity.data.share.ArticleShareProvider;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.IgnoreResultRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.WinnerSubmitDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows a lottery activity: it fetches the linked article, then loads a signed H5 page built from
 * the activity id. A share confirmed through the event bus is reported to the server. On success
 * the page is reloaded with its cache cleared, and the flag set in recordShare makes the base
 * class clear the history after that load. Page links handle a win, which opens the prize form,
 * and an expired session, which logs the user out and closes the screen.
 */
public final class HuodongForLotteryActivity extends HuodongBaseActivity {
  private View shareButton;
  private ShareMenu shareMenu;

  @Override protected boolean isParamValid() {
    setTitleRes(R.string.default_activity_name);
    return super.isParamValid();
  }

  /**
   * Returning false defers the page until loadArticle's callback calls showContent, which adds the
   * share button.
   */
  @Override protected boolean loadContent() {
    if (!TextUtils.isEmpty(huodong.title)) {
      setTitleText(huodong.title);
    }
    loadArticle(huodong.articleId);
    return false;
  }

  @Override protected void showContent() {
    // The null check keeps a retry, which runs showContent again, from adding a second share
    // button.
    if (null == shareButton) {
      shareButton = addImageMenu(R.drawable.titlebar_ic_share);
      shareButton.setOnClickListener(this::onShareClick);
    }
    super.showContent();
  }

  void onShareClick(View view) {
    showShareMenu();
  }

  @Override protected String getUrl() {
    RequestParams params = new RequestParams();
    params.put("activity_id", huodong.id);
    return RequestSigner.buildSignedUrl(ApiUrls.activityH5, params);
  }

  /**
   * A retry fetches the article again, which triggers showContent and the page load on success.
   */
  @Override public void onRetry() {
    if (!NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
      showToastRes(R.string.network_error);
      return;
    }
    if (huodong != null) {
      loadArticle(huodong.articleId);
    } else {
      showToastRes(R.string.doing_error);
      finish();
    }
  }

  @SuppressWarnings("UnusedDeclaration")
  @Subscribe public void onEvent(IntTextHolder holder) {
    // Only shares started from this screen's menu, whose title is this class's name, with kind 100
    // count. The event's code is passed on as the share method.
    if (shareMenu != null && ParseUtils.getClassName(this).equals(shareMenu.getTitle())
        && 100 == holder.kind) {
      showToastRes(R.string.share_success);
      recordShare(holder.code);
    }
  }

  // Reports the share to the server; on success the page is reloaded and its history cleared.
  private void recordShare(int method) {
    RequestParams params = new RequestParams();
    params.put("activity_id", huodong.id);
    params.put("method", method);
    String url = RequestSigner.buildSignedUrl(ApiUrls.activityShare, params);
    new IgnoreResultRequest(url) {
      @Override protected void deliver(ApiResponse<String> response, ErrorCode error) {
        if (ErrorCode.SUCCESS.equals(error)) {
          needClearHistory = true;
          if (webView != null) {
            webView.clearCache(true);
            loadPage();
          }
        }
      }
    }.executeWithTag(this);
  }

  @Override protected boolean handleCustomUrl(String action, String queryId, Uri uri) {
    if ("activity".equals(action)) {
      // The prize and the address flag come from the link. Only an address value of exactly "1"
      // asks the dialog for an address; any other value, or none, means false.
      if ("win".equals(queryId)) {
        String prize = StringUtils.decode(uri.getQueryParameter("prize"));
        String address = StringUtils.decode(uri.getQueryParameter("address"));
        Bundle bundle = new Bundle();
        bundle.putLong("key_huodong_id", huodong.id);
        bundle.putBoolean("key_address", "1".equals(address));
        bundle.putString("key_prize", prize);
        bundle.putBoolean("key_show_success", true);
        WinnerSubmitDialog dialog = new WinnerSubmitDialog();
        dialog.setArguments(bundle);
        dialog.showDialog(getSupportFragmentManager());
        // Counts are refreshed after the win, so badge numbers such as the point total catch up
        // with the prize.
        NotifyCountManager.getInstance().refreshCounts();
        AnalyticsLog.logMessage("活动弹框", "弹出中奖弹框");
      } else if ("invalidsession".equals(queryId)) {
        showToastRes(R.string.error_invalid_session_id);
        LoginManager.getInstance().logout();
        // Both callbacks finish the screen, so it closes whether the user logs in again or
        // cancels.
        LoginFragment.showLogin(this, new LoginFragment.LoginCallback() {
          @Override public void onLoginSuccess() {
            finish();
          }

          @Override public void onCancel() {
            finish();
          }
        });
      }
      return true;
    }
    return super.handleCustomUrl(action, queryId, uri);
  }

  /**
   * The article passed here is the one loadArticle stored, which is present once the share button
   * exists. The menu is built once and reused.
   */
  private void showShareMenu() {
    if (shareMenu == null) {
      ArticleShareProvider shareData = new ArticleShareProvider(this, article);
      shareMenu = new ShareMenu(this, true);
      shareMenu.setMenus(ShareHelper.getShareMenus(this, 1));
      shareMenu.setShareDataSource(shareData);
      shareMenu.setWeiboCallback(shareData);
    }
    shareMenu.showWithTitle(ParseUtils.getClassName(this));
  }
}
