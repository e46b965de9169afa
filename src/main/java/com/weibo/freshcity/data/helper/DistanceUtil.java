/*
 * Computes and displays the distance from the device's last known location to a feed item's point
 * of interest. updateDistance reads the location once, picks the item's POI according to its feed
 * type, and stores the distance in metres on the item, or -1 when there is no POI. formatDistance
 * and showDistance later turn that stored value into a label, hiding the view for -1. All distance
 * math goes through calculateDistance, which delegates to AMap's straight-line distance.
 */
package com.weibo.freshcity.data.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.FreshDraft;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.module.manager.LocationManager;

import java.text.DecimalFormat;

/**
 * Feed 距离计算相关辅助
 *
 */

public class DistanceUtil {
    /**
     * One decimal digit with no forced leading digit. Values reach it only at 1 km or more, so an
     * integer part is always present; for example, 1500 m formats as "1.5".
     */
    private static DecimalFormat distanceFormat = new DecimalFormat("#.0");

    public static void updateDistance(Feed feed) {
        if (feed == null) {
            return;
        }

        AMapLocation location = LocationManager.getInstance().getLastLocation();
        // No fix, or a fix at exactly (0, 0), counts as unknown. The method then returns without
        // touching distance, so the item keeps whatever value it had before.
        if (location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
            return;
        }

        // Article drafts are cast to Article just like published articles. Feed types outside
        // these five cases are left unchanged.
        switch (feed.getContentType()) {
            case Feed.TYPE_FRESH:
                // The update methods take longitude before latitude, while calculateDistance takes
                // latitude first, so each update method passes them back in latitude-first order.
                updateFreshDistance((Fresh) feed, location.getLongitude(), location.getLatitude());
                break;

            case Feed.TYPE_ARTICLE_DRAFT:
            case Feed.TYPE_ARTICLE:
                updateArticleDistance((Article) feed, location.getLongitude(), location.getLatitude());
                break;

            case Feed.TYPE_VIDEO:
                updateVideoDistance((FeedVideo) feed, location.getLongitude(), location.getLatitude());
                break;

            case Feed.TYPE_HEADLINE:
                updateHeadLineDistance((HeadLine) feed, location.getLongitude(), location.getLatitude());
                break;

            case Feed.TYPE_FRESH_DRAFT:
                updateDraftDistance((FreshDraft) feed, location.getLongitude(), location.getLatitude());
                break;

        }
    }


    public static void updateFreshDistance(
            Fresh fresh,
            double longitude,
            double latitude
    ) {
        ArticlePOI poi = fresh.poi;
        if (poi != null) {
            fresh.distance = calculateDistance(latitude, longitude, poi.lat, poi.lon);
        } else {
            // -1 marks "no place", which formatDistance renders as an empty string.
            fresh.distance = -1;
        }
    }

    public static void updateArticleDistance(
            Article article,
            double longitude,
            double latitude
    ) {
        // Articles use only their first POI, obtained through getFirstPoi.
        ArticlePOI poi = ContentUtil.getFirstPoi(article);
        if (poi != null) {
            article.distance = calculateDistance(latitude, longitude, poi.lat, poi.lon);
        } else {
            article.distance = -1;
        }
    }

    public static void updateVideoDistance(
            FeedVideo video,
            double longitude,
            double latitude
    ) {
        ArticlePOI poi = video.poi;
        if (poi != null) {
            video.distance = calculateDistance(latitude, longitude, poi.lat, poi.lon);
        } else {
            video.distance = -1;
        }
    }

    public static void updateHeadLineDistance(
            HeadLine headLine,
            double longitude,
            double latitude
    ) {
        ArticlePOI poi = headLine.poi;
        if (poi != null) {
            headLine.distance = calculateDistance(latitude, longitude, poi.lat, poi.lon);
        } else {
            headLine.distance = -1;
        }
    }

    public static void updateDraftDistance(
            FreshDraft draft,
            double longitude,
            double latitude
    ) {
        ArticlePOI poi = draft.poi;
        if (poi != null) {
            draft.distance = calculateDistance(latitude, longitude, poi.lat, poi.lon);
        } else {
            draft.distance = -1;
        }
    }

    /**
     * formatDistance treats this result as metres.
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        LatLng latlng1 = new LatLng(lat1, lon1);
        LatLng latlng2 = new LatLng(lat2, lon2);
        return AMapUtils.calculateLineDistance(latlng1, latlng2);
    }

    @SuppressLint("SetTextI18n")
    public static void showDistance(TextView textView, double distance) {
        String distanceStr = formatDistance(distance);
        // The leading space separates the label from the text before it. An empty label sets
        // INVISIBLE rather than GONE, so the view keeps its space in the layout.
        if (!TextUtils.isEmpty(distanceStr)) {
            textView.setText(" " + distanceStr);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Above 1,000,000 m the label is capped at ">1000km". From 1000 m up it shows kilometres with
     * one decimal, e.g. 2345 gives "2.3km". Below that it shows whole metres via Math.round, e.g.
     * 999.6 gives "1000m", and negative values such as -1 give "".
     */
    public static String formatDistance(double distance) {
        if (distance > 1000000) {
            return ">1000km";
        } else if (distance >= 1000) {
            return distanceFormat.format(distance / 1000) + "km";
        } else if (distance >= 0) {
            return Math.round(distance) + "m";
        } else {
            return "";
        }
    }

}
