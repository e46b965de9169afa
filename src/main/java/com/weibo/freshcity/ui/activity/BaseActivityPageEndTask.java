package com.weibo.freshcity.ui.activity;

final class BaseActivityPageEndTask implements Runnable {
    private final BaseActivity activity;
    private final String pageName;

    private BaseActivityPageEndTask(BaseActivity baseActivity, String pageName) {
        this.activity = baseActivity;
        this.pageName = pageName;
    }

    public static Runnable create(BaseActivity baseActivity, String pageName) {
        return new BaseActivityPageEndTask(baseActivity, pageName);
    }

    @Override
    public void run() {
        this.activity.onPageEnd(this.pageName);
    }
}
