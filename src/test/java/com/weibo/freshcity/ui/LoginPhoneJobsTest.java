/*
 * Drives phone-account flows end to end through the real login screens against a stub server:
 * registering a phone with an SMS code, logging in by password, and resetting a forgotten
 * password. The helpers chain together. phoneLogin reaches the phone screen from LoginActivity,
 * and registerScreen goes on from there. submitWithSmsCode requests a code and reads it back from
 * stub.server.Main, and assertClosesLoginScreens checks the intent a success sends. Each test
 * begins and ends logged out, so the LoginManager singleton carries no user from one test into the
 * next. Each test uses its own phone number.
 */
package com.weibo.freshcity.ui;

import android.app.Activity;
import android.content.Intent;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.LoginActivity;
import com.weibo.freshcity.ui.view.LoginInputItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Phone login, register by SMS code and password reset, from the login screen's phone row. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneJobsTest extends ServerBacked {
    @Before
    public void start() {
        AppHarness.startInCity(1);
        // Logging out first stops a user left by earlier setup from satisfying the isLoggedIn
        // waits before the flow under test has finished.
        LoginManager.getInstance().logout();
    }

    @After
    public void logout() {
        LoginManager.getInstance().logout();
    }

    /** The phone login screen, opened by the login screen's register row. */
    private static Activity phoneLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("key_type", 17);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The register row's tap starts the phone screen; next waits up to 3000 ms for the screen
        // started from login.
        login.findViewById(R.id.login_register).performClick();
        Activity phone = AppHarness.next(login, 3000);
        // Later lookups of phone-screen ids such as login_phone_item rely on this being the phone
        // screen; on any other screen they would find nothing.
        assertTrue(phone instanceof LoginPhoneActivity);
        return phone;
    }

    /**
     * The cast assumes the id belongs to a LoginInputItem; any other view type throws
     * ClassCastException.
     */
    private static void type(Activity screen, int item, String text) {
        ((LoginInputItem) screen.findViewById(item)).getEditText().setText(text);
    }

    /** Fills the register (or reset) screen: asks for the SMS code, types the one the phone got and the password, submits. */
    private static void submitWithSmsCode(Activity screen, String phone, String password) {
        // The code held before the request lets the wait tell a fresh code from one left by an
        // earlier request for the same phone, as in the second registration of the duplicate-phone
        // test.
        String old = stub.server.Main.smsCode(phone);
        ((LoginInputItem) screen.findViewById(R.id.register_phone_item)).getRightView().performClick();
        // Both conditions must hold. With no earlier code (old is null) any code passes, and
        // otherwise only a different one does.
        assertTrue(AppHarness.waitFor(() -> stub.server.Main.smsCode(phone) != null && !stub.server.Main.smsCode(phone).equals(old), 5000));
        type(screen, R.id.register_code_item, stub.server.Main.smsCode(phone));
        type(screen, R.id.register_password_item, password);
        screen.findViewById(R.id.register_button).performClick();
    }

    /** Opens the register screen through the phone login screen's Register menu, with the phone typed there. */
    private static Activity registerScreen(String phone) {
        Activity login = phoneLogin();
        type(login, R.id.login_phone_item, phone);
        assertTrue(AppHarness.clickText(login.getWindow().getDecorView(), "Register"));
        Activity register = AppHarness.next(login, 3000);
        assertTrue(AppHarness.shows(register, "Phone register"));
        return register;
    }

    /** Registers the phone; the new user is logged in, and the login screens close. */
    private static void register(String phone, String password) {
        Activity register = registerScreen(phone);
        submitWithSmsCode(register, phone, password);
        // Registration finishes asynchronously, so the login state is polled for up to 5 s instead
        // of read right away.
        assertTrue(AppHarness.waitFor(() -> LoginManager.getInstance().isLoggedIn(), 5000));
        assertClosesLoginScreens(register);
    }

    /** Success returns to the login screen with type -100, which closes it and the screens above it. */
    private static void assertClosesLoginScreens(Activity from) {
        // getNextStartedActivity takes the next intent Robolectric recorded for this screen. If
        // none was started it returns null, and getComponent then throws.
        Intent back = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The default 0 makes a missing extra fail this check instead of passing it by accident.
        assertEquals(-100, back.getIntExtra("key_type", 0));
    }

    private static void logIn(Activity login, String phone, String password) {
        type(login, R.id.login_phone_item, phone);
        type(login, R.id.login_password_item, password);
        // Waiting on a condition that never holds makes the wait run its full 100 ms, letting
        // posted work settle before the tap.
        AppHarness.waitFor(() -> false, 100);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void aNewPhoneRegistersWithTheSmsCodeAndIsLoggedIn() {
        register("13700000101", "secret123");
        assertEquals("13700000101", LoginManager.getInstance().getBindPhone());
        // The server keeps a hash, not the password.
        assertFalse(stub.server.Main.stored("users").contains("secret123"));
        // A registered phone can't register again.
        LoginManager.getInstance().logout();
        // A second registration of the same phone with another password. The failure toast and the
        // still-logged-out state show it was refused.
        submitWithSmsCode(registerScreen("13700000101"), "13700000101", "other456");
        assertTrue(AppHarness.waitFor(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void aRegisteredPhoneLogsInWithItsPasswordAndAWrongOneIsRefused() {
        register("13700000102", "secret123");
        LoginManager.getInstance().logout();

        Activity login = phoneLogin();
        // The same login screen is reused after the failure; logIn retypes both fields, so nothing
        // from the failed attempt is left in them.
        logIn(login, "13700000102", "wrong999");
        assertTrue(AppHarness.waitFor(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(LoginManager.getInstance().isLoggedIn());

        logIn(login, "13700000102", "secret123");
        assertTrue(AppHarness.waitFor(() -> LoginManager.getInstance().isLoggedIn(), 5000));
        assertEquals("13700000102", LoginManager.getInstance().getBindPhone());
        assertClosesLoginScreens(login);
    }

    @Test
    public void aForgottenPasswordIsResetByTheSmsCode() {
        register("13700000103", "secret123");
        LoginManager.getInstance().logout();

        Activity login = phoneLogin();
        type(login, R.id.login_phone_item, "13700000103");
        ((LoginInputItem) login.findViewById(R.id.login_password_item)).getRightView().performClick();
        Activity reset = AppHarness.next(login, 3000);
        assertTrue(AppHarness.shows(reset, "Reset password"));
        submitWithSmsCode(reset, "13700000103", "newpass456");
        // A successful reset returns to a new phone login screen with the phone already filled in,
        // which the next assertion checks.
        Activity again = AppHarness.next(reset, 5000);
        assertTrue(again instanceof LoginPhoneActivity);
        assertEquals("13700000103", ((LoginInputItem) again.findViewById(R.id.login_phone_item)).getEditText().getText().toString());

        // The old password must now fail, and only the new one logs in.
        logIn(again, "13700000103", "secret123");
        assertTrue(AppHarness.waitFor(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()), 5000));
        logIn(again, "13700000103", "newpass456");
        assertTrue(AppHarness.waitFor(() -> LoginManager.getInstance().isLoggedIn(), 5000));
    }
}
