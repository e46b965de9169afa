/*
 * Checks the screens that host a web view: which URL each one loads and what the test server
 * returns for it. The helper loaded reads the last URL from Robolectric's shadow of the system
 * WebView that the X5 view wraps. The helper served fetches that URL over the network. The tests
 * therefore depend on the server whose base URL the freshcity.server system property gives.
 * HomeFeedJobsTest reuses served for its banner's link ad.
 */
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
 * Web pages in the Tencent X5 WebView. Without the X5 core (a native library the SDK downloads
 * on a device) the SDK runs on the system WebView, which Robolectric does not render: the tests check the page the
 * screen loads and the text the server serves there, not how the page renders.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends ServerBacked {
    @Before
    public void setUp() {
        AppHarness.startInCity(1);
    }

    static String loaded(Activity web) {
        com.tencent.smtt.sdk.WebView x5 = web.findViewById(R.id.web_view);
        // getView returns the inner system WebView. Casting it lets Robolectric's shadow report
        // the URL passed to loadUrl, without any rendering.
        return Shadows.shadowOf((android.webkit.WebView) x5.getView()).getLastLoadedUrl();
    }

    @Test
    public void contactUsOnTheMeTabOpensTheServersContactPage() {
        Activity main = mainTab(3);
        // The predicate is always false, so this only lets 200 ms of app time pass before the Me
        // tab's contact button is tapped.
        AppHarness.waitFor(() -> false, 200);
        main.findViewById(R.id.contact_me).performClick();
        Activity web = AppHarness.next(main, 2000);
        assertTrue(String.valueOf(web), web instanceof WebViewActivity);
        assertTrue(AppHarness.texts(web.getWindow().getDecorView()).contains("Contact me"));
        assertEquals(ApiUrls.contactH5, loaded(web));
        // Together the two checks tie the page to the test server: the URL is the API constant,
        // and that constant starts with the configured server base.
        assertTrue(loaded(web).startsWith(System.getProperty("freshcity.server")));
    }

    /** The page the screen's web view loaded, as the server serves it. */
    public static String served(Activity web) throws java.io.IOException {
        // Reads the whole response and decodes it as UTF-8. An IOException from the URL or the
        // connection propagates and fails the calling test.
        return new String(new java.net.URL(loaded(web)).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h3000dp") // the article's whole page at once
    public void anArticlesWebVideoPlaysTheServersPageAndAnEmptyUrlOpensNothing() throws Exception {
        Activity main = mainTab(0);
        // An empty URL must make start return false rather than open a screen.
        assertFalse(VideoWebViewActivity.start(main, "", "空", false));
        ArticleActivity.startById(main, 9);
        Activity article = AppHarness.next(main, 2000);
        assertTrue(AppHarness.shows(article, "中轴线航拍"));
        java.util.ArrayList<android.view.View> text = new java.util.ArrayList<>();
        // findViewsWithText collects the views whose text matches the title. The first match's
        // parent holds the card's video button, which opens the web video.
        article.getWindow().getDecorView().findViewsWithText(text, "中轴线航拍", android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) text.get(0).getParent()).findViewById(R.id.card_video_button).performClick();
        Activity video = AppHarness.next(article, 2000);
        assertTrue(String.valueOf(video), video instanceof VideoWebViewActivity);
        assertTrue(served(video).contains("中轴线航拍：从钟鼓楼"));
    }

    @Test
    public void aWebVideoPageThatHasLoadedIsTappedToStartItsVideo() {
        // The Intent is built by hand: key_url points at the test server's video page for article
        // 9, and key_show_browser is false.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoWebViewActivity.class)
                .putExtra("key_url", System.getProperty("freshcity.server") + "web/video/9").putExtra("key_show_browser", false);
        Activity video = org.robolectric.Robolectric.buildActivity(VideoWebViewActivity.class, intent).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) video.findViewById(R.id.web_view)).getView();
        java.util.List<Integer> touches = new java.util.ArrayList<>();
        // Records the action of each touch the page receives. It returns false so the page still
        // handles the touch.
        page.setOnTouchListener((v, event) -> {
            touches.add(event.getAction());
            return false;
        });
        // Calls the screen's own WebViewClient as if the page had just finished loading.
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        // 1500 ms of app time lets any delayed work run. Exactly one ACTION_DOWN followed by one
        // ACTION_UP must then have reached the page, which is a single tap.
        AppHarness.advance(1500);
        assertEquals(java.util.Arrays.asList(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP), touches);
    }
}
