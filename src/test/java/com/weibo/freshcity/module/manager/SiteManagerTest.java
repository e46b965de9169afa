/*
 * Tests SiteManager against a site list placed in DataCache under ApiUrls.siteList before each
 * test. A restart is imitated by nulling the manager's static instance through reflection, so the
 * next getInstance builds a fresh manager that must recover the chosen site and the list on its
 * own. The tests cover the saved choice, nearest-site lookup, grouping by first letter and the
 * rows SiteAdapter builds from that grouping.
 */
package com.weibo.freshcity.module.manager;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.weibo.common.reader.DataCache;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.SiteWrapper;
import com.weibo.freshcity.ui.adapter.SiteAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** City sites: the chosen site survives a restart, the nearest site, letter groups and the picker's rows. */
@RunWith(RobolectricTestRunner.class)
public class SiteManagerTest {
    /**
     * Filled in list order by cacheSites; the tests index into it (index 2 is the Xi'an site with
     * id 3, indexes 4 and 5 are C5 and C6).
     */
    private final List<Site> sites = new ArrayList<>();

    /**
     * Places each site by one number: longitude is latitude plus 80, so Shanghai sits at (31, 111)
     * and Xi'an at (34, 114).
     */
    private void site(int id, String letter, String domain, String name, double lat) {
        Site site = new Site();
        site.siteId = id;
        site.letter = letter;
        site.domain = domain;
        site.siteName = name;
        site.lat = lat;
        site.lon = lat + 80;
        sites.add(site);
    }

    /**
     * Nulls the static singleton so getInstance constructs anew; anything that survives has to
     * come from storage or the cache.
     */
    private static SiteManager restart() throws Exception {
        Field instance = SiteManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return SiteManager.getInstance();
    }

    @Before
    public void cacheSites() {
        site(1, "B", "http://beijing.example", "Beijing", 40);
        site(2, "", "https://shanghai.example", "Shanghai", 31);
        site(3, null, null, "\u897f\u5b89", 34); // Xi'an
        site(4, "9", null, "Nine", 20);
        for (int id = 5; id <= 6; id++) {
            site(id, "C", null, "C" + id, 50 + id);
        }
        DataCache.getInstance().put(ApiUrls.siteList, sites, null);
    }

    @Test
    public void chosenSiteSurvivesRestart() throws Exception {
        // The choice made before a restart is still selected after it.
        restart().selectSite(sites.get(2));
        assertEquals(3, restart().getSelectedSite().siteId);
        Site byId = new Site();
        byId.siteId = 2;
        SiteManager manager = restart();
        manager.selectSite(byId);
        // a site chosen by id alone comes back with the list's fields
        assertEquals("https://shanghai.example", restart().getSelectedSite().domain);
    }

    @Test
    public void findsNearestSiteAndGroupsByLetter() throws Exception {
        SiteManager manager = restart();
        // From (31.5, 111.5) Shanghai at (31, 111) is half a degree off on each axis, against
        // about 2.5 for Xi'an at (34, 114), so site 2 wins.
        assertEquals(2, manager.findNearestSite(31.5, 111.5).siteId);
        // A point far from every site, the closest being Nine at (20, 100), more than 20 degrees
        // off on each axis, gets no site.
        assertNull(manager.findNearestSite(-1, 120));
        // Keys come out sorted; the sites with an empty or null letter still land under S and X,
        // and the one with letter "9" lands under Z.
        assertEquals(Arrays.asList('B', 'C', 'S', 'X', 'Z'), new ArrayList<>(manager.getSitesByLetter().keySet()));
        // Within a letter the sites keep their list order.
        assertEquals(sites.subList(4, 6), manager.getSitesByLetter().get('C'));
        assertEquals(4, manager.getSitesByLetter().get('Z').get(0).siteId);

        // The city picker lists each letter, then its cities.
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        List<String> rows = new ArrayList<>();
        // The adapter flattens the map into a letter row (TYPE_CHAR, read through mChar) followed
        // by a row per site of that letter.
        for (SiteWrapper row : new SiteAdapter(context, new ListView(context), manager.getSitesByLetter()).getItems()) {
            rows.add(row.mType == SiteWrapper.TYPE_CHAR ? String.valueOf(row.mChar) : row.mModel.siteName);
        }
        assertEquals(Arrays.asList("B", "Beijing", "C", "C5", "C6", "S", "Shanghai", "X", "\u897f\u5b89", "Z", "Nine"), rows);
    }
}
