package com.weibo.freshcity;

import android.app.Activity;

import com.weibo.freshcity.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app from its launcher activity against the stand-in server, as a new user
 * would, and prints each screen it reaches (the activity and the texts it shows).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ServerBacked {
    @Test
    public void start() {
        AppHarness.grantStartPermissions();
        System.out.println("Stand-in server: " + System.getProperty("freshcity.server"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);

        // A new user has no city: the app tries to locate, then offers its city picker.
        AppHarness.advance(6000);
        AppHarness.waitFor(() -> AppHarness.screenTexts().size() > 3, 10000);
        show(splash);

        String city = "北京";
        System.out.println("> tap " + city);
        AppHarness.clickText(city);
        Activity main = AppHarness.next(splash, 10000);
        if (main == null) {
            System.out.println("(no next screen)");
            return;
        }
        AppHarness.waitFor(() -> false, 3000);
        show(main);

        // The other tabs, as a user taps through them.
        String[] tabs = {null, "title_shop", "title_discover", "title_me"};
        for (int i = 1; i < tabs.length; i++) {
            System.out.println("> tap tab " + main.getString(main.getResources().getIdentifier(tabs[i], "string", main.getPackageName())));
            AppHarness.tapTab(main, i);
            AppHarness.waitFor(() -> false, 2000);
            show(main);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        for (String text : AppHarness.screenTexts(activity)) {
            System.out.println("   " + text);
        }
    }
}
