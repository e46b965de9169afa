/*
 * Runnable that calls onPageEnd on the held BaseActivity with the page name captured when create
 * was called; running it again repeats the same call.
 */
package com.weibo.freshcity.ui.activity;

final class BaseActivityToastTask implements Runnable {
    private final BaseActivity activity;
    private final String pageName;

    private BaseActivityToastTask(BaseActivity baseActivity, String pageName) {
        this.activity = baseActivity;
        this.pageName = pageName;
    }

    public static Runnable create(BaseActivity baseActivity, String pageName) {
        return new BaseActivityToastTask(baseActivity, pageName);
    }

    @Override
    public void run() {
        this.activity.onPageEnd(this.pageName);
    }
}
