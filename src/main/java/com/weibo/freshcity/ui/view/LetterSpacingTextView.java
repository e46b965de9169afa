/*
 * Imitates letter spacing on TextView. A no-break space is inserted between every pair of
 * characters, and each inserted space is scaled horizontally by a span. The unspaced text is kept
 * in its own field, so getText returns what the caller set, not the spaced string on screen.
 * Changing the spacing or the text rebuilds the displayed string from that field.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class LetterSpacingTextView extends TextView {
    private CharSequence text;
    private float letterSpacing = 1f;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getLetterSpacingCompat() {
        return letterSpacing;
    }

    /**
     * The new spacing takes effect immediately by rebuilding the displayed text from the stored
     * text.
     */
    public void setLetterSpacingCompat(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        rebuildText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        rebuildText();
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    /**
     * Example: "abc" becomes "a", space, "b", space, "c", with length 5. Spans go on positions 1
     * and 3, which are exactly the inserted spaces. Each space is scaled by (letterSpacing + 1) /
     * 10, so the default of 1 gives 0.2 of a normal space. Null or empty text yields an empty
     * string.
     */
    private void rebuildText() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                builder.append("" + text.charAt(i));
                if (i + 1 < text.length()) {
                    builder.append("\u00A0");
                }
            }
        }

        SpannableString finalText = new SpannableString(builder.toString());
        final int length = builder.toString().length();
        if (length > 1) {
            for (int i = 1; i < length; i += 2) {
                finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Calls the superclass setText directly, so this view's own override, which would rebuild
        // again, is not re-entered.
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
