/*
 * Robolectric tests that drive login and logout from the Me tab of MainActivity, then check the
 * outcome in the app and on the server. Every test begins in start(), which puts the app in city
 * 1, logs out and builds a new MainActivity, so each test starts without a session. The helpers
 * dialog() and type() find the login dialog by its "LoginFragment" tag and fill its LoginInputItem
 * fields. The helper get() sends plain HTTP requests to ask the server about a session.
 * WeiboResults collects the results that the post screen puts on the event bus.
 */
package com.weibo.freshcity.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.event.PublishWeiboEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.login.weibo.WeiboLogin;
import com.weibo.freshcity.ui.activity.MainActivity;
import com.weibo.freshcity.ui.activity.PublishWeiboActivity;
import com.weibo.freshcity.ui.activity.SettingActivity;
import com.weibo.freshcity.ui.view.LoginInputItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs of group 13: log in by phone and SMS code (LoginFragment + LoginHelper), other sign-ins (Weibo's post screen too), log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends ServerBacked {
    private MainActivity main;

    @Before
    public void start() {
        AppHarness.startInCity(1);
        // Logging out before the activity is built means the Me tab is built for a logged-out
        // user, which the clicks on "Login" depend on.
        LoginManager.getInstance().logout();
        // The Me tab, as the app's own links open it (MainActivity's "tab" extra).
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "3")).setup().get();
    }

    @Test
    public void meAvatarLogsInByPhoneAndSmsCode() {
        assertTrue(AppHarness.clickText("Login"));
        AppHarness.login(main);
        // The test waits for this text to appear on screen before it checks the login state.
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts().contains("鲜城小编"), 5000));
        LoginManager.getInstance().reload();
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void wrongPhoneAndWrongSmsCodeAreRefused() {
        AppHarness.clickText("Login");
        AppHarness.waitFor(() -> AppHarness.screenTexts().contains("Send SMS code"), 3000);
        // Seven digits is too short for a phone number, and the refusal toast is shown at once,
        // which is why it is asserted without waiting.
        type(R.id.login_phone, "1380000");
        AppHarness.clickText("Send SMS code");
        assertEquals("Phone number invalid", ShadowToast.getTextOfLatestToast());

        type(R.id.login_phone, "13800000002");
        AppHarness.clickText("Send SMS code");
        // Sending the code is asynchronous, so the test waits until the server has a code stored
        // for this phone.
        assertTrue(AppHarness.waitFor(() -> stub.server.Main.smsCode("13800000002") != null, 5000));
        // Picks a code that always differs from the issued one: if the issued code is 000000 the
        // test types 111111, otherwise it types 000000.
        String wrong = stub.server.Main.smsCode("13800000002").equals("000000") ? "111111" : "000000";
        type(R.id.login_code, wrong);
        // The click is limited to the dialog's view so that it hits the dialog's button and not
        // the Me tab's own "Login" text.
        AppHarness.clickText(dialog(), "Login");
        assertTrue(AppHarness.waitFor(() -> "Code error".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused code must leave no session behind.
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void aLoginAnswerAfterTheDialogHasGoneShowsNoProgress() {
        AppHarness.clickText("Login");
        AppHarness.waitFor(() -> AppHarness.screenTexts().contains("Send SMS code"), 3000);
        type(R.id.login_phone, "13800000002");
        type(R.id.login_code, "123456");
        AppHarness.clickText(dialog(), "Login");
        // The dialog goes before the posted "logging in" answer is handled.
        android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
        // commitNowAllowingStateLoss removes the fragment synchronously, so the dialog is already
        // gone when the queued login answer runs.
        fm.beginTransaction().remove(fm.findFragmentByTag("LoginFragment")).commitNowAllowingStateLoss();
        // The condition is never true, so this only lets 300 ms pass while posted work runs.
        AppHarness.waitFor(() -> false, 300);
        // No progress text may appear once the dialog has gone.
        assertFalse(AppHarness.screenTexts().contains("Login in progress"));
    }

    @Test
    public void weiboQqAndWechatSignInCannotHappenHereAndSaySo() {
        AppHarness.clickText("Login");
        AppHarness.waitFor(() -> AppHarness.screenTexts().contains("Qq"), 3000);
        AppHarness.clickText("Qq");
        // The toast is checked inside waitFor because it may be shown after the click returns.
        assertTrue(AppHarness.waitFor(() -> "Not install QQ".equals(ShadowToast.getTextOfLatestToast()), 3000));
        AppHarness.clickText("Wechat");
        assertTrue(AppHarness.waitFor(() -> "Not install WeChat".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The Weibo SDK's stand-in fails the authorisation: the app says so in a dialog.
        AppHarness.clickText("Weibo");
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts().contains("Auth exception"), 3000));
        assertFalse(LoginManager.getInstance().isLoggedIn());

        // The Weibo post screen signs in the same way: it reports the failed post once and closes.
        WeiboResults weibo = new WeiboResults();
        // The collector is registered before the post screen starts, so it cannot miss the result
        // event.
        EventBusHelper.register(weibo);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The post screen is started from a bare host Activity, and the started screen is then
        // taken from that host.
        PublishWeiboActivity.start(host, "hello", new ArrayList<>(), 0, 0, null, null);
        Activity publish = AppHarness.next(host, 3000);
        assertTrue(AppHarness.waitFor(() -> !weibo.results.isEmpty(), 3000));
        // Unregistering before the assertions keeps later events out of the list.
        EventBusHelper.unregister(weibo);
        // Exactly one result is expected, and it must be false.
        assertEquals(Arrays.asList(false), weibo.results);
        assertTrue(publish.isFinishing());
    }

    @Test
    public void weiboWebLoginRunsOneAuthorisation() {
        // The automatic Weibo login signs in on the web: one authorisation, so one outcome (here the stand-in's failure).
        List<Integer> types = new ArrayList<>();
        // The callback records the type of each outcome.
        new WeiboLogin().loginByWeb(main, (type, result) -> types.add(type));
        AppHarness.waitFor(() -> false, 300);
        // Exactly one entry, 4, must arrive; a second entry would mean a second authorisation ran.
        assertEquals(Arrays.asList(4), types);
    }

    /** Collects the Weibo post results the app posts on its event bus. */
    public static class WeiboResults {
        final List<Boolean> results = new ArrayList<>();

        /**
         * Events arrive here only while the object is registered through EventBusHelper.
         */
        @org.greenrobot.eventbus.Subscribe
        public void on(PublishWeiboEvent event) {
            results.add(event.mResult);
        }
    }

    @Test
    public void settingsLogOutEndsTheSession() {
        AppHarness.login(main);
        // The session id is saved before logout clears it, so the server can be asked about it
        // afterwards.
        String session = LoginManager.getInstance().getLoginInfo().getSessionId();
        assertTrue(AppHarness.clickText("Setting"));
        Activity settings = AppHarness.next(main, 3000);
        assertTrue(settings instanceof SettingActivity);
        assertTrue(AppHarness.clickText("Logout"));
        assertTrue(AppHarness.clickText("OK"));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // The server has ended the session too.
        assertTrue(AppHarness.waitFor(() -> get("api/v3/notification/get?session_id=" + session).contains("\"code\":14"), 5000));
        // Closing settings returns to the Me tab, which must then offer "Login" again.
        settings.finish();
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts().contains("Login"), 3000));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOut() {
        AppHarness.login(main);
        get("api/v3/account/logout?session_id=" + LoginManager.getInstance().getLoginInfo().getSessionId());
        AppHarness.clickText("Setting");
        Activity settings = AppHarness.next(main, 3000);
        // Turning push messages off is refused with code 14: the app logs out and offers its login again.
        settings.findViewById(R.id.setting_check_message_switch).performClick();
        assertTrue(AppHarness.waitFor(() -> !LoginManager.getInstance().isLoggedIn(), 5000));
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts().contains("Send SMS code"), 3000));
    }

    private android.view.View dialog() {
        // Throws NullPointerException when no fragment tagged "LoginFragment" is attached, so
        // callers open the dialog first.
        return main.getSupportFragmentManager().findFragmentByTag("LoginFragment").getView();
    }

    /**
     * The id must belong to a LoginInputItem inside the dialog, or the cast fails.
     */
    private void type(int id, String text) {
        ((LoginInputItem) dialog().findViewById(id)).getEditText().setText(text);
    }

    private static String get(String path) {
        // The path is joined to the freshcity.server property with no separator, so the property
        // must end in a slash. The body is read as UTF-8, and any IOException becomes an
        // IllegalStateException that fails the test.
        try (java.io.InputStream in = new java.net.URL(System.getProperty("freshcity.server") + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
