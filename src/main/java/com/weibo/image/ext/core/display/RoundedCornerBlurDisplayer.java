package com.weibo.image.ext.core.display;

/**
 * Blurs the image and rounds its corners, both by the same radius: a BlurDisplayer(radius, radius).
 */
public class RoundedCornerBlurDisplayer extends BlurDisplayer {

    public RoundedCornerBlurDisplayer(int radius) {
        super(radius, radius);
    }
}
