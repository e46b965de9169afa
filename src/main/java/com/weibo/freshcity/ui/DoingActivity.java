/*
 * Web detail screen for an article tied to an activity (Huodong). start packs the article and a
 * menu mode into the intent, and isParamValid unpacks them, rejects an article without an
 * activity, builds the toolbar and registers for bus events. getUrl then picks the page address
 * from the activity type and adds session and digest parameters when the user is logged in. A
 * successful share event triggers a signed server call, and onDestroy unregisters and drops any
 * pending delayed reload.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.data.event.ShareEvent;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.share.ArticleShareProvider;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.analytics.ActionType;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.activity.BaseWebActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 进行中文章详情页
 */
public final class DoingActivity extends BaseWebActivity implements Toolbar.OnMenuItemClickListener {

    private Article    article;
    private int             menuType = 0; // activity是否显示菜单项：0 仅浏览器，1 仅分享，2 全部，3 无
    private String          url;
    /**
     * Created in isParamValid; scheduleReload and onDestroy both rely on it existing.
     */
    private android.os.Handler handler;
    private ShareMenu      shareMenu;

    /**
     * Always returns true; REORDER_TO_FRONT brings an existing instance forward instead of
     * stacking a new one.
     */
    public static boolean start(Context context, Article articleModel,
                                int menuType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_article", articleModel);
        bundle.putInt("key_menu", menuType);
        Intent intent = new Intent(context, DoingActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
        return true;
    }

    private void setupToolbar() {
        // Falls back to a default name when the activity title is empty or null.
        String toolbarTitle = article.activity.title;
        if (TextUtils.isEmpty(toolbarTitle)) {
            toolbarTitle = getString(R.string.default_activity_name);
        }
        showToolbarShadow(false);
        setTitleText(toolbarTitle);
        // Mode 3 returns before inflating, so neither the menu nor the click listener is
        // installed.
        if (3 == menuType) {
            return;
        }
        getToolbar().inflateMenu(R.menu.menu_share_and_browser);
        getToolbar().setOnMenuItemClickListener(this);
        Menu menu = getToolbar().getMenu();
        MenuItem shareActivityItem = menu.findItem(R.id.action_share); // 分享活动
        MenuItem openInBrowserItem = menu.findItem(R.id.action_browser); // 浏览器打开
        // For example, menuType 1 shows share and hides browser, while 2 shows both.
        shareActivityItem.setVisible(1 == menuType || 2 == menuType);
        openInBrowserItem.setVisible(0 == menuType || 2 == menuType);
    }

    /**
     * Reports the share to the server with the activity id and current session id in a signed URL;
     * it is called only after a successful ShareEvent.
     */
    private void share() {
        RequestParams params = new RequestParams();
        params.put("activityId", article.activity.id);
        params.put("sessionId", LoginManager.getInstance().getLoginInfo().getSessionId());
        String url = RequestSigner.buildSignedUrl(ApiUrls.activityShare, params);
        ActivityShareRequest request = new ActivityShareRequest(this, url);
        request.execute();
    }

    final void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    /* package */
    final void scheduleReload() {
        // Reloads the WebView one second later; reloadPage skips the reload when the view is gone.
        handler.postDelayed(this::reloadPage, 1000L);
    }

    @Override
    protected boolean isParamValid() {
        // The handler is created before any early return, so onDestroy can clear it even when
        // validation fails.
        setBackVisible(false);
        handler = new android.os.Handler();
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                article = bundle.getParcelable("key_article");
                // A missing key_menu defaults to 3, meaning no menu.
                menuType = intent.getIntExtra("key_menu", 3);
            }
        }
        // Without an activity, the title, URL and share calls would all dereference null, so the
        // screen shows an error and closes.
        if (null == article || null == article.activity) {
            showToastRes(R.string.doing_error);
            finish();
            return false;
        }
        setupToolbar();
        EventBusHelper.register(this);
        return true;
    }

    @Override
    protected String getUrl() {
        // When logged out, returns the url field unchanged, which is null unless an earlier call
        // built it.
        if (!LoginManager.getInstance().isLoggedIn()) {
            return url;
        }
        String sessionId = LoginManager.getInstance().getLoginInfo().getSessionId();
        // The digest is the MD5 of the session id twice followed by a fixed suffix; the session id
        // is also sent as both sessionId and token.
        String key2Md5 = sessionId + sessionId + "YOUR_DIGEST_SECRET";
        RequestParams params = new RequestParams();
        params.put("articleId", article.id);
        params.put("activityId", article.activity.id);
        params.put("sessionId", sessionId);
        params.put("token", sessionId);
        params.put("digest", StringUtils.digest(key2Md5, "MD5"));
        Huodong activity = article.activity;
        // Types 1 and 2 use different signed H5 endpoints, and type 3 uses the activity's own
        // fixed link; any other type leaves url as it was.
        if (activity.type == 1) {
            url = RequestSigner.buildSignedUrl(ApiUrls.activityH5, params);
        } else if (activity.type == 2) {
            url = RequestSigner.buildSignedUrl(ApiUrls.activityDetailH5, params);
        } else if (activity.type == 3) {
            // 固定化链接
            url = article.activity.h5url;
        }
        return url;
    }

    /**
     * 接受登录事件
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        // Only logins of the share type open the Weibo share dialog for this article.
        if (LoginEvent.TYPE_SHARE == event.type) {
            ArticleShareProvider helper = new ArticleShareProvider(this, article);
            ShareWeiboDialog.show(this, helper.weiboModel(), helper);
        }
    }

    /**
     * 分享事件
     */
    @Subscribe
    public void onEvent(ShareEvent event) {
        if (ShareEvent.ACTION_SUCCESS == event.actionType) {
            share();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // The share menu is built once and reused on later taps.
                if (null == shareMenu) {
                    ArticleShareProvider helper = new ArticleShareProvider(this, article);
                    shareMenu = new ShareMenu(this);
                    shareMenu.setShareDataSource(helper);
                    shareMenu.setWeiboCallback(helper);
                }
                shareMenu.showWithTitle(null);
                AnalyticsLog.logEvent(ActionType.ACTIVITY);
                break;
            case R.id.action_browser:
                // Uses the url last stored by getUrl.
                openInBrowser(url);
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Drops a pending delayed reload so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
