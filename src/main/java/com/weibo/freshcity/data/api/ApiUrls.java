/*
 * Builds every server endpoint URL of the app as a static string: a root is picked between two
 * built-in hosts by AutoPlaySettings.isSupported(), replaced by the base in the freshcity.server
 * system property when that is set, and then a version segment and a path are appended. All
 * constants are computed once, when ApiUrls (or, separately, AdsUrls) is first initialized, so the
 * property and the AutoPlaySettings answer must be settled before then; later changes reach only
 * callers of the getter methods. isApiUrl tests whether a URL points at an API root. OtaUrls,
 * PushUrls and ReportUrls reuse host for their own services.
 */
package com.weibo.freshcity.data.api;

import android.text.TextUtils;

import com.weibo.freshcity.AutoPlaySettings;

public class ApiUrls {
    /**
     * Root shared by every v3 and v4 endpoint, always ending in "api/"; it is recomputed on each
     * call, but the static fields below keep whatever it returned during class initialization.
     */
    private static String getApiRootUrl() {
        if (AutoPlaySettings.isSupported()) {
            return host("api/", "https://app.service.example/api/");
        } else {
            return host("api/", "https://app-test.service.example/api/");
        }
    }

    /**
     * With the system property freshcity.server set (the stand-in server's base, e.g.
     * "http://127.0.0.1:8090/"), that base plus the service's prefix; otherwise the code's own host.
     */
    public static String host(String prefix, String own) {
        // Read on every call; System.getProperty returns null when the property is absent, and
        // null selects the built-in host.
        String server = System.getProperty("freshcity.server");
        return server == null ? own : server + prefix;
    }

    public static String getV3BaseUrl() {
        return getApiRootUrl() + "v3/";
    }

    public static String getV4BaseUrl() {
        // Same root with the v4 segment; only some fields below use it, so moving an endpoint
        // between versions means changing which getter its field calls.
        return getApiRootUrl() + "v4/";
    }

    /**
     * A null or empty url gives false. Otherwise this is a substring test, not a prefix test,
     * against two roots: the first goes through host and so follows freshcity.server, the second
     * is always the literal -test root. AutoPlaySettings is not consulted, so without an override
     * a URL on either built-in host matches no matter which one getApiRootUrl would pick.
     */
    public static boolean isApiUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains(host("api/", "https://app.service.example/api/")) || url.contains("https://app-test.service.example/api/"));
    }

    /**
     * From here on each field is a complete endpoint URL fixed at class initialization; for
     * example configList becomes the root + "v3/config/list".
     */
    public static final String configList = getV3BaseUrl() + "config/list";
    public static final String subjectGet = getV3BaseUrl() + "subject/get";

    public static final String subjectGetSubject = getV3BaseUrl() + "subject/get_subject";
    public static final String favoriteList = getV3BaseUrl() + "favorite/list";

    /**
     * The comment endpoints are under v4, while the neighbouring subject and favorite endpoints
     * stay on v3.
     */
    public static final String commentList = getV4BaseUrl() + "comment/list";
    public static final String commentAdd = getV4BaseUrl() + "comment/add";

    // Article
    public static final String articleGet = getV3BaseUrl() + "article/get";
    // Article lists of the legacy list screens (ArticleListFragment, AreaArticleListActivity, HistoryActivity,
    // LifeExpertListActivity, ShopArticlesActivity)
    public static final String ARTICLE_LIST = getV3BaseUrl() + "article/list";
    public static final String NEARBY_ARTICLES = getV3BaseUrl() + "article/nearby";
    public static final String MONTH_HOT_ARTICLES = getV3BaseUrl() + "article/month_hot";
    public static final String WEEK_HOT = getV3BaseUrl() + "article/week_hot"; // WeekHotActivity
    public static final String TAG_ARTICLES = getV3BaseUrl() + "article/tag_list";
    public static final String SUBJECT_LIST = getV3BaseUrl() + "subject/list";
    public static final String USER_FOOTPRINT = getV3BaseUrl() + "account/footprint"; // MyFootprintActivity
    public static final String ARTICLE_LIST_URL = getV3BaseUrl() + "article/expert_list";
    public static final String SHOP_ARTICLES = getV3BaseUrl() + "poi/articles";
    // Lists and pages of the legacy shop and campaign screens (ShopFreshsActivity,
    // ShopHuodongListActivity, TCJHuodongActivity)
    public static final String SHOP_FRESH_LIST = getV3BaseUrl() + "poi/freshes";
    public static final String SHOP_ACTIVITIES = getV3BaseUrl() + "poi/activities";
    public static final String TANCHENGJI = getV3BaseUrl() + "tanchengji/h5";
    public static final String headlineDetail = getV3BaseUrl() + "headline/detail";
    public static final String favoriteAdd = getV3BaseUrl() + "favorite/add";
    public static final String favoriteDelete = getV3BaseUrl() + "favorite/delete";
    public static final String siteList = getV3BaseUrl() + "site/list";
    public static final String reportAdvice = getV3BaseUrl() + "report/advice";

    // Search
    public static final String searchInfo = getV3BaseUrl() + "search/info";
    public static final String search = getV3BaseUrl() + "search";
    public static final String searchMerge = getV3BaseUrl() + "search/merge";

    // Poi
    public static final String poiFilterList = getV3BaseUrl() + "poi/filter_list";
    public static final String poiSearch = getV3BaseUrl() + "poi/search";
    public static final String discoveryGet = getV3BaseUrl() + "discovery/get";
    public static final String poiGet = getV3BaseUrl() + "poi/get";
    public static final String poiMore = getV3BaseUrl() + "poi/more";
    public static final String poiFavoriteAdd = getV3BaseUrl() + "poi/favorite/add";
    public static final String poiFavoriteCancel = getV3BaseUrl() + "poi/favorite/cancel";
    public static final String poiShare = getV3BaseUrl() + "poi/share";

    // Messages
    public static final String messageList = getV3BaseUrl() + "message/list";

    // Map
    public static final String articleMap = getV3BaseUrl() + "article/map";
    public static final String searchMap = getV3BaseUrl() + "search/map";

    // Account
    public static final String accountPrivilege = getV3BaseUrl() + "account/privilege";
    public static final String accountLogin = getV3BaseUrl() + "account/login";
    public static final String accountLogout = getV3BaseUrl() + "account/logout";
    public static final String accountProfileSet = getV3BaseUrl() + "account/profile/set";
    public static final String accountProfileGet = getV3BaseUrl() + "account/profile/get";
    public static final String accountSmscode = getV3BaseUrl() + "account/smscode";
    public static final String accountBindWeibo = getV3BaseUrl() + "account/bind_weibo";
    public static final String accountBindPhone = getV3BaseUrl() + "account/bind_phone";
    public static final String accountUnbindPhone = getV3BaseUrl() + "account/unbind_phone";
    public static final String accountSocialSet = getV3BaseUrl() + "account/social/set";
    // Phone and password (LoginManager.login, registerByPhone; RegisterActivity's reset)
    public static final String accountPasswordLogin = getV3BaseUrl() + "account/password/login";
    public static final String accountRegister = getV3BaseUrl() + "account/register";
    public static final String RESET_PASSWORD = getV3BaseUrl() + "account/password/reset";
    public static final String featureList = getV3BaseUrl() + "feature/list";
    public static final String featureArticles = getV3BaseUrl() + "feature/articles";

    // Sale
    public static final String saleList = getV3BaseUrl() + "sale/list";
    public static final String couponList = getV3BaseUrl() + "coupon/list";
    public static final String couponDetail = getV3BaseUrl() + "coupon/detail";
    public static final String couponVerify = getV3BaseUrl() + "coupon/verify";
    public static final String couponRefund = getV3BaseUrl() + "coupon/refund";

    // Activity
    public static final String activityWinReport = getV3BaseUrl() + "activity/win/report";

    // Share
    public static final String articleShare = getV3BaseUrl() + "article/share";
    public static final String headlineShare = getV3BaseUrl() + "headline/share";
    public static final String bonusShare = getV3BaseUrl() + "bonus/share";
    public static final String activityShare = getV3BaseUrl() + "activity/share";

    // Report
    public static final String reportBonusClick = getV3BaseUrl() + "report/bonus_click";

    public static final String notificationGet = getV3BaseUrl() + "notification/get";
    public static final String activitySpecial = getV3BaseUrl() + "activity/special";

    // Image Bed
    public static final String imageBedSign = getV3BaseUrl() + "image_bed/sign";

    // Fresh
    public static final String freshPublish = getV3BaseUrl() + "fresh/publish";
    public static final String freshOps = getV3BaseUrl() + "fresh/ops";
    public static final String freshTopSet = getV3BaseUrl() + "fresh/top_set";

    /**
     * praiseAdd is on v4, unlike the fresh and content endpoints around it.
     */
    public static final String praiseAdd = getV4BaseUrl() + "praise/add";

    public static final String contentMine = getV3BaseUrl() + "content/mine";
    public static final String contentTa = getV3BaseUrl() + "content/ta";
    public static final String contentMerged = getV3BaseUrl() + "content/merged";
    public static final String contentStatus = getV3BaseUrl() + "content/status";
    public static final String freshDetail = getV3BaseUrl() + "fresh/detail";
    public static final String freshShare = getV3BaseUrl() + "fresh/share";
    public static final String videoDetail = getV3BaseUrl() + "video/detail";
    public static final String videoShare = getV3BaseUrl() + "video/share";
    public static final String videoEvent = getV3BaseUrl() + "video/event";
    public static final String activityDetail = getV3BaseUrl() + "activity/detail";
    public static final String saleDetail = getV3BaseUrl() + "sale/detail";
    public static final String saleBuyTry = getV3BaseUrl() + "sale/buy/try";
    public static final String paySign = getV3BaseUrl() + "pay/sign";
    public static final String payReport = getV3BaseUrl() + "pay/report";
    public static final String accountCheckin = getV3BaseUrl() + "account/checkin";
    public static final String creditRule = getV3BaseUrl() + "credit/rule";
    public static final String articleDelete = getV3BaseUrl() + "article/delete";
    public static final String creditBonusSummary = getV3BaseUrl() + "credit/bonus/summary";
    public static final String creditDetail = getV3BaseUrl() + "credit/detail";
    public static final String creditBonusDetail = getV3BaseUrl()+"credit/bonus/detail";
    public static final String creditBonusRedeem = getV3BaseUrl()+"credit/bonus/redeem";


    /**
     * Home feed, headline list and video list are on v4, while orderDetail and orderList just
     * below go back to v3.
     */
    public static final String homeGet = getV4BaseUrl() + "home/get";
    public static final String homeSelectedList = getV4BaseUrl() + "home/selected_list";
    public static final String homeContentTypeList = getV4BaseUrl() + "home/content_type_list";
    public static final String headlineList = getV4BaseUrl() + "headline/list";
    public static final String videoList = getV4BaseUrl() + "video/list";
    public static final String orderDetail = getV3BaseUrl() + "order/detail";
    public static final String orderList = getV3BaseUrl() + "order/list";

    // Address
    public static final String addressList = getV3BaseUrl() + "address/list";
    public static final String addressAdd = getV3BaseUrl() + "address/add";
    public static final String addressDelete = getV3BaseUrl() + "address/delete";
    public static final String addressUpdate = getV3BaseUrl() + "address/update";

    // Authority
    public static final String authorityArticle = getV3BaseUrl() + "authority/article";
    public static final String authorityArticleApply = getV3BaseUrl() + "authority/article/apply";
    public static final String activityExchange = getV3BaseUrl() + "activity/exchange";
    public static final String articlePublish = getV3BaseUrl() + "article/publish";

    // Mistake
    public static final String mistakeReport = getV3BaseUrl() + "mistake/report";

    public static final String articleTopSet = getV3BaseUrl() + "article/top_set";

    public static final String freshReportWeiboSync = getV3BaseUrl() + "fresh/report/weibo/sync";

    // H5
    public static final String activityH5 = getV3BaseUrl() + "activity/h5";
    public static final String activityDetailH5 =  getApiRootUrl() + "activity/detail/h5";
    public static final String headlinePage = getV3BaseUrl() + "headline/page";
    public static final String saleH5 = getV3BaseUrl() + "sale/h5";
    /**
     * The only field ending in a slash, so any text appended to it becomes a new path segment.
     */
    public static final String bonusPage = getV3BaseUrl() + "bonus/page/";
    public static final String creditRuleH5 = getV3BaseUrl() + "credit/rule/h5";
    public static final String freshRuleH5 = getV3BaseUrl() + "fresh/rule/h5";
    public static final String appinfoH5 = getV3BaseUrl() + "appinfo/h5";
    public static final String contactH5 = getV3BaseUrl() + "contact/h5";
    public static final String articlePublishHelpH5 = getV3BaseUrl() + "article/publish_help/h5";
    /**
     * The poi_rate and topic endpoints use the v4 root.
     */
    public static final String poiRatePublish = getV4BaseUrl() + "poi_rate/publish";
    public static final String poiRateList = getV4BaseUrl()+"poi_rate/list";
    public static final String topicHot = getV4BaseUrl() + "topic/hot";
    public static final String topicHome = getV4BaseUrl() + "topic/home";

    /**
     * Holder for the ads service's endpoints. As a separate class it is initialized on the first
     * use of its own fields, not together with ApiUrls, and its root has no "api/" segment.
     */
    public static final class AdsUrls {
        private static String getBaseUrl() {
            if (AutoPlaySettings.isSupported()) {
                // With freshcity.server set the root becomes base + "ads/"; otherwise it is a
                // built-in host, and both built-in hosts use http rather than https.
                return host("ads/", "http://ads.service.example/");
            } else {
                return host("ads/", "http://ads-test.service.example/");
            }
        }

        public static final String appAds = getBaseUrl() + "Ads/advertise/get_app_ads";
        public static final String adsClickUvpv = getBaseUrl() + "Ads/advertise/ads_click_uvpv";
        public static final String adsSkimUvpv = getBaseUrl() + "Ads/advertise/ads_skim_uvpv";
    }
}
