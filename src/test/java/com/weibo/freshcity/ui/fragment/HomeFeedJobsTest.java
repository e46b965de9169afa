/*
 * Tests the Handpick tab's pager and its sub-pages against the test server. Before each test the
 * earlier screens are forgotten, start permissions are granted and city 1 is opened. open selects
 * a site, builds MainActivity and keeps the HandpickPagerFragment. page returns a sub-page's list
 * fragment from the pager's adapter, and tapSubPage switches pages by tapping a title. Checks read
 * fragment views, adapter items and paging state, and tap through to the article, headline, video
 * and web screens.
 */
package com.weibo.freshcity.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.HeadLineActivity;
import com.weibo.freshcity.ui.activity.MainActivity;
import com.weibo.freshcity.ui.activity.VideoActivity;
import com.weibo.freshcity.ui.activity.VideoDetailActivity;
import com.weibo.freshcity.ui.activity.WebJobsTest;
import com.weibo.freshcity.ui.adapter.FreshFeedAdapter;
import com.weibo.freshcity.ui.adapter.TabPagerAdapter;
import com.weibo.freshcity.ui.adapter.item.FeedFreshHandpickItem;
import com.weibo.freshcity.ui.adapter.item.FeedSubjectItem;
import com.weibo.freshcity.ui.adapter.item.FeedVideoItem;
import com.weibo.freshcity.ui.adapter.item.HeadLineItem;
import com.weibo.freshcity.ui.widget.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs of the Handpick tab: the handpicked feed and banner, the Food/Play, Headlines and Video sub-pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFeedJobsTest extends ServerBacked {
    private MainActivity main;
    /**
     * Set by open to the last HandpickPagerFragment found among main's fragments; it stays from
     * the previous open if none is found.
     */
    private HandpickPagerFragment pager;

    @Before
    public void openHome() {
        com.weibo.freshcity.AppHarness.forgetEarlierScreens();
        AppHarness.grantStartPermissions();
        open(1);
    }

    private void open(int siteId) {
        AppHarness.selectSite(siteId);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This always-false wait lets 300 ms pass before the loop looks up the fragments.
        AppHarness.waitFor(() -> false, 300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HandpickPagerFragment) {
                pager = (HandpickPagerFragment) f;
            }
        }
    }

    private BaseContentListFragment page(int index) {
        // Indexes follow the tests' tapSubPage calls: 0 Handpick, 1 Food, 2 Play, 3 Headlines, 4
        // Video.
        return (BaseContentListFragment) ((TabPagerAdapter) pager.mViewPager.getAdapter()).getFragmentAt(index);
    }

    private boolean shows(Fragment page, String... texts) {
        // getView is null until the fragment's view exists, so that check comes first and the poll
        // keeps waiting instead of throwing.
        return AppHarness.waitFor(() -> page.getView() != null && AppHarness.texts(page.getView()).containsAll(Arrays.asList(texts)), 10000);
    }

    private BaseContentListFragment tapSubPage(int titleRes, int index) {
        assertTrue(AppHarness.clickText(pager.getView(), main.getString(titleRes)));
        // Confirms the tap moved the pager to the expected index before that page is returned.
        assertEquals(index, pager.mViewPager.getCurrentItem());
        return page(index);
    }

    @Test
    public void handpickShowsTheServersFeedSalesAndBannerAdsAndTheBannerOpensItsArticle() throws Exception {
        BaseContentListFragment handpick = page(0);
        assertTrue(shows(handpick, "今日鲜选：深夜食堂", "今日鲜选：咖啡地图", "胡同私房菜，红烧肉一绝", "双人下午茶套餐"));
        // site 1's three banner ads (seed ads 201, 202, 203) turn in the banner
        Banner<?> banner = pager.mBanner;
        // Waits until the banner reports that it can loop; the check after it confirms the banner
        // height comes from the dimension resource.
        assertTrue(AppHarness.waitFor(banner::isCanLoop, 10000));
        assertEquals((int) main.getResources().getDimension(R.dimen.banner_height), banner.getLayoutParams().height);

        // the second ad points at article 1
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Targets are offsets from the current item, which the test reads rather than assuming 0.
        int first = pages.getCurrentItem();
        Activity article = tapAd(pages, first + 1);
        assertTrue(article instanceof ArticleActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(article.getWindow().getDecorView()).contains("三里屯最治愈的咖啡馆"), 10000));
        // the third is a link ad: its web page is the server's
        assertTrue(WebJobsTest.served(tapAd(pages, first + 2)).contains("城市市集：每周六"));
    }

    /** Turns the banner to the item and taps the page shown, as a finger does; returns the screen it opens. */
    private Activity tapAd(ViewPager pages, int item) {
        pages.setCurrentItem(item, false);
        // Lets 100 ms pass so the pager lays out the new item before the left edges are compared.
        AppHarness.waitFor(() -> false, 100);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // Only the page whose left edge equals the pager's scroll offset is on screen; the
            // other children are neighbouring pages.
            if (page.getLeft() == pages.getScrollX()) {
                page.performClick();
            }
        }
        return AppHarness.next(main, 2000);
    }

    @Test
    public void foodAndPlayListTheirOwnArticlesAndAnItemOpensTheArticle() {
        BaseContentListFragment food = tapSubPage(R.string.tab_food, 1);
        assertTrue(shows(food, "藏在胡同里的私房菜", "深夜也能吃到的老灶火锅"));
        // Exactly 3 items, none of them a Play article; the Play page below is checked the same
        // way.
        assertEquals(3, food.adapter.getItems().size());
        assertFalse(AppHarness.texts(food.getView()).contains("夜游美术馆"));
        BaseContentListFragment play = tapSubPage(R.string.tab_play, 2);
        assertTrue(shows(play, "夜游美术馆", "咖啡拉花体验课"));
        assertEquals(3, play.adapter.getItems().size());
        assertFalse(AppHarness.texts(play.getView()).contains("藏在胡同里的私房菜"));

        assertTrue(AppHarness.clickText(play.getView(), "咖啡拉花体验课"));
        Activity article = AppHarness.next(main, 2000);
        assertTrue(article instanceof ArticleActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(article.getWindow().getDecorView()).contains("周日下午开课"), 10000));
    }

    @Test
    public void headlinesListOpensTheHeadline() {
        BaseContentListFragment headlines = tapSubPage(R.string.tab_headline, 3);
        assertTrue(shows(headlines, "五一出行提示", "本周末城市市集指南"));
        assertEquals(3, headlines.adapter.getItems().size());
        assertTrue(AppHarness.clickText(headlines.getView(), "本周末城市市集指南"));
        Activity headline = AppHarness.next(main, 2000);
        assertTrue(headline instanceof HeadLineActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(headline.getWindow().getDecorView()).containsAll(
                Arrays.asList("本周末城市市集指南", "本周末城市市集指南，详情点击查看。", "鲜城推荐：深夜火锅")), 10000));
    }

    @Test
    public void videoListOpensTheVideoDetailAndTheFullScreenPlayer() {
        BaseContentListFragment videos = tapSubPage(R.string.tab_video, 4);
        assertTrue(shows(videos, "美术馆光影展现场", "老灶火锅的毛肚怎么涮"));
        assertEquals(3, videos.adapter.getItems().size());
        assertTrue(AppHarness.clickText(videos.getView(), "老灶火锅的毛肚怎么涮"));
        Activity detail = AppHarness.next(main, 2000);
        assertTrue(detail instanceof VideoDetailActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(detail.getWindow().getDecorView()).contains("老灶火锅的毛肚怎么涮"), 10000));

        // findViewById returns the first video_container in the list, which is the first video
        // row's. Tapping it opens the full-screen player from main.
        View container = videos.recyclerView.findViewById(R.id.video_container);
        assertTrue(container.performClick());
        Activity player = AppHarness.next(main, 2000);
        assertTrue(player instanceof VideoActivity);
    }

    @Test
    public void handpickPicksTheRowTypeByContentTypePagesOnFromTheLastStartIdAndRefreshStartsOver() {
        BaseContentListFragment handpick = page(0);
        assertTrue(AppHarness.waitFor(() -> !handpick.adapter.isItemsEmpty(), 10000));
        // site 1 has 12 handpicked items; the first page holds 10
        assertEquals(10, handpick.adapter.getItems().size());
        List<Class<?>> rows = new ArrayList<>();
        for (Object feed : handpick.adapter.getItems()) {
            // createHolder picks the row class from the content type. Collecting the classes shows
            // that all four row types occur in the first page.
            rows.add(handpick.adapter.createHolder(((Feed) feed).getContentType()).getClass());
        }
        assertTrue(rows.containsAll(Arrays.asList(FeedSubjectItem.class, FeedFreshHandpickItem.class, FeedVideoItem.class, HeadLineItem.class)));

        Feed last = (Feed) handpick.adapter.getItems().get(9);
        // The next page's URL must carry the 10th item's id as start_id, followed by further
        // parameters (hence the &).
        assertTrue(handpick.getMoreUrl().contains("start_id=" + last.getId() + "&"));
        // The server says there are more: the footer's load-more brings the last 2, and then there are none.
        assertTrue(handpick.adapter.getHasMore());
        // Scrolls to the footer so the load-more text is laid out and can be clicked.
        handpick.recyclerView.scrollToPosition(handpick.adapter.getItemCount() - 1);
        AppHarness.waitFor(() -> false, 300);
        assertTrue(AppHarness.clickText(main.getString(R.string.load_more)));
        assertTrue(AppHarness.waitFor(() -> handpick.adapter.getItems().size() == 12, 10000));
        // A set of 12 shows the two added items do not repeat the first page.
        assertEquals(12, new java.util.HashSet<Object>(handpick.adapter.getItems()).size());
        assertFalse(handpick.adapter.getHasMore());

        // Refresh starts over: back to 10 items, with hasMore true again.
        handpick.onRefresh();
        assertTrue(AppHarness.waitFor(() -> handpick.adapter.getItems().size() == 10, 5000));
        assertTrue(handpick.adapter.getHasMore());
    }

    /** A feed row the list reuses for a post without images shows none of the earlier post's images or count. */
    @Test
    public void aReusedPostRowForAPostWithoutImagesShowsNoEarlierImages() {
        Fresh withImages = new Fresh();
        withImages.id = 901;
        withImages.content = "五张照片";
        withImages.createTime = "2017-05-11 18:00:00";
        // Five images whose pids alternate between two. They give the row the 2+ count text
        // asserted below.
        for (int i = 0; i < 5; i++) {
            FreshImage image = new FreshImage();
            image.pid = "fresh1_" + (i % 2);
            withImages.images.add(image);
        }
        Fresh textOnly = new Fresh();
        textOnly.id = 902;
        textOnly.content = "只有文字";
        textOnly.createTime = "2017-05-11 19:00:00";
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        // A standalone list and adapter outside the tab, so one ViewHolder can be bound twice by
        // hand.
        FreshFeedAdapter adapter = new FreshFeedAdapter(list, null);
        adapter.replaceItems(Arrays.asList(withImages, textOnly));
        // One holder, created for the first post's view type. Binding position 1 into it below
        // plays the part of recycling.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertTrue(AppHarness.texts(row.itemView).contains("2+"));
        adapter.onBindViewHolder(row, 1); // the same row, reused for the next post
        assertTrue(AppHarness.texts(row.itemView).contains("只有文字"));
        assertFalse(AppHarness.texts(row.itemView).contains("2+"));
        // img_1 must be GONE, not just empty, for the text-only post.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.img_1).getVisibility());
    }

    @Test
    public void aCityWithoutContentShowsEmptyPages() {
        // Site 3 has no content on the server, so the Food page must end up empty.
        open(3);
        BaseContentListFragment food = tapSubPage(R.string.tab_food, 1);
        assertTrue(AppHarness.waitFor(() -> food.errorView.getState() == 3 && food.adapter.isItemsEmpty(), 10000));
    }
}
