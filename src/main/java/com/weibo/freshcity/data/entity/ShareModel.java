package com.weibo.freshcity.data.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * What one share target gets: a web page (title, description, shareUrl, thumbnail), an image
 * (imageUri, a web address or a local file) or plain text. shareApp marks the share of the app
 * itself.
 */
public class ShareModel {
    public String title;
    public String description;
    public String text;
    public String shareUrl;
    public String imageUri;
    public Bitmap thumbnail;
    public boolean shareApp;

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * -1 no image, 0 an image on the web, 1 a local image file.
     */
    public int getImageType() {
        if (TextUtils.isEmpty(imageUri)) {
            return -1;
        }
        return imageUri.startsWith("http://") || imageUri.startsWith("https://") ? 0 : 1;
    }
}
