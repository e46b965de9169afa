/*
 * Runnable that calls finish on its ProductOrderDetailActivity when run, so closing the screen can
 * be queued as a task instead of done at once.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class ProductOrderDetailActivityRunnableFinish implements Runnable {
    private final ProductOrderDetailActivity activity;

    private ProductOrderDetailActivityRunnableFinish(ProductOrderDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ProductOrderDetailActivity activity) {
        return new ProductOrderDetailActivityRunnableFinish(activity);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
