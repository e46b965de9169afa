/*
 * Runnable that calls onPageStart on the held BaseActivity with the page name fixed at creation,
 * so the call can run later with that same name.
 */
package com.weibo.freshcity.ui.activity;

final class BaseActivityTitleTask implements Runnable {
    private final BaseActivity activity;
    private final String pageName;

    private BaseActivityTitleTask(BaseActivity baseActivity, String pageName) {
        this.activity = baseActivity;
        this.pageName = pageName;
    }

    public static Runnable create(BaseActivity baseActivity, String pageName) {
        return new BaseActivityTitleTask(baseActivity, pageName);
    }

    @Override
    public void run() {
        this.activity.onPageStart(this.pageName);
    }
}
