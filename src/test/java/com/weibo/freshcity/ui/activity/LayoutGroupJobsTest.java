/*
 * Checks that screens show or hide a group of views as one, and that the debug preference screen
 * is wired up. The logout test logs in on the Me tab, logs out through Setting's confirmation, and
 * checks that the user block is hidden while the login entry shows. The two debug tests build
 * TestDebugActivity and inspect the preference fragment in its settings container.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.user.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Groups that a screen shows or hides as one (the Me tab's user block), the logout question, the debug screen. */
@RunWith(RobolectricTestRunner.class)
public class LayoutGroupJobsTest extends ServerBacked {
    @Before
    public void city() {
        AppHarness.startInCity(1);
    }

    @Test
    public void afterLogoutFromSettingsTheMeTabShowsOnlyTheLoginEntry() {
        // SettingJobsTest.me gives the main screen on its Me tab, so the texts below come from the
        // user block.
        MainActivity main = SettingJobsTest.me();
        AppHarness.login(main);
        String nickname = LoginManager.getInstance().getUser().nickname;
        assertTrue(AppHarness.shows(main, nickname));
        assertFalse(AppHarness.texts(main.getWindow().getDecorView()).contains("Login"));

        Activity setting = SettingJobsTest.open(main, "Setting");
        assertTrue(AppHarness.clickText("Logout"));
        // Logging out asks first: the exit tip must show before OK is tapped, and the user is
        // logged out only after OK.
        assertTrue(AppHarness.screenTexts().contains(setting.getString(R.string.exit_tip)));
        assertTrue(AppHarness.clickText(setting.getString(R.string.ok)));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // Finishing the setting screen and running the looper 300 ms lets the main screen redraw
        // its Me tab for a logged-out user.
        setting.finish();
        AppHarness.waitFor(() -> false, 300);

        List<String> texts = AppHarness.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Login"));
        assertFalse(texts.toString(), texts.contains(nickname));
        assertFalse(texts.toString(), texts.contains(main.getString(R.string.setting_sign_in)));
        // isShown is false when the view or any ancestor is hidden. The info layout is checked for
        // GONE itself, so it takes no room either.
        assertFalse(main.findViewById(R.id.me_user).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.me_user_info_layout).getVisibility());
    }

    @Test
    public void debugScreenOpensWithItsPreferenceGroups() {
        TestDebugActivity debug = Robolectric.buildActivity(TestDebugActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) debug.getFragmentManager().findFragmentById(R.id.settings_container);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        assertTrue(screen.getPreferenceCount() > 0);
        PreferenceCategory first = (PreferenceCategory) screen.getPreference(0);
        // The first item of the first category must have the fragment itself as its click
        // listener.
        assertTrue(first.getPreference(0).getOnPreferenceClickListener() == fragment);
    }

    @Test
    public void debugWeiboVideoObjectWithNoBoundWeiboLeavesTheScreenOpen() {
        TestDebugActivity debug = Robolectric.buildActivity(TestDebugActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) debug.getFragmentManager().findFragmentById(R.id.settings_container);
        android.preference.Preference weibo = fragment.findPreference("pref_video_weibo");
        // onPreferenceClick returns true when the click was handled. With no account bound, the
        // screen must still stay open.
        assertTrue(weibo.getOnPreferenceClickListener().onPreferenceClick(weibo));
        assertFalse(debug.isFinishing());
    }
}
