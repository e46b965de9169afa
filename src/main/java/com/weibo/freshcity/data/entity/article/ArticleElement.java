/*
 * Common Parcelable type for article parts; getElementType returns one of these codes, which are
 * negative for the first five and positive from 1 to 6.
 */
package com.weibo.freshcity.data.entity.article;

import android.os.Parcelable;

public interface ArticleElement extends Parcelable {
    //商户信息列表头
    int TYPE_SHOP_TITLE = -1;
    //活动列表
    int TYPE_HUODONG = -2;
    //商品列表
    int TYPE_PRODUCT = -3;
    int TYPE_CENTER_INFO = -4;
    //评论
    int TYPE_COMMENT = -5;

    int TYPE_TITLE = 1;
    int TYPE_TEXT = 2;
    int TYPE_IMAGE = 3;
    int TYPE_LINK = 4;
    int TYPE_SHOP = 5;
    int TYPE_VIDEO = 6;

    int getElementType();
}
