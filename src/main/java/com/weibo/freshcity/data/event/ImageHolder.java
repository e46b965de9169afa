/*
 * Carries one Image in a public field set by the constructor.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.Image;

public class ImageHolder {
    public Image image;

    public ImageHolder(Image image) {
        this.image = image;
    }
}
