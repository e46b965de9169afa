package com.weibo.freshcity.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.view.WinnerSubmitDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * Scratch-card campaign page, opened from the exchange page's "scratch" link. The page reports a
 * prize through activity://win, which opens the winner form.
 */
public final class HuodongScratchActivity extends HuodongBaseActivity {

  @Override protected boolean isParamValid() {
    setTitleRes(R.string.default_activity_name);
    return super.isParamValid();
  }

  @Override protected boolean loadContent() {
    if (!TextUtils.isEmpty(huodong.title)) {
      setTitleText(huodong.title);
    }
    addImageMenu(R.drawable.titlebar_ic_refresh).setOnClickListener(HuodongScratchClickListener.create(this));
    return true;
  }

  // HuodongBaseActivity registers each campaign page on the event bus, which takes only a class
  // with a subscriber; the scratch card has no share menu, so it has nothing to answer.
  @SuppressWarnings("UnusedDeclaration")
  @Subscribe public void onEvent(IntTextHolder holder) {
  }

  // The toolbar refresh button reloads the card.
  void onScratchClick(View view) {
    loadPage();
  }

  @Override protected String getUrl() {
    RequestParams params = new RequestParams();
    params.put("activity_id", huodong.id);
    return RequestSigner.buildSignedUrl(ApiUrls.activityH5, params);
  }

  @Override protected boolean handleCustomUrl(String action, String queryId, Uri uri) {
    if ("activity".equals(action) && "win".equals(queryId)) {
      Bundle bundle = new Bundle();
      bundle.putLong("key_huodong_id", huodong.id);
      bundle.putBoolean("key_address", "1".equals(StringUtils.decode(uri.getQueryParameter("address"))));
      bundle.putString("key_prize", StringUtils.decode(uri.getQueryParameter("prize")));
      bundle.putBoolean("key_show_success", true);
      WinnerSubmitDialog dialog = new WinnerSubmitDialog();
      dialog.setArguments(bundle);
      dialog.showDialog(getSupportFragmentManager());
      NotifyCountManager.getInstance().refreshCounts();
      return true;
    }
    return super.handleCustomUrl(action, queryId, uri);
  }
}
