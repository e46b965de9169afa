/*
 * Runnable that, when run, calls showNetworkError on the BaseListActivity given to create, which
 * is the only way to obtain one.
 */
package com.weibo.freshcity.ui.activity;

final class BaseListRunnable implements Runnable {
  private final BaseListActivity activity;

  private BaseListRunnable(BaseListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.showNetworkError();
  }

  public static Runnable create(BaseListActivity activity) {
    return new BaseListRunnable(activity);
  }
}
