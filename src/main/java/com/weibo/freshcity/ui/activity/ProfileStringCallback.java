/*
 * Implements ProfileActivity.InputCallback by passing each entered string unchanged to saveQq on
 * the activity bound at creation.
 */
package com.weibo.freshcity.ui.activity;

final class ProfileStringCallback implements ProfileActivity.InputCallback {
    private final ProfileActivity activity;

    private ProfileStringCallback(final ProfileActivity activity) {
        this.activity = activity;
    }

    public static ProfileActivity.InputCallback create(final ProfileActivity activity) {
        return new ProfileStringCallback(activity);
    }

    /**
     * No trimming or checking happens here; the activity method sees exactly what was entered.
     */
    @Override
    public void onInput(final String value) {
        activity.saveQq(value);
    }
}
