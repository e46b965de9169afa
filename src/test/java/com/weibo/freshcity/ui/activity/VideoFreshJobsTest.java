package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.view.View;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.manager.SiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The week's hot articles (WeekHotActivity). Nothing in the app starts it any more (the home feed's week-hot card is
 * gone), so it opens through its own start method, as that card did. VideoFreshActivity stays out of the build: it is
 * the older copy of VideoDetailActivity, whose job HomeFeedJobsTest covers.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFreshJobsTest extends ServerBacked {
    @org.junit.Before
    public void forgetEarlierScreens() {
        AppHarness.forgetEarlierScreens();
    }

    private static List<String> texts(Activity activity) {
        return AppHarness.texts(activity.getWindow().getDecorView());
    }

    private static WeekHotActivity weekHot(int siteId, ArrayList<Article> list) {
        AppHarness.grantStartPermissions();
        AppHarness.selectSite(siteId);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WeekHotActivity.startWeekHot(from, list);
        return (WeekHotActivity) AppHarness.next(from, 1000);
    }

    @Test
    public void weekHotListsTheCityMostViewedArticlesAndOpensOne() {
        WeekHotActivity hot = weekHot(1, null);
        assertTrue(AppHarness.waitFor(() -> texts(hot).contains("夜游美术馆"), 10000));
        List<String> texts = texts(hot); // most viewed first; the screen holds the top two
        assertTrue(texts.indexOf("夜游美术馆") < texts.indexOf("咖啡拉花体验课"));
        assertTrue(texts.contains("Map"));
        assertTrue(AppHarness.clickText("夜游美术馆"));
        Activity article = AppHarness.next(hot, 1000);
        assertTrue(article instanceof ArticleActivity);
        assertEquals("6", article.getIntent().getStringExtra(""));
    }

    /** The list a caller hands in shows as given; a foreign city gets no map button. */
    @Test
    public void aHandedInListShowsAsGivenAndAForeignCityHasNoMap() {
        Article article = new Article();
        article.id = 99;
        article.title = "本周最热";
        ArrayList<Article> list = new ArrayList<>();
        list.add(article);
        WeekHotActivity hot = weekHot(5, list);
        AppHarness.waitFor(() -> false, 500);
        List<String> texts = texts(hot);
        assertTrue(texts.contains("本周最热"));
        assertFalse(texts.contains("三里屯最治愈的咖啡馆"));
        assertFalse(texts.contains("Map"));
        SiteManager.getInstance().selectSite(SiteManager.getInstance().findSiteById(1));
    }
}
