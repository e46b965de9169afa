/*
 * Shows the logged-in user's message list with pull-to-refresh and load-more, and lets the user
 * reply to a reply-type message through an emotion input panel. onCreate binds views and either
 * loads the first page or shows the login empty view; refresh, retry, login and push events all
 * lead to loadMessages, while reaching the list end leads to loadMoreMessages. Both cancel any
 * running data or poll task first, so at most one list request runs at a time. Tapping a reply
 * message stores the article, comment and user being answered in fields that submitComment later
 * reads, so a tap must come before a send.
 */
package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vendor.os.handler.DelayedHandler;
import com.weibo.common.net.request.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.UrlBuilder;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.CommentModel;
import com.weibo.freshcity.data.model.CommentMsgModel;
import com.weibo.freshcity.data.model.MessageModel;
import com.weibo.freshcity.data.request.RequestTask;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.adapter.MessageListAdapter;
import com.weibo.freshcity.ui.fragment.EmotionFragment;
import com.weibo.freshcity.ui.view.EmptyLayout;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.widget.OnLoadMoreListener;
import com.weibo.freshcity.utils.ResourceUtils;
import com.weibo.freshcity.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, OnLoadMoreListener {


    /**
     * Filled by the generated ViewBinder in initViews, which assigns these fields directly, so
     * they cannot be private.
     */
    @Bind(R.id.message_list_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.message_list)
    LoadMoreListView mListView;
    @Bind(R.id.message_list_empty)
    ViewStub mEmptyView;
    @Bind(R.id.message_edit_layout)
    View mEmotionLayout;

    MessageListAdapter adapter;

    EmotionFragment emotionFragment;
    private DelayedHandler handler = new DelayedHandler();
    /**
     * dataTask holds the first-page load and pollTask the load-more request; cancelTasks stops and
     * clears both.
     */
    private RequestTask dataTask, pollTask;

    /**
     * Reply target state, written in onItemClick and read by showReplyPanel and submitComment.
     */
    private long replyCommentId;
    private long replyUserId; // 回复的人
    private String replyUserName;
    private ArticleModel article;
    private CommentModel replyComment; // 回复的评论
    /**
     * Sent as "mid" when loading more, while the first page always sends -1.
     */
    int latestMessageId;
    /**
     * Compared with the tapped message id to decide whether the draft reply text is kept; it
     * starts at 0.
     */
    private int selectedMessageId; // 选中的消息id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setToolbarTitle(R.string.setting_message);

        initViews();

        // A logged-out user gets the empty view built by createEmptyView instead of a request.
        if (UserManager.getInstance().isLoggedIn()) {
            loadMessages(true);
        } else {
            showEmptyView();
        }

    }

    @Override
    protected void onStart() {
        // Registered here and unregistered in onStop, so the onEvent methods run only between
        // onStart and onStop.
        super.onStart();
        // 本页面监听event
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 取消监听
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.hideSoftInput(mEmotionLayout);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Builds the not-logged-in empty view and passes this activity as its action listener.
     */
    @Override
    protected EmptyLayout createEmptyView() {
        EmptyLayout emptyView = new EmptyLayout(this);
        View empty = View.inflate(this, R.layout.vw_unlogin, null);
        ((TextView) empty.findViewById(R.id.empty_text)).setText(
                getString(R.string.message_un_login));
        emptyView.setContent(empty);
        emptyView.setOnActionListener(this);
        return emptyView;
    }

    private void initViews() {
        // Must run first, because every later line in initViews uses the bound fields.
        ButterKnife.bind(this);

        initEmotionFragment();

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceUtils
                .getColorArray(R.array.ProgressColorArray));

        adapter = new MessageListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        // The list shows the ViewStub whenever the adapter has no items.
        mListView.setEmptyView(mEmptyView);
    }

    /**
     * pullFromCache is true for the first load, retry and login, which also show the loading
     * state, and false for pull-to-refresh and push events; it is also passed on to
     * MessageLoadTask.
     */
    private void loadMessages(boolean pullFromCache) {
        cancelTasks();

        // Resets the list's load-more state before the full reload starts.
        mListView.onLoadComplete();

        if (pullFromCache) {
            showLoading();
        }

        RequestParams requestParams = new RequestParams();
        // mid -1 with count 20 asks for the first page of 20 messages.
        requestParams.put("mid", -1);
        requestParams.put("count", 20);
        String url = UrlBuilder.build(ApiUrls.MESSAGE_LIST,
                requestParams);

        dataTask = new MessageLoadTask(
                this, url, "messages", requestParams.getParams(),
                pullFromCache);
        dataTask.start();
    }

    /**
     * Nulling each task after cancelling keeps later calls, including the one in onDestroy, from
     * cancelling it again.
     */
    private void cancelTasks() {
        if (dataTask != null) {
            dataTask.cancel();
            dataTask = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetwork()) {
            loadMoreMessages();
        }
    }


    private void loadMoreMessages() {
        cancelTasks();
        // Stops the swipe spinner, since any reload it belonged to was just cancelled.
        mRefreshLayout.setRefreshing(false);
        RequestParams requestParams = new RequestParams();
        requestParams.put("mid", latestMessageId);
        requestParams.put("count", 20);
        String url = UrlBuilder.build(ApiUrls.MESSAGE_LIST, requestParams);
        pollTask = new MessagePollTask(this, url, "messages", requestParams.getParams());
        pollTask.start();
    }

    /**
     * When offline, posts showNetworkError 200 ms later and returns false, so callers skip their
     * request.
     */
    private boolean checkNetwork() {
        boolean connected = NetworkUtils.isConnected(this);
        if (!connected) {
            handler.postDelayed(this::showNetworkError, 200L);
        }
        return connected;
    }

    final void showNetworkError() {
        showToast(R.string.network_error);
        // Resets the load-more footer so scrolling to the end can trigger loading again.
        mListView.onLoadComplete();
    }


    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            loadMessages(false);
        } else {
            // No request will run, so the spinner is stopped here.
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRetryClick() {
        if (!NetworkUtils.isConnected(this)) {
            showToast(R.string.network_error);
        } else {
            showLoading();
            loadMessages(true);
        }
    }

    /**
     * Reached through onEvent(LoginEvent) with type 6; if the user is still not logged in it opens
     * LoginActivity with that same type 6, so a later login event returns here.
     */
    @Override
    public void onLoginSuccess() {
        if (UserManager.getInstance().isLoggedIn()) {
            if (NetworkUtils.isConnected(this)) {
                loadMessages(true);
            } else {
                showToast(R.string.network_error);
            }
        } else {
            LoginActivity.start(this, 6);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTasks();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only reply messages react to taps; other types are ignored.
        if (adapter.getItem(position).getType() == MessageModel.TYPE_REPLY) {
            MessageModel message = adapter.getItem(position);
            CommentMsgModel msg = message.getCommentMsg();
            article = msg.getArticle();
            replyComment = msg.getReplyComment();
            replyCommentId = replyComment.getId();
            UserInfo userRecord = replyComment.getUser();
            // article and replyComment are already overwritten before this check, but the user id
            // and name are not.
            if (userRecord == null) {
                showToast(R.string.user_error);
                return;
            }
            replyUserId = userRecord.getId();
            replyUserName = userRecord.getName();
            // Tapping message 7 and then 9 clears the input, while tapping 7 twice keeps the
            // draft.
            if (selectedMessageId != message.getId()) {  //之前选中的reply和这次的不同，清空回复的内容
                emotionFragment.setText(""); //设置回复框的内容
            }
            selectedMessageId = message.getId();
            mListView.setSelection(position);
            showReplyPanel();
        }
    }

    /**
     * On first use the fragment is added into message_edit_container; after hideReplyPanel hid it,
     * it is shown again. commitAllowingStateLoss lets these commits run even after state has been
     * saved.
     */
    private void showReplyPanel() {
        mEmotionLayout.setVisibility(View.VISIBLE);
        emotionFragment.setHint(getString(R.string.reply_at) + replyUserName + "：");
        if (!emotionFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.message_edit_container, emotionFragment);
            ft.commitAllowingStateLoss();
        }
        if (emotionFragment.isHidden()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(emotionFragment);
            ft.commitAllowingStateLoss();
        }
        emotionFragment.requestInputFocus();
    }

    /**
     * Hides rather than removes the fragment, so it stays added and the next showReplyPanel only
     * needs to show it.
     */
    final void hideReplyPanel() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(emotionFragment);
        ft.commitAllowingStateLoss();

        ToastUtils.hideSoftInput(mEmotionLayout);
        mEmotionLayout.setVisibility(View.GONE);
    }

    private void initEmotionFragment() {
        emotionFragment = EmotionFragment.newInstance(500);
        // Sending goes to sendComment and closing goes to hideReplyPanel.
        emotionFragment.setOnSendListener(this::sendComment);
        emotionFragment.setOnCloseListener(this::hideReplyPanel);
    }

    private void sendComment(String content) {
        if (checkNetwork()) {
            // Null, empty or whitespace-only text is rejected; otherwise the trimmed text is sent,
            // e.g. "  hi " becomes "hi", and the panel closes only after a valid send.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
                submitComment(content.trim());
                hideReplyPanel();
            } else {
                showToast(R.string.comment_null_tip);
            }
        }
    }

    private void submitComment(String content) {
        showProgressDialog(R.string.submitting_comment, true);

        Map<String, String> map = new HashMap<>();
        map.put("articleId", getArticleId());
        map.put("comment", content);
        // The replied comment and user ids become strings by concatenation, e.g. 42 gives "42".
        map.put("sourceCid", "" + replyCommentId);
        map.put("sourceXcid", "" + replyUserId);

        new CommentSubmitTask(this, 1,
                ApiUrls.COMMENT_ADD, "comment", map).submit("submit_comment");
    }

    final String getArticleId() {
        // Uses the tapped message's article when it has one, otherwise the article id stored on
        // the replied comment.
        return String.valueOf(article != null ? article.getId
                () : replyComment.getArticleId());
    }

    @Override
    public void onBackPressed() {
        // The fragment's handleBack gets the first chance; only when it returns false is the
        // visible panel closed or normal back handling done.
        if (emotionFragment != null && !emotionFragment.handleBack()) {
            if (mEmotionLayout.getVisibility() == View.VISIBLE) {
                hideReplyPanel();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void finish() {
        ToastUtils.hideSoftInput(mEmotionLayout);
        super.finish();
    }

    public void onEvent(String name) {
        if ("event_push_message".equals(name)) {
            // A push message reloads the first page without the full loading state.
            loadMessages(false);
        }
    }

    public void onEvent(LoginEvent event) {
        // Only login events of type 6 are handled, the type this screen passes to
        // LoginActivity.start.
        if (6 == event.type) {
            onLoginSuccess();
        }
    }
}
