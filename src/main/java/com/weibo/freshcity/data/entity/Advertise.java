/*
 * Describes one server-side advertisement: posId says where it is placed and contentType says what
 * tapping it opens, together with the id, date, activity or link field that type uses.
 * jumpAdvertise reads contentType and starts the matching screen, while inBanner and inSplash
 * classify the placement.
 */
package com.weibo.freshcity.data.entity;

import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.FeatureActivity;
import com.weibo.freshcity.ui.activity.ProductDetailActivity;
import com.weibo.freshcity.ui.activity.SubjectActivity;
import com.weibo.freshcity.ui.activity.WebViewActivity;

public class Advertise {

    public static final int TYPE_SHOW = 1;
    public static final int TYPE_LINK = 2;
    public static final int TYPE_ARTICLE = 3;
    public static final int TYPE_SUBJECT = 4;
    public static final int TYPE_FEATURE = 5;
    public static final int TYPE_PRODUCT = 6;
    public static final int TYPE_HUODONG = 7;

    public static final int LOCATION_SPLASH = 1;
    public static final int LOCATION_BANNER1 = 20;
    public static final int LOCATION_BANNER2 = 21;
    public static final int LOCATION_BANNER3 = 22;

    public String adId;

    public String desc;
    public int posId;
    public String name;
    public int contentType;
    public int contentTypeId;
    public String subjectDate;
    public Huodong activity;
    public Content appContent;

    public static class Content {
        public String image;
        public String link;
        public String text;
    }

    /**
     * Starts the screen for the ad's contentType. A null ad, TYPE_SHOW or any unlisted type opens
     * nothing. Article, feature and product ads use contentTypeId, subject ads use subjectDate,
     * activity ads use the activity field, and link ads use appContent.
     */
    public static void jumpAdvertise(BaseActivity act, Advertise advertise) {
        if (advertise != null) {
            switch (advertise.contentType) {
                case Advertise.TYPE_LINK: {
                    // A link ad needs appContent for its URL and title; without it the tap does
                    // nothing.
                    if (advertise.appContent != null) {
                        WebViewActivity.startWithBrowser(act, advertise.appContent.link, advertise.appContent.text, true);
                    }
                    break;
                }
                case Advertise.TYPE_ARTICLE: {
                    ArticleActivity.startById(act, advertise.contentTypeId);
                    break;
                }
                case Advertise.TYPE_SUBJECT: {
                    SubjectActivity.startByDate(act, advertise.subjectDate);
                    break;
                }
                case Advertise.TYPE_HUODONG: {
                    ContentUtil.openHuodong(act, advertise.activity);
                    break;
                }
                case Advertise.TYPE_FEATURE: {
                    FeatureActivity.launch(act, advertise.contentTypeId);
                    break;
                }
                case Advertise.TYPE_PRODUCT: {
                    ProductDetailActivity.start(act, advertise.contentTypeId);
                    break;
                }
            }
        }
    }

    /**
     * True only for posIds 20, 21 and 22; the splash position (1) and any other value give false.
     */
    public boolean inBanner() {
        return Advertise.LOCATION_BANNER1 == posId || Advertise.LOCATION_BANNER2 == posId
                || Advertise.LOCATION_BANNER3 == posId;
    }

    public boolean inSplash() {
        return Advertise.LOCATION_SPLASH == posId;
    }

}
