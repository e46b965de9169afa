package com.weibo.freshcity.ui.activity;

import android.app.Activity;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.api.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.weibo.freshcity.ui.fragment.DiscoverJobsTest.mainTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Web pages (jobs.md §2 group 22) in the Tencent X5 WebView. Without the X5 core (a native library the SDK downloads
 * on a device) the SDK runs on the system WebView, which Robolectric does not render: the tests check the page the
 * screen loads, not its HTML.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends ServerBacked {
    @Before
    public void setUp() {
        AppHarness.startInCity(1);
    }

    static String loaded(Activity web) {
        com.tencent.smtt.sdk.WebView x5 = web.findViewById(R.id.web_view);
        return Shadows.shadowOf((android.webkit.WebView) x5.getView()).getLastLoadedUrl();
    }

    @Test
    public void contactUsOnTheMeTabOpensTheServersContactPage() {
        Activity main = mainTab(3);
        AppHarness.waitFor(() -> false, 200);
        main.findViewById(R.id.contact_me).performClick();
        Activity web = AppHarness.next(main, 2000);
        assertTrue(String.valueOf(web), web instanceof WebViewActivity);
        assertTrue(AppHarness.texts(web.getWindow().getDecorView()).contains("Contact me"));
        assertEquals(ApiUrls.contactH5, loaded(web));
        assertTrue(loaded(web).startsWith(System.getProperty("freshcity.server")));
    }

    @Test
    public void aVideoPageLoadsItsUrlAndAnEmptyUrlOpensNothing() {
        Activity main = mainTab(0);
        assertFalse(VideoWebViewActivity.start(main, "", "空", false));
        String url = System.getProperty("freshcity.server") + "api/v3/fresh/rule/h5";
        assertTrue(VideoWebViewActivity.start(main, url, "视频", false));
        Activity video = AppHarness.next(main, 2000);
        assertTrue(String.valueOf(video), video instanceof VideoWebViewActivity);
        assertEquals(url, loaded(video));
    }
}
