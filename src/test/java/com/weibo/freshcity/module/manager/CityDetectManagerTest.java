package com.weibo.freshcity.module.manager;

import android.app.Activity;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.ui.activity.MainActivity;
import com.weibo.freshcity.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Site detection: a fix in another site's city offers the switch, one at home offers nothing, a first start takes the located city. */
@RunWith(RobolectricTestRunner.class)
public class CityDetectManagerTest extends ServerBacked {
    @Before
    public void setUp() {
        AppHarness.forgetEarlierScreens();
        AppHarness.grantStartPermissions();
        LocationManager.getInstance().destroy(); // no fix kept from an earlier test
    }

    @After
    public void forgetFix() {
        LocationManager.getInstance().destroy(); // nor left for a later one
    }

    /** The device's answer to the app's location request. */
    private static void fix(double lat, double lon) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        LocationManager.getInstance().onLocationChanged(fix);
    }

    /** Opens MainActivity (which starts detection) with 北京 selected; the device then answers with the fix. */
    private static Activity mainInBeijingLocatedAt(double lat, double lon) {
        AppHarness.selectSite(1);
        Activity main = Robolectric.buildActivity(MainActivity.class).create().get();
        fix(lat, lon);
        AppHarness.waitFor(() -> false, 200);
        return main;
    }

    @Test
    public void aFixInAnotherSitesCityOffersTheSwitchAndAcceptingSelectsIt() {
        Activity main = mainInBeijingLocatedAt(31.24, 121.50);
        assertTrue(AppHarness.screenTexts().toString(), AppHarness.screenTexts().contains(String.format(main.getString(R.string.goto_location), "上海", "上海")));
        assertTrue(AppHarness.clickText(main.getString(R.string.ok)));
        assertEquals("021", SiteManager.getInstance().getSelectedSite().cityCode);
    }

    @Test
    public void aFixInTheSelectedCityOffersNothing() {
        Activity main = mainInBeijingLocatedAt(39.95, 116.30);
        assertFalse(AppHarness.screenTexts().contains(main.getString(R.string.location_tip)));
        assertEquals("010", SiteManager.getInstance().getSelectedSite().cityCode);
    }

    @Test
    public void aFirstStartWithNoCityTakesTheLocatedCity() throws Exception {
        Field instance = SiteManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // no city chosen yet
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).create();
        for (int i = 0; i < 20 && LocationManager.getInstance().getLocationState() != 2; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask(); // up to the splash's location request
        }
        fix(30.66, 104.06); // 成都
        SplashActivity splash = start.start().resume().visible().get();
        assertTrue(AppHarness.next(splash, 10000) instanceof MainActivity);
        assertEquals("028", SiteManager.getInstance().getSelectedSite().cityCode);
    }
}
