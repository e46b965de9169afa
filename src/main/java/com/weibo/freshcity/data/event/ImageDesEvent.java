/*
 * Immutable trio of an image path, its description text and a position index. All are fixed at
 * construction, and the position is stored without any range check.
 */
package com.weibo.freshcity.data.event;

/**
 * 图片描述的event消息
 *
 */
public class ImageDesEvent {
    private String imgPath;

    private String imgDes;

    private int position;

    public ImageDesEvent(String path, String des, int position) {
        this.imgPath = path;
        this.imgDes = des;
        this.position = position;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgDes() {
        return imgDes;
    }

    public int getPosition() {
        return position;
    }
}
