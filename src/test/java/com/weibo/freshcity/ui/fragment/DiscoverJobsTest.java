/*
 * Exercises the Discover tab against the test server. The tests open MainActivity on a tab through
 * its string extra, tap tags, areas and categories, and read the place lists those taps open.
 * mainTab is public and static, and WebJobsTest reuses it. shows advances the app clock in 100 ms
 * steps while polling, so scheduled loads make progress. Location-dependent tests hand a fix to
 * LocationManager directly, and one test clears it to act as a device with no fix.
 */
package com.weibo.freshcity.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.ui.activity.MainActivity;
import com.weibo.freshcity.ui.activity.NearbyActivity;
import com.weibo.freshcity.ui.activity.PoiListWithFilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Discover: the tab's hot tags, areas and features, the place lists they open, and Nearby. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest extends ServerBacked {
    @Before
    public void setUp() {
        AppHarness.startInCity(1);
    }

    /** MainActivity opened on a tab (its "tab" extra, as links and pushes open it). */
    public static Activity mainTab(int tab) {
        // The extra is a String, so the tab number is converted. In these tests tab 2 is Discover
        // and tab 3 is Me.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", String.valueOf(tab));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the app (its clock too) until the view shows all the texts; returns what it shows. */
    public static List<String> shows(View root, String... texts) {
        boolean ok = AppHarness.waitFor(() -> {
            // Advancing the clock inside the poll lets scheduled work run. Without it, content
            // posted with a delay may never appear, and the wait would run out after 10000 ms.
            AppHarness.advance(100);
            return AppHarness.texts(root).containsAll(Arrays.asList(texts));
        }, 10000);
        // On failure the assertion message is every text the view shows, which reveals what did
        // load.
        assertTrue(AppHarness.texts(root).toString(), ok);
        return AppHarness.texts(root);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the text in the activity and returns the screen it opens. */
    static Activity open(Activity from, String text, Class<?> expected) {
        assertTrue(text, AppHarness.clickText(root(from), text));
        Activity next = AppHarness.next(from, 2000);
        // The message names the screen that actually opened, or null when none did.
        assertTrue(String.valueOf(next), expected.isInstance(next));
        return next;
    }

    @Test
    public void discoverShowsTheServersDataAndAnAreaOrTagOpensItsPlaces() {
        Activity main = mainTab(2);
        shows(root(main), "约会", "深夜食堂", "三里屯", "约会好去处");

        List<String> area = shows(root(open(main, "三里屯", PoiListWithFilterActivity.class)), "三里屯", "慢时光咖啡");
        // The area list must keep to 三里屯's places, so a place listed under the other filters must
        // be absent.
        assertFalse(area.contains("老灶火锅"));

        // A tag lists the city's places with it (江边烧烤 is in 上海).
        List<String> tag = shows(root(open(main, "深夜食堂", PoiListWithFilterActivity.class)), "深夜食堂", "老灶火锅");
        assertFalse(tag.contains("江边烧烤") || tag.contains("慢时光咖啡"));
    }

    @Test
    public void categoryListFiltersChangeTheListAndAnEmptyOneShowsTheEmptyState() {
        Activity main = mainTab(2);
        shows(root(main), "约会好去处");
        Activity food = open(main, "Food", PoiListWithFilterActivity.class);
        List<String> all = shows(root(food), "慢时光咖啡", "老灶火锅", "胡同小馆", "五道口");
        // The unfiltered Food list must already leave out a place from another category.
        assertFalse(all.contains("光影美术馆"));

        // 五道口 is an area choice in the filter row. Both the old list and the filtered list contain
        // 老灶火锅, so the next wait watches 慢时光咖啡 leave; seeing 老灶火锅 alone would not prove the
        // reload.
        assertTrue(AppHarness.clickText(root(food), "五道口"));
        assertTrue(AppHarness.waitFor(() -> !AppHarness.texts(root(food)).contains("慢时光咖啡"), 10000)); // the filtered list came
        List<String> area = shows(root(food), "老灶火锅");
        assertFalse(area.contains("胡同小馆"));

        Activity travel = open(main, "Travel", PoiListWithFilterActivity.class);
        // Travel has no places in city 1, so its list shows the empty-state text instead of
        // places.
        List<String> none = shows(root(travel), "Nothing here yet");
        assertFalse(none.contains("慢时光咖啡"));
    }

    @Test
    public void aTapOnTheFilterRowAboveTheFoodPlacesOpensNoPlace() {
        Activity main = mainTab(2);
        shows(root(main), "约会好去处");
        Activity food = open(main, "Food", PoiListWithFilterActivity.class);
        shows(root(food), "慢时光咖啡", "五道口");
        ListView list = food.findViewById(R.id.list_view);
        // Position 0 is the filter row above the places. The click must be handled and return
        // true, yet start no screen, so next finds nothing within 500 ms.
        assertTrue(list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0)));
        assertNull(AppHarness.next(food, 500));
    }

    @Test
    public void aCategoryListLeftFromNearbyForAnAreaListsThatArea() {
        // These are the same coordinates as in the Nearby test below, so both tests expect the
        // same places around the fix.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(116.455);
        fix.setLatitude(39.937);
        LocationManager.getInstance().onLocationChanged(fix); // the filter offers Nearby once located
        Activity main = mainTab(2);
        shows(root(main), "约会好去处");
        Activity food = open(main, "Food", PoiListWithFilterActivity.class);
        shows(root(food), "Nearby", "老灶火锅", "五道口");

        assertTrue(AppHarness.clickText(root(food), "Nearby"));
        assertTrue(AppHarness.waitFor(() -> !AppHarness.texts(root(food)).contains("老灶火锅"), 10000)); // the places around the fix
        // Choosing an area after Nearby must replace the Nearby filter. The list then matches the
        // plain area filter's result: 老灶火锅 without 胡同小馆.
        assertTrue(AppHarness.clickText(root(food), "五道口"));
        List<String> area = shows(root(food), "老灶火锅");
        assertFalse(area.contains("胡同小馆"));
    }

    @Test
    public void nearbyWaitsForALocationThenListsPlacesAroundItInAnyCity() {
        // Site 2 is selected while the fix given later lies among site 1's places, so the list
        // that follows shows that Nearby ignores the selected city.
        AppHarness.selectSite(2);
        LocationManager.getInstance().destroy(); // a device with no fix yet
        Activity main = mainTab(2);
        Activity nearby = open(main, "Near", NearbyActivity.class);
        shows(root(nearby), "Location problem and retry");

        assertTrue(AppHarness.clickText(root(nearby), "Location problem and retry"));
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(116.455);
        fix.setLatitude(39.937);
        LocationManager.getInstance().onLocationChanged(fix); // the device's answer to the retry
        List<String> near = shows(root(nearby), "慢时光咖啡", "胡同小馆");
        // Only places around the fix may be listed; 老灶火锅 and 梧桐咖啡 must both be absent.
        assertFalse(near.contains("老灶火锅") || near.contains("梧桐咖啡"));
    }

    @Test
    public void theToolbarCitySwitchReloadsDiscoverForTheNewCity() {
        Activity main = mainTab(2);
        shows(root(main), "约会好去处", "北京");
        main.findViewById(R.id.main_city).performClick();
        // The picker's texts are read from every shown window through screenTexts, not only from
        // main's view tree.
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts().contains("上海"), 5000));
        assertTrue(AppHarness.clickText("上海"));
        List<String> now = shows(root(main), "魔都慢生活", "上海");
        assertFalse(now.contains("约会好去处"));
        // The city switch must also change the selected site in SiteManager, not only the screen.
        assertEquals(2, SiteManager.getInstance().getSelectedSite().siteId);
    }
}
