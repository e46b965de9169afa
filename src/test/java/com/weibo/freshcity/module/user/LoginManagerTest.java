/*
 * Checks how the login survives restarts through the "login_info" preference. Every test starts
 * from the same stored login written by storeLogin. restart discards the singleton and reloads, so
 * assertions after a restart see only what was written to storage. The logout test routes the HTTP
 * client through an interceptor to capture the request that logout sends.
 */
package com.weibo.freshcity.module.user;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.common.net.http.RequestManager;
import com.weibo.freshcity.data.api.ApiUrls;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored login: reload at start, profile updates keep the session, logout clears it. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * Clearing the static instance field makes getInstance build a fresh manager; reload then
     * reads the preferences as an app start would.
     */
    private static LoginManager restart() throws Exception {
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LoginManager manager = LoginManager.getInstance();
        manager.reload();
        return manager;
    }

    @Before
    public void storeLogin() {
        // commit writes synchronously, so the value is stored before the test's first restart.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("account_prefs", Context.MODE_PRIVATE);
        prefs.edit().putString("login_info", "{\"account\":{\"xcid\":7,\"nickname\":\"ann\"},\"session_id\":\"S1\"}").commit();
    }

    @Test
    public void reloadRestoresLoginAndUpdatesKeepTheSession() throws Exception {
        LoginManager manager = restart();
        assertTrue(manager.isLoggedIn());
        assertEquals(7, manager.getUser().xcid);
        assertEquals("ann", manager.getUser().nickname);

        // The update carries no session id, yet after a restart the session is still S1 and the
        // nickname is the new one: the update is stored and the old session is kept.
        LoginInfo fromServer = new LoginInfo();
        fromServer.getUser().xcid = 7;
        fromServer.getUser().nickname = "bea";
        manager.updateLoginInfoKeepSession(fromServer);
        manager = restart();
        assertEquals("S1", manager.getLoginInfo().getSessionId());
        assertEquals("bea", manager.getUser().nickname);
    }

    @Test
    public void logoutForgetsTheLoginAndAutoWeiboLogin() throws Exception {
        LoginManager manager = restart();
        // The stored login makes auto Weibo login true after reload, so the later false shows that
        // logout cleared it.
        assertTrue(manager.isAutoWeiboLogin());
        // the logout call still carries the session
        final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
        // Every request is answered with an empty 200 without reaching the network, and its URL is
        // queued.
        RequestManager.getInstance().setHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(chain.request().url().toString());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("text/plain"), "")).build();
        }).build());
        manager.logout();
        // poll waits up to five seconds because the request may be sent off the test thread. The
        // URL must start with the logout endpoint and still carry session_id=S1, so the session is
        // read before it is cleared.
        String url = sent.poll(5, TimeUnit.SECONDS);
        assertTrue(url, url.startsWith(ApiUrls.accountLogout) && url.contains("session_id=S1"));
        assertFalse(manager.isLoggedIn());
        assertNull(manager.getUser());
        assertFalse(manager.isAutoWeiboLogin());
        // A restart still shows no login, so logout also removed the stored value.
        manager = restart();
        assertFalse(manager.isLoggedIn());
        assertFalse(manager.isAutoWeiboLogin());
    }
}
