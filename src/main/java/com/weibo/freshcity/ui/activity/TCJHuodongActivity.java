/*
 * Hosts a web page whose signed URL is built from ApiUrls.TANCHENGJI with empty parameters, adds a
 * share action, and reacts to custom links and publish events. isParamValid does all the setup and
 * builds the URL that getUrl returns, so getUrl yields null before it has run. handleCustomUrl
 * opens bonus or activity screens, or logs the user out on an invalid session, and passes other
 * schemes to the base class. While registered with PublishManager, the page closes when a draft is
 * added and reloads after a publish result for a draft with publishType 4.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.FreshDraftModel;
import com.weibo.freshcity.data.entity.PublishResult;
import com.weibo.freshcity.data.entity.ShareLink;
import com.weibo.freshcity.data.share.ShareLinkShareData;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.data.helper.ShareHelper;
import com.weibo.freshcity.module.util.ParseUtils;

public class TCJHuodongActivity extends BaseWebActivity implements PublishManager.PublishListener {
    private String url;
    /**
     * Built on the first share tap and reused afterwards.
     */
    ShareMenu shareMenu;
    /**
     * Created in isParamValid on the calling thread and used only for the delayed reload.
     */
    private android.os.Handler handler;

    /**
     * Always returns true. FLAG_ACTIVITY_NO_USER_ACTION stops this launch from triggering
     * onUserLeaveHint on the current front activity.
     */
    public static boolean launch(Context context) {
        Intent intent = new Intent(context, TCJHuodongActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
        return true;
    }

    /**
     * Always returns true. Besides validation, it sets up the handler, the URL, the toolbar menu
     * and the publish listener.
     */
    @Override
    protected final boolean isParamValid() {
        setSwipeGestureEnabled(false);
        handler = new android.os.Handler();
        RequestParams params = new RequestParams();
        url = RequestSigner.buildSignedUrl(ApiUrls.TANCHENGJI, params);
        setTitleRes(R.string.tanchengji);
        getToolbar().inflateMenu(R.menu.menu_share);
        // The lambda ignores which item was tapped, and showShareMenu returns true, so every
        // toolbar menu click opens the share menu and counts as handled.
        getToolbar().setOnMenuItemClickListener(item -> showShareMenu());
        // Removed again in onDestroy, so publish callbacks reach the page only while it is alive.
        PublishManager.addListener(this);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PublishManager.removeListener(this);
    }

    @Override
    protected final String getUrl() {
        return url;
    }

    @Override
    protected final boolean handleCustomUrl(String scheme, String host, Uri uri) {
        // Starts as true, so a URL with either known scheme counts as handled even when its host
        // matches neither branch and nothing happens.
        boolean handled = true;
        if ("tanchengji".equals(scheme)) {
            if ("bonus".equals(host)) {
                String title = StringUtils.nullToEmpty(uri.getQueryParameter("title"));
                String bonusId = StringUtils.nullToEmpty(uri.getQueryParameter("bonusId"));
                String url = StringUtils.nullToEmpty(uri.getQueryParameter("url"));
                // Missing query parameters become "", and an empty title falls back to a string
                // resource.
                BonusHuodongActivity.start(this, TextUtils.isEmpty(title)? getString(R.string.tanchegnji_bonus):title, url, bonusId);
            } else if("activity".equals(host)) {
                String title = StringUtils.nullToEmpty(uri.getQueryParameter("title"));
                String id = StringUtils.nullToEmpty(uri.getQueryParameter("id"));
                // The id is parsed as a long, with 0 as the fallback value.
                ScratchHuodongActivity.start(this, TextUtils.isEmpty(title)?getString(R.string.tanchengji_week_bonus):title, ParseUtils.parseLong(id, (long)0));
            }
        } else if ("activity".equals(scheme)) {
            if("invalidsession".equals(host)) {
                showToastRes(R.string.error_invalid_session_id);
                // Logs out before opening the login screen, then closes this page.
                LoginManager.getInstance().logout();
                LoginActivity.startWithType(this, LoginEvent.TYPE_NORMAL);
                finish();
            }
        } else {
            handled = super.handleCustomUrl(scheme, host, uri);
        }
        return handled;
    }

    @Override
    public final void onDraftAdded(Draft freshModel) {
        EventBusHelper.post("event_go_feed_tag");
        finish();
    }

    @Override
    public final void onPublishResult(Draft freshModel, PublishResult publishFreshResult) {
        // The instanceof check also rejects a null draft.
        if(freshModel instanceof FreshDraftModel && 4 == ((FreshDraftModel) freshModel).publishType) {
            // Waits 200 ms before reloadPage runs on the handler's thread.
            handler.postDelayed(() -> reloadPage(), 200);
        }
    }

    /**
     * These empty callbacks exist only to satisfy PublishListener.
     */
    @Override
    public final void onDraftUpdated(Draft freshModel) {
    }

    @Override
    public final void onDraftRemoved(Draft draft) {
    }

    @Override
    public final void onDraftsChanged() {
    }

    private boolean showShareMenu() {
        if (shareMenu == null) {
            // The page itself is shared as a link under the screen title.
            ShareLink link = new ShareLink();
            link.title = getString(R.string.tanchengji);
            link.h5url = url;
            ShareLinkShareData shareProvider = new ShareLinkShareData(this, link);
            shareMenu = new ShareMenu(this);
            // The share menu entries come from ShareHelper with 0 as the second argument.
            shareMenu.setMenus(ShareHelper.getShareMenus(this, 0));
            shareMenu.setShareDataSource(shareProvider);
            shareMenu.setWeiboCallback(shareProvider);
        }
        // Unlike SubjectImageActivity, the title here is the plain simple class name.
        shareMenu.showWithTitle(getClass().getSimpleName());
        return true;
    }

    private void reloadPage() {
        // webView comes from the base class and may be null, so the reload is skipped in that
        // case.
        if (webView != null) {
            try {
                webView.reload();
            } catch (Exception e) {
                // a failed reload is ignored
            }
        }
    }
}
