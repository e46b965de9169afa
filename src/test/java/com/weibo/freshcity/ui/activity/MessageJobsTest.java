package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Jobs of group 15: the Me tab's unread badge (NotifyCountManager) and the messages screen (MessageListFragment). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    @BeforeClass
    public static void server() {
        AppHarness.init();
    }

    @Test
    public void meShowsTheUnreadCountAndMessagesListCommentsAndNotices() {
        AppHarness.startInCity(1);
        MainActivity main = meTab();
        AppHarness.login(main, "13800000002");
        TextView badge = main.findViewById(R.id.me_message_count);
        assertTrue(AppHarness.waitFor(() -> "2".equals(badge.getText().toString()), 5000));

        AppHarness.clickText("Message");
        Activity messages = AppHarness.next(main, 3000);
        assertTrue(messages instanceof MessageActivity);
        View screen = messages.getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen).containsAll(List.of("周末去哪儿", "Reply me看着就好吃！")), 5000));
        AppHarness.clickText(screen, "Notices");
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen).containsAll(List.of("活动通知", "咖啡免费喝抽奖开始啦")), 5000));
        messages.finish();
        main.finish();

        // Read now: the Me tab, opened again, shows no unread badge.
        TextView again = meTab().findViewById(R.id.me_message_count);
        assertTrue(AppHarness.waitFor(() -> again.getVisibility() == View.GONE, 5000));
    }

    private static MainActivity meTab() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "3")).setup().get();
    }
}
