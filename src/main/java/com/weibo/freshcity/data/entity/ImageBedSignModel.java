/*
 * Plain holder for an image-hosting signature (uid, appid, ent, sign, time). It is not Parcelable,
 * and toString prints every field, including sign.
 */
package com.weibo.freshcity.data.entity;

/**
 * 图床签名model
 *
 */
public class ImageBedSignModel {

    public int uid;
    public String appid;
    public String ent;
    public String sign;
    public long time;

    @Override
    public String toString() {
        return "ImageBedSignModel{" +
                "uid=" + uid +
                ", appid='" + appid + '\'' +
                ", ent='" + ent + '\'' +
                ", sign='" + sign + '\'' +
                ", time=" + time +
                '}';
    }
}
