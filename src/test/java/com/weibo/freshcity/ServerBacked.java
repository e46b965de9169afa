package com.weibo.freshcity;

import org.junit.BeforeClass;

/**
 * A test class whose app talks to the stand-in server: the server is started (AppHarness loaded) before the app
 * builds its first URL, so that its hosts point there, as every test class in this JVM must.
 */
public abstract class ServerBacked {
    @BeforeClass
    public static void server() {
        AppHarness.init();
    }
}
