package com.weibo.freshcity.ui.activity;

final class BaseActivityToastTask implements Runnable {
    private final BaseActivity activity;
    private final String pageName;

    private BaseActivityToastTask(BaseActivity baseActivity, String str) {
        this.activity = baseActivity;
        this.pageName = str;
    }

    public static Runnable create(BaseActivity baseActivity, String str) {
        return new BaseActivityToastTask(baseActivity, str);
    }

    @Override
    public void run() {
        this.activity.onPageEnd(this.pageName);
    }
}
