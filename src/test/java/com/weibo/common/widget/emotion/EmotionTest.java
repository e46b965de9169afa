/*
 * Checks, under Robolectric with the test server running, the emotion tables filled when the app
 * starts, how typed codes become image spans and are deleted, the recent list, and
 * EmotionEditText's length limit and link handling. The tests read and change EmotionRegistry's
 * static fields directly rather than through any screen.
 */
package com.weibo.common.widget.emotion;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The emotion set the app loads at its start, and how typed emotion codes become images. */
@RunWith(RobolectricTestRunner.class)
public class EmotionTest extends ServerBacked {
    /**
     * Wraps the text in an editable buffer and replaces known codes in place with image spans of
     * size 20, the width typedCodesBecomeImages later reads from the drawable bounds.
     */
    private static Editable typed(String text) {
        Editable editable = new SpannableStringBuilder(text);
        EmoticonSpanner.applyEmotions(RuntimeEnvironment.getApplication(), editable, 20);
        return editable;
    }

    @Test
    public void theAppsStartLoadsTheBundledEmotions() {
        // FreshCityApplication.onCreate ran EmotionRegistry.reloadEmotions: default, lxh and emoji categories.
        assertEquals(3, EmotionRegistry.categories.size());
        for (EmotionCategory category : EmotionRegistry.categories) {
            assertTrue(category.getCategoryId(), EmotionRegistry.hasEmotions(category));
        }
        // The same Emotion object answers both its short code and its drawable name, while emoji
        // are keyed by code point rather than by text.
        Emotion haha = EmotionRegistry.imageEmotions.get("haha");
        assertNotNull(haha);
        assertEquals(R.drawable.d_haha, haha.getResourceId());
        assertEquals(haha, EmotionRegistry.imageEmotions.get("d_haha"));
        assertEquals(R.drawable.emoji_0x1f633, EmotionRegistry.emojiEmotions.get(0x1f633).getResourceId());
    }

    @Test
    public void typedCodesBecomeImages() {
        // Indices: 好吃 is 0–1, [haha] 2–8, 不 8, [nothing] 9–18 and the surrogate pair of U+1F633
        // 18–20; [nothing] names no emotion, so only two spans result.
        Editable text = typed("好吃[haha]不[nothing]\uD83D\uDE33");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(8, text.getSpanEnd(spans[0]));
        assertEquals(text.length() - 2, text.getSpanStart(spans[1]));
        assertEquals(20, spans[0].getDrawable().getBounds().width());

        // Delete removes a whole emotion before the cursor, else one char.
        EmoticonSpanner.deleteEmotion(text);
        // At the end of the text both chars of the emoji's surrogate pair went in one call.
        assertEquals("好吃[haha]不[nothing]", text.toString());
        // Cursor 8 is where the [haha] span ends, so all six of its chars go at once.
        EmoticonSpanner.deleteEmotionBefore(text, 8);
        assertEquals("好吃不[nothing]", text.toString());
        // No span ends at the text's end, so only the closing bracket of the unrecognised
        // [nothing] is removed.
        EmoticonSpanner.deleteEmotion(text);
        assertEquals("好吃不[nothing", text.toString());
    }

    @Test
    public void recentEmotionsKeepTheLatestTwentyOnce() {
        Emotion haha = EmotionRegistry.imageEmotions.get("haha");
        // Twenty-five additions overflow the list of twenty; adding haha last must put it in
        // front, and a frequency of one shows it is not listed twice even if it was among the 25.
        for (Emotion emotion : EmotionRegistry.categories.get(0).getEmotions().subList(0, 25)) {
            EmotionRegistry.addRecent(emotion);
        }
        EmotionRegistry.addRecent(haha);
        assertEquals(20, EmotionRegistry.recentEmotions.size());
        assertEquals(haha, EmotionRegistry.recentEmotions.get(0));
        assertEquals(1, java.util.Collections.frequency(EmotionRegistry.recentEmotions, haha));
    }

    @Test
    public void editTextCountsToItsLimitAndSelectsALinkBeforeDeletingIt() {
        EmotionEditText edit = new EmotionEditText(RuntimeEnvironment.getApplication());
        // The 17-char text, with [haha] counted by its six chars, is cut to 16, which drops the
        // final 吧.
        edit.addFilter(new InputFilter.LengthFilter(16));
        edit.setText("去吃@咖啡控 的[haha]推荐吧");
        assertEquals("去吃@咖啡控 的[haha]推荐", edit.getText().toString());

        // One char deleted inside a link span selects the whole span instead.
        edit.getText().setSpan(new URLSpan("u"), 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Deleting 控, the last char inside the link span 2–6, is undone, and the span's whole
        // range is selected instead.
        edit.getText().delete(5, 6);
        assertEquals("去吃@咖啡控 的[haha]推荐", edit.getText().toString());
        assertEquals(2, edit.getSelectionStart());
        assertEquals(6, edit.getSelectionEnd());
    }

    @Test
    public void editTextSelectionNextToALinkLeavesTheLinkOut() {
        EmotionEditText edit = new EmotionEditText(RuntimeEnvironment.getApplication());
        edit.setText("去吃@咖啡控 的");
        edit.getText().setSpan(new URLSpan("u"), 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A selection that starts where the link ends, or ends where it starts, is not widened.
        edit.setSelection(6, 8);
        assertEquals(6, edit.getSelectionStart());
        // Collapsing the selection to 0 first keeps the earlier 6–8 selection from bearing on the
        // next check.
        edit.setSelection(0);
        edit.setSelection(0, 2);
        assertEquals(2, edit.getSelectionEnd());
    }
}
