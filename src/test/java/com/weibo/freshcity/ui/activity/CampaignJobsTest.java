package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.helper.ContentUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Campaigns: lottery with the winner form, link and special-price campaigns, the Handpick campaign button. */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobsTest {
    @org.junit.Before
    public void forgetEarlierScreens() {
        com.weibo.freshcity.AppHarness.forgetEarlierScreens();
    }

    @BeforeClass
    public static void server() {
        AppHarness.init();
    }

    /** Runs what the last tap posted (ButterKnife lets the next tap through only then). */
    @After
    public void settle() {
        AppHarness.waitFor(() -> false, 100);
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String page(BaseWebActivity activity) throws Exception {
        return new String(new java.net.URL(activity.getUrl()).openStream().readAllBytes(), "UTF-8");
    }

    /** A campaign as feed items, shop pages and ads hand it to ContentUtil.openHuodong. */
    private static Huodong huodong(long id, int type, String title) {
        Huodong huodong = new Huodong();
        huodong.id = id;
        huodong.type = type;
        huodong.title = title;
        return huodong;
    }

    private static void fill(View dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void aLotteryWinnerSendsTheFormAndKeepsThePrize() throws Exception {
        MainActivity main = ShoppingJobsTest.startMain();
        AppHarness.login(main, "13800000004");
        ContentUtil.openHuodong(main, huodong(1, 1, "咖啡免费喝 抽奖")); // the Handpick banner ad's campaign
        HuodongForLotteryActivity lottery = (HuodongForLotteryActivity) AppHarness.next(main, 3000);
        String html = page(lottery);
        assertTrue(html.contains("咖啡免费喝 抽奖"));
        // The page's draw link reports a win: the winner form opens.
        new PageWebViewClient(lottery).shouldOverrideUrlLoading(null, html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1"));
        AppHarness.waitFor(() -> false, 500);
        View form = null;
        for (View root : AppHarness.windows()) {
            if (root.findViewById(R.id.submit_name) != null) {
                form = root;
            }
        }
        fill(form, R.id.submit_name, "鲜城会员");
        fill(form, R.id.submit_phone, "13800000004");
        form.findViewById(R.id.submit_button).performClick();
        assertEquals(main.getString(R.string.please_input_address), ShadowToast.getTextOfLatestToast());
        AppHarness.waitFor(() -> false, 100);
        fill(form, R.id.submit_address, "三里屯路19号");
        form.findViewById(R.id.submit_button).performClick();
        AppHarness.waitFor(() -> false, 1500);
        assertEquals(main.getString(R.string.submit_winner_success), ShadowToast.getTextOfLatestToast());

        // Kept: the prize is among the user's coupons.
        AppHarness.tapTab(main, 3);
        AppHarness.clickText(screen(main), "Card");
        Activity coupons = AppHarness.next(main, 3000);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(coupons)).contains("咖啡免费喝 抽奖"), 5000));
    }

    @Test
    public void theHandpickCampaignButtonOpensTheCampaignPage() throws Exception {
        MainActivity main = ShoppingJobsTest.startMain();
        AppHarness.login(main, "13800000004");
        View button = main.findViewById(R.id.huodong_button);
        assertTrue(AppHarness.waitFor(() -> button.getVisibility() == View.VISIBLE, 5000));
        button.performClick();
        Activity special = AppHarness.next(main, 3000);
        assertTrue(special instanceof HuodongForSpecialActivity);
        assertTrue(page((BaseWebActivity) special).contains("咖啡免费喝 抽奖"));
    }

    @Test
    public void linkAndSpecialPriceCampaignsOpenTheirPages() {
        MainActivity main = ShoppingJobsTest.startMain();
        Huodong link = huodong(4, 3, "城市市集报名");
        link.h5url = "http://mobile-test.citysite.example/market";
        ContentUtil.openHuodong(main, link);
        Activity linkPage = AppHarness.next(main, 3000);
        assertTrue(linkPage instanceof HuodongForLinkActivity);
        assertEquals(link.h5url, ((BaseWebActivity) linkPage).getUrl());

        ContentUtil.openHuodong(main, huodong(11, 5, "双人下午茶套餐"));
        Activity special = AppHarness.next(main, 3000);
        assertTrue(special instanceof ProductSpecialPriceActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(special)).contains("双人下午茶套餐"), 5000));
    }
}
