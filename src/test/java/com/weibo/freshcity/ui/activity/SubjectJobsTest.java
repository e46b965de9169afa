/*
 * Drives the subject and feature screens end to end against the test server. Each test starts in
 * city 1 with a freshly built MainActivity. It then either taps a visible title or starts a screen
 * straight from an Intent or a start method, and checks the texts the opened screen shows. Each
 * step reads the screen the previous step opened, so a screen that fails to load stops the rest of
 * the test.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.weibo.freshcity.AppHarness.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Daily subjects (from the feed, or by date) and feature collections (the feature list and a feature). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class SubjectJobsTest extends ServerBacked {
    /**
     * Rebuilt before every test. The subject tests start their screens from it; the feature tests
     * use it only as the Intent's context and for resource strings.
     */
    private MainActivity main;

    @Before
    public void home() {
        // The city is selected before MainActivity is built, because the feed and the feature list
        // then load that city's content.
        AppHarness.startInCity(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aSubjectInTheFeedOpensWithItsArticlesAndAnArticleOpens() {
        assertTrue(shows(main, "今日鲜选：深夜食堂"));
        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), "今日鲜选：深夜食堂"));
        Activity subject = AppHarness.next(main, 2000);
        assertTrue(subject instanceof SubjectActivity);
        assertTrue(shows(subject, "今日鲜选：深夜食堂", "夜宵吃什么", "深夜也能吃到的老灶火锅", "藏在胡同里的私房菜"));

        assertTrue(AppHarness.clickText(subject.getWindow().getDecorView(), "藏在胡同里的私房菜"));
        Activity article = AppHarness.next(subject, 2000);
        assertTrue(article instanceof ArticleActivity);
        assertTrue(shows(article, "藏在胡同里的私房菜", "只有六张桌子"));
    }

    @Test
    public void aSubjectByDateIsThatDaysSubject() {
        SubjectActivity.startByDate(main, "2017-05-20");
        Activity subject = AppHarness.next(main, 2000);
        assertTrue(shows(subject, "今日鲜选：咖啡地图", "三里屯最治愈的咖啡馆", "咖啡拉花体验课"));
        // The date must pick the subject. A screen that ignored the date and showed the feed's
        // subject would fail here.
        assertFalse(AppHarness.texts(subject.getWindow().getDecorView()).contains("今日鲜选：深夜食堂"));
    }

    @Test
    public void theFeatureListOpensAFeatureWithItsArticles() {
        Activity list = Robolectric.buildActivity(FeatureListActivity.class, new Intent(main, FeatureListActivity.class)).setup().get();
        assertTrue(shows(list, "约会好去处", "亲子周末"));
        // 魔都慢生活 is the feature Discover shows after switching to site 2, so its absence shows the
        // list keeps to city 1.
        assertFalse(AppHarness.texts(list.getWindow().getDecorView()).contains("魔都慢生活"));

        assertTrue(AppHarness.clickText(list.getWindow().getDecorView(), "约会好去处"));
        Activity feature = AppHarness.next(list, 2000);
        assertTrue(feature instanceof FeatureActivity);
        assertTrue(shows(feature, "约会好去处", "三里屯最治愈的咖啡馆", "藏在胡同里的私房菜", "夜游美术馆"));
    }

    @Test
    public void aFeatureWithoutIdCloses() {
        // The Intent carries no feature id, so the screen must finish during setup and toast the
        // feature error string.
        FeatureActivity feature = Robolectric.buildActivity(FeatureActivity.class, new Intent(main, FeatureActivity.class)).setup().get();
        assertTrue(feature.isFinishing());
        assertEquals(main.getString(R.string.feature_error), ShadowToast.getTextOfLatestToast());
    }
}
