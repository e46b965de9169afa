/*
 * Checks how SchemeActivity routes links on the app's own scheme, each one opened as the system
 * would, through a VIEW intent built into a full activity. For a known link it must finish and
 * start the linked screen, which must then show text from the server. Unknown paths and other
 * schemes fall back to SplashActivity. Publishing while logged out keeps SchemeActivity open with
 * a login fragment.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.user.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** freshcity://com.weibo/... links, opened as the system does (a VIEW Intent to SchemeActivity). */
@RunWith(RobolectricTestRunner.class)
public class SchemeJobsTest extends ServerBacked {
    @Before
    public void city() {
        AppHarness.startInCity(1);
    }

    private static SchemeActivity view(String uri) {
        // setup() runs the whole lifecycle, so the routing done on create has already happened on
        // return.
        return Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
    }

    /** Opens the link; the screen it leads to must show the given text from the server. */
    private static Activity open(String uri, Class<?> screen, String shows) {
        SchemeActivity scheme = view(uri);
        assertTrue(scheme.isFinishing());
        Activity next = AppHarness.next(scheme, 500);
        // The link is the failure message, so a failed assertion names the link that went wrong.
        assertEquals(uri, screen, next.getClass());
        assertTrue(uri, AppHarness.waitFor(() -> AppHarness.texts(next.getWindow().getDecorView()).contains(shows), 5000));
        return next;
    }

    @Test
    public void linksOpenTheirScreens() {
        open("freshcity://com.weibo/article?=1", ArticleActivity.class, "三里屯最治愈的咖啡馆");
        open("freshcity://com.weibo/fresh?=2", FreshActivity.class, "美术馆新展，光影超美");
        open("freshcity://com.weibo/main?tab=3", MainActivity.class, "Setting");
        open("freshcity://com.weibo/classify?type=1", PoiListWithFilterActivity.class, "慢时光咖啡");
        open("freshcity://com.weibo/subject?date=2017-05-20", SubjectActivity.class, "今日鲜选：咖啡地图");
    }

    @Test
    public void unknownLinksOpenTheAppAndPublishAsksForLogin() {
        // Both an unknown path and a non-app scheme end at the splash screen.
        open("freshcity://com.weibo/nothing", SplashActivity.class, "FreshCity");
        open("http://com.weibo/article?=1", SplashActivity.class, "FreshCity");

        // Logged out here because the shared setup only sets the city.
        LoginManager.getInstance().logout();
        SchemeActivity publish = view("freshcity://com.weibo/publish");
        // Instead of routing, SchemeActivity stays open and shows the fragment tagged
        // "LoginFragment".
        assertFalse(publish.isFinishing());
        assertNotNull(publish.getSupportFragmentManager().findFragmentByTag("LoginFragment"));
    }
}
