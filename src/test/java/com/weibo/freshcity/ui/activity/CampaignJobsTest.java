package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.ui.view.AdjustTextSizeTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Campaigns: lottery draws with the winner form, link and special-price campaigns, the Handpick campaign button. */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobsTest extends ServerBacked {
    @org.junit.Before
    public void forgetEarlierScreens() {
        com.weibo.freshcity.AppHarness.forgetEarlierScreens();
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
        return page(activity.getUrl());
    }

    private static String page(String url) throws Exception {
        return new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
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

    /** The winner form the page's activity://win link opens, filled (an address is asked for) and sent. */
    private static void report(HuodongForLotteryActivity lottery, String winLink) {
        new PageWebViewClient(lottery).shouldOverrideUrlLoading(null, winLink);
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
        assertEquals(lottery.getString(R.string.please_input_address), ShadowToast.getTextOfLatestToast());
        AppHarness.waitFor(() -> false, 100);
        fill(form, R.id.submit_address, "三里屯路19号");
        form.findViewById(R.id.submit_button).performClick();
        AppHarness.waitFor(() -> false, 1500);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h3000dp") // the article's whole page at once
    public void aLotteryIsDrawnWonAndReportedOnceAndItsPrizeKept() throws Exception {
        MainActivity main = ShoppingJobsTest.startMain();
        AppHarness.login(main, "13800000004");
        ArticleActivity.startById(main, 1); // the campaign on the page of its article
        Activity article = AppHarness.next(main, 3000);
        assertTrue(AppHarness.shows(article, "咖啡免费喝 抽奖"));
        AppHarness.clickText(screen(article), "咖啡免费喝 抽奖");
        HuodongForLotteryActivity lottery = (HuodongForLotteryActivity) AppHarness.next(article, 3000);
        AppHarness.waitFor(() -> false, 2000);
        AppHarness.advance(2000);
        assertFalse(lottery.isFinishing()); // the campaign's article loaded: the page stays
        String html = page(lottery);
        assertTrue(html.contains("咖啡免费喝 抽奖"));
        assertFalse(html.contains("activity://win")); // no winner form before a won draw
        // Draw (the page's draw link, as the web view follows it) until a draw wins: the page then offers the winner form.
        String draw = html.replaceAll("(?s).*href=\"([^\"]*draw=1)\".*", "$1");
        for (int i = 0; i < 30 && !html.contains("activity://win"); i++) {
            html = page(draw);
        }
        String win = html.replaceAll("(?s).*href=\"(activity://win[^\"]*)\".*", "$1");
        report(lottery, win);
        assertEquals(main.getString(R.string.submit_winner_success), ShadowToast.getTextOfLatestToast());
        assertFalse(page(lottery).contains("activity://win")); // reported: no more form until the next won draw
        // The same form again, without another win, is refused.
        report(lottery, win);
        assertEquals(main.getString(R.string.submit_winner_error), ShadowToast.getTextOfLatestToast());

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
    public void linkAndSpecialPriceCampaignsOpenTheirPages() throws Exception {
        MainActivity main = ShoppingJobsTest.startMain();
        // the seed's link campaign, as the server hands it over
        String detail = page(ApiUrls.activityDetail + "?activity_id=4");
        Huodong link = GsonUtil.fromJson(JsonParser.parseString(detail).getAsJsonObject().getAsJsonObject("data").get("activity"), Huodong.class);
        ContentUtil.openHuodong(main, link);
        Activity linkPage = AppHarness.next(main, 3000);
        assertTrue(linkPage instanceof HuodongForLinkActivity);
        AppHarness.waitFor(() -> false, 2000);
        AppHarness.advance(2000);
        assertFalse(linkPage.isFinishing()); // the campaign's article loaded: the page stays
        assertTrue(page((BaseWebActivity) linkPage).contains("城市市集：每周六"));

        ContentUtil.openHuodong(main, huodong(11, 5, "双人下午茶套餐"));
        Activity special = AppHarness.next(main, 3000);
        assertTrue(special instanceof ProductSpecialPriceActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(special)).contains("双人下午茶套餐"), 5000));
    }

    /** Back on a special-price campaign while offline: its silent reload sends nothing and what it shows stays. */
    @Test
    public void aSpecialPriceCampaignResumedOfflineKeepsWhatItShows() {
        AppHarness.selectSite(1);
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductSpecialPriceActivity.class);
        org.robolectric.android.controller.ActivityController<ProductSpecialPriceActivity> special =
                org.robolectric.Robolectric.buildActivity(ProductSpecialPriceActivity.class, intent.putExtra("key_activity", 11L)).setup();
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(special.get())).contains("双人下午茶套餐"), 5000));
        android.net.ConnectivityManager net = special.get().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(null);
        special.pause().resume();
        org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(online);
        assertTrue(AppHarness.texts(screen(special.get())).contains("双人下午茶套餐"));
    }

    @Test
    public void aCampaignTitleBuiltInCodeDrawsAtItsDefaultSize() {
        AdjustTextSizeTextView title = new AdjustTextSizeTextView(RuntimeEnvironment.getApplication());
        title.setText("咖啡免费喝");
        title.layout(0, 0, 1000, 100);
        title.draw(new Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(30f, title.getTextSize(), 0); // was 0: the text drew invisible
    }
}
