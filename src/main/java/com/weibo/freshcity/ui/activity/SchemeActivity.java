/*
 * Routes incoming deep-link URIs to app screens and then closes itself. handleIntent runs from
 * both onCreate and onNewIntent. It accepts only the "freshcity" scheme with host "com.weibo",
 * then switches on the URI path to start the matching activity, passing values read from the URI's
 * query parameters. A missing URI, a foreign scheme or host, or an unknown path falls back to
 * SplashActivity. The activity finishes right after dispatching, except on "/publish" for a
 * logged-out user, where the login callbacks finish it instead.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.fragment.LoginFragment;

public class SchemeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A deep link delivered to an instance that is already running is routed the same way;
        // without this override, only the first intent would be handled.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            LogUtil.logInfo(this, "The scheme: " + intent.getDataString());
            LogUtil.logWarn(this, "The path: " + path);
            // The literals sit on the left of equals, so a URI with no scheme or host fails the
            // check and goes to the splash screen instead of throwing.
            if ("freshcity".equals(scheme) && "com.weibo".equals(host)) {
                // Paths match exactly, so "/main/" or "/Main" falls to the default branch and
                // opens the splash screen.
                switch (path) {
                case "/main":
                    // The tab value is forwarded as a raw string extra; when the parameter is
                    // absent, MainActivity receives null under "tab".
                    String goToTabWhenStartMain = uri.getQueryParameter("tab");
                    Intent intentMain = new Intent(SchemeActivity.this, MainActivity.class);
                    intentMain.putExtra("tab", goToTabWhenStartMain);
                    startActivity(intentMain);
                    break;
                case "/huodong":
                    // The "huodong" parameter carries a JSON form of a Huodong object; it is
                    // passed through StringUtils.decode before Gson parses it.
                    String huodongString = StringUtils.decode(uri.getQueryParameter("huodong"));
                    Huodong huodong = GsonUtil.fromJson(huodongString, Huodong.class);
                    // Only the exchange type opens a screen; every other type starts nothing, and
                    // the activity still finishes below.
                    switch (huodong.type) {
                    case Huodong.TYPE_EXCHANGE:
                        HuodongForExchangeActivity.startHuodongActivity(this, huodong,
                                HuodongForExchangeActivity.class);
                        break;
                    default:
                        break;
                    }
                    break;
                case "/shop":
                    String pid = uri.getQueryParameter("pid");
                    ShopActivity.startShop(this, pid);
                    break;
                case "/sale":
                    String recordId = uri.getQueryParameter("");
                    ProductDetailActivity.startWithStringId(this, recordId);
                    break;
                case "/area":
                    String areaIdStr = uri.getQueryParameter("");
                    // A missing or non-numeric area id is parsed with 0 as the fallback value.
                    Integer areaId = ParseUtils.parseInt(areaIdStr, 0);
                    String areaName = uri.getQueryParameter("name");
                    PoiListWithFilterActivity.startWithArea(this, areaId, areaName);
                    break;
                case "/fresh":
                    String freshRecordId = uri.getQueryParameter("");
                    FreshActivity.start(this, freshRecordId);
                    break;
                case "/classify":
                    // The raw type is parsed with fallback 0, then used both to pick the
                    // normalized category and to look up its display name.
                    int classify = ParseUtils.parseInt(uri.getQueryParameter("type"), 0);
                    PoiListWithFilterActivity.startWithCategory(this, ContentUtil.normalizeContentType(classify),
                            ContentUtil.getContentTypeName(classify));
                    break;
                case "/article":
                    ArticleActivity.startByIdString(this, uri.getQueryParameter(""));
                    break;
                case "/activity":
                    String activityId = uri.getQueryParameter("");
                    // The id is parsed to a Long with 0L as the fallback value.
                    Long aid = ParseUtils.parseLong(activityId, 0L);
                    ProductSpecialPriceActivity.start(this, aid);
                    break;
                case "/publish":
                    if (LoginManager.getInstance().isLoggedIn()) {
                        PublishManager.startFresh(this, 4);
                    } else {
                        // Not logged in: show login and keep this activity open; on success the
                        // publish flow starts and the activity finishes, and on cancel it just
                        // finishes.
                        LoginFragment.showLogin(this, new LoginFragment.LoginCallback() {
                            @Override
                            public void onLoginSuccess() {
                                PublishManager.startFresh(SchemeActivity.this, 4);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                        // Returning here skips the trailing finish(), so this activity stays alive
                        // to host the login UI and receive its callback.
                        return;
                    }
                    break;
                case "/subject":
                    String subject_time = uri.getQueryParameter("date");
                    SubjectActivity.startByDate(this, subject_time);
                    break;
                default:
                    navigateToSplash();
                    break;
                }
            } else {
                navigateToSplash();
            }
        } else {
            navigateToSplash();
        }
        // Every route that reaches this point closes the activity, so it never stays in the back
        // stack behind the screen it opened.
        finish();
    }

    /**
     * Starts SplashActivity without finishing; the caller's trailing finish() closes this
     * activity.
     */
    private void navigateToSplash() {
        Intent intent = new Intent();
        intent.setClass(SchemeActivity.this, SplashActivity.class);
        startActivity(intent);
    }
}
