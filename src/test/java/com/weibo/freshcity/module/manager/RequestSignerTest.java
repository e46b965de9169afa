/*
 * Checks RequestSigner's two entry points: computeSignature is compared with
 * FreshCityApplication.getSignature on the exact string it is expected to build, and
 * buildSignedUrl is checked for the common parameters it writes into the caller's RequestParams
 * (read back with toMap) and for the sign it appends. Session, user id and site come from the
 * LoginManager and SiteManager singletons, so the test sets them before signing and clears the
 * login to see the logged-out values.
 */
package com.weibo.freshcity.module.manager;

import static org.junit.Assert.*;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Request signing and the common parameters. */
@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {
    @Test
    public void signsSortedNonEmptyPairsWithTrailingAmpersand() {
        // The empty "c" and null "d" are dropped, and keys sort by character code, so uppercase
        // "B" precedes "a"; every pair, the last too, ends in "&", giving "B=3&a=1&b=2&".
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        params.put("d", null);
        params.put("B", "3");
        assertEquals(FreshCityApplication.instance.getSignature("B=3&a=1&b=2&", 1), RequestSigner.computeSignature(params, 1));
        assertEquals(FreshCityApplication.instance.getSignature("B=3&a=1&b=2&", 2), RequestSigner.computeSignature(params, 2));
        // An empty map yields an empty string rather than a signature.
        assertEquals("", RequestSigner.computeSignature(new HashMap<String, String>(), 1));
    }

    @Test
    public void apiUrlsGetCommonParamsAndSignOthersOnlyTheirOwn() {
        Site site = new Site();
        site.siteId = 3;
        SiteManager.getInstance().selectSite(site);
        LoginInfo login = new LoginInfo();
        login.getUser().xcid = 7;
        login.setSessionId("S1");
        LoginManager.getInstance().setLoginInfo(login);

        String api = ApiUrls.getV3BaseUrl() + "feed/list";
        // The caller's site_id 99 and sign "old" are both overwritten: site_id becomes the
        // selected site's 3 and sign is recomputed.
        RequestParams params = new RequestParams().put("site_id", "99").put("q", "a b").put("sign", "old");
        String url = RequestSigner.buildSignedUrl(api, params);
        Map<String, String> sent = params.toMap();
        assertEquals("S1", sent.get("session_id"));
        assertEquals("7", sent.get("xcid"));
        assertEquals("3", sent.get("site_id"));
        assertEquals("ANDROID", sent.get("platform"));
        assertEquals(10, sent.get("noncestr").length());
        assertEquals(String.valueOf(ConfigManager.getInstance().getServerTime()), sent.get("timestamp"));
        for (String key : new String[] {"version", "device_id", "channel"}) {
            assertTrue(key, sent.containsKey(key));
        }
        // The url is the api followed by the form-encoded parameters, so the space in "a b"
        // becomes "+", with the new sign among them.
        assertTrue(url, url.startsWith(api + "?") && url.contains("q=a+b") && url.contains("&sign=" + sent.get("sign")));
        // Recomputing over everything sent except sign reproduces it, so the sign also covers the
        // common parameters added above.
        String sign = sent.remove("sign");
        assertEquals(RequestSigner.computeSignature(sent, 1), sign);

        // With no login, session_id falls back to "-" and xcid to "0".
        LoginManager.getInstance().setLoginInfo(null);
        RequestSigner.buildSignedUrl(api, params);
        assertEquals("-", sent.get("session_id"));
        assertEquals("0", sent.get("xcid"));

        RequestParams other = new RequestParams().put("q", "1");
        // A url outside the v3 api base gets neither common parameters nor a sign: only its own
        // q=1.
        assertEquals("http://other.example/x?q=1", RequestSigner.buildSignedUrl("http://other.example/x", other));
    }
}
