/*
 * Covers a shop's page: what it lists from the server, its rating card title colour, rating the
 * shop, the toolbar's more menu for a user without rating rights, sharing to Weibo, and paging
 * older posts. Each test starts with the city set, the app config loaded and no one logged in,
 * then opens a shop by id through shop(). Rows are brought on screen with ListView.setSelection
 * before shows() checks their texts. The last test adds ten posts to the server's stored freshes
 * and restores the seed in a finally block, so later tests see the original data.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.view.CardTitle;
import com.weibo.freshcity.ui.view.LinearStarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.weibo.freshcity.ui.fragment.DiscoverJobsTest.mainTab;
import static com.weibo.freshcity.ui.fragment.DiscoverJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Shops: a shop's page, its ratings, and rating it. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends ServerBacked {
    @Before
    public void setUp() {
        AppHarness.startInCity(1);
        // The refresh completes later, so setUp waits up to 10 s for getConfig to be non-null
        // before any test opens a screen.
        ConfigManager.getInstance().refresh(); // as the splash does
        assertTrue(AppHarness.waitFor(() -> ConfigManager.getInstance().getConfig() != null, 10000));
        // Logging out makes each test start signed out. The rating test relies on this: its first
        // tap on more must bring up LoginFragment.
        LoginManager.getInstance().logout();
    }

    /** The shop page as a list item opens it (ShopActivity.startShop). */
    static Activity shop(long pid) {
        // Main on tab 2 is only the activity to start the shop from. next waits up to 2 s for the
        // shop screen.
        Activity main = mainTab(2);
        ShopActivity.startShop(main, pid);
        Activity shop = AppHarness.next(main, 2000);
        assertTrue(shop instanceof ShopActivity);
        return shop;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static Activity open(Activity from, String text) {
        // The text is searched for across the whole screen and also serves as the failure message.
        // Failing to open a next screen fails at assertNotNull.
        assertTrue(text, AppHarness.clickText(text));
        Activity next = AppHarness.next(from, 2000);
        assertNotNull(next);
        return next;
    }

    /** Taps the toolbar's image menu ("more"). */
    static void tapMore(Activity shop) {
        ViewGroup menu = shop.findViewById(R.id.toolbar_menu_layout);
        // The last child of the menu layout is tapped. With three children, that is index 2.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        // A never-true condition, so this is a fixed 200 ms pause that lets what the tap posted
        // run.
        AppHarness.waitFor(() -> false, 200);
    }

    @Test
    public void shopShowsTheServersPlaceAndItsRatings() {
        Activity shop = shop(1);
        shows(root(shop), "慢时光咖啡", "朝阳区三里屯路11号", "周末人有点多");
        android.widget.ListView list = shop.findViewById(R.id.list_shop);
        list.setSelection(1); // the user scrolls down to the shop's sales, articles and posts
        shows(root(shop), "双人下午茶套餐");
        // Selecting the last row scrolls to the shop's posts. The offsets below reach the rows
        // just before them.
        list.setSelection(list.getCount() - 1);
        shows(root(shop), "咖啡馆的猫又胖了");
        list.setSelection(list.getCount() - 4); // its video and headline before the posts
        shows(root(shop), "一分钟看懂手冲咖啡");
        list.setSelection(list.getCount() - 3);
        shows(root(shop), "本周末城市市集指南，详情点击查看。");
        // Back to the top, so the rating text is on screen for open() to tap.
        list.setSelection(0);
        shows(root(shop), "周末人有点多");

        Activity rates = open(shop, "周末人有点多");
        assertTrue(rates instanceof ShopRateListActivity);
        shows(root(rates), "周末人有点多", "环境安静，咖啡好喝");
    }

    @Test
    public void theShopsRatingCardTitleIsDrawnInAColourThatShows() {
        Activity shop = shop(1);
        shows(root(shop), "Rating label");
        TextView title = ((CardTitle) shop.findViewById(R.id.card_title_shop)).getTitleView();
        // Alpha 0 would mean a fully transparent colour. The check fails if the title's current
        // colour cannot be seen.
        assertTrue(Color.alpha(title.getCurrentTextColor()) > 0); // no titleTextColor in the layout
    }

    @Test
    public void ratingNeedsLoginFourRatingsAndAFullCommentAndIsKept() {
        Activity shop = shop(2);
        shows(root(shop), "老灶火锅", "锅底很香");
        tapMore(shop);
        // Signed out, the more tap brings up the login fragment instead of the rating screen.
        assertNotNull(((ShopActivity) shop).getSupportFragmentManager().findFragmentByTag("LoginFragment"));
        AppHarness.login(shop);
        Activity rating = open(shop, "Rate this shop");
        assertTrue(rating instanceof ShopRatingActivity);

        assertTrue(AppHarness.clickText(root(rating), "Publish"));
        // Publishing before any stars are set is refused with this toast.
        assertEquals("Evaluate not finish", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.star_view_main, R.id.star_view_taste, R.id.star_view_surround, R.id.star_view_service}) {
            ((LinearStarView) rating.findViewById(id)).getChildAt(3).performClick();
        }
        EditText comment = rating.findViewById(R.id.et_rating_text);
        comment.setText("好吃");
        assertTrue(AppHarness.clickText(root(rating), "Publish"));
        // With all ratings set, the two-character comment is still refused as too short.
        assertEquals("Words not enough", ShadowToast.getTextOfLatestToast());

        comment.setText("毛肚新鲜，锅底够味，服务也很周到，下次还来");
        assertTrue(AppHarness.clickText(root(rating), "Publish"));
        // The rating screen finishes only once the longer comment is accepted, waited for up to 10
        // s.
        assertTrue(AppHarness.waitFor(rating::isFinishing, 10000));
        // The shop page shows the new rating without being reopened.
        shows(root(shop), "毛肚新鲜，锅底够味，服务也很周到，下次还来");

        Activity rates = open(shop, "毛肚新鲜，锅底够味，服务也很周到，下次还来");
        // The rate list holds the new rating next to the older one.
        shows(root(rates), "毛肚新鲜，锅底够味，服务也很周到，下次还来", "锅底很香");
    }

    @Test
    public void aUserWithoutRatingRightsGetsTheErrorReportInstead() {
        Activity shop = shop(1);
        shows(root(shop), "慢时光咖啡");
        // This account lacks rating rights, so the same more tap opens the error report screen.
        AppHarness.login(shop, "13800000002");
        tapMore(shop);
        Activity next = AppHarness.next(shop, 2000);
        assertTrue(String.valueOf(next), next instanceof ErrReportActivity);
    }

    @Test
    public void aShopSharedToWeiboIsReported() {
        Activity shop = shop(3);
        shows(root(shop), "光影美术馆");
        ((android.widget.ListView) shop.findViewById(R.id.list_shop)).setSelection(2);
        shows(root(shop), "200积分换美术馆门票"); // its exchange campaign
        AppHarness.login(shop); // a bound Weibo account
        shop.findViewById(R.id.btn_share).performClick();
        AppHarness.waitFor(() -> false, 300);
        // The pause lets the share panel appear before its Weibo entry is tapped.
        assertTrue(AppHarness.clickText("Weibo"));
        java.util.List<View> windows = AppHarness.windows();
        // The last window is the topmost one, the confirm dialog, and its right button confirms
        // the share.
        windows.get(windows.size() - 1).findViewById(R.id.dialog_right_button).performClick();
        assertTrue(AppHarness.waitFor(() -> { // kept with the shop: who shared it, and where (1 = Weibo)
            // Parses the stored pois array on each poll. Only poi 3's shares list, holding an
            // entry with xcid 1001 and method "1", ends the wait.
            for (com.google.gson.JsonElement poi : com.google.gson.JsonParser.parseString(stub.server.Main.stored("pois")).getAsJsonArray()) {
                if (poi.getAsJsonObject().get("id").getAsInt() == 3 && String.valueOf(poi.getAsJsonObject().get("shares")).contains("{\"xcid\":1001,\"method\":\"1\"")) return true;
            }
            return false;
        }, 5000));
    }

    @Test
    public void aShopsOlderPostsComePageByPage() {
        String seed = stub.server.Main.stored("freshes");
        // The last character, the array's closing bracket, is cut off. For example, "[{a}]"
        // becomes "[{a}", then ten posts with ids 901 to 910 are appended, and the "]" added back
        // in store closes the array.
        StringBuilder freshes = new StringBuilder(seed.substring(0, seed.length() - 1));
        for (int i = 1; i <= 10; i++) {
            freshes.append(",{\"id\":").append(900 + i).append(",\"content_type\":\"FRESH\",\"site_id\":1,\"xcid\":1002,\"pid\":4,\"content\":\"私房菜打卡第")
                    .append(i).append("天\",\"images\":[{\"pid\":\"fresh8_0\",\"width\":640,\"height\":640,\"img_small\":\"$IMG/fresh8_0_320x320.png\",\"img_large\":\"$IMG/fresh8_0_640x640.png\"}],\"status\":0,\"create_time\":\"2017-06-01 10:00:00\"}");
        }
        stub.server.Main.store("freshes", freshes + "]");
        try {
            Activity shop = shop(4); // its article and newest 9 posts first; "Load more" at the end brings the older ones
            android.widget.ListView list = shop.findViewById(R.id.list_shop);
            shows(root(shop), "胡同小馆");
            list.setSelection(list.getCount() - 1);
            // indexOf returns -1 when the shop's original post is missing from the texts shows()
            // returned. That absence proves the first page stops before it.
            assertTrue(shows(root(shop), "私房菜打卡第2天", "Load more").indexOf("胡同私房菜，红烧肉一绝") < 0);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only the child whose texts include "Load more", the list footer, is clicked.
                if (AppHarness.texts(list.getChildAt(i)).contains("Load more")) list.getChildAt(i).performClick(); // the footer
            }
            // A fixed pause for the next page to arrive and be added to the list.
            AppHarness.waitFor(() -> false, 500);
            list.setSelection(list.getCount() - 1);
            shows(root(shop), "胡同私房菜，红烧肉一绝"); // poi/more: the posts after the last one shown
        } finally {
            // Restored even when an assertion fails, so later tests see the original posts.
            stub.server.Main.store("freshes", seed);
        }
    }
}
