package com.weibo.freshcity.ui.activity;

import android.app.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.ui.adapter.ProductAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Shopping: Handpick sale cards and the product list, buying (the Alipay stand-in leaves it unpaid), orders. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest extends ServerBacked {
    @org.junit.Before
    public void forgetEarlierScreens() {
        com.weibo.freshcity.AppHarness.forgetEarlierScreens();
    }

    /** Runs what the last tap posted (ButterKnife lets the next tap through only then). */
    @After
    public void settle() {
        AppHarness.waitFor(() -> false, 100);
    }

    /** Starts the app from its launcher with Beijing chosen, as StartTest does; returns the home screen. */
    static MainActivity startMain() {
        AppHarness.grantStartPermissions();
        AppHarness.selectSite(1);
        Activity main = AppHarness.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 10000);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(main.getWindow().getDecorView()).contains("双人下午茶套餐"), 15000));
        return (MainActivity) main;
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** From a product's detail screen: buy → the order form → submit; returns the pay screen. */
    private static Activity buy(Activity detail) {
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(detail)).contains(detail.getString(R.string.special_buy)), 5000));
        AppHarness.clickText(screen(detail), detail.getString(R.string.special_buy));
        Activity submit = AppHarness.next(detail, 3000);
        assertTrue(submit instanceof ProductOrderSubmitActivity);
        AppHarness.clickText(screen(submit), "Submit");
        return AppHarness.next(submit, 3000);
    }

    @Test
    public void aSaleCardIsBoughtAndTheAlipayStandInLeavesTheOrderUnpaid() {
        MainActivity main = startMain();
        AppHarness.login(main, "13800000002");
        AppHarness.clickText(screen(main), "双人下午茶套餐");
        Activity detail = AppHarness.next(main, 3000);
        assertTrue(detail instanceof ProductDetailActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(detail)).containsAll(Arrays.asList("双人下午茶套餐", "慢时光咖啡")), 5000));

        Activity pay = buy(detail);
        assertTrue(pay instanceof ProductOrderPayActivity);
        assertTrue(AppHarness.texts(screen(pay)).contains("双人下午茶套餐"));
        AppHarness.clickText(screen(pay), "Submit");
        AppHarness.waitFor(() -> false, 2000);
        // Not paid: the app's own unpaid branch runs; no success screen, the pay screen stays.
        assertEquals(pay.getString(R.string.cancel_pay), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        assertTrue(stub.server.Main.stored("pay_reports").contains("6001")); // the outcome is reported (pay/report)

        // Me → orders: the order is kept, unpaid, also in its detail.
        AppHarness.tapTab(main, 3);
        AppHarness.clickText(screen(main), "Order");
        Activity orders = AppHarness.next(main, 3000);
        String unpaid = main.getString(R.string.order_status_unpaid);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(orders)).containsAll(Arrays.asList("双人下午茶套餐", unpaid)), 5000));
        AppHarness.clickText(screen(orders), "双人下午茶套餐");
        Activity order = AppHarness.next(orders, 3000);
        assertTrue(order instanceof ProductOrderDetailActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(order)).containsAll(Arrays.asList("双人下午茶套餐", unpaid)), 5000));

        // Pay from the detail, within its time: the pay screen opens, and the Alipay stand-in again answers unpaid.
        order.findViewById(R.id.btn_pay).performClick();
        Activity again = AppHarness.next(order, 3000);
        assertTrue(String.valueOf(again), again instanceof ProductOrderPayActivity);
        AppHarness.clickText(screen(again), "Submit");
        AppHarness.waitFor(() -> false, 2000);
        assertEquals(pay.getString(R.string.cancel_pay), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theProductListOpensAProduct() {
        MainActivity main = startMain();
        ProductListActivity.start(main, 0, 0L); // Handpick's "see all" card
        Activity list = AppHarness.next(main, 3000);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(list)).containsAll(Arrays.asList("双人下午茶套餐", "火锅四人餐")), 5000));
        AppHarness.clickText(screen(list), "火锅四人餐");
        Activity detail = AppHarness.next(list, 3000);
        assertTrue(detail instanceof ProductDetailActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(detail)).containsAll(Arrays.asList("火锅四人餐", "老灶火锅", "毛肚", "四人份")), 5000));
        android.widget.ListView others = detail.findViewById(R.id.list); // the other sales below it
        others.setSelection(others.getCount() - 1);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(detail)).contains("梧桐咖啡单人套餐"), 5000));
        ProductDetailActivity.start(main, 15); // a sale used on the post page lists its menu as specs
        Activity spec = AppHarness.next(main, 3000);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(spec)).containsAll(Arrays.asList("饮品", "拿铁一杯")), 5000));
    }

    @Test
    public void buyingPastTheLimitPerUserIsRefused() {
        MainActivity main = startMain();
        AppHarness.login(main, "13800000004");
        AppHarness.clickText(screen(main), "胡同私房菜代金券"); // one per user
        Activity detail = AppHarness.next(main, 3000);
        assertTrue(buy(detail) instanceof ProductOrderPayActivity);
        ProductDetailActivity.start(main, 14);
        Activity again = AppHarness.next(main, 3000);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen(again)).contains(again.getString(R.string.special_buy)), 5000));
        AppHarness.clickText(screen(again), again.getString(R.string.special_buy));
        assertEquals(again.getString(R.string.has_bought2), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
    }

    /** A sale row the list reuses for a sale that has not started yet shows no sold-out mark of the earlier sale. */
    @Test
    public void aReusedSaleRowForASaleNotStartedIsNotShownSoldOut() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Huodong soldOut = new Huodong();
        soldOut.id = 901;
        soldOut.title = "售罄";
        soldOut.allcnt = 10;
        soldOut.wincnt = 10;
        Huodong upcoming = new Huodong();
        upcoming.id = 902;
        upcoming.title = "即将开售";
        upcoming.allcnt = 10;
        upcoming.startTime = "2099-01-01 00:00:00";
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        ProductAdapter adapter = new ProductAdapter(list);
        adapter.replaceItems(Arrays.asList(soldOut, upcoming));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.sale_all_icon).getVisibility());
        adapter.onBindViewHolder(row, 1); // the same row, reused for the next sale
        assertTrue(AppHarness.texts(row.itemView).contains("即将开售"));
        assertEquals(View.GONE, row.itemView.findViewById(R.id.sale_all_icon).getVisibility());
        adapter.release();
    }

    /** A product list started with a type but no id closes at once, and its destroy runs without a crash. */
    @Test
    public void aProductListWithATypeButNoIdClosesCleanly() {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductListActivity.class);
        org.robolectric.android.controller.ActivityController<ProductListActivity> list =
                Robolectric.buildActivity(ProductListActivity.class, intent.putExtra("key_type", 1)).setup();
        assertTrue(list.get().isFinishing());
        list.destroy();
    }
}
