package com.weibo.freshcity.module.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds text whose first part carries a span (e.g. an icon drawn by a DrawableSpan over " "), followed by plain text.
 */
public class SpanTextBuilder extends SpannableStringBuilder {

    public SpanTextBuilder(CharSequence text, Object span) {
        super(text);
        setSpan(span, 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public SpanTextBuilder appendText(CharSequence text) {
        append(text);
        return this;
    }
}
