package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.net.Uri;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Legacy screens (part B): a shop's fresh and activity lists, the city-explorer page and its scratch-card page (the
 * Weibo post screen: LoginJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyActivitiesBTest extends ServerBacked {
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
}
