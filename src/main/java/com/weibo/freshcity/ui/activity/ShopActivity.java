/*
 * Shows one shop. It reads a shop id from the launching intent, loads the shop over the network,
 * and fills a list header with the shop's image, name, contacts, tags and ratings. Below the
 * header, a ShopAdapter lists the shop's feed items and pages in more of them on demand. onCreate
 * checks the id and builds the views, and onResume triggers loadShop. A first or retried load
 * binds the header, while a later refresh only hands the new shop to the adapter. The loaded poi
 * is the shared state for the collect, share, rating and publish actions. A local broadcast
 * receiver and event-bus subscriptions keep praise, collect, essence and latest-rating state in
 * step with other screens. Video is paused in onPause, resumed or re-chosen in onResume, and
 * driven by list scroll events through VideoAutoPlayHelper.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.PoiAverageRate;
import com.weibo.freshcity.data.entity.Shop;
import com.weibo.freshcity.data.entity.ShopRating;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.event.ArticleHolder;
import com.weibo.freshcity.data.event.FreshHolder;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.event.ShopRatingHolder;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.data.share.ArticleShare;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.FeedCollectHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.PoiLayoutManager;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.IgnoreResultRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.ShopAdapter;
import com.weibo.freshcity.ui.adapter.ShopTagsAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.CardTitle;
import com.weibo.freshcity.ui.view.CustomComposeView;
import com.weibo.freshcity.ui.view.LinearStarView;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.widget.DrawableCenterTextView;
import com.weibo.freshcity.ui.widget.ScrollListView;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.freshcity.ui.widget.video.autoplay.helper.VideoAutoPlayHelper;
import com.weibo.freshcity.ui.widget.video.autoplay.scroll.ListViewScrollTarget;
import com.weibo.image.ImageLoaderFacade;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商户Activity
 *
 */

@MLinkRouter(keys = {"fresh_shop"})
public class ShopActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        LoadMoreListener, ScrollListView.OnScrollChangedListener {

    // Bound by ButterKnife in onCreate; list position 0 is the shop header that initView adds, so
    // adapter items start at position 1.
    @BindView(R.id.lv_shop) ScrollListView mListView;
    @BindView(R.id.tv_collect) DrawableCenterTextView mBtnCollect;

    // Parsed from the "pid" intent extra; it is positive whenever onCreate gets past its checks,
    // and it is sent as "pid" in every request.
    private long shopId;
    // A page with at least this many items means more may follow, and a shorter page ends paging;
    // both loadShop and loadMoreFeeds compare against it.
    private final int pageSize = 10;
    // The first loadShop call clears this, so only the first onResume load runs as a full load and
    // every later one runs as a refresh.
    private boolean firstResume = true;

    private ShopAdapter adapter;
    // Taken from the loaded shop. It stays null until a non-refresh load succeeds, which is why
    // the collect and share handlers check it first.
    private ArticlePOI poi;
    private ShareMenu shareMenu;
    private HeaderHolder headerHolder;
    private ImageView moreButton;

    // Replaced by every load response, refreshes included, and it may be null when the response
    // carries no data.
    private Shop shop;

    // Last state reported by onScrollStateChanged. onScroll gets no state of its own, so it passes
    // this value to videoHelper.
    private int scrollState = ListView.OnScrollListener.SCROLL_STATE_IDLE;

    // Registered in onCreate for four praise and collect actions and unregistered in onDestroy. It
    // copies changes made on other screens into this screen's list items and collect button.
    private BroadcastReceiver favoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.weibo.freshcity.ADD_PRAISE":
                case "com.weibo.freshcity.DEL_PRAISE":
                    updatePraiseState(intent);
                    break;
                case "com.weibo.freshcity.ADD_COLLECT":
                // A collect change matters only when it is for this same poi, as decided by
                // ArticlePOI's equals; changes for any other poi are ignored.
                case "com.weibo.freshcity.DEL_COLLECT": {
                    Bundle extra = intent.getExtras();
                    if (extra == null) {
                        return;
                    }

                    Parcelable parcelable = extra.getParcelable("key_model");
                    if (!(parcelable instanceof ArticlePOI)) {
                        return;
                    }

                    ArticlePOI poi = ((ArticlePOI) parcelable);
                    if (ShopActivity.this.poi != null && ShopActivity.this.poi.equals(poi)) {
                        // Only the favorite flag is copied, so the rest of the locally loaded poi
                        // stays as it was.
                        ShopActivity.this.poi.isFavorite = poi.isFavorite;
                        updateCollectButton();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private VideoPlayer videoPlayer;
    private VideoAutoPlayHelper videoHelper;

    // Forwards a changed fresh item to the adapter, which updates its own matching entry.
    @Subscribe
    public void onEvent(FreshHolder holder) {
        if (adapter != null) {
            adapter.updateEssence(holder.fresh);
        }
    }

    // Copies the essence flag onto the first list item equal to the event's article, then redraws
    // the list even when nothing matched.
    @Subscribe
    public void onEvent(ArticleHolder holder) {
        for (Object object : adapter.getItems()) {
            if (holder.article.equals(object)) {
                ((Article) object).isEssence = holder.article.isEssence;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(ShopRatingHolder holder) {
        // Ignores ratings for other shops. It also waits until bindRating has made the rating
        // block visible, because until then the average-score views in the block are still empty.
        if (holder.rating.pid == shopId && headerHolder.mRatingRoot.getVisibility() == View.VISIBLE) {
            ShopRating rating = holder.rating;
            headerHolder.mLatestComment.setText(rating.comment);

            headerHolder.mLatestScore.setText(String.valueOf(rating.score));
            // createTime is parsed into a date first and then shown relative to the current time.
            headerHolder.mLatestTime.setText(DateUtils.formatRelativeTime(this,
                    DateUtils.parseDateTime(holder.rating.createTime)));
            UserInfo user = rating.account;
            if (null != user) {
                headerHolder.mUserName.setText(user.nickname);
                // Uses the same loading options as bindRating, so a newer latest rating looks the
                // same as the first one shown.
                ImageLoaderFacade.displayOptions(user.image).placeholder(R.drawable.shape_user_header).cornerRadius(16).cacheInMemory(true).into(headerHolder.mUserHead);
            }
        }
    }

    // Views of the shop header layout. The constructor fills them through ButterKnife from the
    // inflated header, and the holder is created once in initView.
    class HeaderHolder {
        @BindView(R.id.img_top) ImageView mShopImage;
        @BindView(R.id.tv_shop_title) TextView mShopTitle;
        @BindView(R.id.layout_shop_info) View mLayoutShopInfo;
        @BindView(R.id.tv_shop_describe) TextView mShopDescribe;
        @BindView(R.id.tv_poi_address) TextView mTvPoiAddress;
        @BindView(R.id.tv_poi_call) TextView mTvPoiCall;
        @BindView(R.id.tel_divider) View mTelDivider;
        @BindView(R.id.lv_poi_tags) CustomComposeView mPoiTags;

        @BindView(R.id.layout_rating) RelativeLayout mRatingRoot;
        @BindView(R.id.card_title_shop) CardTitle cardTitle;
        @BindView(R.id.tv_sum_score) TextView mSumScore;
        @BindView(R.id.tv_suggest) TextView mSuggestText;
        @BindView(R.id.star_view_sum) LinearStarView mStars;
        @BindView(R.id.tv_expert_rating) TextView mRateCount;
        @BindView(R.id.tv_surround_score) TextView mSurroundScore;
        @BindView(R.id.tv_taste_score) TextView mTasteScore;
        @BindView(R.id.tv_service_score) TextView mServiceScore;

        @BindView(R.id.civ_latest_rating) ImageView mUserHead;
        @BindView(R.id.tv_rating_user_name) TextView mUserName;
        @BindView(R.id.tv_latest_sum_score) TextView mLatestScore;
        @BindView(R.id.tv_latest_rating_comment) TextView mLatestComment;
        @BindView(R.id.tv_latest_rating_time) TextView mLatestTime;

        HeaderHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    // Converts the numeric id to the string form used by the intent extra; onCreate parses it back
    // to a long.
    public static void startShop(Context context, long pid) {
        startShop(context, String.valueOf(pid));
    }

    // The id travels as a string extra named "pid". If the value is empty, does not parse or is
    // not positive, onCreate shows an error toast and closes the screen.
    public static void startShop(Context context, String pid) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasToolbarBackground() {
        return true;
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);

        final String pid = getIntent().getStringExtra("pid");
        if (TextUtils.isEmpty(pid)) {
            showToastRes(R.string.shop_info_error);
            finish();
            return;
        }
        // A value that does not parse becomes 0, so "abc" and "0" are both rejected by the check
        // below, and so is a negative id such as "-5".
        shopId = ParseUtils.parseLong(pid, 0L);

        if (shopId <= 0) {
            showToastRes(R.string.shop_info_error);
            finish();
            return;
        }

        // initView runs before the receiver and the event bus are registered, because their
        // handlers use adapter and headerHolder.
        initView();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.DEL_PRAISE");
        filter.addAction("com.weibo.freshcity.ADD_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_COLLECT");

        LocalBroadcastHelper.registerReceiver(favoriteReceiver, filter);
        EventBusHelper.register(this);


        AnalyticsLog.logMessage("", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads when nothing has been loaded yet. After that, it reloads on each resume only while
        // the shop has sales entries; a shop with none is loaded once. Because loadShop clears
        // firstResume, only the very first call passes refresh false.
        if (shop == null || (shop.sales != null && shop.sales.size() > 0)) {
            loadShop(!firstResume);
        }
        autoPlayVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When onCreate finished early on a bad id, initView never ran, so adapter and videoPlayer
        // are still null here.
        if (adapter != null) {
            adapter.release();
        }
        LocalBroadcastHelper.unregisterReceiver(favoriteReceiver);
        EventBusHelper.unregister(this);
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
            videoPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    // A paused player is resumed only if the auto-play settings allow it. A player that is not
    // paused lets videoHelper pick a video, but only once the list has items. That step is posted
    // so it runs after the list has handled its pending work.
    private void autoPlayVideo() {
        if (videoPlayer != null) {
            if (videoPlayer.isPaused()) {
                if (AutoPlaySettings.shouldAutoPlay()) {
                    videoPlayer.startPlayback();
                }
            } else if (!adapter.isEmpty()){
                mListView.post(this::updateVideoPlay);
            }
        }
    }

    // This is the same entry videoHelper gets when scrolling stops, so a video is chosen the same
    // way after a resume as after a scroll.
    void updateVideoPlay() {
        videoHelper.onScrollIdle();
    }

    private void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
    }

    // Order matters here. videoPlayer must exist before the adapter is built with it, and
    // videoHelper is created last because it needs the finished adapter and the list.
    private void initView() {
        ButterKnife.bind(this);

        videoPlayer = new VideoPlayer(this);

        moreButton = initMoreButton();
        // The button stays hidden until bindShopHeader shows it, so the menu cannot open before
        // poi has been loaded.
        moreButton.setVisibility(View.GONE);

        // The toolbar starts fully transparent over the header image; onScrollPositionChanged
        // raises its alpha as the image scrolls away.
        setHeaderAlpha(0);
        View header = UiUtils.inflate(this, R.layout.vw_shop_header);
        headerHolder = new HeaderHolder(header);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        mListView.addHeaderView(header);
        mListView.setOnScrollChangedListener(this);

        // The anonymous subclass passes the adapter's scroll callbacks on to videoHelper.
        // videoHelper is assigned only at the end of initView, so the null checks skip any scroll
        // events that arrive before then.
        adapter = new ShopAdapter(this, mListView, videoPlayer) {
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (videoHelper != null) {
                    videoHelper.onScrolled(ShopActivity.this.scrollState);
                }
            }
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                ShopActivity.this.scrollState = scrollState;
                if (videoHelper != null && scrollState == SCROLL_STATE_IDLE) {
                    videoHelper.onScrollIdle();
                }
            }
        };
        adapter.setLoadMoreListener(this);
        // Load-more starts on and is set properly once loadShop knows the size of the first page.
        adapter.setHasMore(true);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        videoHelper = new VideoAutoPlayHelper(adapter, new ListViewScrollTarget(mListView));
    }

    // Shows the rating block only when both the average rating and the newest rating exist;
    // otherwise the block's visibility is left untouched. bindShopHeader later reads that
    // visibility to decide on the phone divider.
    private void bindRating() {
        PoiAverageRate averageRate = poi.averageRate;
        ShopRating newestRate = poi.newestRate;
        if (null == averageRate || null == newestRate) {
            return;
        }

        headerHolder.mRatingRoot.setVisibility(View.VISIBLE);

        headerHolder.cardTitle.setTitle(getString(R.string.rating_label));
        headerHolder.cardTitle.setMoreVisibility(View.VISIBLE);
        headerHolder.cardTitle.getMoreView().setText(R.string.all);
        headerHolder.cardTitle.setEnterVisibility(View.VISIBLE);
        headerHolder.cardTitle.getEnterView().setImageResource(R.drawable.icon_enter);
        headerHolder.cardTitle.getEnterView().setPadding(0, 0, DensityUtils.dpToPx(5.0F), 0);

        headerHolder.mLatestComment.setText(newestRate.comment);

        headerHolder.mLatestScore.setText(String.valueOf(newestRate.score));
        headerHolder.mLatestTime.setText(DateUtils.formatRelativeTime(this,
                DateUtils.parseDateTime(newestRate.createTime)));

        headerHolder.mRateCount.setText(getString(R.string.expert_label, averageRate.rateNum));

        headerHolder.mServiceScore.setText(averageRate.serv);

        // The average score string is parsed as a double, with 0.0 if it does not parse, and
        // ConfigManager maps it to a star count. That one star count drives the star view, the
        // suggestion text and its background, so all three agree.
        int stars = ConfigManager.getInstance().getPoiStar(ParseUtils.parseDouble(averageRate.score, 0.0));
        headerHolder.mStars.setScore(stars);
        headerHolder.mSuggestText.setText(PoiHelper.getServiceRatingText(this, stars));
        headerHolder.mSuggestText.setBackgroundResource(PoiHelper.getSuggestBackground(stars));

        headerHolder.mSumScore.setText(String.valueOf(averageRate.score));
        headerHolder.mSurroundScore.setText(String.valueOf(averageRate.condition));
        headerHolder.mTasteScore.setText(String.valueOf(averageRate.taste));

        UserInfo user = newestRate.account;
        if (null != user) {
            headerHolder.mUserName.setText(user.nickname);
            ImageLoaderFacade.displayOptions(user.image).placeholder(R.drawable.shape_user_header).cornerRadius(16).cacheInMemory(true).into(headerHolder.mUserHead);
        }

        // Tapping anywhere in the block opens the full rating list for this shop id.
        headerHolder.mRatingRoot.setOnClickListener(v -> {
            ShopRateListActivity.start(ShopActivity.this, String.valueOf(shopId));
            AnalyticsLog.logMessage("", "");
        });
    }

    // The icon follows canRatePoi: without rating permission the button goes straight to the error
    // report, and with it the button opens a menu. A user who is not logged in must log in first.
    // On success the menu opens, and a cancelled login leaves everything unchanged.
    private ImageView initMoreButton() {
        if(!ConfigManager.getInstance().canRatePoi())
            moreButton = addImageMenu(R.drawable.err_report_white);
        else
            moreButton = addImageMenu(R.drawable.titlebar_ic_more);

        moreButton.setOnClickListener(v -> {
            if (!LoginManager.getInstance().isLoggedIn()) {
                LoginFragment.showLogin(ShopActivity.this, new LoginFragment.LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        // canRatePoi is read again after login, so the icon switches to the menu
                        // icon whenever the logged-in state allows rating.
                        if (ConfigManager.getInstance().canRatePoi()) {
                            moreButton.setImageResource(R.drawable.titlebar_ic_more);
                        }
                        showMoreMenu();

                        AnalyticsLog.logMessage("", "");
                    }
                    @Override
                    public void onCancel() {
                        // do nothing
                    }
                });
                return;
            }
            showMoreMenu();
        });
        return moreButton;
    }

    private void showMoreMenu() {
        // Without rating permission the error report opens directly and no dialog is built.
        if (!ConfigManager.getInstance().canRatePoi()) {
            ErrReportActivity.start(ShopActivity.this, 2, shopId);
            return;
        }
        ListDialog.ListDialogBuilder builder = ListDialog.builder(this);
        builder.setCanceledOnTouchOutside(true);
        setMenuItems(builder);

        ListDialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 60% of the screen width; on a screen 1080 px wide that gives 648 px, and
        // the cast drops any fraction.
        int screenWidth = (int) (UiUtils.getScreenSize(this).x * 0.6);
        lp.width = screenWidth;
        window.setAttributes(lp);

        dialog.show();
    }

    // Position 0 opens the rating screen for the loaded poi and position 1 opens the error report;
    // any other entry of the ShopMenu array does nothing.
    private void setMenuItems(ListDialog.ListDialogBuilder builder) {
        builder.setItems(ResourceHelper.getStringArray(R.array.ShopMenu),
                (parent, view, position, id) -> {
                    if (position == 0) {
                        ShopRatingActivity.start(ShopActivity.this, poi);
                    } else if (position == 1) {
                        ErrReportActivity.start(ShopActivity.this, 2, shopId);
                    }
                });
    }

    @Override
    public void onRetry() {
        // A retry is a full load (refresh false), so the loading and error states show again; when
        // offline, it only shows a toast.
        if (NetworkUtils.isConnected(this)) {
            loadShop(false);
        } else {
            showToastRes(R.string.network_error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the header view
        final int i = position - 1;
        // For example, a tap at list position 3 reads adapter item 2, and a tap on the header
        // gives -1, which is ignored.
        if (i < 0) {
            return;
        }
        final Object object = adapter.getItem(i);
        if (object instanceof Huodong) {
            onHuodongClick((Huodong) object);
        } else if (object instanceof Article) {
            AnalyticsLog.logMessage("", "");
        } else if (object instanceof Fresh) {
            AnalyticsLog.logMessage("", "");
        }
    }

    private void onHuodongClick(Huodong huodong) {
        // Hot-sale items open the product detail page by id. Every other type is opened through
        // ContentUtil and tracked as "activity_click".
        if (huodong.type == Huodong.TYPE_SELL_HOT) {
            ProductDetailActivity.start(this, huodong.id);
        } else {
            ContentUtil.openHuodong(this, huodong);
            AnalyticsManager.track("activity_click", huodong.id);
        }
    }

    @Override
    public void onScrollPositionChanged(ListView view, final int firstVisibleItem, final int visibleItemCount,
                                        final int totalItemCount, final int pixelOffset) {
        // The fade runs over the part of the header image that lies below the toolbar. With a 600
        // px image and a 150 px toolbar, scrollHeight is 450. A scroll of 225 gives 0.5, and a
        // scroll of 900 is clamped to 450, which gives 1.0; setHeaderAlpha then lowers that to
        // 0.95.
        final int scrollHeight = headerHolder.mShopImage.getHeight() - getToolbarHeight();
        final int scroll = mListView.getScroll();
        // A negative scroll value is treated as fully scrolled and goes straight to alpha 1, not
        // through the clamp.
        if (scroll < 0) {
            setHeaderAlpha(1);
        } else {
            float alpha = Math.min(Math.max(scroll, 0), scrollHeight) / (float) scrollHeight;
            setHeaderAlpha(alpha);
        }
    }

    // Caps the toolbar alpha at 0.95, so it never becomes fully opaque; 1.0 becomes 0.95, while
    // 0.5 passes through unchanged.
    private void setHeaderAlpha(float alpha) {
        if (alpha > 0.95f)
            alpha = 0.95f;
        setToolbarAlpha(alpha);
    }

    @Override
    public void onLoadMore() {
        // Called by the adapter through the load-more listener set in initView.
        loadMoreFeeds();
    }

    // Checks the network first and then login; after a successful login it calls itself again, so
    // the original tap still completes. The button is made unclickable until a result callback
    // turns it back on, so a second tap cannot start a second request. Whether to add or remove
    // depends on the current poi.isFavorite.
    private void toggleFavorite() {
        if (!NetworkUtils.isConnected(this)) {
            showToastRes(R.string.network_error);
            return;
        }
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    toggleFavorite();
                }
            });
            return;
        }

        mBtnCollect.setClickable(false);
        if (poi.isFavorite) {
            removeFavorite();
            AnalyticsLog.logMessage("", "");
        } else {
            addFavorite();
            AnalyticsLog.logMessage("", "");
        }
    }

    private void addFavorite() {
        FeedCollectHelper.collect(poi,this::onAddFavoriteResult);
    }

    // On success the flag becomes true, and on failure it becomes false, which is the state before
    // the add. Either way the button is redrawn and made clickable again.
    void onAddFavoriteResult(boolean success, Feed feed, ErrorCode error) {
        if (success) {
            showToastRes(R.string.add_favorite_success);
        } else {
            showToastRes(R.string.add_favorite_failed);
        }

        poi.isFavorite = success;
        updateCollectButton();
        mBtnCollect.setClickable(true);
    }

    private void removeFavorite() {
        FeedCollectHelper.uncollect(poi, this::onRemoveFavoriteResult);
    }

    // The reverse of the add case: success clears the flag, and failure keeps it true, the state
    // before the remove.
    void onRemoveFavoriteResult(boolean success, Feed feed, ErrorCode error) {
        if (success) {
            showToastRes(R.string.del_favorite_success);
        } else {
            showToastRes(R.string.del_favorite_failed);
        }
        poi.isFavorite = !success;
        updateCollectButton();
        mBtnCollect.setClickable(true);
    }

    private void updateCollectButton() {
        if (poi.isFavorite) {
            mBtnCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.articlescreen_toolbar_ic_unfav, 0, 0, 0);
            mBtnCollect.setText(R.string.collected);
        } else {
            mBtnCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.articlescreen_toolbar_ic_fav, 0, 0, 0);
            mBtnCollect.setText(R.string.collect);
        }
    }

    @OnClick(R.id.tv_collect)
    public void onClickCollect(View view) {
        // Ignored until poi has loaded.
        if (null != poi) {
            toggleFavorite();
        }
    }

    @OnClick(R.id.tv_share)
    public void onClickShare(View view) {
        if (null != poi) {
            // The share menu is built once, for the loaded poi, and reused. Its title is set to
            // this class's name, which the IntTextHolder handler uses to recognise results from
            // its own shares.
            if (shareMenu == null) {
                ArticleShare share = new ArticleShare(this, poi);
                shareMenu = new ShareMenu(this);
                shareMenu.setShareDataSource(share);
                shareMenu.setWeiboCallback(share);
            }
            shareMenu.showWithTitle(ParseUtils.getClassName(this));
            AnalyticsLog.logMessage("", "");
        }
    }

    @Subscribe
    public void onEvent(IntTextHolder holder) {
        String title = ParseUtils.getClassName(this);
        // Counts only results of kind 100 whose share menu title equals this class name; if this
        // screen never opened a share menu, shareMenu is null and every result is skipped.
        if (shareMenu != null && title.equals(shareMenu.getTitle()) && 100 == holder.kind) {
            showToastRes(R.string.share_success);
            reportShare(holder);
        }
    }

    // Sends a signed request with the shop id and the share method taken from the event code; the
    // reply is not handled here.
    private void reportShare(IntTextHolder holder) {
        RequestParams params = new RequestParams();
        params.put("pid", shopId);
        params.put("method", holder.code);
        String url = RequestSigner.buildSignedUrl(ApiUrls.poiShare, params);
        new IgnoreResultRequest(url).executeWithTag(this);
    }

    @OnClick(R.id.tv_fresh)
    public void onClickFresh() {
        // Login comes first, and after a successful login the method runs again to open the
        // publish flow with the loaded poi.
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    onClickFresh();
                }
            });
            return;
        }

        PublishManager.startFresh(this, 3, poi);
        AnalyticsLog.logMessage("", "");
    }

    // With refresh false, it shows the loading and error states, and on success it sets poi, the
    // load-more flag and the header. With refresh true, failures stay silent and a success only
    // hands the new shop to the adapter, leaving poi and the header as they were.
    private void loadShop(final boolean refresh) {
        firstResume = false;
        // When offline, a refresh just returns, while a full load switches to the network error
        // state.
        if (!NetworkUtils.isConnected(this)) {
            if (!refresh) {
                showToastRes(R.string.network_error);
                showNetworkErrorState();
            }
            return;
        } else if (!refresh) {
            showLoadingState();
        }

        RequestParams params = new RequestParams();
        params.put("pid", shopId);

        String url = RequestSigner.buildSignedUrl(ApiUrls.poiGet, params);
        new TypedApiRequest<Shop>(url) {
            @Override
            protected void deliver(ApiResponse<Shop> response, ErrorCode error) {
                shop = response.data;

                if (refresh) {
                    bindAdapterShop();
                } else if (shop != null && shop.poi != null) {
                    poi = shop.poi;
                    // With pageSize 10, a first page of 10 contents keeps load-more on; 7
                    // contents, or no contents list at all, turns it off.
                    adapter.setHasMore(shop.contents != null
                            && shop.contents.size() >= pageSize);
                    bindShopHeader();
                } else {
                    showNetworkErrorState();
                }
            }

            @Override
            protected void onError(RequestError error) {
                if (!refresh) {
                    showNetworkErrorState();
                }
            }
        }.executeWithTag(this);
    }

    // The next page is keyed on the last loaded item: for an article, its release time with
    // content type 1, and for a fresh, its id with content type 2. A null last item or any other
    // type ends loading without sending a request.
    private void loadMoreFeeds() {
        ApiRequest.reportError(this);

        if (!NetworkUtils.isConnected(this)) {
            adapter.finishLoading();
            showToastRes(R.string.network_error);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("pid", shopId);
        Object last = adapter.getItem(adapter.getSize() - 1);
        if (last == null) {
            adapter.finishLoading();
            return;
        }

        if (last instanceof Article) {
            params.put("content_type", 1);
            params.put("article_time", ((Article)last).releaseTime);
        } else if (last instanceof Fresh) {
            params.put("content_type", 2);
            params.put("fresh_id", ((Fresh) last).id);
        } else {
            adapter.finishLoading();
            return;
        }

        String url = RequestSigner.buildSignedUrl(ApiUrls.poiMore, params);
        new TypedApiRequest<List<Feed>>(url, "contents") {
            @Override
            protected void deliver(ApiResponse<List<Feed>> response, ErrorCode code) {
                // Loading is finished before anything else, whatever the outcome.
                adapter.finishLoading();
                // Only SUCCESS changes the list. An empty or missing page turns load-more off, and
                // a full page keeps it on. Any other code shows the failed text and leaves hasMore
                // as it was.
                switch (code) {
                    case SUCCESS:
                        List<Feed> feeds = response.data;
                        if (feeds == null || feeds.isEmpty()) {
                            adapter.setHasMore(false);
                        } else {
                            adapter.appendFeeds(feeds);
                            adapter.setHasMore(feeds.size() >= pageSize);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        adapter.setLoadMoreText(R.string.loading_failed);
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                adapter.finishLoading();
                adapter.setLoadMoreText(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }

    // Used only for refreshes: the new shop goes to the adapter and the header is not rebound.
    private void bindAdapterShop() {
        if (shop != null && adapter != null) {
            adapter.appendShop(shop);
        }
    }

    // Fills the header from poi, then gives the shop to the adapter, then decides on the phone
    // divider. The divider is shown only when the adapter is empty and the rating block is hidden.
    // Because it reads the adapter after setShop, that call must stay before the check. It ends by
    // switching to the content state.
    private void bindShopHeader() {
        if (shop != null && poi != null) {
            moreButton.setVisibility(View.VISIBLE);

            String image = poi.image;
            // An empty image falls back to the bundled default drawable, wrapped as a
            // drawable-scheme URI so the image loader can load it.
            ImageLoaderFacade.displayOptions(TextUtils.isEmpty(image)
                    ? ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.shop_image_default)) : image)
                    .into(headerHolder.mShopImage);

            String name = poi.name;
            if (TextUtils.isEmpty(name)) {
                // The alias is shown when the name is empty.
                name = poi.alias;
            }
            headerHolder.mShopTitle.setText(name);

            if (!TextUtils.isEmpty(poi.summary)) {
                headerHolder.mShopDescribe.setText(poi.summary);
            } else {
                headerHolder.mShopDescribe.setVisibility(View.GONE);
            }

            bindRating();
            updateCollectButton();
            bindPoiInfo(poi);
            PoiLayoutManager.bindAreaTags(poi, headerHolder.mLayoutShopInfo);

            // Builds the tag strings: the opening time with the shop_open suffix comes first, then
            // every tag name except types 5 and 3. For example, an opening time plus tags A, B and
            // C of types 1, 3 and 5 gives two entries: the time and A.
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(poi.opentime)) {
                list.add(poi.opentime + getString(R.string.shop_open));
            }
            List<Tag> tagList = poi.tags;
            if (tagList != null && !tagList.isEmpty()) {
                for (Tag tag : tagList) {
                    if (tag.type != 5 && tag.type != 3) {
                        list.add(tag.name);
                    }
                }
            }
            if (list.isEmpty()) {
                headerHolder.mPoiTags.setVisibility(View.GONE);
            } else {
                headerHolder.mPoiTags.setGravity(Gravity.CENTER);
                headerHolder.mPoiTags.setVisibility(View.VISIBLE);
                ShopTagsAdapter tagsAdapter = new ShopTagsAdapter(this);
                headerHolder.mPoiTags.setAdapter(tagsAdapter);
                tagsAdapter.setItems(list);
                // Posted so showAll runs after the current UI work, once the new tags adapter has
                // its items.
                headerHolder.mPoiTags.post(() -> disablePermanentMenuKey());
            }

            adapter.setShop(shop);

            if (adapter.isEmpty() && headerHolder.mRatingRoot.getVisibility() != View.VISIBLE) {
                headerHolder.mTelDivider.setVisibility(View.VISIBLE);
            } else {
                headerHolder.mTelDivider.setVisibility(View.GONE);
            }

            showContentState();
        }
    }

    void disablePermanentMenuKey() {
        headerHolder.mPoiTags.showAll();
    }

    // Each of the phone and address rows gets a background, an arrow and a click listener only
    // when it has content; otherwise the row shows the "none" text and its background and listener
    // are cleared. Only the first phone number is shown, but a tap passes all the numbers to
    // dialPhones.
    private void bindPoiInfo(ArticlePOI poi) {
        final String[] phones = ContentUtil.splitPhones(poi);
        if (phones == null || phones.length == 0) {
            headerHolder.mTvPoiCall.setClickable(false);
            headerHolder.mTvPoiCall.setBackgroundResource(0);
            headerHolder.mTvPoiCall.setText(getString(R.string.none));
            headerHolder.mTvPoiCall.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_call, 0, 0, 0);
            headerHolder.mTvPoiCall.setOnClickListener(null);
        } else {
            headerHolder.mTvPoiCall.setClickable(true);
            headerHolder.mTvPoiCall.setBackgroundResource(R.drawable.selector_list_item);
            headerHolder.mTvPoiCall.setText(phones[0]);
            headerHolder.mTvPoiCall.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_call, 0, R.drawable.icon_enter, 0);
            headerHolder.mTvPoiCall.setOnClickListener((v) -> {
                onClickPhone(phones, v);
            });
        }

        // Trimmed, so an address made only of spaces counts as empty.
        String address = poi.address.trim();
        if (TextUtils.isEmpty(address)) {
            headerHolder.mTvPoiAddress.setClickable(false);
            headerHolder.mTvPoiAddress.setText(getString(R.string.none));
            headerHolder.mTvPoiAddress.setBackgroundResource(0);
            headerHolder.mTvPoiAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_poi, 0, 0, 0);
            headerHolder.mTvPoiAddress.setOnClickListener(null);
        } else {
            headerHolder.mTvPoiAddress.setClickable(true);
            headerHolder.mTvPoiAddress.setText(address);
            headerHolder.mTvPoiAddress.setBackgroundResource(R.drawable.selector_list_item);
            headerHolder.mTvPoiAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_poi, 0, R.drawable.icon_enter, 0);
            headerHolder.mTvPoiAddress.setOnClickListener((v)-> {
                onClickAddress(poi, v);
            });
        }
    }

    void onClickPhone(String[] phones, View view) {
        AnalyticsLog.logMessage("", "");
        ContentUtil.dialPhones(this, phones);
    }

    void onClickAddress(ArticlePOI poi, View view) {
        // Foreign pois open GoogleMapActivity; all others open MapActivity with the poi.
        if (poi.isForeign) {
            GoogleMapActivity.start(this, poi);
        } else {
            new MapActivity.IntentBuilder(this, 0)
                    .setPoi(poi)
                    .start();
        }
        AnalyticsLog.logMessage("", "");
    }

    // Looks for the first list item equal to the broadcast feed and of the same concrete type,
    // Article, Fresh or FeedVideo, and copies its praise flag and count. It returns early when
    // there is no extra or the list is empty, and otherwise redraws even when nothing matched.
    private void updatePraiseState(Intent intent) {
        Feed target = intent.getParcelableExtra("key_model");
        if(target == null || adapter.isEmpty()) {
            return;
        }
        for(Object item : adapter.getItems()) {
            if(item instanceof Article && target instanceof Article) {
                Article temp = (Article)item;
                Article article = (Article)target;
                if(temp.equals(article)) {
                    temp.isPraise = article.isPraise;
                    temp.praiseCount = article.getPraiseCount();
                    break;
                }
            } else if(item instanceof Fresh && target instanceof Fresh) {
                Fresh temp = (Fresh)item;
                Fresh fresh = (Fresh)target;
                if(temp.equals(fresh)) {
                    temp.isPraise = fresh.isPraise;
                    temp.praiseCount = fresh.getPraiseCount();
                    break;
                }
            } else if (item instanceof FeedVideo && target instanceof FeedVideo) {
                FeedVideo temp = (FeedVideo)item;
                FeedVideo video = (FeedVideo)target;
                if (temp.equals(video)) {
                    temp.isPraise = video.isPraise;
                    temp.praiseCount = video.getPraiseCount();
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
