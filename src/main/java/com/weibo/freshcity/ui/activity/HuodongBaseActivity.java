/*
 * Base screen for activity pages shown in a web view; each subclass supplies the page URL and its
 * own link handling. A caller launches a subclass through startHuodongActivity, which stores the
 * activity under the same extra key that isParamValid reads back. isParamValid checks the network
 * and the extra, then calls the loadContent hook. Subclasses that need an article return false
 * from that hook and call loadArticle, whose success callback calls showContent to load the page.
 * The shared handler and the event bus registration live for the whole screen and are released in
 * onDestroy.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;

public abstract class HuodongBaseActivity extends BaseWebActivity {
  protected Huodong huodong;
  protected Article article;
  protected android.os.Handler handler;

  // When set, the web view history is cleared once the next page has finished loading.
  protected boolean needClearHistory = false;

  /**
   * Always returns true. The extra key "key_huodong" must match the one isParamValid reads.
   */
  public static boolean startHuodongActivity(Context context, Huodong huodong, Class<?> cls) {
    Intent i = new Intent(context, cls);
    i.putExtra("key_huodong", huodong);
    i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    context.startActivity(i);
    return true;
  }

  @Override protected boolean useToolbar() {
    return true;
  }

  /**
   * The event bus registration and the handler come before any early return, so onDestroy can
   * unregister and clear callbacks even when validation fails.
   */
  @Override protected boolean isParamValid() {
    setSwipeGestureEnabled(false);
    EventBusHelper.register(this);

    handler = new android.os.Handler();

    huodong = getIntent().getParcelableExtra("key_huodong");
    // Offline is checked before a missing extra. With no network, a null activity shows the
    // network error state instead of finishing.
    if (!NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
      showNetworkErrorState();
      return false;
    }

    if (huodong == null) {
      showToastRes(R.string.doing_error);
      finish();
      return false;
    }

    // The result comes from the subclass hook, so a subclass returning false shows its content
    // later, from loadArticle's callback.
    return loadContent();
  }

  @Override protected void onDestroy() {
    ShareWeiboDialog.dismissCurrent();
    // This drops the delayed finish queued by loadArticle, so it cannot run after the screen is
    // destroyed.
    handler.removeCallbacksAndMessages(null);
    EventBusHelper.unregister(this);
    super.onDestroy();
  }

  @Override protected void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // The flag is reset before clearing, so each request clears the history only once, after the
    // first page that finishes.
    if (needClearHistory) {
      needClearHistory = false;
      webView.clearHistory();
    }
  }

  /**
   * Fetches the activity's article from a signed URL and stores it in the article field before
   * showContent runs. Subclass share menus read that field. A NO_DATA reply shows a toast, then
   * finishes the screen after 1500 ms.
   */
  protected void loadArticle(long articleId) {
    progressView.setVisibility(View.VISIBLE);
    RequestParams params = new RequestParams();
    params.put("article_id", articleId);
    String url = RequestSigner.buildSignedUrl(ApiUrls.articleGet, params);
    new TypedApiRequest<Article>(url, "article") {
      @Override protected void deliver(ApiResponse<Article> response, ErrorCode errorCode) {
        // A success with no data falls through to the error state like any other failure.
        if (ErrorCode.SUCCESS == errorCode && response.data != null) {
          article = response.data;
          showContent();
        } else if (ErrorCode.NO_DATA == errorCode) {
          showNetworkErrorState();
          showToastRes(R.string.article_has_deleted);
          handler.postDelayed(HuodongBaseActivity.this::finish, 1500L);
        } else {
          showNetworkErrorState();
        }
      }

      @Override protected void onError(RequestError error) {
        showNetworkErrorState();
      }
    }.executeWithTag(this);
  }

  /**
   * The default returns true with nothing loaded; subclasses override it to start their own
   * loading.
   */
  protected boolean loadContent() {
    return true;
  }

  protected void showContent() {
    showContentState();
    loadPage();
  }
}
