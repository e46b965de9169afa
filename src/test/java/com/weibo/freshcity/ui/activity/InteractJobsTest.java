package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.user.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs of group 6 on a fresh post's detail screen: comment (emoji panel box), praise, favorite, editor menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class InteractJobsTest extends ServerBacked {
    /** A user of its own (the server registers the new phone), so others' counts and messages stay as seeded. */
    private static final String USER = "13800000031";
    private Activity host;

    @Before
    public void start() {
        AppHarness.startInCity(1);
        LoginManager.getInstance().logout();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens a fresh post as its feed item does, and waits for its text from the server. */
    private Activity openFresh(long id, String text) {
        FreshActivity.startById(host, id);
        Activity fresh = AppHarness.next(host, 0);
        assertTrue(AppHarness.waitFor(() -> shows(fresh, text), 10000));
        return fresh;
    }

    private static boolean shows(Activity activity, String text) {
        return AppHarness.texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static boolean loginShown(Activity activity) {
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("LoginFragment") != null;
    }

    @Test
    public void commentIsAddedAndKeptByTheServer() {
        Activity fresh = openFresh(4, "咖啡馆的猫又胖了");
        assertTrue(AppHarness.clickText(fresh.getWindow().getDecorView(), "Comment"));
        assertTrue(AppHarness.waitFor(() -> loginShown(fresh), 3000));
        AppHarness.login(fresh, USER);
        ((EditText) fresh.findViewById(R.id.emotion_edit)).setText("排队值得");
        assertTrue(AppHarness.clickText(fresh.getWindow().getDecorView(), "Send"));
        assertTrue(AppHarness.waitFor(() -> shows(fresh, "排队值得"), 5000));
        assertTrue(shows(openFresh(4, "咖啡馆的猫又胖了"), "排队值得"));
    }

    /** A reply whose text holds angle brackets shows them as written (the reply line is read as HTML). */
    @Test
    public void aReplyWithAngleBracketsShowsAsWritten() {
        String freshes = stub.server.Main.stored("freshes"), comments = stub.server.Main.stored("comments");
        stub.server.Main.store("freshes", freshes.substring(0, freshes.length() - 1) + ",{\"id\":161,\"content_type\":\"FRESH\",\"site_id\":1,\"xcid\":1002,"
                + "\"content\":\"三里屯新开的咖啡馆\",\"images\":[],\"status\":0,\"create_time\":\"2017-05-20 18:00:00\"}]");
        stub.server.Main.store("comments", comments.substring(0, comments.length() - 1) + ",{\"id\":1611,\"content_id\":\"FRESH-161\",\"xcid\":1003,"
                + "\"comment\":\"叫什么名字？\",\"create_time\":\"2017-05-20 19:00:00\",\"floor\":1},{\"id\":1612,\"content_id\":\"FRESH-161\",\"xcid\":1002,"
                + "\"comment\":\"叫<Cafe Lala>\",\"create_time\":\"2017-05-20 20:00:00\",\"floor\":2,\"source_cid\":1611,\"source_xcid\":1003}]");
        try {
            Activity fresh = openFresh(161, "三里屯新开的咖啡馆");
            assertTrue(AppHarness.waitFor(() -> shows(fresh, "叫什么名字？"), 5000));
            assertTrue(AppHarness.texts(fresh.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("叫<Cafe Lala>")));
        } finally {
            stub.server.Main.store("freshes", freshes);
            stub.server.Main.store("comments", comments);
        }
    }

    @Test
    public void praiseIsCountedAndKeptByTheServer() {
        Activity fresh = openFresh(8, "胡同私房菜，红烧肉一绝");
        assertTrue(praise(fresh).contains("8"));
        fresh.findViewById(R.id.detail_praise).performClick();
        assertTrue(AppHarness.waitFor(() -> loginShown(fresh), 3000));
        AppHarness.login(fresh, USER);
        AppHarness.waitFor(() -> false, 1000);
        assertTrue(praise(openFresh(8, "胡同私房菜，红烧肉一绝")).contains("9"));
    }

    /** The post's state comes from the server at login; a praise then adds one to the count shown. */
    @Test
    public void aPraiseAfterLoginAddsOneToTheShownCount() {
        Activity fresh = openFresh(6, "梧桐咖啡的拿铁不错");
        AppHarness.login(fresh, USER);
        AppHarness.waitFor(() -> false, 1000); // the post's state for the new user has come
        assertTrue(praise(fresh).contains("6"));
        fresh.findViewById(R.id.detail_praise).performClick();
        assertTrue(praise(fresh).toString(), praise(fresh).contains("7"));
    }

    /** A praise of the post from a list (as its feed item sends it) shows on its detail screen left open. */
    @Test
    public void aPraiseFromAListShowsOnTheOpenPost() {
        Activity fresh = openFresh(3, "五道口新开了一家面包店，肉松小贝好吃");
        AppHarness.login(fresh, USER);
        AppHarness.waitFor(() -> false, 1000); // the post's state for the new user has come
        com.weibo.freshcity.data.entity.feed.Fresh item = new com.weibo.freshcity.data.entity.feed.Fresh();
        item.id = 3;
        item.siteId = 1;
        item.praiseCount = 3;
        com.weibo.freshcity.module.manager.PraiseHelper.praiseFresh(true, item, "", new com.weibo.freshcity.ui.view.PraiseButton(host));
        assertTrue(praise(fresh).toString(), AppHarness.waitFor(() -> praise(fresh).contains("4"), 5000));
    }

    private static java.util.List<String> praise(Activity fresh) {
        return AppHarness.texts(fresh.findViewById(R.id.detail_praise));
    }

    @Test
    public void favoriteIsKeptByTheServer() {
        Activity fresh = openFresh(4, "咖啡馆的猫又胖了");
        AppHarness.login(fresh, USER);
        AppHarness.waitFor(() -> false, 1000); // the post's state for the new user has come
        assertTrue(AppHarness.clickText(fresh.getWindow().getDecorView(), "Collect"));
        assertTrue(AppHarness.waitFor(() -> shows(fresh, "Collected"), 5000));
        assertTrue(AppHarness.waitFor(() -> shows(openFresh(4, "咖啡馆的猫又胖了"), "Collected"), 5000));
        host.startActivity(new android.content.Intent(host, FavoriteActivity.class)); // Me -> Collect
        Activity favorites = AppHarness.next(host, 0);
        AppHarness.advance(500); // the list loads 400 ms after it shows
        assertTrue(AppHarness.waitFor(() -> shows(favorites, "咖啡馆的猫又胖了"), 5000));
    }

    @Test
    public void aBlankCommentIsRefusedAndASecondPraiseIsTold() {
        Activity fresh = openFresh(6, "梧桐咖啡的拿铁不错");
        AppHarness.login(fresh, USER);
        assertTrue(AppHarness.clickText(fresh.getWindow().getDecorView(), "Comment"));
        assertTrue(AppHarness.waitFor(() -> fresh.findViewById(R.id.emotion_edit) != null, 3000));
        ((EditText) fresh.findViewById(R.id.emotion_edit)).setText("   ");
        assertTrue(AppHarness.clickText(fresh.getWindow().getDecorView(), "Send"));
        assertEquals("Comment null tip", ShadowToast.getTextOfLatestToast());
        AppHarness.waitFor(() -> false, 1000); // the post's state for the new user has come
        fresh.findViewById(R.id.detail_praise).performClick();
        assertTrue(AppHarness.waitFor(() -> fresh.findViewById(R.id.detail_praise).isEnabled(), 5000)); // the answer came
        Activity again = openFresh(6, "梧桐咖啡的拿铁不错");
        AppHarness.waitFor(() -> false, 1000); // its praised state from the server
        assertTrue(praise(again).contains("7"));
        again.findViewById(R.id.detail_praise).performClick();
        assertEquals("Has praised", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditorAddsAPostToTheEssence() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.login(main); // the seed's editor
        FreshActivity.startById(main, 2);
        Activity fresh = AppHarness.next(main, 0);
        assertTrue(AppHarness.waitFor(() -> shows(fresh, "美术馆新展，光影超美"), 10000));
        ((android.view.ViewGroup) fresh.findViewById(R.id.toolbar_menu_layout)).getChildAt(0).performClick();
        assertTrue(AppHarness.waitFor(() -> AppHarness.clickText("Add to essence"), 3000));
        assertTrue(AppHarness.waitFor(() -> AppHarness.clickText("OK"), 3000));
        assertTrue(AppHarness.waitFor(() -> "Add essence success".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Activity again = openFresh(2, "美术馆新展，光影超美"); // kept by the server
        assertTrue(AppHarness.waitFor(() -> again.findViewById(R.id.fresh_essence_icon).isShown(), 5000));
    }

    @Test
    public void aShopErrorIsReportedOnlyWithAChoice() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ErrReportActivity.start((BaseActivity) main, 2, 1); // a shop's menu, "Report an error"
        Activity report = AppHarness.next(main, 0);
        assertTrue(AppHarness.clickText(report.getWindow().getDecorView(), "Err"));
        assertEquals("Choose none error", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.err_shop_closed).performClick(); // "shop closed"
        AppHarness.waitFor(() -> false, 100);
        assertTrue(AppHarness.clickText(report.getWindow().getDecorView(), "Err"));
        assertTrue(AppHarness.waitFor(() -> "Error report succeed".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(report.isFinishing());
    }
}
