/*
 * Drives older screens against the server from the test base class, mostly by starting each one
 * through its own start or launch method from a bare host and taking the next started screen.
 * orderForm logs in, opens the order form for sale 11 and fills in a name and phone; the order
 * tests then check the pay screen and what the server stored. Other tests read a shop's lists,
 * bind a countdown row twice, and fetch the explorer web pages over their URLs. The after-hook
 * logs out, so each test starts logged out.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.model.ShopModel;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.adapter.ShopListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Legacy screens: an article's activity list, the login screen, the order form and its pay screen, a shop's fresh and
 * activity lists, the city-explorer page and its scratch-card page (the Weibo post screen: LoginJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyActivitiesTest extends ServerBacked {
    @Before
    public void forgetEarlierScreens() {
        AppHarness.forgetEarlierScreens();
        AppHarness.grantStartPermissions();
    }

    @After
    public void logout() {
        // Lets work posted by the last tap run before the user is logged out.
        AppHarness.waitFor(() -> false, 100);
        LoginManager.getInstance().logout();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static LoginActivity login(boolean onlyWeibo) {
        // Each call builds and fully sets up a new login screen. onlyWeibo is passed under
        // key_only_weibo and chooses which login ways it offers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("key_type", 17).putExtra("key_only_weibo", onlyWeibo);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void anArticlesActivityListShowsItsSalesAndOpensOne() {
        LoginActivity host = login(false);
        ArticleHuodongListActivity.start(host, 1L);
        Activity list = AppHarness.next(host, 3000);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(list)).contains("双人下午茶套餐"), 5000));
        // The list is scoped to article 1, so a sale of another article must not appear.
        assertFalse(AppHarness.texts(screen(list)).contains("火锅四人餐")); // another article's sale
        AppHarness.clickText(screen(list), "双人下午茶套餐");
        assertTrue(AppHarness.next(list, 3000) instanceof ProductSpecialPriceActivity);
    }

    @Test
    public void theLoginScreenOffersEveryWayOrOnlyWeibo() {
        LoginActivity all = login(false);
        assertEquals(View.VISIBLE, all.findViewById(R.id.login_wechat).getVisibility());
        LoginActivity weibo = login(true);
        assertEquals(View.VISIBLE, weibo.findViewById(R.id.login_weibo).getVisibility());
        // With only one way offered, the other login rows and the register entry take no room, not
        // just turn invisible.
        for (int id : new int[]{R.id.login_wechat, R.id.login_qq, R.id.login_register}) {
            assertEquals(View.GONE, weibo.findViewById(id).getVisibility());
        }
    }

    /** Logs in, opens the order form for the seed's sale 11 as SpecialPriceHuodongActivity does, and fills it in. */
    private static Activity orderForm(String phone) {
        // A login screen serves as the host, so the order form has an activity to start from.
        LoginActivity host = login(false);
        AppHarness.login(host, phone);
        Huodong sale = new Huodong();
        sale.id = 11;
        sale.type = 5;
        sale.title = "双人下午茶套餐";
        sale.sellingPrice = 6800;
        OrderSubmitActivity.start(host, sale);
        Activity submit = AppHarness.next(host, 3000);
        assertTrue(AppHarness.texts(screen(submit)).contains("双人下午茶套餐"));
        ((EditText) submit.findViewById(R.id.order_submit_name)).setText("王小二");
        ((EditText) submit.findViewById(R.id.order_submit_phone)).setText(phone);
        // Returns the form with a name and the given phone filled in, ready to submit.
        return submit;
    }

    @Test
    public void anOrderIsSubmittedAndTheAlipayStandInLeavesItUnpaid() {
        Activity submit = orderForm("13800000041");
        // Name and phone are required, and the phone must be valid.
        View button = submit.findViewById(R.id.order_submit_btn);
        ((EditText) submit.findViewById(R.id.order_submit_name)).setText(" ");
        // A name of only a space counts as blank, and the toast asks for both name and phone.
        button.performClick();
        assertEquals(submit.getString(R.string.submit_name_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) submit.findViewById(R.id.order_submit_name)).setText("王小二");
        ((EditText) submit.findViewById(R.id.order_submit_phone)).setText("12345");
        // Lets the previous click settle, so this click is not swallowed.
        AppHarness.waitFor(() -> false, 100);
        button.performClick();
        assertEquals(submit.getString(R.string.submit_phone_error), ShadowToast.getTextOfLatestToast());
        // Neither refused submit started another screen.
        assertNull(Shadows.shadowOf(submit).peekNextStartedActivity());

        ((EditText) submit.findViewById(R.id.order_submit_phone)).setText("13800000041");
        AppHarness.waitFor(() -> false, 100);
        button.performClick();
        // A valid form submits the order and opens the pay screen within 5 s.
        Activity pay = AppHarness.next(submit, 5000);
        assertTrue(pay instanceof OrderPayActivity);
        assertTrue(AppHarness.texts(screen(pay)).contains("双人下午茶套餐"));
        // The pattern needs activity_id 11 and the name in the same JSON object, since [^}]*
        // cannot cross a closing brace.
        assertTrue(stub.server.Main.stored("orders").matches(".*\"activity_id\":11,[^}]*\"name\":\"王小二\".*"));

        pay.findViewById(R.id.order_pay_btn).performClick(); // Alipay is chosen first
        // The payment does not complete: the cancel-pay toast shows.
        assertTrue(AppHarness.waitFor(() -> pay.getString(R.string.cancel_pay).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // No stored object holding this name also holds is_paid true, so the order stays unpaid.
        assertFalse(stub.server.Main.stored("orders").matches(".*\"name\":\"王小二\"[^}]*\"is_paid\":true.*"));
        // Back does not leave an unpaid order: it asks first.
        pay.onBackPressed();
        // More than one window means a question opened over the pay screen instead of closing it.
        assertFalse(pay.isFinishing());
        assertTrue(AppHarness.windows().size() > 1);
    }

    @Test
    public void closingTheLoginScreenOpenedForTheOrderSubmitsItAgain() {
        Activity submit = orderForm("13800000042");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(submit, LoginActivity.class).putExtra("key_type", 17)).setup();
        // Delivering a new intent with key_type -100 makes the login screen finish. The form then
        // submits again and opens the pay screen without another tap.
        login.newIntent(new Intent(submit, LoginActivity.class).putExtra("key_type", -100));
        assertTrue(login.get().isFinishing());
        assertTrue(AppHarness.next(submit, 5000) instanceof OrderPayActivity);
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static boolean shows(Activity activity, String text) {
        // Polls for up to 5 s, because these lists fill from the server after they show.
        return AppHarness.waitFor(() -> AppHarness.texts(activity.getWindow().getDecorView()).contains(text), 5000);
    }

    private static String page(BaseWebActivity activity) throws Exception {
        // Reads the page at the screen's URL directly and decodes it as UTF-8, so the served
        // content is checked without rendering it.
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

    /** A shop's campaign that starts within the day, bound again as the shop list refreshes, counts down in the new row only. */
    @Test
    public void aShopCampaignRowBoundAgainStopsTheEarlierRowsCountdown() {
        // AboutActivity serves only as a BaseActivity the adapter can be built with.
        BaseActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ActivityModel campaign = new ActivityModel();
        campaign.setType(ActivityModel.TYPE_LOTTERY);
        campaign.setTitle("一小时后开抢");
        long now = System.currentTimeMillis();
        // A start one hour after now (now + 3,600,000 ms) falls within the day, so the row counts
        // down to it.
        campaign.setStartTime(DateUtils.formatDate(new Date(now + 3600000L), "yyyy-MM-dd HH:mm:ss"));
        ShopModel shop = new ShopModel();
        // The shop's server time is set to the same now, so the countdown is measured from the
        // clock used for the start time.
        shop.setServerTimestamp(now);
        shop.setActivities(Arrays.asList(campaign));
        ShopListAdapter adapter = new ShopListAdapter(host);
        adapter.setModel(shop);
        View first = adapter.getChildView(0, 0, true, null, new FrameLayout(host));
        // Binds the same group and child again with first passed as the old view, as a list
        // refresh would.
        adapter.getChildView(0, 0, true, first, new FrameLayout(host)); // bound again: a new row
        TextView count = first.findViewById(R.id.card_activity_count);
        count.setText("");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The earlier row's countdown would write into this field on each tick. After two seconds
        // of looper time the field must still be empty, so only the row bound last counts down.
        assertEquals("", count.getText().toString());
    }

    @Test
    public void theCityExplorerPageOpensAScratchCardUnderTheWeekBonusTitle() throws Exception {
        Activity host = host();
        TCJHuodongActivity.launch(host);
        TCJHuodongActivity explorer = (TCJHuodongActivity) AppHarness.next(host, 3000);
        // The explorer's page is fetched from its URL and must hold the explorer's name.
        assertTrue(page(explorer).contains("探城记"));
        // A tanchengji://activity link without a title opens that campaign's scratch card under the week-bonus title.
        assertTrue(explorer.handleCustomUrl("tanchengji", "activity", Uri.parse("tanchengji://activity?id=1")));
        ScratchHuodongActivity scratch = (ScratchHuodongActivity) AppHarness.next(explorer, 3000);
        assertTrue(shows(scratch, explorer.getString(R.string.tanchengji_week_bonus)));
        // The scratch page fetched from its URL must be campaign 1's page, the one named in the
        // link.
        assertTrue(page(scratch).contains("咖啡免费喝 抽奖"));
    }
}
