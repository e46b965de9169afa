/*
 * Implements ProfileActivity.InputCallback by passing each entered string unchanged to
 * saveNickname on the activity bound at creation.
 */
package com.weibo.freshcity.ui.activity;

final class ProfileNameCallback implements ProfileActivity.InputCallback {
    private final ProfileActivity activity;

    private ProfileNameCallback(final ProfileActivity activity) {
        this.activity = activity;
    }

    public static ProfileActivity.InputCallback create(final ProfileActivity activity) {
        return new ProfileNameCallback(activity);
    }

    /**
     * Does no checking of its own; any value the caller provides goes through.
     */
    @Override
    public void onInput(final String value) {
        activity.saveNickname(value);
    }
}
