package com.weibo.freshcity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * A test class whose app talks to the stand-in server: the server is started (AppHarness loaded) before the app
 * builds its first URL, so that its hosts point there, as every test class in this JVM must. Each test starts with
 * a database lock that no earlier test holds, and ends only when the background work it started has ended.
 */
public abstract class ServerBacked {
    @BeforeClass
    public static void server() {
        AppHarness.init();
    }

    @Before
    public void freshDatabaseLock() {
        AppHarness.freshDatabaseLock();
    }

    @After
    public void finishBackgroundWork() {
        AppHarness.finishBackgroundWork();
    }
}
