package com.weibo.freshcity.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.lib.os.handler.DelayedHandler;
import com.weibo.common.net.request.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.analytics.AnalyticsEvent;
import com.weibo.freshcity.data.analytics.AnalyticsPage;
import com.weibo.freshcity.data.analytics.TrackingHelper;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.data.event.ShareEvent;
import com.weibo.freshcity.data.helper.EventBusHelper;
import com.weibo.freshcity.data.helper.UrlBuilder;
import com.weibo.freshcity.data.helper.WinNotifier;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.provider.ActivityShareProvider;
import com.weibo.freshcity.data.provider.ArticleShareProvider;
import com.weibo.freshcity.data.provider.ShareCallback;
import com.weibo.freshcity.data.provider.ShareContentProvider;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareMenuDialog;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.view.SubmitWinActivityDialog;
import com.weibo.freshcity.utils.DeviceUtils;
import com.weibo.freshcity.utils.ImageUtils;
import com.weibo.freshcity.utils.LogUtils;
import com.weibo.freshcity.utils.ShareTextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章中，活动类型相关的activity
 */
public final class ArticleHuodongActivity extends BaseWebActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Built lazily on the first share click and reused, so its text also tells onEvent whether a
     * share event belongs to this screen.
     */
    private ShareMenu shareMenu;

    /**
     * Holds whatever getUrl last chose; the browser menu item opens this value.
     */
    private String url;

    /**
     * Created once by showWinDialog and kept so the same dialog is shown again.
     */
    private SubmitWinActivityDialog winDialog;

    private DelayedHandler handler;

    private ArticleModel article;

    /**
     * Set inside the condition in initData, so every later use assumes initData returned true.
     */
    ActivityModel activity;


    /**
     * Always returns true; the article travels as a Parcelable under "key_article", the key
     * initData reads.
     */
    public static boolean start(Context context, ArticleModel articleModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_article", articleModel);
        Intent intent = new Intent(context, ArticleHuodongActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
        return true;
    }

    @Override
    protected boolean initData() {
        setRefreshEnabled(false);
        handler = new DelayedHandler();
        // software rendering for the web view on this device model
        if (DeviceUtils.getDeviceModel().contains("SCH-I939")) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                article = bundle.getParcelable("key_article");
            }
        }

        // The assignment inside the condition runs only when article is non-null; failing either
        // check shows a toast, finishes and returns false.
        if (article == null || (activity = article.getActivity()) == null) {
            showToast(R.string.doing_error);
            finish();
            return false;
        }

        setupToolbar();
        EventBusHelper.register(this);
        return true;
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headerMap = new HashMap<String, String>();
        // The signature is computed over a freshly built parameter set on each call, the same set
        // getUrl puts into the type 1 and 2 URL.
        String signature = UrlBuilder.sign(buildSignedParams());
        headerMap.put("signature", signature);
        return headerMap;
    }

    @NonNull
    private RequestParams buildSignedParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        UrlBuilder.addCommonParams(params);
        UrlBuilder.addClientParams(params);
        UrlBuilder.addUserParams(params);

        RequestParams requestParams = new RequestParams();
        requestParams.putAll(params);
        requestParams.put("activityId", article.getActivity().getId());
        return requestParams;
    }

    @Override
    protected String getUrl() {
        // Types 1 and 2 load the signed API page and type 3 loads the activity's own H5 page; any
        // other type leaves url unchanged, which is null on the first call.
        switch (activity.getType()) {
            case 1:
            case 2:
                url = UrlBuilder.buildUrl(ApiUrls.ACTIVITY_URL, buildSignedParams());
                break;
            case 3:
                url = article.getActivity().getH5url();
                break;
            default:
                break;
        }
        return url;
    }

    private void setupToolbar() {
        String title = activity.getTitle();
        setToolbarTitle(TextUtils.isEmpty(title) ? getString(R.string.default_activity_name) : title);
        inflateMenu(R.menu.menu_share_and_browser);
        setOnMenuItemClickListener(this);
        //是否显示浏览器
        getToolbar().getMenu().findItem(R.id.action_browser).setVisible(3 == activity.getType() && activity.isExternal());
    }

    public void onEvent(ShareEvent event) {
        // Ignores share events unless this screen opened a share menu and its text matches the
        // current share text, then reports only action type 100.
        if (shareMenu != null && ShareTextUtils.getText(this).equals(shareMenu.getText())) {
            if (100 == event.actionType) {
                doShare(event.type);
            }
        }
    }

    public void onEvent(LoginEvent event) {
        // Only login type 7 opens the Weibo share dialog, using article content rather than the
        // activity provider.
        if (7 == event.type) {
            ArticleShareProvider provider = new ArticleShareProvider(this, article);
            ShareWeiboDialog.create(this, provider.getShareContent(), provider).show();
        }
    }

    /**
     * Reports the share to the server with the activity id and the platform as "method", sending
     * an empty string as the request's third argument.
     */
    private void doShare(int platform) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("activityId", article.getActivity().getId());
        requestParams.put("method", platform);
        String url = UrlBuilder.buildUrl(ApiUrls.ACTIVITY_SHARE_URL, requestParams);
        ShareReportRequest request = new ShareReportRequest(this, url, "", requestParams.getParams());
        request.execute();
    }

    /**
     * 延迟一秒后刷新页面
     */
    final void scheduleReload() {
        // onDestroy clears this handler's pending messages, so a reload scheduled here cannot fire
        // after the screen is gone.
        handler.postDelayed(() -> reloadWeb(), 1000L);
    }

    final void reloadWeb() {
        // Reload exceptions are logged rather than thrown, so a failing web view does not crash
        // the delayed callback.
        if (webView != null) {
            try {
                webView.reload();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        // Passing null removes every pending callback and message on the handler.
        handler.removeCallbacksAndMessages((Object)null);
        ShareMenuDialog.release();
        ShareWeiboDialog.release();
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                if (shareMenu == null) {
                    ShareContentProvider provider;
                    // Type 1 activities get the activity share provider and a menu built with
                    // true; all other types share the article. The provider also serves as the
                    // share callback.
                    if (1 == article.getActivity().getType()) {
                        provider = new ActivityShareProvider(this, article);
                        shareMenu = new ShareMenu(this, true);
                    } else {
                        provider = new ArticleShareProvider(this, article);
                        shareMenu = new ShareMenu(this, false);
                    }
                    shareMenu.setImage(ImageUtils.getImage(this, 1));
                    shareMenu.setContentProvider(provider);
                    shareMenu.setCallback((ShareCallback) provider);
                }
                shareMenu.show(ShareTextUtils.getText(this));
                TrackingHelper.trackPage(AnalyticsPage.ACTIVITY);
                break;
            case R.id.action_browser:
                openInBrowser(url);
                break;
        }
        return true;
    }

    @Override
    protected boolean handleUri(String scheme, String host, Uri uri) {
        if ("activity".equals(scheme)) {
            if ("invalidsession".equals(host)) {
                // token无效的情况下，提示并跳转到登录页面
                showToast(R.string.error_invalid_session_id);
                // Logs out before opening the login screen and finishes this one, so the page is
                // not reloaded with the invalid session.
                UserManager.getInstance().logout();
                LoginActivity.start(this, 0);
                finish();
            } else if ("win".equals(host)) {
                showWinDialog();
                TrackingHelper.trackEvent(AnalyticsEvent.POPUP_WIN_DIALOG);
                WinNotifier.getInstance().notifyWin();
            }
            return true;
        }
        return super.handleUri(scheme, host, uri);
    }

    private void showWinDialog() {
        if (winDialog == null) {
            winDialog = new SubmitWinActivityDialog();
            Bundle arguments = new Bundle();
            arguments.putParcelable("article", article);
            winDialog.setArguments(arguments);
        }
        // Stops a second tap on a win link from adding the same fragment while it is still shown.
        if (winDialog.isAdded()) {
            return;
        }
        winDialog.show(getSupportFragmentManager(), "SubmitWinActivityDialog");
    }
}
