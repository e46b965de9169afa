/*
 * Shows one fresh item in detail: it loads the item by id, fills a header above a comment list,
 * and handles praise, favorite, share, commenting, replying and a role-based menu for essence,
 * delete and report. onCreate binds views and adapters; initAdapters calls loadFreshFromExtras,
 * and a successful loadFresh sets the shared `fresh`, sets detailReady and calls bindFreshDetail.
 * Action results change flags on `fresh` (isFavorite, isPraise, isEssence, isAccuse) and redraw
 * the matching view. Local broadcasts and EventBus events keep those flags in step with other
 * screens. When login must come first, the more menu waits on four flags.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import android.os.Handler;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Comment;
import com.weibo.freshcity.data.entity.ContentStatus;
import com.weibo.freshcity.data.entity.CreditRule;
import com.weibo.freshcity.data.entity.FreshResult;
import com.weibo.freshcity.data.entity.PraiseResult;
import com.weibo.freshcity.data.entity.ShareResult;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.SourceCommentModel;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.event.FreshHolder;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.data.share.FreshShareData;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.EssenceHelper;
import com.weibo.freshcity.module.manager.FeedCollectHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.PoiLayoutManager;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.module.manager.FreshOpsManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.manager.UserPermissionManager;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.CommentsListAdapter;
import com.weibo.freshcity.ui.adapter.CreditRuleAdapter;
import com.weibo.freshcity.ui.adapter.FreshImageAdapter;
import com.weibo.freshcity.ui.adapter.TopicTagsAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.fragment.EmotionFragment;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.CreditToast;
import com.weibo.freshcity.ui.view.CustomComposeView;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.view.PraiseButton;
import com.weibo.freshcity.ui.view.PraiseView;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.freshcity.ui.widget.NoScrollListView;
import com.weibo.freshcity.ui.widget.ScrollListView;
import com.weibo.image.ImageLoaderFacade;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 鲜事详情页
 */
@MLinkRouter(keys = {"fresh_fresh"})
public class FreshActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreListener {

    /**
     * start with freshId
     */
    public static void startById(Context context, long freshId) {
        // The id is turned into a string because loadFreshFromExtras reads it back with
        // getStringExtra and parses it.
        start(context, String.valueOf(freshId));
    }

    public static void start(Context context, String freshId) {
        Intent intent = new Intent(context, FreshActivity.class);
        // This key must match the one read in loadFreshFromExtras. An empty value, or one that
        // does not parse to a positive long, makes the activity show an error toast and finish.
        intent.putExtra("", freshId);
        context.startActivity(intent);
    }

    // These fields are filled by ButterKnife.bind(this) in initViews and are null before that
    // call.
    @BindView(R.id.praise_btn)
    PraiseButton mPraiseButton;
    @BindView(R.id.collect_btn)
    TextView mCollectButton;

    @BindView(R.id.fresh_edit)
    View mEmotionLayout;

    @BindView(R.id.comments_list_view)
    ScrollListView mCommentListView;

    @Override
    protected boolean useErrorView() {//此页面使用了错误页面
        return true;
    }

    // Set only in loadFresh's success path. Most handlers below read it without a null check, and
    // the menu is gated by detailReady for that reason.
    private Fresh fresh;
    private HeaderHolder headerHolder;
    private FreshImageAdapter imageAdapter;
    private CommentsListAdapter commentsAdapter;
    private EmotionFragment emotionFragment;
    private ShareMenu shareMenu;
    // Created on the main thread, so every runnable posted here (share menu, delayed finish,
    // network toast) runs on the UI thread.
    private Handler delayHandler = new Handler();

    private long freshId;
    // Paging cursor for comments: the id of the last comment shown, sent as start_id by
    // loadComments.
    private long lastCommentId = 0;
    // True while the input targets an existing comment (set in onItemClick) and false for a plain
    // comment (reset in onCommentAction). It selects the hint text, the extra source params in
    // publishComment and the source block in appendComment.
    private boolean isReplying = false;
    // Together with sourceXcid, replyAccount and replyNickname, this describes the comment being
    // replied to. These fields are only meaningful while isReplying is true.
    private long sourceCommentId;
    private long sourceXcid;
    private UserInfo replyAccount;
    private String replyNickname;

    private FreshResult freshResult;
    // Becomes true once a non-null fresh has been bound. requireLoginForMenu refuses to open the
    // menu before that.
    private boolean detailReady = false;
    // Makes onLoadMore log its analytics message only for the first page request.
    private boolean firstCommentLoad = true;

    private ScoreHolder scoreHolder;
    // Set when a logged-out user taps favorite and then logs in. loadContentStatus, triggered by
    // the login broadcast, clears it and adds the favorite if the fresh is not already one.
    private boolean favoriteAfterLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind looks the annotated
        // views up in it.
        setContentView(R.layout.activity_detail);
        setTitleRes(R.string.fresh_detail);
        initViews();
        // Runs after initViews because it ends in loadFreshFromExtras, and the resulting
        // bindFreshDetail needs headerHolder and the emotion fragment to exist.
        initAdapters();
        registerActionReceiver();
        // Registration is what lets the two @Subscribe onEvent methods receive share and essence
        // events; onDestroy unregisters.
        EventBusHelper.register(this);
        AnalyticsLog.logMessage("", "");
    }

    @OnClick(R.id.menu_bar)
    protected void onMenuBarClick() {

    }

    @OnClick(R.id.collect_btn)
    protected void onCollectClick() {
        // Without a connection, the collect request is never started, so the button is not
        // disabled by onCollectAction.
        if(!NetworkUtils.isConnected(this)){
            showToastRes(R.string.network_error);
            return;
        }
        onCollectAction();
    }


    @OnClick(R.id.share_btn)
    protected void onShareClick() {

        showShareMenu();

    }
    private void showShareMenu() {
        // The menu is built once from the current fresh and reused on later taps.
        if(shareMenu==null){
            FreshShareData data = new FreshShareData(this,fresh);
            shareMenu = new ShareMenu(this);
            shareMenu.setShareDataSource(data);
            shareMenu.setWeiboCallback(data);
        }
        // With the comment input open, the keyboard is closed first and the menu is shown 100 ms
        // later through refreshShareMenu, so it does not appear while the keyboard is still going
        // away.
        if(mEmotionLayout.getVisibility()==View.VISIBLE){
            hideCommentInput();//关闭键盘
            delayHandler.postDelayed(this::refreshShareMenu, 100L);
        } else {
            // The title is this class's name. onEvent(IntTextHolder) compares shareMenu.getTitle()
            // with the same name, so it only reacts to shares started from this screen's menu.
            shareMenu.showWithTitle(ParseUtils.getClassName(this));
        }
        AnalyticsLog.logMessage("", "");
    }

   void refreshShareMenu(){
       shareMenu.showWithTitle(ParseUtils.getClassName(this));
    }

    @OnClick(R.id.comment_btn)
    protected void onCommentClick() {
        onCommentAction();
        AnalyticsLog.logMessage("", "");
    }


    private void initViews() {
        ButterKnife.bind(this);
        // The cast assumes the praise button sits in a RelativeLayout; the top margin is replaced
        // with the fresh_praise_margin_top dimension.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPraiseButton.getLayoutParams();
        lp.topMargin = (int) ResourceHelper.getDimension(R.dimen.fresh_praise_margin_top);
        mPraiseButton.setLayoutParams(lp);
        // Adds the title-bar "more" button that opens the role-based menu.
        addImageMenu(R.drawable.titlebar_ic_more).setOnClickListener(this::onMoreClick);
        initHeader();
        initEmotionFragment();
    }

    void onMoreClick(View view) {
        requireLoginForMenu();
    }

    /**
     * 顶部header
     */
    private void initHeader() {
        // The header holds the author, text, images, score, POI and topics. It goes into the
        // comment ListView as a header so it scrolls with the comments.
        View headerView = UiUtils.inflate(this, R.layout.vw_fresh_header);
        headerHolder = new HeaderHolder(headerView);
        headerHolder.commentEmpty.setOnClickListener(this::onCommentEmptyClick);
        // Header and footer are added here, before initAdapters calls setAdapter, which older
        // ListView versions require.
        mCommentListView.addHeaderView(headerView);
        mCommentListView.addFooterView(UiUtils.inflate(this, R.layout.vw_article_footer));
        // Clicks on header and footer rows also reach onItemClick, which filters them out by
        // position.
        mCommentListView.setOnItemClickListener(this);
    }

    void onCommentEmptyClick(View view) {
        onCommentAction();
    }

    /**
     * 底部评论输入区
     */
    private void initEmotionFragment() {
        emotionFragment = EmotionFragment.newInstance(500);
        // Tapping the fragment's mask closes the input the same way back does.
        emotionFragment.setOnMaskClickListener(this::hideCommentInput);
        emotionFragment.setOnSendListener(this::sendCommentIfAllowed);
    }

    // Checks the network first; the toast for that check appears after a delay. Text that is empty
    // or only whitespace is rejected with a tip; otherwise the trimmed text is sent, so "  hi " is
    // sent as "hi". The input is hidden as soon as the request starts, not when it ends.
    void sendCommentIfAllowed(String text) {
        if (checkNetworkForComment()) {
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                publishComment(text.trim());
                hideCommentInput();
            } else {
                showToastRes(R.string.comment_null_tip);
            }
        }
    }

    private void initAdapters() {
        imageAdapter = new FreshImageAdapter(this);
        // Load-more starts switched off; onLoadMore turns it on when the user asks for more
        // comments.
        commentsAdapter = new CommentsListAdapter(this, mCommentListView, 0);
        commentsAdapter.setCanLoadMore(false);
        commentsAdapter.setLoadMoreListener(this);
        mCommentListView.setAdapter(commentsAdapter);
        // Called last, so the adapters exist before bindFreshDetail fills them.
        loadFreshFromExtras();
    }

    // Listens for favorite, praise, login/logout and permission changes made anywhere in the app;
    // onDestroy unregisters the receiver.
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.ADD_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_COLLECT");
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        filter.addAction("com.weibo.freshcity.module.manager.UserPermissionManager.PERMISSION");
        LocalBroadcastHelper.registerReceiver(actionReceiver, filter);
    }

    /**
     * 从外面传来的值中加载 fresh
     */
    private void loadFreshFromExtras() {
        String idString = getIntent().getStringExtra("");
        if (TextUtils.isEmpty(idString)) {
            showToastRes(R.string.fresh_param_error);
            finish();
            return;
        }

        // Text that does not parse falls back to 0, which the check below rejects like a negative
        // id.
        long id = ParseUtils.parseLong(idString, 0L);

        if (id <= 0) {
            showToastRes(R.string.fresh_param_error);
            finish();
            return;
        }
        freshId = id;
        loadFresh(freshId);
    }

    @Override
    public void onBackPressed() {
        // When the emotion fragment reports that login is required, back presses are ignored.
        // Otherwise an open comment input is closed first and only the next back press leaves the
        // screen.
        if (emotionFragment != null && !emotionFragment.isLoginRequired()) {
            if (mEmotionLayout.getVisibility() == View.VISIBLE) {
                hideCommentInput();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 弹出菜单前需满足的条件
     */
    private boolean loginPending;
    private boolean loginDone;
    private boolean permissionDone;
    private boolean statusLoaded;

    // Returns false and does nothing until the detail is loaded. A logged-in user gets the menu at
    // once. Otherwise login is shown; its success sets loginDone, and showDialogWhenReady opens
    // the menu only after the permission broadcast (permissionDone) and loadContentStatus
    // (statusLoaded) have also arrived. onMoreClick ignores the return value.
    private boolean requireLoginForMenu() {
        if(!detailReady){

            return false;
        }
        loginPending = true;

        // The input is closed so the menu is not hidden behind the keyboard, but only when the
        // fragment is not in its login-required state.
        if (emotionFragment != null && !emotionFragment.isLoginRequired() &&
                mEmotionLayout.getVisibility()==View.VISIBLE) {
            hideCommentInput();
        }

        if (LoginManager.getInstance().isLoggedIn()) {//要求登录
            showSizedDialog();
        } else {

            LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    loginDone = true;
                    showDialogWhenReady();
                }
            });

        }
        return  true;
    }

    // The dialog width is 60% of the screen width, so a 1080 px wide screen gives a 648 px dialog.
    // loginPending is cleared after showing, so late permission or status callbacks cannot reopen
    // it.
    private void showSizedDialog() {
        ListDialog.ListDialogBuilder builder = ListDialog.builder(this);

        {
            builder.setCanceledOnTouchOutside(true);
        }
        setupMenu(builder);

        ListDialog dialog = builder.create();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (UiUtils.getScreenSize(this).x * 0.6);
        dialogWindow.setAttributes(lp);

        dialog.show();
        loginPending = false;
    }

    //所有条件都满足后 弹框
    private void showDialogWhenReady() {
        // Uses the non-short-circuit & on booleans; with plain flags the result is the same as &&.
        // All four flags are reset after showing, so the next deferred open must collect every
        // condition again.
        if (loginPending & loginDone & permissionDone & statusLoaded) {
            showSizedDialog();
            loginPending = loginDone = permissionDone = statusLoaded = false;
        }
    }

    /**
     * 根据权限和状态设置菜单项
     * @param builder
     */
    private void setupMenu(ListDialog.ListDialogBuilder builder) {
        // With no user, no items are added. Otherwise three privilege checks are made on the
        // fresh's site with codes 0, 1 and 2. canEssence needs code 0 and a non-essence fresh.
        // cannotEssence, which leads to the cancel-essence menus, needs code 1 and an essence
        // fresh. The author may always delete. Example: the author of a non-essence fresh without
        // privileges gets the delete-only menu.
        UserInfo account = LoginManager.getInstance().getUser();

        if(account!=null){

            UserPermissionManager manager = UserPermissionManager.getInstance();
            Site manageSite = SiteManager.getInstance().findSiteById(fresh.siteId);
            boolean editable = manager.hasPrivilegeAtSite(
                    0,manageSite
            );
            boolean essenceable = manager.hasPrivilegeAtSite(
                    1,
                    manageSite
            );
            boolean canDelete =
                    (
                            manager.hasPrivilegeAtSite(
                                    2,
                                    manageSite
                            ) || account.xcid == fresh.account.xcid //自己发的 可删
                    )


            ;
            boolean canEssence = editable && !fresh.isEssence;
            boolean cannotEssence = essenceable && fresh.isEssence;


            // When deleting is allowed, no report item is ever offered. Report options only appear
            // in the two branches below.
            if (canDelete) {//可删除
                if(canEssence){
                    setupEssenceDeleteMenu(builder);
                }else if(cannotEssence){
                    setupCancelEssenceDeleteMenu(builder);
                }else{
                    setupDeleteMenu(builder);
                }

            } else if(canEssence || cannotEssence){//可加精 //可加精取精
                // Example: code 0 granted, code 2 denied, not the author, fresh not essence and
                // already reported; this leads to setupEssenceReportedMenu, whose only item adds
                // essence.
                if(canEssence && !fresh.isAccuse){//可加精 没举报过
                    setupEssenceReportMenu(builder);
                }else if(canEssence && fresh.isAccuse){//可加精 举报过
                    setupEssenceReportedMenu(builder);
                }else if(cannotEssence && !fresh.isAccuse){//可取精 没举报过
                    setupCancelEssenceReportMenu(builder);
                }else if(cannotEssence && fresh.isAccuse){//可取精 举报过
                    setupCancelEssenceReportedMenu(builder);
                }

            }else{//只能举报
                if(fresh.isAccuse){//已举报
                    setupReportedMenu(builder);
                }else{
                    setupReportMenu(builder);
                }

            }
        }
    }

    /**
     * 可删除,可加精     加精     删除
     */
    private void setupEssenceDeleteMenu(ListDialog.ListDialogBuilder builder){

        // The item order in FreshMenu2 must match the switch indexes in onEssenceDeleteMenuClick:
        // 0 adds essence, 1 deletes.
        builder.setItems(ResourceHelper.getStringArray(R.array.FreshMenu2), this::onEssenceDeleteMenuClick);
    }

    /**
     * 加精   删除
     * @param which
     */
    void onEssenceDeleteMenuClick(AdapterView<?> parent, View view, int which, long id) {

        switch (which){
            case 0://加精
                // The add-essence branches pass 0 and the cancel branches pass 1. Every outcome
                // arrives in essenceCallback.
                EssenceHelper.setEssence(this, 0, fresh, essenceCallback);
                break;
            case 1://删除

                showDeleteDialog();

                break;

        }

    }



    /**
     * 可删除,可取消精     取消精     删除
     */
    private void setupCancelEssenceDeleteMenu(ListDialog.ListDialogBuilder builder){

        // FreshMenu3's order must match onCancelEssenceDeleteMenuClick: 0 cancels essence, 1
        // deletes.
        builder.setItems(ResourceHelper.getStringArray(R.array.FreshMenu3), this::onCancelEssenceDeleteMenuClick);
    }


    /**
     * 取消精   删除
     * @param which
     */
    void onCancelEssenceDeleteMenuClick(AdapterView<?> parent, View view, int which, long id) {
        switch (which){
            case 0://取消精
                EssenceHelper.setEssence(this, 1, fresh, essenceCallback);
                break;
            case 1://删除
                showDeleteDialog();
                break;

        }
    }


    /**
     * 删除
     */
    private void setupDeleteMenu(ListDialog.ListDialogBuilder builder){

        builder.setItems(ResourceHelper.getStringArray(R.array.FreshMenu1), this::onDeleteMenuClick);
    }

    /**
     * 删除
     * @param which
     */
    void onDeleteMenuClick(AdapterView<?> parent, View view, int which, long id) {
        switch (which){
            case 0://删除
                showDeleteDialog();
                break;

        }
    }

    /**
     * 可加精,举报     加精     举报
     */
    private void setupEssenceReportMenu(ListDialog.ListDialogBuilder builder){

        // FreshMenu4's order must match onEssenceReportMenuClick: 0 adds essence, 1 opens the
        // report confirmation.
        builder.setItems(ResourceHelper.getStringArray(R.array.FreshMenu4), this::onEssenceReportMenuClick);
    }

    void onEssenceReportMenuClick(AdapterView<?> parent, View view, int which, long id) {
        switch (which){
            case 0://加精
                EssenceHelper.setEssence(this, 0, fresh, essenceCallback);
                AnalyticsLog.logMessage("", "");
                break;
            case 1://举报

                showReportDialog();

                break;

        }

    }


    /**
     * 可加精,已举报     加精
     */
    private void setupEssenceReportedMenu(ListDialog.ListDialogBuilder builder){
        builder.setItems(ResourceHelper.getStringArray(R.array.FreshMenu8), this::onEssenceReportedMenuClick,1);
    }


    void onEssenceReportedMenuClick(AdapterView<?> parent, View view, int which, long id) {

        // Only index 0 is handled; an already reported fresh has no report item here.
        switch (which){
            case 0://加精
                EssenceHelper.setEssence(this, 0, fresh, essenceCallback);
                AnalyticsLog.logMessage("", "");
                break;


        }
    }

    /**
     * 能取精,未举报     取精     举报
     */
    private void setupCancelEssenceReportMenu(ListDialog.ListDialogBuilder builder){
        // FreshMenu5's order must match onCancelEssenceReportMenuClick: 0 cancels essence, 1
        // reports.
        builder.setItems(ResourceHelper.getStringArray(R.array.FreshMenu5), this::onCancelEssenceReportMenuClick);
    }


    void onCancelEssenceReportMenuClick(AdapterView<?> parent, View view, int which, long id) {
        switch (which){
            case 0://取消精
                EssenceHelper.setEssence(this, 1, fresh, essenceCallback);
                AnalyticsLog.logMessage("", "");
                break;
            case 1://举报

                showReportDialog();

                break;

        }

    }

    /**
     * 能取精,已举报     取消精
     */
    private void setupCancelEssenceReportedMenu(ListDialog.ListDialogBuilder builder){
        builder.setItems(ResourceHelper.getStringArray(R.array.FreshMenu9), this::onCancelEssenceReportedMenuClick,1);
    }

    void onCancelEssenceReportedMenuClick(AdapterView<?> parent, View view, int which, long id) {

        switch (which){
            case 0://取消精
                EssenceHelper.setEssence(this, 1, fresh, essenceCallback);
                AnalyticsLog.logMessage("", "");
                break;


        }
    }

    /**
     * 只能举报,未举报     举报
     */
    private void setupReportMenu(ListDialog.ListDialogBuilder builder) {
        builder.setItems(ResourceHelper.getStringArray(R.array.FreshMenu6), this::onReportMenuClick);
    }


    void onReportMenuClick(AdapterView<?> parent, View view, int which, long id) {
        switch (which){
            case 0://举报

                showReportDialog();

                break;

        }
    }



    /**
     * 只能举报,已举报     已举报
     */
    private void setupReportedMenu(ListDialog.ListDialogBuilder builder) {

        // The listener is null, so the single item of the already-reported menu does nothing when
        // tapped.
        builder.setItems(ResourceHelper.getStringArray(R.array.FreshMenu7), null,0);
    }



    /**
     * 举报  举报动作
     */
    private void showReportDialog() {

        // The button roles are the reverse of their labels: the positive button shows "cancel" and
        // dismisses, the negative button shows "ok" and sends the report.
        ListDialog.builder(this)
                .setMessage(R.string.report_fresh_tip, Gravity.CENTER)
                .setPositiveButton(R.string.cancel, FreshActivity::onReportCancelClick)
                .setNegativeButton(R.string.ok, this::onReportConfirmClick)
                .create().show();

    }

    static void onReportCancelClick(DialogInterface dialog, int which){
        dialog.dismiss();
        AnalyticsLog.logMessage("", "");
    }

    void onReportConfirmClick(DialogInterface dialog, int which){
        dialog.dismiss();
        // Login is checked again at confirm time. A logged-out user only gets the login screen,
        // and the report must be started again afterwards.
        if(LoginManager.getInstance().isLoggedIn()){
            // Sends the report as action 4; the outcome arrives in onReportResult.
            FreshOpsManager.operate(fresh, 4, this::onReportResult);
        }else{
            LoginFragment.showLogin(this);
        }
    }

    void onReportResult(boolean result,Fresh fresh,int action,ErrorCode code){
        if (result) {
            showToastRes(R.string.report_success);
            // The parameter named fresh hides the field, so this. is needed to mark the item on
            // screen as reported; later menus then show the reported variants.
            this.fresh.isAccuse = true;
        } else {
            // NO_DATA is treated as the fresh being gone; any other failure gets the general
            // report-failed toast.
            if (code == ErrorCode.NO_DATA) {
                showToastRes(R.string.fresh_has_deleted);
            }else{
                showToastRes(R.string.report_failed);
            }


        }
        AnalyticsLog.logMessage("", "");
    }



    /**
     * 删除者  鲜事删除动作
     */
    private void showDeleteDialog() {
        AnalyticsLog.logMessage("", "");
        UserInfo userInfo = LoginManager.getInstance().getUser();
        // Decided once when the dialog opens and captured by both lambdas. It chooses action 3 for
        // the author and 5 otherwise, and which analytics branch runs.
        boolean isAuthor = userInfo!=null && userInfo.xcid == fresh.account.xcid;//是否作者
        ListDialog.builder(this)
                .setMessage(R.string.delete_fresh_tip, Gravity.CENTER)
                .setPositiveButton(R.string.cancel, (dialog, which) -> onDeleteCancelClick(isAuthor, dialog, which))
                .setNegativeButton(R.string.ok, (dialog, which) -> onDeleteConfirm(isAuthor, dialog, which))
                .create().show();

    }

    static void onDeleteCancelClick(boolean isAuthor,DialogInterface dialog, int which){
        dialog.dismiss();
        if(isAuthor){
            AnalyticsLog.logMessage("","");
        }else{
            AnalyticsLog.logMessage("","");
        }
    }

    // The confirmation runs on the negative ("ok") button set in showDeleteDialog.
    void onDeleteConfirm(boolean isAuthor,DialogInterface dialog, int which){
        dialog.dismiss();

        int action = isAuthor ? 3 : 5;
        FreshOpsManager.operate(fresh,action,
                (result, item, resultAction, code) -> onDeleteResult(isAuthor, result, item, resultAction, code));
    }


    void onDeleteResult(boolean isAuthor,boolean result,Fresh fresh,int action,ErrorCode code){

        if (result) {
            showToastRes(R.string.delete_success);
            // Success and NO_DATA both leave the screen 1.5 s later. DUPLICATED_OPERATION,
            // NO_PERMISSION and other errors only show a toast and stay.
            finishAfterDelay();
        } else {
            switch (code){
                case NO_DATA:
                    showToastRes(R.string.fresh_has_deleted);
                    finishAfterDelay();
                    break;
                case DUPLICATED_OPERATION:
                    showToastRes(R.string.duplicated_operation);
                    break;
                case NO_PERMISSION:
                    showToastRes(R.string.no_admin_permission);
                    break;
                default:
                    showToastRes(R.string.delete_failed);
                    break;
            }
        }
        if(isAuthor){
            AnalyticsLog.logMessage("","");
        }else{
            AnalyticsLog.logMessage("","");
        }

    }

    /**
     * 收藏、点赞、登录状态、权限变化的广播
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each case updates only when the broadcast concerns the fresh on screen, compared
            // with equals.
            switch (intent.getAction()) {
                case "com.weibo.freshcity.ADD_COLLECT":
                case "com.weibo.freshcity.DEL_COLLECT":
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // For favorite changes the model comes in the "key_model" extra. Only its
                        // isFavorite flag is copied before the button is redrawn.
                        Parcelable model = extras.getParcelable("key_model");
                        if (model instanceof Fresh) {
                            Fresh changed = (Fresh) model;
                            if (fresh != null && fresh.equals(changed)) {
                                fresh.isFavorite = changed.isFavorite;
                                updateCollectButton();
                            }
                        }
                    }
                    break;
                case "com.weibo.freshcity.ADD_PRAISE":
                    String tag = intent.getStringExtra("key_tag");
                    Feed feed = intent.getParcelableExtra("key_model");
                    PraiseResult result = intent.getParcelableExtra("key_result");
                    if (feed instanceof Fresh) {
                        if (feed.equals(fresh)) {
                            Fresh another = (Fresh) feed;
                            // "tag_fresh" is the tag praiseListener passes to PraiseHelper for
                            // this screen's own praise button. Broadcasts with that tag skip
                            // copying praise state and redrawing; those from other places copy
                            // isPraise and the count. The score below is refreshed in both cases.
                            if (!"tag_fresh".equals(tag)) {
                                fresh.isPraise = another.isPraise;
                                fresh.praiseCount = another.getPraiseCount();
                                // A broadcast can arrive while the activity is being destroyed, so
                                // the button is only updated while it is alive.
                                if (!isActivityDestroyed()) {
                                    mPraiseButton.setPraised(fresh.isPraise);
                                }
                            }

                            if (result != null && fresh.credit != null) {
                                bindScore(result.contentTotalCredit, result.contentNeedPraise);
                            }
                        }
                    }
                    break;
                case "com.weibo.freshcity.LoginManager.LOGIN":
                case "com.weibo.freshcity.LoginManager.LOGOUT":
                    // Praise, favorite and report flags depend on the user, so they are fetched
                    // again after login or logout once a fresh is loaded.
                    if (fresh != null) loadContentStatus();
                    break;
                case "com.weibo.freshcity.module.manager.UserPermissionManager.PERMISSION":
                    // One of the four menu conditions. It only triggers the menu when a menu open
                    // is still waiting for login.
                    permissionDone = true;
                    if (loginPending) showDialogWhenReady();
                    break;
            }
        }
    };

    /**
     * 加精结果回调
     */
    private EssenceHelper.EssenceCallback essenceCallback = new EssenceHelper.EssenceCallback() {
        @Override
        public void onSuccess() {

            // isEssence is read before toggleEssence flips it. A false value means essence was
            // just added, so the "add" toast is shown; then the flag becomes true.
            if (!fresh.isEssence) {
                showToastRes(R.string.add_essence_success);
            } else {
                showToastRes(R.string.cancel_essence_success);
            }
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
            // Nothing has changed yet, so isEssence still tells whether the failed operation was
            // an add or a cancel.
            if (!fresh.isEssence) {
                showToastRes(R.string.add_essence_failed);
            } else {
                showToastRes(R.string.cancel_essence_failed);
            }
        }
    };

    // Flips the flag and the header icon, then posts a FreshHolder event for other screens. This
    // activity also receives that event in onEvent(FreshHolder), which writes the same value
    // again.
    private void toggleEssence() {

        if (!fresh.isEssence) {
            setEssenceIcon(true);
            fresh.isEssence = true;
        } else {
            setEssenceIcon(false);
            fresh.isEssence = false;
        }


        EventBusHelper.post(new FreshHolder(fresh));
    }


    private void finishAfterDelay(){
        // Goes through onBackPressed rather than finish. If the comment input is open, that call
        // only closes it; if the fragment requires login, nothing happens.
        delayHandler.postDelayed(this::onBackPressed, 1500L);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so subtracting the header count gives the adapter
        // index. With one header, position 3 becomes comment 2. The header becomes -1, and footer
        // rows fall at or beyond the size; both are ignored.
        position = position - mCommentListView.getHeaderViewsCount();
        int commentSize = commentsAdapter.getSize();
        if (position >= 0 && position < commentSize) {
            AnalyticsLog.logMessage("", "");
            // Switching from commenting to replying clears the draft. Choosing a different comment
            // to reply to also clears it, while tapping the same comment keeps the draft.
            if (!isReplying) emotionFragment.setInputText("");
            isReplying = true;
            Comment comment = commentsAdapter.getItems().get(position);
            replyAccount = comment.account;
            // isReplying is already true at this point even when the comment has no account and
            // only a toast is shown.
            if (replyAccount == null) {
                showToastRes(R.string.user_error);
            } else {
                if (sourceCommentId != comment.id) { //如果更改了回复人，清空EditText
                    emotionFragment.setInputText("");
                }
                sourceCommentId = comment.id;
                sourceXcid = replyAccount.xcid;

                replyNickname = replyAccount.nickname;

                // Reply details are stored before this call, because showCommentInput builds the
                // hint from replyNickname.
                onReplyAction();
            }
        }
    }

    @Override
    public void onRetry() {
        if (NetworkUtils.isConnected(this)) {
            loadFresh(freshId);
        } else {
            showToastRes(R.string.network_error);
        }
    }

    @Override
    public void finish() {
        // The soft keyboard is hidden before finishing so it does not stay on screen over the
        // previous activity.
        UiUtils.hideSoftInput(mEmotionLayout);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Uses the "request_comment" tag that publishComment's request runs under, as
        // onProgressCancel does.
        ApiRequest.reportError("request_comment");
        LocalBroadcastHelper.unregisterReceiver(actionReceiver);
        EventBusHelper.unregister(this);
        ShareWeiboDialog.dismissCurrent();
        super.onDestroy();
    }


    // A non-positive id shows the error state without a request. Otherwise the content state is
    // shown and the signed detail URL is requested. Success with both data and fresh binds the
    // detail. NO_DATA shows a toast, schedules leaving and shows the empty state. Any other code,
    // missing data or a missing fresh also ends in the empty state. A transport error shows the
    // error state, from which onRetry reloads.
    private void loadFresh(long freshId) {
        if (freshId <= 0) {
            showNetworkErrorState();
            showToastRes(R.string.fresh_param_error);
            return;
        } else {
            showContentState();
        }

        RequestParams params = new RequestParams();
        params.put("fresh_id", freshId);
        String url = RequestSigner.buildSignedUrl(ApiUrls.freshDetail, params);

        new TypedApiRequest<FreshResult>(url) {

            @Override
            protected void deliver(ApiResponse<FreshResult> response, ErrorCode errorCode) {
                if (ErrorCode.SUCCESS == errorCode) {
                    if (response.data != null) {
                        freshResult = response.data;
                        fresh = freshResult.fresh;
                        if (fresh != null) {
                            detailReady = true;
                            bindFreshDetail();
                            showContentState();
                            // The return skips showEmptyState, which every other delivered outcome
                            // reaches.
                            return;
                        }
                    }
                } else if (ErrorCode.NO_DATA == errorCode) {
                    showToastRes(R.string.fresh_has_deleted);
                    finishAfterDelay();
                }
                showEmptyState();
            }


            @Override
            protected void onError(RequestError requestError) {
                showNetworkErrorState();
            }
        }.executeWithTag(this);

    }

    // Asks for the per-user status of the fresh's content id. Only an entry that isFresh and whose
    // id string equals fresh.id is applied; it sets statusLoaded, may open a waiting menu and
    // redraws the buttons. The favoriteAfterLogin step runs on success and on error, so a favorite
    // pending from login is resumed once either way.
    private void loadContentStatus() {
        RequestParams params = new RequestParams();
        params.put("content_ids", fresh.getContentId());

        String url = RequestSigner.buildSignedUrl(ApiUrls.contentStatus, params);
        new TypedApiRequest<List<ContentStatus>>(url) {
            @Override
            protected void deliver(ApiResponse<List<ContentStatus>> response, ErrorCode errorCode) {
                if (ErrorCode.SUCCESS == errorCode && response.data != null && !response.data.isEmpty()) {
                    for (ContentStatus status : response.data) {
                        if (status.isFresh() && status.getId().equals("" + fresh.id)) {
                            statusLoaded = true;
                            fresh.isPraise = status.isPraise;
                            fresh.isFavorite = status.isFavorite;
                            fresh.isAccuse = status.isAccuse;

                            if (loginPending) showDialogWhenReady();
                            updateCollectButton();
                            mPraiseButton.setPraised(fresh.isPraise);
                            mPraiseButton.setPraiseCount(fresh.getPraiseCount());
                        }
                    }
                }
                if (favoriteAfterLogin) {
                    favoriteAfterLogin = false;
                    // Example: a logged-out user taps favorite and logs in; the LOGIN broadcast
                    // calls this method, and since the fresh is not yet a favorite,
                    // onCollectAction now adds it.
                    if (!fresh.isFavorite) onCollectAction();
                }
            }

            @Override
            protected void onError(RequestError requestError) {
                if (favoriteAfterLogin) {
                    favoriteAfterLogin = false;
                    if (!fresh.isFavorite) onCollectAction();
                }
            }
        }.executeWithTag(this);
    }

    // Fills every header part from fresh and freshResult. It can run again after onRetry, so each
    // visual state is set both ways instead of only being turned on.
    private void bindFreshDetail() {
        //author
        UserInfo author = fresh.account;
        if (author != null) {
            ImageLoaderFacade
                    .displayOptions(author.image)
                    .circle(true)
                    .placeholder(R.drawable.shape_user_header)
                    .into(headerHolder.authorImage);
            headerHolder.authorName.setText(author.nickname);
            headerHolder.authorTime.setText(
                    DateUtils.formatRelativeTime(this, DateUtils.parseDateTime(fresh.createTime)));
            headerHolder.authorImage.setOnClickListener(v -> onAuthorClick(author, v));
            int smallRoleIcon = RoleIconHelper.getSmallRoleIcon(author.wemedia_type);
            // A positive icon id puts the role icon right of the name. Otherwise any icon from an
            // earlier bind is cleared.
            if (smallRoleIcon > 0) {
                headerHolder.authorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, smallRoleIcon, 0);
            } else {
                headerHolder.authorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }


        if (TextUtils.isEmpty(fresh.content)) {
            headerHolder.freshIntro.setVisibility(View.GONE);
        } else {
            headerHolder.freshIntro.setText(fresh.content);
            headerHolder.freshIntro.setVisibility(View.VISIBLE);
        }
        if (fresh.isEssence) {
            setEssenceIcon(true);
        } else {
            setEssenceIcon(false);
        }

        imageAdapter.replaceItems(fresh.images);
        headerHolder.imageList.setAdapter(imageAdapter);
        headerHolder.imageList.setOnItemClickListener(this::onImageClick);
        // The score block only exists when the fresh carries credit data; bindScore inflates it on
        // first use.
        if (fresh.credit != null) bindScore(fresh.credit.total, fresh.credit.praiseNeed);
        bindPoi();
        updateCollectButton();

        List<Comment> recommendComments = freshResult.comments;
        // At most five recommended comments are shown at first. With 8, the first 5 are shown,
        // lastCommentId becomes the 5th id and a "more comments" row is offered. With 5 or fewer,
        // all are shown and no more are offered.
        if (recommendComments.size() > 5) {
            commentsAdapter.replaceItems(recommendComments.subList(0, 5));
            lastCommentId = recommendComments.get(4).id;
            commentsAdapter.setHasMore(true);
            commentsAdapter.setLoadMoreText(R.string.more_comment);
        } else {
            commentsAdapter.replaceItems(recommendComments);
            commentsAdapter.setHasMore(false);
        }

        // The empty hint, which also opens the input when tapped, is shown only when there are no
        // comments.
        headerHolder.commentEmpty.setVisibility(recommendComments.size() == 0 ? View.VISIBLE : View.GONE);
        mPraiseButton.setPraisedAnimated(fresh.isPraise, fresh.getPraiseCount());
        mPraiseButton.setPraiseClickListener(praiseListener);

        bindTopics(fresh.topics);
    }

    void onAuthorClick(UserInfo author, View v) {
        GuestActivity.start(this, author);
        AnalyticsLog.logMessage("", "");
    }

    void onImageClick(AdapterView<?> parent, View view, int position, long id) {
        // The slide viewer gets all images of the fresh and opens at the tapped index.
        ImageSlideActivity.start(this, FreshImageUtil.getImages(fresh), position);
        AnalyticsLog.logMessage("", "");
    }

    private void bindTopics(List<Topic> topics) {
        // With no topics, the view is hidden and any adapter left from an earlier bind is emptied.
        if (ParseUtils.isEmpty(topics)) {
            headerHolder.topicsView.setVisibility(View.GONE);
            if (headerHolder.topicAdapter != null) headerHolder.topicAdapter.clear();
        } else {
            headerHolder.topicsView.setVisibility(View.VISIBLE);
            // The adapter is created and attached once; later binds only replace its items.
            if (headerHolder.topicAdapter == null) {
                headerHolder.topicAdapter = new TopicTagsAdapter(this);
                headerHolder.topicsView.setFocusable(false);
                headerHolder.topicsView.setAdapter(headerHolder.topicAdapter);
            }
            headerHolder.topicAdapter.setItems(topics);
            // Posted so showAll runs in a later main-thread message, after the new items have been
            // set on the view.
            headerHolder.topicsView.post(this::refreshTopics);
        }
    }

    void refreshTopics() {
        headerHolder.topicsView.showAll();
    }

    private void bindPoi() {
        ArticlePOI poi = fresh.poi;
        // A fresh without a POI leaves both POI views as they are.
        if (poi != null) {
            // Two layouts are used. For isAMapPoi, the name goes into amapPoiLayout and a tap
            // opens MapActivity. Otherwise the ViewStub is inflated, filled by PoiLayoutManager,
            // and amapPoiLayout is hidden.
            if (poi.isAMapPoi()) {
                headerHolder.amapPoiName.setText(poi.name);
                headerHolder.amapPoiLayout.setVisibility(View.VISIBLE);
                headerHolder.amapPoiLayout.setOnClickListener(v -> onPoiClick(poi, v));
            } else {
                View view = headerHolder.poiStub.inflate();
                // PoiLayoutManager reports taps through logAction with codes 0 to 2.
                PoiLayoutManager.bindPoi(this, poi, view, this::logAction);
                headerHolder.amapPoiLayout.setVisibility(View.GONE);
            }
        }
    }

    void onPoiClick(ArticlePOI poi, View v) {
        new MapActivity.IntentBuilder(this, 0)
                .setPoi(poi)
                .start();
    }

    /**
     * 信息统计
     */
    final void logAction(int code) {
        // Codes other than 0, 1 and 2 are ignored.
        switch (code) {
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
        // The drawable names are reversed against the state: a favorited fresh shows the "unfav"
        // icon with the "collected" text.
        if (fresh.isFavorite) {
            mCollectButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.articlescreen_toolbar_ic_unfav, 0, 0, 0);
            mCollectButton.setText(R.string.collected);
        } else {
            mCollectButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.articlescreen_toolbar_ic_fav, 0, 0, 0);
            mCollectButton.setText(R.string.collect);
        }
    }

    private void onCommentAction() {
        if (LoginManager.getInstance().isLoggedIn()) {
            // Starting a plain comment after a reply clears the reply draft and leaves reply mode.
            if (isReplying) emotionFragment.setInputText("");
            isReplying = false;
            showCommentInput();
        } else {
            // After a successful login the method calls itself again, now taking the logged-in
            // branch.
            LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    onCommentAction();
                }
            });
        }
    }

    // Unlike onCommentAction, this keeps isReplying and the reply target stored by onItemClick.
    private void onReplyAction() {
        if (LoginManager.getInstance().isLoggedIn()) {
            showCommentInput();
        } else {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    onReplyAction();
                }
            });
        }
    }

    private void onCollectAction() {
        if (LoginManager.getInstance().isLoggedIn()) {
            // The button stays unclickable until onAddFavoriteResult or onRemoveFavoriteResult
            // turns it back on, so taps cannot stack requests.
            mCollectButton.setClickable(false);
            if (fresh.isFavorite) {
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
                    // The collect itself is not done here. It happens in loadContentStatus, which
                    // the login broadcast triggers.
                    favoriteAfterLogin = true;
                }
            });
        }
    }

    // The stub can only be inflated once, so the holder is created on first use and reused. A
    // score of 0 or less uses the zero text, else the formatted one; the same applies to
    // needPraise. Example: score 0 and need 3 give the article_score_0 text and the
    // article_score_des text with 3.
    private void bindScore(int score, int needPraise) {
        if (scoreHolder == null) {
            View view = headerHolder.scoreStub.inflate();
            scoreHolder = new ScoreHolder(view);
            scoreHolder.rootView.setOnClickListener(this::onScoreClick);
        }
        if (score <= 0) {
            scoreHolder.score.setText(getString(R.string.article_score_0));
        } else {
            scoreHolder.score.setText(getString(R.string.article_score, score));
        }
        if (needPraise <= 0) {
            scoreHolder.scoreDes.setText(getString(R.string.article_score_des_0));
        } else {
            scoreHolder.scoreDes.setText(getString(R.string.article_score_des, needPraise));
        }
    }

    void onScoreClick(View view) {
        showScoreRules();
    }

    // The dialog opens at once with its loading text. The rules request then fills the list and
    // swaps the text for it, or replaces the text with a failure message on a bad code, missing
    // data or a transport error.
    private void showScoreRules() {
        View view = View.inflate(this, R.layout.vw_article_score_dialog, null);
        final ListView listView = (ListView) view.findViewById(R.id.list);
        final TextView loadingText = (TextView) view.findViewById(R.id.tv_loading);
        final CreditRuleAdapter adapter = new CreditRuleAdapter(this);
        listView.setAdapter(adapter);

        ListDialog.builder(this)
                .setView(view)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(R.string.i_know)
                .create()
                .show();

        RequestParams params = new RequestParams();
        params.put("content_type", 2);

        String url = RequestSigner.buildSignedUrl(ApiUrls.creditRule, params);
        new TypedApiRequest<List<CreditRule>>(url, "credit_praise_rule") {
            @Override
            protected void deliver(ApiResponse<List<CreditRule>> response, ErrorCode errorCode) {
                if (ErrorCode.SUCCESS == errorCode && response.data != null) {
                    adapter.replaceItems(response.data);
                    loadingText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    loadingText.setText(R.string.article_score_dialog_load_fail);
                }
            }

            @Override
            protected void onError(RequestError requestError) {
                loadingText.setText(R.string.article_score_dialog_load_fail);
            }
        }.executeWithTag(this);
        AnalyticsLog.logMessage("", "");
    }

    private void addFavorite() {
        FeedCollectHelper.collect(fresh, this::onAddFavoriteResult);
    }

    // The parameter named fresh hides the field, so this.fresh is used. On failure the flag is
    // forced back to false and redrawn. INVALID_SESSION_ID gets no toast here. The button is
    // re-enabled in every case.
    void onAddFavoriteResult(boolean result,Feed fresh,ErrorCode code){
        if (result) {
            showToastRes(R.string.add_favorite_success);
            this.fresh.isFavorite = true;
            updateCollectButton();
            AnalyticsManager.track("fresh_fav", freshId, "add");
        } else {
            if (code == ErrorCode.NO_DATA) {
                showToastRes(R.string.fresh_has_deleted);
            } else if (code != ErrorCode.INVALID_SESSION_ID) {
                showToastRes(R.string.add_favorite_failed);
            }
            this.fresh.isFavorite = false;
            updateCollectButton();
        }

        mCollectButton.setClickable(true);
    }

    private void removeFavorite() {
        FeedCollectHelper.uncollect(fresh, this::onRemoveFavoriteResult);
    }

    // Mirror of onAddFavoriteResult: success clears the favorite, failure restores it to true, and
    // the button is always re-enabled.
    void onRemoveFavoriteResult(boolean result,Feed fresh,ErrorCode code){
        if (result) {
            showToastRes(R.string.del_favorite_success);
            this.fresh.isFavorite = false;
            updateCollectButton();
            AnalyticsManager.track("fresh_fav", freshId, "del");
        } else {
            if (code == ErrorCode.NO_DATA) {
                showToastRes(R.string.fresh_has_deleted);
            } else if (code != ErrorCode.INVALID_SESSION_ID) {
                showToastRes(R.string.del_favorite_failed);
            }
            this.fresh.isFavorite = true;
            updateCollectButton();
        }
        mCollectButton.setClickable(true);
    }

    @Override
    protected void onProgressCancel() {
        // Cancelling the progress dialog passes the tag of the comment request started in
        // publishComment.
        ApiRequest.reportError("request_comment");
    }



    // Praise taps go to PraiseHelper with the "tag_fresh" tag, which actionReceiver uses to
    // recognize its own praise broadcasts.
    private PraiseView.OnPraiseClickListener praiseListener = new PraiseView.OnPraiseClickListener() {
        @Override
        public void onClick(boolean isCancel) {
            PraiseHelper.praiseFresh(isCancel, fresh, "tag_fresh", mPraiseButton);
            if (isCancel) {
                AnalyticsLog.logMessage("", "");
            }
            AnalyticsManager.track("fresh_mark", freshId, isCancel ? "1" : "-1");
        }
    };





    // ButterKnife.bind fills the annotated fields from the inflated header, and the view keeps the
    // holder as its tag. topicAdapter has no id; bindTopics creates it when topics first appear.
    class HeaderHolder {
        TopicTagsAdapter topicAdapter;
        @BindView(R.id.fresh_author_header)
        CircleImageView authorImage;
        @BindView(R.id.fresh_author_name)
        TextView authorName;
        @BindView(R.id.fresh_author_time)
        TextView authorTime;
        @BindView(R.id.fresh_author_name_layout)
        LinearLayout authorNameLayout;
        @BindView(R.id.fresh_text)
        TextView freshIntro;
        @BindView(R.id.fresh_image_list)
        NoScrollListView imageList;
        @BindView(R.id.fresh_essence_icon)//加精图标
        ImageView essenceIcon;
        @BindView(R.id.fresh_score)
        ViewStub scoreStub;
        @BindView(R.id.fresh_poi)
        ViewStub poiStub;
        @BindView(R.id.amap_poi_layout)
        View amapPoiLayout;
        @BindView(R.id.tv_name)
        TextView amapPoiName;
        @BindView(R.id.comment_empty_text)
        View commentEmpty;
        @BindView(R.id.topic)
        CustomComposeView topicsView;

        HeaderHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }

    // Holds the inflated score block. rootView is kept so bindScore can attach the rules-dialog
    // click to the whole block.
    class ScoreHolder {
        @BindView(R.id.tv_score)
        TextView score;
        @BindView(R.id.tv_score_des)
        TextView scoreDes;
        View rootView;

        ScoreHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
            rootView = itemView;
        }
    }

    @Override
    public void onLoadMore() {
        // Without a network, finishLoading takes the adapter out of its loading state and no
        // request is made.
        if (checkNetworkForComment()) {
            commentsAdapter.setCanLoadMore(true);
            loadComments();
            if (firstCommentLoad) {
                firstCommentLoad = false;
                AnalyticsLog.logMessage("", "");
            }
        } else {
            commentsAdapter.finishLoading();
        }
    }

    // Pages 15 comments at a time from start_id = lastCommentId. After the first 5 recommended
    // comments, the next request starts at the 5th comment's id.
    private void loadComments() {
        RequestParams params = new RequestParams();
        params.put("content_id", fresh.id);
        params.put("content_type", fresh.getContentTypeName());
        params.put("start_id", lastCommentId);
        params.put("count", 15);

        String url = RequestSigner.buildSignedUrl(ApiUrls.commentList, params);

        new TypedApiRequest<List<Comment>>(url, "comments") {
            @Override
            protected void deliver(ApiResponse<List<Comment>> response, ErrorCode errorCode){
                commentsAdapter.finishLoading();
                List<Comment> result = response.data;
                if (result != null && !result.isEmpty()) {
                    // Example: a page of 15 is appended and moves the cursor to its last id, so
                    // more may follow. A page of 9 is appended and ends paging. An empty or
                    // missing page also ends paging.
                    lastCommentId = result.get(result.size() - 1).id;
                    commentsAdapter.addItems(result);
                    if (result.size() < 15) commentsAdapter.setHasMore(false);
                } else {
                    commentsAdapter.setHasMore(false);
                    commentsAdapter.notifyDataSetChanged();
                }
            }

            @Override
             protected void onError(RequestError requestError) {
                commentsAdapter.finishLoading();
                // On a transport error hasMore is left as it was, so the row now shows the failure
                // text and can be tried again.
                commentsAdapter.setLoadMoreText(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }

    private boolean checkNetworkForComment() {
        boolean connected = NetworkUtils.isConnected(this);
        // The toast is posted 200 ms later while the boolean is returned at once, so callers can
        // react straight away.
        if (!connected) delayHandler.postDelayed(this::showNetworkErrorToast, 200L);
        return connected;
    }

    void showNetworkErrorToast() {
        showToastRes(R.string.network_error);
    }



    // The fragment is added on first use and shown again if hideCommentInput hid it.
    // commitAllowingStateLoss avoids the IllegalStateException a normal commit throws after the
    // activity state has been saved.
    private void showCommentInput() {
        mEmotionLayout.setVisibility(View.VISIBLE);
        if (isReplying) {
            // The hint depends on the mode: in reply mode it includes the nickname of the
            // comment's author, otherwise it is the plain comment hint.
            emotionFragment.setHintText(getString(R.string.replay_format1, replyNickname));
        } else {
            emotionFragment.setHintText(getString(R.string.comment_hint));
        }

        if (!emotionFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.detail_edit_container, emotionFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        if (emotionFragment.isHidden()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(emotionFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        emotionFragment.showKeyboardDelayed();
    }

    final void hideCommentInput() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(emotionFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // The keyboard is hidden before the layout is removed, while the input view is still
        // attached.
        UiUtils.hideSoftInput(mEmotionLayout);
        mEmotionLayout.setVisibility(View.GONE);
    }


    // Builds form parameters, with source_cid and source_xcid only in reply mode, and adds the
    // common signed parameters. The request runs under the "request_comment" tag, which
    // onProgressCancel and onDestroy also pass to ApiRequest.reportError.
    private void publishComment(final String comment) {
        showLoading(R.string.submitting_comment, true);
        final ArrayMap<String, String> params = new ArrayMap<>();
        params.put("content_id", fresh.id + "");
        params.put("content_type", fresh.getContentTypeName());
        params.put("comment", comment);
        if (isReplying) {
            params.put("source_cid", sourceCommentId + "");
            params.put("source_xcid", sourceXcid + "");
        }
        RequestSigner.addCommonParams(params);

        new TypedApiRequest<Comment>(1, ApiUrls.commentAdd, "") {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected void deliver(ApiResponse<Comment> response, ErrorCode errorCode) {
                // The loading dialog is dismissed on every delivered outcome and on transport
                // errors.
                dismissLoadingDialog();
                switch (errorCode) {
                    case SUCCESS:
                        showToastRes(R.string.comment_success);
                        appendComment(comment, response.data);
                        // The draft is cleared only on success, so the text stays in the input
                        // after any failure.
                        emotionFragment.setInputText("");
                        AnalyticsManager.track("fresh_comment", freshId);
                        break;
                    case FREQUENTLY:
                        showToast(errorCode.getMessage());
                        break;
                    case FORBIDDEN:
                        showToastRes(R.string.publish_error_forbidden);
                        break;
                    case INVALID_SESSION_ID:
                        showToast(errorCode.getMessage());
                        // After logout, onCommentAction shows login and then reopens the input.
                        // Because isReplying may be true, that path clears the draft and switches
                        // to a plain comment.
                        LoginManager.getInstance().logout();
                        onCommentAction();
                        break;
                    case NO_DATA:
                        showToastRes(R.string.fresh_has_deleted);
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
            protected void onError(RequestError requestError) {
                dismissLoadingDialog();
                showToastRes(R.string.comment_failed);
            }
        }.executeWithTag("request_comment");
    }

    // The Comment from the server is completed locally with the current user, the current time,
    // the sent text and, in reply mode, the source comment, so the new row can be shown without
    // reloading.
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
        commentsAdapter.addComment(comment);
        headerHolder.commentEmpty.setVisibility(View.GONE);
    }






    /**
     * 分享结果事件
     */
    @Subscribe public void onEvent(IntTextHolder holder) {
        // Reacts only when this screen's share menu exists and its title matches this class name.
        // Kind 100 also reports the share to the server; the code selects the analytics label.
        if(shareMenu!=null && ParseUtils.getClassName(this).equals(shareMenu.getTitle() )){
            if (100 == holder.kind) {//分享
                submitShare(holder);
            }
            switch (holder.code){
                case 1 :
                    AnalyticsManager.track("fresh_share",freshId,"");
                    break;
                case 2 :
                    AnalyticsManager.track("fresh_share",freshId,"");
                    break;
                case 3 :
                    AnalyticsManager.track("fresh_share",freshId,"");
                    break;
                case 4 :
                    AnalyticsManager.track("fresh_share",freshId,"qq");
                    break;
                case 5:
                    AnalyticsManager.track("fresh_share",freshId,"qzone");
                    break;

                case 6:
                    AnalyticsManager.track("fresh_share",freshId,"");
                    break;
            }
        }
    }

    /**
     * 加精状态变化事件
     */
    @Subscribe public void onEvent(FreshHolder holder) {
        // Syncs the essence flag and icon when another screen, or toggleEssence here, posts a
        // change for the same fresh.
        if(holder.fresh!=null && fresh.equals( holder.fresh )){
            fresh.isEssence = holder.fresh.isEssence;
            if (fresh.isEssence) {
                setEssenceIcon(true);
            } else {
                setEssenceIcon(false);
            }
        }

    }




    // Showing the essence icon narrows the name layout's right margin to 12 dp; hiding it widens
    // the margin to 62 dp.
    private void setEssenceIcon(boolean flag){
        if(flag){
            headerHolder.essenceIcon.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerHolder.authorNameLayout.getLayoutParams();
            params.rightMargin = DensityUtils.dpToPx(12.0F);
            headerHolder.authorNameLayout.setLayoutParams(params);


        }else{
            headerHolder.essenceIcon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerHolder.authorNameLayout.getLayoutParams();
            params.rightMargin = DensityUtils.dpToPx(62.0F);
            headerHolder.authorNameLayout.setLayoutParams(params);
        }
    }

    /**
     * 分享  传参
     */
    private void submitShare(IntTextHolder holder) {
        RequestParams params = new RequestParams();
        params.put("fresh_id", fresh.id);
        params.put("method", holder.code);

        // mid is sent only when the event carries text; method is always the share code.
        if(!TextUtils.isEmpty(holder.text)){
            params.put("mid",holder.text);
        }

        String url = RequestSigner.buildSignedUrl(ApiUrls.freshShare,params);

        new TypedApiRequest<ShareResult>(url) {
            @Override
            protected void onError(RequestError requestError) {
                showToastRes(R.string.share_success);
            }

            @Override
            protected void deliver(ApiResponse<ShareResult> response, ErrorCode errorCode) {

                if(response!=null && response.data!=null){

                    ShareResult shareRet = response.data;

                    // A positive creditAdd shows the credit toast with the amount and refreshes
                    // the notification counts. Every other delivered result shows the plain share
                    // toast.
                    if (shareRet.creditAdd > 0) {
                        CreditToast.create()
                                .setTitle(R.string.share_success)
                                .setTextLine2(getString(R.string.credit_add, shareRet.creditAdd))
                                .setImage(R.drawable.icon_point)
                                .show();
                        NotifyCountManager.getInstance().refreshCounts();
                    } else {
                        showToastRes(R.string.share_success);
                    }
                    return;
                }
                showToastRes(R.string.share_success);
            }
        }.executeWithTag(this);
    }

}
