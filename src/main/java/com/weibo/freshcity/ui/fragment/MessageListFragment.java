/*
 * Shows a paged list of comment or notice messages for the logged-in user inside a tab of
 * MessageActivity. loadMessages fetches the first page from tab selection, first visibility,
 * pull-to-refresh and the retry buttons, replacing the adapter's items. loadNextPage appends later
 * pages when the adapter asks for more, sending lastMessageId as start_id. Both requests are
 * signed and executed with this fragment as tag, and their callbacks drive the adapter, the swipe
 * indicator and the loading, content, error and empty views. An invalid session logs out and opens
 * login, whose success reloads the first page.
 */
package com.weibo.freshcity.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.event.MessageHolder;
import com.weibo.freshcity.data.event.UnreadCountEvent;
import com.weibo.freshcity.data.entity.Message;
import com.weibo.freshcity.data.entity.MessageList;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.MessageActivity;
import com.weibo.freshcity.ui.adapter.MessageListAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;

import java.util.List;

public class MessageListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, LoadMoreListener {

    /**
     * Page size sent as count; a page holding at least this many messages is taken to mean more
     * may follow.
     */
    private static final int MESSAGE_REQUEST_COUNT = 20;

    @BindView(R.id.message_list) ListView mListView;
    @BindView(R.id.message_list_layout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.message_list_empty) View mEmptyView;

    // 1: comments, 2: notices
    private int messageType;
    /**
     * Id of the last message in the most recently received non-empty page, sent as start_id by
     * loadNextPage; it stays 0 until a page with items arrives.
     */
    private int lastMessageId;
    /**
     * When true, the comment tab does not load itself in onFirstVisible.
     */
    private boolean noticeFirst;
    private MessageListAdapter adapter;
    /**
     * Created on the thread that builds the fragment; used only to delay the network-error toast
     * in checkNetwork.
     */
    private Handler handler = new Handler();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, parent, false);
    }

    /**
     * On selection, loads the first page behind the loading view, or shows the logged-out empty
     * view. On deselection, if the tab at position still shows a badge count above zero, reloads
     * quietly behind the swipe spinner; a successful reload resets the matching unread count.
     */
    public void onTabSelected(int position, boolean selected) {
        if (selected) {
            if (LoginManager.getInstance().isLoggedIn()) {
                loadMessages(true);
            } else {
                showEmptyView();
            }
        } else {
            // Assumes the host activity is a MessageActivity; any other host fails this cast.
            if (((MessageActivity) activity).getTabBadgeCount(position) > 0) {
                mRefreshLayout.setRefreshing(true);
                loadMessages(false);
            }
        }
    }


    @Override
    protected boolean shouldShowErrorView() {
        return true;
    }

    @Override
    public void initViews(View view) {
        // Fills mListView, mRefreshLayout and mEmptyView, which every step below relies on.
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            messageType = arguments.getInt("message_type_key");
            noticeFirst = arguments.getBoolean("message_notice_first");
        }

        // This logged-out view goes into errorView and appears through showEmptyView.
        View emptyView = UiUtils.inflate(getContext(), R.layout.vw_empty_unlogin);
        TextView tvEmptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        tvEmptyText.setText(R.string.message_un_login);
        errorView.setEmptyView(emptyView);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
        adapter = new MessageListAdapter(getContext(), mListView);
        adapter.setLoadMoreListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        // The ListView's own empty view is a separate one, shown when logged in but the list has
        // no rows; its hint depends on messageType.
        mListView.setEmptyView(mEmptyView);
        TextView tvListEmptyHint = (TextView) mEmptyView.findViewById(R.id.message_empty_text);
        if (messageType == Message.TYPE_COMMENT) {
            tvListEmptyHint.setText(R.string.has_no_comment);
        } else {
            tvListEmptyHint.setText(R.string.has_no_notice);
        }
    }

    @Override
    protected void onFirstVisible() {
        // Only the comment tab loads on first display, and only when noticeFirst is false; the
        // notice tab waits for onTabSelected.
        if (messageType == Message.TYPE_COMMENT && !noticeFirst) {
            if (LoginManager.getInstance().isLoggedIn()) {
                loadMessages(true);
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * With refresh true, shows the full loading view, and failures replace the page with the
     * network error view. With refresh false, the request runs behind the swipe indicator, and
     * failures only toast or are ignored. Both always ask for the newest page with start_id -1 and
     * replace the current items.
     */
    public void loadMessages(final boolean refresh) {
        ApiRequest.reportError(this);
        adapter.finishLoading();
        if (refresh) {
            showLoadingView();
        }

        RequestParams params = new RequestParams();
        params.put("start_id", -1);
        params.put("count", MESSAGE_REQUEST_COUNT);
        params.put("type", messageType);
        String url = RequestSigner.buildSignedUrl(ApiUrls.messageList, params);
        new TypedApiRequest<MessageList>(url) {
            @Override
            protected void deliver(ApiResponse<MessageList> resp, ErrorCode errorCode) {
                // The response can arrive after the view is gone, when the bound fields may be
                // null.
                if (isViewDestroyed()) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                adapter.finishLoading();
                switch (errorCode) {
                    case INVALID_SESSION_ID:
                        showToast(errorCode.getMessage());
                        LoginManager.getInstance().logout();
                        requestLogin();
                        showEmptyView();
                        break;
                    case SUCCESS:
                        // A successful reply without data clears the list on refresh so the
                        // ListView's empty hint appears; counts are neither posted nor reset.
                        if (resp.data == null) {
                            if (refresh) {
                                adapter.clearItems();
                                adapter.notifyDataSetChanged();
                                showContentView();
                            }
                            break;
                        }
                        List<Message> data = resp.data.messages;
                        EventBusHelper.post(new UnreadCountEvent(resp.data.newCommentCount,
                                resp.data.newActivityCount, messageType));

                        if (data == null || data.isEmpty()) {
                            if (refresh) {
                                adapter.clearItems();
                                adapter.notifyDataSetChanged();
                                showContentView();
                            }
                        } else {
                            // For example, 20 messages back sets hasMore true and enables
                            // load-more; 7 messages sets it false.
                            adapter.setHasMore(data.size() >= MESSAGE_REQUEST_COUNT);
                            adapter.replaceItems(data);
                            mListView.setAdapter(adapter);
                            lastMessageId = data.get(data.size() - 1).id;

                            if (refresh) {
                                showContentView();
                            }
                        }
                        // Zeroes the unread counter for this tab's type, then recomputes the
                        // combined total.
                        if (messageType == Message.TYPE_COMMENT) {
                            NotifyCountManager.getInstance().resetCommentCount();
                            NotifyCountManager.getInstance().refreshMessageTotal();
                        } else if (messageType == Message.TYPE_NOTICE) {
                            NotifyCountManager.getInstance().resetActivityCount();
                            NotifyCountManager.getInstance().refreshMessageTotal();
                        }
                        break;
                    // Other error codes only surface on a full refresh; a background refresh
                    // leaves the list as it was.
                    default:
                        if (refresh) {
                            showNetworkError();
                        }
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                if (isViewDestroyed()) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // A failed full refresh keeps existing rows visible and shows the error page only
                // when there is nothing to show.
                if (refresh) {
                    if (adapter.isEmpty()) {
                        showNetworkError();
                    } else {
                        showContentView();
                    }
                } else {
                    showToast(R.string.refresh_failed);
                }
            }
        }.executeWithTag(this);
    }

    /**
     * Opens login; on success the first page is reloaded with the loading view.
     */
    private void requestLogin() {
        LoginFragment.showLoginFromFragment(this, new LoginFragment.LoginCallbackAdapter() {
            @Override
            public void onLoginSuccess() {
                loadMessages(true);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Called by the adapter when the list reaches its load-more footer; offline, the footer is
        // finished after the delayed toast.
        if (checkNetwork()) {
            loadNextPage();
        }
    }

    /**
     * Fetches the page after lastMessageId and appends it, advancing lastMessageId. Failures show
     * a retry text in the footer instead of touching the page views.
     */
    private void loadNextPage() {
        ApiRequest.reportError(this);
        mRefreshLayout.setRefreshing(false);
        RequestParams params = new RequestParams();
        params.put("start_id", lastMessageId);
        params.put("count", MESSAGE_REQUEST_COUNT);
        params.put("type", messageType);
        String url = RequestSigner.buildSignedUrl(ApiUrls.messageList, params);

        new TypedApiRequest<MessageList>(url) {

            @Override
            protected void deliver(ApiResponse<MessageList> resp, ErrorCode errorCode) {
                adapter.finishLoading();
                switch (errorCode) {
                    case SUCCESS:
                        // Leaves hasMore unchanged, so the footer can trigger another attempt.
                        if (resp.data == null) {
                            return;
                        }

                        List<Message> data = resp.data.messages;
                        if (data == null || data.isEmpty()) {
                            // An empty page ends paging and refreshes the footer.
                            adapter.setHasMore(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.setHasMore(data.size() >= MESSAGE_REQUEST_COUNT);
                            lastMessageId = data.get(data.size() - 1).id;
                            adapter.addItems(data);
                        }
                        break;
                    case INVALID_SESSION_ID:
                        showToast(errorCode.getMessage());
                        LoginManager.getInstance().logout();
                        requestLogin();
                        showEmptyView();
                        break;
                    default:
                        adapter.finishLoading();
                        // Footer shows the failure text in place of the loading label.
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

    @Override
    public void onRefresh() {
        // Offline, stops the spinner immediately instead of starting a request.
        if (checkNetwork()) {
            loadMessages(false);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onErrorRetry() {
        // Retry from the network error view; offline it only toasts, otherwise reloads with the
        // loading view.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showToast(R.string.network_error);
        } else {
            showLoadingView();
            loadMessages(true);
        }
    }

    @Override
    public void onEmptyRetry() {
        // Retry from the empty view; when logged out it opens login rather than loading.
        if (LoginManager.getInstance().isLoggedIn()) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                showToast(R.string.network_error);
            } else {
                loadMessages(true);
            }
        } else {
            requestLogin();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = adapter.getItem(position);
        // Only comment messages respond: the list scrolls to the row and the message is posted on
        // the event bus.
        if (message.type == Message.TYPE_COMMENT) {
            mListView.setSelection(position);
            EventBusHelper.post(new MessageHolder(message));
        }
    }

    private boolean checkNetwork() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            return true;
        }
        // Returns false at once so callers skip the request; the toast and finishLoading run 200
        // ms later on handler's thread.
        handler.postDelayed(() -> showNetworkErrorToast(), 200);
        return false;
    }

    void showNetworkErrorToast() {
        showToast(R.string.network_error);
        adapter.finishLoading();
    }
}
