/*
 * Pairs an Image with an int index; neither is validated, so the index may be negative.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.Image;

public class ImageIndexHolder {
    public Image image;
    public int index;

    public ImageIndexHolder(Image image, int index) {
        this.image = image;
        this.index = index;
    }
}
