/*
 * Wraps a pattern string, fixed at creation, as an Android InputFilter whose every decision is
 * made by the static ProfileActivity.filterInput.
 */
package com.weibo.freshcity.ui.activity;

import android.text.InputFilter;
import android.text.Spanned;

final class ProfileNameInputFilter implements InputFilter {
    private final String pattern;

    private ProfileNameInputFilter(final String pattern) {
        this.pattern = pattern;
    }

    public static InputFilter create(final String pattern) {
        return new ProfileNameInputFilter(pattern);
    }

    /**
     * Per the InputFilter contract, this runs before the proposed edit, source[start, end)
     * replacing dest[dstart, dend), is applied; returning null keeps the edit as proposed, while
     * any other CharSequence is used in its place.
     */
    @Override
    public CharSequence filter(final CharSequence source,
                               final int start,
                               final int end,
                               final Spanned dest,
                               final int dstart,
                               final int dend) {
        // The pattern is passed first, then the six filter arguments in their original order.
        return ProfileActivity.filterInput(pattern, source, start, end, dest, dstart, dend);
    }
}
