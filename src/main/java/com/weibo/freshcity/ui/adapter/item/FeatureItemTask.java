/*
 * A Runnable that asks a FeatureItem to scrollTo a position. Both the item and the position are
 * fixed when create is called, so a later change to the list does not change the target.
 */
package com.weibo.freshcity.ui.adapter.item;

final class FeatureItemTask implements Runnable {
    private final FeatureItem item;
    private final int position;

    private FeatureItemTask(FeatureItem featureItem, int position) {
        this.item = featureItem;
        this.position = position;
    }

    public static Runnable create(FeatureItem item, int position) {
        return new com.weibo.freshcity.ui.adapter.item.FeatureItemTask(item, position);
    }

    @Override
    public void run() {
        this.item.scrollTo(this.position);
    }
}
