/*
 * Exercises the Setting screen reached from the Me tab and the screens its rows open: push switch,
 * video auto-play choice, feedback, update check, cache clearing and About. Screens are opened by
 * tapping a row's text and taking the next started activity. Results are checked through
 * LoginManager's user, toasts and the server's stored JSON. A fresh MainActivity from me() makes a
 * reopened Setting screen read its state anew, which is how the tests show a choice was kept.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.weibo.common.widget.toggle.SwitchButton;
import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.user.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Me → Setting and the screens its rows open, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends ServerBacked {
    @Before
    public void city() {
        AppHarness.startInCity(1);
    }

    /** Main on its Me tab, through MainActivity's "tab" extra (Robolectric's TabHost shadow does not switch on a tab tap). */
    static MainActivity me() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "3");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the row with the given text and returns the screen it opens. */
    static Activity open(Activity from, String row) {
        // clickText with no view searches the whole screen. The row text doubles as the failure
        // message when no such row is found.
        assertTrue(row, AppHarness.clickText(row));
        Activity next = AppHarness.next(from, 3000);
        // The condition never holds, so this waits out the full 300 ms and lets work posted by the
        // tap run before the caller looks at the new screen.
        AppHarness.waitFor(() -> false, 300);
        return next;
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null". startsWith in
        // updateCacheAndAboutRows then returns false instead of throwing, and waitFor keeps
        // polling.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSwitchIsKeptByTheServer() {
        MainActivity main = me();
        AppHarness.login(main);
        Activity setting = open(main, "Setting");
        SwitchButton push = setting.findViewById(R.id.setting_check_message_switch);
        // Push starts on for this account; the test turns it off and then back on.
        assertTrue(push.isChecked());
        assertTrue(AppHarness.screenTexts().contains("Logout"));

        push.performClick();
        assertTrue(AppHarness.waitFor(() -> !LoginManager.getInstance().getUser().is_push, 5000));
        // The stored users JSON must hold an object with xcid 1001 and then is_push false. [^}]*
        // keeps the match inside that one object, so another user's flag cannot satisfy it.
        assertTrue(stub.server.Main.stored("users").matches(".*\"xcid\":1001,[^}]*\"is_push\":false.*"));
        // Setting is reopened from a new Main, so an unchecked switch shows the off state was read
        // back and not just left in the old view.
        SwitchButton again = open(me(), "Setting").findViewById(R.id.setting_check_message_switch);
        assertFalse(again.isChecked());
        again.performClick();
        assertTrue(AppHarness.waitFor(() -> LoginManager.getInstance().getUser().is_push, 5000));

        // Logout asks first; then the account rows go.
        AppHarness.clickText("Logout");
        // Logout first shows a confirm dialog; tapping its OK text is what logs out.
        assertTrue(AppHarness.clickText(setting.getString(R.string.ok)));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        AppHarness.waitFor(() -> false, 300);
        // Setting itself stays open, so its own views are read after a pause to check that the
        // Logout row went away.
        assertFalse(AppHarness.texts(setting.getWindow().getDecorView()).contains("Logout"));
    }

    @Test
    public void videoAutoPlayChoiceIsShownInSettings() {
        MainActivity main = me();
        Activity setting = open(main, "Setting");
        // Before any choice, the auto-play row shows the Wi-Fi-only text.
        assertTrue(AppHarness.screenTexts().contains(setting.getString(R.string.video_auto_play_only_wifi)));
        Activity video = open(setting, "Play");
        AppHarness.clickText(video.getString(R.string.video_auto_play_disable));
        // Finishing the video screen and opening Setting from a new Main shows the choice was
        // saved, not only held by the open screen.
        video.finish();
        open(me(), "Setting");
        assertTrue(AppHarness.screenTexts().contains(setting.getString(R.string.video_auto_play_disable)));
    }

    @Test
    public void feedbackIsSentOnlyWithAdvice() {
        Activity feedback = open(open(me(), "Setting"), "Feedback");
        feedback.findViewById(R.id.feedback_commit).performClick();
        // An empty advice field is refused with a toast and no report is sent.
        assertEquals(feedback.getString(R.string.feedback_advice_null), toast());
        ((android.widget.EditText) feedback.findViewById(R.id.feedback_advice)).setText("  地图加载有点慢  ");
        ((android.widget.EditText) feedback.findViewById(R.id.feedback_contact)).setText("13800000009");
        feedback.findViewById(R.id.feedback_commit).performClick();
        // Only a valid commit closes the screen, so waiting for it to finish confirms the send
        // went through.
        assertTrue(AppHarness.waitFor(feedback::isFinishing, 5000));
        assertEquals(feedback.getString(R.string.feedback_advice_ok), toast());
        // The stored advice matches without its surrounding spaces, so the app trims it before
        // sending. The contact number must follow in the same report object.
        assertTrue(stub.server.Main.stored("reports").matches(".*\\{\"path\":\"report/advice\"[^}]*\"advice\":\"地图加载有点慢\"[^}]*13800000009.*"));
    }

    /** The server's newest version is the app's own (3.6.2): "latest"; clearing the cache tells the size freed. */
    @Test
    public void updateCacheAndAboutRows() {
        Activity setting = open(me(), "Setting");
        setting.findViewById(R.id.setting_update).performClick();
        // showedToast looks at every toast shown, not only the latest, so a later toast cannot
        // hide this one.
        assertTrue(AppHarness.waitFor(() -> ShadowToast.showedToast(setting.getString(R.string.app_is_latest)), 5000));

        AppHarness.clickText("Cache");
        assertTrue(AppHarness.clickText(setting.getString(R.string.ok)));
        // startsWith, because the freed size follows the fixed toast text.
        assertTrue(AppHarness.waitFor(() -> toast().startsWith(setting.getString(R.string.setting_clean_cache_toast)), 5000));

        Activity about = open(setting, "About");
        // The version line is the about_version text followed directly by the number.
        assertTrue(AppHarness.texts(about.getWindow().getDecorView()).contains(about.getString(R.string.about_version) + "3.6.2"));
    }
}
