/*
 * Static helpers that turn an ArticlePOI and related ids into display values: category icons, tag
 * lookups, price and service-rating text, fallback shop names, a restaurant URL built from the
 * city's domain, and checks for a location or any place info. The methods are independent of one
 * another and keep no state. Most return an empty or default value for a null poi, but getFirstPoi
 * needs a non-null article.
 */
package com.weibo.freshcity.data.helper;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.util.ResourceHelper;

import java.util.List;

public class PoiHelper {

    /**
     * Categories 1, 2 and 8, 4, 5, 6 and 7 have their own icons, with 2 and 8 sharing one.
     * Category 3, 0 and any other id fall back to the nearby icon.
     */
    public static int getCategoryDrawable(int categoryId) {
        switch (categoryId) {
            case 1:
                return R.drawable.discover_category_delicacies;
            case 2:
            case 8:
                return R.drawable.discover_category_excursion;
            case 4:
                return R.drawable.discover_category_shopping;
            case 5:
                return R.drawable.discover_category_performance;
            case 6:
                return R.drawable.discover_category_relaxation;
            case 7:
                return R.drawable.discover_category_baby;
        }
        return R.drawable.discover_category_nearby;
    }

    /**
     * Returns the name of the first tag whose type is 3, or an empty string when there is none.
     * findTagByType below does the same search for any type and returns the Tag itself or null.
     */
    public static String getTagName(ArticlePOI poi) {
        if (poi == null || poi.tags == null) {
            return "";
        }
        for (Tag tag : poi.tags) {
            if (tag.type == 3) {
                return tag.name;
            }
        }
        return "";
    }

    public static Tag findTagByType(ArticlePOI poi, int type) {
        if (poi == null || poi.tags == null) {
            return null;
        }
        for (Tag tag : poi.tags) {
            if (tag.type == type) {
                return tag;
            }
        }
        return null;
    }

    public static String getPriceText(Context context, ArticlePOI poi) {
        if (poi == null) {
            return "";
        }
        // payAverage is cut to an int, so 35.9 shows as 35.
        int price = (int) poi.payAverage;
        String priceText = "";
        switch (poi.payType) {
            // Pay types 0 and 1 show an average price, 2 shows a lowest price and 3 shows a free
            // label. A negative price or any other type gives empty text. Example: payType 2 with
            // payAverage 80 gives the RMB symbol, then 80, then the lowest-price unit.
            case 0:
            case 1: {
                if (price >= 0) {
                    priceText = context.getString(R.string.rmb_symbol) + price
                            + context.getString(R.string.price_unit_average);
                }
                break;
            }
            case 2: {
                if (price >= 0) {
                    priceText = context.getString(R.string.rmb_symbol) + price
                            + context.getString(R.string.price_unit_lowest);
                }
                break;
            }
            case 3: {
                priceText = context.getString(R.string.price_unit_free);
                break;
            }
        }
        return priceText;
    }

    public static String getFirstPoiDisplayName(List<ArticlePOI> pois) {
        return pois != null && pois.size() > 0 ? getPoiDisplayName(pois.get(0))
                : ResourceHelper.getString(R.string.shop_name_default);
    }

    /**
     * A null poi or an empty name falls back to the default shop name. getRawPoiName, by contrast,
     * returns name unchanged, which may be null.
     */
    public static String getPoiDisplayName(ArticlePOI poi) {
        return poi != null ? (TextUtils.isEmpty(poi.name) ? ResourceHelper
                .getString(R.string.shop_name_default) : poi.name) : ResourceHelper
                .getString(R.string.shop_name_default);
    }

    public static String getFirstPoiName(List<ArticlePOI> pois) {
        return pois != null && pois.size() > 0 ? getRawPoiName(pois.get(0)) : "";
    }

    public static String getRawPoiName(ArticlePOI poi) {
        return poi != null ? poi.name : "";
    }

    /**
     * Throws NullPointerException for a null article, and returns null when the article has no
     * pois.
     */
    public static ArticlePOI getFirstPoi(Article article) {
        return (article.pois != null && article.pois.size() > 0) ? article.pois.get(0) : null;
    }

    /**
     * Returns an empty string if the city id has no known domain. Otherwise it returns the domain,
     * then /restaurant/, then poiId; for example, poi 42 gives the domain followed by
     * /restaurant/42.
     */
    public static String getRestaurantUrl(int cityId, int poiId) {
        String url = "";
        String domain = SiteManager.getInstance().getDomainById(cityId);
        if (!TextUtils.isEmpty(domain)) {
            url += domain;
            url += "/restaurant/" + poiId;
        }
        return url;
    }

    public static boolean hasLocation(ArticlePOI poi) {
        // Latitude and longitude must both be strictly positive, so a coordinate of 0 or below
        // counts as missing.
        return poi != null && !(poi.lat <= 0) && !(poi.lon <= 0);
    }

    /**
     * True if any one identifying field is set, unlike hasLocation, which needs both coordinates.
     */
    public static boolean hasPoiInfo(ArticlePOI poi) {
        return poi != null
                && (poi.id > 0 || poi.lat > 0 || poi.lon > 0 || !TextUtils.isEmpty(poi.name)
                || !TextUtils.isEmpty(poi.address) || !TextUtils.isEmpty(poi.areaName));
    }

    /**
     * Ratings below 3 get the gray background, and ratings of 3 and above get the red one.
     */
    public static int getSuggestBackground(int serviceRating) {
        return serviceRating < 3 ? R.drawable.shap_bg_shop_suggest_gray
                : R.drawable.shap_bg_shop_suggest_red;
    }

    /**
     * Rating 4 gives worth, 3 gives normal, 2 gives not suggested, and anything below 2 gives too
     * bad. A rating of 5 or any value above 4 keeps the default best text.
     */
    public static String getServiceRatingText(Context context, int serviceRating) {
        String text = context.getString(R.string.service_best);
        if (serviceRating == 4) {
            text = context.getString(R.string.service_worth);
        } else if (serviceRating == 3) {
            text = context.getString(R.string.service_normal);
        } else if (serviceRating == 2) {
            text = context.getString(R.string.service_not_suggest);
        } else if (serviceRating < 2) {
            text = context.getString(R.string.service_too_bad);
        }
        return text;
    }
}
