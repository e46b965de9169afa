package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.net.Uri;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.PublishWeiboEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;

import org.junit.Before;
import org.junit.BeforeClass;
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
 * Legacy screens (part B): a shop's fresh and activity lists, the city-explorer page and its scratch-card page, and
 * the Weibo post screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyActivitiesBTest {
    @BeforeClass
    public static void server() {
        AppHarness.init();
    }

    @Before
    public void forgetEarlierScreens() {
        AppHarness.forgetEarlierScreens();
        AppHarness.grantStartPermissions();
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static boolean shows(Activity activity, String text) {
        return AppHarness.waitFor(() -> AppHarness.texts(activity.getWindow().getDecorView()).contains(text), 5000);
    }

    private static String page(BaseWebActivity activity) throws Exception {
        return new String(new java.net.URL(activity.getUrl()).openStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void aShopsListsShowItsFreshesAndCampaigns() {
        Activity host = host();
        ShopFreshsActivity.launch(host, 1L);
        assertTrue(shows(AppHarness.next(host, 3000), "咖啡馆的猫又胖了"));
        ShopHuodongListActivity.start(host, 1L);
        assertTrue(shows(AppHarness.next(host, 3000), "咖啡免费喝 抽奖"));
    }

    @Test
    public void theCityExplorerPageOpensAScratchCardUnderTheWeekBonusTitle() throws Exception {
        Activity host = host();
        TCJHuodongActivity.launch(host);
        TCJHuodongActivity explorer = (TCJHuodongActivity) AppHarness.next(host, 3000);
        assertTrue(page(explorer).contains("探城记"));
        // A tanchengji://activity link without a title opens that campaign's scratch card under the week-bonus title.
        assertTrue(explorer.handleCustomUrl("tanchengji", "activity", Uri.parse("tanchengji://activity?id=1")));
        ScratchHuodongActivity scratch = (ScratchHuodongActivity) AppHarness.next(explorer, 3000);
        assertTrue(shows(scratch, explorer.getString(R.string.tanchengji_week_bonus)));
        assertTrue(page(scratch).contains("咖啡免费喝 抽奖"));
    }

    /** Collects the Weibo post results the app posts on its event bus. */
    public static class WeiboResults {
        final List<Boolean> results = new ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(PublishWeiboEvent event) {
            results.add(event.mResult);
        }
    }

    @Test
    public void aWeiboPostWhoseSignInFailsIsReportedFailedAndTheScreenCloses() {
        WeiboResults weibo = new WeiboResults();
        EventBusHelper.register(weibo);
        Activity host = host();
        PublishWeiboActivity.start(host, "hello", new ArrayList<>(), 0, 0, null, null);
        Activity publish = AppHarness.next(host, 3000);
        assertTrue(AppHarness.waitFor(() -> !weibo.results.isEmpty(), 3000));
        EventBusHelper.unregister(weibo);
        assertFalse(weibo.results.get(0));
        assertEquals(1, weibo.results.size());
        assertTrue(publish.isFinishing());
    }
}
