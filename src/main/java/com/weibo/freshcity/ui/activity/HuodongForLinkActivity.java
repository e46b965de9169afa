package com.weibo.freshcity.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.helper.ShareHelper;
import com.weibo.freshcity.data.share.ArticleCityShareProvider;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.view.ShareMenu;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows an activity whose page is its own H5 URL, after first fetching the linked article.
 * loadContent returns false and calls loadArticle; once the article arrives, showContent adds the
 * title bar buttons and loads the page. The share button only appears at that point, so the share
 * menu is always built with a loaded article. The browser button appears only for external
 * activities.
 */
public final class HuodongForLinkActivity extends HuodongBaseActivity {
  private View shareButton;
  private View browserButton;

  private ShareMenu shareMenu;

  @Override protected boolean isParamValid() {
    setTitleRes(R.string.default_activity_name);
    return super.isParamValid();
  }

  /**
   * Returning false leaves the page unloaded until loadArticle's callback calls showContent.
   */
  @Override protected boolean loadContent() {
    if (!TextUtils.isEmpty(huodong.title)) {
      setTitleText(huodong.title);
    }
    loadArticle(huodong.articleId);
    return false;
  }

  @Override protected void showContent() {
    // The null checks keep a retry, which calls showContent again after each successful fetch,
    // from adding duplicate buttons.
    if (null == browserButton && huodong.external) {
      browserButton = addImageMenu(R.drawable.titlebar_ic_browser);
      browserButton.setOnClickListener(this::onBrowserClick);
    }

    if (null == shareButton) {
      shareButton = addImageMenu(R.drawable.titlebar_ic_share);
      shareButton.setOnClickListener(this::onShareClick);
    }
    super.showContent();
  }

  void onBrowserClick(View view) {
    openInBrowser(huodong.h5url);
  }

  void onShareClick(View view) {
    showShareMenu();
  }

  @Override protected String getUrl() {
    return huodong.h5url;
  }

  /**
   * A retry fetches the article again rather than the page, because the page loads only after the
   * article arrives.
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
    if (shareMenu != null && ParseUtils.getClassName(this).equals(shareMenu.getTitle())
        && 100 == holder.kind) {
      showToastRes(R.string.share_success);
    }
  }

  private void showShareMenu() {
    if (shareMenu == null) {
      ArticleCityShareProvider shareData = new ArticleCityShareProvider(this, article);
      shareMenu = new ShareMenu(this, false);
      shareMenu.setMenus(ShareHelper.getShareMenus(this, 1));
      shareMenu.setShareDataSource(shareData);
      shareMenu.setWeiboCallback(shareData);
    }
    shareMenu.showWithTitle(ParseUtils.getClassName(this));
  }
}
