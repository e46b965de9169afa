/*
 * Runnable bound to one ProductDetailActivity whose run calls hideMenu, so the menu can be hidden
 * from a posted or delayed task instead of inline.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class ProductDetailActivityRunnableE implements Runnable {
    private final ProductDetailActivity activity;

    private ProductDetailActivityRunnableE(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ProductDetailActivity activity) {
        return new ProductDetailActivityRunnableE(activity);
    }

    @Override
    public void run() {
        activity.hideMenu();
    }
}
