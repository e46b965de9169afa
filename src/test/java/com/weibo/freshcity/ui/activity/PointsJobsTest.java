package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.manager.NotifyCountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Points: the daily check-in on the Me tab, the points screen, redeeming a bonus, the bonus and point records. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest extends ServerBacked {
    /**
     * Runs before every test, so AppHarness.next never returns a screen left from an earlier test.
     */
    @org.junit.Before
    public void forgetEarlierScreens() {
        com.weibo.freshcity.AppHarness.forgetEarlierScreens();
    }

    /** Runs what the last tap posted (ButterKnife lets the next tap through only then). */
    @After
    public void settle() {
        // Runs after each test, so nothing posted by its last tap is left to run during the next
        // test.
        AppHarness.waitFor(() -> false, 100);
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Logs in with the phone and opens Me → points; returns the points screen once the summary shows. */
    static Activity openPoints(String phone) {
        MainActivity main = ShoppingJobsTest.startMain();
        AppHarness.login(main, phone);
        AppHarness.tapTab(main, 3);
        AppHarness.clickText(screen(main), "Points");
        Activity points = AppHarness.next(main, 3000);
        assertTrue(points instanceof MyPointsActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(points)).contains("1元红包"), 5000));
        return points;
    }

    private static int points(Activity points) {
        // The points text may carry thousands separators; for example "1,250" is read as 1250.
        return Integer.parseInt(((TextView) points.findViewById(R.id.my_points_points_tv)).getText().toString().replace(",", ""));
    }

    @Test
    public void theDailyCheckInOnTheMeTabAddsPointsOnce() {
        MainActivity main = ShoppingJobsTest.startMain();
        AppHarness.login(main, "13800000002");
        AppHarness.tapTab(main, 3);
        TextView signIn = main.findViewById(R.id.me_sign_in);
        // The tab's point line formats with the first commit's blank pattern; the count it is given is the manager's.
        NotifyCountManager counts = NotifyCountManager.getInstance();
        // The manager's count is polled until it is positive, so before holds the server's value
        // rather than an unloaded zero.
        assertTrue(AppHarness.waitFor(() -> counts.getPointNum() > 0, 5000));
        int before = counts.getPointNum();
        assertEquals(main.getString(R.string.setting_sign_in), signIn.getText().toString());
        AppHarness.clickText(screen(main), main.getString(R.string.setting_sign_in));
        // The check-in must add exactly 5 points, for example 60 becoming 65.
        assertTrue(AppHarness.waitFor(() -> counts.getPointNum() == before + 5, 5000));
        assertEquals(main.getString(R.string.setting_signed_in), signIn.getText().toString());
        // Once checked in, the view is disabled, so the day's check-in cannot be tapped again.
        assertFalse(signIn.isEnabled());
        // Kept: the app started again shows today's check-in done.
        MainActivity again = ShoppingJobsTest.startMain();
        AppHarness.tapTab(again, 3);
        TextView signedIn = again.findViewById(R.id.me_sign_in);
        assertTrue(AppHarness.waitFor(() -> again.getString(R.string.setting_signed_in).equals(signedIn.getText().toString()), 5000));
    }

    @Test
    public void aBonusIsRedeemedForPointsAndShowsInTheRecords() throws Exception {
        Activity screen = openPoints("13800000004");
        int before = points(screen);
        AppHarness.clickText(screen(screen), "Exchange"); // the 1元红包 row, 100 points
        AppHarness.waitFor(() -> false, 300);
        // The confirmation is a dialog with its own window, so every window root is searched for
        // the OK text and tapped there.
        for (View root : AppHarness.windows()) {
            if (AppHarness.texts(root).contains(screen.getString(R.string.ok))) {
                AppHarness.clickText(root, screen.getString(R.string.ok));
            }
        }
        // The 1元红包 row costs 100 points, so the total must drop by exactly 100.
        assertTrue(AppHarness.waitFor(() -> points(screen) == before - 100, 5000));
        android.content.Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page opened: the server's URL with what the app appends (the bound Weibo token) shows this bonus.
        String html = new String(new java.net.URL(page.getStringExtra("key_url")).openStream().readAllBytes(), "UTF-8");
        assertTrue(html, html.contains("<h1>1元红包</h1>") && html.contains("红包金额 1.0 元"));

        // Tapping the "¥1" total opens the bonus records.
        AppHarness.clickText(screen(screen), "¥1");
        Activity bonuses = AppHarness.next(screen, 3000);
        assertTrue(bonuses instanceof ExchangeBonusRecordActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(bonuses)).contains(screen.getString(R.string.exchange_title, "1元红包")), 5000));
        // Tapping the new points total, for example "50" after 150, opens the point records.
        AppHarness.clickText(screen(screen), String.valueOf(before - 100));
        Activity records = AppHarness.next(screen, 3000);
        assertTrue(records instanceof PointRecordActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(records)).contains("兑换1元红包"), 5000));
    }

    /** Twenty bonuses fill the first page; the empty page after them leaves them shown, not the no-bonus view. */
    @Test
    public void anEmptyLaterPageKeepsTheLoadedBonusesShown() {
        String history = stub.server.Main.stored("bonus_history");
        StringBuilder rows = new StringBuilder();
        // Twenty rows with ids 101 to 120 are appended before the array's closing bracket, enough
        // to fill the first page of twenty.
        for (int id = 101; id <= 120; id++) {
            rows.append(",{\"id\":").append(id).append(",\"xcid\":1002,\"config_id\":1,\"package_name\":\"1元红包\",\"amount\":100,\"create_time\":\"2017-05-15 10:00:00\"}");
        }
        stub.server.Main.store("bonus_history", history.substring(0, history.length() - 1) + rows + "]");
        try {
            MainActivity main = ShoppingJobsTest.startMain();
            AppHarness.login(main, "13800000002");
            main.startActivity(new android.content.Intent(main, ExchangeBonusRecordActivity.class).putExtra("", 20.0));
            ExchangeBonusRecordActivity bonuses = (ExchangeBonusRecordActivity) AppHarness.next(main, 3000);
            // Waits until at least 20 rows have loaded, so the first page is complete before more
            // are asked for.
            assertTrue(AppHarness.waitFor(() -> bonuses.mListView.getAdapter().getCount() >= 20, 5000));
            bonuses.onLoadMore(); // the list scrolled to its end
            // The one-second wait lets the empty later page arrive before the error view's state
            // is read.
            AppHarness.waitFor(() -> false, 1000);
            assertEquals(0, bonuses.mErrorView.getState());
        } finally {
            stub.server.Main.store("bonus_history", history);
        }
    }

    @Test
    public void redeemingWithTooFewPointsIsRefused() {
        Activity screen = openPoints("13800000002");
        int before = points(screen);
        // This account has fewer than the 100 points the first bonus costs.
        assertTrue(before < 100);
        AppHarness.clickText(screen(screen), "Exchange");
        AppHarness.waitFor(() -> false, 1000);
        assertEquals(screen.getString(R.string.exchange_hint_credit), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        // Refused: a toast, no screen started, and the points left as they were.
        assertEquals(before, points(screen));
    }

    /** Taps the points screen's exchange item at position (1 = first), then the page's exchange link, as a user does. */
    private static Activity openExchange(Activity points, int position) throws Exception {
        Activity submit = followPageLink(points, position, "exchange");
        assertTrue(submit instanceof ExchangeSubmitActivity);
        return submit;
    }

    /** Opens the exchange page of the item at position and follows its activity://{action} link; returns the next screen. */
    private static Activity followPageLink(Activity points, int position, String action) throws Exception {
        // Lets work posted by earlier taps run before the list item is clicked.
        AppHarness.waitFor(() -> false, 300);
        android.widget.ListView list = points.findViewById(R.id.my_points_huodong);
        // Clicks the row with a null view and id 0; only the position is used to pick the item.
        list.performItemClick(null, position, 0);
        HuodongForExchangeActivity page = (HuodongForExchangeActivity) AppHarness.next(points, 3000);
        String html = new String(new java.net.URL(page.getUrl()).openStream().readAllBytes(), "UTF-8");
        new PageWebViewClient(page).shouldOverrideUrlLoading(null, html.replaceAll("(?s).*href=\"(activity://" + action + "[^\"]*)\".*", "$1"));
        return AppHarness.next(page, 3000);
    }

    @Test
    public void theScratchCardOpensFromItsExchangePage() throws Exception {
        // The item at position 2 offers a scratch card; the scratch screen's URL must carry
        // activity_id=3.
        Activity scratch = followPageLink(openPoints("13800000004"), 2, "scratch");
        assertTrue(scratch instanceof HuodongScratchActivity);
        assertTrue(AppHarness.texts(screen(scratch)).contains("200积分换美术馆门票"));
        assertTrue(((HuodongScratchActivity) scratch).getUrl().contains("activity_id=3"));
    }

    @Test
    public void pointsAreExchangedForACouponOnTheExchangePage() throws Exception {
        Activity points = openPoints("13800000004");
        int before = points(points);
        // Position 1 is the 50-point coupon exchange.
        Activity submit = openExchange(points, 1);
        assertTrue(AppHarness.texts(screen(submit)).contains("50积分换火锅代金券"));
        AppHarness.clickText(screen(submit), "Submit");
        Activity success = AppHarness.next(submit, 3000);
        assertTrue(success instanceof ExchangeSuccessActivity);
        assertTrue(AppHarness.texts(screen(success)).contains("50积分换火锅代金券"));
        // Kept: the coupon it links to, and the points spent.
        success.findViewById(R.id.btn_see_coupon).performClick();
        Activity coupon = AppHarness.next(success, 3000);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(coupon)).contains("50积分换火锅代金券"), 5000));
        // Points are read again from a newly opened points screen, so the server's new total must
        // be 50 lower.
        assertEquals(before - 50, points(openPoints("13800000004")));
    }

    @Test
    public void anExchangeToBePostedWithNoAddressIsRefused() throws Exception {
        Activity points = openPoints("13800000004");
        int before = points(points);
        // Position 2 is an item that must be posted, so Submit without an address is refused with
        // a toast, no screen is started, and the points stay as they were.
        Activity submit = openExchange(points, 2);
        assertTrue(AppHarness.texts(screen(submit)).contains("200积分换美术馆门票"));
        AppHarness.clickText(screen(submit), "Submit");
        AppHarness.waitFor(() -> false, 1000);
        assertEquals(submit.getString(R.string.please_input_address), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(submit).getNextStartedActivity());
        assertEquals(before, points(openPoints("13800000004")));
    }
}
