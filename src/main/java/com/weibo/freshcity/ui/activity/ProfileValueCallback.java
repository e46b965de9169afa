/*
 * Implements ProfileActivity.InputCallback by passing each entered string unchanged to saveWeixin
 * on the activity bound at creation.
 */
package com.weibo.freshcity.ui.activity;

final class ProfileValueCallback implements ProfileActivity.InputCallback {
    private final ProfileActivity activity;

    private ProfileValueCallback(final ProfileActivity activity) {
        this.activity = activity;
    }

    public static ProfileActivity.InputCallback create(final ProfileActivity activity) {
        return new ProfileValueCallback(activity);
    }

    /**
     * The value is forwarded as given, with no checks on emptiness or length.
     */
    @Override
    public void onInput(final String value) {
        activity.saveWeixin(value);
    }
}
