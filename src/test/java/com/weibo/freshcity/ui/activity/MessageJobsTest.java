/*
 * Checks the Me tab's unread-message badge, the messages screen's comment and notice tabs, and
 * replying to a comment from there, against the backing server. The tests switch between accounts
 * with AppHarness.login on one MainActivity. One test appends a post to the server's stored
 * "freshes" list and puts the original back in a finally block, so later tests see unchanged data.
 * meTab builds MainActivity on its Me tab, and openMessages taps that tab's "Message" entry and
 * returns the screen it opens.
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
import com.weibo.freshcity.data.entity.Card;
import com.weibo.freshcity.data.entity.Message;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.adapter.MessageListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs of group 15: the Me tab's unread badge (NotifyCountManager), the messages screen (MessageListFragment), replies from it. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends ServerBacked {
    @Test
    public void meShowsTheUnreadCountAndMessagesListCommentsAndNotices() {
        AppHarness.startInCity(1);
        MainActivity main = meTab();
        AppHarness.login(main, "13800000002");
        TextView badge = main.findViewById(R.id.me_message_count);
        // The count arrives asynchronously, so the badge text is polled until it reads "2", this
        // account's unread count.
        assertTrue(AppHarness.waitFor(() -> "2".equals(badge.getText().toString()), 5000));

        AppHarness.clickText("Message");
        Activity messages = AppHarness.next(main, 3000);
        assertTrue(messages instanceof MessageActivity);
        View screen = messages.getWindow().getDecorView();
        // The comments tab is shown first; "Notices" must then switch to the notice list.
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen).containsAll(List.of("周末去哪儿", "Reply me看着就好吃！")), 5000));
        AppHarness.clickText(screen, "Notices");
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen).containsAll(List.of("活动通知", "咖啡免费喝抽奖开始啦")), 5000));
        messages.finish();
        main.finish();

        // Read now: the Me tab, opened again, shows no unread badge.
        TextView again = meTab().findViewById(R.id.me_message_count);
        assertTrue(AppHarness.waitFor(() -> again.getVisibility() == View.GONE, 5000));
    }

    @Test
    public void aCommentIsRepliedToFromTheMessagesAndItsWriterGetsTheReply() {
        AppHarness.startInCity(1);
        MainActivity main = meTab();
        AppHarness.login(main, "13800000151"); // A, whose post the server's operators add
        String freshes = stub.server.Main.stored("freshes");
        // The stored JSON array loses its closing bracket, gets a post with id 151 owned by the
        // current user's xcid, and is closed again, so account A is the author.
        stub.server.Main.store("freshes", freshes.substring(0, freshes.length() - 1) + ",{\"id\":151,\"content_type\":\"FRESH\",\"site_id\":1,\"xcid\":"
                + LoginManager.getInstance().getUser().xcid + ",\"content\":\"后海的落日\",\"images\":[],\"status\":0,\"create_time\":\"2017-05-20 18:00:00\"}]");
        try {
            // B logs in only after the post is stored, so the comment comes from a user other than
            // the author.
            AppHarness.login(main, "13800000152"); // B comments on it
            FreshActivity.startById(main, 151);
            Activity fresh = AppHarness.next(main, 0);
            assertTrue(AppHarness.shows(fresh, "后海的落日"));
            assertTrue(AppHarness.clickText(fresh.getWindow().getDecorView(), "Comment"));
            // The comment box is created only after the tap, so the test waits for emotion_edit to
            // exist before typing.
            assertTrue(AppHarness.waitFor(() -> fresh.findViewById(R.id.emotion_edit) != null, 3000));
            ((EditText) fresh.findViewById(R.id.emotion_edit)).setText("落日真美");
            assertTrue(AppHarness.clickText(fresh.getWindow().getDecorView(), "Send"));
            assertTrue(AppHarness.shows(fresh, "落日真美"));

            AppHarness.login(main, "13800000151"); // A: Me -> Message, the comment tab counts B's comment
            Activity messages = openMessages(main);
            assertTrue(AppHarness.shows(messages, "落日真美"));
            // The comment tab's counter shows 1, for B's single comment.
            assertEquals("1", ((TextView) messages.findViewById(R.id.message_comment_count)).getText().toString());
            assertTrue(AppHarness.clickText(messages.getWindow().getDecorView(), "落日真美"));
            assertTrue(AppHarness.waitFor(() -> messages.findViewById(R.id.emotion_edit) != null, 3000));
            EditText box = messages.findViewById(R.id.emotion_edit);
            // Text of spaces only must be refused with the empty-comment toast.
            box.setText("  ");
            assertTrue(AppHarness.clickText(messages.getWindow().getDecorView(), "Send"));
            assertEquals("Comment null tip", ShadowToast.getTextOfLatestToast());
            // The reply ends in a surrogate pair (an emoji), which checks that such characters
            // reach the server unchanged.
            box.setText("谢谢\uD83D\uDE00");
            assertTrue(AppHarness.clickText(messages.getWindow().getDecorView(), "Send"));
            assertTrue(AppHarness.waitFor(() -> "Comment success".equals(ShadowToast.getTextOfLatestToast()), 5000));
            // After a successful reply, the reply input layout is hidden.
            assertEquals(View.GONE, messages.findViewById(R.id.message_edit_layout).getVisibility());
            // The stored comments must hold the reply keyed to "FRESH-151" with a source_cid. The
            // [^}]* parts keep the whole match inside one JSON object.
            assertTrue(stub.server.Main.stored("comments").matches(".*\"content_id\":\"FRESH-151\"[^}]*\"comment\":\"谢谢\uD83D\uDE00\"[^}]*\"source_cid\".*"));
            messages.finish();

            AppHarness.login(main, "13800000152"); // B sees the reply to the comment
            // B's messages must show the reply with its "Reply me" prefix and B's own comment with
            // "My comment".
            assertTrue(AppHarness.shows(openMessages(main), "Reply me谢谢\uD83D\uDE00", "My comment落日真美"));
        } finally {
            // Runs even when an assertion fails, so the added post never leaks into later tests.
            stub.server.Main.store("freshes", freshes);
        }
    }

    @Test
    public void aCommentRowReusedForACommentWithoutCardHidesTheOldCard() {
        android.widget.ListView list = new android.widget.ListView(RuntimeEnvironment.getApplication());
        MessageListAdapter adapter = new MessageListAdapter(RuntimeEnvironment.getApplication(), list);
        Message withCard = new Message();
        withCard.type = Message.TYPE_COMMENT;
        withCard.content = "看着就好吃！";
        withCard.card = new Card();
        withCard.card.text = "周末去哪儿";
        Message plain = new Message();
        plain.type = Message.TYPE_COMMENT;
        plain.content = "落日真美";
        adapter.replaceItems(List.of(withCard, plain));
        // The row built for the message with a card is reused for the one without.
        // message_link_layout must then be GONE, or the old card would stay visible.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(View.GONE, row.findViewById(R.id.message_link_layout).getVisibility());
    }

    private static Activity openMessages(MainActivity main) {
        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), "Message"));
        return AppHarness.next(main, 3000);
    }

    private static MainActivity meTab() {
        // The "tab" extra "3" opens the Me tab, and setup takes the activity through its whole
        // start-up lifecycle.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "3")).setup().get();
    }
}
