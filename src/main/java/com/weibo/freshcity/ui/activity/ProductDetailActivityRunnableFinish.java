/*
 * Runnable that calls finish on its ProductDetailActivity when run, letting the activity be closed
 * from a posted or delayed task rather than immediately.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class ProductDetailActivityRunnableFinish implements Runnable {
    private final ProductDetailActivity activity;

    private ProductDetailActivityRunnableFinish(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ProductDetailActivity activity) {
        return new ProductDetailActivityRunnableFinish(activity);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
