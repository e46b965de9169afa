package com.weibo.freshcity.module.manager;

import android.app.Activity;
import android.content.Intent;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.freshcity.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job of group 21: the app's own update check (2 s after the start, once a day) offers what the OTA server has. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest extends ServerBacked {
    private static final String SEED = "{\"id\":7,\"version\":\"3.6.2\",\"platform\":\"ANDROID\",\"description\":\"当前最新版本\",\"download_url\":\"http://127.0.0.1/freshcity-3.6.2.apk\",\"size\":18.6,\"force\":false}";

    @Before
    public void city() {
        AppHarness.startInCity(1);
    }

    @After
    public void seed() {
        stub.server.Main.store("ota", SEED);
    }

    private static void release(boolean force) {
        stub.server.Main.store("ota", SEED.replace("3.6.2", "3.7.0").replace("当前最新版本", "新增长文章").replace("false", String.valueOf(force))
                .replace("http://127.0.0.1/", "$IMG/")); // the package is served by the stand-in server
    }

    private static boolean offered(Activity main) {
        AppHarness.advance(2500);
        return AppHarness.waitFor(() -> AppHarness.screenTexts().toString().contains("3.7.0"), 3000)
                && AppHarness.screenTexts().toString().contains("新增长文章");
    }

    @Test
    public void aNewerReleaseIsOfferedOnceADay() {
        release(false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(offered(main));
        assertTrue(AppHarness.clickText(main.getString(R.string.update_not_now)));
        assertFalse(AppHarness.screenTexts().toString().contains("3.7.0"));
        assertFalse(offered(Robolectric.buildActivity(MainActivity.class).setup().get())); // checked already today
    }

    @Test
    public void theReleasePackageDownloadsWholeOverAnOldCopyAndGoesToTheInstaller() throws Exception {
        // StorageUtils keeps the external storage path of the test that loaded it; Robolectric gives each test its own.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(StorageUtils.externalStorageDir));
        // UpdateManager keeps the application of the test that made it; a device has only one.
        ReflectionHelpers.setStaticField(UpdateManager.class, "instance", null);
        release(false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(offered(main));
        File apk = new File(StorageUtils.getDirectory(5), "xiancheng-v3.7.0.apk");
        Files.write(apk.toPath(), "old".getBytes()); // left behind by an earlier download
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // screens the app opened before the update is accepted
        }
        assertTrue(AppHarness.clickText(main.getString(R.string.update_now)));
        assertTrue(AppHarness.waitFor(() -> app.peekNextStartedActivity() != null, 5000));
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.weibo.freshcity.provider", install.getData().getAuthority()); // the package, shared through the app's FileProvider
        assertEquals("xiancheng-v3.7.0.apk", install.getData().getLastPathSegment());
        assertEquals((byte) 0x89, Files.readAllBytes(apk.toPath())[0]); // the package as served, from its first byte
    }

    @Test
    public void aForcedReleaseIsOfferedAgainAtTheNextStartWithNoWayPast() {
        release(true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(offered(main));
        stub.server.Main.store("ota", SEED);
        Intent restart = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertTrue(offered(again)); // kept by the app, though the server offers nothing now
        assertTrue(AppHarness.screenTexts().contains(again.getString(R.string.exit_now))); // update or leave the app
        assertFalse(AppHarness.screenTexts().contains(again.getString(R.string.update_not_now)));
    }

    @Test
    public void aForcedReleaseWithATwoDigitMinorIsStillOfferedAtTheNextStart() {
        stub.server.Main.store("ota", SEED.replace("3.6.2", "3.10.0").replace("当前最新版本", "新增长文章").replace("false", "true"));
        Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.advance(2500);
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts().toString().contains("3.10.0"), 3000));
        stub.server.Main.store("ota", SEED);
        Intent restart = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        AppHarness.advance(2500);
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts(again).toString().contains("3.10.0"), 3000)); // 3.10.0 is newer than 3.6.2
    }
}
