/*
 * Shows one article, chosen by the id in the launching Intent, as a single scrolling list: a
 * header view holds the cover, author, intro, body cards and the optional activity, place and
 * thanks sections, and the rows below it are comments. onCreate binds views, builds the header and
 * adapters and starts the detail request, and after that registers a broadcast receiver and the
 * event bus; onDestroy cancels requests and unregisters both. bindArticle turns the loaded article
 * and articleResult into header content and the first comments. Actions that need a login open
 * LoginActivity with a code, and the LoginEvent handler resumes the matching action. Replies keep
 * their state in isReplying and the reply fields, which onItemClick, the comment editor and
 * postComment share.
 */
package com.weibo.freshcity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.network.params.RequestParams;
import com.weibo.common.network.request.RequestManager;
import com.weibo.common.utils.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.ArticleCommentEvent;
import com.weibo.freshcity.data.event.ArticlePageFinishEvent;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.data.event.ShareEvent;
import com.weibo.freshcity.data.manager.ArticleManager;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.EventLogger;
import com.weibo.freshcity.data.manager.FontHelper;
import com.weibo.freshcity.data.manager.ReceiverRegistry;
import com.weibo.freshcity.data.manager.SiteManager;
import com.weibo.freshcity.data.manager.UrlBuilder;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.ArticleResult;
import com.weibo.freshcity.data.model.CommentModel;
import com.weibo.freshcity.data.model.SourceCommentModel;
import com.weibo.freshcity.data.model.WeiboUserInfo;
import com.weibo.freshcity.data.model.article.ArticleElement;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.data.parser.ArticleResultParser;
import com.weibo.freshcity.data.provider.ArticleShareProvider;
import com.weibo.freshcity.data.request.DataRequest;
import com.weibo.freshcity.data.request.ReportShareRequest;
import com.weibo.freshcity.data.tracking.AnalyticsPage;
import com.weibo.freshcity.data.tracking.CardType;
import com.weibo.freshcity.data.tracking.TrackingHelper;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.adapter.ArticleBodyAdapter;
import com.weibo.freshcity.ui.adapter.ArticleThankUserAdapter;
import com.weibo.freshcity.ui.adapter.CommentsListAdapter;
import com.weibo.freshcity.ui.adapter.LoadMoreCallback;
import com.weibo.freshcity.ui.fragment.EmotionFragment;
import com.weibo.freshcity.ui.view.ArticleCardLayout;
import com.weibo.freshcity.ui.view.CardTitle;
import com.weibo.freshcity.ui.view.PraiseButton;
import com.weibo.freshcity.ui.view.ProgressViewBuilder;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareMenuDialog;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.freshcity.ui.widget.LoadMoreListener;
import com.weibo.freshcity.ui.widget.NoScrollListView;
import com.weibo.freshcity.ui.widget.ResourceImageSpan;
import com.weibo.freshcity.ui.widget.ScrollListView;
import com.weibo.freshcity.utils.ArticleUtils;
import com.weibo.freshcity.utils.DateUtils;
import com.weibo.freshcity.utils.DimenUtils;
import com.weibo.freshcity.utils.LogUtils;
import com.weibo.freshcity.utils.RichTextBuilder;
import com.weibo.freshcity.utils.ShareTextUtils;
import com.weibo.freshcity.utils.StringUtils;
import com.weibo.freshcity.utils.ToastUtils;

import java.util.Date;
import java.util.List;

public class ArticleActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, LoadMoreCallback, LoadMoreListener {

    /**
     * Extra key for the article id; start writes it as a long, and loadArticleFromIntent reads it
     * back with -1 as the default.
     */
    private static final String PARAM_ARTICLE_ID = "key_article_id";

    /**
     * Views of the list header, bound in the constructor; bindArticle fills them, and the three
     * ViewStub fields stay uninflated until the article has an activity, a place or thank-you
     * users.
     */
    static class HeaderHolder {
        final ArticleActivity activity;
        @Bind(R.id.article_header_layout)
        View layout;
        @Bind(R.id.article_header_image)
        ImageView image;
        @Bind(R.id.article_header_type)
        ImageView type;
        @Bind(R.id.article_header_title)
        TextView title;
        @Bind(R.id.article_header_sub_title)
        TextView subTitle;
        @Bind(R.id.article_author_header)
        CircleImageView authorImage;
        @Bind(R.id.article_author_name)
        TextView authorName;
        @Bind(R.id.article_author_tag)
        ImageView authorTag;
        @Bind(R.id.article_author_des)
        TextView authorDes;
        @Bind(R.id.article_intro)
        TextView articleIntro;
        @Bind(R.id.article_activity)
        ViewStub activityStub;
        @Bind(R.id.article_content_list)
        NoScrollListView bodyList;
        @Bind(R.id.article_poi)
        ViewStub poiStub;
        @Bind(R.id.article_thank_layout)
        ViewStub thankStub;

        /**
         * Binds the annotated fields to children of view and stores the holder as the view's tag;
         * each of the four holders uses the same pattern.
         */
        HeaderHolder(ArticleActivity activity, View view) {
            this.activity = activity;
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Views of the place section; bindPoi creates the holder only when the article has a place, so
     * poiHolder is null otherwise.
     */
    static class PoiHolder {
        final ArticleActivity activity;
        @Bind(R.id.article_poi_layout)
        LinearLayout layout;
        @Bind(R.id.article_poi_title)
        CardTitle titleView;
        @Bind(R.id.article_poi_cost)
        TextView cost;
        @Bind(R.id.article_poi_phone)
        TextView phone;
        @Bind(R.id.article_poi_address)
        TextView address;
        @Bind(R.id.article_poi_call)
        ImageView call;
        @Bind(R.id.article_poi_map)
        ImageView map;

        PoiHolder(ArticleActivity activity, View view) {
            this.activity = activity;
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Views of the thanks section, created by bindThanks from the view that thankStub inflates,
     * only when the article lists thank-you users.
     */
    static class ThankLayoutHolder {
        final ArticleActivity activity;
        @Bind(R.id.article_thank_layout)
        View layout;
        @Bind(R.id.article_thank_list)
        NoScrollListView list;

        ThankLayoutHolder(ArticleActivity activity, View view) {
            this.activity = activity;
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Views of the activity card, created by bindActivity; bindActivityCountdown and
     * setActivityTextSizes change its des and count texts.
     */
    static class ActivityHolder {
        final ArticleActivity activity;
        @Bind(R.id.card_activity_image)
        ImageView image;
        @Bind(R.id.card_activity_image_overlay)
        ImageView overlay;
        @Bind(R.id.card_activity_title)
        TextView title;
        @Bind(R.id.card_activity_des)
        TextView des;
        @Bind(R.id.card_activity_count)
        TextView count;
        @Bind(R.id.card_count_layout)
        View countLayout;

        ActivityHolder(ArticleActivity activity, View view) {
            this.activity = activity;
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * These six fields are bound by ButterKnife.bind(this) in initViews, so every later step of
     * onCreate can use them.
     */
    @Bind(R.id.article_comment_list)
    ScrollListView mCommentListView;
    @Bind(R.id.article_collect_layout)
    View mCollectButton;
    @Bind(R.id.article_collect_text)
    TextView mCollectText;
    @Bind(R.id.article_share_layout)
    View mShareLayout;
    @Bind(R.id.article_comment_layout)
    View mCommentButton;
    @Bind(R.id.article_edit_layout)
    View mEmotionLayout;

    /**
     * Set in initHeader; onScrollChanged and scrollToPage read its layout and image heights.
     */
    private HeaderHolder headerHolder;
    private PoiHolder poiHolder;
    /**
     * Null unless the article has an activity; bindActivityCountdown writes through it without a
     * check, so it runs only after bindActivity has created it.
     */
    ActivityHolder activityHolder;
    private ArticleThankUserAdapter thankAdapter;
    private ArticleBodyAdapter bodyAdapter;
    CommentsListAdapter commentsAdapter;

    /**
     * Floating layer that initPraiseButton adds to the window above the content; onScrollChanged
     * and scrollToPage change its height to move the praise button.
     */
    private ViewGroup praiseFloatLayout;
    PraiseButton praiseButton;
    /**
     * Gray mask made on the first showCommentEditor and reused; it is added to praiseButton while
     * the editor is open and removed by hideCommentEditor.
     */
    private View praiseMarkView;

    private ShareMenu shareMenu;
    /**
     * Set only by startCountdown; onDestroy cancels it and clears it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Cursor that loadComments sends as cid; it stays 0 unless bindArticle gets more than five
     * comments.
     */
    long lastCommentId = 0L;

    /**
     * True after a comment row is tapped and false after startComment. It picks the editor hint
     * and decides whether postComment sends sourceCid and sourceXcid and whether appendComment
     * attaches a source comment.
     */
    private boolean isReplying = false;
    /**
     * The reply fields are copied from the tapped comment in onItemClick and read when the comment
     * is built and sent.
     */
    private UserInfo replyUser;
    private String replyUserName;
    private long replyUserId;
    private long replyCommentId;

    /**
     * Created once in initEmotionFragment; showCommentEditor attaches it to the edit container the
     * first time the editor opens.
     */
    EmotionFragment emotionFragment;

    /**
     * Null until the article is loaded; the ArticleCommentEvent and ArticlePageFinishEvent
     * handlers check for null, but the click and bind paths read it directly.
     */
    ArticleModel article;
    ArticleResult articleResult;
    ActivityModel activityModel;
    /**
     * Holds the id only once it has passed the positive check in loadArticleFromIntent; onRetry,
     * loadComments and the log events reuse it.
     */
    long articleId;

    private final com.c.a.a.a_2 uiHandler = new com.c.a.a.a_2();

    /**
     * The share click builds and updates the share menu only while this is true; it starts false.
     */
    boolean shareEnabled = false;

    /**
     * Registered in registerReceivers and unregistered in onDestroy.
     */
    private BroadcastReceiver actionReceiver = new ActionBroadcastReceiver(this);

    /**
     * Opens the page for one article; loadArticleFromIntent rejects an id of zero or less with a
     * toast and closes the page, so callers must pass a positive id.
     */
    public static void start(Context context, long articleId) {
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_ARTICLE_ID, articleId);
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected ProgressViewBuilder createProgressView() {
        return new ProgressViewBuilder(this)
                .setLayoutRes(R.layout.vw_article_progress)
                .setRetryListener(this);
    }

    @Override
    protected boolean shouldShowProgress() {
        return true;
    }

    /**
     * initViews must come before initListeners, because the adapters are attached to views bound
     * there. initListeners ends by requesting the article, so the receiver and event bus are
     * registered after the request has started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        setBarStyle(0);
        initViews();
        initListeners();
        registerReceivers();
        EventBusHelper.register(this);
    }

    /**
     * ButterKnife.bind has to run first, because initPraiseButton and initHeader use bound fields
     * such as mCommentListView.
     */
    private void initViews() {
        ButterKnife.bind(this);
        initPraiseButton();
        initHeader();
        initEmotionFragment();
    }

    /**
     * The header and footer are added here, before initListeners calls setAdapter, because older
     * ListView versions do not accept header views once an adapter is set. The holder is kept as
     * headerHolder for binding and for scroll maths.
     */
    private void initHeader() {
        View headerView = View.inflate(this, R.layout.vw_article_header, null);
        headerHolder = new HeaderHolder(this, headerView);
        mCommentListView.addHeaderView(headerView);
        mCommentListView.addFooterView(View.inflate(this, R.layout.vw_article_footer, null));
        mCommentListView.setOnItemClickListener(this);
    }

    /**
     * The float layout is inflated against the content root only to get layout params (attach is
     * false). It is then added to the window so it sits above the list, and it stays INVISIBLE
     * until bindArticle has an article for the button.
     */
    private void initPraiseButton() {
        praiseFloatLayout = (ViewGroup) getWindow().getLayoutInflater().
                inflate(R.layout.vw_article_praise_float, getContentRoot(), false);
        praiseButton = (PraiseButton) praiseFloatLayout.findViewById(R.id.article_praise_button);
        praiseButton.setPageTag("broadcast_article");
        getWindow().addContentView(praiseFloatLayout, praiseFloatLayout.getLayoutParams());
        praiseFloatLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancel closes the editor and send goes to submitComment; the fragment is not attached to any
     * container here.
     */
    private void initEmotionFragment() {
        emotionFragment = EmotionFragment.newInstance(500);
        emotionFragment.setCancelListener(ArticleActivity.this::hideCommentEditor);
        emotionFragment.setSendListener(ArticleActivity.this::submitComment);
    }

    /**
     * When offline, checkNetworkConnected schedules the error toast and the editor stays open with
     * its text. Text that is empty or only whitespace shows a tip. Anything else is trimmed and
     * posted, and the editor closes; for example "  hi " is sent as "hi".
     */
    private void submitComment(final String comment) {
        if (checkNetworkConnected()) {
            if (!TextUtils.isEmpty(comment) && !TextUtils.isEmpty(comment.trim())) {
                postComment(comment.trim());
                hideCommentEditor();
            } else {
                showToast(R.string.comment_null_tip);
            }
        }
    }

    /**
     * The comments adapter starts with its load-more row hidden, and onLoadMoreComments turns it
     * on. The article is requested last, once all three adapters exist.
     */
    private void initListeners() {
        mCollectButton.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
        mCommentButton.setOnClickListener(this);
        mCommentListView.setOnScrollChangedListener(this);
        bodyAdapter = new ArticleBodyAdapter(this);
        thankAdapter = new ArticleThankUserAdapter(this);
        commentsAdapter = new CommentsListAdapter(this, mCommentListView);
        commentsAdapter.setShowLoadMore(false);
        commentsAdapter.setLoadMoreCallback(this);
        commentsAdapter.setItemClickListener(this);
        mCommentListView.setAdapter(commentsAdapter);
        loadArticleFromIntent();
    }

    /**
     * Listens for collect, praise, login and logout broadcasts; actionReceiver handles them, and
     * onDestroy unregisters it.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.ADD_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_PRAISE");
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        ReceiverRegistry.registerReceiver(actionReceiver, filter);
    }

    /**
     * With no extras the id stays 0, and with no key it becomes -1; both fail the positive check,
     * which shows an error toast and finishes the page before any request is made.
     */
    private void loadArticleFromIntent() {
        Bundle bundle = getIntent().getExtras();
        long articleId = 0;
        if (bundle != null) {
            articleId = bundle.getLong(PARAM_ARTICLE_ID, -1L);
        }
        if (articleId <= 0) {
            showToast(R.string.article_param_error);
            finish();
        } else {
            this.articleId = articleId;
            loadArticle(articleId);
        }
    }

    /**
     * The title bar fades in as the header scrolls away. The fade span is the header height minus
     * the title bar. For a 600 px header and a 100 px bar the span is 500, so a scroll of 250
     * gives alpha 0.5 and any scroll past 500 gives 1.0. A negative scroll, past the top, sets
     * alpha to 0.95.
     */
    @Override
    public void onScrollChanged(ListView view, int firstVisibleItem,
                                int visibleItemCount, int totalItemCount, int firstVisibleTop) {
        int imageHeight = headerHolder.layout.getHeight() - getTitleBarHeight();
        int scroll = mCommentListView.getScroll();
        if (scroll < 0) {
            setTitleAlpha(0.95f);
        } else {
            setTitleAlpha(Math.min(Math.max(scroll, 0), imageHeight) * 1f / imageHeight);
        }

        // keep the floating praise button on the bottom edge of the header
        if (headerHolder.layout.getHeight() > 0) {
            // top is how much of the header is still visible; header height stays 0 until layout,
            // so this block waits for it to be measured.
            int top = headerHolder.layout.getHeight() - scroll;
            int praiseButtonHeight = praiseButton.getHeight();
            int titleBarHeight = getTitleBarHeight();
            ViewGroup.LayoutParams params = praiseFloatLayout.getLayoutParams();
            // Once the visible header is shorter than the title bar, the height is pinned at the
            // title bar plus half the button. With a 600 px header, a 100 px bar and a scroll of
            // 550, top is 50, so the height becomes 100 plus half the button height.
            if (top < titleBarHeight) {
                params.height = titleBarHeight + praiseButtonHeight / 2;
            } else {
                params.height = top + praiseButtonHeight / 2;
            }
            praiseFloatLayout.setLayoutParams(params);
        }
    }

    /**
     * Back does nothing while the emotion panel is shown or the fragment is missing. With the
     * editor open, Back closes only the editor; otherwise the normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (emotionFragment == null || emotionFragment.isEmotionPanelShown()) {
            return;
        }
        if (mEmotionLayout.getVisibility() == View.VISIBLE) {
            hideCommentEditor();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Subtracts the header count so that position 0 is the first comment; taps on the header, the
     * footer or any row past the comment count are ignored. With one header, tapping list row 3
     * replies to comment index 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= mCommentListView.getHeaderViewsCount();
        int count = commentsAdapter.getCommentCount();
        if (position >= 0 && position < count) {
            TrackingHelper.trackCardClick(CardType.COMMENT);
            // Switching from a new comment to a reply clears the draft, and the check below clears
            // it again when a different comment is tapped, so a draft is kept only when replying
            // to the same comment again.
            if (!isReplying) {
                emotionFragment.setInputText("");
            }
            isReplying = true;
            CommentModel comment = (CommentModel) commentsAdapter.getItems().get(position);
            replyUser = comment.getUser();
            if (replyUser == null) {
                showToast(R.string.user_error);
                return;
            }
            if (replyCommentId != comment.getId()) {
                emotionFragment.setInputText("");
            }
            replyCommentId = comment.getId();
            replyUserId = replyUser.getId();
            replyUserName = replyUser.getName();
            // Without a login, code 3 is passed on; the LoginEvent case 3 reopens the editor with
            // the reply fields set here.
            if (UserManager.getInstance().isLogin()) {
                showCommentEditor();
            } else {
                LoginActivity.start(this, 3);
            }
        }
    }

    /**
     * The comment button and comment_empty_text both open a new comment. Collecting needs a
     * network connection before toggleCollect runs. The share button builds its menu once, on
     * first use, and only while shareEnabled is true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_comment_layout:
            case R.id.comment_empty_text:
                startComment();
                TrackingHelper.trackCardClick(CardType.COMMENT);
                break;
            case R.id.article_collect_layout:
                if (!NetworkUtils.isNetworkConnected(this)) {
                    showToast(R.string.network_error);
                    return;
                }
                toggleCollect();
                break;
            case R.id.article_share_layout:
                if (shareEnabled) {
                    if (shareMenu == null) {
                        ArticleShareProvider provider = new ArticleShareProvider(this, article);
                        shareMenu = new ShareMenu(this);
                        shareMenu.setContentProvider(provider);
                        shareMenu.setCallback(provider);
                    }
                    // An open editor is hidden first, and the share text is then set by passing
                    // updateShareContent to uiHandler; with the editor closed, the text is set
                    // right away.
                    if (mEmotionLayout.getVisibility() == View.VISIBLE) {
                        hideCommentEditor();
                        uiHandler.a(ArticleActivity.this::updateShareContent, 100L);
                    } else {
                        shareMenu.setShareText(ShareTextUtils.getShareText(this));
                    }
                }
                // Share tracking runs on every tap of the share button, even when sharing is
                // disabled.
                TrackingHelper.trackCardClick(CardType.SHARE);
                TrackingHelper.trackPage(AnalyticsPage.ARTICLE);
                break;
        }
    }

    /**
     * Reads shareMenu without a null check; it is reached only from the share branch, after the
     * menu has been created.
     */
    final void updateShareContent() {
        shareMenu.setShareText(ShareTextUtils.getShareText(this));
    }

    /**
     * Retries with the id saved by loadArticleFromIntent; when offline, it shows a toast and sends
     * no request.
     */
    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkConnected(this)) {
            loadArticle(articleId);
        } else {
            showToast(R.string.network_error);
        }
    }

    /**
     * Hides the keyboard for the edit area before closing. This also runs on the bad-id path in
     * onCreate, where mEmotionLayout is already bound.
     */
    @Override
    public void finish() {
        ToastUtils.hideKeyboard(mEmotionLayout);
        super.finish();
    }

    /**
     * Restores the title alpha to fully opaque and cancels requests tagged with this page. The
     * countdown is cancelled so it stops ticking after the page is gone, and any share dialogs are
     * dismissed.
     */
    @Override
    protected void onDestroy() {
        setTitleAlpha(1f);
        RequestManager.getInstance().cancelAll(this);
        ReceiverRegistry.unregisterReceiver(actionReceiver);
        EventBusHelper.unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ShareMenuDialog.dismissAll();
        ShareWeiboDialog.dismissAll();
        super.onDestroy();
    }

    /**
     * The id check is repeated because onRetry calls this directly. A failed check hides the
     * loader instead of showing it; a valid id shows the loader and hands the result to the
     * request's listener, this page.
     */
    private void loadArticle(long articleId) {
        if (articleId <= 0) {
            hideLoading();
            showToast(R.string.article_param_error);
        } else {
            showLoading();
            RequestParams params = new RequestParams();
            params.put("articleId", articleId);
            String url = UrlBuilder.build(ApiUrls.ARTICLE_DETAIL, params);
            DataRequest<ArticleResult> request = new ArticleRequest(this, url,
                    new ArticleResultParser(), params.build());
            request.setListener(this);
            request.execute();
        }
    }

    /**
     * Sends the article id as a one-item comma-joined list, so id 42 becomes "42". article must be
     * loaded before this is called.
     */
    final void requestArticleStatus() {
        RequestParams params = new RequestParams();
        params.put("articleIds", StringUtils.join(",", new long[]{article.getId()}));
        String url = UrlBuilder.build(ApiUrls.ARTICLE_STATUS, params);
        new ArticleStatusRequest(this, url, "", params.build()).execute();
    }

    /**
     * Needs both article and articleResult. The three section stubs are inflated here, and a
     * ViewStub can be inflated only once, so this method must run at most once per header. The
     * intro is wrapped in opening and closing quote images, with six spaces of padding on each
     * side.
     */
    final void bindArticle() {
        ImageLoader.load(article.getFullImage()).into(headerHolder.image);
        headerHolder.image.setOnClickListener(ArticleActivity.this::openImagePreview);
        headerHolder.type.setImageResource(ArticleUtils.getTypeIcon(article.getType()));
        headerHolder.title.setText(article.getTitle());
        headerHolder.title.setTypeface(FontHelper.getTypeface(getAssets(), "fonts/FZCCHJW.TTF"));

        updateCounts();

        RichTextBuilder articleIntro = new RichTextBuilder("");
        articleIntro.append(" ", new ResourceImageSpan(this, R.drawable.article_quot_start));
        articleIntro.append("      " + article.getIntro() + "      ");
        articleIntro.append(" ", new ResourceImageSpan(this, R.drawable.article_quot_end));
        headerHolder.articleIntro.setText(articleIntro);

        // When the article has no author, the author views keep their layout defaults and the
        // avatar has no click handler.
        final UserInfo author = article.getAuthor();
        if (author != null) {
            ImageLoader.load(author.getImage())
                    .placeholder(R.color.image_default_color)
                    .into(headerHolder.authorImage);
            headerHolder.authorName.setText(author.getName());
            String des = author.getIntro();
            if (TextUtils.isEmpty(des)) {
                des = getString(R.string.no_intro);
            }
            headerHolder.authorDes.setText(des);
            headerHolder.authorImage.setOnClickListener(view -> openAuthorPage(author, view));

            // A nonzero wemedia type shows the small tag image next to the author's name; a zero
            // type hides it.
            if (author.getWemediaType() != 0) {
                ImageLoader.load(author.getWemediaImageSmall()).into(headerHolder.authorTag);
                headerHolder.authorTag.setVisibility(View.VISIBLE);
            } else {
                headerHolder.authorTag.setVisibility(View.GONE);
            }
        }

        // The floating praise button becomes visible only now that it has an article to praise.
        praiseButton.setArticle(article);
        praiseButton.refresh();
        praiseFloatLayout.setVisibility(View.VISIBLE);

        bindActivity();
        bodyAdapter.setArticleResult(articleResult);
        bodyAdapter.setBodyList(article.getBodyList());
        headerHolder.bodyList.setAdapter(bodyAdapter);

        bindPoi();
        bindThanks();
        updateCollectState();

        // Shows at most five comments. With eight comments, the first five are shown, the id at
        // index 6 becomes lastCommentId for loadComments, and the adapter shows a more row.
        List<CommentModel> comments = articleResult.getComments();
        if (comments.size() > 5) {
            commentsAdapter.setComments(comments.subList(0, 5));
            lastCommentId = comments.get(comments.size() - 2).getId();
            commentsAdapter.setHasMore(true);
            commentsAdapter.setMoreText(R.string.more_comment);
        } else {
            commentsAdapter.setComments(comments);
            commentsAdapter.setHasMore(false);
        }
    }

    private void openImagePreview(View view) {
        ArticleSlideActivity.startAtIndex(this, article, 0);
    }

    private void openAuthorPage(UserInfo author, View view) {
        MyArticleActivity.start(this, author);
    }

    /**
     * Runs only when ArticleUtils finds a place. The name falls back to the alias when empty. The
     * text price is preferred; otherwise a numeric average above 0 is shown, and any other value
     * shows the no-cost text without changing visibility. Only the first phone is displayed, but
     * the call button dials using the whole array. An empty address hides the map button.
     */
    private void bindPoi() {
        ArticlePOI poi = ArticleUtils.getPoi(article);
        if (poi != null) {
            poiHolder = new PoiHolder(this, headerHolder.poiStub.inflate());
            poiHolder.layout.setVisibility(View.VISIBLE);
            String name = poi.getName();
            if (TextUtils.isEmpty(name)) {
                name = poi.getAlias();
            }
            poiHolder.titleView.setTitle(name);
            poiHolder.titleView.setOnClickListener(view -> openShop(poi, view));

            String avgPrice = poi.getPayAverage2();
            if (!TextUtils.isEmpty(avgPrice)) {
                poiHolder.cost.setText(getString(R.string.cost1, avgPrice));
                poiHolder.cost.setVisibility(View.VISIBLE);
            } else {
                double cost = poi.getPayAverage();
                if (cost > 0) {
                    poiHolder.cost.setText(getString(R.string.cost, cost));
                    poiHolder.cost.setVisibility(View.VISIBLE);
                } else {
                    poiHolder.cost.setText(R.string.no_cost);
                }
            }
            final String[] phones = ArticleUtils.getPhones(poi);
            if (phones == null || 0 == phones.length) {
                poiHolder.phone.setText(R.string.no_phone1);
                poiHolder.call.setVisibility(View.GONE);
            } else {
                poiHolder.phone.setText(getString(R.string.telephone1, phones[0]));
                poiHolder.call.setOnClickListener(view -> dialPhone(phones, view));
                poiHolder.call.setVisibility(View.VISIBLE);
            }

            String address = poi.getAddress();
            if (TextUtils.isEmpty(address)) {
                poiHolder.address.setText(R.string.no_address);
                poiHolder.map.setVisibility(View.GONE);
            } else {
                poiHolder.address.setText(address);
                poiHolder.map.setOnClickListener(view -> openMap(poi, view));
                poiHolder.map.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openShop(ArticlePOI poi, View view) {
        TrackingHelper.trackCardClick(CardType.CARD_2_SHOP);
        ShopDetailsActivity.start(this, poi.getId());
    }

    private void dialPhone(final String[] phones, View view) {
        TrackingHelper.trackCardClick(CardType.PHONE);
        ArticleUtils.dial(this, phones);
    }

    /**
     * Sites that SiteManager does not support get a PoiActionDialog for the place; supported sites
     * open GoogleMapActivity.
     */
    private void openMap(ArticlePOI poi, View view) {
        TrackingHelper.trackCardClick(CardType.MAP);
        if (!SiteManager.getInstance().isSupported(article.getSiteId())) {
            new PoiActionDialog(this, 0).setPoi(poi).show();
        } else {
            GoogleMapActivity.start(this, poi);
        }
    }

    /**
     * A null or empty thanks list leaves the stub uninflated. Otherwise the adapter is filled
     * before it is attached to the newly inflated list.
     */
    private void bindThanks() {
        List<WeiboUserInfo> thanksUsers = article.getThanks();
        if (thanksUsers != null && !thanksUsers.isEmpty()) {
            thankAdapter.setThanks(thanksUsers);
            ThankLayoutHolder thankLayoutHolder = new ThankLayoutHolder(this,
                    headerHolder.thankStub.inflate());
            thankLayoutHolder.list.setAdapter(thankAdapter);
            thankLayoutHolder.layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title is cut to 16 width units by truncateText. Type 3 activities hide the count area;
     * every other type goes to bindActivityCountdown to fill des and count.
     */
    private void bindActivity() {
        activityModel = article.getActivity();
        if (activityModel != null) {
            activityHolder = new ActivityHolder(this, headerHolder.activityStub.inflate());
            activityHolder.overlay.setOnClickListener(ArticleActivity.this::openActivityDetail);
            String title = truncateText(activityModel.getTitle(), 16);
            activityHolder.title.setText(title);
            ImageLoader.load(activityModel.getTypeImage())
                    .placeholder(R.drawable.item_default)
                    .into(activityHolder.overlay);
            ImageLoader.load(activityModel.getImage()).into(activityHolder.image);
            if (activityModel.getType() == 3) {
                activityHolder.countLayout.setVisibility(View.GONE);
            } else {
                activityHolder.countLayout.setVisibility(View.VISIBLE);
                bindActivityCountdown(activityModel);
            }
        }
    }

    private void openActivityDetail(View view) {
        openActivity(activityModel);
        TrackingHelper.trackCardClick(CardType.ACTIVITY_CARD);
    }

    /**
     * Dates are parsed as "yyyy-MM-dd HH:mm:ss", and their millisecond times are compared with the
     * server timestamp. For type 1, when the server time or start time is missing, the views are
     * left unchanged. For type 1 after the start, with allCnt 20 and winCnt 15, des shows the
     * last-count text and count shows 5; with 0 remaining, it shows the finished text.
     */
    private void bindActivityCountdown(ActivityModel activity) {
        final long serverTime = article.getServerTimestamp();
        final String startTimeStr = activity.getStartTime();
        final int allCnt = activity.getAllCnt();
        final int winCnt = activity.getWinCnt();
        if (activity.getType() == 1) {
            if (serverTime > 0 && startTimeStr != null) {
                Date startDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm:ss");
                long startTime = startDate.getTime();
                int remaining = allCnt - winCnt;
                if (serverTime >= startTime) {
                    if (remaining > 0) {
                        activityHolder.des.setText(R.string.last_count);
                        activityHolder.count.setText(remaining + "");
                    } else {
                        activityHolder.des.setText(R.string.has_finish);
                        activityHolder.count.setText("");
                    }
                } else {
                    // Before the start, a gap of 30 hours (108,000,000 ms) gives 30, which is at
                    // least 24, so the date is shown; a 5 hour gap starts a live countdown.
                    long diffTime = startTime - serverTime;
                    // at least one day ahead: show the start date instead of a countdown
                    if (diffTime / 1000 / 60 / 60 >= 24) {
                        setActivityTextSizes(11, 11);
                        activityHolder.count.setText(getString(R.string.start_time));
                        activityHolder.des.setText(DateUtils.formatDate(startDate, "MM-dd HH:mm"));
                        activityHolder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);
                    } else {
                        startCountdown(diffTime);
                    }
                }
            }
        } else if (activity.getType() == 2) {
            String endTimeStr = activity.getEndTime();
            if (serverTime > 0 && startTimeStr != null) {
                Date startDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm:ss");
                final long startTime = startDate.getTime();
                final long endTime = endTimeStr != null ?
                        DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm:ss").getTime() : 0;
                if (serverTime < startTime) {
                    long diffTime = startTime - serverTime;
                    if (diffTime / 1000 / 60 / 60 >= 24) {
                        setActivityTextSizes(11, 11);
                        activityHolder.count.setText(getString(R.string.start_time));
                        activityHolder.des.setText(DateUtils.formatDate(startDate, "MM-dd HH:mm"));
                        activityHolder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);
                    } else {
                        startCountdown(diffTime);
                    }
                    return;
                } else if (endTimeStr != null && serverTime >= endTime) {
                    activityHolder.count.setVisibility(View.GONE);
                    activityHolder.des.setText(getString(R.string.has_time_up));
                    setActivityTextSizes(11, 0);
                    activityHolder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);
                    return;
                }
            }
            // Counts for type 2: winCnt 0 shows the start-apply text. allCnt 10 with winCnt 4
            // shows the applied text and 4. winCnt 10 of 10 shows the full text. When allCnt is 0
            // or less, winCnt is shown with no limit.
            if (winCnt <= 0) {
                activityHolder.count.setVisibility(View.GONE);
                activityHolder.des.setText(getString(R.string.start_apply));
                setActivityTextSizes(11, 0);
                activityHolder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);
            } else {
                if (allCnt > 0) {
                    if (winCnt < allCnt) {
                        activityHolder.des.setText(getString(R.string.has_applied));
                        activityHolder.count.setText("" + winCnt);
                        setActivityTextSizes(11, 18);
                    } else {
                        activityHolder.count.setVisibility(View.GONE);
                        activityHolder.des.setText(getString(R.string.has_fulfil));
                        setActivityTextSizes(11, 0);
                        activityHolder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);
                    }
                } else {
                    activityHolder.des.setText(getString(R.string.has_applied));
                    activityHolder.count.setText("" + winCnt);
                    setActivityTextSizes(11, 18);
                }
            }
        }
    }

    /**
     * Both sizes are in sp; a count size of 0 goes with the cases that also hide the count view.
     */
    private void setActivityTextSizes(float desSize, float countSize) {
        activityHolder.des.setTextSize(TypedValue.COMPLEX_UNIT_SP, desSize);
        activityHolder.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, countSize);
    }

    /**
     * The remaining milliseconds and a 1000 ms interval go to ActivityCountDownTimer; only
     * onDestroy cancels it.
     */
    private void startCountdown(long time) {
        countDownTimer = new ActivityCountDownTimer(this, time, 1000);
        countDownTimer.start();
    }

    /**
     * Builds the view-count text and the favourite-count text joined by a bullet, reading the
     * counts from article each time, so the collect callbacks call this again after a change.
     */
    final void updateCounts() {
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.view_count, article.getViewCount()));
        builder.append(" • ");
        builder.append(getString(R.string.collect_count, article.getFavCount()));
        headerHolder.subTitle.setText(builder);
    }

    /**
     * A favourited article shows the unfavourite icon and the collected label; otherwise it shows
     * the favourite icon and the collect label.
     */
    final void updateCollectState() {
        if (article.isFavorite()) {
            mCollectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unfavorite, 0, 0, 0);
            mCollectText.setText(R.string.collected);
        } else {
            mCollectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favorite, 0, 0, 0);
            mCollectText.setText(R.string.collect);
        }
    }

    /**
     * The collect button is made unclickable until the add or remove callback makes it clickable
     * again, which blocks double taps. Without a login, code 2 is passed on, and LoginEvent case 2
     * always adds rather than toggling.
     */
    private void toggleCollect() {
        UserManager manager = UserManager.getInstance();
        if (manager.isLogin()) {
            mCollectButton.setClickable(false);
            if (article.isFavorite()) {
                removeCollect();
                TrackingHelper.trackCardClick(CardType.DEL_COLLECT);
            } else {
                addCollect();
                TrackingHelper.trackCardClick(CardType.ADD_COLLECT);
            }
        } else {
            LoginActivity.start(this, 2);
        }
    }

    /**
     * Starts a new comment rather than a reply, and clears the draft when leaving reply mode.
     * Without a login, code 1 is passed on, and LoginEvent case 1 calls this again.
     */
    private void startComment() {
        UserManager manager = UserManager.getInstance();
        if (manager.isLogin()) {
            if (isReplying) {
                emotionFragment.setInputText("");
            }
            isReplying = false;
            showCommentEditor();
        } else {
            LoginActivity.start(this, 1);
        }
    }

    /**
     * Opens the activity page for the whole article and logs the activity id; without a login,
     * code 4 is passed on, and LoginEvent case 4 retries.
     */
    private void openActivity(ActivityModel activity) {
        UserManager manager = UserManager.getInstance();
        if (manager.isLogin()) {
            ArticleHuodongActivity.start(this, article);
            EventLogger.logEvent("activity_click", activity.getId() + "");
        } else {
            LoginActivity.start(this, 4);
        }
    }

    private void addCollect() {
        ArticleManager.addFavorite(article, this::onAddCollectResult);
    }

    /**
     * On failure, the favourite flag is set back to false, its value before the add, and the
     * counts and label are redrawn. Both outcomes make the collect button clickable again.
     */
    private void onAddCollectResult(boolean success, ArticleModel model) {
        if (success) {
            showToast(R.string.add_favorite_success);
            article.setIsFavorite(true);
            updateCounts();
            updateCollectState();
            EventLogger.logEvent("article_fav", articleId + "", "add");
        } else {
            showErrorToast(R.string.add_favorite_failed);
            article.setIsFavorite(false);
            updateCounts();
            updateCollectState();
        }
        mCollectButton.setClickable(true);
    }

    private void removeCollect() {
        ArticleManager.removeFavorite(article, this::onDelCollectResult);
    }

    /**
     * Mirrors onAddCollectResult: on failure the flag returns to true, and the button is made
     * clickable again in both cases.
     */
    private void onDelCollectResult(boolean success, ArticleModel model) {
        if (success) {
            showToast(R.string.del_favorite_success);
            article.setIsFavorite(false);
            updateCounts();
            updateCollectState();
            EventLogger.logEvent("article_fav", articleId + "", "del");
        } else {
            showToast(R.string.del_favorite_failed);
            article.setIsFavorite(true);
            updateCounts();
            updateCollectState();
        }
        mCollectButton.setClickable(true);
    }

    /**
     * Cancels by the tag that postComment sets on the comment request.
     */
    @Override
    protected void cancelSubmitRequests() {
        RequestManager.getInstance().cancel("submit_comment");
    }

    @Override
    public void onLoadMoreComments() {
        commentsAdapter.setShowLoadMore(true);
        loadComments();
    }

    /**
     * Asks for 15 comments of this article starting from lastCommentId as cid.
     */
    private void loadComments() {
        RequestParams params = new RequestParams();
        params.put("articleId", articleId);
        params.put("cid", lastCommentId);
        params.put("count", 15);
        String url = UrlBuilder.build(ApiUrls.COMMENT_LIST, params);
        new CommentListRequest(this, url, "comment", params.build()).execute();
    }

    /**
     * Returns the connection state right away; when offline, showNetworkError is passed to
     * uiHandler, and the caller does nothing more.
     */
    private boolean checkNetworkConnected() {
        boolean connected = NetworkUtils.isNetworkConnected(this);
        if (!connected) {
            uiHandler.a(ArticleActivity.this::showNetworkError, 200L);
        }
        return connected;
    }

    final void showNetworkError() {
        showToast(R.string.network_error);
    }

    /**
     * The first call attaches the fragment with replace, and later calls show it again after
     * hideCommentEditor hid it; commitAllowingStateLoss does not throw if the state has already
     * been saved. The hint names the reply target when replying.
     */
    private void showCommentEditor() {
        mEmotionLayout.setVisibility(View.VISIBLE);
        if (isReplying) {
            emotionFragment.setHint(getString(R.string.replay_format1, replyUserName));
        } else {
            emotionFragment.setHint(getString(R.string.comment_hint));
        }
        if (!emotionFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.article_edit_container, emotionFragment);
            transaction.commitAllowingStateLoss();
        }
        if (emotionFragment.isHidden()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(emotionFragment);
            transaction.commitAllowingStateLoss();
        }
        emotionFragment.prepareShow();

        // gray mask over the praise button while the editor is open
        if (praiseMarkView == null) {
            praiseMarkView = new View(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            int padding = DimenUtils.dpToPx(3);
            params.leftMargin = padding;
            params.rightMargin = padding;
            params.topMargin = padding;
            params.bottomMargin = padding;
            praiseMarkView.setBackgroundResource(R.drawable.shape_circle_mark_gray);
            praiseMarkView.setLayoutParams(params);
        }
        // If the mask is already attached, for example when the editor is opened twice without
        // closing, addView throws because the view has a parent, and the exception is logged
        // instead.
        try {
            praiseButton.addView(praiseMarkView);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        praiseButton.setClickable(false);
    }

    /**
     * Undoes showCommentEditor: it hides the fragment and keyboard, hides the edit area, and makes
     * the praise button clickable again without its mask.
     */
    final void hideCommentEditor() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(emotionFragment);
        transaction.commitAllowingStateLoss();
        ToastUtils.hideKeyboard(mEmotionLayout);
        mEmotionLayout.setVisibility(View.GONE);
        praiseButton.setClickable(true);
        praiseButton.removeView(praiseMarkView);
    }

    /**
     * The article id goes as a string; a reply also sends the tapped comment's id as sourceCid and
     * its author's id as sourceXcid. The tag lets cancelSubmitRequests find and cancel this
     * request.
     */
    private void postComment(String comment) {
        setProgressVisible(R.string.submitting_comment, true);
        RequestParams params = new RequestParams();
        params.put("articleId", String.valueOf(article.getId()));
        params.put("comment", comment);
        if (isReplying) {
            params.put("sourceCid", replyCommentId + "");
            params.put("sourceXcid", replyUserId + "");
        }
        CommentPostRequest request = new CommentPostRequest(this, 1, ApiUrls.COMMENT_SUBMIT, "comment",
                params.build(), comment);
        request.setTag((Object) "submit_comment");
        request.execute();
    }

    /**
     * Fills the model locally with the signed-in user, the current time in "yyyy-MM-dd HH:mm:ss"
     * and the text. A reply gets a source that carries the reply user and comment id. The model is
     * then added to the adapter.
     */
    private void appendComment(String comment, CommentModel commentModel) {
        UserInfo user = UserManager.getInstance().getUser();
        commentModel.setUser(user);
        commentModel.setCreateTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        commentModel.setComment(comment);
        if (isReplying) {
            SourceCommentModel sourceComment = new SourceCommentModel();
            sourceComment.setUser(replyUser);
            sourceComment.setCommentId(replyCommentId);
            commentModel.setSource(sourceComment);
        }
        commentsAdapter.addComment(commentModel);
    }

    /**
     * The cases match the codes passed to LoginActivity.start: 1 from startComment, 2 from
     * toggleCollect, 3 from onItemClick and 4 from openActivity. Case 7 opens the Weibo share
     * dialog with the article's share text.
     */
    public void onEvent(LoginEvent event) {
        switch (event.type) {
            case 2:
                addCollect();
                TrackingHelper.trackCardClick(CardType.ADD_COLLECT);
                break;
            case 1:
                startComment();
                break;
            case 3:
                showCommentEditor();
                break;
            case 4:
                ActivityModel activity = article.getActivity();
                if (activity != null) {
                    openActivity(activity);
                }
                break;
            case 7:
                ArticleShareProvider provider = new ArticleShareProvider(this, article);
                ShareWeiboDialog.create(this, provider.getText(), provider).show();
                break;
        }
    }

    /**
     * Ignores the event unless a share menu exists and its text equals the current share text.
     * Action type 100 reports the share to the server. Each channel type from 1 to 6 is logged
     * with its own label.
     */
    public void onEvent(ShareEvent event) {
        if (shareMenu != null) {
            if (!ShareTextUtils.getShareText(this).equals(shareMenu.getShareText())) {
                return;
            }
        } else {
            return;
        }
        if (100 == event.actionType) {
            reportShare(event.type);
        }
        switch (event.type) {
            case 1:
                EventLogger.logEvent("article_share", articleId + "", "wb");
                break;
            case 2:
                EventLogger.logEvent("article_share", articleId + "", "wx");
                break;
            case 3:
                EventLogger.logEvent("article_share", articleId + "", "pyq");
                break;
            case 4:
                EventLogger.logEvent("article_share", articleId + "", "qq");
                break;
            case 5:
                EventLogger.logEvent("article_share", articleId + "", "qzone");
                break;
            case 6:
                EventLogger.logEvent("article_share", articleId + "", "qt");
                break;
        }
    }

    /**
     * Opens a new comment editor when the event is for the loaded article; startComment still
     * checks the login.
     */
    public void onEvent(ArticleCommentEvent articleCommentEvent) {
        if (articleCommentEvent != null && article != null) {
            if (article.getId() == articleCommentEvent.articleId) {
                startComment();
            }
        }
    }

    /**
     * Scrolls only for events about the loaded article, passing the scroll work to uiHandler.
     */
    public void onEvent(ArticlePageFinishEvent finishEvent) {
        if (finishEvent != null && article != null) {
            if (article.getId() == finishEvent.articleId) {
                uiHandler.a(() -> scrollToPage(finishEvent));
            }
        }
    }

    /**
     * smoothScrollBy moves by a relative amount, so each target subtracts the current scroll.
     * Index 0 returns to the top. Index 1 brings the image bottom under the title bar: with a 600
     * px image, a 100 px bar and a scroll of 200, it scrolls by 300 over 400 ms. The last index
     * jumps to the first comment and pins the praise layer as onScrollChanged does.
     */
    private void scrollToPage(ArticlePageFinishEvent event) {
        int scroll = mCommentListView.getScroll();
        int titleBarHeight = getTitleBarHeight();
        if (event.index == 0) {
            mCommentListView.smoothScrollBy(-scroll, 400);
        } else if (1 == event.index) {
            int top = headerHolder.image.getHeight() - titleBarHeight;
            mCommentListView.smoothScrollBy(top - scroll, 400);
        } else if (event.index >= (event.count - 1)) {
            int count = mCommentListView.getHeaderViewsCount();
            mCommentListView.setSelectionFromTop(count, titleBarHeight);
            int praiseButtonHeight = praiseButton.getHeight();
            int toolBarHeight = getTitleBarHeight();
            ViewGroup.LayoutParams params = praiseFloatLayout.getLayoutParams();
            params.height = toolBarHeight + praiseButtonHeight / 2;
            praiseFloatLayout.setLayoutParams(params);
        } else if (event.element != null) {
            scrollToElement(scroll, event.element);
        }
    }

    /**
     * method is the share channel type from ShareEvent, and type is always 1.
     */
    private void reportShare(int type) {
        RequestParams params = new RequestParams();
        params.put("articleId", article.getId());
        params.put("method", type);
        params.put("type", 1);
        String url = UrlBuilder.build(ApiUrls.SHARE_REPORT, params);
        new ReportShareRequest(url, "", params.build()).execute();
    }

    /**
     * A place scrolls to poiHolder's layout, which exists only when bindPoi found a place. For a
     * body element, the height of every earlier card plus every earlier child inside its card is
     * added to the body list's top. For card 2, child 1, that is the top plus the heights of cards
     * 0 and 1 and child 0. No visible card at that index means no scroll.
     */
    private void scrollToElement(int scroll, ArticleElement element) {
        int titleBarHeight = getTitleBarHeight();
        if (element instanceof ArticlePOI) {
            int top = poiHolder.layout.getTop() - titleBarHeight;
            mCommentListView.smoothScrollBy(top - scroll, 400);
        } else {
            Point position = findElementPosition(element);
            ArticleCardLayout cardLayout = (ArticleCardLayout) headerHolder.bodyList.getChildAt(position.x);
            if (cardLayout != null) {
                int top = headerHolder.bodyList.getTop();
                for (int i = 0; i < position.x; i++) {
                    top += headerHolder.bodyList.getChildAt(i).getHeight();
                }
                int childIndex = cardLayout.indexOfElement(element);
                for (int i = 0; i < childIndex; i++) {
                    top += cardLayout.getChildAt(i).getHeight();
                }
                mCommentListView.smoothScrollBy(top - titleBarHeight - scroll, 400);
            }
        }
    }

    // x: card index in the body list, y: element index inside that card
    private Point findElementPosition(ArticleElement element) {
        // Checks every element of every card with equals; if the element appears more than once
        // the last match wins, and if it is not found the result stays (0, 0).
        Point position = new Point();
        List<List<ArticleElement>> lists = article.getBodyList();
        if (lists != null && !lists.isEmpty()) {
            int listsCount = lists.size();
            for (int i = 0; i < listsCount; i++) {
                List<ArticleElement> list = lists.get(i);
                int listCount = list.size();
                for (int j = 0; j < listCount; j++) {
                    if (element.equals(list.get(j))) {
                        position.x = i;
                        position.y = j;
                    }
                }
            }
        }
        return position;
    }

    /**
     * Stops at the first character that would push the width past maxLength and keeps only what
     * comes before it; null or empty text is returned as it is.
     */
    private String truncateText(String text, int maxLength) {
        if (!TextUtils.isEmpty(text)) {
            int len = 0;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // 非ASCII字符（如中文）按两个字符计算
                if (c >= 0x0080) {
                    len += 2;
                } else {
                    len += 1;
                }

                // With a limit of 16, "ab" followed by nine Chinese characters reaches 16 after
                // the seventh one; the eighth, at index 9, makes 18, so the result is "ab" plus
                // seven characters.
                if (len > maxLength) {
                    text = text.substring(0, i);
                    break;
                }
            }

        }
        return text;
    }
}
