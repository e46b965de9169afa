/*
 * Carries one ShopRating in a public field set by the constructor.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.ShopRating;

public class ShopRatingHolder {
    public ShopRating rating;

    public ShopRatingHolder(ShopRating rating) {
        this.rating = rating;
    }
}
