/*
 * Opens each legacy screen with the extras it reads, then waits for a text the screen must show,
 * either in its views or in the page its WebView loaded. The main test walks a table of intents
 * and texts in order, and state set along the way carries over. The location set before the table
 * serves the nearby list, and the login set at FreshPublishActivity's row stays for every later
 * row until the final logout. The other tests cover one layout choice and two network-less paths,
 * using offline to remove the active network only while their steps run.
 */
package com.weibo.freshcity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.AreaModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.ui.activity.BonusHuodongActivity;
import com.weibo.freshcity.ui.activity.ChoosePicActivity;
import com.weibo.freshcity.ui.activity.ChoosePicSlideActivity;
import com.weibo.freshcity.ui.activity.ClassifyActivity;
import com.weibo.freshcity.ui.activity.FreshImageDesActivity;
import com.weibo.freshcity.ui.activity.FreshImageSlideActivity;
import com.weibo.freshcity.ui.activity.FreshPublishActivity;
import com.weibo.freshcity.ui.activity.FreshPublishImageDesActivity;
import com.weibo.freshcity.ui.activity.FreshPublishSlideActivity;
import com.weibo.freshcity.ui.activity.FreshSlideActivity;
import com.weibo.freshcity.ui.activity.ShopArticlesActivity;
import com.weibo.freshcity.ui.activity.TestNetActivity;
import com.weibo.freshcity.ui.adapter.FreshPublishImgListAdapter$ImgWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Each built legacy screen (older copies that only old code starts) opens under Robolectric and shows its data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest extends ServerBacked {
    @org.junit.Before
    public void forgetEarlierScreens() {
        com.weibo.freshcity.AppHarness.forgetEarlierScreens();
    }


    @Test
    public void eachLegacyScreenOpens() {
        AppHarness.grantStartPermissions();
        AppHarness.selectSite(1);
        // Both image URLs point at the loopback address.
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"));
        // Each wrapper carries one image path and the description that FreshPublishSlideActivity's
        // row expects to see.
        ArrayList<FreshPublishImgListAdapter$ImgWrapper> wrappers = new ArrayList<>();
        for (String image : images) {
            FreshPublishImgListAdapter$ImgWrapper wrapper = new FreshPublishImgListAdapter$ImgWrapper();
            wrapper.path = image;
            wrapper.description = "肉松小贝好吃";
            wrappers.add(wrapper);
        }
        AreaModel area = new AreaModel();
        area.id = 1;
        area.name = "Sanlitun";
        // The place's name is what FreshPublishActivity must show; the screen receives it through
        // the parcelable "poi" extra.
        ArticlePOI poi = new ArticlePOI();
        poi.id = 1;
        poi.name = "慢时光咖啡";
        // Site 1's nearby articles are those of the places around this fix (慢时光咖啡's).
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(116.455);
        fix.setLatitude(39.937);
        // Feeding the location straight into LocationManager's callback gives the screens a
        // current position without any location provider.
        LocationManager.getInstance().onLocationChanged(fix);
        // Each screen with the text it must show: the server's data where it loads some (a web screen: in the page
        // its WebView loads), else what it is handed, as the app hands it the server's data.
        Object[][] screens = {
                {screen(FreshSlideActivity.class).putStringArrayListExtra("KEY_IMGS", images), "1/2"},
                {screen(FreshImageSlideActivity.class).putStringArrayListExtra("key_imgs", images), "1/2"},
                {screen(FreshImageDesActivity.class).putExtra("KEY_IMG_PATH", "/sdcard/a.jpg").putExtra("KEY_IMG_DES", "肉松小贝好吃"), "肉松小贝好吃"},
                {screen(FreshPublishImageDesActivity.class).putExtra("KEY_IMG_PATH", "/sdcard/a.jpg").putExtra("KEY_IMG_DES", "肉松小贝好吃"), "肉松小贝好吃"},
                {screen(ImageActivity.class).putStringArrayListExtra("key_images", images), "1/2"},
                {screen(FreshPublishSlideActivity.class).putParcelableArrayListExtra("KEY_IMGS", wrappers), "肉松小贝好吃"},
                {screen(ChoosePicSlideActivity.class).putStringArrayListExtra("KEY_IMAGES", images), "1/2"},
                // The debug screen's requests go to outside hosts only when its menu asks.
                {screen(TestNetActivity.class), "网络调试"},
                {screen(AppRecommendActivity.class), "鲜城：发现城市里的新鲜事。"},
                {screen(NearActivity.class), "三里屯最治愈的咖啡馆"},
                {screen(MonthHotActivity.class), "藏在胡同里的私房菜"},
                {screen(ClassifyActivity.class).putExtra("KEY_CLASSIFY", 1).putExtra("KEY_TITLE", "food"), "藏在胡同里的私房菜"},
                {screen(AreaArticleListActivity.class).putExtra("key_area", area), "三里屯最治愈的咖啡馆"},
                {screen(HistoryActivity.class), "今日鲜选：深夜食堂"},
                {screen(LifeExpertListActivity.class), "夜游美术馆"},
                {screen(ShopArticlesActivity.class).putExtra("KEY_POI_ID", 1L), "咖啡拉花体验课"},
                // These need a logged-in user (with a bound Weibo account for the bonus page).
                {screen(FreshPublishActivity.class).putStringArrayListExtra("KEY_IMGS", images).putExtra("poi", (Parcelable) poi), "慢时光咖啡"},
                // The phone's own pictures: none here, so nothing to submit.
                {screen(ChoosePicActivity.class), "Choose picture submit disabled"},
                {screen(BonusHuodongActivity.class).putExtra("key_url", ApiUrls.bonusPage + "1?id=1").putExtra("key_id", "1"), "1元红包"},
        };
        // Rows run top to bottom. Moving FreshPublishActivity's row below the bonus page would
        // leave that page without a login.
        for (Object[] row : screens) {
            Intent intent = (Intent) row[0];
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
            // The login built here has a Weibo credential and a bound Weibo user, and it stays set
            // for every later row.
            if (type == FreshPublishActivity.class) {
                LoginInfo login = new LoginInfo();
                UserInfo user = new UserInfo();
                UserInfo.Credential weibo = new UserInfo.Credential();
                weibo.type = UserInfo.TYPE_WEIBO;
                user.credentials = new ArrayList<>(Arrays.asList(weibo));
                login.setUser(user);
                login.setSessionId("legacy");
                login.setBindUser(new WeiboUserInfo());
                LoginManager.getInstance().setLoginInfo(login);
            }
            // setup runs the activity through create, start and resume. A screen that finishes
            // itself at once, or leaves its content empty, fails with its class name as the
            // message.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            assertFalse(type.getName(), activity.isFinishing());
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertNotNull(type.getName(), content);
            assertFalse(type.getName(), content.getChildCount() == 0);
            // find runs once, after setup. If a WebView exists, the text is looked for in the page
            // at its last loaded URL, fetched again on each poll; otherwise it is looked for among
            // the screen's texts. Either way the wait lasts up to five seconds.
            WebView web = find(content, WebView.class);
            assertTrue(type.getName(), AppHarness.waitFor(() -> web != null
                    ? page(Shadows.shadowOf(web).getLastLoadedUrl()).contains((String) row[1])
                    : AppHarness.screenTexts(activity).stream().anyMatch(t -> t.contains((String) row[1])), 5000));
        }
        // Logout and destroy undo the table's login and location so they do not reach later tests.
        LoginManager.getInstance().logout();
        LocationManager.getInstance().destroy();
    }

    @Test
    public void classifyListAskedForThePlainLayoutShowsIt() {
        AppHarness.grantStartPermissions();
        AppHarness.selectSite(1);
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class, screen(ClassifyActivity.class)
                .putExtra("KEY_CLASSIFY", 1).putExtra("KEY_TITLE", "food").putExtra("KEY_LISTTYPE", 1)).setup().get();
        // The screen's own layout holds an article_list too: the one that shows is in the first page's fragment.
        android.support.v4.app.Fragment page = classify.getSupportFragmentManager().getFragments().get(0);
        android.widget.ListView list = page.getView().findViewById(com.weibo.freshcity.R.id.article_list);
        // The list's footer wraps the adapter it was given.
        assertTrue(((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()
                instanceof com.weibo.freshcity.ui.adapter.ArticleListAdapter);
    }

    @Test
    public void areaArticlesPulledWhileOfflineStopTheSpinner() {
        AppHarness.grantStartPermissions();
        AppHarness.selectSite(1);
        AreaModel area = new AreaModel();
        area.id = 1;
        area.name = "Sanlitun";
        AreaArticleListActivity list = Robolectric.buildActivity(AreaArticleListActivity.class,
                screen(AreaArticleListActivity.class).putExtra("key_area", area)).setup().get();
        // The list is first loaded with the network up, so the refresh below starts from a filled
        // screen.
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts(list).contains("三里屯最治愈的咖啡馆"), 5000));
        android.support.v4.widget.SwipeRefreshLayout refresh = list.findViewById(com.weibo.freshcity.R.id.article_list_layout);
        offline(() -> {
            // A pull sets the spinner going, then asks the screen to refresh.
            refresh.setRefreshing(true);
            list.onRefresh();
            AppHarness.advance(500);
            // Half a second after a refresh with no network, the spinner must be off again.
            assertFalse(refresh.isRefreshing());
        });
    }

    @Test
    public void shopArticlesOpenedOfflineShowTheErrorThatATapRetries() {
        AppHarness.grantStartPermissions();
        AppHarness.selectSite(1);
        offline(() -> {
            ShopArticlesActivity shop = Robolectric.buildActivity(ShopArticlesActivity.class,
                    screen(ShopArticlesActivity.class).putExtra("KEY_POI_ID", 1L)).setup().get();
            // ErrorView state 1 is the network error, whose tap calls onRetry.
            assertEquals(1, find(shop.getWindow().getDecorView(), com.weibo.freshcity.ui.view.ErrorView.class).getState());
        });
    }

    /** Runs the steps with no active network, then puts the network back. */
    private static void offline(Runnable steps) {
        // The active network is saved before being cleared. The finally block restores it even
        // when a step throws, so later tests keep their network.
        android.net.ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        Shadows.shadowOf(net).setActiveNetworkInfo(null);
        try {
            steps.run();
        } finally {
            Shadows.shadowOf(net).setActiveNetworkInfo(online);
        }
    }

    private static Intent screen(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null when
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition also skips the children step for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page at url, or "" before the WebView loads one. */
    private static String page(String url) {
        // A null URL means no page has loaded yet, so the poll sees an empty page and keeps
        // waiting.
        if (url == null) {
            return "";
        }
        // The page is fetched again from its URL and decoded as UTF-8; an I/O failure ends the
        // test with an IllegalStateException.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // The intent's component names the class, as set by screen when the table was built.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
