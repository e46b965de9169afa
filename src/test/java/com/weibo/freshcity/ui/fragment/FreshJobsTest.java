/*
 * Covers the Fresh tab's feed, the topic screens and a post's detail against the test server. Each
 * test opens MainActivity in city 1, taps tab 1 and keeps the FeedListFragment it finds among the
 * fragments. Tests then either tap through screens or call the fragment and its
 * FeedRecyclerAdapter directly to feed in drafts, publish results and paging. The publish test
 * relies on PublishJobsTest's helpers in the order shown. The paging test rewrites the server's
 * stored posts and puts them back in a finally block.
 */
package com.weibo.freshcity.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.PublishResult;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.FreshDraft;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.activity.MainActivity;
import com.weibo.freshcity.ui.activity.PublishJobsTest;
import com.weibo.freshcity.ui.activity.TopicActivity;
import com.weibo.freshcity.ui.activity.TopicListActivity;
import com.weibo.freshcity.ui.adapter.FeedRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.weibo.freshcity.AppHarness.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Fresh tab (posts and hot topics, topic list, topic page) and a post's detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class FreshJobsTest extends ServerBacked {
    private MainActivity main;
    /**
     * Found after the tab tap; null if no FeedListFragment is attached. Tests read its view and
     * adapter and call its callbacks.
     */
    private FeedListFragment fresh;

    @Before
    public void freshTab() {
        AppHarness.startInCity(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.tapTab(main, 1);
        // If several FeedListFragment instances are attached, the last one in the manager's list
        // wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedListFragment) {
                fresh = (FeedListFragment) f;
            }
        }
    }

    @Test
    public void theFreshTabShowsPostsAndThreeHotTopicsAndOpensTheTopicsAndATopicsPosts() {
        // the essence posts lead the list
        assertTrue(shows(main, "五道口新开了一家面包店，肉松小贝好吃", "火锅店排队一小时，值了！", "Topic title: 吃货日记", "Topic title: 城市风景", "Topic title: 撸猫"));
        // 周末去哪儿 is a fourth topic, so the tab's hot topics must stop at three.
        assertFalse(AppHarness.texts(fresh.getView()).contains("Topic title: 周末去哪儿"));

        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), main.getString(R.string.more_topic)));
        Activity topics = AppHarness.next(main, 2000);
        assertTrue(topics instanceof TopicListActivity);
        // The full topic list adds the topic the tab leaves out, and shows a row's info line as
        // the screen formats it.
        assertTrue(shows(topics, "Topic title: 吃货日记", "Topic title: 周末去哪儿", "Topic info: 2 1"));

        assertTrue(AppHarness.clickText(topics.getWindow().getDecorView(), "Topic title: 撸猫"));
        Activity topic = AppHarness.next(topics, 2000);
        assertTrue(topic instanceof TopicActivity);
        assertTrue(shows(topic, "咖啡馆的猫又胖了", "梧桐咖啡的拿铁不错"));
        // the local tab keeps to the selected city's posts
        topic.findViewById(R.id.tv_local).performClick();
        // Waiting for the post that is not in the selected city to leave proves the local page
        // replaced the national one before the remaining post is checked.
        assertTrue(AppHarness.waitFor(() -> !AppHarness.texts(topic.getWindow().getDecorView()).contains("梧桐咖啡的拿铁不错"), 10000));
        assertTrue(shows(topic, "咖啡馆的猫又胖了"));
    }

    @Test
    public void aPostOpensItsDetailWithPlaceTopicAndComments() {
        assertTrue(shows(main, "火锅店排队一小时，值了！"));
        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), "火锅店排队一小时，值了！"));
        Activity detail = AppHarness.next(main, 2000);
        assertTrue(detail instanceof FreshActivity);
        assertTrue(shows(detail, "火锅店排队一小时，值了！", "吃货阿花", "老灶火锅", "海淀区成府路28号", "Topic title: 吃货日记",
                "看着就好吃！", "Reply: 周末去哪儿 周末去试试"));
    }

    @Test
    public void essencePostsComeFirstAndPagingStopsWhenTheServerHasNoMore() {
        FeedRecyclerAdapter adapter = (FeedRecyclerAdapter) fresh.recyclerView.getAdapter();
        assertTrue(AppHarness.waitFor(() -> !adapter.isItemsEmpty(), 10000));
        // essence posts first, then the latest ones, each part newest first
        List<Object> items = new ArrayList<>(adapter.getItems());
        List<Object> sorted = new ArrayList<>(items);
        // The expected order puts essence posts first (false sorts before true, hence the
        // negation), then descending id within each part. For example, an essence post with id 3
        // and plain posts 5 and 4 sort as 3, 5, 4.
        sorted.sort(java.util.Comparator.comparing((Object f) -> !((Fresh) f).isEssence).thenComparing(f -> -((Fresh) f).id));
        assertEquals(sorted, items);
        assertTrue(((Fresh) items.get(0)).isEssence);

        // Forces one more page request. The server has nothing further, so hasMore must turn false
        // and the items must stay unchanged.
        adapter.setHasMore(true);
        fresh.onLoadMore();
        assertTrue(AppHarness.waitFor(() -> !adapter.getHasMore(), 10000));
        assertEquals(items, adapter.getItems());
    }

    @Test
    public void aPostTheServerNoLongerHasCloses() {
        FreshActivity.startById(main, 99);
        Activity gone = AppHarness.next(main, 2000);
        // Post 99 is not on the server. The screen must toast the deleted message and then close;
        // 2000 ms of app time covers its delay.
        assertTrue(AppHarness.waitFor(() -> main.getString(R.string.fresh_has_deleted).equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppHarness.advance(2000);
        assertTrue(gone.isFinishing());
    }

    /** Draws a frame (16 ms); whether the first row under the hot topics is the post, going out or published. */
    private boolean headRowIsPost(boolean goingOut) {
        // Advancing 16 ms lets pending layout run before the texts are read.
        AppHarness.advance(16);
        List<String> shown = AppHarness.texts(fresh.getView());
        // indexOf returns -1 when the more-topics text is missing, which makes row 0, and the row
        // > 0 check rejects that.
        int row = shown.indexOf(main.getString(R.string.more_topic)) + 1;
        // The row must begin with the post's text and have at least three texts. The publishing
        // label must appear among its first three texts exactly when goingOut is true.
        return row > 0 && shown.size() > row + 2 && shown.get(row).equals("正在发出去的鲜事")
                && shown.subList(row, row + 3).contains(main.getString(R.string.feed_list_publishing)) == goingOut;
    }

    @Test
    public void aPostGoingOutShowsAtTheHeadOfTheFreshTabUntilItIsPublished() throws Exception {
        AppHarness.login(main, "13800000002");
        PublishJobsTest.forgetUploadService();
        ArticlePOI poi = new ArticlePOI();
        poi.id = 1;
        poi.name = "慢时光咖啡";
        // Opens the publish screen with place 1 attached. The editor is picked up with no wait,
        // then filled with text and one picked image.
        PublishManager.startFresh(main, 3, poi);
        Activity publish = AppHarness.next(main, 0);
        ((EditText) publish.findViewById(R.id.et_content)).setText("正在发出去的鲜事");
        PublishJobsTest.pickImage(publish);
        assertTrue(AppHarness.clickText(publish.getWindow().getDecorView(), "Publish"));
        // Before the service runs, the post must sit at the head of the list in its going-out
        // state. runPublishService then completes it, and the same head row must turn into the
        // published post.
        assertTrue(AppHarness.waitFor(() -> headRowIsPost(true), 5000));
        PublishJobsTest.runPublishService();
        assertTrue(AppHarness.waitFor(() -> headRowIsPost(false), 10000));
    }

    @Test
    public void aPostPublishedWhileOnlyDraftsAreListedShowsAfterThem() {
        FeedRecyclerAdapter adapter = (FeedRecyclerAdapter) fresh.recyclerView.getAdapter();
        assertTrue(AppHarness.waitFor(() -> !adapter.isItemsEmpty(), 10000));
        Fresh published = (Fresh) adapter.getItems().get(0);
        adapter.clearItems(); // as in a city with no posts yet
        FreshDraft failed = new FreshDraft();
        failed.setLocalId(-1);
        failed.content = "上次没发出去的鲜事";
        failed.setStatus(Draft.STATUS_PUBLISH_FAIL);
        FreshDraft going = new FreshDraft();
        going.setLocalId(-2);
        going.content = published.content;
        going.setStatus(Draft.STATUS_PUBLISHING);
        // The failed draft is added first and the publishing one second, so both drafts are listed
        // before any result arrives.
        fresh.onDraftAdded(failed);
        fresh.onDraftAdded(going);
        PublishResult result = new PublishResult();
        result.fresh = published;
        // The result for the publishing draft must replace it with the server's post, placed after
        // the failed draft. The expected list is therefore failed, then published.
        fresh.onPublishResult(going, result);
        assertEquals(Arrays.asList(failed, published), adapter.getItems());
    }

    /** Opens the topic 撸猫 (posts 4 in 北京 and 6 in 上海), as its row in the hot topics does. */
    private TopicActivity openCatsTopic() {
        // Id 3 matches topic_ids 3 on the posts that the paging test appends.
        Topic cats = new Topic();
        cats.id = 3;
        cats.title = "撸猫";
        TopicActivity.start(main, cats);
        return (TopicActivity) AppHarness.next(main, 0);
    }

    @Test
    public void aTopicTabsPageThatComesInAfterTheTabWasLeftStaysWithThatTab() {
        TopicActivity topic = openCatsTopic();
        assertTrue(shows(topic, "咖啡馆的猫又胖了", "梧桐咖啡的拿铁不错"));
        topic.findViewById(R.id.tv_local).performClick();
        topic.findViewById(R.id.tv_nation).performClick(); // back before the local tab's page comes in
        // The local page requested by the first tap arrives only now. The national list must
        // survive it.
        AppHarness.finishBackgroundWork();
        assertTrue(shows(topic, "咖啡馆的猫又胖了", "梧桐咖啡的拿铁不错"));
    }

    @Test
    public void eachTopicTabPagesOnFromItsOwnLastPage() {
        // stored returns the server's posts as a JSON array. Its closing bracket is cut so that
        // more objects can be appended before the array is closed again.
        String freshes = stub.server.Main.stored("freshes");
        StringBuilder more = new StringBuilder(freshes.substring(0, freshes.length() - 1));
        // Ids 201 to 245 add 45 posts, all with site 1 and topic 3.
        for (int id = 201; id <= 245; id++) { // 47 posts in all, 46 in 北京
            more.append(",{\"id\":").append(id).append(",\"content_type\":\"FRESH\",\"site_id\":1,\"xcid\":1003,\"content\":\"猫").append(id)
                    .append("\",\"images\":[{\"pid\":\"fresh4_0\",\"img_large\":\"$IMG/fresh4_0_640x640.png\"}],\"status\":0,\"create_time\":\"2017-05-20 18:00:00\",\"topic_ids\":[3]}");
        }
        stub.server.Main.store("freshes", more + "]");
        try {
            TopicActivity topic = openCatsTopic();
            FeedRecyclerAdapter adapter = (FeedRecyclerAdapter) ((RecyclerView) topic.findViewById(R.id.list_view)).getAdapter();
            // Pages hold 20 items, so page 1 shows 20 and page 2 brings the total to 40.
            assertTrue(AppHarness.waitFor(() -> adapter.getItems().size() == 20, 10000));
            topic.onLoadMore(); // page 2 of all posts
            assertTrue(AppHarness.waitFor(() -> adapter.getItems().size() == 40, 10000));
            topic.findViewById(R.id.tv_local).performClick(); // page 1 of 北京's
            // The local tab starts over at its own page 1 with 20 items.
            assertTrue(AppHarness.waitFor(() -> adapter.getItems().size() == 20, 10000));
            topic.findViewById(R.id.tv_nation).performClick();
            topic.onLoadMore(); // page 3 of all posts: the last 7
            AppHarness.finishBackgroundWork();
            // 47 is 40 + 7: the national tab resumed from its page 3, not from the local tab's
            // page.
            assertEquals(47, adapter.getItems().size());
        } finally {
            // Restores the original posts even when an assertion fails, so later tests see the
            // seed data.
            stub.server.Main.store("freshes", freshes);
        }
    }
}
