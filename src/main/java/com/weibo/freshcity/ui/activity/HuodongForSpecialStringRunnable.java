/*
 * Captures a string at creation and, when run, hands it to HuodongForSpecialActivity.handleText.
 * Posting the Runnable lets text received now be processed later, and the text cannot change after
 * creation.
 */
package com.weibo.freshcity.ui.activity;

final class HuodongForSpecialStringRunnable implements Runnable {

    private final HuodongForSpecialActivity activity;
    private final String text;

    private HuodongForSpecialStringRunnable(HuodongForSpecialActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static Runnable create(HuodongForSpecialActivity activity, String text) {
        return new HuodongForSpecialStringRunnable(activity, text);
    }

    @Override
    public void run() {
        activity.handleText(text);
    }

}
