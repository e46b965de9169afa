/*
 * Checks another user's page, deleting one's own posts, and the feed adapter's reuse of a row for
 * a deleted post. A tall screen qualifier lets more list rows be laid out. Each test starts in
 * city 1 with no user logged in and a MainActivity as host. openFresh starts a post's screen by id
 * from that host and waits up to 10000 ms for the given text. shows matches the exact text of any
 * view in an activity's window.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.adapter.FeedAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs of group 8: my posts (MyPublishActivity, delete a post) and another user's page (GuestActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyContentJobsTest extends ServerBacked {
    /**
     * Starting point for the screens each test opens; rebuilt before every test.
     */
    private Activity host;

    @Before
    public void start() {
        AppHarness.startInCity(1);
        // Logging out makes every test begin without a user; the test that needs one logs in
        // itself.
        LoginManager.getInstance().logout();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static boolean shows(Activity activity, String text) {
        return AppHarness.texts(activity.getWindow().getDecorView()).contains(text);
    }

    private Activity openFresh(long id, String text) {
        FreshActivity.startById(host, id);
        Activity fresh = AppHarness.next(host, 0);
        assertTrue(AppHarness.waitFor(() -> shows(fresh, text), 10000));
        return fresh;
    }

    @Test
    public void tappingAnAuthorOpensTheirPageWithTheirPosts() {
        Activity fresh = openFresh(2, "美术馆新展，光影超美");
        // Tapping the author header must open GuestActivity, which lists that author's posts once
        // they load.
        assertTrue(fresh.findViewById(R.id.fresh_author_header).performClick());
        Activity guest = AppHarness.next(fresh, 1000);
        assertTrue(guest instanceof GuestActivity);
        assertTrue(AppHarness.waitFor(() -> shows(guest, "咖啡馆的猫又胖了"), 5000));
        assertTrue(shows(guest, "周末就要出门玩"));
    }

    @Test
    public void myPostDeletedFromItsMenuLeavesMyPublish() {
        AppHarness.login(host, "13800000002");
        host.startActivity(new Intent(host, MyPublishActivity.class)); // Me -> my posts
        Activity mine = AppHarness.next(host, 0);
        // Advancing 500 ms lets the list start its load before the text is polled.
        AppHarness.advance(500);
        assertTrue(AppHarness.waitFor(() -> shows(mine, "今天的晚霞好美"), 5000));
        // A post the server has deleted stays in the list, marked with the deleted label.
        assertTrue(shows(mine, "路边摊的烤串") && shows(mine, mine.getString(R.string.fresh_has_deleted))); // the post the server deleted
        // The Delete on the marked row clears it from the list.
        assertTrue(AppHarness.clickText(mine.getWindow().getDecorView(), "Delete")); // is cleared from the list
        assertTrue(AppHarness.waitFor(() -> !shows(mine, "路边摊的烤串"), 5000));

        Activity fresh = openFresh(5, "今天的晚霞好美");
        ((ViewGroup) fresh.findViewById(R.id.toolbar_menu_layout)).getChildAt(0).performClick();
        assertTrue(AppHarness.waitFor(() -> AppHarness.clickText("Delete"), 3000));
        assertTrue(AppHarness.waitFor(() -> AppHarness.clickText("OK"), 3000));
        assertTrue(AppHarness.waitFor(() -> "Delete success".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));

        host.startActivity(new Intent(host, MyPublishActivity.class));
        Activity again = AppHarness.next(host, 0);
        AppHarness.advance(500);
        // My posts, reopened, must show another post but not the one deleted.
        assertTrue(AppHarness.waitFor(() -> shows(again, "火锅店排队一小时，值了！"), 5000));
        assertFalse(shows(again, "今天的晚霞好美"));
    }

    /** A row reused for a deleted post without pictures shows no picture of the deleted post before it. */
    @Test
    public void deletedPostWithoutPicturesShowsNoEarlierPicture() {
        Fresh pictured = new Fresh(), plain = new Fresh();
        // Both posts are deleted by the user; only the first has a picture.
        pictured.status = plain.status = Fresh.STATUE_DELETE_USER;
        pictured.images.add(new FreshImage("pid1", "", 100, 100));
        ListView list = new ListView(host);
        FeedAdapter adapter = new FeedAdapter(host, true, list, null);
        adapter.replaceItems(java.util.Arrays.<Feed>asList(pictured, plain));
        // Called before getView because the list asks for the view type before it builds a row,
        // and the adapter may depend on that order.
        adapter.getItemViewType(0); // as the list asks before it makes a row
        View row = adapter.getView(0, null, list);
        adapter.getView(1, row, list);
        // The row built for the pictured post, reused for the plain one, must have no drawable
        // left in its img view.
        assertNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
    }
}
