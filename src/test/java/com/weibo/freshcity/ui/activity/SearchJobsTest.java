package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.weibo.freshcity.ui.fragment.DiscoverJobsTest.mainTab;
import static com.weibo.freshcity.ui.fragment.DiscoverJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search: hot words, the merged search, the place search, and no results. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends ServerBacked {
    @Before
    public void setUp() {
        AppHarness.startInCity(1);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The Discover tab's toolbar search button. */
    static Activity search() {
        Activity main = mainTab(2);
        main.findViewById(R.id.main_search).performClick();
        Activity search = AppHarness.next(main, 2000);
        assertTrue(search instanceof SearchActivity);
        return search;
    }

    /** Types the keyword and taps the "search ..." line that appears under it. */
    static void type(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_title_edit)).setText(keyword);
        assertTrue(AppHarness.clickText(root(search), "Search confirm: " + keyword));
    }

    @Test
    public void hotWordSearchShowsTheServersArticlesAndPlaces() {
        Activity search = search();
        shows(root(search), "咖啡", "火锅", "美术馆");
        assertTrue(AppHarness.clickText(root(search), "咖啡"));
        List<String> found = shows(root(search), "慢时光咖啡", "三里屯最治愈的咖啡馆");
        assertFalse(found.contains("梧桐咖啡")); // in 上海
    }

    @Test
    public void manyPlacesLeadToThePlaceSearchAndNoMatchShowsTheEmptyState() {
        Activity search = search();
        type(search, "区");
        shows(root(search), "慢时光咖啡");
        android.widget.ListView results = search.findViewById(R.id.search_result_list);
        results.setSelection(5); // the user scrolls to the end of the places
        shows(root(search), "Search place more: 区");
        assertTrue(AppHarness.clickText(root(search), "Search place more: 区"));
        Activity places = AppHarness.next(search, 2000);
        assertTrue(String.valueOf(places), places instanceof SearchPoiActivity);
        shows(root(places), "慢时光咖啡", "老灶火锅", "光影美术馆");

        type(search, "不存在的店");
        shows(root(search), "Search change keyword");
    }

    /** The keyboard's Done key (an editor action with no key event) leaves the place searches open. */
    @Test
    public void doneKeyOnThePlaceSearchesKeepsThemOpen() {
        Activity places = Robolectric.buildActivity(SiteSearchActivity.class).setup().get();
        ((EditText) places.findViewById(R.id.site_search_site)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Activity map = Robolectric.buildActivity(SiteSearchGaoDeActivity.class).setup().get();
        ((EditText) map.findViewById(R.id.site_search_site_gao_de)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(places.isFinishing() || map.isFinishing());
    }

    /** Opened with no place name, the search key on the empty field keeps one list head (current and nearby places). */
    @Test
    public void searchKeyOnAnEmptyPlaceFieldKeepsOneListHead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteSearchActivity.class).putExtra("key_word", "");
        Activity places = Robolectric.buildActivity(SiteSearchActivity.class, intent).setup().get();
        ((EditText) places.findViewById(R.id.site_search_site)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, ((ListView) places.findViewById(R.id.site_search_list)).getHeaderViewsCount());
    }

    /** After a second page of map places, the search key shows the first page again, not added after them. */
    @Test
    public void searchKeyAfterMoreMapPlacesShowsTheFirstPageOnce() {
        SiteSearchGaoDeActivity map = Robolectric.buildActivity(SiteSearchGaoDeActivity.class).setup().get();
        EditText field = map.findViewById(R.id.site_search_site_gao_de);
        field.setText("区"); // in every stored place's address: 21 places, a first page of 20
        BaseListAdapter<?> places = (BaseListAdapter<?>) ((ListView) map.findViewById(R.id.site_search_list_gao_de)).getAdapter();
        assertTrue(AppHarness.waitFor(() -> places.getSize() == 20, 5000));
        map.onLoadMore();
        assertTrue(AppHarness.waitFor(() -> places.getSize() == 21, 5000));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHarness.waitFor(() -> places.getSize() != 21, 5000);
        assertEquals(20, places.getSize());
    }
}
