/*
 * Shows one video post in detail: a header with author, summary, playable video, credit score and
 * place, then a paged comment list and a bottom bar for praise, collect, share and commenting.
 * onCreate binds the views, builds the header holder around a shared VideoPlayer, reads the post
 * id from the launch intent and requests the detail. The response fills freshModel and
 * freshResult, which the later handlers read, so those handlers assume the detail has loaded.
 * Comments page by start_id, replies reuse the emotion input with reply state kept in fields, and
 * broadcasts and share events keep collect, praise and login state in step with other screens.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handler.task.util.DelayedTaskQueue;
import com.weibo.common.network.error.RequestError;
import com.weibo.common.network.request.RequestParams;
import com.weibo.common.network.request.ResponseData;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.VideoSettings;
import com.weibo.freshcity.data.api.ApiPaths;
import com.weibo.freshcity.data.api.ResponseStatus;
import com.weibo.freshcity.data.event.ShareEvent;
import com.weibo.freshcity.data.share.ShareMenuCallback;
import com.weibo.freshcity.data.share.ShareMenuHelper;
import com.weibo.freshcity.data.share.ShareResultCallback;
import com.weibo.freshcity.data.util.WemediaTypeUtils;
import com.weibo.freshcity.data.entity.CommentModel;
import com.weibo.freshcity.data.entity.ContentStatus;
import com.weibo.freshcity.data.entity.CreditRuleModel;
import com.weibo.freshcity.data.entity.PraiseResultModel;
import com.weibo.freshcity.data.entity.ShareResultModel;
import com.weibo.freshcity.data.entity.SourceCommentModel;
import com.weibo.freshcity.data.entity.VideoFreshResult;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.FeedModel;
import com.weibo.freshcity.data.entity.feed.VideoFreshModel;
import com.weibo.freshcity.module.network.JsonRequest;
import com.weibo.freshcity.module.network.RequestManager;
import com.weibo.freshcity.module.stats.Analytics;
import com.weibo.freshcity.module.util.CollectionUtils;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ToastUtils;
import com.weibo.freshcity.module.manager.BroadcastManager;
import com.weibo.freshcity.module.manager.CreditManager;
import com.weibo.freshcity.module.manager.EventBusManager;
import com.weibo.freshcity.module.manager.FavoriteManager;
import com.weibo.freshcity.module.manager.PoiLayoutManager;
import com.weibo.freshcity.module.manager.PraiseManager;
import com.weibo.freshcity.module.manager.StatsManager;
import com.weibo.freshcity.module.manager.UrlBuilder;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.user.UserManager;
import com.weibo.freshcity.ui.adapter.CommentsListAdapter;
import com.weibo.freshcity.ui.adapter.ScoreRuleAdapter;
import com.weibo.freshcity.ui.adapter.base.BaseLoadMoreAdapter;
import com.weibo.freshcity.ui.adapter.item.FeedBaseItem;
import com.weibo.freshcity.ui.adapter.item.VideoItem;
import com.weibo.freshcity.ui.fragment.EmotionFragment;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.CreditToast;
import com.weibo.freshcity.ui.view.DialogBuilder;
import com.weibo.freshcity.ui.view.PraiseButton2;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.image.ImageLoader;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class VideoFreshActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        BaseLoadMoreAdapter.LoadMoreListener {
    /**
     * Extra key for the playback position given to the player view; launch writes it and
     * loadIntentParams reads it, defaulting to -1.
     */
    private static final String KEY_VIDEO_POSITION = "key_video_position";
    /**
     * Set only when the intent holds a positive id; otherwise it stays 0 and the screen finishes.
     */
    private long freshId;
    private int videoPosition;
    private ShareMenu shareMenu;
    private VideoFreshModel freshModel;
    private VideoFreshResult freshResult;
    /**
     * True between onResume and onPause; the praise broadcast redraws the praise button directly
     * only while this is false.
     */
    private boolean resumed = false;

    private VideoPlayer videoPlayer;
    private HeaderHolder headerHolder;
    @BindView
    ListView mCommentListView;
    private CommentsListAdapter commentsAdapter;
    /**
     * Start id for the next comment page: the id of the fifth inline comment at first, then the id
     * of the last comment of each loaded page.
     */
    private long commentStartId = 0;

    private EmotionFragment emotionFragment;
    /**
     * True while the input answers an existing comment; with replyCid, replyXcid, replyAccount and
     * replyNickname it decides the input hint, the extra source params in postComment and the
     * source attached in appendComment.
     */
    private boolean replying = false;
    private long replyCid;
    private long replyXcid;
    private UserInfo replyAccount;
    private String replyNickname;

    /**
     * Runs deferred actions: showing the share menu after the input closes, the delayed finish for
     * a deleted post, and the network-error toast.
     */
    private DelayedTaskQueue delayedTasks = new DelayedTaskQueue();

    @BindView
    TextView mCollectButton;
    @BindView
    View mEmotionLayout;
    @BindView
    PraiseButton2 mPraiseButton;

    /**
     * Score panel views, created lazily by bindScore from the header's score stub; the root is
     * tagged with the holder.
     */
    class ScoreHolder {
        @BindView
        TextView score, scoreDes;
        View root;

        ScoreHolder(View root) {
            ButterKnife.bind(this, root);
            root.setTag(this);
            this.root = root;
        }
    }

    private ScoreHolder scoreHolder;

    /**
     * Header views plus the VideoItem that renders the video inside videoContainer with the
     * activity's shared player.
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
        @BindView
        ViewStub scoreStub;
        @BindView
        TextView amapPoiName;
        @BindView
        View amapPoiLayout;
        @BindView
        ViewStub poiStub;
        @BindView
        View commentEmpty;

        VideoItem videoItem;

        HeaderHolder(Activity activity, View itemView, VideoPlayer player) {
            ButterKnife.bind(this, itemView);
            videoItem = new VideoItem(activity, player, new FeedBaseItem.ItemActionListener() {
                @Override
                protected void onItemAction() {
                    super.onItemAction();
                    Analytics.track("", "");
                }
            });
            // The item is attached to the container once, here; bindHeader later only hands it the
            // stream.
            videoItem.bindView(videoContainer);
            videoItem.setDetailMode(true);
        }
    }

    /**
     * Packs the post id and playback position into the intent; a non-positive id makes the new
     * screen show a parameter error and close.
     */
    public static void launch(Context context, long freshId, int videoPosition) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_fresh_id", freshId);
        bundle.putInt(KEY_VIDEO_POSITION, videoPosition);
        Intent intent = new Intent(context, VideoFreshActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh);
        setTitleText(R.string.fresh_detail);

        // Order matters: initViews binds the list and adds the header before initCommentList sets
        // the adapter, and initCommentList ends by reading the intent and starting the detail
        // request.
        initViews();
        initCommentList();
        registerReceivers();
        EventBusManager.register(this);
        Analytics.track("", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Only a paused player is resumed, and only when auto-play is on.
        resumeVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Paused on every onPause, whatever the auto-play setting.
        pauseVideo();
    }

    @OnClick
    protected void onMenuBarClick() {
    }

    @OnClick
    protected void onCollectClick() {
        // Checked before toggleCollect, which disables the button until a favourite callback
        // enables it again.
        if (!NetworkUtils.isConnected(this)) {
            showToast(R.string.network_error);
            return;
        }
        toggleCollect();
    }

    @OnClick
    protected void onShareClick() {
        showShareMenu();
    }

    private void showShareMenu() {
        // Menu and helper are built once, on first use, from the freshModel loaded at that time.
        if (shareMenu == null) {
            ShareMenuHelper helper = new ShareMenuHelper(this, freshModel);
            shareMenu = new ShareMenu(this);
            shareMenu.setShareCallback((ShareMenuCallback) helper);
            shareMenu.setResultCallback((ShareResultCallback) helper);
        }
        // With the input open, it is hidden first and the menu is shown 100 ms later through
        // updateShareMenuTarget instead of at once.
        if (mEmotionLayout.getVisibility() == View.VISIBLE) {
            hideEmotionInput();
            delayedTasks.postDelayed(this::updateShareMenuTarget, 100L);
        } else {
            shareMenu.show(CollectionUtils.getPageKey(this));
        }
        Analytics.track("", "");
    }

    /**
     * Shows the menu under this screen's page key; onEvent compares the same key to ignore share
     * events meant for other screens.
     */
    void updateShareMenuTarget() {
        shareMenu.show(CollectionUtils.getPageKey(this));
    }

    @OnClick
    protected void onCommentClick() {
        showCommentInput();
    }

    private void initViews() {
        ButterKnife.bind(this);
        videoPlayer = new VideoPlayer(this);
        initHeader();
        initEmotionFragment();
    }

    private void initHeader() {
        // The header and footer go in before initCommentList calls setAdapter, which ListView on
        // older Android requires; list positions then count the header, which onItemClick
        // subtracts.
        View header = ToastUtils.inflate(this, R.layout.vw_video_fresh_header);
        headerHolder = new HeaderHolder(this, header, videoPlayer);
        headerHolder.commentEmpty.setOnClickListener(this::onCommentEmptyClick);
        mCommentListView.addHeaderView(header);
        mCommentListView.addFooterView(ToastUtils.inflate(this, R.layout.vw_article_footer));
        mCommentListView.setOnItemClickListener(this);
    }

    void onCommentEmptyClick(View v) {
        showCommentInput();
    }

    private void initEmotionFragment() {
        // Send and hide from the fragment route back here; the fragment is attached to the layout
        // only the first time showEmotionInput runs.
        emotionFragment = EmotionFragment.newInstance(500);
        emotionFragment.setOnSendListener(this::submitComment);
        emotionFragment.setOnHideListener(this::hideEmotionInput);
    }

    void submitComment(String text) {
        // Offline, isNetworkAvailable queues the error toast and nothing is sent. Text that is
        // empty or only whitespace gets a tip; otherwise the trimmed text is posted, e.g. "  hi "
        // is sent as "hi", and the input closes at once, before any response.
        if (isNetworkAvailable()) {
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                showToast(R.string.comment_null_tip);
            } else {
                postComment(text.trim());
                hideEmotionInput();
            }
        }
    }

    private void initCommentList() {
        commentsAdapter = new CommentsListAdapter(this, mCommentListView, 0);
        // Starts idle; scrolling to the end calls back into onLoadMore.
        commentsAdapter.setLoading(false);
        commentsAdapter.setLoadMoreListener(this);
        mCommentListView.setAdapter(commentsAdapter);

        loadIntentParams();
    }

    /**
     * Keeps this screen in step with changes made on other screens; the model branches act only
     * when the broadcast model equals the shown freshModel.
     */
    private BroadcastReceiver collectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.weibo.freshcity.ADD_COLLECT":
                case "com.weibo.freshcity.DEL_COLLECT":
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        Parcelable parcelable = bundle.getParcelable("key_model");
                        if (parcelable instanceof VideoFreshModel) {
                            VideoFreshModel model = (VideoFreshModel) parcelable;
                            if (freshModel != null && freshModel.equals(model)) {
                                freshModel.isFavorite = model.isFavorite;
                                updateCollectButton();
                            }
                        }
                    }
                    break;
                case "com.weibo.freshcity.ADD_PRAISE":
                    bundle = intent.getExtras();
                    if (bundle != null) {
                        Parcelable parcelable = bundle.getParcelable("key_model");
                        if (parcelable instanceof VideoFreshModel) {
                            VideoFreshModel model = (VideoFreshModel) parcelable;
                            if (freshModel != null && freshModel.equals(model)) {
                                // Praise is copied in only if this screen had not yet praised, so
                                // a broadcast cannot clear a praise shown here; while resumed the
                                // button is not redrawn from this branch.
                                if (!freshModel.isPraise) {
                                    freshModel.isPraise = model.isPraise;
                                    freshModel.praiseCount = model.getPraiseCount();
                                    if (!resumed) {
                                        mPraiseButton.setPraised(freshModel.isPraise);
                                    }
                                }
                                // The credit result is applied even when the praise was already
                                // set, but only for a post that carries credit.
                                PraiseResultModel data = (PraiseResultModel) bundle.getParcelable("key_result");
                                if (data != null && freshModel.credit != null) {
                                    bindScore(data.contentTotalCredit, data.contentNeedPraise);
                                }
                            }
                        }
                    }
                    break;
                case "com.weibo.freshcity.LoginManager.LOGIN":
                case "com.weibo.freshcity.LoginManager.LOGOUT":
                    // Login or logout changes the per-user praise and favourite state, so it is
                    // fetched again; before the detail loads there is nothing to refresh.
                    if (freshModel != null) {
                        refreshUserStatus();
                    }
                    break;
            }
        }
    };

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.ADD_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_COLLECT");
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        // Unregistered in onDestroy with the same receiver instance.
        BroadcastManager.register(collectReceiver, filter);
    }

    private void loadIntentParams() {
        long freshId = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave the id at 0 and a missing key gives -1; both fail the check
            // below, which shows the parameter error and finishes.
            freshId = bundle.getLong("key_fresh_id", -1);
            videoPosition = bundle.getInt(KEY_VIDEO_POSITION, -1);
        }
        if (freshId <= 0) {
            showToast(R.string.fresh_param_error);
            finish();
        } else {
            this.freshId = freshId;
            loadFresh(this.freshId);
        }
    }

    @Override
    public void onBackPressed() {
        // A null fragment, or a back press the fragment consumes, ends here. Otherwise an open
        // input is closed first, and only a later back leaves the screen.
        if (null == emotionFragment || emotionFragment.handleBackPressed()) {
            return;
        }
        if (mEmotionLayout.getVisibility() == View.VISIBLE) {
            hideEmotionInput();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Finishes 1500 ms after the deleted-post toast instead of at once.
     */
    private void scheduleDelayedAction() {
        Runnable task = this::finish;
        delayedTasks.postDelayed(task, 1500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Turns the list position into an index in the comment data: with one header, list
        // position 3 is comment 2, while the header (-1) and the footer (index equal to count) are
        // ignored.
        position = position - mCommentListView.getHeaderViewsCount();
        int count = commentsAdapter.getDataCount();
        if (position < 0 || position >= count) {
            return;
        }

        // Going from a new comment to a reply clears the draft, and so does replying to a
        // different comment than before; tapping the same comment again keeps the draft.
        if (!replying) {
            emotionFragment.setText("");
        }
        replying = true;
        CommentModel comment = (CommentModel) commentsAdapter.getData().get(position);
        replyAccount = comment.account;
        if (replyAccount == null) {
            showToast(R.string.user_error);
            return;
        }
        if (replyCid != comment.id) {
            emotionFragment.setText("");
        }
        replyCid = comment.id;
        replyXcid = replyAccount.xcid;
        replyNickname = replyAccount.nickname;
        replyToComment();
        Analytics.track("",
                "");
    }

    @Override
    public void onReload() {
        // Reload reruns the full detail request, which also resets the comment list from the
        // inline comments.
        if (NetworkUtils.isConnected(this)) {
            loadFresh(freshId);
        } else {
            showToast(R.string.network_error);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard on every finish, including the delayed one and the bad-parameter one.
        ToastUtils.hideSoftInput(mEmotionLayout);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels requests under the request_comment tag, the one postComment sends with.
        RequestManager.cancelAll("request_comment");
        BroadcastManager.unregister(collectReceiver);
        EventBusManager.unregister(this);
        ShareWeiboDialog.dismissCurrent();
        if (videoPlayer != null) {
            // Cleared after release, so resumeVideo and pauseVideo, which check for null, do
            // nothing afterwards.
            videoPlayer.release();
            videoPlayer = null;
        }
        super.onDestroy();
    }

    private void resumeVideo() {
        if (null != videoPlayer) {
            if (videoPlayer.isPaused() && VideoSettings.isAutoPlay()) {
                videoPlayer.resume();
            }
        }
    }

    private void pauseVideo() {
        if (null != videoPlayer) {
            videoPlayer.pause();
        }
    }

    /**
     * onReload passes the field, which stays 0 when the intent was bad, so the check is repeated
     * here.
     */
    private void loadFresh(long freshId) {
        if (freshId <= 0) {
            showErrorView();
            showToast(R.string.fresh_param_error);
            return;
        }
        showLoadingView();
        RequestParams params = new RequestParams();
        params.put("video_id", freshId);
        String url = UrlBuilder.build(ApiPaths.VIDEO_DETAIL, params);
        new JsonRequest<VideoFreshResult>(url) {
            @Override
            protected void onResponse(ResponseData<VideoFreshResult> responseData,
                                      ResponseStatus status) {
                // Only a success carrying data with a video binds the header and returns; every
                // other outcome falls through to the empty view, and NO_DATA also reports the post
                // deleted and closes the screen after a delay.
                if (ResponseStatus.SUCCESS == status) {
                    if (responseData.data != null) {
                        freshResult = responseData.data;
                        freshModel = freshResult.video;
                        if (freshModel != null) {
                            bindHeader();
                            showContentView();
                            return;
                        }
                    }
                } else if (ResponseStatus.NO_DATA == status) {
                    showToast(R.string.fresh_has_deleted);
                    scheduleDelayedAction();
                }
                showEmptyView();
            }

            @Override
            protected void onFailure(RequestError error) {
                showErrorView();
            }
        }.send(this);
    }

    private void refreshUserStatus() {
        RequestParams params = new RequestParams();
        // The reply may list other contents, so only entries that are fresh items with this post's
        // id are applied.
        params.put("content_ids", freshModel.getContentId());
        String url = UrlBuilder.build(ApiPaths.CONTENT_STATUS, params);
        new JsonRequest<List<ContentStatus>>(url) {
            @Override
            protected void onResponse(ResponseData<List<ContentStatus>> responseData,
                                      ResponseStatus status) {
                if (ResponseStatus.SUCCESS == status && responseData.data != null && !responseData.data.isEmpty()) {
                    for (ContentStatus status1 : responseData.data) {
                        // The id is compared as text, e.g. post 42 matches an entry whose id is
                        // "42".
                        if (status1.isFresh() && status1.getId().equals(freshModel.id + "")) {
                            freshModel.isPraise = status1.isPraise;
                            freshModel.isFavorite = status1.isFavorite;
                            updateCollectButton();
                            mPraiseButton.setPraised(freshModel.isPraise);
                            mPraiseButton.setPraiseCount(freshModel.getPraiseCount());
                        }
                    }
                }
            }

            @Override
            protected void onFailure(RequestError error) {
            }
        }.send(this);
    }

    /**
     * Fills the header and comment list from freshModel and freshResult, so it runs only after
     * loadFresh has stored both; each successful reload calls it again.
     */
    private void bindHeader() {
        UserInfo author = freshModel.account;
        if (author != null) {
            ImageLoader.load(author.image)
                    .circle(true)
                    .placeholder(R.drawable.shape_user_header)
                    .into(headerHolder.authorImage);
            headerHolder.authorName.setText(author.nickname);
            headerHolder.authorTime.setText(DateUtils.formatTime(this,
                    DateUtils.parseTime(freshModel.publishTime)));
            headerHolder.authorImage.setOnClickListener(v -> onAuthorClick(author, v));
            // A negative badge resource means no badge, so any earlier drawable is cleared;
            // otherwise the badge goes to the right of the name.
            int res = WemediaTypeUtils.getBadgeRes(author.wemedia_type);
            if (res < 0) {
                headerHolder.authorName.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0);
            } else {
                headerHolder.authorName.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, res, 0);
            }
        }
        if (TextUtils.isEmpty(freshModel.summary)) {
            headerHolder.freshIntro.setVisibility(View.GONE);
        } else {
            headerHolder.freshIntro.setText(freshModel.summary);
            headerHolder.freshIntro.setVisibility(View.VISIBLE);
        }
        // The post image becomes the video cover; with no image the cover is an empty string.
        String coverUrl = freshModel.image == null ? "" : freshModel.image.url;
        if (freshModel.stream != null) {
            freshModel.stream.coverUrl = coverUrl;
            headerHolder.videoItem.bind(freshModel.stream, 0);
            // The launch position, -1 if absent, is given to the player view before any auto-play
            // starts.
            headerHolder.videoItem.getPlayerView().setPosition(videoPosition);
            headerHolder.videoContainer.setOnClickListener(this::onVideoContainerClick);
            if (VideoSettings.isAutoPlay()) {
                headerHolder.videoItem.getPlayerView().play((View) null, 0);
            }
        }
        // The score panel appears only when the post carries credit; bindScore inflates it on
        // first use.
        if (freshModel.credit != null) {
            bindScore(freshModel.credit.total, freshModel.credit.praiseNeed);
        }
        bindPoi();
        updateCollectButton();

        List<CommentModel> comments = freshResult.comments;
        // At most five inline comments are shown. With 8, comments 0 to 4 are shown,
        // commentStartId becomes the id of comment 4 and load-more continues from there; with 5 or
        // fewer, no more pages are offered.
        if (comments.size() > 5) {
            commentsAdapter.setData(comments.subList(0, 5));
            commentStartId = comments.get(4).id;
            commentsAdapter.setHasMore(true);
            commentsAdapter.setFooterText(R.string.more_comment);
        } else {
            commentsAdapter.setData(comments);
            commentsAdapter.setHasMore(false);
        }
        // The empty hint shows only when no inline comment came back; appendComment hides it after
        // a post.
        headerHolder.commentEmpty.setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
        // The praise click listener is attached only here, once the detail has loaded.
        mPraiseButton.setPraiseState(freshModel.isPraise, freshModel.getPraiseCount());
        mPraiseButton.setPraiseClickListener(praiseClickListener);
    }

    void onAuthorClick(UserInfo userInfo, View v) {
        GuestActivity.start(this, userInfo);
        Analytics.track("", "");
    }

    void onVideoContainerClick(View v) {
        headerHolder.videoItem.play(freshModel.stream);
        Analytics.track("", "");
    }

    private void bindPoi() {
        ArticlePOI poi = freshModel.poi;
        if (poi != null) {
            // Map places show a name row that opens MapActivity; other places inflate the poi stub
            // and let PoiLayoutManager fill it, reporting menu choices to onMenuItemSelected.
            if (poi.isAMapPoi()) {
                headerHolder.amapPoiName.setText(poi.name);
                headerHolder.amapPoiLayout.setVisibility(View.VISIBLE);
                headerHolder.amapPoiLayout.setOnClickListener(v -> onPoiClick(poi, v));
            } else {
                PoiLayoutManager.bind(this, poi, headerHolder.poiStub.inflate(), this::onMenuItemSelected);
                headerHolder.amapPoiLayout.setVisibility(View.GONE);
            }
        }
    }

    void onPoiClick(ArticlePOI poi, View v) {
        new MapActivity.Builder(VideoFreshActivity.this, 0)
                .setPoi(poi).start();
    }

    /**
     * Records analytics only for choice types 0 to 2; other types are ignored.
     */
    final void onMenuItemSelected(int type) {
        switch (type) {
            case 0:
                Analytics.track("", "");
                break;
            case 1:
                Analytics.track("", "");
                break;
            case 2:
                Analytics.track("", "");
                break;
        }
    }

    private void updateCollectButton() {
        // Favourited shows the unfav icon with the collected label, otherwise the fav icon with
        // the collect label.
        if (freshModel.isFavorite) {
            mCollectButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.articlescreen_toolbar_ic_unfav, 0, 0, 0);
            mCollectButton.setText(R.string.collected);
        } else {
            mCollectButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.articlescreen_toolbar_ic_fav, 0, 0, 0);
            mCollectButton.setText(R.string.collect);
        }
    }

    private void showCommentInput() {
        // Logged out, the login sheet is shown and this method runs again on success. Opening a
        // plain comment clears any reply draft and leaves reply mode.
        if (UserManager.getInstance().isLoggedIn()) {
            if (replying) {
                emotionFragment.setText("");
            }
            replying = false;
            showEmotionInput();
        } else {
            LoginFragment.show(this, new LoginFragment.OnLoginListener() {
                @Override
                public void onLoginSuccess() {
                    showCommentInput();
                    Analytics.track("", "");
                }
            });
        }
    }

    private void replyToComment() {
        // onItemClick has already set the reply state, so after a login this only reopens the
        // input.
        if (UserManager.getInstance().isLoggedIn()) {
            showEmotionInput();
        } else {
            LoginFragment.show(this, new LoginFragment.OnLoginListener() {
                @Override
                public void onLoginSuccess() {
                    replyToComment();
                }
            });
        }
    }

    private PraiseButton2.PraiseClickListener praiseClickListener = new PraiseButton2.PraiseClickListener() {
        @Override
        public void onClick(boolean isPraise) {
            // The toggle and its request are left to PraiseManager, which receives the model and
            // the button.
            PraiseManager.togglePraise(isPraise, freshModel, "", mPraiseButton);
            Analytics.track("", "");
        }
    };

    private void toggleCollect() {
        if (UserManager.getInstance().isLoggedIn()) {
            // The button stays unclickable until onAddFavoriteResult or onDeleteFavoriteResult
            // runs, which blocks double taps while a request is pending; logged out, login is
            // shown and the toggle retried on success.
            mCollectButton.setClickable(false);
            if (freshModel.isFavorite) {
                deleteFavorite();
                Analytics.track("",
                        "");
            } else {
                addFavorite();
                Analytics.track("", "");
            }
        } else {
            LoginFragment.show(this, new LoginFragment.OnLoginListener() {
                @Override
                public void onLoginSuccess() {
                    toggleCollect();
                }
            });
        }
    }

    /**
     * Inflates the panel on the first call only and reuses it. A total of 0 or less gets the
     * zero-score text, otherwise the number is formatted in, e.g. 12 fills article_score with 12;
     * needPraise is handled the same way.
     */
    private void bindScore(int totalCredit, int needPraise) {
        if (scoreHolder == null) {
            scoreHolder = new ScoreHolder(headerHolder.scoreStub.inflate());
            scoreHolder.root.setOnClickListener(this::onScoreClick);
        }
        if (totalCredit <= 0) {
            scoreHolder.score.setText(getString(R.string.article_score_0));
        } else {
            scoreHolder.score.setText(getString(R.string.article_score, totalCredit));
        }

        if (needPraise <= 0) {
            scoreHolder.scoreDes.setText(getString(R.string.article_score_des_0));
        } else {
            scoreHolder.scoreDes.setText(getString(R.string.article_score_des, needPraise));
        }
    }

    void onScoreClick(View v) {
        showScoreRules();
        Analytics.track("", "");
    }

    /**
     * The dialog opens at once with a loading text; the rules request then fills the list or
     * replaces the text with the failure message.
     */
    private void showScoreRules() {
        View contentView = View.inflate(this, R.layout.vw_article_score_dialog, null);
        final ListView listView = (ListView) contentView.findViewById(R.id.list);
        final TextView loadingView = (TextView) contentView.findViewById(R.id.tv_loading);
        final ScoreRuleAdapter adapter = new ScoreRuleAdapter(this);
        listView.setAdapter(adapter);
        DialogBuilder.with(this).setView(contentView).setCancelable(true).setPositiveText(R.string.i_know).create().show();

        RequestParams params = new RequestParams();
        params.put("content_type", 2);
        String url = UrlBuilder.build(ApiPaths.CREDIT_RULE, params);
        new JsonRequest<List<CreditRuleModel>>(url, "credit_praise_rule") {
            @Override
            protected void onResponse(ResponseData<List<CreditRuleModel>> responseData,
                                      ResponseStatus status) {
                if (ResponseStatus.SUCCESS == status && responseData.data != null) {
                    adapter.setData(responseData.data);
                    loadingView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.setText(R.string.article_score_dialog_load_fail);
                }
            }

            @Override
            protected void onFailure(RequestError error) {
                loadingView.setText(R.string.article_score_dialog_load_fail);
            }
        }.send(this);
    }

    private void addFavorite() {
        FavoriteManager.addFavorite(freshModel, this::onAddFavoriteResult);
    }

    /**
     * On success the model becomes favourited. On failure the flag goes back to not favourited:
     * NO_DATA reports the post deleted, and an invalid session gets no toast here. Either way the
     * button is made clickable again, undoing toggleCollect.
     */
    void onAddFavoriteResult(boolean result, FeedModel feed, ResponseStatus status) {
        if (result) {
            showToast(R.string.add_favorite_success);
            freshModel.isFavorite = true;
            updateCollectButton();
            StatsManager.recordWithLabel("fresh_fav", freshId, "add");
        } else {
            if (status == ResponseStatus.NO_DATA) {
                showToast(R.string.fresh_has_deleted);
            } else if (status != ResponseStatus.INVALID_SESSION_ID) {
                showToast(R.string.add_favorite_failed);
            }
            freshModel.isFavorite = false;
            updateCollectButton();
        }
        mCollectButton.setClickable(true);
    }

    private void deleteFavorite() {
        FavoriteManager.deleteFavorite(freshModel, this::onDeleteFavoriteResult);
    }

    /**
     * Mirror of onAddFavoriteResult: a failed delete leaves the post marked as favourited.
     */
    void onDeleteFavoriteResult(boolean result, FeedModel feed, ResponseStatus status) {
        if (result) {
            showToast(R.string.del_favorite_success);
            freshModel.isFavorite = false;
            updateCollectButton();
            StatsManager.recordWithLabel("fresh_fav", freshId, "del");
        } else {
            if (status == ResponseStatus.NO_DATA) {
                showToast(R.string.fresh_has_deleted);
            } else if (status != ResponseStatus.INVALID_SESSION_ID) {
                showToast(R.string.del_favorite_failed);
            }
            freshModel.isFavorite = true;
            updateCollectButton();
        }
        mCollectButton.setClickable(true);
    }

    @Override
    protected void cancelPendingRequests() {
        RequestManager.cancelAll("request_comment");
    }

    @Override
    public void onLoadMore() {
        // Offline, loading ends at once and isNetworkAvailable shows the error toast 200 ms later.
        if (isNetworkAvailable()) {
            commentsAdapter.setLoading(true);
            loadComments();
        } else {
            commentsAdapter.finishLoading();
        }
    }

    private void loadComments() {
        RequestParams params = new RequestParams();
        // Pages of 15 comments start after commentStartId; a page shorter than 15 is taken as the
        // last.
        params.put("content_id", freshModel.id);
        params.put("content_type", freshModel.getContentTypeName());
        params.put("start_id", commentStartId);
        params.put("count", 15);
        String url = UrlBuilder.build(ApiPaths.COMMENT_LIST, params);// 获取评论列表
        new JsonRequest<List<CommentModel>>(url, "comments") {
            @Override
            protected void onResponse(ResponseData<List<CommentModel>> responseData,
                                      ResponseStatus status) {
                // An empty or missing page ends paging. Otherwise its last id becomes the next
                // start: a full page of 15 ending at id 900 sets the start to 900 and keeps
                // paging, while a page of 7 is appended and paging stops.
                commentsAdapter.finishLoading();
                List<CommentModel> comments = responseData.data;
                if (comments == null || comments.isEmpty()) {
                    commentsAdapter.setHasMore(false);
                    commentsAdapter.notifyDataSetChanged();
                } else {
                    commentStartId = comments.get(comments.size() - 1).id;
                    commentsAdapter.appendData(comments);
                    if (comments.size() < 15) {
                        commentsAdapter.setHasMore(false);
                    }
                }
            }

            @Override
            protected void onFailure(RequestError error) {
                commentsAdapter.finishLoading();
                // Failure leaves hasMore as it was and only swaps the footer text.
                commentsAdapter.setFooterText(R.string.loading_failed);
            }
        }.send(this);
    }

    /**
     * Returns the current connectivity; offline, it also posts the network-error toast 200 ms
     * later, so callers do not show one themselves.
     */
    private boolean isNetworkAvailable() {
        boolean available = NetworkUtils.isConnected(this);
        if (!available) {
            Runnable task = this::showNetworkError;
            delayedTasks.postDelayed(task, 200);
        }
        return available;
    }

    void showNetworkError() {
        showToast(R.string.network_error);
    }

    private void showEmotionInput() {
        mEmotionLayout.setVisibility(View.VISIBLE);
        // The hint names the comment author when replying, else the generic comment hint.
        if (replying) {
            emotionFragment.setHint(getString(R.string.replay_format1, replyNickname));
        } else {
            emotionFragment.setHint(getString(R.string.comment_hint));
        }
        // The fragment is added into fresh_edit_container on first use and shown again if
        // hideEmotionInput hid it; commitAllowingStateLoss lets this run even after state has been
        // saved.
        if (!emotionFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fresh_edit_container, emotionFragment);
            ft.commitAllowingStateLoss();
        }
        if (emotionFragment.isHidden()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(emotionFragment);
            ft.commitAllowingStateLoss();
        }
        emotionFragment.showKeyboard();
    }

    final void hideEmotionInput() {
        // Hides rather than removes the fragment, so it is kept for the next showEmotionInput.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(emotionFragment);
        ft.commitAllowingStateLoss();
        ToastUtils.hideSoftInput(mEmotionLayout);
        mEmotionLayout.setVisibility(View.GONE);
    }

    private void postComment(final String comment) {
        showProgressDialog(R.string.submitting_comment, true);
        // Built once and returned from getParams as the request's form params; replies add the
        // source comment and author ids taken in onItemClick.
        final Map<String, String> params = new ArrayMap<>();
        params.put("content_id", freshModel.id + "");
        params.put("content_type", freshModel.getContentTypeName());
        params.put("comment", comment);
        if (replying) {
            params.put("source_cid", replyCid + "");
            params.put("source_xcid", replyXcid + "");
        }
        UrlBuilder.addCommonParams(params);// 发布评论
        new JsonRequest<CommentModel>(1, ApiPaths.COMMENT_ADD, "") {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected void onResponse(ResponseData<CommentModel> responseData, ResponseStatus status) {
                dismissProgressDialog();
                // Only SUCCESS appends the comment locally and clears the draft; an invalid
                // session logs the user out and reopens the input, which goes through login.
                switch (status) {
                    case SUCCESS:
                        showToast(R.string.comment_success);
                        appendComment(comment, responseData.data);
                        emotionFragment.setText("");
                        StatsManager.record("fresh_comment", freshId);
                        break;
                    case FREQUENTLY:
                        showToastText(status.getMessage());
                        break;
                    case FORBIDDEN:
                        showToast(R.string.publish_error_forbidden);
                        break;
                    case INVALID_SESSION_ID:
                        showToastText(status.getMessage());
                        UserManager.getInstance().logout();
                        showCommentInput();
                        break;
                    case NO_DATA:
                        showToast(R.string.fresh_has_deleted);
                        break;
                    case INVALID_STATUS:
                        showToast(R.string.comment_failed_source_not_exist);
                        break;
                    default:
                        showToast(R.string.comment_failed);
                        break;
                }
            }

            @Override
            protected void onFailure(RequestError error) {
                dismissProgressDialog();
                showToast(R.string.comment_failed);
            }
        }.send("request_comment");
    }

    /**
     * Completes the server's model with the current user, the current time and the sent text; a
     * reply also records the source author and comment id, using the reply fields as they stand
     * when the response arrives.
     */
    private void appendComment(String comment, CommentModel model) {
        model.account = UserManager.getInstance().getUserInfo();
        model.createTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        model.comment = comment;
        if (replying) {
            SourceCommentModel source = new SourceCommentModel();
            source.account = replyAccount;
            source.commentId = replyCid;
            model.source = source;
        }
        commentsAdapter.addItem(model);
        headerHolder.commentEmpty.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(ShareEvent event) {
        // Ignores the event when no share menu was opened here or the menu belongs to another page
        // key.
        if (shareMenu == null || !CollectionUtils.getPageKey(this).equals(shareMenu.getPageKey())) {
            return;
        }
        // Events whose source is 100 are also reported to the server through recordShare; each
        // event is then counted by type, and unlisted types are not counted.
        if (100 == event.source) {
            recordShare(event);
        }
        switch (event.type) {
            case 1:
                StatsManager.recordWithLabel("fresh_share", freshId, "");
                break;
            case 2:
                StatsManager.recordWithLabel("fresh_share", freshId, "");
                break;
            case 3:
                StatsManager.recordWithLabel("fresh_share", freshId, "");
                break;
            case 4:
                StatsManager.recordWithLabel("fresh_share", freshId, "qq");
                break;
            case 5:
                StatsManager.recordWithLabel("fresh_share", freshId, "qzone");
                break;
            case 6:
                StatsManager.recordWithLabel("fresh_share", freshId, "");
                break;
        }
    }

    /**
     * Reports the share with its method and, when present, the posted message id. Every outcome
     * ends in the share-success message, with the credit toast and a credit refresh only when
     * credit was added.
     */
    private void recordShare(ShareEvent event) {
        RequestParams params = new RequestParams();
        params.put("video_id", freshModel.id);
        params.put("method", event.type);
        if (!TextUtils.isEmpty(event.mid)) {
            params.put("mid", event.mid);
        }
        String url = UrlBuilder.build(ApiPaths.VIDEO_SHARE, params);// 视频详情分享
        new JsonRequest<ShareResultModel>(url) {
            @Override
            protected void onFailure(RequestError error) {
                showToast(R.string.share_success);
            }

            @Override
            protected void onResponse(ResponseData<ShareResultModel> responseData, ResponseStatus status) {
                if (responseData != null && responseData.data != null) {
                    ShareResultModel model = responseData.data;
                    if (model.creditAdd > 0) {
                        CreditToast.make().setTitle(R.string.share_success)
                                .setMessage(getString(R.string.credit_add, model.creditAdd))
                                .setIcon(R.drawable.icon_point).show();
                        CreditManager.getInstance().refresh();
                    } else {
                        showToast(R.string.share_success);
                    }
                } else {
                    showToast(R.string.share_success);
                }
            }
        }.send(this);
    }

}
