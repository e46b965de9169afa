/*
 * Shows one article as a full-screen deck of horizontal pages. onCreate flattens the article body
 * into a single element list, adds the article's POI at the end and gives the list to the pager
 * adapter, while the static create*View helpers build each page from its holder and wire the
 * clicks back to the other static helpers. The selected position is kept in currentIndex and shown
 * as "n/total". The article's favorite flag is shared by the end page, the favorite callbacks and
 * a broadcast receiver. A one-time swipe guide covers the pager until the first real swipe.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.event.ArticleCommentEvent;
import com.weibo.freshcity.data.event.ArticlePageFinishEvent;
import com.weibo.freshcity.data.helper.AnalyticsHelper;
import com.weibo.freshcity.data.helper.EventBusHelper;
import com.weibo.freshcity.data.helper.FavoriteHelper;
import com.weibo.freshcity.data.helper.LocalBroadcastHelper;
import com.weibo.freshcity.data.helper.SiteHelper;
import com.weibo.freshcity.data.helper.UrlBuilder;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.article.ArticleElement;
import com.weibo.freshcity.data.model.article.ArticleImage;
import com.weibo.freshcity.data.model.article.ArticleLink;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.data.model.article.ArticleText;
import com.weibo.freshcity.data.model.article.ArticleTitle;
import com.weibo.freshcity.data.model.article.ArticleVideo;
import com.weibo.freshcity.data.provider.ArticleShareProvider2;
import com.weibo.freshcity.data.provider.ShareCallbackProvider;
import com.weibo.freshcity.data.provider.ShareContentProvider;
import com.weibo.freshcity.data.stats.CardType;
import com.weibo.freshcity.data.stats.StatsTracker;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.view.HorizontalSlideGuideView;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.view.ViewCleaner;
import com.weibo.freshcity.ui.widget.ControlViewPager;
import com.weibo.freshcity.utils.ActivityUtils;
import com.weibo.freshcity.utils.ArticleUtils;
import com.weibo.freshcity.utils.DeviceUtils;
import com.weibo.freshcity.utils.PrefUtils;
import com.weibo.freshcity.utils.ScreenUtils;
import com.weibo.image.ImageLoader;
import com.weibo.image.ImageRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The activity is its own page listener; it registers in onCreate and unregisters in onDestroy.
 */
public class ArticleSlideActivity extends BaseActivity implements OnPageChangeListener {

    @Bind(R.id.article_slide_pager) ControlViewPager    mViewPager;

    @Bind(R.id.article_slide_title) TextView            mTitle;

    /**
     * Created only in onCreate, and only when the intent carries extras.
     */
    private ArticlePagerAdapter                         pagerAdapter;

    private HorizontalSlideGuideView                    guideView;

    /**
     * Non-null only while the swipe guide is attached; onPageScrolled sets it to null so the guide
     * is dismissed at most once.
     */
    private ViewGroup                                   guideLayout;

    /**
     * Set in onCreate before the adapter exists, because every page builder and holder inflates
     * through it.
     */
    LayoutInflater                                      inflater;

    /**
     * This is a pager position, not an element index: the two leading pages are not elements, so
     * the element index is currentIndex - 2.
     */
    private int                                         currentIndex = 0;

    /**
     * Read from the intent; the page builders read it, and the favorite callbacks change its
     * favorite flag.
     */
    ArticleModel                                        article;

    /**
     * Created along with the activity, registered at the end of onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver                           favoriteReceiver = new FavoriteReceiver(this);

    /**
     * Assigned by createEndView; toggleFavorite reads its favorite view, so the end page must be
     * built before a favorite toggle.
     */
    ArticleSlideActivity$ArticleEndHolder               endHolder;

    /**
     * Created lazily by the first showShareMenu call together with shareMenu, then reused.
     */
    ArticleShareProvider2                               shareProvider;

    ShareMenu                                           shareMenu;

    /**
     * Does nothing for a null article; otherwise it records a PPT card view and opens the deck at
     * page 0.
     */
    public static void start(Context context, ArticleModel article) {
        if (article != null) {
            StatsTracker.track(CardType.PPT);
            Bundle extras = new Bundle();
            extras.putParcelable("key_article", article);
            extras.putInt("key_index", 0);
            Intent intent = new Intent(context, ArticleSlideActivity.class);
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }

    /**
     * Records no stats and passes no index, so onCreate works out the start page from the
     * element's position.
     */
    public static void startAtElement(Context context, ArticleModel article, ArticleElement element) {
        if (article != null) {
            Bundle extras = new Bundle();
            extras.putParcelable("key_article", article);
            extras.putParcelable("key_element", element);
            Intent intent = new Intent(context, ArticleSlideActivity.class);
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }

    /**
     * Always false; it is final so subclasses cannot turn swiping on again.
     */
    @Override
    protected final boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_slide);
        ButterKnife.bind(this);
        setSystemBarsVisible(false);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Bundle extras = getIntent().getExtras();
        // Without extras no pages are built, but the favorite receiver below is still registered.
        if (extras != null) {
            article = extras.getParcelable("key_article");
            List<ArticleElement> elements = new ArrayList<ArticleElement>();
            // Each body list is converted and appended in order, so the pages follow the article
            // body sequence.
            for (List<ArticleElement> list : article.getBodyList()) {
                elements.addAll((Collection) com.a.a.g.a(list).a(ElementConverter.create()).a(com.a.a.b_2.a()));
            }
            // The POI goes after all body elements, so when it exists it is the last element page.
            ArticlePOI poi = ArticleUtils.findPoi(article);
            if (poi != null) {
                elements.add(poi);
            }
            // Example: an element at list position 3 opens pager item 5; an element that is not
            // found gives indexOf -1, which opens item 1.
            ArticleElement element = extras.getParcelable("key_element");
            int index;
            if (element != null) {
                // the first two pages are not article elements
                index = elements.indexOf(element) + 2;
            } else {
                index = extras.getInt("key_index", 0);
            }
            pagerAdapter = new ArticlePagerAdapter(this, elements);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(this);
            // onPageSelected is called directly so the counter and currentIndex are set even if
            // setCurrentItem dispatches no selection, as happens for item 0 on a fresh pager.
            mViewPager.setCurrentItem(index);
            onPageSelected(index);

            // The flag defaults to true, so the guide appears until onPageScrolled stores false.
            if (PrefUtils.getBoolean("ppt_never_show_slide_guide", true)) {
                // mViewPager is passed only to resolve layout params; the guide is added to the
                // window afterwards so it sits over the content.
                guideLayout = (ViewGroup) getWindow().getLayoutInflater().inflate(R.layout.vw_article_slide_guide,
                        mViewPager, false);
                guideView = (HorizontalSlideGuideView) guideLayout
                        .findViewById(R.id.article_slide_guide);
                if (index == 0) {
                    guideView.hideRightArrows();
                }
                guideView.buildAnimations();
                guideView.startAnimation();
                getWindow().addContentView(guideLayout, guideLayout.getLayoutParams());
            }
        }

        // Login, logout and collect add or delete broadcasts all reach favoriteReceiver, which
        // keeps the end page's favorite state current.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        filter.addAction("com.weibo.freshcity.ADD_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_COLLECT");
        LocalBroadcastHelper.register(favoriteReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Full screen is applied again on every resume, because leaving the activity can bring the
        // system bars back.
        applyFullScreen();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The POI page and image sizing check orientation when they are built, so the adapter is
        // told that its data changed.
        pagerAdapter.notifyDataSetChanged();

        // The guide is rebuilt only while it is still visible; once dismissed, guideView is left
        // alone.
        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.rebuildForOrientation(newConfig.orientation);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            applyFullScreen();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first so no page callbacks run during teardown.
        mViewPager.removeOnPageChangeListener(this);
        ArticlePageFinishEvent e = new ArticlePageFinishEvent(article.getId());
        e.index = currentIndex;
        e.count = pagerAdapter.getCount();
        // Converts the pager position to an element index: for example, pager item 4 reports
        // element 2.
        e.element = pagerAdapter.getElement(currentIndex - 2);
        EventBusHelper.post(e);
        LocalBroadcastHelper.unregister(favoriteReceiver);
        // Shared view and dialog cleanup runs before super.onDestroy.
        ViewCleaner.clean();
        ShareWeiboDialog.dismissAll();
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The guide is dismissed once the user drags more than 5% of a page; the pref is then set
        // to false so the guide is never shown again.
        if (guideLayout != null && positionOffset > 0.05 && guideLayout.getVisibility() == View.VISIBLE) {
            guideView.stopAnimation();
            guideLayout.setVisibility(View.GONE);
            guideLayout.removeAllViews();
            guideLayout = null;
            PrefUtils.putBoolean("ppt_never_show_slide_guide", false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // Positions are zero-based, so position 0 of 12 pages shows "1/12".
        String index = (currentIndex + 1) + "/" + pagerAdapter.getCount();
        mTitle.setText(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Shows the unfavorite icon and the "collected" text when the article is already a favorite,
     * otherwise the favorite icon and "collect"; the article flag is the only input.
     */
    private void updateFavoriteState(TextView favorite) {
        if (article.isFavorite()) {
            favorite.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_button_unfavorite, 0, 0);
            favorite.setText(R.string.collected);
        } else {
            favorite.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_button_favorite, 0, 0);
            favorite.setText(R.string.collect);
        }
    }

    /**
     * A package-visible static route to the private updateFavoriteState for collaborating classes.
     */
    static void refreshFavoriteState(ArticleSlideActivity activity, TextView favorite) {
        activity.updateFavoriteState(favorite);
    }

    /**
     * The caption is shown only when non-empty; the image loads asynchronously with
     * PageImageLoadListener, and taps on the photo go to SlideImageTapListener.
     */
    static View createImageView(ArticleSlideActivity activity, ArticleImage image) {
        ArticleSlideActivity$ArticleImageHolder holder = new ArticleSlideActivity$ArticleImageHolder(activity, activity);
        if (!TextUtils.isEmpty(image.getText())) {
            holder.text.setText(image.getText());
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
        ImageLoader.load(image.getUrl()).listener(new PageImageLoadListener(activity, holder)).into(holder.image);
        holder.image.setOnViewTapListener(SlideImageTapListener.create(activity));
        return holder.view;
    }

    /**
     * Inflated with no parent, then the text holder's container is added to it so long text can
     * scroll.
     */
    static View createTextView(ArticleSlideActivity activity, ArticleText text) {
        ScrollView view = (ScrollView) activity.inflater.inflate(R.layout.vw_scroll_view, null);
        ArticleSlideActivity$ArticleTextHolder holder = new ArticleSlideActivity$ArticleTextHolder(activity, activity);
        view.addView(holder.view);
        holder.text.setText(text.getContent());
        return view;
    }

    /**
     * Uses title1 and falls back to title2 when title1 is empty; title2 is not checked for
     * emptiness.
     */
    static View createShopTitleView(ArticleSlideActivity activity, ArticleTitle title) {
        String title1 = title.getTitle1();
        String text = TextUtils.isEmpty(title1) ? title.getTitle2() : title1;
        ArticleSlideActivity$ArticleShopTitleHolder holder = new ArticleSlideActivity$ArticleShopTitleHolder(activity,
                activity);
        holder.title.setText(text);
        return holder.view;
    }

    /**
     * The cover is loaded blurred with radius 15 and a downsample of 64, and the caption is hidden
     * when empty.
     */
    static View createVideoView(ArticleSlideActivity activity, ArticleVideo video) {
        ArticleSlideActivity$ArticleVideoHolder holder = new ArticleSlideActivity$ArticleVideoHolder(activity, activity);
        ImageRequest request = ImageLoader.load(video.getImage());
        request.blurRadius(15);
        request.blur();
        request.downsample(64);
        request.listener(new VideoImageLoadListener(activity, holder));
        request.into(holder.image);
        if (!TextUtils.isEmpty(video.getText())) {
            holder.text.setText(video.getText());
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
        holder.button.setOnClickListener(VideoPlayClickListener.create(activity, video));
        return holder.view;
    }

    /**
     * The content id is the article id with the prefix "ARTICLE-", for example id 42 gives
     * "ARTICLE-42".
     */
    static void requestContentInfo(ArticleSlideActivity activity) {
        RequestParams params = new RequestParams();
        params.put("contentIds", "ARTICLE-" + activity.article.getId());
        String url = UrlBuilder.build(ApiUrls.CONTENT_INFO, params, true);
        new ContentInfoRequest(activity, url, "").execute();
    }

    /**
     * The counts line joins the view count and the favorite count with a bullet, and the cover
     * loads blurred with radius 30, twice the video page's radius.
     */
    static View createTitleView(ArticleSlideActivity activity) {
        ArticleSlideActivity$ArticleTitleHolder holder = new ArticleSlideActivity$ArticleTitleHolder(activity, activity);
        holder.title.setText(activity.article.getTitle());
        StringBuilder builder = new StringBuilder()
                .append(activity.getString(R.string.view_count, Integer.valueOf(activity.article.getViewCount())))
                .append(" \u2022 ")
                .append(activity.getString(R.string.collect_count, Integer.valueOf(activity.article.getFavCount())));
        holder.count.setText(builder);
        ImageRequest request = ImageLoader.load(activity.article.getFullImage());
        request.blurRadius(30);
        request.blur();
        request.downsample(64);
        request.listener(new TitleImageLoadListener(activity, holder));
        request.into(holder.image);
        return holder.view;
    }

    /**
     * The intro is always set; with no author the header and name keep their layout defaults and
     * the header gets no click listener.
     */
    static View createAuthorView(ArticleSlideActivity activity) {
        ScrollView view = (ScrollView) activity.inflater.inflate(R.layout.vw_scroll_view, null);
        ArticleSlideActivity$ArticleAuthorHolder holder = new ArticleSlideActivity$ArticleAuthorHolder(activity,
                activity);
        view.addView(holder.view);
        holder.intro.setText(activity.article.getIntro());
        UserInfo author = activity.article.getAuthor();
        if (author != null) {
            ImageLoader.load(author.getImage()).placeholder(R.drawable.shape_user_header).into(holder.header);
            holder.name.setText(author.getName());
            holder.header.setOnClickListener(AuthorClickListener.create(activity, author));
        }
        return view;
    }

    /**
     * Stores the holder on the activity so later favorite results and broadcasts can redraw the
     * same favorite view; the praise button starts from the article's praise flag and count.
     */
    static View createEndView(ArticleSlideActivity activity) {
        activity.endHolder = new ArticleSlideActivity$ArticleEndHolder(activity, activity);
        activity.updateFavoriteState(activity.endHolder.favorite);
        activity.endHolder.favorite.setOnClickListener(FavoriteClickListener.create(activity));
        activity.endHolder.share.setOnClickListener(ShareClickListener.create(activity));
        activity.endHolder.praiseButton.setPraise(activity.article.isPraise(), activity.article.getPraiseCount());
        activity.endHolder.comment.setOnClickListener(CommentClickListener.create(activity));
        return activity.endHolder.view;
    }

    /**
     * Fits the image to the screen width in portrait and to the screen height in landscape,
     * keeping its aspect ratio. Example: an 800x600 bitmap on a screen 1080 wide gives height
     * 600*1080/800 = 810. The multiplication runs before the integer division so less precision is
     * lost. A null bitmap or one with a zero dimension leaves the view unchanged.
     */
    static void resizeImageView(ArticleSlideActivity activity, Bitmap bitmap, ImageView view) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > 0 && height > 0) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (DeviceUtils.isPortrait(activity)) {
                    layoutParams.width = ScreenUtils.getScreenSize(activity).x;
                    layoutParams.height = height * layoutParams.width / width;
                } else {
                    layoutParams.height = ScreenUtils.getScreenSize(activity).y;
                    layoutParams.width = width * layoutParams.height / height;
                }
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The title falls back from name to alias. The cost text prefers the payAverage2 string, then
     * a numeric payAverage above 0, then the no-cost text. Only the first phone is shown, but the
     * call action receives the whole array. An empty address hides the map action. In landscape
     * the page is wrapped in a ScrollView so it can scroll vertically.
     */
    static View createPoiView(ArticleSlideActivity activity, ArticlePOI poi) {
        ArticleSlideActivity$ArticlePoiHolder holder = new ArticleSlideActivity$ArticlePoiHolder(activity, activity);
        String name = poi.getName();
        String title = TextUtils.isEmpty(name) ? poi.getAlias() : name;
        holder.title.setText(title);
        String payAverage2 = poi.getPayAverage2();
        if (!TextUtils.isEmpty(payAverage2)) {
            holder.cost.setText(activity.getString(R.string.cost1, payAverage2));
            holder.cost.setVisibility(View.VISIBLE);
        } else {
            double payAverage = poi.getPayAverage();
            if (payAverage > 0.0) {
                holder.cost.setText(activity.getString(R.string.cost, Double.valueOf(payAverage)));
                holder.cost.setVisibility(View.VISIBLE);
            } else {
                holder.cost.setText(R.string.no_cost);
            }
        }
        String[] phones = ArticleUtils.getPhones(poi);
        if (phones != null && phones.length != 0) {
            holder.phone.setText(activity.getString(R.string.telephone1, phones[0]));
            holder.call.setOnClickListener(CallClickListener.create(activity, phones));
            holder.call.setVisibility(View.VISIBLE);
        } else {
            holder.phone.setText(R.string.no_phone1);
            holder.call.setVisibility(View.GONE);
        }
        String address = poi.getAddress();
        if (TextUtils.isEmpty(address)) {
            holder.address.setText(R.string.no_address);
            holder.map.setVisibility(View.GONE);
        } else {
            holder.address.setText(address);
            holder.map.setOnClickListener(MapClickListener.create(activity, poi));
            holder.map.setVisibility(View.VISIBLE);
        }
        holder.shop.setOnClickListener(ShopClickListener.create(activity, poi));
        ViewGroup content;
        if (DeviceUtils.isPortrait(activity)) {
            content = holder.view;
        } else {
            ScrollView view = (ScrollView) activity.inflater.inflate(R.layout.vw_scroll_view, null);
            content = view;
            view.addView(holder.view);
        }
        return content;
    }

    /**
     * True for every element except links and POIs.
     */
    static boolean isSlideElement(ArticleElement element) {
        return !(element instanceof ArticleLink) && !(element instanceof ArticlePOI);
    }

    static void openGuestPage(ArticleSlideActivity activity, UserInfo info) {
        GuestActivity.start(activity, info);
    }

    /**
     * Needs endHolder to exist. A logged-out user is sent to login with code 2. A logged-in user
     * deletes or adds the favorite depending on the current flag, and the result callback redraws
     * the view.
     */
    static void toggleFavorite(ArticleSlideActivity activity) {
        TextView favorite = activity.endHolder.favorite;
        if (UserManager.getInstance().isLoggedIn()) {
            if (activity.article.isFavorite()) {
                FavoriteHelper.delete(activity.article, DeleteFavoriteCallback.create(activity, favorite));
            } else {
                FavoriteHelper.add(activity.article, AddFavoriteCallback.create(activity, favorite));
            }
        } else {
            LoginActivity.start(activity, 2);
        }
    }

    /**
     * A single ArticleShareProvider2 serves as both the content provider and the callback provider
     * of the menu.
     */
    static void showShareMenu(ArticleSlideActivity activity) {
        if (activity.shareMenu == null) {
            activity.shareProvider = new ArticleShareProvider2(activity, activity.article);
            activity.shareMenu = new ShareMenu(activity);
            activity.shareMenu.setContentProvider((ShareContentProvider) activity.shareProvider);
            activity.shareMenu.setCallbackProvider((ShareCallbackProvider) activity.shareProvider);
        }
        activity.shareMenu.show(ActivityUtils.getRootView(activity));
    }

    /**
     * Finishes first, then runs PostFinishRunnable 100 ms later on the calling thread's looper.
     */
    static void closePage(ArticleSlideActivity activity) {
        activity.finish();
        new Handler().postDelayed(PostFinishRunnable.create(activity), 100L);
    }

    static void callPhone(ArticleSlideActivity activity, String[] phones) {
        ArticleUtils.call(activity, phones);
    }

    /**
     * Sites flagged for Google Maps open GoogleMapActivity; every other site shows the POI in a
     * MapDialog.
     */
    static void openMap(ArticleSlideActivity activity, ArticlePOI poi) {
        if (!SiteHelper.getInstance().useGoogleMap(activity.article.getSiteId())) {
            new MapDialog(activity, 0).setPoi(poi).show();
        } else {
            GoogleMapActivity.start(activity, poi);
        }
    }

    static void openShopDetails(ArticleSlideActivity activity, ArticlePOI poi) {
        ShopDetailsActivity.start(activity, poi.getId());
    }

    static void playVideo(ArticleSlideActivity activity, ArticleVideo video) {
        VideoActivity.start(activity, video.getHdVideo(), video.getTsVideo());
    }

    /**
     * On success the flag is set to true and analytics records "add". On failure the flag is
     * forced to false, and a NO_DATA code shows the deleted-article message. In both cases the
     * view is redrawn from the model.
     */
    static void onAddFavoriteResult(ArticleSlideActivity activity, TextView favorite, boolean success,
            ErrorCode code) {
        if (success) {
            activity.showToast(R.string.add_favorite_success);
            activity.article.setIsFavorite(true);
            activity.updateFavoriteState(favorite);
            AnalyticsHelper.onEvent("article_fav", "" + activity.article.getId(), "add");
        } else {
            if (code == ErrorCode.NO_DATA) {
                activity.showErrorToast(R.string.article_has_deleted);
            } else {
                activity.showErrorToast(R.string.add_favorite_failed);
            }
            activity.article.setIsFavorite(false);
            activity.updateFavoriteState(favorite);
        }
    }

    /**
     * Mirrors the add case: success clears the flag and records "del", and failure restores the
     * flag to true before redrawing.
     */
    static void onDeleteFavoriteResult(ArticleSlideActivity activity, TextView favorite, boolean success,
            ErrorCode code) {
        if (success) {
            activity.showToast(R.string.del_favorite_success);
            activity.article.setIsFavorite(false);
            activity.updateFavoriteState(favorite);
            AnalyticsHelper.onEvent("article_fav", "" + activity.article.getId(), "del");
        } else {
            if (code == ErrorCode.NO_DATA) {
                activity.showErrorToast(R.string.article_has_deleted);
            } else {
                activity.showErrorToast(R.string.del_favorite_failed);
            }
            activity.article.setIsFavorite(true);
            activity.updateFavoriteState(favorite);
        }
    }

    /**
     * Posts an ArticleCommentEvent carrying only the article id.
     */
    static void postCommentEvent(ArticleSlideActivity activity) {
        EventBusHelper.post(new ArticleCommentEvent(activity.article.getId()));
    }

}
