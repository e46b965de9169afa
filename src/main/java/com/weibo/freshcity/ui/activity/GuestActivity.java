/*
 * Shows a user's profile page: a header with avatar, intro, role badge and contact rows, above a
 * paged list of that user's published feeds. onCreate binds the views and calls initData, which
 * reads the UserInfo passed by start, registers for praise add/remove broadcasts, and builds the
 * list, adapter, video player and autoplay helper. It then fetches page one through loadGuest.
 * That response sets guest and may replace userInfo, after which showContents rebinds the header
 * and fills the adapter; loadMoreContents then appends later pages, with the page counter tracking
 * the last page requested. Lifecycle callbacks pause and resume the shared VideoPlayer, and
 * event-bus subscriptions patch items already held by the adapter.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Guest;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.event.ArticleHolder;
import com.weibo.freshcity.data.event.FreshHolder;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.FeedAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.widget.ScrollListView;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.freshcity.ui.widget.video.autoplay.helper.VideoAutoPlayHelper;
import com.weibo.freshcity.ui.widget.video.autoplay.scroll.ListViewScrollTarget;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GuestActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        LoadMoreListener, ScrollListView.OnScrollChangedListener {
    /**
     * Inflates the guest header layout and binds its views. initViews adds rootView to the list as
     * a header view, so the header scrolls with the list and shifts every item position by the
     * header count.
     */
    static class ViewHolder {
        View rootView;

        @BindView(R.id.guest_header_layout)
        View headerLayout;

        @BindView(R.id.guest_header)
        ImageView header;

        @BindView(R.id.guest_name)
        TextView name;

        @BindView(R.id.guest_intro)
        TextView intro;

        @BindView(R.id.guest_tag)
        ImageView tag;

        @BindView(R.id.guest_count)
        TextView count;

        @BindView(R.id.guest_count_layout)
        View countLayout;

        @BindView(R.id.guest_weibo)
        TextView weibo;

        @BindView(R.id.guest_weixin)
        TextView weixin;

        @BindView(R.id.guest_qq)
        TextView qq;

        ViewHolder(Context context) {
            rootView = UiUtils.inflate(context, R.layout.vw_guest_header);
            ButterKnife.bind(this, rootView);
        }
    }

    @BindView(R.id.list_view)
    ScrollListView mListView;

    private ViewHolder viewHolder;
    private FeedAdapter adapter;

    /**
     * Null until loadGuest succeeds; bindUserInfo shows the weibo, weixin and qq rows only once it
     * is set.
     */
    private Guest guest;
    /**
     * Starts as the user passed in the intent and is swapped for guest.account when the server
     * returns one; its xcid keys every page request.
     */
    private UserInfo userInfo;
    private VideoPlayer videoPlayer;

    /**
     * Last page number requested. loadMoreContents increments it before sending and rolls it back
     * on failure, and a successful loadGuest resets it to 1.
     */
    private int page = 1;
    /**
     * Latest scroll state reported by the list, kept so the adapter's onScroll override can pass
     * it to the autoplay helper.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * 开始自动播放的管理器
     */
    private VideoAutoPlayHelper videoAutoPlayHelper;

    /**
     * With a null user this only shows a toast and launches nothing. The user travels under
     * key_user, the same key initData reads back.
     */
    public static void start(Context context, UserInfo user) {
        if (user == null) {
            UiUtils.showToast(R.string.invalid_user_info);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_user", user);

            Intent intent = new Intent(context, GuestActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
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
        setContentView(R.layout.page_list);
        // initData must run after binding because it uses mListView.
        ButterKnife.bind(this);
        initData();

        // A later location-change event makes onEvent(IntHolder) redraw the list.
        LocationManager.getInstance().requestLocation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscriptions are live only between onStart and onStop, so events sent while the
        // activity is stopped are not applied to the list.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The praise receiver registered in initData stays registered through onStop, so praise
        // updates still reach a backgrounded list until this point.
        LocalBroadcastHelper.unregisterReceiver(praiseReceiver);
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
            videoPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * A paused player restarts only when the autoplay setting allows it. Otherwise, when the list
     * has items, stopAutoPlay is posted to the list so it runs on a later pass of the UI thread's
     * message queue rather than inside onResume.
     */
    private void resumeVideo() {
        if (videoPlayer != null) {
            if (videoPlayer.isPaused()) {
                if (AutoPlaySettings.shouldAutoPlay()) {
                    videoPlayer.startPlayback();
                }
            } else if (!adapter.isEmpty()) {
                mListView.post(() -> stopAutoPlay());
            }
        }
    }

    void stopAutoPlay() {
        videoAutoPlayHelper.onScrollIdle();
    }

    private void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
    }

    @Override
    public void onScrollPositionChanged(ListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollY) {
        // The fade distance is the header height minus the toolbar. For example, a 600 px header
        // and a 100 px toolbar give 500; a scroll of 250 yields alpha 0.5, and any scroll of 500
        // or more yields 1.0, which updateTitleAlpha then caps.
        int headerHeight = viewHolder.headerLayout.getHeight() - getToolbarHeight();
        int scroll = mListView.getScroll();
        // A negative scroll value is mapped to alpha 1 rather than being clamped to 0.
        if (scroll < 0) {
            updateTitleAlpha(1f);
        } else {
            updateTitleAlpha((float) Math.min(Math.max(scroll, 0), headerHeight) / headerHeight);
        }
    }

    /**
     * Alpha is capped at 0.95, so the toolbar never becomes fully opaque. At 0.5 and above the
     * default button background and titlebar_ic_back are used; below that the light background and
     * the black icon are used, so the switch happens halfway through the fade.
     */
    private void updateTitleAlpha(float alpha) {
        if (alpha > .95f) {
            alpha = .95f;
        }
        setToolbarAlpha(alpha);

        if (alpha >= 0.5) {
            setNavigationBackground(R.drawable.selector_toolbar_button);
            setNavigationIcon(R.drawable.titlebar_ic_back);
        } else {
            setNavigationBackground(R.drawable.selector_toolbar_button_light);
            setNavigationIcon(R.drawable.titlebar_ic_back_black);
        }
    }

    /**
     * Only the ADD_PRAISE and DEL_PRAISE actions are acted on; every other action is dropped.
     */
    private BroadcastReceiver praiseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.weibo.freshcity.ADD_PRAISE":
                case "com.weibo.freshcity.DEL_PRAISE":
                    handlePraiseBroadcast(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe
    public void onEvent(IntHolder holder) {
        // Only CODE_LOCATION_CHANGED triggers a redraw; other int codes are ignored.
        if (LocateEvent.CODE_LOCATION_CHANGED == holder.value) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(ArticleHolder holder) {
        // Copies the essence flag onto the first adapter item equal to the event's article. The
        // redraw below runs even when no item matched.
        for (Feed feed : adapter.getItems()) {
            if (feed.equals(holder.article)) {
                ((Article) feed).isEssence = holder.article.isEssence;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(FreshHolder holder) {
        // Same as the article handler, applied to Fresh items.
        for (Feed feed : adapter.getItems()) {
            if (feed.equals(holder.fresh)) {
                ((Fresh) feed).isEssence = holder.fresh.isEssence;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        // A missing bundle or extra leaves userInfo null, which makes this method toast and finish
        // below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userInfo = bundle.getParcelable("key_user");
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weibo.freshcity.ADD_PRAISE");
        intentFilter.addAction("com.weibo.freshcity.DEL_PRAISE");
        // The receiver is registered before the user check, so even when the activity finishes at
        // once, onDestroy still has a registered receiver to remove.
        LocalBroadcastHelper.registerReceiver(praiseReceiver, intentFilter);

        initViews();

        if (userInfo != null) {
            // This first bind runs with guest still null, so only the name, avatar, intro and role
            // badge appear; the contact rows stay hidden until the response arrives.
            bindUserInfo();

            if (NetworkUtils.isNetworkAvailable(this)) {
                loadGuest();
            } else {
                showNetworkErrorState();
            }
        } else {
            showToastRes(R.string.invalid_user_info);
            finish();
        }
    }

    private void initViews() {
        viewHolder = new ViewHolder(this);

        mListView.addHeaderView(viewHolder.rootView);
        mListView.setOnScrollChangedListener(this);
        mListView.setOnItemClickListener(this);

        videoPlayer = new VideoPlayer(this);
        // The anonymous adapter forwards scroll callbacks to the autoplay helper. The null checks
        // cover callbacks that arrive before the helper is assigned at the end of this method.
        adapter = new FeedAdapter(this, false, mListView, videoPlayer) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalCount);

                if (videoAutoPlayHelper != null) {
                    videoAutoPlayHelper.onScrolled(scrollState);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);

                // The parameter shadows the field, so the assignment is qualified to store it on
                // the activity for onScroll.
                GuestActivity.this.scrollState = scrollState;
                // Autoplay is re-evaluated only once scrolling settles to idle.
                if (videoAutoPlayHelper != null && scrollState == SCROLL_STATE_IDLE) {
                    videoAutoPlayHelper.onScrollIdle();
                }
            }
        };
        adapter.setLoadMoreListener(this);
        mListView.setAdapter(adapter);

        // Created last because it needs both the finished adapter and the list.
        videoAutoPlayHelper = new VideoAutoPlayHelper(adapter, new ListViewScrollTarget(mListView));
    }

    private void bindUserInfo() {
        viewHolder.name.setText(userInfo.nickname);
        ImageLoaderFacade.displayOptions(userInfo.image)
                .placeholder(R.drawable.me_avatar).circle(true).into(viewHolder.header);
        viewHolder.intro.setText(userInfo.intro);

        // A negative icon id means the wemedia type has no badge, so the tag view is hidden.
        int roleIcon = RoleIconHelper.getBigRoleIcon(userInfo.wemedia_type);
        if (roleIcon < 0) {
            viewHolder.tag.setVisibility(View.GONE);
        } else {
            viewHolder.tag.setImageResource(roleIcon);
            viewHolder.tag.setVisibility(View.VISIBLE);
        }

        // Each contact row shows only when its data exists: weibo needs guest.user, while weixin
        // and qq each need a non-empty value on guest.account. Tapping weibo opens the user page;
        // tapping weixin or qq copies the value.
        if (guest != null) {
            if (guest.user != null) {
                viewHolder.weibo.setText(guest.user.getScreenName());
                viewHolder.weibo.setVisibility(View.VISIBLE);
                viewHolder.weibo.setOnClickListener(v -> setupContentView(v));
            } else {
                viewHolder.weibo.setVisibility(View.GONE);
            }

            UserInfo account = guest.account;
            if (account == null || TextUtils.isEmpty(account.weixin)) {
                viewHolder.weixin.setVisibility(View.GONE);
            } else {
                viewHolder.weixin.setVisibility(View.VISIBLE);
                viewHolder.weixin.setText(account.weixin);
                // The lambda captures this account, so a row keeps copying the same value until
                // bindUserInfo runs again.
                viewHolder.weixin.setOnClickListener(v -> copyWeixin(account, v));
            }

            if (account == null || TextUtils.isEmpty(account.qq)) {
                viewHolder.qq.setVisibility(View.GONE);
            } else {
                viewHolder.qq.setVisibility(View.VISIBLE);
                viewHolder.qq.setText(account.qq);
                viewHolder.qq.setOnClickListener(v -> copyQq(account, v));
            }
        } else {
            viewHolder.weibo.setVisibility(View.GONE);
            viewHolder.weixin.setVisibility(View.GONE);
            viewHolder.qq.setVisibility(View.GONE);
        }
    }

    void setupContentView(View view) {
        // Depends on guest.user, which is wired to this handler only when it was non-null at
        // binding time.
        TextLengthUtils.getInstance().openUserPage(this, guest.user.getUid());
    }

    void copyWeixin(UserInfo account, View v) {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //noinspection deprecation
        clip.setText(account.weixin);
        showToastRes(R.string.copied);
    }

    void copyQq(UserInfo account, View v) {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //noinspection deprecation
        clip.setText(account.qq);
        showToastRes(R.string.copied);
    }

    private void showContents() {
        // Rebinding here picks up guest and any replacement userInfo taken from the response.
        bindUserInfo();

        List<Feed> contents = guest.contents;
        // With no contents, the count row is hidden and an empty-state view is laid over the whole
        // window through addContentView instead of being placed in the list.
        if (contents == null || contents.isEmpty()) {
            viewHolder.countLayout.setVisibility(View.GONE);
            addContentView(UiUtils.inflate(this, R.layout.vw_guest_no_article),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String countText = getString(R.string.publish_total_format, guest.total);
            viewHolder.count.setText(countText);
            adapter.replaceItems(contents);
            viewHolder.countLayout.setVisibility(View.VISIBLE);
            // More pages exist while the server total exceeds what has been loaded; for example, a
            // total of 45 with 20 items gives true.
            adapter.setHasMore(guest.total > contents.size());
        }
    }

    private void loadGuest() {
        showLoadingState();

        // Always asks for page 1 with 20 items; loadMoreContents uses the same count of 20 to
        // decide whether another page may follow.
        RequestParams params = new RequestParams();
        params.put("ta_xcid", userInfo.xcid);
        params.put("page", 1);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.contentTa, params);
        new TypedApiRequest<Guest>(url) {
            @Override
            protected void deliver(ApiResponse<Guest> response, ErrorCode errorCode) {
                // Runs on every successful delivery, resetting the toolbar to alpha 0 and the
                // light navigation style.
                updateTitleAlpha(0.0F);
                // A success code that arrives with null data is handled the same way as a failure.
                if (ErrorCode.SUCCESS == errorCode && response.data != null) {
                    page = 1;

                    guest = response.data;
                    if (guest.account != null) {
                        userInfo = guest.account;
                    }
                    showContentState();
                    showContents();
                } else {
                    showNetworkErrorState();
                }
            }

            @Override
            protected void onError(RequestError error) {
                showNetworkErrorState();
            }
        }.executeWithTag(this);
    }

    private void loadMoreContents() {
        RequestParams params = new RequestParams();
        params.put("ta_xcid", userInfo.xcid);
        // Pre-increment: after page 1 this requests page 2 and leaves page at 2. Both failure
        // paths below decrement it again, so a retry asks for the same page.
        params.put("page", ++page);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.contentTa, params);
        new TypedApiRequest<List<Feed>>(url, "contents") {
            @Override
            protected void deliver(ApiResponse<List<Feed>> response, ErrorCode errorCode) {
                adapter.finishLoading();
                if (ErrorCode.SUCCESS.equals(errorCode)) {
                    if (response.data != null && !response.data.isEmpty()) {
                        // A full page of 20 keeps load-more on, while 7 items turn it off. An
                        // empty or null page on success also turns it off.
                        adapter.setHasMore(response.data.size() >= 20);
                        adapter.addItems(response.data);
                    } else {
                        adapter.setHasMore(false);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On an error code the counter rolls back and the footer shows a failure text;
                    // paging is not ended.
                    page--;
                    adapter.setLoadMoreText(R.string.loading_failed);
                }
            }

            @Override
            protected void onError(RequestError error) {
                page--;
                adapter.finishLoading();
                adapter.setLoadMoreText(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }

    @Override
    public void onRetry() {
        // Both retry and load-more go through checkNetwork, which delays the offline toast.
        if (checkNetwork()) {
            loadGuest();
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetwork()) {
            loadMoreContents();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include the header view, so they are shifted. With one header, position 3
        // is adapter index 2, and a tap on the header gives a negative index that is ignored.
        int realPosition = position - mListView.getHeaderViewsCount();
        if (realPosition >= 0 && realPosition < adapter.getSize()) {
            Feed feed = adapter.getItem(realPosition);
            if (feed == null) return;

            switch (feed.getContentType()) {
                case Feed.TYPE_ARTICLE:
                    ArticleActivity.startById(this, ((Article) feed).id);
                    break;
                case Feed.TYPE_FRESH:
                    int status = ((Fresh) feed).status;
                    // Fresh items open only in normal or auditing status, and other statuses do
                    // nothing on tap. Types other than article and fresh are ignored.
                    if (status == Fresh.STATUE_NORMAL || status == Fresh.STATUE_AUDITING) {
                        FreshActivity.startById(this, ((Fresh) feed).id);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void handlePraiseBroadcast(Intent intent) {
        Feed feed = intent.getParcelableExtra("key_model");
        // The broadcast carries the changed feed under key_model; nothing happens when that extra
        // is missing or the list is empty.
        if (feed == null || adapter.isEmpty()) return;

        // Each item is compared only with a feed of the same kind (Article, Fresh or FeedVideo).
        // The praise flag and count are copied onto the first equal item, and the list is redrawn
        // whether or not any item matched.
        for (Feed f : adapter.getItems()) {
            if (f instanceof Article && feed instanceof Article) {
                if (f.equals(feed)) {
                    ((Article) f).isPraise = ((Article) feed).isPraise;
                    ((Article) f).praiseCount = ((Article) feed).getPraiseCount();
                    break;
                }
            } else if (f instanceof Fresh && feed instanceof Fresh) {
                if (f.equals(feed)) {
                    ((Fresh) f).isPraise = ((Fresh) feed).isPraise;
                    ((Fresh) f).praiseCount = ((Fresh) feed).getPraiseCount();
                    break;
                }
            } else if (f instanceof FeedVideo && feed instanceof FeedVideo) {
                if (f.equals(feed)) {
                    ((FeedVideo) f).isPraise = ((FeedVideo) feed).isPraise;
                    ((FeedVideo) f).praiseCount = ((FeedVideo) feed).getPraiseCount();
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns at once. When offline, the toast and loading reset follow 200 ms later through
     * Handler.
     */
    private boolean checkNetwork() {
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(this);
        if (!hasNetwork) {
            new Handler().postDelayed(() -> disablePermanentMenuKey(), 200L);
        }
        return hasNetwork;
    }

    /**
     * Shows the network error toast and ends the adapter's loading state, so a load-more attempted
     * offline does not stay in progress.
     */
    void disablePermanentMenuKey() {
        showToastRes(R.string.network_error);
        adapter.finishLoading();
    }
}
