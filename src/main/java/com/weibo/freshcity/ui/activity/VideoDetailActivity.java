/*
 * Shows one video by its id: its author, summary, player, score, place and the first comments,
 * with bars for praise, collect, share and comment input. onCreate binds the views, builds the
 * header and player, sets the comment adapter and then reads the id and starts the detail request.
 * When that request succeeds it stores videoDetail and feedVideo, which most later handlers read
 * and change, so clicks and requests that use feedVideo expect it to be loaded. A local broadcast
 * receiver keeps the collect and praise state in step with changes made elsewhere, and reloads the
 * content status on login or logout. Comments and replies share one input fragment; the replying
 * flag and reply fields decide which kind is sent.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import android.os.Handler;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Comment;
import com.weibo.freshcity.data.entity.ContentStatus;
import com.weibo.freshcity.data.entity.CreditRule;
import com.weibo.freshcity.data.entity.PraiseResult;
import com.weibo.freshcity.data.entity.ShareResult;
import com.weibo.freshcity.data.entity.SourceCommentModel;
import com.weibo.freshcity.data.entity.VideoDetail;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.data.share.VideoShare;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.FeedCollectHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.PoiLayoutManager;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.CommentsListAdapter;
import com.weibo.freshcity.ui.adapter.CreditRuleAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.adapter.item.FeedBaseItem;
import com.weibo.freshcity.ui.adapter.item.VideoItem;
import com.weibo.freshcity.ui.fragment.EmotionFragment;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.CreditToast;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.view.PraiseButton;
import com.weibo.freshcity.ui.view.PraiseView;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.freshcity.ui.widget.ScrollListView;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class VideoDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreListener {

    /**
     * Created on the thread that builds the activity, which is the main thread; it runs the
     * delayed share menu, finish and network toast posts.
     */
    private Handler handler = new Handler();
    /**
     * videoId comes from the intent extras; startId holds the id of the last comment shown and is
     * sent as start_id when the next page of comments is loaded.
     */
    private long videoId, startId = 0;
    /**
     * Playback start position handed to the video item; it is -1 when the extras lack the key.
     */
    private int videoPosition;
    /**
     * Stays null until the detail request delivers a video; the collect branch of the receiver and
     * the login branch check for null, while most other methods assume it is set.
     */
    private FeedVideo feedVideo;
    /**
     * replying is true while the input is aimed at a comment rather than the video; pendingCollect
     * is set by the login callback in toggleCollect and read once by loadContentStatus.
     */
    private boolean replying = false, pendingCollect = false;
    private ShareMenu shareMenu;
    private EmotionFragment emotionFragment;
    private CommentsListAdapter commentsAdapter;
    private HeaderHolder headerHolder;
    private ScoreHolder scoreHolder;
    private VideoPlayer videoPlayer;
    /**
     * The reply target, taken from the tapped comment in onItemClick and read by the input hint,
     * submitComment and appendComment.
     */
    private long replyCommentId, replyXcid;
    private String replyNickname;
    private UserInfo replyAccount;

    @BindView
    TextView mCollectButton;
    @BindView
    PraiseButton mPraiseButton;
    @BindView
    ScrollListView mCommentListView;
    @BindView
    View mEmotionLayout;
    private VideoDetail videoDetail;

    /**
     * Puts the id and position under the keys that parseIntent reads back.
     */
    public static void start(Context context, long videoId, int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_id", videoId);
        bundle.putInt("key_video_position", position);

        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);
        setTitleRes(R.string.fresh_detail);

        // initViews must run first: it binds the views and creates headerHolder, which a delivered
        // detail request fills. initCommentList then sets the adapter and starts that request
        // through parseIntent.
        initViews();
        initCommentList();
        registerReceiver();

        EventBusHelper.register(this);

        AnalyticsLog.logMessage("", "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Playback restarts only when the player exists, is paused and the auto play setting
        // allows it.
        resumeVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        pauseVideo();
    }

    @OnClick
    protected void onMenuBarClick() {

    }

    @OnClick
    protected void onCollectClick() {
        // Without a network only a toast is shown and the collect state is left alone.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.network_error);
            return;
        }

        toggleCollect();
    }

    @OnClick
    protected void onShareClick() {
        showShareMenu();
    }

    private void showShareMenu() {
        // The menu is built once, from feedVideo as it is at the first share, and reused on every
        // later share.
        if (shareMenu == null) {
            VideoShare videoShare = new VideoShare(this, feedVideo);
            shareMenu = new ShareMenu(this);
            shareMenu.setShareDataSource(videoShare);
            shareMenu.setWeiboCallback(videoShare);
        }

        if (mEmotionLayout.getVisibility() == View.VISIBLE) {
            hideEmotionInput();
            // let the input panel close before the share menu opens
            handler.postDelayed(this::refreshShareMenu, 100L);
        } else {
            // The title is the activity's class name; onEvent handles share results only while
            // shareMenu's title equals it.
            shareMenu.showWithTitle(ParseUtils.getClassName(this));
        }

        AnalyticsLog.logMessage("", "");
    }

    void refreshShareMenu() {
        shareMenu.showWithTitle(ParseUtils.getClassName(this));
    }

    @OnClick
    protected void onCommentClick() {
        onCommentAction();
    }

    private void initViews() {
        // Binding must happen before mPraiseButton is read. The cast below expects the button's
        // parent to be a RelativeLayout.
        ButterKnife.bind(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPraiseButton.getLayoutParams();
        params.topMargin = (int) ResourceHelper.getDimension(R.dimen.fresh_praise_margin_top);
        mPraiseButton.setLayoutParams(params);

        // The player is created before initHeader because HeaderHolder passes it to the VideoItem
        // it builds.
        videoPlayer = new VideoPlayer(this);
        initHeader();
        initEmotionFragment();
    }

    private void initHeader() {
        // Header and footer are added here, before initCommentList sets the adapter, which older
        // ListView versions require. The header shifts item positions, and onItemClick subtracts
        // it.
        View header = UiUtils.inflate(this, R.layout.vw_video_fresh_header);
        headerHolder = new HeaderHolder(this, header, videoPlayer);
        headerHolder.commentEmpty.setOnClickListener(this::onCommentEmptyClick);
        mCommentListView.addHeaderView(header);
        View footer = UiUtils.inflate(this, R.layout.vw_article_footer);
        mCommentListView.addFooterView(footer);
        mCommentListView.setOnItemClickListener(this);
    }

    void onCommentEmptyClick(View v) {
        onCommentAction();
    }

    private void initEmotionFragment() {
        emotionFragment = EmotionFragment.newInstance(500);
        // Send goes to onCommentSubmit and a tap on the mask closes the input.
        emotionFragment.setOnSendListener(this::onCommentSubmit);
        emotionFragment.setOnMaskClickListener(this::hideEmotionInput);
    }

    /**
     * Checks the network first; checkNetworkForComment posts its toast 200 ms later. Null, empty
     * or blank text is rejected; text such as "  hi " is sent as "hi". The input closes once the
     * request starts, but its text is cleared only when the request succeeds, so a failed comment
     * stays in the input.
     */
    void onCommentSubmit(String comment) {
        if (!checkNetworkForComment()) {
            return;
        }

        if (TextUtils.isEmpty(comment) || TextUtils.isEmpty(comment.trim())) {
            showToastRes(R.string.comment_null_tip);
            return;
        }

        comment = comment.trim();
        submitComment(comment);
        hideEmotionInput();
    }

    private void initCommentList() {
        commentsAdapter = new CommentsListAdapter(this, mCommentListView, 0);
        // Load more stays off until onLoadMore turns it on.
        commentsAdapter.setCanLoadMore(false);
        commentsAdapter.setLoadMoreListener(this);
        mCommentListView.setAdapter(commentsAdapter);
        // Runs after the adapter exists, because a delivered detail request fills it.
        parseIntent();
    }

    private BroadcastReceiver collectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Collect changes are matched to this video with FeedVideo.equals, and only
                // isFavorite is copied.
                case "com.weibo.freshcity.ADD_COLLECT":
                case "com.weibo.freshcity.DEL_COLLECT":
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        Parcelable parcelable = bundle.getParcelable("key_model");
                        if (parcelable instanceof FeedVideo) {
                            FeedVideo other = (FeedVideo) parcelable;
                            if (feedVideo != null && feedVideo.equals(other)) {
                                feedVideo.isFavorite = other.isFavorite;
                                updateCollectButton();
                            }
                        }
                    }
                    break;

                case "com.weibo.freshcity.ADD_PRAISE":
                    Feed feed = intent.getParcelableExtra("key_model");
                    PraiseResult praiseResult = intent.getParcelableExtra("key_result");
                    // Broadcasts for another feed, or for anything that is not a FeedVideo, are
                    // ignored.
                    if (!(feed instanceof FeedVideo) || !feed.equals(feedVideo)) {
                        break;
                    }
                    FeedVideo otherFeed = (FeedVideo) feed;
                    // Praise state and count are copied only while the local video is not yet
                    // praised, so this broadcast can set praise but never clear it. The button is
                    // not touched once the activity is destroyed.
                    if (!feedVideo.isPraise) {
                        feedVideo.isPraise = otherFeed.isPraise;
                        feedVideo.praiseCount = otherFeed.getPraiseCount();
                        if (!isActivityDestroyed()) {
                            mPraiseButton.setPraised(feedVideo.isPraise);
                        }
                    }
                    // The score is refreshed only when a result came with the broadcast and the
                    // video has credit data, which is also the only case where the score view
                    // exists.
                    if (praiseResult != null && feedVideo.credit != null) {
                        updateScore(praiseResult.contentTotalCredit, praiseResult.contentNeedPraise);
                    }
                    break;

                case "com.weibo.freshcity.LoginManager.LOGIN":
                case "com.weibo.freshcity.LoginManager.LOGOUT":
                    // Reloads praise and favourite state for the new account; that reload also
                    // finishes a pending collect.
                    if (feedVideo != null) {
                        loadContentStatus();
                    }
                    break;
            }
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.ADD_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_COLLECT");
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        // Registered through LocalBroadcastHelper and unregistered in onDestroy.
        LocalBroadcastHelper.registerReceiver(collectReceiver, filter);
    }

    /**
     * With no extras the id is 0, and with extras but no key it is -1; both are at most 0, so the
     * activity shows an error toast and finishes. An id such as 42 is stored and loaded.
     */
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        long id;
        if (bundle != null) {
            id = bundle.getLong("key_id", -1);
            videoPosition = bundle.getInt("key_video_position", -1);
        } else {
            id = 0;
        }

        if (id <= 0) {
            showToastRes(R.string.video_param_error);
            finish();
        } else {
            videoId = id;
            loadVideoDetail(videoId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored altogether when the fragment is missing or isLoginRequired returns true.
        // With the input open, back closes it instead of leaving.
        if (emotionFragment == null || emotionFragment.isLoginRequired()) {
            return;
        }
        if (mEmotionLayout.getVisibility() == View.VISIBLE) {
            hideEmotionInput();
        } else {
            super.onBackPressed();
        }
    }

    private void scheduleFinish() {
        // The caller shows the empty state at once, and it stays visible until finish() runs 1500
        // ms later.
        handler.postDelayed(this::finish, 1500L);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the header first. With one header, position 3 maps to comment 2;
        // header and footer taps fall outside 0 to size - 1 and are ignored.
        int p = position - mCommentListView.getHeaderViewsCount();
        int size = commentsAdapter.getSize();
        if (p < 0 || p >= size) {
            return;
        }

        // The input text is cleared when switching from a plain comment to a reply, and again when
        // the tapped comment differs from the last reply target; tapping the same comment again
        // keeps the draft.
        if (!replying) {
            emotionFragment.setInputText("");
        }
        replying = true;

        Comment comment = commentsAdapter.getItems().get(p);
        replyAccount = comment.account;
        if (replyAccount == null) {
            showToastRes(R.string.user_error);
            return;
        }
        if (replyCommentId != comment.id) {
            emotionFragment.setInputText("");
        }
        replyCommentId = comment.id;
        replyXcid = replyAccount.xcid;
        replyNickname = replyAccount.nickname;
        replyToComment();

        AnalyticsLog.logMessage("", "");
    }

    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadVideoDetail(videoId);
        } else {
            showToastRes(R.string.network_error);
        }
    }

    @Override
    public void finish() {
        // Also runs when parseIntent finishes from onCreate; mEmotionLayout is already bound then
        // because initViews ran first.
        UiUtils.hideSoftInput(mEmotionLayout);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Passes the same tag that submitComment executes under, as onProgressCancel does.
        ApiRequest.reportError("request_comment");
        LocalBroadcastHelper.unregisterReceiver(collectReceiver);
        EventBusHelper.unregister(this);

        ShareWeiboDialog.dismissCurrent();

        // The player is released and nulled, so later resumeVideo or pauseVideo calls skip it.
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
            videoPlayer = null;
        }

        super.onDestroy();
    }

    private void resumeVideo() {
        if (videoPlayer != null && videoPlayer.isPaused() && AutoPlaySettings.shouldAutoPlay()) {
            videoPlayer.startPlayback();
        }
    }

    private void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
    }

    /**
     * An id of 0 or less shows the error state and no request is made. Otherwise the loading state
     * is shown and the signed request is sent, tagged with this activity.
     */
    private void loadVideoDetail(long videoId) {
        if (videoId <= 0) {
            showNetworkErrorState();
            showToastRes(R.string.video_param_error);
            return;
        }

        showLoadingState();

        RequestParams params = new RequestParams();
        params.put("video_id", videoId);
        String url = RequestSigner.buildSignedUrl(ApiUrls.videoDetail, params);
        new TypedApiRequest<VideoDetail>(url) {

            @Override
            protected void deliver(ApiResponse<VideoDetail> response, ErrorCode errorCode) {
                if (ErrorCode.SUCCESS == errorCode) {
                    if (response.data != null) {
                        // Both fields are set before bindVideoDetail, which reads both.
                        videoDetail = response.data;
                        feedVideo = videoDetail.video;
                        if (feedVideo != null) {
                            bindVideoDetail();
                            showContentState();
                            return;
                        }
                    }
                } else if (ErrorCode.NO_DATA == errorCode) {
                    showToastRes(R.string.video_has_deleted);
                    scheduleFinish();
                }
                showEmptyState();
            }

            @Override
            protected void onError(RequestError error) {
                showNetworkErrorState();
            }
        }.executeWithTag(this);
    }

    /**
     * Asks for the status of this one content id. An entry is used when it is fresh and its id
     * string equals feedVideo.id written as decimal text; for example id 42 matches "42".
     */
    private void loadContentStatus() {
        RequestParams params = new RequestParams();
        params.put("content_ids", feedVideo.getContentId());
        String url = RequestSigner.buildSignedUrl(ApiUrls.contentStatus, params);
        new TypedApiRequest<List<ContentStatus>>(url) {

            @Override
            protected void deliver(ApiResponse<List<ContentStatus>> response, ErrorCode errorCode) {
                if (ErrorCode.SUCCESS == errorCode) {
                    if (response.data != null && !response.data.isEmpty()) {
                        for (ContentStatus status : response.data) {
                            if (status.isFresh() && status.getId().equals("" + feedVideo.id)) {
                                feedVideo.isPraise = status.isPraise;
                                feedVideo.isFavorite = status.isFavorite;
                                updateCollectButton();
                                mPraiseButton.setPraised(feedVideo.isPraise);
                                mPraiseButton.setPraiseCount(feedVideo.getPraiseCount());
                            }
                        }
                    }
                }

                // finish a collect that was started before logging in
                if (pendingCollect) {
                    pendingCollect = false;
                    // It collects only when the reloaded status says the video is not already a
                    // favourite, so a login that reveals an existing favourite does not turn it
                    // off.
                    if (!feedVideo.isFavorite) {
                        toggleCollect();
                    }
                }
            }

            @Override
            protected void onError(RequestError error) {
                // On failure the pending collect still runs, judged by the favourite flag the
                // video already had.
                if (pendingCollect) {
                    pendingCollect = false;
                    if (!feedVideo.isFavorite) {
                        toggleCollect();
                    }
                }
            }
        }.executeWithTag(this);
    }

    private void bindVideoDetail() {
        UserInfo account = feedVideo.account;
        // The author row is filled only when the video has an account; the avatar click opens that
        // user's page.
        if (account != null) {
            ImageLoaderFacade.displayOptions(account.image).circle(true).placeholder(R.drawable.shape_user_header).into(headerHolder.authorImage);
            headerHolder.authorName.setText(account.nickname);
            headerHolder.authorTime.setText(DateUtils.formatRelativeTime(this, DateUtils.parseDateTime(feedVideo.publishTime)));
            headerHolder.authorImage.setOnClickListener(v -> onAuthorClick(account, v));

            // A positive resource id puts the role icon on the right of the name; otherwise the
            // drawables are cleared, so an icon from an earlier bind does not stay.
            final int smallResId = RoleIconHelper.getSmallRoleIcon(account.wemedia_type);
            if (smallResId > 0) {
                headerHolder.authorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, smallResId, 0);
            } else {
                headerHolder.authorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        if (TextUtils.isEmpty(feedVideo.summary)) {
            headerHolder.freshIntro.setVisibility(View.GONE);
        } else {
            headerHolder.freshIntro.setText(feedVideo.summary);
            headerHolder.freshIntro.setVisibility(View.VISIBLE);
        }

        // The cover URL is an empty string when the video has no image; it is copied into the
        // stream before binding so the video item can show it.
        String coverUrl = feedVideo.image != null ? feedVideo.image.url : "";
        if (feedVideo.stream != null) {
            feedVideo.stream.coverUrl = coverUrl;
            headerHolder.videoItem.bindData(feedVideo.stream, 0);
            headerHolder.videoItem.setPlayPosition(feedVideo.id);
            // Playback starts from the position passed in the intent, and auto play begins at once
            // only when the setting allows it.
            headerHolder.videoItem.getHolder().setStartPosition(videoPosition);
            headerHolder.videoContainer.setOnClickListener(this::onVideoContainerClick);
            if (AutoPlaySettings.shouldAutoPlay()) {
                headerHolder.videoItem.getHolder().onPlay((View) null, 0);
            }
        }

        // Only videos with credit data get the score view; updateScore inflates it.
        if (feedVideo.credit != null) {
            updateScore(feedVideo.credit.total, feedVideo.credit.praiseNeed);
        }

        bindPoi();
        updateCollectButton();

        List<Comment> commentList = videoDetail.comments;
        // At most five comments are shown at first. With 8 comments, items 0 to 4 are shown,
        // startId becomes comments[4].id and the footer offers more; with 5 or fewer all are shown
        // and there is no more to load.
        if (commentList.size() > 5) {
            commentsAdapter.replaceItems(commentList.subList(0, 5));
            startId = commentList.get(4).id;
            commentsAdapter.setHasMore(true);
            commentsAdapter.setLoadMoreText(R.string.more_comment);
        } else {
            commentsAdapter.replaceItems(commentList);
            commentsAdapter.setHasMore(false);
        }
        // The empty hint shows only when the detail has no comments at all.
        headerHolder.commentEmpty.setVisibility(commentList.size() == 0 ? View.VISIBLE : View.GONE);

        mPraiseButton.setPraisedAnimated(feedVideo.isPraise, feedVideo.getPraiseCount());
        // The listener is set after the button shows the loaded praise state and count.
        mPraiseButton.setPraiseClickListener(praiseClickListener);
    }

    void onAuthorClick(final UserInfo user, View view) {
        GuestActivity.start(this, user);
        AnalyticsLog.logMessage("", "");
    }

    void onVideoContainerClick(View v) {
        headerHolder.videoItem.openFullscreen(feedVideo.stream);
        AnalyticsLog.logMessage("", "");
    }

    private void bindPoi() {
        ArticlePOI poi = feedVideo.poi;
        // With no place both place views stay as laid out. A place for which isAMapPoi is true
        // fills the named layout and opens the map on click. Any other place inflates the place
        // stub through PoiLayoutManager, which reports clicks to logAction, and hides the named
        // layout.
        if (poi != null) {
            if (poi.isAMapPoi()) {
                headerHolder.amapPoiName.setText(poi.name);
                headerHolder.amapPoiLayout.setVisibility(View.VISIBLE);
                headerHolder.amapPoiLayout.setOnClickListener(v -> onPoiClick(poi, v));
            } else {
                PoiLayoutManager.bindPoi(this, poi, headerHolder.poiStub.inflate(), this::logAction);
                headerHolder.amapPoiLayout.setVisibility(View.GONE);
            }
        }
    }

    void onPoiClick(final ArticlePOI poi, View view) {
        new MapActivity.IntentBuilder(this, 0)
                .setPoi(poi).start();
    }

    final void logAction(int action) {
        // Receives action codes from PoiLayoutManager; codes other than 0, 1 and 2 are ignored.
        switch (action) {
            case 0:
                AnalyticsLog.logMessage("", "");
                break;
            case 1:
                AnalyticsLog.logMessage("", "");
                break;
            case 2:
                AnalyticsLog.logMessage("", "");
                break;
        }
    }

    private void updateCollectButton() {
        // The icon and text follow feedVideo.isFavorite, so feedVideo must be loaded.
        if (feedVideo.isFavorite) {
            mCollectButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.articlescreen_toolbar_ic_unfav, 0, 0, 0);
            mCollectButton.setText(R.string.collected);
        } else {
            mCollectButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.articlescreen_toolbar_ic_fav, 0, 0, 0);
            mCollectButton.setText(R.string.collect);
        }
    }

    private void onCommentAction() {
        // Opens the input for a comment on the video itself, clearing any reply draft left from
        // reply mode. When logged out it shows the login screen and repeats the same action after
        // a successful login.
        if (LoginManager.getInstance().isLoggedIn()) {
            if (replying) {
                emotionFragment.setInputText("");
            }
            replying = false;
            showEmotionInput();
        } else {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    onCommentAction();

                    AnalyticsLog.logMessage("", "");
                }
            });
        }
    }

    private void replyToComment() {
        // The reply target has already been set by onItemClick; after a login this runs again with
        // that same target.
        if (LoginManager.getInstance().isLoggedIn()) {
            showEmotionInput();
        } else {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    replyToComment();
                }
            });
        }
    }

    private void toggleCollect() {
        if (LoginManager.getInstance().isLoggedIn()) {
            // The button stays unclickable until onAddFavoriteResult or onDelFavoriteResult
            // re-enables it, so a second tap cannot send another request meanwhile.
            mCollectButton.setClickable(false);
            if (feedVideo.isFavorite) {
                removeFavorite();

                AnalyticsLog.logMessage("", "");
            } else {
                addFavorite();

                AnalyticsLog.logMessage("", "");
            }
        } else {
            // Logging in sends no collect request here; only the flag is set.
            LoginFragment.showLogin(this, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    // collected once the content status is reloaded after login
                    pendingCollect = true;
                }
            });
        }
    }

    private void updateScore(int score, int scoreNeed) {
        // A ViewStub can be inflated only once, so the holder is made on the first call and reused
        // afterwards.
        if (scoreHolder == null) {
            View scoreView = headerHolder.scoreStub.inflate();
            scoreHolder = new ScoreHolder(scoreView);
            scoreHolder.root.setOnClickListener(this::onScoreClick);
        }
        // Values of 0 or less use the zero strings. For example updateScore(12, 3) shows the score
        // text with 12 and the description with 3.
        if (score <= 0) {
            scoreHolder.score.setText(getString(R.string.article_score_0));
        } else {
            scoreHolder.score.setText(getString(R.string.article_score, score));
        }
        if (scoreNeed <= 0) {
            scoreHolder.scoreDes.setText(getString(R.string.article_score_des_0));
        } else {
            scoreHolder.scoreDes.setText(getString(R.string.article_score_des, scoreNeed));
        }
    }

    void onScoreClick(View v) {
        showScoreDialog();
        AnalyticsLog.logMessage("", "");
    }

    private void showScoreDialog() {
        // Every click builds a new dialog and shows it at once with the loading text, then fetches
        // the rules. Success fills the list and swaps the loading text for it; any failure leaves
        // the text in place with a load failure message.
        View root = View.inflate(this, R.layout.vw_article_score_dialog, null);
        ListView list = (ListView) root.findViewById(R.id.list);
        TextView loading = (TextView) root.findViewById(R.id.tv_loading);
        final CreditRuleAdapter adapter = new CreditRuleAdapter(this);
        list.setAdapter(adapter);
        ListDialog.builder(this).setView(root).setCancelable(true).setPositiveButton(R.string.i_know).create().show();

        RequestParams params = new RequestParams();
        params.put("content_type", 2);
        String url = RequestSigner.buildSignedUrl(ApiUrls.creditRule, params);
        new TypedApiRequest<List<CreditRule>>(url, "credit_praise_rule") {

            @Override
            protected void deliver(ApiResponse<List<CreditRule>> response, ErrorCode errorCode) {
                if (ErrorCode.SUCCESS == errorCode && response.data != null) {
                    adapter.replaceItems(response.data);
                    loading.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                } else {
                    loading.setText(R.string.article_score_dialog_load_fail);
                }
            }

            @Override
            protected void onError(RequestError error) {
                loading.setText(R.string.article_score_dialog_load_fail);
            }
        }.executeWithTag(this);
    }

    private void addFavorite() {
        FeedCollectHelper.collect(feedVideo, this::onAddFavoriteResult);
    }

    /**
     * Success marks the video as a favourite and tracks it. On failure NO_DATA shows the deleted
     * toast, INVALID_SESSION_ID shows no toast, and other codes show the failure toast; the flag
     * is set back to false. The button is made clickable again in every case.
     */
    void onAddFavoriteResult(boolean isSuccessful, Feed feed, ErrorCode errorCode) {
        if (isSuccessful) {
            showToastRes(R.string.add_favorite_success);
            feedVideo.isFavorite = true;
            updateCollectButton();

            AnalyticsManager.track("fresh_fav", videoId, "add");
        } else {
            if (errorCode == ErrorCode.NO_DATA) {
                showToastRes(R.string.video_has_deleted);
            } else if (errorCode != ErrorCode.INVALID_SESSION_ID) {
                showToastRes(R.string.add_favorite_failed);
            }
            feedVideo.isFavorite = false;
            updateCollectButton();
        }
        mCollectButton.setClickable(true);
    }

    private void removeFavorite() {
        FeedCollectHelper.uncollect(feedVideo, this::onDelFavoriteResult);
    }

    /**
     * The mirror of onAddFavoriteResult: success clears the favourite flag, failure sets it back
     * to true, and the button is re-enabled whatever the result.
     */
    void onDelFavoriteResult(boolean isSuccessful, Feed feed, ErrorCode errorCode) {
        if (isSuccessful) {
            showToastRes(R.string.del_favorite_success);
            feedVideo.isFavorite = false;
            updateCollectButton();

            AnalyticsManager.track("fresh_fav", videoId, "del");
        } else {
            if (errorCode == ErrorCode.NO_DATA) {
                showToastRes(R.string.video_has_deleted);
            } else if (errorCode != ErrorCode.INVALID_SESSION_ID) {
                showToastRes(R.string.del_favorite_failed);
            }
            feedVideo.isFavorite = true;
            updateCollectButton();
        }
        mCollectButton.setClickable(true);
    }

    private PraiseView.OnPraiseClickListener praiseClickListener = new PraiseView.OnPraiseClickListener() {

        @Override
        public void onClick(boolean praised) {
            // PraiseHelper gets the new praised state, the video and the button, and sends the
            // request itself.
            PraiseHelper.praiseVideo(praised, feedVideo, "", mPraiseButton);
            AnalyticsLog.logMessage("", "");
        }
    };

    @Override
    protected void onProgressCancel() {
        ApiRequest.reportError("request_comment");
    }

    @Override
    public void onLoadMore() {
        // Without a network the footer stops loading and the toast is posted; otherwise loading
        // more is turned on and the next page is requested.
        if (checkNetworkForComment()) {
            commentsAdapter.setCanLoadMore(true);
            loadComments();
        } else {
            commentsAdapter.finishLoading();
        }
    }

    private void loadComments() {
        // Asks for up to 15 comments starting from startId.
        RequestParams params = new RequestParams();
        params.put("content_id", feedVideo.id);
        params.put("content_type", feedVideo.getContentTypeName());
        params.put("start_id", startId);
        params.put("count", 15);
        String url = RequestSigner.buildSignedUrl(ApiUrls.commentList, params);

        new TypedApiRequest<List<Comment>>(url, "comments") {

            @Override
            protected void deliver(ApiResponse<List<Comment>> response, ErrorCode errorCode) {
                // The footer stops loading before the result is checked; the error code itself is
                // not examined here.
                commentsAdapter.finishLoading();
                List<Comment> list = response.data;
                if (list == null || list.isEmpty()) {
                    commentsAdapter.setHasMore(false);
                    commentsAdapter.notifyDataSetChanged();
                    return;
                }
                // startId moves to the last id received. A full page of 15 keeps more pages on; a
                // page of 9 means the end has been reached.
                startId = list.get(list.size() - 1).id;
                commentsAdapter.addItems(list);
                if (list.size() < 15) {
                    commentsAdapter.setHasMore(false);
                }
            }

            @Override
            protected void onError(RequestError error) {
                // hasMore is left as it is, so the footer can be used to try again.
                commentsAdapter.finishLoading();
                commentsAdapter.setLoadMoreText(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }

    private boolean checkNetworkForComment() {
        // The result comes back at once; the toast follows 200 ms later.
        boolean result = NetworkUtils.isNetworkAvailable(this);
        if (!result) {
            handler.postDelayed(this::onNetworkError, 200L);
        }
        return result;
    }

    void onNetworkError() {
        showToastRes(R.string.network_error);
    }

    private void showEmotionInput() {
        mEmotionLayout.setVisibility(View.VISIBLE);
        // The hint names the reply target while replying, and uses the plain comment hint
        // otherwise.
        if (replying) {
            emotionFragment.setHintText(getString(R.string.replay_format1, replyNickname));
        } else {
            emotionFragment.setHintText(getString(R.string.comment_hint));
        }
        // The fragment is put into the container on the first open. Later opens show it again
        // after hideEmotionInput hid it. commitAllowingStateLoss lets these commits go through
        // even after the state has been saved.
        if (!emotionFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.detail_edit_container, emotionFragment);
            transaction.commitAllowingStateLoss();
        }
        if (emotionFragment.isHidden()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(emotionFragment);
            transaction.commitAllowingStateLoss();
        }
        emotionFragment.showKeyboardDelayed();
    }

    final void hideEmotionInput() {
        // The fragment is hidden, not removed, so its draft text survives until it is cleared.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(emotionFragment);
        transaction.commitAllowingStateLoss();
        UiUtils.hideSoftInput(mEmotionLayout);
        mEmotionLayout.setVisibility(View.GONE);
    }

    private void submitComment(final String comment) {
        showLoading(R.string.submitting_comment, true);

        // A reply adds the source comment id and its author's xcid; a plain comment sends neither.
        final Map<String, String> params = new ArrayMap<>();
        params.put("content_id", "" + feedVideo.id);
        params.put("content_type", feedVideo.getContentTypeName());
        params.put("comment", comment);
        if (replying) {
            params.put("source_cid", "" + replyCommentId);
            params.put("source_xcid", "" + replyXcid);
        }
        RequestSigner.addCommonParams(params);

        // Runs under the "request_comment" tag rather than the activity, which is the tag
        // onDestroy and onProgressCancel pass.
        new TypedApiRequest<Comment>(1, ApiUrls.commentAdd, "") {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected void deliver(ApiResponse<Comment> response, ErrorCode errorCode) {
                dismissLoadingDialog();
                switch (errorCode) {
                    case SUCCESS:
                        showToastRes(R.string.comment_success);
                        appendComment(comment, response.data);
                        emotionFragment.setInputText("");

                        AnalyticsManager.track("fresh_comment", videoId);
                        break;
                    case NO_DATA:
                        showToastRes(R.string.video_has_deleted);
                        break;
                    case FREQUENTLY:
                        showToast(errorCode.getMessage());
                        break;
                    case FORBIDDEN:
                        showToastRes(R.string.publish_error_forbidden);
                        break;
                    // After logging out, onCommentAction opens the login screen; after login it
                    // reopens the input as a plain comment, since onCommentAction clears replying.
                    case INVALID_SESSION_ID:
                        showToast(errorCode.getMessage());
                        LoginManager.getInstance().logout();
                        onCommentAction();
                        break;
                    case INVALID_STATUS:
                        showToastRes(R.string.comment_failed_source_not_exist);
                        break;
                    default:
                        showToastRes(R.string.comment_failed);
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                dismissLoadingDialog();
                showToastRes(R.string.comment_failed);
            }
        }.executeWithTag("request_comment");
    }

    private void appendComment(String comment, Comment newComment) {
        // The returned comment is filled with the current user, the present time and the text that
        // was sent, and gets a source when replying, so it can be shown without reloading.
        newComment.account = LoginManager.getInstance().getUser();
        newComment.createTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        newComment.comment = comment;
        if (replying) {
            SourceCommentModel source = new SourceCommentModel();
            source.account = replyAccount;
            source.commentId = replyCommentId;
            newComment.source = source;
        }

        commentsAdapter.addComment(newComment);
        headerHolder.commentEmpty.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(IntTextHolder textHolder) {
        // Events are handled only while the share menu exists and carries this activity's title,
        // set in showShareMenu; results for other screens' menus are ignored.
        if (shareMenu == null || !ParseUtils.getClassName(this).equals(shareMenu.getTitle())) {
            return;
        }
        // Only kind 100 reports the share to the server; every event that passes the check above
        // is still tracked by its code.
        if (100 == textHolder.kind) {
            shareVideo(textHolder);
        }

        switch (textHolder.code) {
            case 1:
                AnalyticsManager.track("fresh_share", videoId, "");
                break;
            case 2:
                AnalyticsManager.track("fresh_share", videoId, "");
                break;
            case 3:
                AnalyticsManager.track("fresh_share", videoId, "");
                break;
            case 4:
                AnalyticsManager.track("fresh_share", videoId, "qq");
                break;
            case 5:
                AnalyticsManager.track("fresh_share", videoId, "qzone");
                break;
            case 6:
                AnalyticsManager.track("fresh_share", videoId, "");
                break;
            // Codes outside 1 to 6 are not tracked.
            default:
                break;
        }
    }

    /**
     * Sends the share method code, plus the mid when the event carries text.
     */
    private void shareVideo(IntTextHolder textHolder) {
        RequestParams params = new RequestParams();
        params.put("video_id", feedVideo.id);
        params.put("method", textHolder.code);
        if (!TextUtils.isEmpty(textHolder.text)) {
            params.put("mid", textHolder.text);
        }
        String url = RequestSigner.buildSignedUrl(ApiUrls.videoShare, params);

        new TypedApiRequest<ShareResult>(url) {

            @Override
            protected void onError(RequestError error) {
                showToastRes(R.string.share_success);
            }

            @Override
            protected void deliver(ApiResponse<ShareResult> response, ErrorCode errorCode) {
                if (response != null) {
                    ShareResult result = response.data;
                    // A credit gain of more than 0 shows the credit toast and refreshes the notice
                    // counts; otherwise a plain success toast is shown.
                    if (result != null && result.creditAdd > 0) {
                        CreditToast.create()
                                .setTitle(R.string.share_success)
                                .setTextLine2(getString(R.string.credit_add, result.creditAdd))
                                .setImage(R.drawable.icon_point)
                                .show();
                        NotifyCountManager.getInstance().refreshCounts();
                    } else {
                        showToastRes(R.string.share_success);
                    }
                } else {
                    showToastRes(R.string.share_success);
                }
            }
        }.executeWithTag(this);
    }

    /**
     * Holds the inflated score view. It stores itself as the view's tag and keeps the root so the
     * whole view can take the score click.
     */
    class ScoreHolder {

        @BindView
        TextView score;
        @BindView
        TextView scoreDes;

        View root;

        ScoreHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            root = view;
        }
    }

    /**
     * All fields except videoItem are bound by the generated binding. videoItem is built in the
     * constructor around videoContainer and shares the activity's player.
     */
    class HeaderHolder {

        @BindView
        CircleImageView authorImage;

        @BindView
        TextView authorName;

        @BindView
        TextView authorTime;

        @BindView
        TextView freshIntro;

        @BindView
        View videoContainer;
        VideoItem videoItem;

        @BindView
        ViewStub scoreStub;

        @BindView
        ViewStub poiStub;

        @BindView
        View amapPoiLayout;

        @BindView
        TextView amapPoiName;

        @BindView
        View commentEmpty;

        HeaderHolder(Activity activity, View view, VideoPlayer videoPlayer) {
            // Binding must come first, because videoItem.initView needs videoContainer, which is
            // null until then.
            ButterKnife.bind(this, view);
            videoItem = new VideoItem(activity, videoPlayer, new FeedBaseItem.ItemActionListener() {
                @Override
                protected void onItemUpdated() {
                    AnalyticsLog.logMessage("", "");
                }
            });
            videoItem.initView(videoContainer);
            videoItem.setAutoPlay(true);
        }
    }
}
