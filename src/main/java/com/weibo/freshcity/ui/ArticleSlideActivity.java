/*
 * Shows an article as full-screen swipeable pages: the adapter gets every body element except
 * links, and the create methods below build title, author, end and per-element page views. The
 * launching intent picks the starting page by index or by element; onPageSelected keeps
 * currentIndex and an "n/total" counter in step, and onDestroy publishes that position in a finish
 * event. Each page builder makes a holder, fills it from the article and wires clicks that open
 * maps, shops, video, comments or sharing. Favorite state lives in article.isFavorite and is
 * redrawn on the end page after each server result.
 */
package com.weibo.freshcity.ui;

import com.weibo.freshcity.module.manager.AnalyticsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.ArticleCommentEvent;
import com.weibo.freshcity.data.event.ArticlePageFinishEvent;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.entity.article.ArticleLink;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.article.ArticleText;
import com.weibo.freshcity.data.entity.article.ArticleTitle;
import com.weibo.freshcity.data.entity.article.ArticleVideo;
import com.weibo.freshcity.data.share.ArticleShareProvider;
import com.weibo.freshcity.module.analytics.CardType;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.view.HorizontalSlideGuideView;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.activity.GoogleMapActivity;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.ui.activity.MapActivity;
import com.weibo.freshcity.ui.activity.ShopActivity;
import com.weibo.freshcity.ui.activity.VideoActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.widget.ControlViewPager;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.image.ImageLoaderFacade;
import com.weibo.image.ImageLoaderFacade.DisplayOptionsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pager listener, added in initPager and removed in onDestroy.
 */
public class ArticleSlideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.article_slide_pager)
    ControlViewPager mViewPager;
    @Bind(R.id.article_slide_title)
    TextView mTitle;

    /**
     * Set at the start of initPager and read by every page holder constructor, so no page may be
     * built before initPager runs.
     */
    LayoutInflater inflater;
    private ArticlePagerAdapter pagerAdapter;
    /**
     * Taken from the intent in initPager and left null when the intent has no extras; the favorite
     * callbacks change its isFavorite flag.
     */
    Article article;

    /**
     * Kept so the favorite click handler can reach the end page's favorite view; each
     * createEndView call replaces it.
     */
    ArticleSlideActivity$ArticleEndHolder endHolder;

    private ViewGroup guideLayout;
    private HorizontalSlideGuideView slideGuideView;
    private ShareMenu shareMenu;
    private ArticleShareProvider shareHelper;

    /**
     * Pager position of the visible page, updated by onPageSelected and reported in onDestroy.
     */
    private int currentIndex = 0;

    private BroadcastReceiver loginReceiver = new LoginStatusReceiver(this);

    /**
     * Opens the slide at a given pager position and logs a PPT card event; a null model starts
     * nothing. initPager uses key_index only when no key_element was passed.
     */
    public static void startAtIndex(Context context, Article model, int index) {
        if (model != null) {
            AnalyticsLog.logEvent(CardType.PPT);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_article", model);
            bundle.putInt("key_index", index);
            Intent intent = new Intent(context, ArticleSlideActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the slide on one element's page, which initPager maps to position 2 plus the element's
     * index in the link-free list; unlike startAtIndex, no analytics event is logged.
     */
    public static void startAtElement(Context context, Article model, ArticleElement element) {
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_article", model);
            bundle.putParcelable("key_element", element);
            Intent intent = new Intent(context, ArticleSlideActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initPager, which uses mViewPager and, through onPageSelected,
        // mTitle.
        setContentView(R.layout.activity_article_slide);
        ButterKnife.bind(this);

        setSwipeGestureEnabled(false);
        initPager();

        // Login, logout and both collect actions reach loginReceiver; this registration is paired
        // with the unregister call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        filter.addAction("com.weibo.freshcity.ADD_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_COLLECT");
        LocalBroadcastHelper.registerReceiver(loginReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume and whenever the window regains focus, so the full-screen
        // flags are set again after other screens or dialogs.
        hideSystemUi();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks the adapter to refresh, since createPoiView and resizeImage lay out differently in
        // portrait and landscape; a visible slide guide is rebuilt for the new orientation.
        pagerAdapter.notifyDataSetChanged();
        if (slideGuideView != null && slideGuideView.getVisibility() == View.VISIBLE) {
            slideGuideView.rebuildForOrientation(newConfig.orientation);
        }
    }

    /** Full screen: the status and navigation bars stay hidden until the user swipes them in. */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops page callbacks, then posts where the reader stopped: current position, page count
        // and the element at currentIndex minus 2, the same offset initPager adds when mapping an
        // element to a position.
        mViewPager.removeOnPageChangeListener(this);
        ArticlePageFinishEvent event = new ArticlePageFinishEvent(article.id);
        event.index = currentIndex;
        event.count = pagerAdapter.getCount();
        event.element = pagerAdapter.getElement(currentIndex - 2);
        EventBusHelper.post(event);
        // Unregisters the receiver registered in onCreate and closes any open Weibo share dialog
        // before the activity goes.
        LocalBroadcastHelper.unregisterReceiver(loginReceiver);
        ShareWeiboDialog.dismissCurrent();
        super.onDestroy();
    }

    private void initPager() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            article = bundle.getParcelable("key_article");

            List<ArticleElement> list = collectElements();
            ArticleElement element = bundle.getParcelable("key_element");
            // An element wins over key_index. Example: an element at list index 3 gives position
            // 5; one absent from the list makes indexOf return -1, giving position 1. With neither
            // extra the slide opens at 0.
            int position = (element != null) ? 2 + list.indexOf(element)
                : bundle.getInt("key_index", 0);

            pagerAdapter = new ArticlePagerAdapter(this, list);
            mViewPager.setAdapter(pagerAdapter);
            // The listener is added before the jump so the pager can report it; onPageSelected is
            // also called directly because the pager reports nothing when the position stays 0,
            // which would leave the counter blank.
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setCurrentItem(position);
            onPageSelected(position);

            // The preference defaults to true, so the guide shows until onPageScrolled stores
            // false after the first real swipe.
            if (PrefsHelper.getBoolean("ppt_never_show_slide_guide", true)) {
                showSlideGuide(position);
            }
        }
    }

    /**
     * Inflates the guide with the pager as parent only for its layout params, then lays it over
     * the whole window with addContentView; at position 0 the right arrows are hidden.
     */
    private void showSlideGuide(int position) {
        guideLayout = (ViewGroup) getWindow().getLayoutInflater()
            .inflate(R.layout.vw_article_slide_guide, mViewPager, false);
        slideGuideView = (HorizontalSlideGuideView) guideLayout.findViewById(R.id.article_slide_guide);
        if (position == 0) {
            slideGuideView.hideRightArrows();
        }
        slideGuideView.buildAnimations();
        slideGuideView.startAnimation();
        getWindow().addContentView(guideLayout, guideLayout.getLayoutParams());
    }

    /**
     * Walks bodyList part by part, keeping element order. Example: [[text, link], [image]] yields
     * [text, image], so the image sits at pager position 3.
     */
    private List<ArticleElement> collectElements() {
        final List<ArticleElement> list = new ArrayList<>();
        for (List<ArticleElement> bodyPart : article.bodyList) {
            // link elements get no page of their own
            for (ArticleElement element : bodyPart) {
                if (isNotLinkElement(element)) {
                    list.add(element);
                }
            }
        }
        return list;
    }

    private static boolean isNotLinkElement(ArticleElement element) {
        return !(element instanceof ArticleLink);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Dismisses the guide once a drag passes 5% of a page width (offset above 0.05), frees its
        // views and saves false so it never shows again; nulling guideLayout makes this run once.
        if (guideLayout != null && positionOffset > 0.05 && guideLayout.getVisibility() == View.VISIBLE) {
            slideGuideView.stopAnimation();
            guideLayout.setVisibility(View.GONE);
            guideLayout.removeAllViews();
            guideLayout = null;
            PrefsHelper.putBoolean("ppt_never_show_slide_guide", false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // The counter is one-based: position 2 of 10 pages shows "3/10".
        mTitle.setText((currentIndex + 1) + "/" + pagerAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** TITLE */

    final View createTitleView() {
        final ArticleSlideActivity$ArticleTitleHolder holder = new ArticleSlideActivity$ArticleTitleHolder(this, this);
        holder.title.setText(article.title);
        // The counts line is the view count, a bullet, then the favorite count, each formatted
        // from a string resource.
        StringBuilder span = new StringBuilder();
        span.append(getString(R.string.view_count, article.viewCount));
        span.append(" • ");
        span.append(getString(R.string.collect_count, article.favCount));
        holder.count.setText(span);

        // The cover is loaded blurred with radius 30 and sample size 16, and a black filter with
        // alpha 64 of 255, about a quarter, darkens it behind the title.
        DisplayOptionsBuilder request = ImageLoaderFacade.displayOptions(article.fullImage);
        request.setBlurRadius(30);
        request.setInSampleSize(16);
        holder.image.setColorFilter(android.graphics.Color.argb(64, 0, 0, 0));
        request.listener(new ImageLoadCallback(this, holder));
        request.into(holder.image);
        return holder.container;
    }

    /** AUTHOR */

    final View createAuthorView() {
        ArticleSlideActivity$ArticleAuthorHolder holder;

        // Wrapped in a ScrollView so a long intro can scroll. The header opens GuestActivity
        // only when an author is present; otherwise name and image stay as laid out.
        ScrollView scroll = (ScrollView) inflater.inflate(R.layout.vw_scroll_view, null);
        holder = new ArticleSlideActivity$ArticleAuthorHolder(this, this);
        scroll.addView(holder.container);

        holder.intro.setText(article.intro);
        UserInfo userInfo = article.authorAccount;
        if (userInfo != null) {
            ImageLoaderFacade.displayOptions(userInfo.image)
                .placeholder(R.color.image_default_color)
                .into(holder.header);
            holder.name.setText(userInfo.nickname);
            holder.header.setOnClickListener(v -> openAuthorPage(userInfo, v));
        }
        return scroll;
    }

    private void openAuthorPage(UserInfo userInfo, View view) {
        GuestActivity.start(this, userInfo);
    }

    /** END */

    final View createEndView() {
        // Stored in endHolder because the favorite click handler reads endHolder.favorite.
        endHolder = new ArticleSlideActivity$ArticleEndHolder(this, this);
        updateFavoriteView(endHolder.favorite);
        endHolder.favorite.setOnClickListener(v -> onFavoriteClicked(v));
        endHolder.share.setOnClickListener(v -> onShareClicked(v));
        // Each praise tap hands the new praised flag, the article, an empty string and the button
        // to PraiseHelper; the starting state comes from isPraise and praiseCount.
        endHolder.praiseButton.setPraiseClickListener(praised -> PraiseHelper.praiseArticle(praised, article, "", endHolder.praiseButton));
        endHolder.praiseButton.setPraised(article.isPraise);
        endHolder.praiseButton.setPraiseCount(article.praiseCount);
        endHolder.comment.setOnClickListener(v -> onCommentClicked(v));
        return endHolder.container;
    }

    private void onFavoriteClicked(View view) {
        onFavoriteToggle(endHolder.favorite);
    }

    private void onShareClicked(View view) {
        // Provider and menu are built on the first tap only and reused afterwards; the provider
        // serves as both data source and Weibo callback.
        if (shareMenu == null) {
            shareHelper = new ArticleShareProvider(this, article);
            shareMenu = new ShareMenu(this);
            shareMenu.setShareDataSource(shareHelper);
            shareMenu.setWeiboCallback(shareHelper);
        }
        shareMenu.showWithTitle(null);
    }

    private void onCommentClicked(View view) {
        // new Handler() takes the main thread's looper here, so openComments runs there about 100
        // ms later; it reads only article.id, which finish leaves intact.
        finish();
        // the comment event follows once the slide is closing
        new Handler().postDelayed(this::openComments, 100L);
    }

    final void openComments() {
        EventBusHelper.post(new ArticleCommentEvent(article.id));
    }

    /** SHOP */

    View createShopTitleView(ArticleTitle articleTitle) {
        // title1 wins; an empty or null title1 falls back to title2.
        String title = articleTitle.title1;
        if (TextUtils.isEmpty(title)) {
            title = articleTitle.title2;
        }
        ArticleSlideActivity$ArticleShopTitleHolder holder = new ArticleSlideActivity$ArticleShopTitleHolder(this, this);
        holder.title.setText(title);
        return holder.container;
    }

    /** TEXT */

    View createTextView(ArticleText articleText) {
        ScrollView scroll;
        ArticleSlideActivity$ArticleTextHolder holder;

        // The holder's container becomes the ScrollView's only child, so long text scrolls within
        // one page.
        scroll = (ScrollView) inflater.inflate(R.layout.vw_scroll_view, null);
        holder = new ArticleSlideActivity$ArticleTextHolder(this, this);
        scroll.addView(holder.container);

        holder.text.setText(articleText.content);
        return scroll;
    }

    /** IMAGE */

    View createImageView(ArticleImage articleImage) {
        ArticleSlideActivity$ArticleImageHolder holder = new ArticleSlideActivity$ArticleImageHolder(this, this);
        // An empty or null caption is set to GONE so it takes no space.
        if (!TextUtils.isEmpty(articleImage.text)) {
            holder.text.setText(articleImage.text);
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }

        ImageLoaderFacade.displayOptions(articleImage.url)
            .listener(new ImageLoadCallback(this, holder))
            .into(holder.image);
        // A single tap on the photo closes the slide.
        holder.image.setOnViewTapListener((view, x, y) -> onTapped(view, x, y));
        return holder.container;
    }

    private void onTapped(View view, float x, float y) {
        finish();
    }

    /** POI */

    private View createPoiView(ArticlePOI poi) {
        View poiView;
        ScrollView scroll;
        String text;

        ArticleSlideActivity$ArticlePoiHolder holder = new ArticleSlideActivity$ArticlePoiHolder(this, this);

        // Falls back to the alias when the name is empty or null.
        text = poi.name;
        if (TextUtils.isEmpty(text)) {
            text = poi.alias;
        }
        holder.title.setText(text);

        // Cost order: the text payAverage2 through cost1, else a positive payAverage through cost,
        // else the no_cost text with visibility left as the layout sets it. Example: empty
        // payAverage2 and payAverage 58.0 show cost formatted with 58.0.
        text = poi.payAverage2;
        if (!TextUtils.isEmpty(text)) {
            holder.cost.setText(getString(R.string.cost1, text));
            holder.cost.setVisibility(View.VISIBLE);
        } else {
            double value = poi.payAverage;
            if (value > 0) {
                holder.cost.setText(getString(R.string.cost, value));
                holder.cost.setVisibility(View.VISIBLE);
            } else {
                holder.cost.setText(R.string.no_cost);
            }
        }

        // Only the first number is shown, but the call button passes the whole array to
        // dialPhones; a null or empty array hides the call button.
        String[] phones = ContentUtil.splitPhones(poi);
        if (phones != null && phones.length != 0) {
            holder.phone.setText(getString(R.string.telephone1, phones[0]));
            holder.call.setOnClickListener(v -> callPhone(phones, v));
            holder.call.setVisibility(View.VISIBLE);
        } else {
            holder.phone.setText(R.string.no_phone1);
            holder.call.setVisibility(View.GONE);
        }

        text = poi.address;
        if (TextUtils.isEmpty(text)) {
            holder.address.setText(R.string.no_address);
            holder.map.setVisibility(View.GONE);
        } else {
            holder.address.setText(text);
            holder.map.setOnClickListener(v -> onMapClicked(poi, v));
            holder.map.setVisibility(View.VISIBLE);
        }

        holder.shop.setOnClickListener(v -> openShop(poi, v));

        // Only in landscape is the page wrapped in a ScrollView; portrait returns the container as
        // is.
        if (DeviceInfo.isPortrait(this)) {
            poiView = holder.container;
        } else {
            scroll = (ScrollView) inflater.inflate(R.layout.vw_scroll_view, null);
            scroll.addView(holder.container);
            poiView = scroll;
        }
        return poiView;
    }

    private void callPhone(String[] phones, View view) {
        ContentUtil.dialPhones(this, phones);
    }

    final void onMapClicked(ArticlePOI poi, View view) {
        // Foreign places open GoogleMapActivity; others go through MapActivity's builder with the
        // POI.
        if (poi.isForeign) {
            GoogleMapActivity.start(this, poi);
        } else {
            new MapActivity.IntentBuilder(this, 0).setPoi(poi).start();
        }
    }

    private void openShop(ArticlePOI poi, View view) {
        ShopActivity.startShop(this, poi.id);
    }

    /** VIDEO */

    View createVideoView(final ArticleVideo articleVideo) {
        ArticleSlideActivity$ArticleVideoHolder holder = new ArticleSlideActivity$ArticleVideoHolder(this, this);
        // The cover is blurred with radius 15, half the title page's 30, sampled by 16 and dimmed
        // by the same alpha 64 black filter.
        DisplayOptionsBuilder request = ImageLoaderFacade.displayOptions(articleVideo.image);
        request.setBlurRadius(15);
        request.setInSampleSize(16);
        holder.image.setColorFilter(android.graphics.Color.argb(64, 0, 0, 0));
        request.listener(new ImageLoadCallback(this, holder));
        request.into(holder.image);

        if (!TextUtils.isEmpty(articleVideo.text)) {
            holder.text.setText(articleVideo.text);
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }

        holder.button.setOnClickListener(v -> playVideo(articleVideo, v));

        return holder.container;
    }

    private void playVideo(ArticleVideo video, View view) {
        // Plays the URL from video.transform(), passing the cover image along.
        VideoActivity.start(this, video.transform().url, video.image, 0, 0L);
    }

    /**
     * Fits the image to the screen keeping the bitmap's aspect ratio: portrait fixes width to
     * screen width, landscape fixes height to screen height. Example: an 800x600 bitmap on a
     * 1080-wide portrait screen gets height 1080*600/800 = 810; with landscape height 1080 it gets
     * width 1440. Integer division drops fractions.
     */
    void resizeImage(Bitmap bitmap, ImageView image) {
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // A null bitmap or a zero dimension leaves the layout untouched and avoids dividing by
            // zero.
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                ViewGroup.LayoutParams params = image.getLayoutParams();
                if (DeviceInfo.isPortrait(this)) {
                    params.width = UiUtils.getScreenSize(this).x;
                    params.height = params.width * bitmapHeight / bitmapWidth;
                } else {
                    params.height = UiUtils.getScreenSize(this).y;
                    params.width = params.height * bitmapWidth / bitmapHeight;
                }
                image.setLayoutParams(params);
            }
        }
    }

    /**
     * FAVORITE
     */

    private void onFavoriteToggle(TextView favorite) {
        // Logged-out users are sent to login with the collect type instead; logged-in users flip
        // whatever state the article currently holds.
        if (LoginManager.getInstance().isLoggedIn()) {
            if (article.isFavorite) {
                removeFavorite(favorite);
            } else {
                addFavorite(favorite);
            }
        } else {
            com.weibo.freshcity.ui.activity.LoginActivity.startWithType(this, LoginEvent.TYPE_COLLECT);
        }
    }

    private void addFavorite(TextView favorite) {
        // The result callback gets the same view that was passed in, so the redraw lands on the
        // tapped view.
        FeedCollectHelper.collect(article, (success, model, code) -> onAddFavoriteResult(favorite, success, model));
    }

    /**
     * The parameter named article shadows the field, so this.article holds the state. Success sets
     * isFavorite true, redraws and tracks an add; failure shows an error and resets it to false,
     * the value it had before the add was tried.
     */
    final void onAddFavoriteResult(TextView favorite, boolean success, Feed article) {
        if (success) {
            showToastRes(R.string.add_favorite_success);
            this.article.isFavorite = true;
            updateFavoriteView(favorite);
            AnalyticsManager.track("article_fav", "" + this.article.id, "add");
        } else {
            showToastRes(R.string.add_favorite_failed);
            this.article.isFavorite = false;
            updateFavoriteView(favorite);
        }
    }

    private void removeFavorite(TextView favorite) {
        FeedCollectHelper.uncollect(article, (success, model, code) -> onRemoveFavoriteResult(favorite, success, model));
    }

    /**
     * Mirror of the add result: success clears isFavorite and tracks a del; failure restores true,
     * the value before the removal was tried.
     */
    private void onRemoveFavoriteResult(TextView favorite, boolean success, Feed article) {
        if (success) {
            showToastRes(R.string.del_favorite_success);
            this.article.isFavorite = false;
            updateFavoriteView(favorite);
            AnalyticsManager.track("article_fav", "" + this.article.id, "del");
        } else {
            showToastRes(R.string.del_favorite_failed);
            this.article.isFavorite = true;
            updateFavoriteView(favorite);
        }
    }

    /** STATUS */

    final void loadArticleStatus() {
        // Asks for this article only: content_ids holds its content id, for example "ARTICLE-42".
        final RequestParams params = new RequestParams();
        params.put("content_ids", article.getContentId());
        // Signs the URL for the content status endpoint, then ArticleStatusRequest runs it with
        // this activity.
        final String url = RequestSigner.buildSignedUrl(ApiUrls.contentStatus, params);

        new ArticleStatusRequest(this, url).execute();
    }

    /** COMMON */

    void updateFavoriteView(TextView favorite) {
        // A favorited article shows the unfavorite selector on top with the collected label;
        // otherwise the favorite selector with the collect label.
        if (article.isFavorite) {
            favorite.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_button_unfavorite, 0, 0);
            favorite.setText(R.string.collected);
        } else {
            favorite.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_button_favorite, 0, 0);
            favorite.setText(R.string.collect);
        }
    }
}
