/*
 * Shows one article's detail screen. It reads an article id from the launching intent, fetches the
 * article with a signed request, then fills a list header and an element adapter with its content,
 * author, praise, favorite and comment data. Comments beyond the first page are fetched through
 * the adapter's load-more hook. New comments and replies are posted from an emotion input
 * fragment, whose mode is set by tapping a comment in the list. Local broadcasts and event-bus
 * events, registered in onCreate and removed in onDestroy, keep praise, favorite, essence, login
 * and permission state in step with other screens. A video player and auto-play helper follow
 * scroll state and the activity lifecycle, while scrolling also fades the toolbar and slides the
 * praise button along the header's bottom edge.
 */
package com.weibo.freshcity.ui.activity;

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

import android.os.Handler;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.ArticleResult;
import com.weibo.freshcity.data.entity.Comment;
import com.weibo.freshcity.data.entity.ContentStatus;
import com.weibo.freshcity.data.entity.PraiseResult;
import com.weibo.freshcity.data.entity.ProductDetail;
import com.weibo.freshcity.data.entity.ShareResult;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.SourceCommentModel;
import com.weibo.freshcity.data.entity.article.ArticleComment;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.event.ArticleHolder;
import com.weibo.freshcity.data.event.HuodongHolder;
import com.weibo.freshcity.data.event.HuodongItemHolder;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.event.LongHolder;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.data.share.ArticleCityShareProvider;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.EssenceHelper;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.FeedCollectHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.manager.UserPermissionManager;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.ArticleElementAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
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
import com.weibo.freshcity.ui.widget.video.autoplay.helper.VideoAutoPlayHelper;
import com.weibo.freshcity.ui.widget.video.autoplay.scroll.ListViewScrollTarget;
import com.weibo.image.ImageLoaderFacade;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 文章详情页
 */
@MLinkRouter(keys = {"fresh_article"})
public class ArticleActivity extends BaseActivity implements AdapterView
        .OnItemClickListener, LoadMoreListener, ScrollListView.OnScrollChangedListener {

    // These views are bound by ButterKnife.bind(this) in initViews and stay null until then.
    @BindView
    View mEmotionLayout;
    @BindView
    TextView mCollectButton;
    @BindView
    ScrollListView mListView;
    @BindView
    PraiseButton mPraiseButton;

    // Created while the activity is constructed, so it posts to the main thread. It is used for
    // the delayed toast, finish and share-menu steps.
    private Handler handler = new Handler();

    // 帖子相关
    private Article article;
    // Whole response of the last successful loadArticle; article is its article field. Both stay
    // null until that response arrives, and many methods below dereference article without a
    // check, so they assume the load has finished.
    private ArticleResult articleResult;
    // Parsed from the intent extra. A value of 0 or less means the id was missing or unparsable.
    private long articleId;

    // 评论相关
    private long lastCommentId = 0;
    // Comment and author being replied to, taken from the tapped comment in onItemClick.
    // postComment sends them only while isReplying is true.
    private long sourceCommentId, sourceXcid;
    private String replyNickname;
    private UserInfo replyAccount;
    // True after a comment is tapped and false after the plain comment button is used. It chooses
    // the input hint, the extra reply parameters and whether the appended comment gets a source.
    private boolean isReplying = false;

    private EmotionFragment emotionFragment;
    private ArticleElementAdapter adapter;
    private HeaderHolder header;
    private ShareMenu shareMenu;
    // First read from the global privileges in onCreate, then recomputed for the article's own
    // site in refreshPermissions.
    private boolean hasEssencePermission = false;
    private boolean hasReportPermission = false;
    // Title-bar button that either opens the report page directly or shows the more menu; it stays
    // hidden until bindArticle runs.
    private ImageView rightButton;
    private VideoPlayer videoPlayer;
    // Created in initListAdapter from the adapter and list. It receives scroll events and is
    // re-poked on resume to decide what plays.
    private VideoAutoPlayHelper videoPlayHelper;

    // Converts the id to text so that both entry points store the same string extra.
    public static void startById(Context context, long articleId) {
        startByIdString(context, String.valueOf(articleId));
    }

    public static void startByIdString(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleActivity.class);
        // The id travels as a string under this key, and loadArticleFromIntent must read the same
        // key back.
        intent.putExtra("", articleId);
        context.startActivity(intent);
    }

    // Turns on the base error view, which initViews gives a custom progress layout and onRetry
    // uses to reload.
    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected boolean hasToolbarBackground() {
        return true;
    }

    // Permission flags must be read before initViews, which picks the title-bar icon from them.
    // initViews must run before initListAdapter, because the adapter needs the bound list and the
    // video player created there.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setTitleRes(R.string.article_detail);

        UserPermissionManager manager = UserPermissionManager.getInstance();
        // Privilege codes 0 and 1 are the same ones refreshPermissions checks per site for essence
        // and report.
        this.hasEssencePermission = manager.hasPrivilege(0);
        this.hasReportPermission = manager.hasPrivilege(1);

        initViews();
        initListAdapter();
        registerReceivers();
        EventBusHelper.register(this);
        AnalyticsLog.logMessage("", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    // A paused player restarts only when the auto-play setting allows it. A player that is not
    // paused gets the helper re-evaluated once the list has laid out, and only if the adapter
    // already has content.
    private void resumeVideo() {
        if (videoPlayer != null) {
            if (videoPlayer.isPaused()) {
                if (AutoPlaySettings.shouldAutoPlay()) {
                    videoPlayer.startPlayback();
                }
            } else {
                if (!adapter.isEmpty()) {
                    // post defers the call until after the current layout pass, so the helper sees
                    // the list's real positions.
                    mListView.post(this::refreshVideoHelper);
                }
            }
        }
    }

    void refreshVideoHelper() {
        videoPlayHelper.onScrollIdle();
    }

    private void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        // 修正点赞按钮的位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPraiseButton.getLayoutParams();
        // Starting margin from resources. onScrollPositionChanged recalculates it as the list
        // scrolls.
        params.topMargin = (int) ResourceHelper.getDimension(R.dimen.article_praise_margin_top);
        mPraiseButton.setLayoutParams(params);
        // The player must exist before initListAdapter, which passes it into the adapter.
        videoPlayer = new VideoPlayer(this);
        errorView.setCustomView(R.layout.vw_article_progress);

        initHeader();
        initEmotionFragment();

        // Neither permission shows the report icon, and either one shows the more icon.
        // refreshPermissions applies the same rule once the article's site is known.
        if (!hasReportPermission && !hasEssencePermission) {
            this.rightButton = addImageMenu(R.drawable.err_report_white);
        } else {
            this.rightButton = addImageMenu(R.drawable.titlebar_ic_more);
        }
        this.rightButton.setOnClickListener(this::onMoreClick);

        // 文章数据加载完成后再显示
        rightButton.setVisibility(View.INVISIBLE);
    }

    void onMoreClick(View v) {
        showMoreMenu();
    }

    // The header and footer are added as list header and footer views so they scroll with the
    // content. onItemClick subtracts the header count to map positions to adapter items.
    private void initHeader() {
        View headerView = UiUtils.inflate(this, R.layout.vw_article_header);
        header = new HeaderHolder(headerView);
        mListView.addHeaderView(headerView);
        View footerView = UiUtils.inflate(this, R.layout.vw_article_footer);
        mListView.addFooterView(footerView);
        mListView.setOnItemClickListener(this);
    }

    private void initEmotionFragment() {
        emotionFragment = EmotionFragment.newInstance(500);
        // Sending goes through sendComment, and tapping the fragment's mask closes the box.
        emotionFragment.setOnSendListener(this::sendComment);
        emotionFragment.setOnMaskClickListener(this::hideCommentBox);
    }

    // When offline, connected() schedules a toast and nothing is sent. Empty or whitespace-only
    // text shows a tip and leaves the box open. Anything else is trimmed, for example "  hi "
    // becomes "hi", posted, and the box is hidden at once without waiting for the response.
    void sendComment(String content) {
        if (connected()) {
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                showToastRes(R.string.comment_null_tip);
            } else {
                postComment(content.trim());
                hideCommentBox();
            }
        }
    }

    // Last state reported by onScrollStateChanged. It is handed to the helper on every onScroll so
    // the helper knows whether the list is idle, touched or flinging.
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    private void initListAdapter() {
        mListView.setOnScrollChangedListener(this);
        // The adapter subclass forwards scroll events to the video helper. The null checks cover
        // scroll callbacks that arrive before videoPlayHelper is assigned further down.
        this.adapter = new ArticleElementAdapter(this, mListView, videoPlayer) {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (videoPlayHelper != null) {
                    videoPlayHelper.onScrolled(ArticleActivity.this.scrollState);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                ArticleActivity.this.scrollState = scrollState;
                // Only the idle state triggers onScrollIdle, so playback decisions wait until
                // scrolling stops.
                if (videoPlayHelper != null && scrollState == SCROLL_STATE_IDLE) {
                    videoPlayHelper.onScrollIdle();
                }
            }
        };
        // Load-more starts off. onLoadMore enables it, and bindArticle decides whether more
        // comments exist.
        this.adapter.setCanLoadMore(false);
        this.adapter.setLoadMoreListener(this);
        this.adapter.setClickListener(this::onCommentButtonClick);

        mListView.setAdapter(this.adapter);
        // The helper is built after setAdapter, from the same adapter and list view.
        videoPlayHelper = new VideoAutoPlayHelper(adapter, new ListViewScrollTarget(mListView));
        // The load starts last, so the adapter and helper exist before the response is bound.
        loadArticleFromIntent();
    }

    void onCommentButtonClick(View view) {
        showCommentInput();
    }

    // Listens through the local broadcast helper. The same receiver is unregistered in onDestroy.
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.weibo.freshcity.ADD_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_PRAISE");
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        filter.addAction("com.weibo.freshcity.module.manager.UserPermissionManager.PERMISSION");

        LocalBroadcastHelper.registerReceiver(permissionReceiver, filter);
    }

    // parseLong's default of 0 sends unparsable text into the error branch. For example "abc"
    // gives 0, which shows a toast and finishes, while "123" loads article 123. A missing or empty
    // extra finishes the same way.
    private void loadArticleFromIntent() {
        String articleIDString = getIntent().getStringExtra("");
        if (TextUtils.isEmpty(articleIDString)) {
            showToastRes(R.string.article_param_error);
            finish();
        } else {
            this.articleId = ParseUtils.parseLong(articleIDString, 0);
            if (this.articleId > 0) {
                loadArticle(this.articleId);
            } else {
                showToastRes(R.string.article_param_error);
                finish();
            }
        }
    }

    // 显示右上角更多菜单, 如果已登录的话则显示 举报和管理组固有权限, 如果没有登录, 则只显示举报.
    private boolean showMoreMenu() {
        // An open comment box is closed first, except when the fragment reports that login is
        // required.
        if (emotionFragment != null && !emotionFragment.isLoginRequired()
                && mEmotionLayout.getVisibility() == View.VISIBLE) {
            hideCommentBox();
        }
        boolean isLoggedIn = LoginManager.getInstance().isLoggedIn();

        // A logged-out user is sent to login and then straight to the report page, whatever
        // privileges the account has.
        if (!isLoggedIn) {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    ErrReportActivity.start(ArticleActivity.this, 1, articleId);
                }
            });
        } else {
            if (!hasReportPermission && !hasEssencePermission) {
                // 没有其他权限，直接跳到举报页面
                ErrReportActivity.start(this, 1, articleId);
            } else {
                // Users with either privilege get a list dialog instead of the direct report page.
                ListDialog.ListDialogBuilder builder = ListDialog.builder(this);
                builder.setCanceledOnTouchOutside(true);

                // When the article has not loaded, setupMenuItems adds no items.
                setupMenuItems(builder);

                ListDialog dialog = builder.create();
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams dialogWindowLP = dialogWindow.getAttributes();
                // Dialog width is 60% of the screen width, for example 1080 px gives 648 px.
                dialogWindowLP.width = (int) (UiUtils.getScreenSize(this).x * .6);
                dialogWindow.setAttributes(dialogWindowLP);

                dialog.show();
            }
        }
        return true;
    }

    // The menu array depends on the article's essence state. onMoreMenuItemClick treats item 0 as
    // the essence action and item 1 as report.
    private void setupMenuItems(ListDialog.ListDialogBuilder builder) {
        if (this.article != null) {
            if (this.article.isEssence) {
                addMenuItems(builder, R.array.ArticleMenu2);
            } else {
                addMenuItems(builder, R.array.ArticleMenu1);
            }
        }
    }

    private void addMenuItems(ListDialog.ListDialogBuilder builder, int arrayRes) {
        builder.setItems(ResourceHelper.getStringArray(arrayRes),
                this::onMoreMenuItemClick);
    }

    // Position 0 passes 0 to setEssence when the user has essence permission and the article is
    // not essence, and 1 otherwise. Position 1 opens the report page, and any other position does
    // nothing.
    void onMoreMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            if (hasEssencePermission && !article.isEssence) {
                EssenceHelper.setEssence(this, 0, article, essenceListener);
            } else {
                EssenceHelper.setEssence(this, 1, article, essenceListener);
            }
        } else if (position == 1) {
            ErrReportActivity.start(this, 1, articleId);
        }
    }

    // The messages are chosen from isEssence before toggleEssence flips it, so the order inside
    // onSuccess matters.
    private EssenceHelper.EssenceCallback essenceListener = new EssenceHelper.EssenceCallback() {

        @Override
        public void onSuccess() {
            if(!article.isEssence) {
                showToastRes(R.string.add_essence_success);
                AnalyticsLog.logMessage("", "");
            } else {
                showToastRes(R.string.cancel_essence_success);
            }
            // Runs after the toast because the toast text reads the pre-toggle state.
            toggleEssence();
        }

        @Override
        public void onAlreadyDone() {
            showToastRes(R.string.duplicated_operation);
        }

        @Override
        public void onNoPermission() {
            showToastRes(R.string.no_admin_permission);
        }

        @Override
        public void onNoNetwork() {
            showToastRes(R.string.network_error);
        }

        @Override
        public void onFailed() {
            if(!article.isEssence) {
                showToastRes(R.string.add_essence_failed);
            } else {
                showToastRes(R.string.cancel_essence_failed);
            }
        }
    };

    // Flips the local flag, shows or hides the header icon, then posts the updated article on the
    // event bus so other screens holding it can follow.
    private void toggleEssence() {
        if (!article.isEssence) {
            header.topSet.setVisibility(View.VISIBLE);
            article.isEssence = true;
        } else {
            header.topSet.setVisibility(View.INVISIBLE);
            article.isEssence = false;
        }
        EventBusHelper.post(new ArticleHolder(article));
    }

    // Does nothing before the article loads. Otherwise it re-reads both privileges at the
    // article's site and re-applies the same icon rule as initViews.
    private void refreshPermissions() {
        if (article != null) {
            UserPermissionManager manager = UserPermissionManager.getInstance();
            hasEssencePermission = manager.hasPrivilegeAtSite(0, SiteManager.getInstance().findSiteById(article.siteId));
            hasReportPermission = manager.hasPrivilegeAtSite(1, SiteManager.getInstance().findSiteById(article.siteId));

            if (!hasEssencePermission && !hasReportPermission) {
                rightButton.setImageResource(R.drawable.err_report_white);
            } else {
                rightButton.setImageResource(R.drawable.titlebar_ic_more);
            }
        }
    }

    // Caps the alpha at 0.95; a progress of 1.0 becomes 0.95, while 0.4 passes through unchanged.
    private void updateTitleAlpha(float process) {
        setToolbarAlpha(process > 0.95f ? 0.95f : process);
    }

    // Toolbar alpha follows how far the header has scrolled under the toolbar. For example, a 600
    // px header and 150 px toolbar give a 450 px drag range, so a 225 px scroll gives 0.5 and a
    // 900 px scroll clamps to 1, which is shown as 0.95. A negative scroll also gives full alpha.
    @Override
    public void onScrollPositionChanged(ListView listView, int firstVisibleItem, int firstVisiblePixel, int totalPixels, int heightPixels) {
        int headerHeight = header.layout.getHeight();
        int titleHeight = getToolbarHeight();
        int dragHeight = headerHeight - titleHeight;

        int scrollHeight = mListView.getScroll();
        if (scrollHeight < 0) {
            updateTitleAlpha(1.f);
        } else {
            float process = (float) Math.min(Math.max(scrollHeight, 0), dragHeight) / dragHeight;
            updateTitleAlpha(process);
        }

        // The praise button sits centred on the header's bottom edge. A 600 px header scrolled by
        // 200 px with a 60 px button gives a margin of 600 - 200 - 30 = 370, never less than the
        // toolbar height. A zero header height before layout skips this.
        if (headerHeight > 0) {
            int topMargin = header.layout.getHeight() - scrollHeight;
            int praiseSize = getResources().getDimensionPixelSize(R.dimen.praise_size);
            int toobarHeight = getToolbarHeight();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPraiseButton.getLayoutParams();
            params.topMargin = topMargin - praiseSize / 2;
            if (params.topMargin < toobarHeight) {
                params.topMargin = toobarHeight;
            }
            mPraiseButton.setLayoutParams(params);
        }
    }

    // While the comment box is visible, back hides it instead of leaving the screen.
    @Override
    public void onBackPressed() {
        if (emotionFragment != null && !emotionFragment.isLoginRequired()) {
            if (mEmotionLayout.getVisibility() == View.VISIBLE) {
                hideCommentBox();
            } else {
                super.onBackPressed();
            }
        }
    }

    // Positions include the header view. With one header, position 3 maps to adapter index 2. Taps
    // on the header, the footer or anything outside the adapter's size are ignored.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - mListView.getHeaderViewsCount();
        int size = adapter.getSize();
        if (index < 0 || index >= size) {
            return;
        }

        ArticleElement element = (ArticleElement) adapter.getItem(index);
        switch (element.getElementType()) {
            case ArticleElement.TYPE_COMMENT:
                Comment comment = ((ArticleComment) element).mComment;
                AnalyticsLog.logMessage("", "");
                // Switching from a new comment to a reply clears the draft. Replying again to the
                // same comment keeps the draft, while a different comment clears it below.
                if (!isReplying) {
                    emotionFragment.setInputText("");
                }
                isReplying = true;
                replyAccount = comment.account;
                // A comment with no account shows an error toast, and no input is opened.
                if (replyAccount == null) {
                    showToastRes(R.string.user_error);
                } else {
                    if (sourceCommentId != comment.id) {
                        emotionFragment.setInputText("");
                    }
                    sourceCommentId = comment.id;
                    sourceXcid = replyAccount.xcid;
                    replyNickname = replyAccount.nickname;
                    replyToComment();
                }
                break;
            default:
                break;
        }
    }

    @OnClick
    protected void onMenuBarClick() {
    }

    // When offline, a toast is shown; otherwise the favorite state is toggled.
    @OnClick
    protected void onCollectClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.network_error);
        } else {
            toggleCollect();
        }
    }

    @OnClick
    protected void onShareClick() {
        showShareMenu();
    }

    // The menu is built once, on first use, around the article as it is at that moment. Its title,
    // the class name, lets onShareEvent ignore share events that come from other screens' menus.
    private void showShareMenu() {
        if (shareMenu == null) {
            ArticleCityShareProvider provider = new ArticleCityShareProvider(this, article);
            shareMenu = new ShareMenu(this);
            shareMenu.setShareDataSource(provider);
            shareMenu.setWeiboCallback(provider);
        }
        // When the comment box is open, it is hidden first and the menu is shown 100 ms later
        // instead of at once.
        if (mEmotionLayout.getVisibility() == View.VISIBLE) {
            hideCommentBox();
            handler.postDelayed(this::refreshShareMenu, 100L);
        } else {
            shareMenu.showWithTitle(ParseUtils.getClassName(this));
        }
        AnalyticsLog.logMessage("", "");
    }

    void refreshShareMenu() {
        shareMenu.showWithTitle(ParseUtils.getClassName(this));
    }

    @OnClick
    protected void onCommentClick() {
        showCommentInput();
        AnalyticsLog.logMessage("", "");
    }

    // Reloads the same id only when the network is available; otherwise it only shows a toast.
    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadArticle(this.articleId);
        } else {
            showToastRes(R.string.network_error);
        }
    }

    // Hides the soft keyboard before the activity closes.
    @Override
    public void finish() {
        UiUtils.hideSoftInput(mEmotionLayout);
        super.finish();
    }

    // Uses the same "request_comment" tag that postComment runs under. Both subscriptions made in
    // onCreate are removed. The player is released and nulled, so resumeVideo and pauseVideo skip
    // it afterwards.
    @Override
    protected void onDestroy() {
        ApiRequest.reportError("request_comment");
        LocalBroadcastHelper.unregisterReceiver(permissionReceiver);
        EventBusHelper.unregister(this);
        ShareWeiboDialog.dismissCurrent();

        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
            videoPlayer = null;
        }

        super.onDestroy();
    }

    // Ids of 0 or less go straight to the error state. A successful response with data binds the
    // article and shows content. NO_DATA shows a toast, schedules finish after 1.5 s and falls
    // through to the empty state. Any other code, or a success without data, also shows the empty
    // state. A network error shows the error state, from which onRetry reloads.
    private void loadArticle(final long articleId) {
        if (articleId <= 0) {
            showNetworkErrorState();
            showToastRes(R.string.article_param_error);
            return;
        }
        showLoadingState();
        RequestParams params = new RequestParams();
        params.put("article_id", articleId);

        String url = RequestSigner.buildSignedUrl(ApiUrls.articleGet, params);
        TypedApiRequest<ArticleResult> request = new TypedApiRequest<ArticleResult>(url) {
            @Override
            protected void deliver(ApiResponse<ArticleResult> response, ErrorCode code) {
                if (ErrorCode.SUCCESS == code) {
                    if (null != response.data) {
                        articleResult = response.data;
                        article = articleResult.article;
                        bindArticle();
                        // Starts with a fully transparent toolbar over the header image; scrolling
                        // raises it again.
                        updateTitleAlpha(0);
                        showContentState();
                        return;
                    }
                } else if (ErrorCode.NO_DATA == code) {
                    showToastRes(R.string.article_has_deleted);
                    handler.postDelayed(ArticleActivity.this::finish, 1500L);
                }
                showEmptyState();
            }

            @Override
            protected void onError(RequestError error) {
                showNetworkErrorState();
            }
        };
        request.executeWithTag(this);
    }

    // Keeps the open article in step with favorite, praise, login and permission changes broadcast
    // by other parts of the app.
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.weibo.freshcity.ADD_COLLECT":
                case "com.weibo.freshcity.DEL_COLLECT":
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        Parcelable parcel = bundle.getParcelable("key_model");
                        if (parcel instanceof Article) {
                            Article article = (Article) parcel;
                            // Changes apply only when the broadcast article equals the one shown;
                            // only the favorite count and flag are copied.
                            if (ArticleActivity.this.article != null && ArticleActivity.this.article.equals(article)) {
                                ArticleActivity.this.article.favCount = article.favCount;
                                ArticleActivity.this.article.isFavorite = article.isFavorite;
                                refreshCounts();
                                refreshCollectButton();
                            }
                        }
                    }
                    break;

                case "com.weibo.freshcity.ADD_PRAISE":
                case "com.weibo.freshcity.DEL_PRAISE":
                    final String tag = intent.getStringExtra("key_tag");
                    Feed feed = intent.getParcelableExtra("key_model");
                    PraiseResult result = intent.getParcelableExtra("key_result");

                    if (feed instanceof Article && feed.equals(article)) {
                        Article praisedArticle = (Article) feed;
                        // Praise broadcasts tagged "tag_article" come from this screen's own
                        // button, which praiseClickListener tags that way, so the state is not
                        // copied back. The credit update still applies to them.
                        if (!"tag_article".equals(tag)) {
                            article.isPraise = praisedArticle.isPraise;
                            article.praiseCount = praisedArticle.getPraiseCount();
                            // The receiver may fire while the activity is being destroyed, so the
                            // button is updated only while it is alive.
                            if (!isActivityDestroyed()) {
                                mPraiseButton.setPraised(article.isPraise);
                            }
                        }
                        // Credit totals are pushed to the adapter only when the broadcast carries
                        // a result and the article has credit data.
                        if (result != null && article.credit != null) {
                            adapter.updateCredit(result.contentTotalCredit, result.contentNeedPraise);
                        }
                    }
                    break;

                case "com.weibo.freshcity.LoginManager.LOGIN":
                case "com.weibo.freshcity.LoginManager.LOGOUT": {
                    // Login state changes re-query praise and favorite status, but only once the
                    // article has loaded.
                    if (article != null) {
                        checkCollectStatus();
                    }
                    break;
                }
                case "com.weibo.freshcity.module.manager.UserPermissionManager.PERMISSION":
                    refreshPermissions();
                    break;
                default:
                    break;
            }
        }
    };

    // Set when the user logs in from toggleCollect's login prompt. The next checkCollectStatus to
    // finish, whether it succeeds or fails, clears it and collects the article if it is not
    // already a favorite.
    private boolean waitingForCollect = false;

    // Asks the server for this article's status by content id and applies the entry whose type is
    // article and whose id string matches. For example, id 123 is compared as "123".
    private void checkCollectStatus() {
        RequestParams params = new RequestParams();
        params.put("content_ids", article.getContentId());

        String url = RequestSigner.buildSignedUrl(ApiUrls.contentStatus, params);

        TypedApiRequest<List<ContentStatus>> request = new TypedApiRequest<List<ContentStatus>>(url) {

            @Override
            protected void deliver(ApiResponse<List<ContentStatus>> response, ErrorCode code) {
                if (ErrorCode.SUCCESS == code && !ParseUtils.isEmpty(response.data)) {
                    List<ContentStatus> statuses = response.data;
                    for (ContentStatus status : statuses) {
                        if (status.isArticle() && status.getId().equals("" + article.id)) {
                            article.isPraise = status.isPraise;
                            article.isFavorite = status.isFavorite;
                            refreshCollectButton();
                            refreshCounts();
                            mPraiseButton.setPraised(article.isPraise);
                            mPraiseButton.setPraiseCount(article.getPraiseCount());
                        }
                    }
                }

                // Runs after the server status is applied, so an article that is already a
                // favorite is not toggled off.
                if (waitingForCollect) {
                    waitingForCollect = false;
                    if (!article.isFavorite) {
                        toggleCollect();
                    }
                }
            }

            @Override
            protected void onError(RequestError error) {
                if (waitingForCollect) {
                    waitingForCollect = false;
                    if (!article.isFavorite) {
                        toggleCollect();
                    }
                }
            }
        };
        request.executeWithTag(this);
    }

    // Requires article and articleResult to be set by loadArticle. It also makes the title-bar
    // button visible now that there is content to act on.
    private void bindArticle() {
        rightButton.setVisibility(View.VISIBLE);

        ImageLoaderFacade.displayOptions(article.fullImage).into(header.image);
        header.image.setOnClickListener(this::onHeaderImageClick);
        header.title.setText(article.title);
        header.time.setText(DateUtils.formatRelativeTime(this, DateUtils.parseDateTime(article.releaseTime)));

        refreshCounts();

        header.articleIntro.setText(article.intro);

        UserInfo userInfo = article.authorAccount;
        if (userInfo != null) {
            ImageLoaderFacade.displayOptions(userInfo.image).circle(true).placeholder(R.drawable
                    .shape_user_header).into(header.authorImage);

            header.authorName.setText(userInfo.nickname);
            header.authorDes.setText(userInfo.intro);
            header.authorImage.setOnClickListener(
                    view -> onAuthorClick(userInfo, view));

            // The role badge shows only when wemedia_type is non-zero and the helper returns a
            // positive resource id; otherwise it is hidden.
            if (userInfo.wemedia_type != 0) {
                int resId = RoleIconHelper.getSmallRoleIcon(userInfo.wemedia_type);
                if (resId > 0) {
                    header.authorTag.setImageResource(resId);
                    header.authorTag.setVisibility(View.VISIBLE);
                } else {
                    header.authorTag.setVisibility(View.GONE);
                }
            } else {
                header.authorTag.setVisibility(View.GONE);
            }
        }

        mPraiseButton.setPraisedAnimated(article.isPraise, article.getPraiseCount());
        mPraiseButton.setPraiseClickListener(praiseClickListener);
        adapter.bindResult(articleResult);
        refreshCollectButton();

        List<Comment> comments = articleResult.comments;
        // With more than 5 comments, the 5th comment's id (index 4) becomes the start for
        // loadComments and a more-comments entry is offered. For example, 8 comments start the
        // next page after the 5th. With 5 or fewer, there is nothing more to load.
        if (!ParseUtils.isEmpty(comments) && comments.size() > 5) {
            lastCommentId = comments.get(4).id;
            this.adapter.setHasMore(true);
            this.adapter.setLoadMoreText(R.string.more_comment);
        } else {
            this.adapter.setHasMore(false);
        }

        if (article.isEssence) {
            header.topSet.setVisibility(View.VISIBLE);
        } else {
            header.topSet.setVisibility(View.GONE);
        }

        // Per-site permissions are fetched only when the article belongs to a site other than the
        // selected one. Otherwise the flags read in onCreate stay.
        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null && article.siteId != site.siteId) {
            refreshPermissions();
        }
    }

    // Passes the "tag_article" tag, which the praise broadcast handler uses to recognise its own
    // echo.
    private PraiseView.OnPraiseClickListener praiseClickListener = new PraiseView.OnPraiseClickListener() {
        @Override
        public void onClick(boolean add) {
            PraiseHelper.praiseArticle(add, article, "tag_article", mPraiseButton);
            if (add) {
                AnalyticsLog.logMessage("", "");
            }
        }
    };

    // Opens the slide viewer on the article's images, starting at the first one.
    void onHeaderImageClick(View view) {
        ImageSlideActivity.start(this, ContentUtil.getArticleImages(article), 0);
    }

    void onAuthorClick(UserInfo userInfo, View view) {
        GuestActivity.start(this, userInfo);
        AnalyticsLog.logMessage("", "");
    }

    // Joins the view-count and favorite-count strings into the header subtitle. Callers run it
    // after any change to favCount or isFavorite.
    private void refreshCounts() {
        StringBuilder builder = new StringBuilder()
                .append(getString(R.string.view_count, article.viewCount)).append("")
                .append(getString(R.string.collect_count, article.favCount));
        header.subTitle.setText(builder);
    }

    // A favorite shows the "collected" text with the unfav icon; otherwise it shows the fav icon
    // and "collect".
    private void refreshCollectButton() {
        if (article.isFavorite) {
            mCollectButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.articlescreen_toolbar_ic_unfav, 0, 0, 0);
            mCollectButton.setText(R.string.collected);
        } else {
            mCollectButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.articlescreen_toolbar_ic_fav, 0, 0, 0);
            mCollectButton.setText(R.string.collect);
        }
    }

    // When logged in, it switches to new-comment mode, clearing any reply draft, and opens the
    // panel. When logged out, it asks for login and calls itself again on success.
    private void showCommentInput() {
        if (LoginManager.getInstance().isLoggedIn()) {
            if (isReplying) {
                emotionFragment.setInputText("");
            }
            isReplying = false;
            showEmotionPanel();
        } else {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    showCommentInput();
                }
            });
        }
    }

    // Same login gate as showCommentInput, but it keeps the reply state set in onItemClick.
    private void replyToComment() {
        if (LoginManager.getInstance().isLoggedIn()) {
            showEmotionPanel();
        } else {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    replyToComment();
                }
            });
        }
    }

    // The collect button is disabled until the result callback re-enables it, which blocks double
    // requests. A logged-out user only sets waitingForCollect after login. The collect itself
    // happens when the login broadcast handler runs checkCollectStatus.
    private void toggleCollect() {
        if (LoginManager.getInstance().isLoggedIn()) {
            mCollectButton.setClickable(false);
            // 收藏和取消收藏的流程是完全独立的，他们的调用和回调是在不同的listener中处理的
            if (article.isFavorite) {
                removeFavorite();
                AnalyticsLog.logMessage("", "");
            } else {
                addFavorite();
                AnalyticsLog.logMessage("", "");
            }
        } else {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    waitingForCollect = true;
                    // 记录下按钮被点击时的状态，等登录完成后再根据这个状态执行相应的操作
                }
            });
        }
    }

    private void addFavorite() {
        FeedCollectHelper.collect(article, this::onAddFavoriteResult);
    }

    // Success marks the article as a favorite. On failure, NO_DATA shows a deleted-article dialog,
    // INVALID_SESSION_ID shows nothing and any other error shows a failure dialog, then the flag
    // is reset to false. In every case the button is re-enabled.
    void onAddFavoriteResult(boolean success, Feed feed, ErrorCode error) {
        if (success) {
            showToastRes(R.string.add_favorite_success);
            article.isFavorite = true;
            refreshCounts();
            refreshCollectButton();

            AnalyticsManager.track("article_fav", articleId, "add");
        } else {
            if (error == ErrorCode.NO_DATA) {
                showDialogRes(R.string.article_has_deleted);
            } else if (error != ErrorCode.INVALID_SESSION_ID) {
                showDialogRes(R.string.add_favorite_failed);
            }

            article.isFavorite = false;
            refreshCounts();
            refreshCollectButton();
        }
        mCollectButton.setClickable(true);
    }

    private void removeFavorite() {
        FeedCollectHelper.uncollect(article, this::onRemoveFavoriteResult);
    }

    // Mirrors onAddFavoriteResult with toasts. A failed removal restores the favorite flag to
    // true.
    void onRemoveFavoriteResult(boolean success, Feed feed, ErrorCode error) {
        if (success) {
            showToastRes(R.string.del_favorite_success);
            article.isFavorite = false;
            refreshCounts();
            refreshCollectButton();
            AnalyticsManager.track("article_fav", articleId, "del");
        } else {
            if (error == ErrorCode.NO_DATA) {
                showToastRes(R.string.article_has_deleted);
            } else if (error != ErrorCode.INVALID_SESSION_ID) {
                showToastRes(R.string.del_favorite_failed);
            }

            article.isFavorite = true;
            refreshCounts();
            refreshCollectButton();
        }
        mCollectButton.setClickable(true);
    }

    // Uses the same tag that postComment runs under.
    @Override
    protected void onProgressCancel() {
        ApiRequest.reportError("request_comment");
    }

    // When offline, finishLoading resets the footer so load-more can be triggered again later.
    @Override
    public void onLoadMore() {
        if (connected()) {
            adapter.setCanLoadMore(true);
            loadComments();
        } else {
            this.adapter.finishLoading();
        }
    }

    // Fetches up to 15 comments starting after lastCommentId. The last returned id becomes the
    // next start. A page of 15 keeps load-more on, while a page of 9, an empty list or a null list
    // turns it off.
    private void loadComments() {
        RequestParams params = new RequestParams();
        params.put("content_id", article.id);
        params.put("content_type", article.getContentTypeName());
        params.put("start_id", lastCommentId);
        params.put("count", 15);

        String url = RequestSigner.buildSignedUrl(ApiUrls.commentList, params);

        TypedApiRequest<List<Comment>> request = new TypedApiRequest<List<Comment>>(url, "comments") {
            @Override
            protected void deliver(ApiResponse<List<Comment>> response, ErrorCode error) {
                adapter.finishLoading();
                List<Comment> comments = response.data;
                if (comments != null && !comments.isEmpty()) {
                    lastCommentId = comments.get(comments.size() - 1).id;
                    adapter.appendComments(comments);
                    if (comments.size() < 15) {
                        adapter.setHasMore(false);
                    }
                } else {
                    adapter.setHasMore(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(RequestError error) {
                adapter.finishLoading();
                // On failure the footer text changes to the loading-failed message.
                adapter.setLoadMoreText(R.string.loading_failed);
            }
        };
        request.executeWithTag(this);
    }

    // When offline, the toast is posted 200 ms later, and callers simply skip their work on a
    // false return.
    private boolean connected() {
        boolean connected = NetworkUtils.isNetworkAvailable(this);
        if (!connected) {
            handler.postDelayed(this::showNetworkError, 200L);
        }
        return connected;
    }

    void showNetworkError() {
        showToastRes(R.string.network_error);
    }

    // ============ 下面是发表评论相关代码 =================

    private void showEmotionPanel() {
        // The hint depends on the mode; replies name the nickname being answered. The fragment is
        // attached with replace only the first time, shown again if it was hidden, and the
        // keyboard opens after a delay.
        mEmotionLayout.setVisibility(View.VISIBLE);
        if (isReplying) {
            emotionFragment.setHintText(getString(R.string.replay_format1, replyNickname));
        } else {
            emotionFragment.setHintText(getString(R.string.comment_hint));
        }

        if (!emotionFragment.isAdded()) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.replace(R.id.detail_edit_container, emotionFragment);
            // commitAllowingStateLoss avoids the exception a plain commit throws after the
            // activity's state has been saved.
            trx.commitAllowingStateLoss();
        }

        if (emotionFragment.isHidden()) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.show(emotionFragment);
            trx.commitAllowingStateLoss();
        }

        emotionFragment.showKeyboardDelayed();
    }

    // The fragment is hidden rather than removed, so it stays added and keeps its input text for
    // the next showEmotionPanel.
    final void hideCommentBox() {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.hide(emotionFragment);
        trx.commitAllowingStateLoss();
        UiUtils.hideSoftInput(mEmotionLayout);
        mEmotionLayout.setVisibility(View.GONE);
        mPraiseButton.setClickable(true);
    }

    // Builds a form map with the content id, type and text, plus the reply source ids while
    // isReplying is true. It then adds the common signing parameters and posts under the
    // "request_comment" tag, which onProgressCancel and onDestroy use.
    private void postComment(final String content) {
        showLoading(R.string.submitting_comment, true);
        final Map<String, String> params = new ArrayMap<>();
        params.put("content_id", article.id + "");
        params.put("content_type", article.getContentTypeName());
        params.put("comment", content);

        if (isReplying) {
            params.put("source_cid", sourceCommentId + "");
            params.put("source_xcid", sourceXcid + "");
        }

        RequestSigner.addCommonParams(params);

        // 1: POST
        TypedApiRequest<Comment> request = new TypedApiRequest<Comment>(
                1, ApiUrls.commentAdd, "") {
            @Override
            protected Map<String, String> getParams() {
                // Returns the map filled above, including the common parameters added by
                // RequestSigner.
                return params;
            }

            @Override
            protected void deliver(ApiResponse<Comment> response, ErrorCode error) {
                dismissLoadingDialog();
                switch (error) {
                    case SUCCESS:
                        showToastRes(R.string.comment_success);
                        appendComment(content, response.data);
                        emotionFragment.setInputText("");
                        AnalyticsManager.track("article_comment", articleId);
                        break;
                    case FREQUENTLY:
                        showToast(error.getMessage());
                        break;
                    case FORBIDDEN:
                        showToastRes(R.string.publish_error_forbidden);
                        break;
                    // An expired session logs the user out and reopens input, which then leads
                    // through login because the user is now logged out.
                    case INVALID_SESSION_ID:
                        showToast(error.getMessage());
                        LoginManager.getInstance().logout();
                        showCommentInput();
                        break;
                    case NO_DATA:
                        showToastRes(R.string.article_has_deleted);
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
        };
        request.executeWithTag("request_comment");
    }

    // Fills the server's comment with the current user, the current time and the sent text, and
    // attaches the reply source when replying. The comment is then put at the top of the adapter
    // without reloading.
    private void appendComment(String content, Comment comment) {
        comment.account = LoginManager.getInstance().getUser();
        comment.createTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        comment.comment = content;

        if (isReplying) {
            SourceCommentModel source = new SourceCommentModel();
            source.account = replyAccount;
            source.commentId = sourceCommentId;
            comment.source = source;
        }
        adapter.prependComment(comment);
    }

    @Subscribe
    public void onShareEvent(IntTextHolder share) {
        // Reacts only to events from the menu titled with this class's name. Kind 100 also reports
        // the share to the server, and each known code is tracked with its platform label.
        if (shareMenu != null && ParseUtils.getClassName(this).equals(shareMenu.getTitle())) {
            if (100 == share.kind) {
                uploadShareResult(share);
            }
            switch (share.code) {
                case 1:
                    AnalyticsManager.track("article_share", articleId, "");
                    break;
                case 2:
                    AnalyticsManager.track("article_share", articleId, "");
                    break;
                case 3:
                    AnalyticsManager.track("article_share", articleId, "");
                    break;
                case 4:
                    AnalyticsManager.track("article_share", articleId, "qq");
                    break;
                case 5:
                    AnalyticsManager.track("article_share", articleId, "qzone");
                    break;
                case 6:
                    AnalyticsManager.track("article_share", articleId, "");
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onHuodongCardClickEvent(HuodongHolder holder) {
        // Reopens the article through ContentUtil when the clicked card's id matches the article's
        // activity id.
        if (holder.huodong.id == this.article.activity.id) {
            ContentUtil.openArticle(this, this.article);
        }
    }

    @Subscribe
    public void onHuodongDetailEvent(HuodongItemHolder holder) {
        adapter.updateHuodong(holder.huodong);
    }

    @Subscribe
    public void onPaySuccessEvent(LongHolder holder) {
        // The holder's time field is passed on as the sale id.
        loadProduct(holder.time);
    }

    // Does nothing when offline. The adapter is updated only on success with a product that has a
    // sale; errors are ignored.
    private void loadProduct(long saleId) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            params.put("sale_id", saleId);

            String url = RequestSigner.buildSignedUrl(ApiUrls.saleDetail, params);
            TypedApiRequest<ProductDetail> request = new TypedApiRequest<ProductDetail>(url) {
                @Override
                protected void deliver(ApiResponse<ProductDetail> response, ErrorCode error) {
                    if (error == ErrorCode.SUCCESS) {
                        ProductDetail product = response.data;
                        if (product != null && product.sale != null) {
                            adapter.updateHuodong(product.sale);
                        }
                    }
                }

                @Override
                protected void onError(RequestError error) {
                }
            };
            request.executeWithTag(this);
        }
    }

    // Sends the article id, the share code as method, type 1 and any share text. Every outcome
    // shows the share-success message. A positive creditAdd shows a credit toast instead and
    // refreshes the notification counts.
    private void uploadShareResult(final IntTextHolder share) {
        RequestParams params = new RequestParams();
        params.put("article_id", this.article.id);
        params.put("method", share.code);
        params.put("type", 1);
        if (!TextUtils.isEmpty(share.text)) {
            params.put("data", share.text);
        }
        String url = RequestSigner.buildSignedUrl(ApiUrls.articleShare, params);
        TypedApiRequest<ShareResult> request = new TypedApiRequest<ShareResult>(url) {

            @Override
            protected void onError(RequestError error) {
                showToastRes(R.string.share_success);
            }

            @Override
            protected void deliver(ApiResponse<ShareResult> response, ErrorCode error) {
                if (response != null) {
                    ShareResult result = response.data;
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
        };
        request.executeWithTag(this);
    }

    @Subscribe
    public void onEvent(ArticleHolder holder) {
        // Copies only the essence flag from an equal article and updates the header icon to match.
        if (this.article != null && this.article.equals(holder.article)) {
            this.article.isEssence = holder.article.isEssence;
            if (article.isEssence) {
                header.topSet.setVisibility(View.VISIBLE);
            } else {
                header.topSet.setVisibility(View.GONE);
            }
        }
    }

    // Holds the header's child views. Butter Knife fills them in the constructor, and the holder
    // is stored as the header view's tag.
    class HeaderHolder {
        @BindView(R.id.article_header_layout)
        View layout;
        @BindView(R.id.article_header_image)
        ImageView image;
        @BindView(R.id.article_header_title)
        TextView title;
        @BindView(R.id.article_header_sub_title)
        TextView subTitle;
        @BindView(R.id.article_header_time)
        TextView time;
        @BindView(R.id.article_author_header)
        CircleImageView authorImage;
        @BindView(R.id.article_author_name)
        TextView authorName;
        @BindView(R.id.article_author_tag)
        ImageView authorTag;
        @BindView(R.id.article_author_des)
        TextView authorDes;
        @BindView(R.id.article_intro)
        TextView articleIntro;
        @BindView(R.id.article_essence_icon)
        ImageView topSet;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
