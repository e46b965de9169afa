/*
 * Robolectric tests of the share menu and the share dialog, which check toasts, the chooser intent
 * and what the server stored. me() builds MainActivity on its Me tab, and shareFromMe() clicks
 * "Share" and then a target, returning the text of the latest toast. topWindow() treats the last
 * listed window as the open dialog. The @Before method puts every test in city 1. The second test
 * opens a FreshActivity, shares it and adds a mention picked from the friends list.
 */
package com.weibo.freshcity.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.activity.FriendsListActivity;
import com.weibo.freshcity.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Share buttons: the share menu, the Weibo dialog with @friends, WeChat and QQ; what the stand-in Weibo and server keep. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends ServerBacked {
    @Before
    public void city() {
        AppHarness.startInCity(1);
    }

    private static MainActivity me() {
        // A new MainActivity is built on each call, opened on the Me tab through the "tab" extra
        // "3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "3");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String shareFromMe(String target) {
        assertTrue(AppHarness.clickText("Share"));
        // The 300 ms pauses let the menu open and the toast appear before the next step.
        AppHarness.waitFor(() -> false, 300);
        assertTrue(AppHarness.clickText(target));
        AppHarness.waitFor(() -> false, 300);
        // String.valueOf makes the result "null" when there is no toast, so callers always get a
        // string.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static View topWindow() {
        List<View> windows = AppHarness.windows();
        // The last listed window is treated as the topmost one; an empty list throws
        // IndexOutOfBoundsException.
        return windows.get(windows.size() - 1);
    }

    @Test
    public void shareTheAppFromMe() {
        MainActivity main = me();
        // The logout comes after the activity is built, so the share paths below run with no
        // account.
        LoginManager.getInstance().logout();
        // Logged out (no bound Weibo) the Weibo app would share, and it is not installed; nor are WeChat and QQ.
        assertEquals(main.getString(R.string.un_install_weibo), shareFromMe("Weibo"));
        assertEquals(main.getString(R.string.un_install_wechat), shareFromMe("WeChat"));
        assertEquals(main.getString(R.string.un_install_qq), shareFromMe("QQ"));
        // "More" hands the text to the system's share chooser.
        shareFromMe("More");
        // The chooser intent wraps the real send intent in EXTRA_INTENT, so the text is read from
        // that inner intent.
        Intent send = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_other_content, "http://www.app.example/download"), send.getStringExtra(Intent.EXTRA_TEXT));

        AppHarness.login(main);
        shareFromMe("Weibo");
        String shared = main.getString(R.string.share_success);
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue(AppHarness.waitFor(() -> ShadowToast.showedToast(shared), 5000));
        // The stored status must hold the share_weibo_des text with the download link and be
        // marked as having a picture.
        assertTrue(stub.server.Main.stored("weibo_statuses").contains(
                "\"text\":\"" + main.getString(R.string.share_weibo_des, "http://www.app.example/download") + "\""));
        assertTrue(stub.server.Main.stored("weibo_statuses").contains("\"has_pic\":true"));
    }

    @Test
    public void shareAFreshToWeiboWithAFriend() {
        AppHarness.login(me());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FreshActivity.class).putExtra("", "2");
        Activity fresh = Robolectric.buildActivity(FreshActivity.class, open).setup().get();
        // Waits until the fresh's text is on screen, which shows the content has loaded before
        // sharing.
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts().contains("美术馆新展，光影超美"), 5000));
        fresh.findViewById(R.id.content_share).performClick();
        AppHarness.waitFor(() -> false, 300);
        assertTrue(AppHarness.clickText("Weibo"));
        // The top window is taken straight after the click, while the share dialog is the newest
        // window.
        View dialog = topWindow();
        assertTrue(AppHarness.texts(dialog).contains(fresh.getString(R.string.share_to_weibo)));

        // "@" lists the bound Weibo user's friends from friendships/friends, grouped by letter.
        dialog.findViewById(R.id.share_at).performClick();
        Activity friends = AppHarness.next(fresh, 2000);
        assertTrue(friends instanceof FriendsListActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(friends.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("C", "城市漫步者", "H", "火锅爱好者")), 60000)); // names are indexed by pinyin on a thread: slow on a busy machine
        AppHarness.clickText("城市漫步者");
        // Picking a friend closes the list and returns to the dialog.
        assertTrue(friends.isFinishing());
        assertTrue(AppHarness.texts(dialog).contains("@城市漫步者"));

        // The dialog's right button sends the share.
        dialog.findViewById(R.id.dialog_right_button).performClick();
        // String.valueOf keeps the check from failing on null while nothing has been stored under
        // "freshes" yet.
        assertTrue(AppHarness.waitFor(() -> String.valueOf(stub.server.Main.stored("freshes")).contains("\"method\":\"1\",\"mid\":\"4"), 5000));
        // The pattern [^"]* keeps the match inside a single text field, so the mention must be in
        // the status text itself.
        assertTrue(stub.server.Main.stored("weibo_statuses").matches(".*\"text\":\"[^\"]*@城市漫步者.*"));
    }
}
