/*
 * Drives two flows end to end through real activities and checks what the server kept: publishing
 * a post at a shop under two topics and then finding it on each topic's page, and clearing the
 * profile intro and then logging in again. Each test starts from the city set in start(), after
 * PublishJobsTest.forgetUploadService(). Every screen is reached by taking the activity started by
 * the one before it, so each step relies on the tap just before it.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.user.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules the stand-in server keeps for what the app sends: a post's topic ids, the profile's clear marker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ServerRulesJobsTest extends ServerBacked {
    @Before
    public void start() {
        AppHarness.startInCity(1);
        PublishJobsTest.forgetUploadService();
    }

    /**
     * The window's root view, so text searches cover everything drawn in the activity, not just
     * its content area.
     */
    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void aPostWithTwoTopicsIsPublishedUnderBoth() throws Exception {
        // A bare activity to start the publish screen from, and later each topic list, since every
        // start needs a launching activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArticlePOI poi = new ArticlePOI();
        poi.id = 2;
        poi.name = "老灶火锅";
        PublishManager.startFresh(host, 3, poi); // a shop's "publish here"
        Activity publish = AppHarness.next(host, 0);
        // Login happens on the publish screen itself, so the post goes out under a signed-in
        // account.
        AppHarness.login(publish);
        ((EditText) publish.findViewById(R.id.et_content)).setText("猫咪周末去公园");
        PublishJobsTest.pickImage(publish);
        publish.findViewById(R.id.rlt_topic_layout).performClick();
        Activity topics = AppHarness.next(publish, 0);
        assertTrue(AppHarness.shows(topics, "Topic title: 城市风景", "Topic title: 周末去哪儿"));
        // Both topics are tapped in the list, so the post carries two topic ids.
        assertTrue(AppHarness.clickText(topics.findViewById(R.id.recycler_view), "Topic title: 城市风景"));
        assertTrue(AppHarness.clickText(topics.findViewById(R.id.recycler_view), "Topic title: 周末去哪儿"));
        assertTrue(AppHarness.clickText(screen(topics), "Choose picture submit: 2 3"));
        // Robolectric does not pass a finished activity's result back to the activity that started
        // it. This hands the topic screen's result code and intent to the publish screen.
        Shadows.shadowOf(publish).receiveResult(topics.getIntent(), Shadows.shadowOf(topics).getResultCode(), Shadows.shadowOf(topics).getResultIntent());
        assertTrue(AppHarness.clickText(screen(publish), "Publish"));
        // Publishing runs in a service. Running it here is what sends the post, and the success
        // toast, waited for up to 10 s, shows the server accepted it.
        PublishJobsTest.runPublishService();
        assertTrue(AppHarness.waitFor(() -> "Publish to Weibo success".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // The post is listed under each of its topics.
        for (String topic : new String[]{"Topic title: 城市风景", "Topic title: 周末去哪儿"}) {
            // A new topic list is started from host for each topic, so each pass begins at the
            // list and not at the previous topic's page.
            TopicListActivity.start(host);
            Activity list = AppHarness.next(host, 0);
            assertTrue(AppHarness.shows(list, topic));
            AppHarness.clickText(screen(list), topic);
            Activity page = AppHarness.next(list, 0);
            // The topic is the failure message, so a failure names which topic lacked the post.
            assertTrue(topic, AppHarness.shows(page, "猫咪周末去公园"));
        }
    }

    @Test
    public void aClearedIntroStaysEmpty() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "3")).setup().get();
        AppHarness.login(main, "13800000002");
        main.findViewById(R.id.me_image).performClick();
        Activity profile = AppHarness.next(main, 3000);
        TextView intro = profile.findViewById(R.id.profile_intro).findViewById(R.id.item_text);
        // The account's intro starts non-empty, so the clear below is a real change.
        assertEquals("吃遍帝都", intro.getText().toString());
        // The id row confirms that the profile shown belongs to this account.
        assertEquals("20171002", ((TextView) profile.findViewById(R.id.profile_id).findViewById(R.id.item_text)).getText().toString());
        AccountJobsTest.edit(profile, R.id.profile_intro, ""); // sent as the app's clear marker
        assertEquals("", LoginManager.getInstance().getUser().intro);
        // Logging in again replaces the local user with the server's copy. An empty intro here
        // shows the server stored the cleared value and did not keep the old one.
        AppHarness.login(main, "13800000002"); // as the server keeps it
        assertEquals("", LoginManager.getInstance().getUser().intro);
    }
}
