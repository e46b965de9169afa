/*
 * Lists the user's drafts, read 20 at a time from DraftManager on background tasks, with the last
 * draft's create time as the paging cursor. loadDrafts replaces the list with the first page and
 * loadMoreDrafts appends the next one. Each cancels the other's unfinished task so a stale page
 * does not land on the wrong list. Publish-manager callbacks and DraftHolder bus events keep the
 * list current while the screen is open. The first load runs only when the user is logged in.
 * Tapping opens a draft that is not being published, and a long press offers deleting it or
 * clearing all drafts.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.weibo.common.task.BackgroundTask;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.PublishResult;
import com.weibo.freshcity.data.event.DraftHolder;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.DraftManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.DraftAdapter;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.widget.ItemClickSupport;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.os.Handler;

public class DraftBoxActivity extends BaseListActivity implements PublishManager.PublishListener, ItemClickSupport.OnItemClickListener, ItemClickSupport.OnItemLongClickListener {

    /**
     * Create time of the last loaded draft, passed to DraftManager as the cursor for the next
     * page; null means start from the first page.
     */
    private String lastCreateTime;
    private DraftAdapter adapter;
    /**
     * Both tasks are kept so each load can cancel the other while it is still running.
     */
    private BackgroundTask refreshTask;
    private BackgroundTask loadMoreTask;
    private LoginManager userManager = LoginManager.getInstance();
    /**
     * Main-thread handler that runs the delayed loads below.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        setTitleRes(R.string.draft_box);
        adapter = new DraftAdapter(recyclerView);
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnItemLongClickListener(this);
        errorView.setEmptyText(R.string.draft_null);
        // Removed in onDestroy together with the bus registration, before super.onDestroy, so
        // callbacks stop reaching this activity.
        PublishManager.addListener(this);
        scheduleInitialLoad();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        PublishManager.removeListener(this);
        super.onDestroy();
    }

    private void scheduleInitialLoad() {
        // The first load starts 400 ms after creation rather than inside onCreate.
        handler.postDelayed(this::refreshIfLoggedIn, 400L);
    }

    /**
     * Does nothing when signed out, so no drafts load. With an empty list it loads with the full
     * loading state. Otherwise it shows the pull spinner and reloads silently after another 400
     * ms.
     */
    void refreshIfLoggedIn() {
        if (userManager.isLoggedIn()) {
            if (adapter.isItemsEmpty()) {
                loadDrafts(true);
            } else {
                swipeRefreshLayout.setRefreshing(true);
                handler.postDelayed(this::reloadDrafts, 400L);
            }
        }
    }

    void reloadDrafts() {
        loadDrafts(false);
    }

    /**
     * Deletes one draft off the main thread. The flag set in the background step is read after it
     * finishes to choose the toast, and only a successful delete removes the row and, if none
     * remain, shows the empty state.
     */
    private void deleteDraft(final Draft draft) {
        new BackgroundTask() {
            boolean deleted = false;

            @Override
            protected void onPreExecute() {
                showLoading(R.string.is_cancel_collect, true);
            }

            @Override
            protected void runInBackground() {
                deleted = DraftManager.deleteDraft(draft);
            }

            @Override
            protected void onBackgroundDone() {
                dismissLoadingDialog();
                if (deleted) {
                    showToastRes(R.string.delete_success);
                    adapter.removeItem(draft);
                    if (adapter.isItemsEmpty()) {
                        showEmptyState();
                    }
                } else {
                    showToastRes(R.string.delete_failed);
                }
            }
        }.execute();
    }

    /**
     * No result is read from DraftManager here: once the background call returns, the success
     * toast shows, the list is emptied and the empty state is displayed.
     */
    private void clearAllDrafts() {
        new BackgroundTask() {
            @Override
            protected void onPreExecute() {
                showLoading(R.string.is_cancel_collect, true);
            }

            @Override
            protected void runInBackground() {
                DraftManager.clearAllDrafts();
            }

            @Override
            protected void onBackgroundDone() {
                dismissLoadingDialog();
                showToastRes(R.string.delete_success);
                adapter.clearItems();
                adapter.notifyDataSetChanged();
                showEmptyState();
            }
        }.execute();
    }

    /**
     * Moves the posted draft to the top. Removing it first keeps a draft already listed (matched
     * by the list's equality) from appearing twice. A draft not yet listed is simply inserted at
     * position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DraftHolder holder) {
        if (holder.draft != null) {
            List<Draft> list = adapter.getItems();
            if (list != null) {
                list.remove(holder.draft);
                list.add(0, holder.draft);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The full loading state is shown only when nothing is listed yet; otherwise the pull
        // spinner alone marks the reload.
        loadDrafts(adapter.isItemsEmpty());
    }

    @Override
    public void onRetry() {
        loadDrafts(true);
    }

    @Override
    public void onLoadMore() {
        loadMoreDrafts();
    }

    /**
     * With refresh true, the full loading state shows, and a null result clears the list to the
     * empty state. With false, the current rows stay on a null result.
     */
    private void loadDrafts(final boolean refresh) {
        // An unfinished load-more is cancelled so its page is not appended after this load
        // replaces the list.
        if (loadMoreTask != null && !loadMoreTask.isFinished()) {
            loadMoreTask.cancel(true);
        }
        refreshTask = new BackgroundTask() {
            List<Draft> drafts;

            @Override
            protected void onPreExecute() {
                // The cursor is cleared before the first page is read and is set again by
                // updateCursor when the page arrives.
                lastCreateTime = null;
                if (refresh) {
                    showLoadingState();
                }
            }

            @Override
            protected void runInBackground() {
                drafts = DraftManager.loadDraftsPage(null, 20);
            }

            @Override
            protected void onBackgroundDone() {
                swipeRefreshLayout.setRefreshing(false);
                adapter.stopLoading();
                // hasMore is reset to true, then turned off for a short page: 20 drafts leave
                // paging on, 13 turn it off.
                adapter.setHasMore(true);
                if (drafts != null) {
                    if (drafts.size() < 20) {
                        adapter.setHasMore(false);
                    }
                    adapter.replaceItems(drafts);
                    if (adapter.isItemsEmpty()) {
                        showEmptyState();
                    } else {
                        showContentState();
                    }
                    updateCursor(drafts);
                } else {
                    if (refresh) {
                        adapter.clearItems();
                        adapter.notifyDataSetChanged();
                        showEmptyState();
                    }
                }
            }
        };
        refreshTask.execute();
    }

    /**
     * Cancels an unfinished first-page load, then reads the page after lastCreateTime.
     */
    private void loadMoreDrafts() {
        if (refreshTask != null && !refreshTask.isFinished()) {
            refreshTask.cancel(true);
        }
        loadMoreTask = new BackgroundTask() {
            List<Draft> drafts;

            @Override
            protected void runInBackground() {
                drafts = DraftManager.loadDraftsPage(lastCreateTime, 20);
            }

            @Override
            protected void onBackgroundDone() {
                adapter.stopLoading();
                if (drafts != null && !drafts.isEmpty()) {
                    adapter.addItems(drafts);
                    updateCursor(drafts);
                    // A full page of 20 leaves hasMore on and returns early. A shorter, empty or
                    // null page falls through and ends paging.
                    if (drafts.size() >= 20) {
                        return;
                    }
                }
                adapter.setHasMore(false);
                adapter.notifyDataSetChanged();
            }
        };
        loadMoreTask.execute();
    }

    /**
     * An empty list leaves the cursor unchanged.
     */
    private void updateCursor(List<Draft> drafts) {
        if (!drafts.isEmpty()) {
            lastCreateTime = drafts.get(drafts.size() - 1).getCreateTime();
        }
    }

    /**
     * Every other publish callback below reloads through onRefresh; this general change notice
     * does nothing.
     */
    @Override
    public void onDraftsChanged() {
    }

    @Override
    public void onDraftAdded(Draft draft) {
        onRefresh();
    }

    @Override
    public void onPublishResult(Draft draft, PublishResult publishResult) {
        onRefresh();
    }

    @Override
    public void onDraftRemoved(Draft draft) {
        onRefresh();
    }

    @Override
    public void onDraftUpdated(Draft draft) {
        onRefresh();
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // The position is checked against the adapter size before the item is read. The analytics
        // call runs for any draft, but a draft with publishing status is not opened.
        if (position >= 0 && position < adapter.getSize()) {
            Draft draft = (Draft) adapter.getItem(position);
            if (draft != null) {
                switch (draft.getDraftType()) {
                    case Draft.DRAFT_TYPE_FRESH:
                        AnalyticsLog.logMessage("", "");
                        break;
                    case Draft.DRAFT_TYPE_ARTICLE:
                        AnalyticsLog.logMessage("", "");
                        break;
                }
                if (draft.getStatus() != Draft.STATUS_PUBLISHING) {
                    DraftManager.openDraft(this, draft);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, int position, View view) {
        if (position >= 0 && position < adapter.getSize()) {
            Draft draft = (Draft) adapter.getItem(position);
            if (draft != null && draft.getStatus() != Draft.STATUS_PUBLISHING) {
                ListDialog.ListDialogBuilder builder = ListDialog.builder(this);
                builder.setItems(ResourceHelper.getStringArray(R.array.deleteDraft),
                        (adapterView, itemView, which, id) -> onDraftActionSelected(draft, adapterView, itemView, which, id))
                        .setCanceledOnTouchOutside(true);
                ListDialog dialog = builder.create();
                // Dialog takes 60% of the screen width
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Set after create and before show; on a 1080-px-wide screen this gives a width of
                // 648 px.
                attributes.width = (int) (UiUtils.getScreenSize(this).x * 0.6);
                window.setAttributes(attributes);
                dialog.show();
            }
            // Any in-range position consumes the long press, even when no dialog opens because the
            // draft is being published; out-of-range positions return false.
            return true;
        }
        return false;
    }

    /**
     * position is the row index in R.array.deleteDraft: 0 deletes this draft, 1 clears every
     * draft, and any other index does nothing.
     */
    void onDraftActionSelected(Draft draft, AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            deleteDraft(draft);
        } else if (position == 1) {
            clearAllDrafts();
        }
    }
}
