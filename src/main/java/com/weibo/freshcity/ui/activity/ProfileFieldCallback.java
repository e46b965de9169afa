/*
 * Implements ProfileActivity.InputCallback by passing each entered string unchanged to saveIntro
 * on the activity bound at creation.
 */
package com.weibo.freshcity.ui.activity;

final class ProfileFieldCallback implements ProfileActivity.InputCallback {
    private final ProfileActivity activity;

    private ProfileFieldCallback(final ProfileActivity activity) {
        this.activity = activity;
    }

    public static ProfileActivity.InputCallback create(final ProfileActivity activity) {
        return new ProfileFieldCallback(activity);
    }

    /**
     * Whatever string the caller hands in, empty or not, is forwarded unchanged.
     */
    @Override
    public void onInput(final String value) {
        activity.saveIntro(value);
    }
}
