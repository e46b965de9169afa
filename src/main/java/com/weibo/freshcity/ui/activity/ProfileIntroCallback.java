package com.weibo.freshcity.ui.activity;

/**
 * Same shape as the other input callbacks, but the value is stored through saveIntro.
 */
final class ProfileIntroCallback implements ProfileActivity.InputCallback {
    private final ProfileActivity activity;

    private ProfileIntroCallback(final ProfileActivity activity) {
        this.activity = activity;
    }

    public static ProfileActivity.InputCallback create(final ProfileActivity activity) {
        return new ProfileIntroCallback(activity);
    }

    @Override
    public void onInput(final String value) {
        activity.saveIntro(value);
    }
}
