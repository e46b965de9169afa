/*
 * Expandable list with a load-more footer. The footer is inflated and added once at construction,
 * starts disabled and collapsed, and is shown by onScroll only at the end of a scrolled list. A
 * footer tap, or scrolling to rest at the end while enabled, calls startLoadMore. That method sets
 * the loading flag and posts notifyLoadMore to the listener. The caller must call stopLoading when
 * its work ends, or no further load starts.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.image.ext.core.listener.DelegatingScrollListener;

public class LoadMoreExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    LoadMoreListener loadMoreListener;
    private AbsListView.LayoutParams footerLayoutParams;
    private LinearLayout footerView;
    private ProgressBar progressBar;
    private TextView loadMoreText;
    private int footerHeight;
    /**
     * Set by startLoadMore and cleared only by stopLoading; it blocks a second load while one is
     * running.
     */
    private boolean loading = false;
    /**
     * Starts true so that the setLoadMoreEnable(false) call in initFooter really changes state and
     * collapses the footer.
     */
    private boolean enabled = true;

    public LoadMoreExpandableListView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadMoreExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public LoadMoreExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void initFooter(Context context) {
        // The layout editor gets no footer, so the footer fields stay null there.
        if (isInEditMode()) return;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = (LinearLayout) inflater.inflate(R.layout.vw_load_more, this, false);
        progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progress);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more_text);
        setLoadingState(true);

        footerLayoutParams = (AbsListView.LayoutParams) footerView.getLayoutParams();
        // Height the footer takes while load-more is enabled; setLoadMoreEnable writes it into the
        // shared layout params.
        footerHeight = DensityUtils.dpToPx(40.0F);
        if (footerLayoutParams == null) {
            footerLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        footerView.setLayoutParams(footerLayoutParams);
        // Because enabled starts true, this call sets it false, shrinks the footer to 1 px and
        // hides it.
        setLoadMoreEnable(false);
        footerView.setOnClickListener(v -> startLoadMore());
        addFooterView(footerView);
        // This view's own scroll callbacks are registered wrapped in a DelegatingScrollListener.
        setOnScrollListener(new DelegatingScrollListener(this));

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is hidden when the list sits at its first item or the last row is not yet on
        // screen, whatever the enabled flag. Example: total 20, first 12, visible 8 gives 20 ≥ 20,
        // so the footer shows; first 0 always hides it.
        if (firstVisibleItem <= 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!enabled) return;
        // Triggers only when scrolling stops past the first row with the last adapter position
        // visible.
        if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() > 0 && view.getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            startLoadMore();
        }
    }

    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            loadMoreText.setText(R.string.loading_text);
        } else {
            progressBar.setVisibility(View.GONE);
            loadMoreText.setText(R.string.load_more);
        }
    }

    final void startLoadMore() {
        // A run already in progress, or a footer hidden by onScroll or by disabling, stops a new
        // load here.
        if (!loading && footerView.getVisibility() == View.VISIBLE) {
            loading = true;
            setLoadingState(true);
            // Posted so the listener runs after the current touch or scroll callback returns, not
            // inside it.
            post(() -> notifyLoadMore(this));
        }
    }

    /**
     * Resets the footer to the load-more prompt, so a later tap or scroll can start the next load.
     */
    public final void stopLoading() {
        loading = false;
        setLoadingState(false);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {

        // A repeated call with the same value changes nothing.
        if (enabled != enable) {
            enabled = enable;

            if (enabled) {
                footerLayoutParams.height = footerHeight;
                footerView.setLayoutParams(footerLayoutParams);
                footerView.setVisibility(View.VISIBLE);
            } else {
                // When disabled, the footer is collapsed to 1 px and hidden rather than removed,
                // so the same footer and params are reused when it is enabled again.
                footerLayoutParams.height = 1;
                footerView.setLayoutParams(footerLayoutParams);
                footerView.setVisibility(View.GONE);
            }

        }
    }

    public void setLoadMoreText(String text) {
        loadMoreText.setText(text);
    }

    public void setLoadMoreText(int text) {
        loadMoreText.setText(text);
    }

    /**
     * 禁止时间触发，但不缩放区域
     */
    public void setLoadMoreEnableWithoutDismiss(boolean enable) {
        // Only the flag read by onScrollStateChanged changes; the footer keeps its size and
        // visibility, and footer taps still reach startLoadMore.
        if (enabled != enable) {
            enabled = enable;
        }
    }

    // Run by the posted load-more task: notifies the listener, if any.
    static void notifyLoadMore(LoadMoreExpandableListView view) {
        // Without a listener the load does nothing, and loading stays true until stopLoading is
        // called.
        if (view.loadMoreListener != null) {
            view.loadMoreListener.onLoadMore();
        }
    }
}
