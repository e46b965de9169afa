/*
 * Opens top-level legacy screens with the intent extras they read and checks what they show from
 * the server behind ServerBacked. open points any intent at the screen class and runs it through
 * setup, and shows waits for an exact text among the screen's texts. The slide test fetches its
 * article with a signed request, and the campaign test builds its article in code; each then
 * starts its screen from that data. The last test checks that a list without a classic type
 * finishes itself and says why in a toast.
 */
package com.weibo.freshcity.ui;

import android.app.Activity;
import android.content.Intent;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.ArticleResult;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The legacy-only top-level screens (ui.*) open and show the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTopLevelScreensTest extends ServerBacked {
    @Before
    public void city() {
        AppHarness.startInCity(1);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces any component already in the intent with the application context and
        // the given type.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static boolean shows(Activity activity, String text) {
        // The text must equal one screen text, not just appear inside one; polling lasts up to ten
        // seconds.
        return AppHarness.waitFor(() -> AppHarness.screenTexts(activity).contains(text), 10000);
    }

    @Test
    public void articleListShowsTheClassicTypesArticles() {
        Activity list = open(ArticleListActivity.class, new Intent().putExtra("key_title", "美食")
                .putExtra("key_type", 100).putExtra("key_classic_type", 1).putExtra("key_list_type", 1));
        assertTrue(shows(list, "藏在胡同里的私房菜"));
        // Only classic type 1's articles load, so an article outside that type is absent.
        assertFalse(AppHarness.screenTexts(list).contains("周末带娃去美术馆"));
    }

    @Test
    public void aDistanceSortedArticleListFallsBackToLatestWhenLocatingFails() {
        // The stand-in device has no fix, so locating fails and the list is loaded by time instead.
        Activity list = open(ArticleListActivity.class, new Intent().putExtra("key_title", "美食")
                .putExtra("key_type", 100).putExtra("key_classic_type", 1).putExtra("key_list_type", 1)
                .putExtra("key_sort_type", "DISTANCE"));
        assertTrue(shows(list, "藏在胡同里的私房菜"));
        // The lastest_update label shows that the list fell back to ordering by time.
        assertTrue(AppHarness.screenTexts(list).contains(list.getString(com.weibo.freshcity.R.string.lastest_update)));
    }

    @Test
    public void doingShowsTheCampaignsPageFromTheServer() throws Exception {
        LoginInfo login = new LoginInfo();
        login.setUser(new UserInfo());
        login.setSessionId("legacy");
        // DoingActivity is given a login with an empty user and a session id before it opens.
        LoginManager.getInstance().setLoginInfo(login);
        Article article = new Article();
        article.id = 1;
        article.activity = new Huodong();
        article.activity.id = 1;
        article.activity.type = 1;
        article.activity.title = "抽奖";
        // The screen presents the article's activity (id 1, type 1), with menu 2 chosen.
        Activity doing = open(DoingActivity.class, new Intent().putExtra("key_article", article).putExtra("key_menu", 2));
        assertTrue(AppHarness.screenTexts(doing).contains("抽奖"));
        // The X5 view wraps a platform WebView, whose shadow gives the URL it last loaded; that
        // page is fetched and must hold the campaign text.
        com.tencent.smtt.sdk.WebView x5 = doing.findViewById(com.weibo.freshcity.R.id.web_view);
        String url = Shadows.shadowOf((android.webkit.WebView) x5.getView()).getLastLoadedUrl();
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("咖啡免费喝 抽奖"));
        // Logging out keeps this login from reaching other tests.
        LoginManager.getInstance().logout();
    }

    @Test
    public void articleSlideShowsTheArticlesPages() {
        ArticleResult[] got = new ArticleResult[1];
        RequestParams params = new RequestParams();
        params.put("article_id", 1);
        new TypedApiRequest<ArticleResult>(RequestSigner.buildSignedUrl(ApiUrls.articleGet, params)) {
            @Override
            protected void deliver(ApiResponse<ArticleResult> response, ErrorCode code) {
                got[0] = response.data;
            }

            @Override
            protected void onError(RequestError error) {
            }
        }.execute();
        assertTrue(AppHarness.waitFor(() -> got[0] != null, 10000));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startAtIndex only fires an intent from the from activity; the test picks it up with
        // getNextStartedActivity and builds the slide screen itself. Index 3 is shown as "4/8":
        // one-based, over the article's eight pages.
        ArticleSlideActivity.startAtIndex(from, got[0].article, 3);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        Activity slide = Robolectric.buildActivity(ArticleSlideActivity.class, intent).setup().get();
        assertTrue(shows(slide, "店里的豆子每周新烘。"));
        assertTrue(AppHarness.screenTexts(slide).contains("4/8"));
    }

    @Test
    public void articleListWithoutAClassicTypeIsRefused() {
        Activity list = open(ArticleListActivity.class, new Intent().putExtra("key_type", 100));
        // Without key_classic_type the list finishes during setup and shows the article_type_error
        // toast.
        assertTrue(list.isFinishing());
        assertEquals(list.getString(com.weibo.freshcity.R.string.article_type_error), ShadowToast.getTextOfLatestToast());
    }
}
