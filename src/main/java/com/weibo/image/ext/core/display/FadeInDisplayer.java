package com.weibo.image.ext.core.display;


/**
 * Shows the bitmap and fades it in for the chosen sources (network, disk, memory).
 */
public class FadeInDisplayer extends BaseDisplayer {

    public FadeInDisplayer(android.content.Context context, int fadeDuration, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        super(fadeDuration, fromNetwork, fromDisk, fromMemory);
    }
}
