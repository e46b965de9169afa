/*
 * Web screen for a bonus or activity page. isParamValid reads the SpecialHuoDong from the intent's
 * "key_huodong" extra and sets the toolbar; for bonuses it also sets the web view's user agent.
 * getUrl builds the page URL from that same object, so it relies on isParamValid having set it.
 * Page links with the "activity" scheme drive sharing, prize dialogs and logout, and other schemes
 * go to the base class. ShareEvents arrive through the EventBus registration made in isParamValid
 * and are turned into a share report and stats.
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
import android.webkit.WebSettings;

import com.handler.util.weak.DelayedHandler;
import com.weibo.common.network.request.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.config.ApiUrls;
import com.weibo.freshcity.data.core.ApiUrlBuilder;
import com.weibo.freshcity.data.core.EventBusHelper;
import com.weibo.freshcity.data.core.GiftRecordManager;
import com.weibo.freshcity.data.event.ShareEvent;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.SpecialHuoDong;
import com.weibo.freshcity.data.provider.ActivityShareProvider;
import com.weibo.freshcity.data.provider.ArticleShareProvider2;
import com.weibo.freshcity.data.provider.ShareCallback;
import com.weibo.freshcity.data.provider.ShareContentProvider;
import com.weibo.freshcity.data.stats.ActivityShareAction;
import com.weibo.freshcity.data.stats.ArticleShareAction;
import com.weibo.freshcity.data.stats.StatsTracker;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.SubmitDialog;
import com.weibo.freshcity.ui.view.SubmitGiftDialog;
import com.weibo.freshcity.utils.AppUtils;
import com.weibo.freshcity.utils.DisplayUtils;
import com.weibo.freshcity.utils.FormatUtils;
import com.weibo.freshcity.utils.ShareKeyUtils;
import com.weibo.freshcity.utils.StringTemplate;

/**
 * 活动界面。
 */
public class HuodongActivity extends BaseWebActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Returns true once the activity is started; the bundle must carry a SpecialHuoDong under
     * "key_huodong", or the new screen shows an error and closes.
     */
    public static boolean start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HuodongActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
        return true;
    }

    private ArticleModel mArticle;
    private ArticleShareProvider2 mArticleShareProvider;
    private ActivityShareProvider mActivityShareProvider;
    private ShareMenu mShareMenu;
    /**
     * True only while the share menu was last opened for an article from a "share" link;
     * showActivityShareMenu clears it, so onEvent ignores events from the activity share menu.
     */
    private boolean mShareEnabled = false;
    SpecialHuoDong mHuodong;
    /**
     * Created in isParamValid; postLoadUrl and reloadDelayed post their web view calls through it.
     */
    DelayedHandler mHandler;

    @Override
    protected final boolean isParamValid() {
        // Besides validating, this method sets up swipe-back, the EventBus registration and
        // mHandler before any check, so they exist even when the screen finishes with an error.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mHuodong = bundle.getParcelable("key_huodong");
            }
        }

        setSwipeBackEnabled(false);
        EventBusHelper.register(this);
        mHandler = new DelayedHandler();

        if (mHuodong != null) {
            // Type 2 carries a bonus, type 3 an activity.
            switch (mHuodong.getType()) {
                case 2:
                    setToolbarTitle(R.string.huodong_bonus);
                    inflateToolbarMenu(R.menu.menu_more);
                    setOnToolbarMenuItemClickListener(this);

                    // For a bonus the method returns here after setting the user agent, skipping
                    // the activity check below; type 2 without a bonus falls through to that
                    // check.
                    if (mHuodong.getBonus() != null) {

                        // Append the app and Weibo identifiers to the user agent.
                        final WebSettings ws = webView.getSettings();
                        String userAgent = ws.getUserAgentString();
                        // Two template strings are appended to the existing agent: the app name
                        // with its version name, then a Weibo tag holding the device model and
                        // Android release.
                        final String uaStr = StringTemplate.from(" Example App/{version}").put("version", AppUtils.getVersionName()).format().toString() +

                                StringTemplate.from(" Weibo ({model}__weibo__10.4.0__android__android{version})").put("model", Build.MODEL).put("version", Build.VERSION.RELEASE).format().toString();

                        ws.setUserAgentString(userAgent + uaStr);

                        return true;
                    }

                    break;
                case 3:
                    break;
                default:
                    showToast(R.string.huodong_param_error);
                    finish();
                    return false;
            }

            // Reached for type 3 and for type 2 without a bonus. A missing activity falls through
            // to the error below, and an empty title keeps the current toolbar title.
            ActivityModel activity = mHuodong.getActivity();
            if (activity != null) {
                if (!TextUtils.isEmpty(activity.getTitle())) {
                    setToolbarTitle(activity.getTitle());
                }
                return true;
            }
        }

        showToast(R.string.huodong_param_error);
        finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, matching the register call in isParamValid.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    protected final String getUrl() {
        String url = "";
        RequestParams requestParams = new RequestParams();
        // Example: type 2 with a bonus whose id is 7 gives BONUS_PAGE followed by "/7". Type 2
        // without a bonus and type 3 both give ACTIVITY_PAGE with an activityId parameter, and any
        // other type returns an empty string.
        switch (mHuodong.getType()) {
            case 2:
                if (mHuodong.getBonus() == null) {
                    requestParams.put("activityId", mHuodong.getActivity().getId());
                    url = ApiUrlBuilder.build(ApiUrls.ACTIVITY_PAGE, requestParams, true);
                    break;
                }
                url = ApiUrlBuilder.build(
                        ApiUrls.BONUS_PAGE + "/" + mHuodong.getBonus().getId(),
                        requestParams,
                        true);
                break;
            case 3:
                if (3 == mHuodong.getType()) {
                    requestParams.put("activityId", mHuodong.getActivity().getId());
                }
                url = ApiUrlBuilder.build(ApiUrls.ACTIVITY_PAGE, requestParams, true);
                break;
            default:
                // no default now.
                break;
        }

        return url;
    }

    @Override
    protected final boolean handleCustomUrl(String scheme, String host, Uri uri) {
        // Every link with the "activity" scheme counts as handled, including unknown hosts and
        // share links whose id does not parse; only other schemes consult the base class.
        boolean result = true;

        if ("activity".equals(scheme)) {
            if ("share".equals(host)) {
                // Builds a new article from the link on each share. Missing text parameters
                // become empty strings; a link without a numeric article id is not shared.
                Long articleId;
                try {
                    // A missing articleId becomes an empty string, which Long.valueOf rejects, so
                    // such links also end in the catch.
                    articleId = Long.valueOf(FormatUtils.nullToEmpty(uri.getQueryParameter("articleId")));
                } catch (NumberFormatException e) {
                    return result;
                }
                mArticle = new ArticleModel();
                mArticle.setId(articleId);
                mArticle.setTitle(FormatUtils.nullToEmpty(uri.getQueryParameter("title")));
                mArticle.setIntro(FormatUtils.nullToEmpty(uri.getQueryParameter("intro")));
                mArticle.setH5url(FormatUtils.nullToEmpty(uri.getQueryParameter("h5url")));
                mArticle.setThumbnail(FormatUtils.nullToEmpty(uri.getQueryParameter("thumbnail")));
                mArticle.setFullImage(FormatUtils.nullToEmpty(uri.getQueryParameter("full_image")));

                if (mArticle != null) {
                    // Marks this as an article share so onEvent will report it; the article
                    // provider is rebuilt for each link, while an existing menu is reused.
                    mShareEnabled = true;
                    mArticleShareProvider = new ArticleShareProvider2(this, mArticle);
                    if (mShareMenu == null) {
                        mShareMenu = new ShareMenu(this, true);
                    }

                    mShareMenu.setShareChannels(DisplayUtils.getShareChannels(HuodongActivity.this, 2));
                    mShareMenu.setContentProvider((ShareContentProvider) mArticleShareProvider);
                    mShareMenu.setShareCallback((ShareCallback) mArticleShareProvider);
                    // The key marks this screen as the menu's owner; onEvent compares it with
                    // ShareMenu.getCurrentKey to accept only events from this menu.
                    mShareMenu.show(ShareKeyUtils.getKey(HuodongActivity.this));

                    // Tracks the opening of the menu under the article action set for type 2 and
                    // the activity action set for type 3.
                    if (mHuodong != null && 2 == mHuodong.getType()) {
                        StatsTracker.track(ArticleShareAction.SHARE_ARTICLE);
                    } else if (mHuodong != null && 3 == mHuodong.getType()) {
                        StatsTracker.track(ActivityShareAction.SHARE_ARTICLE);
                    }
                }
            } else if ("shareActivity".equals(host)) {
                showActivityShareMenu();
            } else if ("win".equals(host)) {
                // With address "1" the gift dialog is shown and also receives the prize text. Any
                // other value, including a missing one, shows the plain submit dialog. Both
                // dialogs get the activity id and use the same fragment tag.
                String prize = FormatUtils.nullToEmpty(uri.getQueryParameter("prize"));
                String isAddressInput = FormatUtils.nullToEmpty(uri.getQueryParameter("address"));
                long activityId = mHuodong.getActivity().getId();
                if ("1".equals(isAddressInput)) {
                    SubmitGiftDialog dialog = new SubmitGiftDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_huodong_id", activityId);
                    bundle.putString("key_prize", prize);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "SubmitDialog");
                } else {
                    SubmitDialog dialog = new SubmitDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_huodong_id", activityId);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "SubmitDialog");
                }
                // The gift records are refreshed right after either dialog is shown.
                GiftRecordManager.getInstance().refresh();
            } else if ("invalidsession".equals(host)) {
                // An invalid session reported by the page logs the user out, opens the login
                // screen and closes this one.
                showToast(R.string.error_invalid_session_id);
                UserManager.getInstance().logout();
                LoginActivity.startWithType(this, 0);
                finish();
            }
        } else {
            result = super.handleCustomUrl(scheme, host, uri);
        }

        return result;
    }

    public void onEvent(ShareEvent shareEvent) {
        // Events are handled only after an article share and only when this screen's key matches
        // the menu that raised them.
        if (mShareEnabled && mShareMenu != null && ShareKeyUtils.getKey(HuodongActivity.this).equals(ShareMenu.getCurrentKey())) {
            // Stays -1 without a SpecialHuoDong, so none of the type checks below match.
            int huodongType = -1;
            if (mHuodong != null) {
                huodongType = mHuodong.getType();
            }
            // Action 100: shared, 102: cancelled.
            if (100 == shareEvent.actionType) {
                int typeID = shareEvent.type;
                if (mArticle != null) {
                    // The report carries the article id, the channel as "method" and the type. It
                    // also carries, as "data", the bonus id for type 2 or the activity id for type
                    // 3.
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("articleId", mArticle.getId());
                    requestParams.put("method", typeID);
                    requestParams.put("type", mHuodong.getType());
                    switch (mHuodong.getType()) {
                        case 2:
                            if (mHuodong.getBonus() != null) {
                                requestParams.put("data", mHuodong.getBonus().getId());
                            }
                            break;
                        case 3:
                            requestParams.put("data", mHuodong.getActivity().getId());
                            break;
                        default:
                            // no default now.
                            break;
                    }
                    String url = ApiUrlBuilder.build(ApiUrls.SHARE_REPORT, requestParams, true);
                    new ShareStatRequest(this, url, "url").execute();
                }
            } else if (102 == shareEvent.actionType) {
                // Cancellation is tracked only for type 2.
                if (2 == huodongType) {
                    StatsTracker.track(ArticleShareAction.CANCEL);
                }
            }

            // Channel: 1 Weibo, 2 WX, 3 friends, 4 QQ friends, 5 Qzone.
            if (1 == shareEvent.type) {
                // Channel stats are recorded for every accepted event, whatever its action type,
                // and channels 2 and 4 are tracked only for type 3.
                if (2 == huodongType) {
                    StatsTracker.track(ArticleShareAction.SHARE_TO_WEIBO);
                } else if (3 == huodongType) {
                    StatsTracker.track(ActivityShareAction.SHARE_TO_WEIBO);
                }
            } else if (4 == shareEvent.type) {
                if (3 == huodongType) {
                    StatsTracker.track(ActivityShareAction.SHARE_TO_QQ_FRIENDS);
                }
            } else if (5 == shareEvent.type) {
                if (2 == huodongType) {
                    StatsTracker.track(ArticleShareAction.SHARE_TO_QZONE);
                } else if (3 == huodongType) {
                    StatsTracker.track(ActivityShareAction.SHARE_TO_QZONE);
                }
            } else if (2 == shareEvent.type) {
                if (3 == huodongType) {
                    StatsTracker.track(ActivityShareAction.SHARE_TO_WX);
                }
            } else if (3 == shareEvent.type) {
                if (2 == huodongType) {
                    StatsTracker.track(ArticleShareAction.SHARE_TO_FRIENDS);
                } else if (3 == huodongType) {
                    StatsTracker.track(ActivityShareAction.SHARE_TO_FRIENDS);
                }
            }
        }
    }

    private void showActivityShareMenu() {
        // Clearing the flag makes onEvent ignore activity shares. The provider is created once and
        // kept, and a menu left from an earlier article share is reused.
        mShareEnabled = false;
        if (mActivityShareProvider == null) {
            mActivityShareProvider = new ActivityShareProvider(this, mHuodong);
        }
        if (mShareMenu == null) {
            mShareMenu = new ShareMenu(this);
        }
        mShareMenu.setShareChannels(DisplayUtils.getShareChannels(HuodongActivity.this, 0));
        mShareMenu.setContentProvider((ShareContentProvider) mActivityShareProvider);
        mShareMenu.setShareCallback((ShareCallback) mActivityShareProvider);
        mShareMenu.show(ShareKeyUtils.getKey(HuodongActivity.this));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the "more" item, inflated for type 2, opens the activity share menu; every click is
        // reported as consumed.
        switch (menuItem.getItemId()) {
            case R.id.action_more:
                showActivityShareMenu();
                break;
            default:
                break;
        }
        return true;
    }

    void postLoadUrl(String url) {
        // The load runs later through mHandler and is skipped if the web view is gone; any
        // exception it throws is swallowed.
        mHandler.post(() -> {
            if (webView != null) {
                try {
                    webView.loadUrl(url);
                } catch (Exception ignored) {
                    // ignored
                }
            }
        });
    }

    void reloadDelayed() {
        // Same pattern as postLoadUrl, with a one-second delay before reloading the current page.
        mHandler.postDelayed(() -> {
            if (webView != null) {
                try {
                    webView.reload();
                } catch (Exception ignored) {
                    // ignored
                }
            }
        }, 1000L);
    }
}
