/*
 * Tests the article screen opened from the home activity: what an article renders, where its
 * images and shop row lead, praise counting, and closing when the id is missing or unknown to the
 * server. Two tests bind single item binders to inflated rows without any list, to check how a
 * reused row and an event title render. row and clickableImage search the view tree depth-first,
 * returning the first match or null. The tall screen qualifier lays out long articles fully, so
 * rows far down the page exist to be found and tapped.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.entity.Comment;
import com.weibo.freshcity.data.entity.article.ArticleComment;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleTitle;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.freshcity.ui.adapter.item.ArticleShopTitleItem;
import com.weibo.freshcity.ui.adapter.item.ContentCommentItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.weibo.freshcity.AppHarness.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reading an article opened from a feed item: body, images, POI, embedded product and activity, comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ArticleJobsTest extends ServerBacked {
    private MainActivity main;

    @Before
    public void home() {
        AppHarness.startInCity(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The list row of the article screen that shows the text. */
    private static View row(View view, String text) {
        // Only a view whose direct parent is an AdapterView counts as a row. The list itself,
        // whose texts also include the text, is skipped and the search goes deeper.
        if (view.getParent() instanceof AdapterView && AppHarness.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no row shows the text; callers then fail with a NullPointerException
        // on the result.
        return null;
    }

    private static ImageView clickableImage(View view) {
        // Returns the first ImageView in depth-first order that has a click listener; images
        // without one are passed over.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        // The loop condition checks the ViewGroup type on every pass, so a leaf view runs the loop
        // zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = clickableImage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anArticleShowsItsBodyPoiProductActivityAndCommentsAndOpensItsImagesAndShop() {
        // startById starts the article screen from main; next then waits up to 2000 ms for it.
        ArticleActivity.startById(main, 1);
        Activity article = AppHarness.next(main, 2000);
        assertTrue(article instanceof ArticleActivity);
        assertTrue(shows(article, "三里屯最治愈的咖啡馆", "鲜城小编", "店里的豆子每周新烘。", "窗边的位置最适合发呆。", "图2",
                "慢时光咖啡", "010-64000001", "双人下午茶套餐", "咖啡免费喝 抽奖", "猫也很可爱", "鲜城推荐：深夜火锅", "牛油锅底香到隔壁"));

        // the second body image opens the image slides at that image (the cover is slide 1)
        clickableImage(row(article.getWindow().getDecorView(), "图2")).performClick();
        Activity slides = AppHarness.next(article, 2000);
        assertTrue(slides instanceof ImageSlideActivity);
        // With the cover as slide 1, the first body image is slide 2 and the second is slide 3,
        // giving "3/3".
        assertTrue(shows(slides, "3/3", "图2"));

        // the shop title row opens the shop
        assertTrue(row(article.getWindow().getDecorView(), "慢时光咖啡").performClick());
        Activity shop = AppHarness.next(article, 2000);
        assertTrue(shop instanceof ShopActivity);
        assertTrue(shows(shop, "慢时光咖啡", "朝阳区三里屯路11号"));

        ArticleActivity.startById(main, 9); // no shop: its titles stay titles; a video in its body
        assertTrue(shows(AppHarness.next(main, 2000), "骑行中轴线", "第一站：钟鼓楼", "骑行全程回放"));
        ArticleActivity.startById(main, 7); // Shanghai's recommendation is a picture ad
        assertTrue(shows(AppHarness.next(main, 2000), "南京西路的梧桐咖啡", "外滩观景攻略"));
    }

    /** A comment row the list reuses for a comment whose writer's account is gone keeps nothing of the earlier writer. */
    @Test
    public void aReusedCommentRowForACommentWithoutAWriterShowsNoEarlierWriter() {
        UserInfo writer = new UserInfo();
        writer.xcid = 1002;
        writer.nickname = "吃货阿花";
        Comment first = new Comment();
        first.account = writer;
        first.comment = "这家咖啡真的很棒";
        first.createTime = "2017-05-03 12:00:00";
        // account is left unset, so bindData gets a comment with no writer.
        Comment second = new Comment(); // its writer's account is gone
        second.comment = "猫也很可爱";
        second.createTime = "2017-05-03 13:00:00";
        List<ArticleElement> comments = Arrays.asList(new ArticleComment(first), new ArticleComment(second));
        ContentCommentItem item = new ContentCommentItem(main, 0);
        // The provider returns the item itself for every key, so bindData is driven directly, as a
        // list reusing one row would drive it.
        item.bindAdapter(new ItemProvider<ArticleElement>() {
            public int getSize() { return comments.size(); }
            public ArticleElement getItem(int position) { return comments.get(position); }
            public ItemBinder<ArticleElement> createHolder(Object key) { return item; }
        });
        View row = View.inflate(main, item.getLayoutRes(), null);
        // initView is called once on the inflated row, as the list does for a new row; bindData
        // then runs on the same views twice.
        item.initView(row);
        item.bindData(comments.get(0), 0);
        assertTrue(AppHarness.texts(row).contains("吃货阿花"));
        item.bindData(comments.get(1), 1); // the same row, reused for the next comment
        assertTrue(AppHarness.texts(row).contains("猫也很可爱"));
        assertFalse(AppHarness.texts(row).contains("吃货阿花"));
        // Clearing the queued intents makes the check below see only what the header tap starts.
        Shadows.shadowOf(main).clearNextStartedActivities();
        row.findViewById(R.id.comment_author_header).performClick();
        // Null means tapping the header of a comment with no writer opened no screen.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** The reader's praise adds one to the count shown, once: the screen's own praise broadcast comes back to it too. */
    @Test
    public void aPraiseAddsOneToTheArticlesCountOnce() {
        ArticleActivity.startById(main, 4);
        Activity article = AppHarness.next(main, 2000);
        assertTrue(AppHarness.waitFor(() -> shows(article, "藏在胡同里的私房菜"), 5000));
        // Logging in after the article loaded makes the screen fetch the article's state for the
        // new user.
        AppHarness.login(article, "13800000035");
        AppHarness.waitFor(() -> false, 1000); // the article's state for the new user has come
        article.findViewById(R.id.detail_praise).performClick();
        AppHarness.waitFor(() -> false, 2000); // the server's answer and its broadcast
        // Both texts inside the praise control read the count once raised by one. If the screen
        // also counted its own broadcast, they would read one higher.
        assertEquals(Arrays.asList("13", "13"), AppHarness.texts(article.findViewById(R.id.detail_praise)));
    }

    @Test
    public void anArticleWithoutIdOrOneTheServerNoLongerHasCloses() {
        // Built with no extras at all, so the screen finishes itself during setup and shows the
        // parameter error toast.
        ArticleActivity noId = Robolectric.buildActivity(ArticleActivity.class, new Intent(main, ArticleActivity.class)).setup().get();
        assertTrue(noId.isFinishing());
        assertEquals(main.getString(R.string.article_param_error), ShadowToast.getTextOfLatestToast());

        // Id 99 is one the stub server does not return; the deleted-article toast may take up to
        // 10 s to appear.
        ArticleActivity.startById(main, 99);
        Activity gone = AppHarness.next(main, 2000);
        assertTrue(AppHarness.waitFor(() -> main.getString(R.string.article_has_deleted).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Right after the toast the screen has not finished yet. Advancing the clock by 1500 ms
        // runs its delayed finish.
        assertFalse(gone.isFinishing());
        AppHarness.advance(1500);
        assertTrue(gone.isFinishing());
    }

    /** An event whose times of day are left empty shows its dates alone. */
    @Test
    public void anEventWithoutTimesOfDayShowsItsDates() {
        Article event = new Article();
        event.type = 5;
        event.startDate = "2017-05-03";
        event.endDate = "2017-05-04";
        event.startTime = "";
        event.endTime = "";
        ArticleTitle title = new ArticleTitle();
        title.title1 = "胡同音乐节";
        ArticleShopTitleItem item = new ArticleShopTitleItem(main, event);
        View row = View.inflate(main, item.getLayoutRes(), null);
        item.initView(row);
        item.bindData(title, 0);
        // Only the title and one date line appear. The dates lose their year ("2017-05-03" becomes
        // "05-03"), and the empty times of day add nothing.
        assertEquals(Arrays.asList("胡同音乐节", main.getString(R.string.time_format1, "05-03", "05-04")), AppHarness.texts(row));
    }
}
