/*
 * Wraps SiteManager.refresh in a Runnable so refreshInBackground can post the rebuild to the
 * manager's Handler.
 */
package com.weibo.freshcity.module.manager;

final class SiteRefreshTask implements Runnable {

    private final SiteManager siteManager;

    private SiteRefreshTask(SiteManager siteManager) {
        this.siteManager = siteManager;
    }

    public static Runnable create(SiteManager siteManager) {
        return new SiteRefreshTask(siteManager);
    }

    @Override
    public void run() {
        siteManager.refresh();
    }

}
