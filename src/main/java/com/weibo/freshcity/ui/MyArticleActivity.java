/*
 * Shows one user's header above a paged list of that user's articles. start passes the user as a
 * Parcelable extra, and onCreate binds the views and reads the user back in loadUser. loadUser
 * then builds the header and list, and loads page one when the network is up. The list asks for
 * more pages through onLoadMore, fades the header while scrolling and opens an article on tap. A
 * broadcast receiver, live from onCreate to onDestroy, keeps the praise state of listed articles
 * in step. Event-bus events, handled between onStart and onStop, toggle the weibo entry.
 */
package com.weibo.freshcity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.async.handler.DelayHandler;
import com.weibo.common.net.request.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.ScreenshotEvent;
import com.weibo.freshcity.data.helper.BroadcastHelper;
import com.weibo.freshcity.data.helper.EventBusHelper;
import com.weibo.freshcity.data.helper.UrlHelper;
import com.weibo.freshcity.data.helper.WeiboHelper;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.MyArticleModel;
import com.weibo.freshcity.data.model.WeiboUserInfo;
import com.weibo.freshcity.data.provider.ScreenshotShareProvider;
import com.weibo.freshcity.data.provider.ShareDataProvider;
import com.weibo.freshcity.data.provider.ShareImageProvider;
import com.weibo.freshcity.data.stat.ArticleEntry;
import com.weibo.freshcity.data.stat.SharePage;
import com.weibo.freshcity.data.stat.StatLogger;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.adapter.FeatureArticleListAdapter;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareMenuDialog;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.widget.OnLoadMoreListener;
import com.weibo.freshcity.ui.widget.OnScrollChangedListener;
import com.weibo.freshcity.utils.ShareUtils;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.freshcity.utils.ViewUtils;
import com.weibo.image.ImageFetcher;
import com.weibo.image.ImageRequest;

import java.util.List;

/**
 * 个人的文章列表页
 */
public class MyArticleActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener,
        AdapterView.OnItemClickListener, OnLoadMoreListener, OnScrollChangedListener {

    /**
     * Extra key shared by start, which writes the user, and loadUser, which reads it back.
     */
    private static final String KEY_USER = "key_user";

    public static void start(Context context, UserInfo user) {
        //如果用户信息为空,则不允许进入此页
        if (user == null) {
            ToastUtils.showToast(R.string.invalid_user_info);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_USER, user);

        Intent intent = new Intent(context, MyArticleActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Bind(R.id.myarticle_list)
    LoadMoreListView mListView;

    @Bind(R.id.myarticle_progress)
    ProgressBar mProgress;

    /**
     * Created in setupViews; bindUserInfo, bindArticles and the listeners all use it, so
     * setupViews must run before them.
     */
    MyArticleActivity$ViewHolder viewHolder;
    FeatureArticleListAdapter adapter;

    UserInfo user;
    /**
     * Read by bindArticles and bindVipInfo; bindArticles treats null as no articles, while
     * bindVipInfo expects it non-null.
     */
    MyArticleModel model;
    /**
     * Page number of the last request; it starts at 1 to match loadFirstPage, and loadNextPage
     * increments it before sending.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myarticle);
        // Binding must come before loadUser, because setupViews adds the header and adapter to
        // mListView.
        ButterKnife.bind(this);

        loadUser();

        // The receiver is registered even when loadUser has already called finish; onDestroy
        // unregisters it in both cases.
        registerPraiseReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Event-bus delivery to onEventMainThread is limited to the time between onStart and
        // onStop.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Passes 1, the value onScrollChanged reaches once the header is fully scrolled.
        setHeaderAlpha(1);
        ShareMenuDialog.release();
        ShareWeiboDialog.release();
        BroadcastHelper.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 加载作者信息
     */
    private void loadUser() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = bundle.getParcelable(KEY_USER);
        }

        // Views are set up before the user check, since bindUserInfo and the text settings below
        // need viewHolder.
        setupViews();

        if (user != null) {
            bindUserInfo();
            // Matching the current user picks the own-page variant: a share menu and first-person
            // strings. Other users get third-person strings and no menu.
            if (user.equals(UserManager.getInstance().getCurrentUser())) {
                // 自己
                inflateMenu(R.menu.menu_share);
                setMenuItemClickListener(this);
                viewHolder.weibo.setText(R.string.my_weibo);
                viewHolder.emptyView.setText(R.string.you_has_not_publish_article);
            } else {
                viewHolder.weibo.setText(R.string.his_weibo);
                viewHolder.emptyView.setText(R.string.he_has_not_publish_article);
            }
            //有网络时才加载第一页
            if (checkNetwork()) {
                loadFirstPage();
            }
        } else {
            showToast(R.string.invalid_user_info);
            // Without a user nothing can be loaded, so the page shows a toast and closes.
            finish();
        }
    }

    private void registerPraiseReceiver() {
        IntentFilter filter = new IntentFilter();
        // The same two action strings are compared in receiver.onReceive, so the two places must
        // stay in sync.
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.DEL_PRAISE");
        BroadcastHelper.registerReceiver(receiver, filter);
    }

    /**
     * Dispatches by action; a null intent or any other action is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.weibo.freshcity.ADD_PRAISE".equals(action)) {//添加点赞
                    handlePraiseAdded(intent);
                } else if ("com.weibo.freshcity.DEL_PRAISE".equals(action)) {//取消点赞
                    handlePraiseRemoved(intent);
                }
            }
        }
    };

    private void setupViews() {
        viewHolder = new MyArticleActivity$ViewHolder(this);
        // The header goes in before setAdapter, which older ListView versions require. Its
        // presence is why onItemClick subtracts getHeaderViewsCount.
        mListView.addHeaderView(viewHolder.rootView);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnScrollChangedListener(this);
        mListView.setOnItemClickListener(this);

        adapter = new FeatureArticleListAdapter(this, true);
        mListView.setAdapter(adapter);

        viewHolder.weibo.setOnClickListener(this);
    }

    /**
     * 滑动时头的变化
     */
    @Override
    public void onScrollChanged(ListView listView, int i, int i1, int i2, int scrollY) {
        // The fade distance is the header height minus the toolbar height.
        int headerHeight = viewHolder.headerLayout.getHeight() - getToolbarHeight();

        int y = mListView.getScroll();
        // A negative scroll gets a fixed 0.95 instead of the ratio.
        if (y < 0) {
            setHeaderAlpha(0.95f);
        } else {
            // Clamps the scroll into 0..headerHeight and divides. With headerHeight 400, a scroll
            // of 100 gives 0.25, and any scroll of 400 or more gives 1.0.
            int height = Math.min(Math.max(y, 0), headerHeight);
            float rate = (float) height / headerHeight;
            setHeaderAlpha(rate);
        }
    }

    /**
     * 绑定用户信息
     */
    void bindUserInfo() {
        viewHolder.name.setText(user.getName());
        // The avatar shows default_avatar until the image loads.
        ImageFetcher.load(user.getImage())
                .placeholder(R.drawable.default_avatar)
                .into(viewHolder.header);

        ImageFetcher.load(user.getWemediaImageLarge()).into(viewHolder.tag);

        viewHolder.intro.setText(user.getIntro());

        // The weibo entry appears only when isWeiboUser is true; onClick checks this again before
        // acting.
        if (user.isWeiboUser()) {
            viewHolder.weibo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.weibo.setVisibility(View.GONE);
        }
    }

    /**
     * 模糊背景
     */
    void loadBackground() {
        // Uses the same avatar image as the header, blurred with radius 15 and resized to 64
        // before going into background.
        ImageRequest request = ImageFetcher.load(user.getImage());
        request.blurRadius(15);
        request.resize(64);
        request.into(viewHolder.background);
    }

    /**
     * 绑定列表数据
     */
    void bindArticles() {
        // Badge info is bound whenever a model exists, even when it holds no articles.
        if (model != null) {
            //显示认证信息
            bindVipInfo();

            List<ArticleModel> articles = model.getArticles();
            if (articles != null && !articles.isEmpty()) {
                String title = null;
                // The own page and other users' pages use different format strings. Each gets the
                // model's total article count, not the size of the list.
                if (user.equals(UserManager.getInstance().getCurrentUser())) {
                    title = getString(R.string.my_article_format, model.getArticleCount());
                } else {
                    title = getString(R.string.his_article, model.getArticleCount());
                }
                viewHolder.count.setTitle(title);
                // Takes the list from the model. With a total of 25 and 10 returned, the check
                // below turns load-more on, since 25 > 10.
                adapter.setArticles(model.getArticles());
                viewHolder.count.setVisibility(View.VISIBLE);
                viewHolder.emptyView.setVisibility(View.GONE);
                if (model.getArticleCount() > articles.size()) {
                    //如果返回总文章数>返回的文章数,则代表可以加载更多
                    mListView.setLoadMoreEnable(true);
                } else {
                    mListView.setLoadMoreEnable(false);
                }
            } else {
                // An empty or missing list hides the count title and shows emptyView, whose text
                // loadUser chose.
                viewHolder.count.setVisibility(View.GONE);
                viewHolder.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.count.setVisibility(View.GONE);
            viewHolder.emptyView.setVisibility(View.VISIBLE);
        }
    }


    private void bindVipInfo() {
        WeiboUserInfo info = model.getUser();
        // Badge data is applied only for a user where isWeiboUser is true and whose ident matches
        // the response user's uid. Otherwise vip and des keep the state the layout gave them.
        if (info != null && user.isWeiboUser() && info.getUid().equals(user.getIdent())) {
            // Type 2 uses vip_blue and type 0 uses vip_yellow, and both show the verified reason
            // in des. Any other type hides both views.
            switch (info.getVerifiedType()) {
                case 2:
                    //蓝V
                    viewHolder.vip.setImageResource(R.drawable.vip_blue);
                    viewHolder.des.setText(info.getVerifiedReason());
                    viewHolder.vip.setVisibility(View.VISIBLE);
                    viewHolder.des.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    //黄V
                    viewHolder.vip.setImageResource(R.drawable.vip_yellow);
                    viewHolder.des.setText(info.getVerifiedReason());
                    viewHolder.vip.setVisibility(View.VISIBLE);
                    viewHolder.des.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.vip.setVisibility(View.GONE);
                    viewHolder.des.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        mProgress.setVisibility(View.VISIBLE);
        // Asks for page 1 with 10 articles for the user's id. This task gets an empty key, while
        // loadNextPage passes "articles".
        RequestParams reqParams = new RequestParams();
        reqParams.put("xcid", user.getId());
        reqParams.put("page", 1);
        reqParams.put("count", 10);
        String url = UrlHelper.buildUrl(ApiUrls.USER_ARTICLES, reqParams);
        new FirstPageTask(this, url, "", reqParams.getParams()).execute();
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        RequestParams reqParams = new RequestParams();
        reqParams.put("xcid", user.getId());
        // Pre-increment: the first load-more sends page 2, the next one page 3, and so on.
        reqParams.put("page", ++page);
        reqParams.put("count", 10);
        String url = UrlHelper.buildUrl(ApiUrls.USER_ARTICLES, reqParams);
        new NextPageTask(this, url, "articles", reqParams.getParams()).execute();
    }

    @Override
    public void onLoadMore() {
        // With no network no request is made, and the delayed error from checkNetwork also ends
        // the list's load-more state.
        if (checkNetwork()) {
            loadNextPage();
        }
    }

    /**
     * 条目点击响应,跳转到文章详情页
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //排除头部
        position = position - mListView.getHeaderViewsCount();
        // The header row maps to -1 and is skipped; adapter positions start right after it.
        if (position >= 0) {
            ArticleModel article = adapter.getItem(position);
            if (article != null) {
                ArticleActivity.start(this, article.getId());
                // The click is logged with the MY_ARTICLE entry after the article page is started.
                StatLogger.logArticleClick(ArticleEntry.MY_ARTICLE);
            }
        }
    }

    /**
     * 微博入口的点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the weibo entry registers this listener; it opens that user's page by ident.
        if (v.getId() == R.id.myarticle_weibo) {
            if (user != null && user.isWeiboUser()) {
                WeiboHelper.getInstance().openUserPage(this, user.getIdent());
            }
        }
    }

    /**
     * 分享按钮
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The menu and provider are built on the first tap and reused. The provider shares the
        // header layout and serves as both the data source and the image source.
        if (shareMenu == null) {
            shareMenu = new ShareMenu(this);
            int topMargin = getResources().getDimensionPixelSize(R.dimen.qrcode_margin_top_article);
            ScreenshotShareProvider provider = new ScreenshotShareProvider(this, topMargin);
            provider.setShareView(viewHolder.headerLayout);
            shareMenu.setPlatforms(ShareUtils.getSharePlatforms(this, 3));
            shareMenu.setDataProvider((ShareDataProvider) provider);
            shareMenu.setImageProvider((ShareImageProvider) provider);
        }
        shareMenu.show(ViewUtils.getContentView(this));

        // Logged on every tap; returning true consumes the click.
        StatLogger.logShare(SharePage.MY_ARTICLE);
        return true;
    }

    private boolean checkNetwork() {
        boolean connected = NetworkUtils.isConnected(this);
        if (!connected) {
            // The error is posted after 200 ms rather than shown at once. The result returns
            // immediately, so callers skip loading right away.
            DelayHandler executor = new DelayHandler();
            long delayMillis = 200;
            executor.postDelayed(this::showNetworkError, delayMillis);
        }
        return connected;
    }

    /**
     * 显示网络错误，结束加载更多
     */
    void showNetworkError() {
        showToast(R.string.network_error);
        // Also ends the list's load-more state, since onLoadMore returns without sending a request
        // when offline.
        mListView.stopLoadMore();
    }

    private ShareMenu shareMenu;

    public void onEventMainThread(ScreenshotEvent event) {
        // Code 0 hides the weibo entry and code 1 shows it again; any other code changes nothing.
        if (0 == event.code) {
            if (viewHolder != null) {
                viewHolder.weibo.setVisibility(View.GONE);
            }

        } else if (1 == event.code) {
            if (viewHolder != null) {
                viewHolder.weibo.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * 处理添加点赞
     */
    private void handlePraiseAdded(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ArticleModel careArticle = bundle.getParcelable("key_article");
            if (careArticle != null) {
                List<ArticleModel> articles = adapter.getArticles();
                // Stops at the first article equal to the broadcast one, marks it praised, copies
                // the broadcast praise count and refreshes the list. If none matches, nothing
                // changes.
                for (ArticleModel article : articles) {
                    if (careArticle.equals(article)) {
                        article.setIsPraise(true);
                        article.setPraiseCount(careArticle.getPraiseCount());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理取消点赞
     */
    private void handlePraiseRemoved(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ArticleModel careArticle = bundle.getParcelable("key_article");
            if (careArticle != null) {
                List<ArticleModel> articles = adapter.getArticles();
                // Works like handlePraiseAdded but clears the praise flag; the count still comes
                // from the broadcast article.
                for (ArticleModel article : articles) {
                    if (careArticle.equals(article)) {
                        article.setIsPraise(false);
                        article.setPraiseCount(careArticle.getPraiseCount());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
