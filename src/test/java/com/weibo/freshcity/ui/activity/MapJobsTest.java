/*
 * Drives the app's map screens through Robolectric against the backing server. A shop's address
 * opens either the native map with that shop marked or, for a shop abroad, a web page map. The
 * locate button follows a later location fix, and a collected place shows as the single marker on
 * the favourites map. The static helpers are reused by the tests: addressMap selects a city, opens
 * a shop, taps its address and checks the kind of screen it opens. mapOf and field then reach the
 * map fragment and its private marker state by reflection, and settle lets posted map work run
 * before anything is read.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.Marker;
import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.ui.adapter.MapArticleAdapter;
import com.weibo.freshcity.ui.fragment.MultiPoiMapFragment;
import com.weibo.freshcity.ui.fragment.SinglePoiMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static com.weibo.freshcity.ui.activity.ShopJobsTest.shop;
import static com.weibo.freshcity.ui.fragment.DiscoverJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Maps. The AMap view is a stand-in that draws nothing, so the tests read the markers the
 * screen keeps and the info window it builds for one, as the map would show it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest extends ServerBacked {
    /**
     * Runs before every test, so a screen left over from an earlier test is never taken as the
     * next screen that AppHarness.next returns.
     */
    @org.junit.Before
    public void forgetEarlierScreens() {
        com.weibo.freshcity.AppHarness.forgetEarlierScreens();
    }

    /**
     * Looks only at fields declared on the runtime class of owner, not its superclasses. A missing
     * field or refused access becomes an IllegalStateException, so the test fails at once instead
     * of reading null.
     */
    static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Fragment mapOf(Activity map) {
        // The map screen hosts its map fragment in the R.id.container slot. The cast fails when a
        // test passes a screen other than MapActivity, for example the web map.
        return ((MapActivity) map).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Lets the map load and settle (camera moves, delayed loads). */
    static void settle() {
        // The condition never reports true, so the wait only ends at its 3000 ms limit, advancing
        // the clock 200 ms each round so camera moves and delayed loads posted by the map get to
        // run.
        AppHarness.waitFor(() -> {
            AppHarness.advance(200);
            return false;
        }, 3000);
    }

    /** In the given city, taps a shop's address and returns the map screen it opens. */
    static Activity addressMap(int siteId, int shopId, String address, Class<?> screen) {
        // The city is selected first because it decides which shop data is loaded and, for the
        // abroad case, which map screen the address leads to.
        AppHarness.selectSite(siteId);
        Activity shop = shop(shopId);
        shows(shop.getWindow().getDecorView(), address);
        // The address must already be on screen (checked by shows just above) for clickText to
        // find and tap it.
        assertTrue(AppHarness.clickText(shop.getWindow().getDecorView(), address));
        Activity map = AppHarness.next(shop, 2000);
        // The screen's own string is the failure message, so a wrong screen is named in the
        // report.
        assertTrue(String.valueOf(map), screen.isInstance(map));
        return map;
    }

    /** A shop abroad (Tokyo): its address opens the web map. */
    static Activity webMapAbroad() {
        // City 5, shop 7 is the Tokyo shop; its address must open GoogleMapActivity rather than
        // MapActivity.
        return addressMap(5, 7, "東京都中央区築地4-13", GoogleMapActivity.class);
    }

    @Test
    public void aShopsAddressOpensTheMapWithTheShopMarkedOrTheWebMapAbroad() {
        // City 1, shop 1 opens the native MapActivity, whose fragment for one place is a
        // SinglePoiMapFragment.
        Activity map = addressMap(1, 1, "朝阳区三里屯路11号", MapActivity.class);
        settle();
        SinglePoiMapFragment single = (SinglePoiMapFragment) mapOf(map);
        // The fragment keeps the shop's marker in its private poiMarker field. Its latitude is
        // compared to 39.937 within 1e-6.
        Marker marker = (Marker) field(single, "poiMarker");
        assertEquals(39.937, marker.getPosition().latitude, 1e-6);
        assertTrue(marker.isInfoWindowShown());
        // The info window view is built by the fragment for this marker and must carry both the
        // shop's name and its address.
        assertTrue(AppHarness.texts(single.getInfoWindow(marker)).containsAll(List.of("慢时光咖啡", "朝阳区三里屯路11号")));

        Activity web = webMapAbroad();
        com.tencent.smtt.sdk.WebView x5 = web.findViewById(R.id.web_view);
        // The X5 WebView wraps a platform WebView, so the loaded URL is read from the shadow of
        // its inner view. It must be the bundled googlemap.html asset.
        assertEquals("file:///android_asset/googlemap.html", Shadows.shadowOf((android.webkit.WebView) x5.getView()).getLastLoadedUrl());
    }

    @Test
    public void theLocateButtonTakesTheMapToTheUserBeforeTheMapHasLoaded() {
        AppHarness.selectSite(1);
        Activity shop = shop(1);
        shows(shop.getWindow().getDecorView(), "朝阳区三里屯路11号");
        assertTrue(AppHarness.clickText(shop.getWindow().getDecorView(), "朝阳区三里屯路11号"));
        // The map screen is on and its locate button is tapped before its map has loaded.
        Activity map = Robolectric.buildActivity(MapActivity.class, Shadows.shadowOf(shop).getNextStartedActivity()).create().start().resume().get();
        map.findViewById(R.id.map_locate).performClick();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(116.404);
        fix.setLatitude(39.938);
        // The fix goes straight to LocationManager's listener after the tap. The camera must then
        // end at its latitude 39.938, so the tap's request has to outlast the map's loading.
        LocationManager.getInstance().onLocationChanged(fix);
        settle();
        com.amap.api.maps.MapView view = map.findViewById(R.id.map_view);
        assertEquals(39.938, view.getMap().getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void theWebMapsNavigationOpensAMapAppAtTheShop() {
        Activity web = webMapAbroad();
        assertTrue(AppHarness.clickText(web.getWindow().getDecorView(), "Navigation"));
        android.content.Intent nav = Shadows.shadowOf(web).getNextStartedActivity();
        // The geo URI puts latitude 35.665 before longitude 139.77 and adds the shop's name as the
        // query.
        assertEquals("geo:35.665,139.77?q=築地寿司", nav.getData().toString()); // latitude first
    }

    @Test
    public void aCollectedPlaceShowsOnTheFavouritesMapAroundTheUser() {
        AppHarness.selectSite(1);
        Activity shop = shop(4);
        shows(shop.getWindow().getDecorView(), "胡同小馆");
        // Collecting needs a logged-in user. The "Collected" text confirms the collect went
        // through before the map is opened.
        AppHarness.login(shop);
        assertTrue(AppHarness.clickText(shop.getWindow().getDecorView(), "Collect"));
        shows(shop.getWindow().getDecorView(), "Collected");

        // The fix is delivered before the map opens, so the favourites map has the user's position
        // from the start.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(116.404);
        fix.setLatitude(39.938);
        LocationManager.getInstance().onLocationChanged(fix);
        // FavoriteActivity's map button on its places tab.
        new MapActivity.IntentBuilder(shop, 3).setTitleRes(R.string.collect).setArea(-1).start();
        Activity map = AppHarness.next(shop, 2000);
        assertTrue(String.valueOf(map), map instanceof MapActivity);
        MultiPoiMapFragment multi = (MultiPoiMapFragment) mapOf(map);
        @SuppressWarnings("unchecked")
        List<Marker> markers = (List<Marker>) field(multi, "markers");
        // The list is the fragment's own, so it fills in as places load. It is polled for up to
        // 10000 ms, advancing 200 ms each round.
        assertTrue(AppHarness.waitFor(() -> {
            AppHarness.advance(200);
            return !markers.isEmpty();
        }, 10000));
        // Exactly one marker is expected, for the single collected place.
        assertEquals(1, markers.size());
        // The marker is clicked before its info window is built, as a tap on the map would do.
        multi.onMarkerClick(markers.get(0));
        android.widget.ListView list = multi.getInfoWindow(markers.get(0)).findViewById(R.id.map_article_list);
        assertEquals(1, list.getAdapter().getCount()); // the place's article
        List<String> row = AppHarness.texts(list.getAdapter().getView(0, null, list));
        assertTrue(row.toString(), row.contains("藏在胡同里的私房菜"));
    }

    @Test
    public void aPlaceRowWithoutArticleReusedForAnArticleShowsTheArticlesTitle() {
        MapArticleAdapter adapter = new MapArticleAdapter(RuntimeEnvironment.getApplication());
        ArticlePOI place = new ArticlePOI();
        place.name = "胡同小馆"; // no article name: its row hides the title
        Article article = new Article();
        article.title = "藏在胡同里的私房菜";
        adapter.replaceItems(List.of(place, article));
        android.widget.ListView list = new android.widget.ListView(RuntimeEnvironment.getApplication());
        // The row made for position 0, a place whose row hides the article title, is passed as the
        // reused view for position 1, an article. The reused row must make the title visible
        // again.
        android.view.View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.article_title).getVisibility());
    }
}
