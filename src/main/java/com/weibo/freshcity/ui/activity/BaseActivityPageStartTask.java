package com.weibo.freshcity.ui.activity;

final class BaseActivityPageStartTask implements Runnable {
    private final BaseActivity activity;
    private final String pageName;

    private BaseActivityPageStartTask(BaseActivity baseActivity, String pageName) {
        this.activity = baseActivity;
        this.pageName = pageName;
    }

    public static Runnable create(BaseActivity baseActivity, String pageName) {
        return new BaseActivityPageStartTask(baseActivity, pageName);
    }

    @Override
    public void run() {
        this.activity.onPageStart(this.pageName);
    }
}
