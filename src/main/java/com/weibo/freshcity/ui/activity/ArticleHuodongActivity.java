/*
 * Web page for one promotional activity tied to an article, with share and open-in-browser menu
 * items, and handling of custom URLs whose authority is activity. It starts either from an
 * ArticleModel that carries an activity, or from an ActivityModel alone, in which case the article
 * is requested through ArticleLoadTask. getUrl picks the page address from the activity type.
 * While open, the screen is registered with EventBusHelper to report share results and to open the
 * weibo share dialog after a login event. onDestroy unregisters it and clears the handler.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.c.a.a.a_2;
import com.weibo.common.net.request.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.data.event.ShareEvent;
import com.weibo.freshcity.data.manager.ApiUrlBuilder;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.GiftRecordManager;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.provider.ArticleShareProvider;
import com.weibo.freshcity.data.provider.ArticleShareProvider2;
import com.weibo.freshcity.data.provider.ShareCallback;
import com.weibo.freshcity.data.provider.ShareContentProvider;
import com.weibo.freshcity.data.stats.ActivitySource;
import com.weibo.freshcity.data.stats.PopupSource;
import com.weibo.freshcity.data.stats.StatsTracker;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.view.SubmitDialog;
import com.weibo.freshcity.ui.view.SubmitGiftDialog;
import com.weibo.freshcity.ui.view.ViewCleaner;
import com.weibo.freshcity.utils.DisplayUtils;
import com.weibo.freshcity.utils.FormatUtils;
import com.weibo.freshcity.utils.ShareKeyUtils;

public final class ArticleHuodongActivity extends BaseWebActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Created on the first share tap and reused afterwards. onEvent(ShareEvent) requires it to be
     * non-null before reporting a share.
     */
    private ShareMenu shareMenu;

    /**
     * Read from the key_article extra. When the screen is started from an ActivityModel alone, it
     * is null here and loadArticle is requested instead.
     */
    ArticleModel article;

    ActivityModel activityModel;

    /**
     * Last address chosen by getUrl, which the browser menu item opens. It is null until getUrl
     * runs, and stays null for types other than 1, 2 and 3.
     */
    private String url;

    a_2 handler;

    /**
     * Both starters parcel their model under their own key, add FLAG_ACTIVITY_NO_USER_ACTION and
     * always return true.
     */
    public static boolean startWithArticle(Context context, ArticleModel article) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_article", article);

        Intent intent = new Intent(context, ArticleHuodongActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);

        return true;
    }

    public static boolean startWithActivity(Context context, ActivityModel activityModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_activity", activityModel);

        Intent intent = new Intent(context, ArticleHuodongActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);

        return true;
    }

    @Override
    protected final boolean initPage() {
        showToolbarShadow(false);

        handler = new a_2();
        if (Build.MODEL.contains("SCH-I939")) {
            // 该机型使用软件渲染
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // 解析参数
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                article = extras.getParcelable("key_article");
                activityModel = extras.getParcelable("key_activity");
            }
        }

        // The assignment replaces activityModel with the article's own activity. So an article
        // whose getActivity() is null leaves activityModel null and ends in the error toast, even
        // if key_activity was also supplied.
        if (article != null && (activityModel = article.getActivity()) != null) {
            setupActionBar();
            EventBusHelper.register(this);
            // Returns true only when both article and activity are known at start. The
            // activity-only path returns false after requesting the article, and so does the error
            // path.
            return true;
        } else if (activityModel != null) {
            EventBusHelper.register(this);
            loadArticle(activityModel.getArticleId());
        } else {
            showToast(R.string.doing_error);
            finish();
        }

        return false;
    }

    @Override
    public final void onRetry() {
        // Retry reloads the article only when an activity is known; otherwise it does nothing.
        if (activityModel != null) {
            loadArticle(activityModel.getArticleId());
        }
    }

    @Override
    protected final boolean isBackEnabled() {
        return true;
    }

    private void loadArticle(long articleId) {
        showLoading();

        RequestParams params = new RequestParams();
        params.put("articleId", articleId);
        String url = ApiUrlBuilder.build(ApiUrls.ARTICLE, params, true);
        new ArticleLoadTask(this, url, "article").execute(this);
    }

    @Override
    protected final String getUrl() {
        // Types 1 and 2 use the server's activity detail page for activityId, and type 3 uses the
        // activity's own H5 URL. Any other type leaves url unchanged. activityModel must be set
        // before this is called.
        switch (activityModel.getType()) {
            case 1:
            case 2:
                RequestParams params = new RequestParams();
                params.put("activityId", activityModel.getId());
                url = ApiUrlBuilder.build(ApiUrls.ACTIVITY_DETAIL, params, true);
                break;
            case 3:
                url = activityModel.getH5url();
                break;
        }
        return url;
    }

    final void setupActionBar() {
        // 默认名字
        String name = activityModel.getTitle();
        // A null or empty title falls back to the default_activity_name string.
        setToolbarTitle(TextUtils.isEmpty(name) ? getString(R.string.default_activity_name) : name);
        inflateToolbarMenu(R.menu.menu_share_and_browser);
        setOnToolbarMenuItemClickListener(this);
        // The browser item is visible only for type 3 activities marked external, the case where
        // url is the activity's H5 address.
        getToolbar().getMenu().findItem(R.id.action_browser).setVisible(3 == activityModel.getType() && activityModel.isExternal());
    }

    /**
     * 通知活动系统分享成功
     */
    public final void onEvent(ShareEvent event) {
        // Reports a share only when this screen has built a share menu, the ShareKeyUtils key
        // matches ShareMenu.getShareKey(), and actionType is 100. event.type is sent as the method
        // parameter.
        if (shareMenu != null && ShareKeyUtils.getKey(this).equals(ShareMenu.getShareKey()) && 100 == event.actionType) {
            int methodType = event.type;
            RequestParams params = new RequestParams();
            params.put("activityId", activityModel.getId());
            params.put("method", methodType);
            String url = ApiUrlBuilder.build(ApiUrls.ACTIVITY_SHARE, params, true);
            // The commit task gets an empty string as its key, and its result is not read here.
            new ArticleCommitTask(this, url, "").execute();

        }
    }

    public final void onEvent(LoginEvent event) {
        // Only a LoginEvent of type 7 reacts, opening the weibo share dialog built from
        // ArticleShareProvider2 for the current article.
        if (7 == event.type) {
            ArticleShareProvider2 shareContentProvider = new ArticleShareProvider2(this, article);
            final ShareWeiboDialog shareWeiboDialog = ShareWeiboDialog.create(this, shareContentProvider.getContent(), shareContentProvider);
            shareWeiboDialog.show();
        }
    }

    @Override
    protected final void onDestroy() {
        // Unregistering comes first, so no events arrive while the page is torn down.
        EventBusHelper.unregister(this);
        // 取消排队中handler的信息
        handler.a();

        // Static share and view state is released before the base class destroys the page.
        ViewCleaner.clear();
        ShareWeiboDialog.release();
        super.onDestroy();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_browser:
                openExternalUrl(url);
                break;
            case R.id.action_share:
                // Type 1 activities share through ArticleShareProvider and a ShareMenu built with
                // true; all other types use ArticleShareProvider2 with false. The provider also
                // serves as the share callback, so it must implement ShareCallback or the cast
                // fails.
                if (shareMenu == null) {
                    ShareContentProvider shareContentProvider = null;
                    if (1 == activityModel.getType()) {
                        shareContentProvider = new ArticleShareProvider(this, article);
                        shareMenu = new ShareMenu(this, true);
                    } else {
                        shareContentProvider = new ArticleShareProvider2(this, article);
                        shareMenu = new ShareMenu(this, false);
                    }
                    shareMenu.setOffset(DisplayUtils.dpToPx(this, 1));
                    shareMenu.setContentProvider(shareContentProvider);
                    shareMenu.setShareCallback((ShareCallback) shareContentProvider);
                }
                // The key passed here comes from the same ShareKeyUtils.getKey call that
                // onEvent(ShareEvent) compares against.
                shareMenu.show(ShareKeyUtils.getKey(this));

                StatsTracker.track(ActivitySource.ACTIVITY);

                break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    @Override
    protected final boolean handleCustomUrl(String authority, String action, Uri uri) {
        // Only the activity authority is handled here; other authorities go to the base class.
        // Within it, actions other than win and invalidsession are still consumed by returning
        // true.
        if ("activity".equals(authority)) {
            if ("win".equals(action)) {
                // A missing prize becomes an empty string. address=1 opens SubmitGiftDialog with
                // the activity id and prize; any other value, including a missing one, opens
                // SubmitDialog with the activity id and article.
                String gift = FormatUtils.nullToEmpty(uri.getQueryParameter("prize"));
                // 是否需要填写地址
                if ("1".equals(FormatUtils.nullToEmpty(uri.getQueryParameter("address")))) {
                    SubmitGiftDialog dialog = new SubmitGiftDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_huodong_id", activityModel.getId());
                    bundle.putString("key_prize", gift);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "SubmitDialog");
                } else {
                    SubmitDialog dialog = new SubmitDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_huodong_id", activityModel.getId());
                    bundle.putParcelable("key_article", article);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "SubmitDialog");

                }

                // Both dialog branches refresh the gift records and log the win popup.
                GiftRecordManager.getInstance().refresh();
                StatsTracker.track(PopupSource.POPUP_WIN_DIALOG);
            } else if ("invalidsession".equals(action)) {
                // An invalid session logs the user out, opens login with type 0 and closes this
                // page.
                showToast(R.string.error_invalid_session_id);

                UserManager.getInstance().logout();
                LoginActivity.startWithType(this, 0);

                finish();
            }

            return true;
        } else {
            return super.handleCustomUrl(authority, action, uri);
        }
    }

    /**
     * 延迟一秒后刷新页面
     */
    final void reloadDelayed() {
        // webView is rechecked inside the runnable, and any exception from reload is ignored so
        // that a failed reload does not escape.
        handler.a(() -> {
            if (webView != null) {
                try {
                    webView.reload();
                } catch (Exception e) {
                }
            }
        }, 1000L);
    }
}
