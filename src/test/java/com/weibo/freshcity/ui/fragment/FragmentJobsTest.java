/*
 * Opens MainActivity on the Me tab, logs in the seed's first user and checks both pages of the
 * collection screen. The collected content page shows first, then the places page after a tap on
 * Shop.
 */
package com.weibo.freshcity.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.ui.activity.FavoriteActivity;
import com.weibo.freshcity.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** Fragments no other job opens: the Me tab's favourites (FavoriteFragment, FavoritePoiFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FragmentJobsTest extends ServerBacked {
    private MainActivity main;

    @Before
    public void meTab() {
        AppHarness.startInCity(1);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "3")).setup().get();
    }

    private static boolean shows(View root, String... texts) {
        // Polls for up to 5000 ms without advancing the clock, unlike DiscoverJobsTest.shows. The
        // test advances time itself before it calls this.
        return AppHarness.waitFor(() -> AppHarness.texts(root).containsAll(Arrays.asList(texts)), 5000);
    }

    @Test
    public void meCollectListsTheUsersCollectedContentAndPlaces() {
        AppHarness.login(main); // the seed's first user: article 2 and place 2 collected
        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), "Collect"));
        Activity favorites = AppHarness.next(main, 3000);
        assertTrue(favorites instanceof FavoriteActivity);
        View pager = favorites.findViewById(R.id.pager);
        AppHarness.advance(500); // the list loads 400 ms after it shows
        assertTrue(shows(pager, "深夜也能吃到的老灶火锅"));
        // The tap's result is not asserted; the shows check that follows confirms the Shop page
        // took over the pager.
        AppHarness.clickText(favorites.getWindow().getDecorView(), "Shop");
        assertTrue(shows(pager, "老灶火锅"));
        // 慢时光咖啡 is a place this user has not collected, so the Shop page must list only the
        // collected one.
        assertTrue(!AppHarness.texts(pager).contains("慢时光咖啡"));
    }
}
