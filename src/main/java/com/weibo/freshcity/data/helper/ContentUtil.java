/*
 * Static helpers that turn article, recommendation and campaign entities into what the UI needs:
 * phone lists and dial actions, image lists, category names, map pin and tag drawables, price
 * ranges, and screen launches. Phone strings from splitPhones feed dialPhones, which either dials
 * one number directly or shows a ListDialog whose taps go to PhoneDialListener. getArticleImages
 * and indexOfImage walk the same body in the same order, so an image's index from the latter is
 * its position in the former's list. Content type codes pass through normalizeContentType and
 * getContentTypeName before a category list is opened. openArticle routes through openHuodong,
 * which may wait for a login to succeed and then call itself again.
 */
package com.weibo.freshcity.data.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.entity.Recommend;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.FeatureActivity;
import com.weibo.freshcity.ui.activity.HuodongBaseActivity;
import com.weibo.freshcity.ui.activity.HuodongForExchangeActivity;
import com.weibo.freshcity.ui.activity.HuodongForLinkActivity;
import com.weibo.freshcity.ui.activity.HuodongForLotteryActivity;
import com.weibo.freshcity.ui.activity.PoiListWithFilterActivity;
import com.weibo.freshcity.ui.activity.ProductDetailActivity;
import com.weibo.freshcity.ui.activity.ProductSpecialPriceActivity;
import com.weibo.freshcity.ui.activity.SubjectActivity;
import com.weibo.freshcity.ui.activity.WebViewActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class ContentUtil {
    /** 电话号码处理 */
    public static String[] splitPhones(ArticlePOI poiSource) {
        // Only the first separator kind found is used, checked in the order ASCII semicolon,
        // full-width semicolon, ASCII comma, full-width comma. For example, "110;120" gives
        // ["110","120"] but "1;2,3" gives ["1","2,3"]. Pieces are not trimmed, and a null or empty
        // tel yields null rather than an empty array.
        String phones = poiSource.tel;
        if (TextUtils.isEmpty(phones)) {
            return null;
        } else if (phones.contains(";")) {
            return phones.split(";");
        } else if (phones.contains("；")) {
            return phones.split("；");
        } else if (phones.contains(",")) {
            return phones.split(",");
        } else if (phones.contains("，")) {
            return phones.split("，");
        } else {
            return new String[] {phones};
        }
    }

    /**
     * A null or empty array only shows an error toast. A single number opens the dialer directly,
     * and several numbers show a cancelable list whose tapped entry is dialed by
     * PhoneDialListener.
     */
    public static void dialPhones(BaseActivity activity, String[] phones) {
        if (phones == null || phones.length == 0) {
            UiUtils.showToast(R.string.phone_num_error);
        } else if (phones.length == 1) {
            // ACTION_DIAL only fills the number into the dialer and does not place the call.
            Uri uri = Uri.parse("tel:" + phones[0]);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            try {
                // startActivity throws when no app handles the tel: intent; the catch turns that
                // into a toast instead of a crash.
                activity.startActivity(intent);
            } catch (Exception e) {
                UiUtils.showToast(R.string.no_call_app);
            }
        } else if (phones.length > 1) {
            ListDialog.builder(activity).setTitle(R.string.select_phone_number)
                    .setItems(phones, PhoneDialListener.create(phones, activity))
                    .setCancelable(true).create().show();
        }
    }

    /**
     * Slot 0 always holds the cover image with no caption, followed by every ArticleImage in the
     * body in paragraph order with its caption text. For example, a cover plus two body images
     * gives a list of three. bodyList is iterated without a null check.
     */
    public static ArrayList<Image> getArticleImages(Article article) {
        ArrayList<Image> images = new ArrayList<Image>();
        images.add(new Image(article.fullImage, null));
        for (List<ArticleElement> paragraph : article.bodyList) {
            for (ArticleElement el : paragraph) {
                if (el instanceof ArticleImage) {
                    ArticleImage articleImage = (ArticleImage) el;
                    images.add(new Image(articleImage.url, articleImage.text));
                }
            }
        }
        return images;
    }

    /***
     * 1-base index
     * @param article
     * @param target
     * @return 0表示没有找到指定的图片
     */
    public static int indexOfImage(Article article, ArticleImage target) {
        // Counting starts at 1 and rises only on image elements, so the result equals the target's
        // position in the getArticleImages list, where slot 0 is the cover. For example, the
        // second body image returns 2. Matching uses equals, so the first equal image wins.
        int index = 1;
        for (List<ArticleElement> paragraph : article.bodyList) {
            for (ArticleElement el : paragraph) {
                if (el instanceof ArticleImage) {
                    if (target.equals(el)) {
                        return index;
                    }
                    index++;
                }
            }
        }
        // 0 can mean "not found" because slot 0 in getArticleImages is the cover, and no body
        // image is ever counted as 0.
        return 0;
    }

    public static ArticlePOI getFirstPoi(Article article) {
        // A null article, a null POI list or an empty one all give null; DistanceUtil turns that
        // null into a distance of -1.
        if (article != null && article.pois != null && !article.pois.isEmpty()) {
            return article.pois.get(0);
        }
        return null;
    }

    /**
     * Only two types are rewritten, TYPE_TRAVEL_SLEEP to 8 and TYPE_FAMILY to 6; every other value
     * is returned unchanged. openRecommend applies this before opening the category list.
     */
    public static int normalizeContentType(int contentType) {
        if (contentType == Article.TYPE_TRAVEL_SLEEP) {
            contentType = 8;
        }
        if (contentType == Article.TYPE_FAMILY) {
            contentType = 6;
        }
        return contentType;
    }

    /**
     * Strings are read through the FreshCityApplication.instance singleton, so it must already be
     * set. The two travel types share one label, as do entertainment and family, and unmatched
     * types get the "other" string.
     */
    public static String getContentTypeName(int contentType) {
        String name;
        switch (contentType) {
            case Article.TYPE_FOOD:
                name = FreshCityApplication.instance.getString(R.string.food_name);
                break;

            case Article.TYPE_SHOP:
                name = FreshCityApplication.instance.getString(R.string.shopping_name);
                break;

            case Article.TYPE_TRAVEL_SLEEP:
            case Article.TYPE_TRAVEL_SCENIC:
                name = FreshCityApplication.instance.getString(R.string.travel_name);
                break;

            case Article.TYPE_ACTIVITY:
                name = FreshCityApplication.instance.getString(R.string.activity_name);
                break;

            case Article.TYPE_ENTERTAINMENT:
            case Article.TYPE_FAMILY:
                name = FreshCityApplication.instance.getString(R.string.fun_name);
                break;

            default:
                name = FreshCityApplication.instance.getString(R.string.other);
        }
        return name;
    }

    /**
     * Uses the same grouping as getContentTypeName, plus a separate fresh pin for -1; every
     * unlisted type gets the generic pin. getPinFocusedIcon must keep the same cases so a pin
     * swaps to its matching focused drawable.
     */
    public static int getPinIcon(int contentType) {
        switch (contentType) {
            case Article.TYPE_FOOD:
                return R.drawable.pin_ic_food;

            case Article.TYPE_TRAVEL_SLEEP:
            case Article.TYPE_TRAVEL_SCENIC:
                return R.drawable.pin_ic_traveling;

            case Article.TYPE_SHOP:
                return R.drawable.pin_ic_shopping;

            case Article.TYPE_ACTIVITY:
                return R.drawable.pin_ic_performance;

            case Article.TYPE_ENTERTAINMENT:
            case Article.TYPE_FAMILY:
                return R.drawable.pin_ic_relaxation;

            case -1:
                return R.drawable.pin_ic_fresh;

            default:
                return R.drawable.pin_ic_others;
        }
    }

    /**
     * Returns the focused variant for exactly the same cases as getPinIcon; the two switches have
     * to change together when a type is added.
     */
    public static int getPinFocusedIcon(int contentType) {
        switch (contentType) {
            case Article.TYPE_FOOD:
                return R.drawable.pin_ic_food_focused;

            case Article.TYPE_TRAVEL_SLEEP:
            case Article.TYPE_TRAVEL_SCENIC:
                return R.drawable.pin_ic_traveling_focused;

            case Article.TYPE_SHOP:
                return R.drawable.pin_ic_shopping_focused;

            case Article.TYPE_ACTIVITY:
                return R.drawable.pin_ic_performance_focused;

            case Article.TYPE_ENTERTAINMENT:
            case Article.TYPE_FAMILY:
                return R.drawable.pin_ic_relaxation_focused;

            case -1:
                return R.drawable.pin_ic_fresh_focused;

            default:
                return R.drawable.pin_ic_others_focused;
        }
    }

    /**
     * A null recommend does nothing, and a type not listed in the switch is silently ignored.
     */
    public static void openRecommend(Context context, Recommend recommend) {
        if (recommend != null) {
            switch (recommend.type) {
                case Recommend.TYPE_URL:
                    WebViewActivity.startWithBrowser(context, recommend.url, recommend.title, recommend.external);
                    break;

                case Recommend.TYPE_ARTICLE:
                    ArticleActivity.startById(context, recommend.articleId);
                    break;

                case Recommend.TYPE_SUBJECT:
                    SubjectActivity.startByDate(context, recommend.date);
                    break;

                case Recommend.TYPE_FEATURE:
                    FeatureActivity.launch(context, recommend.subjectId);
                    break;

                case Recommend.TYPE_CLASSIFY:
                    // The category list gets the normalized code, while its title is taken from
                    // the raw type, which getContentTypeName handles directly.
                    int contentType = recommend.articleType;
                    PoiListWithFilterActivity.startWithCategory(context, normalizeContentType(contentType), getContentTypeName(contentType));
                    break;

                case Recommend.TYPE_PRODUCT:
                    ProductDetailActivity.start(context, recommend.activityId);
                    break;
            }
        }
    }

    /**
     * Type 1 requires a logged-in user. Types 3, 5, 6 and 7 open without a login check, and any
     * other type does nothing.
     */
    public static void openHuodong(final BaseActivity activity, final Huodong huodong) {
        if (activity == null || huodong == null)
            return;

        switch (huodong.type) {
            case 1: {
                if (LoginManager.getInstance().isLoggedIn()) {
                    HuodongBaseActivity.startHuodongActivity(activity, huodong,
                            HuodongForLotteryActivity.class);
                } else {
                    // 登录成功后重新打开活动
                    LoginFragment.showLogin(activity, new LoginFragment.LoginCallbackAdapter() {
                        @Override
                        public void onLoginSuccess() {
                            // After a successful login this re-enters openHuodong, which now takes
                            // the logged-in branch. If login never succeeds, the campaign is
                            // simply not opened.
                            openHuodong(activity, huodong);
                        }
                    });
                }
            }
            break;

            case 3: {
                HuodongBaseActivity.startHuodongActivity(activity, huodong,
                        HuodongForLinkActivity.class);
            }
            break;

            case 6: {
                // Types 6 and 5 pass only the id to the product screens, while types 1, 3 and 7
                // hand the whole Huodong to HuodongBaseActivity.
                ProductDetailActivity.start(activity, huodong.id);
            }
            break;
            case 5: {
                ProductSpecialPriceActivity.start(activity, huodong.id);
            }
            break;
            case 7: {
                HuodongBaseActivity.startHuodongActivity(activity, huodong,
                        HuodongForExchangeActivity.class);
            }
            break;
        }

    }

    /**
     * Opens the campaign attached to the article, not the article itself; a null article.activity
     * is stopped by openHuodong's null check.
     */
    public static void openArticle(BaseActivity activity, Article article) {
        if (article != null) {
            openHuodong(activity, article.activity);
        }
    }

    /**
     * Tags 1 and 7 share one icon and tags 5 and 6 another. Any unmatched tag returns a
     * transparent color resource, which shows nothing when used as a drawable. Only this big
     * variant maps tag 4.
     */
    public static int getTagBigIcon(int tag) {
        switch (tag) {
            case 1:
            case 7:
                return R.drawable.tag_big_mianfei;
            case 3:
                return R.drawable.tag_big_jingpin;
            case 4:
                return R.drawable.huodong_channel_icon_normal;
            case 5:
            case 6:
                return R.drawable.tag_big_tejia;
        }
        return R.color.transparent;
    }

    /**
     * Same tag grouping as getTagBigIcon, except that tag 4 falls back to transparent here.
     */
    public static int getTagBigGrayIcon(int tag) {
        switch (tag) {
            case 1:
            case 7:
                return R.drawable.tag_big_mianfei_gray;
            case 3:
                return R.drawable.tag_big_jingpin_gray;
            case 5:
            case 6:
                return R.drawable.tag_big_tejia_gray;
        }
        return R.color.transparent;
    }

    /**
     * Small icons use the grouping 1 and 7, then 3, then 5 and 6, with transparent for everything
     * else, as the gray variants do.
     */
    public static int getTagSmallIcon(int tag) {
        switch (tag) {
            case 1:
            case 7:
                return R.drawable.tag_small_mianfei;
            case 3:
                return R.drawable.tag_small_jingpin;
            case 5:
            case 6:
                return R.drawable.tag_small_tejia;
        }
        return R.color.transparent;
    }

    public static int getTagSmallGrayIcon(int tag) {
        switch (tag) {
            case 1:
            case 7:
                return R.drawable.tag_small_mianfei_gray;
            case 3:
                return R.drawable.tag_small_jingpin_gray;
            case 5:
            case 6:
                return R.drawable.tag_small_tejia_gray;
        }
        return R.color.transparent;
    }

    /**
     * Only types 1, 3 and 5 have their own background; all others, including types 6 and 7 that
     * openHuodong handles, get item_default.
     */
    public static int getHuodongBgIcon(int huodongType){

        switch (huodongType){
            case 1: {
                return R.drawable.huodong_lottery_bg;
            }
            case 3:{
                return R.drawable.huodong_link_bg;
            }
            case 5:{
                return R.drawable.huodong_sell_bg;
            }
        }
        return R.drawable.item_default;
    }

    /**
     * With variants, x is the lowest sellingPrice and y the highest; for example, 30, 10, 20 gives
     * (10, 30). Without variants, both coordinates are the item's own sellingPrice, so a single
     * price shows as x == y. huodong must not be null.
     */
    public static Point getPriceRange(Huodong huodong){
        List<Huodong.Extra> list = huodong.extraList;
            Point point = new Point(0,0);
        if(list!=null && list.size()>0){
            int min = list.get(0).sellingPrice;
            int max = min;
            for(int i=1;i<list.size();i++){
                int sp = list.get(i).sellingPrice;
                if(sp<min){
                    min = sp;
                }
                if(sp>max){
                    max = sp;
                }
            }
            point.x = min;
            point.y = max;
        }else {
            point.x = huodong.sellingPrice;
            point.y = huodong.sellingPrice;
        }
        return point;
    }

    /**
     * Works like getPriceRange but on originalPrice, and a later variant priced 0 or less never
     * lowers the minimum. The first variant still seeds it, so 50, 0, 40 gives (40, 50) while 0,
     * 50, 40 gives (0, 50).
     */
    public static Point getOriginalPriceRange(Huodong huodong){
        List<Huodong.Extra> list = huodong.extraList;
            Point point = new Point(0,0);
        if(list!=null && list.size()>0){
            int min = list.get(0).originalPrice;
            int max = min;
            for(int i=1;i<list.size();i++){
                int sp = list.get(i).originalPrice;
                if(sp<min && sp>0){
                    min = sp;
                }
                if(sp>max){
                    max = sp;
                }
            }
            point.x = min;
            point.y = max;
        }else {
            point.x = huodong.originalPrice;
            point.y = huodong.originalPrice;
        }
        return point;
    }

    /**
     * With variants, the result is the sum of every variant's left count, e.g. 3 + 0 + 5 = 8.
     * Without variants, it is total minus won, e.g. allcnt 100 and wincnt 30 give 70. The result
     * is not clamped, so it goes negative if wincnt exceeds allcnt.
     */
    public static int getRemainingCount(Huodong huodong){
        List<Huodong.Extra> list = huodong.extraList;
        int remainingCount = 0;
        if(list!=null && list.size()>0){
            for(Huodong.Extra extra: list){
                remainingCount = remainingCount+extra.left;
            }
        }else{
            remainingCount = huodong.allcnt - huodong.wincnt;
        }
        return remainingCount;
    }
}
