/*
 * A list with a tappable footer that asks a LoadMoreListener for more items. It registers itself
 * as its own scroll listener and forwards every event to any listener set through
 * setOnScrollListener. onScroll records whether the end of the list is reached. When scrolling
 * then goes idle, or the footer is clicked, it sets isLoading, shows the progress state and posts
 * a LoadMoreRunnable that calls notifyLoadMore. No further load starts until resetLoadMore, and
 * the footer must be visible for the listener to be called.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.ImageModeUtil;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;

@Deprecated
public class LoadMoreListView extends ScrollListView implements AbsListView.OnScrollListener {
    private View customFootView;
    private View footerView;
    private ProgressBar progressBar;
    private TextView loadMoreText;
    private OnScrollListener userScrollListener;
    private LayoutParams footerLayoutParams;

    private LoadMoreListener loadMoreListener;

    /**
     * Set when a load starts and cleared only by resetLoadMore; while it is set, neither a footer
     * click nor an idle scroll starts another load.
     */
    private boolean isLoading = false;
    /**
     * Starts false, so the footer begins hidden and scrolling triggers nothing until load-more is
     * enabled.
     */
    private boolean loadMoreEnabled = false;
    /**
     * Recomputed on every onScroll; its initial true matters only if the scroll state changes
     * before the first onScroll.
     */
    private boolean shouldLoadMore = true;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initView(context, attrs, style);
    }

    private void initView(Context context, AttributeSet attrs, int style) {
        // In the layout editor nothing is inflated or registered, so the footer fields stay null.
        if (isInEditMode()) {
            return;
        }

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LoadMoreListView, style, 0);
        if (styledAttributes != null) {
            int customViewId = styledAttributes.getResourceId(R.styleable.LoadMoreListView_customViewId, 0);
            // getResourceId returns the default 0 when customViewId is not set, so only a real
            // resource adds the custom footer, which goes in before the load-more footer.
            if (customViewId > 0) {
                customFootView = UiUtils.inflate(context, customViewId, this, false);
                if (customFootView != null) {
                    addFooterView(customFootView);
                }
            }
            styledAttributes.recycle();
        }
        footerView = UiUtils.inflate(context, R.layout.vw_load_more, this, false);
        progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progress);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more_text);

        // When the inflated footer carries no LayoutParams, a full-width, wrap-content set is
        // made; updateFooterVisibility and setFooterHeight later change its height in place.
        footerLayoutParams = (LayoutParams) footerView.getLayoutParams();
        if (footerLayoutParams == null) {
            footerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        footerView.setLayoutParams(footerLayoutParams);
        updateFooterVisibility();
        footerView.setOnClickListener(LoadMoreClickListener.create(this));

        setFooterLoading(false);
        addFooterView(footerView);
        // super is used because this class's setOnScrollListener only stores the caller's
        // listener; registering itself here is what feeds onScroll and onScrollStateChanged.
        super.setOnScrollListener(this);
    }

    /**
     * Footer click path: unlike the scroll path, it ignores loadMoreEnabled and shouldLoadMore and
     * checks only isLoading.
     */
    void onFooterClick(View view) {
        if (!isLoading) {
            isLoading = true;
            setFooterLoading(true);
            triggerLoadMore();
        }
    }

    /**
     * Stores the listener rather than replacing this view as the scroll listener, so load-more
     * detection keeps working; the stored listener gets each event first.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != userScrollListener) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (loadMoreEnabled && null != loadMoreListener) {
            // Example: firstVisibleItem 5, visibleItemCount 6 and totalItemCount 11 give 11 >= 11
            // and 5 > 0, so true. When everything fits on screen the first visible item is 0 and
            // this stays false, which leaves the footer click as the only trigger.
            shouldLoadMore = firstVisibleItem + visibleItemCount >= totalItemCount &&
                    firstVisibleItem > 0;
        } else {
            shouldLoadMore = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // ImageModeUtil receives every scroll state before the user listener and the load check
        // run.
        ImageModeUtil.applyImageMode(scrollState);
        if (null != userScrollListener) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }

        // A load starts only when scrolling settles to idle after onScroll saw the end of the
        // list, not on each scroll frame.
        if (shouldLoadMore && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (!isLoading && footerView.getVisibility() == VISIBLE) {
                isLoading = true;
                setFooterLoading(true);
                triggerLoadMore();
            }
        }
    }

    private void setFooterLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(VISIBLE);
            loadMoreText.setText(R.string.loading_text);
        } else {
            progressBar.setVisibility(GONE);
            loadMoreText.setText(R.string.load_more);
        }
    }

    /**
     * Disabled collapses the footer to a height of 1 and GONE; enabled restores the
     * load_more_height dimension and VISIBLE.
     */
    private void updateFooterVisibility() {
        if (loadMoreEnabled) {
            footerLayoutParams.height = (int) getResources().getDimension(R.dimen.load_more_height);
            footerView.setLayoutParams(footerLayoutParams);
            footerView.setVisibility(VISIBLE);
        } else {
            footerLayoutParams.height = 1;
            footerView.setLayoutParams(footerLayoutParams);
            footerView.setVisibility(GONE);
        }
    }

    private void triggerLoadMore() {
        // If the footer is hidden, no callback is posted, and any isLoading the caller set
        // stays set until resetLoadMore.
        if (footerView.getVisibility() == VISIBLE) {
            post(LoadMoreRunnable.create(this));
        }
    }

    // post 方法 run 方法
    void notifyLoadMore() {
        // Reached through the posted LoadMoreRunnable, so the listener runs on a later pass of the
        // UI thread's queue rather than inside the click or scroll callback. With no listener set,
        // nothing happens and isLoading stays set.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public View getCustomFootView() {
        return customFootView;
    }

    /**
     * Call this after each load finishes: it is the only place isLoading is cleared and the footer
     * text returns to load_more.
     */
    public void resetLoadMore() {
        isLoading = false;
        setFooterLoading(false);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Only a real change updates the footer, so repeated calls with the same value do nothing.
     */
    public void setLoadMoreEnable(boolean enable) {
        if (loadMoreEnabled != enable) {
            loadMoreEnabled = enable;
            updateFooterVisibility();
        }
    }

    /**
     * Changes only the flag and leaves the footer's height and visibility as they are. Enabling
     * this way therefore leaves a hidden footer hidden, and no load starts until the footer is
     * shown.
     */
    public void setLoadMoreEnableWithoutDismiss(boolean enable) {
        if (loadMoreEnabled != enable) {
            loadMoreEnabled = enable;
        }
    }

    public void setLoadMoreText(String text) {
        loadMoreText.setText(text);
    }

    public void setLoadMoreText(int resId) {
        loadMoreText.setText(resId);
    }


    /**
     * Shows the footer whatever loadMoreEnabled is; a later change through setLoadMoreEnable
     * overwrites this height.
     */
    public void setFooterHeight(int height) {
        footerLayoutParams.height = height;
        footerView.setLayoutParams(footerLayoutParams);
        footerView.setVisibility(VISIBLE);
    }

    public void setFooterBackground(int resId) {
        footerView.setBackgroundResource(resId);
    }
}
