package com.weibo.image.ext.core.display;


/**
 * Shows the bitmap as it is.
 */
public class NoOpDisplayer extends BaseDisplayer {

    public NoOpDisplayer() {
        super();
    }
}
