package com.weibo.freshcity.module.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Colors a text: the parts written between { and } take the highlight color (the braces are
 * dropped), the rest the text color; a background color covers the whole text.
 */
public class TextStyleBuilder {

    private final String text;
    private Integer textColor;
    private Integer highlightColor;
    private Integer backgroundColor;

    private TextStyleBuilder(String text) {
        this.text = text;
    }

    public static TextStyleBuilder of(String text) {
        return new TextStyleBuilder(text);
    }

    public TextStyleBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }

    public TextStyleBuilder setHighlightColor(int color) {
        highlightColor = color;
        return this;
    }

    public TextStyleBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public CharSequence build() {
        SpannableStringBuilder sb = new SpannableStringBuilder(text.replace("{", "").replace("}", ""));
        if (backgroundColor != null) {
            sb.setSpan(new BackgroundColorSpan(backgroundColor), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (textColor != null) {
            sb.setSpan(new ForegroundColorSpan(textColor), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Highlights go on last so that they draw over the text color.
        int removed = 0;
        for (int open = text.indexOf('{'); open >= 0 && highlightColor != null; open = text.indexOf('{', open + 1)) {
            int close = text.indexOf('}', open);
            if (close < 0) {
                break;
            }
            int start = open - removed;
            int end = close - removed - 1;
            sb.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            removed += 2;
        }
        return sb;
    }
}
