/*
 * Drives the coupon screens against the server that the test base class provides. Each test logs
 * in as a seeded phone, walks from the main screen's fourth tab to the card list and into one
 * coupon's detail, and acts there. It then reopens the same coupon to check that the server kept
 * the new state. Helpers find a list row by coupon title and type a password into whichever shown
 * window holds the password field.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.view.View;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.ui.widget.PwdEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Me → cards: the coupon list and detail, using a coupon with the shop's password, refunding an expired one. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest extends ServerBacked {
    /**
     * Without this, AppHarness.next could return a screen that an earlier test in the same run
     * started.
     */
    @org.junit.Before
    public void forgetEarlierScreens() {
        com.weibo.freshcity.AppHarness.forgetEarlierScreens();
    }

    /** Runs what the last tap posted (ButterKnife lets the next tap through only then). */
    @After
    public void settle() {
        // A condition that never holds makes waitFor run the main looper for the full 100 ms.
        AppHarness.waitFor(() -> false, 100);
    }

    /** Logs in with the phone, opens Me → cards, then the coupon with the given title. */
    private static Activity openCoupon(String phone, String title) {
        // Tab index 3 is the fourth tab, counted from zero, and the card list is reached from it
        // through the "Card" text.
        MainActivity main = ShoppingJobsTest.startMain();
        AppHarness.login(main, phone);
        AppHarness.tapTab(main, 3);
        AppHarness.clickText(main.getWindow().getDecorView(), "Card");
        Activity list = AppHarness.next(main, 3000);
        android.widget.ListView rows = list.findViewById(R.id.lv_coupons);
        // The list fills from the server after it shows, so the row is polled for up to 5 s
        // instead of looked up once.
        assertTrue(AppHarness.waitFor(() -> row(rows, title) >= 0, 5000));
        rows.performItemClick(null, row(rows, title), 0); // scrolled to and tapped
        Activity detail = AppHarness.next(list, 3000);
        assertTrue(detail instanceof CouponDetailActivity);
        // Waiting for the title confirms that the detail has loaded its coupon, not just shown its
        // layout.
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(detail.getWindow().getDecorView()).contains(title), 5000));
        return detail;
    }

    /**
     * Scans every adapter position and returns the first whose item is a Coupon with exactly this
     * title. It returns -1 when none matches, as while the list is still empty; items of other
     * types are passed over.
     */
    private static int row(android.widget.ListView rows, String title) {
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItemAtPosition(i);
            if (item instanceof com.weibo.freshcity.data.entity.Coupon && title.equals(((com.weibo.freshcity.data.entity.Coupon) item).title)) {
                return i;
            }
        }
        return -1;
    }

    private static void enterShopPassword(Activity detail, String password) {
        AppHarness.clickText(detail.getWindow().getDecorView(), "Use");
        // The password box opens only after the tap, so the looper runs 300 ms before the windows
        // are searched.
        AppHarness.waitFor(() -> false, 300);
        // The box may sit in a window of its own rather than the detail's view tree, so every
        // window is searched. Only one that holds a shown password field gets the password and the
        // OK tap.
        for (View root : AppHarness.windows()) {
            PwdEditText pwd = root.findViewById(R.id.pwd);
            if (pwd != null && pwd.isShown()) {
                pwd.setPassword(password);
                AppHarness.clickText(root, detail.getString(R.string.ok));
            }
        }
        // Gives the server's answer 1.5 s to arrive before callers read the toast or the state
        // text.
        AppHarness.waitFor(() -> false, 1500);
    }

    @Test
    public void aCouponIsUsedWithTheShopsPasswordAndAWrongOneIsRefused() {
        Activity detail = openCoupon("13800000002", "50积分换火锅代金券");
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppHarness.texts(screen).containsAll(java.util.Arrays.asList("20170001", "火锅代金券50元", "老灶火锅",
                detail.getString(R.string.coupons_use_now))));

        // A wrong password must leave the coupon usable: the error toast shows and the use-now
        // text stays.
        enterShopPassword(detail, "1234");
        assertEquals(detail.getString(R.string.coupons_input_code_error), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.texts(screen).contains(detail.getString(R.string.coupons_use_now)));

        enterShopPassword(detail, "8888");
        assertTrue(AppHarness.texts(screen).contains(detail.getString(R.string.coupons_used)));
        // Kept: the coupon opened again from the list is used.
        Activity again = openCoupon("13800000002", "50积分换火锅代金券");
        assertTrue(AppHarness.texts(again.getWindow().getDecorView()).contains(detail.getString(R.string.coupons_used)));
    }

    @Test
    public void anExpiredPaidCouponIsRefunded() {
        Activity detail = openCoupon("13800000004", "光影展门票");
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppHarness.texts(screen).containsAll(java.util.Arrays.asList("20170002",
                detail.getString(R.string.coupons_expired), detail.getString(R.string.refund_please))));

        // The refund request goes to the server. The 1.5 s wait lets its success toast and the
        // refunding state arrive before they are checked.
        AppHarness.clickText(screen, detail.getString(R.string.refund_please));
        AppHarness.waitFor(() -> false, 1500);
        assertEquals(detail.getString(R.string.refund_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.texts(screen).contains(detail.getString(R.string.refunding)));
        Activity again = openCoupon("13800000004", "光影展门票");
        assertTrue(AppHarness.texts(again.getWindow().getDecorView()).contains(detail.getString(R.string.refunding)));
    }
}
