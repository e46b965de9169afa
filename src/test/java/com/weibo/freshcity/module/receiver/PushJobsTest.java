/*
 * Sends broadcasts with the app's push action, shaped as the Sina push service sends them, and
 * follows what they cause: a notification read back through the NotificationManager shadow, the
 * screen its PendingIntent starts (built by hand, since Robolectric only records the intent), and
 * records on the local test server ("events", "push_clients"). Each test starts in city 1, logged
 * out, with the server clock synced.
 */
package com.weibo.freshcity.module.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.push.response.PushDataPacket;
import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.activity.PoiListWithFilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Push broadcasts as the Sina push service sends them: a message becomes a notification that opens its screen; a new device id is registered. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends ServerBacked {
    @Before
    public void city() {
        AppHarness.startInCity(1);
        com.weibo.freshcity.module.user.LoginManager.getInstance().logout(); // no user left from an earlier test
        // The server clock, as the splash syncs it (an earlier test may have set another).
        com.weibo.freshcity.module.manager.ConfigManager.getInstance().refresh();
        // The refresh finishes asynchronously; this waits until the synced time is within a minute
        // of the device clock and fails setup after 10 s.
        assertTrue(AppHarness.waitFor(() -> Math.abs(com.weibo.freshcity.module.manager.ConfigManager.getInstance()
                .getServerTime() - System.currentTimeMillis()) < 60000, 10000));
        LoginManager.getInstance().logout();
    }

    /**
     * Sets the push action and sends; the always-false wait just lets 100 ms pass so the receiver
     * and the work it starts can run.
     */
    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setAction("com.weibo.freshcity.action.SINA_PUSH"));
        AppHarness.waitFor(() -> false, 100);
    }

    @Test
    public void pushedClassifyOpensThePlacesOfThatKind() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications makes get(0) this test's notification.
        manager.cancelAll();
        String json = "{\"mps\":{\"title\":\"美食\"},\"acts\":[\"1,freshcity://classify?type=1\"]}";
        // Action 10001 carries a message under KEY_MSG_MPS_PUSH_DATA; its mps title becomes the
        // notification title and the link in acts decides which screen opens.
        broadcast(new Intent().putExtra("action", 10001).putExtra("KEY_MSG_MPS_PUSH_DATA", new PushDataPacket("m11", json)));
        // Sending the content intent records a started activity, whose intent is then handed to
        // buildActivity to create it.
        Shadows.shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PoiListWithFilterActivity list = Robolectric.buildActivity(PoiListWithFilterActivity.class, started).setup().get();
        // Site 1's places of kind 1 (food) only: not the gallery.
        assertTrue(AppHarness.waitFor(() -> !places(list).isEmpty(), 5000));
        java.util.Set<String> names = places(list);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("慢时光咖啡", "老灶火锅", "胡同小馆")), names);
    }

    @Test
    public void pushedFreshOpensItAndTheOpeningIsReported() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        String json = "{\"mps\":{\"title\":\"新鲜事\",\"content\":\"面包店\"},\"acts\":[\"1,freshcity://fresh?freshId=3\"]}";
        broadcast(new Intent().putExtra("action", 10001).putExtra("KEY_MSG_MPS_PUSH_DATA", new PushDataPacket("m13", json)));
        // The notification's title is the mps title from the pushed JSON.
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新鲜事", Shadows.shadowOf(shown).getContentTitle());
        shown.contentIntent.send();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FreshActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FreshActivity> fresh = Robolectric.buildActivity(FreshActivity.class, started).setup();
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts(fresh.get()).contains("五道口新开了一家面包店，肉松小贝好吃"), 5000));
        // Receiving and opening the push are reported to the analytics host (sent when the app goes to the background).
        fresh.pause().stop();
        assertTrue(AppHarness.waitFor(() -> String.valueOf(stub.server.Main.stored("events")).contains("m13,open")
                && stub.server.Main.stored("events").contains("m13,receive"), 10000));
    }

    @Test
    public void aNewDeviceIdIsRegisteredWithItsTags() {
        Bundle gdid = new Bundle();
        // The nanoTime suffix makes the id new on every run, so an entry from an earlier run
        // cannot satisfy the check.
        gdid.putString("gdid", "gdid-" + System.nanoTime());
        // Action 10003 carries the new device id in a Bundle under KEY_MSG_GDID.
        broadcast(new Intent().putExtra("action", 10003).putExtra("KEY_MSG_GDID", gdid));
        // register/update moves the client to the new id; tag/batch sets its site tag (the selected city).
        assertTrue(AppHarness.waitFor(() -> {
            // "{}" stands in when nothing is stored yet, so the parse succeeds and the lookup for
            // this id just returns null until registration lands.
            com.google.gson.JsonObject client = com.google.gson.JsonParser.parseString(java.util.Objects.toString(stub.server.Main.stored("push_clients"), "{}"))
                    .getAsJsonObject().getAsJsonObject(gdid.getString("gdid"));
            // Ready only when the client has a token and its siteId tag, read as text, contains
            // "1".
            return client != null && client.has("token") && String.valueOf(client.getAsJsonObject("tags").get("siteId")).contains("1");
        }, 10000));
    }

    /**
     * Collects the names of the rows that are ArticlePOI, skipping any other row type; as a set,
     * order and repeats do not affect the comparison.
     */
    private static java.util.Set<String> places(android.app.Activity list) {
        android.widget.Adapter rows = find(list.getWindow().getDecorView()).getAdapter();
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof ArticlePOI) {
                names.add(((ArticlePOI) rows.getItem(i)).name);
            }
        }
        return names;
    }

    /**
     * Depth-first search for the first ListView in the view tree; the loop never runs for a
     * non-ViewGroup leaf, and null comes back when no ListView exists.
     */
    private static android.widget.ListView find(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView list = find(((android.view.ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
