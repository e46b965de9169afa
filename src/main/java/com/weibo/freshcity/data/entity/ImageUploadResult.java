package com.weibo.freshcity.data.entity;

/**
 * Answer of upload.php (no envelope): ret is true on success, pic the stored image, errno the error.
 */
public class ImageUploadResult {
    public boolean ret;
    public ImageBedModel pic;
    public int errno;
}
