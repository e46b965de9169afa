/*
 * Drives the push receiver with one made-up message per link and checks what the notification
 * manager then holds. The opened helper builds the push intent and delivers it. It then either
 * asserts that no notification appeared, or returns the intent behind the notification's tap so
 * the caller can check screen-specific extras. The logged-in user and the selected site are
 * changed between links, so each link's outcome depends on the state set by the lines before it.
 */
package com.weibo.freshcity.module.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.sina.push.response.PushDataPacket;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.module.manager.NotificationHelper;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.CouponDetailActivity;
import com.weibo.freshcity.ui.activity.MessageActivity;
import com.weibo.freshcity.ui.activity.SubjectActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push's freshcity:// link becomes a notification that opens its screen, or none. */
@RunWith(RobolectricTestRunner.class)
public class SinaPushReceiverTest {
    /**
     * Notifications are read straight from the manager held by NotificationHelper.stance, reached
     * by reflection because the field is not public. cancelAll first clears the previous call's
     * notification, so shown holds only this link's result.
     */
    private static Intent opened(String link, Class<?> screen) throws Exception {
        Field field = NotificationHelper.class.getDeclaredField("notificationManager");
        field.setAccessible(true);
        NotificationManager manager = (NotificationManager) field.get(NotificationHelper.stance);
        manager.cancelAll();
        // The message carries one act whose text is "1," followed by the link, so the receiver
        // sees the link as that act's target.
        String json = "{\"mps\":{\"title\":\"T\",\"content\":\"C\"},\"acts\":[\"1," + link + "\"]}";
        Intent push = new Intent().putExtra("action", 10001).putExtra("KEY_MSG_MPS_PUSH_DATA", new PushDataPacket("m1", json));
        new SinaPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // A null screen means the link must be dropped; the link doubles as the assertion message
        // so that a failure names it.
        if (screen == null) {
            assertEquals(link, 0, shown.size());
            return null;
        }
        // The tap target is the last intent the PendingIntent saved. Both push extras are checked
        // so a tap can be traced back to message m1.
        Intent[] intents = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Intent intent = intents[intents.length - 1];
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("open", intent.getStringExtra("extra_push_key"));
        assertEquals("m1", intent.getStringExtra("extra_push_msg_id"));
        return intent;
    }

    @Test
    public void linksWithoutTheirIdOrForAnotherUserOrSiteShowNothing() throws Exception {
        // Neither a freshcity link without its id nor a link with another scheme produces a
        // notification.
        opened("freshcity://article", null);
        opened("http://article?articleId=12", null);
        // With no user logged in, a message link opens whichever user it names.
        LoginManager.getInstance().setLoginInfo(null);
        // type=2 in the link arrives as message_type_key 2.
        assertEquals(2, opened("freshcity://message?xcid=8&type=2", MessageActivity.class).getIntExtra("message_type_key", 0));
        LoginInfo login = new LoginInfo();
        login.getUser().xcid = 7;
        login.setSessionId("S1");
        LoginManager.getInstance().setLoginInfo(login);
        // Once user 7 is logged in, message and coupon links for user 8 are dropped, while the
        // coupon for user 7 opens with cpid 3 as key_coupon_id.
        opened("freshcity://message?xcid=8", null);
        opened("freshcity://coupon?xcid=8&cpid=3", null);
        assertEquals(3L, opened("freshcity://coupon?xcid=7&cpid=3", CouponDetailActivity.class).getLongExtra("key_coupon_id", 0));
        Site site = new Site();
        site.siteId = 3;
        SiteManager.getInstance().selectSite(site);
        // With site 3 selected, a subject link for site 4 is dropped, and the one for site 3
        // passes its date through unchanged.
        opened("freshcity://subject?siteId=4&date=2016-05-01", null);
        assertEquals("2016-05-01", opened("freshcity://subject?siteId=3&date=2016-05-01", SubjectActivity.class).getStringExtra("date"));
    }
}
