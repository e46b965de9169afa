package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.manager.ApiUrlBuilder;
import com.weibo.freshcity.data.manager.BonusNotifier;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.PublishListener;
import com.weibo.freshcity.data.model.FreshDBModel;
import com.weibo.freshcity.data.model.PublishFreshResult;
import com.weibo.freshcity.data.provider.ShareCallback;
import com.weibo.freshcity.data.provider.ShareContentProvider;
import com.weibo.freshcity.data.provider.TanchengjiShareProvider;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.utils.FormatUtils;
import com.weibo.freshcity.utils.ShareItemUtils;
import com.weibo.freshcity.utils.ShareKeyUtils;

/**
 * Web page for tanchengji. It handles the tanchengji and activity URL schemes itself and reloads
 * the page after certain publishes.
 */
public class TCJHuodongActivity extends BaseWebActivity implements PublishListener {
    private String url;
    ShareMenu shareMenu;
    private android.os.Handler handler;

    /**
     * Always returns true. NO_USER_ACTION suppresses onUserLeaveHint on the activity being left.
     */
    public static boolean launch(Context context) {
        Intent intent = new Intent(context, TCJHuodongActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
        return true;
    }

    /**
     * Used as the setup hook. It builds the URL with empty params, sets up the share menu and
     * registers the publish listener. It always returns true.
     */
    @Override
    protected final boolean isParamValid() {
        setSwipeGestureEnabled(false);
        handler = new android.os.Handler();
        RequestParams params = new RequestParams();
        url = ApiUrlBuilder.buildUrl(ApiUrls.TANCHENGJI, params, true);
        setTitleRes(R.string.tanchengji);
        getToolbar().inflateMenu(R.menu.menu_share);
        getToolbar().setOnMenuItemClickListener(item -> showShareMenu());
        // Removed again in onDestroy.
        BonusNotifier.addListener(this);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BonusNotifier.removeListener(this);
    }

    @Override
    protected final String getUrl() {
        return url;
    }

    @Override
    protected final boolean handleCustomUrl(String parse, String host, Uri uri) {
        // Any URL with the tanchengji or activity scheme counts as handled, even with an unknown
        // host, so those URLs never reach the base class.
        boolean handled = true;
        if ("tanchengji".equals(parse)) {
            if ("bonus".equals(host)) {
                // Missing query parameters become empty strings, and an empty title falls back to
                // a string resource.
                String title = FormatUtils.nullToEmpty(uri.getQueryParameter("title"));
                String bonusId = FormatUtils.nullToEmpty(uri.getQueryParameter("bonusId"));
                String url = FormatUtils.nullToEmpty(uri.getQueryParameter("url"));
                BonusHuodongActivity.start(this, TextUtils.isEmpty(title)? getString(R.string.tanchegnji_bonus):title, url, bonusId);
            } else if("activity".equals(host)) {
                String title = FormatUtils.nullToEmpty(uri.getQueryParameter("title"));
                String id = FormatUtils.nullToEmpty(uri.getQueryParameter("id"));
                // The id is parsed with 0 as the fallback argument.
                ScratchHuodongActivity.start(this, TextUtils.isEmpty(title)?getString(R.string.tanchengji_week_bonus):title, ShareKeyUtils.parseLong(id, (long)0));
            }
        } else if ("activity".equals(parse)) {
            // An invalid session logs out, opens login with type 0 and closes this page.
            if("invalidsession".equals(host)) {
                showToastRes(R.string.error_invalid_session_id);
                LoginManager.getInstance().logout();
                LoginActivity.startWithType(this, 0);
                finish();
            }
        } else {
            handled = super.handleCustomUrl(parse, host, uri);
        }
        return handled;
    }

    @Override
    public final void onPublishSuccess(FreshDBModel freshModel) {
        // Posted before finish() so the feed tag switch is requested while this page is still
        // live.
        EventBusHelper.post("event_go_feed_tag");
        finish();
    }

    @Override
    public final void onPublishResult(FreshDBModel freshModel, PublishFreshResult publishFreshResult) {
        // Only publish type 4 reloads the page, 200 ms later through the handler.
        if(4 == freshModel.getPublishType()) {
            handler.postDelayed(() -> reloadPage(), 200);
        }
    }

    @Override
    public final void onFreshUpdated(FreshDBModel freshModel) {
    }

    private boolean showShareMenu() {
        // The menu and its provider are built once, on the first tap, and reused.
        if (shareMenu == null) {
            TanchengjiShareProvider shareProvider = new TanchengjiShareProvider(this);
            shareMenu = new ShareMenu(this);
            shareMenu.setItems(ShareItemUtils.getItems(this, 0));
            shareMenu.setContentProvider((ShareContentProvider) shareProvider);
            shareMenu.setShareCallback((ShareCallback) shareProvider);
        }
        shareMenu.show(ShareKeyUtils.getContentView(this));
        return true;
    }

    private void reloadPage() {
        if (webView != null) {
            try {
                webView.reload();
            } catch (Exception e) {
                // a failed reload is ignored
            }
        }
    }
}
