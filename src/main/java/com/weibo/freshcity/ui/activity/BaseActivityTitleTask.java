package com.weibo.freshcity.ui.activity;

final class BaseActivityTitleTask implements Runnable {
    private final BaseActivity activity;
    private final String pageName;

    private BaseActivityTitleTask(BaseActivity baseActivity, String str) {
        this.activity = baseActivity;
        this.pageName = str;
    }

    public static Runnable create(BaseActivity baseActivity, String str) {
        return new BaseActivityTitleTask(baseActivity, str);
    }

    @Override
    public void run() {
        this.activity.onPageStart(this.pageName);
    }
}
