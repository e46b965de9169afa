package com.weibo.freshcity.data.entity;

/**
 * 图床签名 (image_bed/sign): the values upload.php takes as its query.
 */
public class ImageBedSign {
    public int uid;
    public String appid;
    public String ent;
    public String sign;
    public long time;
}
