/*
 * Starts SplashActivity under Robolectric and checks where it leads: with a city selected, to
 * MainActivity showing the server's Handpick feed; with none, to the city picker; when opened by a
 * link, to finishing without staying on the event bus. Each test first clears the screens and
 * subscribers of earlier tests and grants the start permissions.
 */
package com.weibo.freshcity;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.weibo.freshcity.ui.activity.MainActivity;
import com.weibo.freshcity.ui.activity.SplashActivity;
import com.weibo.freshcity.ui.fragment.SiteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's start from its launcher activity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerBacked {
    @org.junit.Before
    public void permissions() {
        AppHarness.forgetEarlierScreens();
        AppHarness.grantStartPermissions();
    }

    @Test
    public void withCityStoredSplashOpensMainWithTheServersHandpickFeed() {
        // Selecting site 1 before the splash starts is what sends it straight to MainActivity;
        // next advances the clock in 250 ms steps until the splash starts it.
        AppHarness.selectSite(1);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity main = AppHarness.next(splash, 10000);
        assertTrue(main instanceof MainActivity);

        // The Handpick tab shows the server's sales and handpicked feed.
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts().containsAll(
                java.util.Arrays.asList("双人下午茶套餐", "今日鲜选：深夜食堂", "胡同私房菜，红烧肉一绝")), 15000));
    }

    @Test
    public void withNoCityStoredSplashShowsTheCityPicker() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHarness.waitFor(() -> false, 500);
        // The real-time wait runs the first looper work; advancing the clock 6 s then runs what
        // the splash posted for later, ending in the picker that lists 北京.
        AppHarness.advance(6000);
        assertTrue(AppHarness.waitFor(() -> findSiteFragment(splash) != null, 10000));
        assertTrue(AppHarness.screenTexts().contains("北京"));
    }

    @Test
    public void aFirstLaunchByLinkLeavesNoSplashOnTheEventBus() throws ReflectiveOperationException {
        org.robolectric.android.controller.ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("freshcity://com.weibo/article?=1"))).setup();
        // The link launch finishes the splash within setup; pause, stop and destroy run its
        // teardown before EventBusHelper's private bus is read by reflection.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        java.lang.reflect.Field bus = com.weibo.freshcity.module.manager.EventBusHelper.class.getDeclaredField("bus");
        bus.setAccessible(true);
        assertFalse(((org.greenrobot.eventbus.EventBus) bus.get(null)).isRegistered(controller.get()));
    }

    /**
     * Returns the first visible SiteFragment or null, so waitFor can poll until the picker
     * appears.
     */
    private static Fragment findSiteFragment(SplashActivity splash) {
        for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SiteFragment && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
