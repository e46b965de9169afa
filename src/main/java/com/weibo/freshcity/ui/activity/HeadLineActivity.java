/*
 * Shows one headline from its id in the intent: the header view holds the headline fields and a
 * web view of the headline page, and the list below holds comments. onCreate defers the first
 * load, loadHeadLine binds the result, and comments, favorites, praise and shares each send their
 * own request against the loaded headLine. Every action that needs the headline returns early
 * while headLine is still null. Reply state set by a comment tap is read when the panel opens and
 * again when the comment is sent.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Comment;
import com.weibo.freshcity.data.entity.HeadLineResult;
import com.weibo.freshcity.data.entity.PraiseResult;
import com.weibo.freshcity.data.entity.ShareResult;
import com.weibo.freshcity.data.entity.SourceCommentModel;
import com.weibo.freshcity.data.entity.article.ArticleComment;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.share.HeadLineShareData;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.FeedCollectHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.ArticleAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.fragment.EmotionFragment;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.PraiseButton;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.freshcity.ui.widget.ScrollListView;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Headline detail (headline/detail): cover, author, title, summary, shop card and the headline
 * page (headline/page) in a web view, then the score card and the comments (ArticleAdapter).
 * Written from its bindings and listeners; it follows VideoDetailActivity.
 */
public class HeadLineActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreListener {

    @BindView
    ScrollListView mListView;
    @BindView
    PraiseButton mPraiseButton;
    @BindView
    TextView mCollectButton;
    @BindView
    View mEmotionLayout;

    private Handler handler = new Handler();
    /**
     * headLineId is read from the intent once; startId is the id of the last comment shown, sent
     * as start_id to page through older comments.
     */
    private long headLineId, startId;
    private HeadLine headLine;
    private HeaderHolder header;
    private ArticleAdapter adapter;
    private EmotionFragment emotionFragment;
    private ShareMenu shareMenu;
    /**
     * replying and the reply fields are set together by onItemClick; onCommentClick clears
     * replying so a later comment is not sent as a reply.
     */
    private boolean replying;
    private long replyCommentId, replyXcid;
    private UserInfo replyAccount;

    public static void start(Context context, long headLineId) {
        Intent intent = new Intent(context, HeadLineActivity.class);
        // The id travels under key_id, the extra onCreate reads back.
        intent.putExtra("key_id", headLineId);
        context.startActivity(intent);
    }

    public static void startById(Context context, long headLineId) {
        start(context, headLineId);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setTitleRes(R.string.tab_headline);
        ButterKnife.bind(this);
        View headerView = UiUtils.inflate(this, R.layout.vw_headline_header);
        header = new HeaderHolder(headerView);
        // Header and footer are added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView);
        mListView.addFooterView(UiUtils.inflate(this, R.layout.vw_article_footer));
        mListView.setOnItemClickListener(this);
        adapter = new ArticleAdapter(this, mListView);
        // Load-more starts off; bindHeadLine decides whether older comments exist.
        adapter.setCanLoadMore(false);
        adapter.setLoadMoreListener(this);
        adapter.setClickListener(HeadLineClickListener.create(this));
        mListView.setAdapter(adapter);
        emotionFragment = EmotionFragment.newInstance(500);
        emotionFragment.setOnSendListener(HeadLineStringCallback.create(this));
        emotionFragment.setOnMaskClickListener(HeadLineEmotionCallback.create(this));
        // Only ADD_PRAISE is registered, so the receiver only reacts to praises.
        LocalBroadcastHelper.registerReceiver(receiver, new IntentFilter("com.weibo.freshcity.ADD_PRAISE"));
        EventBusHelper.register(this);
        headLineId = getIntent().getLongExtra("key_id", 0);
        // A missing extra reads as 0, so an intent without a valid id closes the screen before any
        // request is sent.
        if (headLineId <= 0) {
            finish();
        } else {
            // The first load is posted to the list view, so it runs after onCreate returns rather
            // than inside it.
            mListView.post(HeadLineRunnable.create(this));
        }
    }

    @Override
    protected void onDestroy() {
        // The tag matches the one given to the comment request in insertEmotion.
        ApiRequest.reportError("request_comment");
        LocalBroadcastHelper.unregisterReceiver(receiver);
        EventBusHelper.unregister(this);
        // The web view is destroyed with the activity so its resources are not kept after the
        // screen is gone.
        header.webView.destroy();
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PraiseResult result = intent.getParcelableExtra("key_result");
            // Praise broadcasts for other content, or arriving before the headline has loaded, are
            // ignored; the broadcast model must equal this headline and carry a result.
            if (headLine != null && headLine.equals(intent.getParcelableExtra("key_model")) && result != null) {
                adapter.updateCredit(result.contentTotalCredit, result.contentNeedPraise);
            }
        }
    };

    @Override
    public void onRetry() {
        handler.post(HeadLineActionRunnable.create(this));
    }

    void refreshPage() {
        // Without a network the current content stays and only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadHeadLine();
        } else {
            showToastRes(R.string.network_error);
        }
    }

    void loadHeadLine() {
        showLoadingState();
        RequestParams params = new RequestParams();
        params.put("headline_id", headLineId);
        new TypedApiRequest<HeadLineResult>(RequestSigner.buildSignedUrl(ApiUrls.headlineDetail, params)) {
            @Override
            protected void deliver(ApiResponse<HeadLineResult> response, ErrorCode errorCode) {
                // Success needs a non-null headline in the body; a success code without one is
                // handled like a failure.
                if (ErrorCode.SUCCESS == errorCode && response.data != null && response.data.headline != null) {
                    bindHeadLine(response.data);
                    showContentState();
                    return;
                }
                // NO_DATA means the headline is gone: after the toast, a runnable is posted 1.5 s
                // later while the empty state shows.
                if (ErrorCode.NO_DATA == errorCode) {
                    showToastRes(R.string.headline_has_deleted);
                    handler.postDelayed(HeadLineBackRunnable.create(HeadLineActivity.this), 1500L);
                }
                showEmptyState();
            }

            @Override
            protected void onError(RequestError error) {
                // showNetworkErrorState sets the error view's state 1: the error with its retry tap.
                showNetworkErrorState();
            }
        }.executeWithTag(this);
    }

    private void bindHeadLine(HeadLineResult result) {
        headLine = result.headline;
        ImageLoaderFacade.displayOptions(headLine.cover).placeholder(R.drawable.image_loading).into(header.image);
        // Without an account the author image and name keep their layout defaults and the image
        // gets no click listener.
        if (headLine.account != null) {
            ImageLoaderFacade.displayOptions(headLine.account.image).circle(true).placeholder(R.drawable.shape_user_header).into(header.authorImage);
            header.authorName.setText(headLine.account.nickname);
            header.authorImage.setOnClickListener(HeadLineUserClickListener.create(this, headLine.account));
        }
        header.time.setText(DateUtils.formatRelativeTime(this, DateUtils.parseDateTime(headLine.publishTime)));
        header.title.setText(headLine.title);
        header.intro.setText(headLine.summary);
        ArticlePOI poi = headLine.poi;
        // The shop card shows only when the headline has a POI, and its listeners are set only
        // then.
        header.shopTitleLayout.setVisibility(poi == null ? View.GONE : View.VISIBLE);
        if (poi != null) {
            header.shopTitle.setText(poi.name);
            header.shopTitleLayout.setOnClickListener(HeadLinePoiClickListener.create(this, poi));
            header.shopTitleShopInfo.setOnClickListener(HeadLineMapClickListener.create(this));
        }
        RequestParams params = new RequestParams();
        params.put("headline_id", headLineId);
        // The page loads from a signed URL carrying the same headline_id as the detail request.
        header.webView.loadUrl(RequestSigner.buildSignedUrl(ApiUrls.headlinePage, params));
        adapter.setHeadline(result);
        List<Comment> comments = result.comments;
        // More comments exist when more than 5 came back; with 8, the fifth comment's id (index 4)
        // becomes the start_id of the first onLoadMore.
        boolean more = comments != null && comments.size() > 5;
        adapter.setHasMore(more);
        if (more) {
            startId = comments.get(4).id;
            adapter.setLoadMoreText(R.string.more_comment);
        }
        refreshCollectButton();
        mPraiseButton.setPraisedAnimated(headLine.isPraise, headLine.getPraiseCount());
        // The praise click sends the new praised state with the headline, and the button is handed
        // over so the helper can update it.
        mPraiseButton.setPraiseClickListener(praised -> PraiseHelper.praiseHeadLine(praised, headLine, "", mPraiseButton));
    }

    void onUserClick(UserInfo info, View view) {
        GuestActivity.start(this, info);
    }

    void onPoiClick(ArticlePOI poi, View view) {
        ShopActivity.startShop(this, poi.id);
    }

    void onMapClick(View view) {
        new MapActivity.IntentBuilder(this, 0).setPoi(headLine.poi).start();
    }

    void onHeaderClick(View view) {
        // A header tap opens the panel for a new comment, not a reply.
        onCommentClick();
    }

    protected void onMenuBarClick() {
    }

    protected void onShareClick() {
        if (headLine == null) {
            return;
        }
        if (shareMenu == null) {
            // The share menu is built once and reused; the same data object serves as the share
            // source and the Weibo callback.
            HeadLineShareData data = new HeadLineShareData(this, headLine);
            shareMenu = new ShareMenu(this);
            shareMenu.setShareDataSource(data);
            shareMenu.setWeiboCallback(data);
        }
        hideEmotionPanel();
        // The title is this activity's class name, which onEvent compares to accept only share
        // results from this menu.
        shareMenu.showWithTitle(ParseUtils.getClassName(this));
    }

    protected void onCollectClick() {
        if (headLine == null) {
            return;
        }
        if (!LoginManager.getInstance().isLoggedIn()) {
            // When logged out, the login prompt gets this method as its callback, so the collect
            // attempt can be repeated after login.
            LoginFragment.showLogin(this, this::onCollectClick);
            return;
        }
        // Clicks are blocked until refreshCollectButton runs after the result, so a second tap
        // cannot send a duplicate request.
        mCollectButton.setClickable(false);
        if (headLine.isFavorite) {
            FeedCollectHelper.uncollect(headLine, HeadLineRemoveFavoriteCallback.create(this));
        } else {
            FeedCollectHelper.collect(headLine, HeadLineFeedCallback.create(this));
        }
    }

    void onAddFavoriteResult(boolean success, Feed feed, ErrorCode error) {
        showToastRes(success ? R.string.add_favorite_success : R.string.add_favorite_failed);
        // Collect is only sent when the headline was not a favorite, so a failure leaves it false.
        headLine.isFavorite = success;
        refreshCollectButton();
    }

    void onRemoveFavoriteResult(boolean success, Feed feed, ErrorCode error) {
        showToastRes(success ? R.string.del_favorite_success : R.string.del_favorite_failed);
        // Uncollect is only sent for a favorite, so a failure keeps it true.
        headLine.isFavorite = !success;
        refreshCollectButton();
    }

    private void refreshCollectButton() {
        mCollectButton.setClickable(true);
        // A favorite headline shows the unfav icon and the collected text; headLine must be loaded
        // before this runs.
        mCollectButton.setCompoundDrawablesWithIntrinsicBounds(headLine.isFavorite
                ? R.drawable.articlescreen_toolbar_ic_unfav : R.drawable.articlescreen_toolbar_ic_fav, 0, 0, 0);
        mCollectButton.setText(headLine.isFavorite ? R.string.collected : R.string.collect);
    }

    protected void onCommentClick() {
        replying = false;
        showEmotionPanel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views: with one header, position 3 is adapter index 2.
        // The bounds check also rules out the footer.
        int index = position - mListView.getHeaderViewsCount();
        if (index < 0 || index >= adapter.getSize() || !(adapter.getItem(index) instanceof ArticleComment)) {
            return;
        }
        Comment comment = ((ArticleComment) adapter.getItem(index)).mComment;
        if (comment.account == null) {
            showToastRes(R.string.user_error);
            return;
        }
        replying = true;
        replyAccount = comment.account;
        replyCommentId = comment.id;
        // The reply target's account, comment id and xcid are kept so insertEmotion can send them
        // as source_cid and source_xcid.
        replyXcid = replyAccount.xcid;
        showEmotionPanel();
    }

    private void showEmotionPanel() {
        if (headLine == null) {
            return;
        }
        if (!LoginManager.getInstance().isLoggedIn()) {
            // A logged-out tap shows the login prompt with this method as callback, so the panel
            // can open after login.
            LoginFragment.showLogin(this, this::showEmotionPanel);
            return;
        }
        mEmotionLayout.setVisibility(View.VISIBLE);
        // The hint names the user being replied to, or is the plain comment hint.
        emotionFragment.setHintText(replying ? getString(R.string.replay_format1, replyAccount.nickname) : getString(R.string.comment_hint));
        // The fragment is put into its container only on the first opening; later openings only
        // show it again.
        if (!emotionFragment.isAdded()) {
            // commitAllowingStateLoss keeps these transactions from throwing when they run after
            // the activity's state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.detail_edit_container, emotionFragment).commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().show(emotionFragment).commitAllowingStateLoss();
        emotionFragment.showKeyboardDelayed();
    }

    void hideEmotionPanel() {
        if (emotionFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(emotionFragment).commitAllowingStateLoss();
        }
        // The keyboard is closed through the emotion layout's window token before the layout is
        // hidden.
        UiUtils.hideSoftInput(mEmotionLayout);
        mEmotionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment panel; only when it is closed does it leave the
        // screen.
        if (mEmotionLayout.getVisibility() == View.VISIBLE) {
            hideEmotionPanel();
        } else {
            super.onBackPressed();
        }
    }

    void insertEmotion(String text) {
        // Empty or whitespace-only input is rejected and the panel stays open.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            showToastRes(R.string.comment_null_tip);
            return;
        }
        final String content = text.trim();
        hideEmotionPanel();
        showLoading(R.string.submitting_comment, true);
        final Map<String, String> params = new ArrayMap<>();
        params.put("content_id", String.valueOf(headLine.id));
        params.put("content_type", headLine.getContentTypeName());
        params.put("comment", content);
        // Reply ids are sent only while replying; otherwise the comment is posted on the headline
        // itself.
        if (replying) {
            params.put("source_cid", String.valueOf(replyCommentId));
            params.put("source_xcid", String.valueOf(replyXcid));
        }
        // The common parameters are added to the map before the request is built; getParams sends
        // this same map.
        RequestSigner.addCommonParams(params);
        new TypedApiRequest<Comment>(1, ApiUrls.commentAdd, "") {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected void deliver(ApiResponse<Comment> response, ErrorCode errorCode) {
                dismissLoadingDialog();
                if (ErrorCode.SUCCESS != errorCode || response.data == null) {
                    showToastRes(R.string.comment_failed);
                    return;
                }
                Comment comment = response.data;
                // The server's comment is completed locally with the current user, the current
                // time and the trimmed text, so it can be shown at once without reloading.
                comment.account = LoginManager.getInstance().getUser();
                comment.createTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
                comment.comment = content;
                if (replying) {
                    comment.source = new SourceCommentModel();
                    comment.source.account = replyAccount;
                    comment.source.commentId = replyCommentId;
                }
                adapter.addComment(comment);
                // The input is cleared only on success, so a failed comment can be sent again.
                emotionFragment.setInputText("");
                showToastRes(R.string.comment_success);
            }

            @Override
            protected void onError(RequestError error) {
                dismissLoadingDialog();
                showToastRes(R.string.comment_failed);
            }
        }.executeWithTag("request_comment");
    }

    @Override
    public void onLoadMore() {
        // Turns on load-more state for the duration of the request; finishLoading in deliver or
        // onError ends it.
        adapter.setCanLoadMore(true);
        RequestParams params = new RequestParams();
        params.put("content_id", headLine.id);
        params.put("content_type", headLine.getContentTypeName());
        params.put("start_id", startId);
        // Pages hold 15 comments, counted from startId.
        params.put("count", 15);
        new TypedApiRequest<List<Comment>>(RequestSigner.buildSignedUrl(ApiUrls.commentList, params), "comments") {
            @Override
            protected void deliver(ApiResponse<List<Comment>> response, ErrorCode errorCode) {
                adapter.finishLoading();
                List<Comment> list = response.data;
                if (list != null && !list.isEmpty()) {
                    // The cursor moves to the last received comment, so the next page starts after
                    // it.
                    startId = list.get(list.size() - 1).id;
                    adapter.appendComments(list);
                }
                // More exists only after a full page: 15 returned keeps load-more on, 9 or none
                // turns it off.
                adapter.setHasMore(list != null && list.size() >= 15);
            }

            @Override
            protected void onError(RequestError error) {
                adapter.finishLoading();
                // On failure hasMore stays as it was and the load-more text shows the failure.
                adapter.setLoadMoreText(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }

    @Subscribe
    public void onEvent(IntTextHolder share) {
        // The event is handled only when this screen's share menu exists, its title is this
        // activity's class name, and the kind is 100.
        if (shareMenu == null || !ParseUtils.getClassName(this).equals(shareMenu.getTitle()) || 100 != share.kind) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("headline_id", headLine.id);
        params.put("method", share.code);
        if (!TextUtils.isEmpty(share.text)) {
            // mid is sent only when the share event carries text.
            params.put("mid", share.text);
        }
        new TypedApiRequest<ShareResult>(RequestSigner.buildSignedUrl(ApiUrls.headlineShare, params)) {
            @Override
            protected void deliver(ApiResponse<ShareResult> response, ErrorCode errorCode) {
                showToastRes(R.string.share_success);
            }

            @Override
            protected void onError(RequestError error) {
                showToastRes(R.string.share_success);
            }
        }.executeWithTag(this);
    }

    /**
     * Views of the list header inflated in onCreate, bound once in the constructor and filled by
     * bindHeadLine.
     */
    class HeaderHolder {
        @BindView
        ImageView image;
        @BindView
        CircleImageView authorImage;
        @BindView
        TextView authorName;
        @BindView
        TextView time;
        @BindView
        TextView title;
        @BindView
        TextView intro;
        @BindView
        View shopTitleLayout;
        @BindView
        TextView shopTitle;
        @BindView
        TextView shopTitleTime;
        @BindView
        View shopTitleShopInfo;
        @BindView
        WebView webView;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
