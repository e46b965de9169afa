package com.weibo.freshcity.ui.fragment;

import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.SiteWrapper;
import com.weibo.freshcity.ui.activity.MainActivity;
import com.weibo.freshcity.ui.adapter.SiteAdapter;
import com.weibo.freshcity.ui.adapter.TabPagerAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** List rules: the feed's pages (load more, refresh) and the city picker's letter groups, from the server's data. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {
    private MainActivity main;

    @BeforeClass
    public static void server() {
        AppHarness.init();
    }

    @Before
    public void city() {
        AppHarness.startInCity(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.waitFor(() -> false, 300);
    }

    private <T extends Fragment> T fragment(android.support.v4.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void handpickFeedLoadsTheNextPageAndRefreshStartsOver() {
        HandpickPagerFragment pager = fragment(main.getSupportFragmentManager(), HandpickPagerFragment.class);
        BaseContentListFragment handpick = (BaseContentListFragment) ((TabPagerAdapter) pager.mViewPager.getAdapter()).getFragmentAt(0);
        // The server gives a page of 10 of site 1's 12 handpicked items, and says there are more.
        assertTrue(AppHarness.waitFor(() -> handpick.adapter.getHasMore(), 10000));
        assertEquals(10, handpick.adapter.getItems().size());

        handpick.recyclerView.scrollToPosition(handpick.adapter.getItemCount() - 1);
        AppHarness.waitFor(() -> false, 300);
        assertTrue(AppHarness.clickText(main.getString(R.string.load_more)));
        assertTrue(AppHarness.waitFor(() -> handpick.adapter.getItems().size() == 12, 5000));
        assertFalse(handpick.adapter.getHasMore());

        handpick.onRefresh();
        assertTrue(AppHarness.waitFor(() -> handpick.adapter.getItems().size() == 10, 5000));
        assertTrue(handpick.adapter.getHasMore());
    }

    @Test
    public void cityPickerGroupsTheCitiesByLetter() {
        // The city button of the Handpick tab opens the picker.
        assertTrue(AppHarness.clickText("北京"));
        android.support.v4.app.FragmentManager fm = fragment(main.getSupportFragmentManager(), HandpickPagerFragment.class).getChildFragmentManager();
        assertTrue(AppHarness.waitFor(() -> fragment(fm, SiteFragment.class) != null, 3000));
        SiteFragment picker = fragment(fm, SiteFragment.class);
        ListView list = picker.getView().findViewById(R.id.site_list);
        SiteAdapter adapter = (SiteAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (SiteWrapper row : adapter.getItems()) {
            rows.add(row.mType == SiteWrapper.TYPE_CHAR ? String.valueOf(row.mChar) : row.mModel.siteName);
        }
        assertEquals(Arrays.asList("B", "北京", "C", "成都", "D", "东京", "G", "广州", "S", "上海"), rows);
    }
}
