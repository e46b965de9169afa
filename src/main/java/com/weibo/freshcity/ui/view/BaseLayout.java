/*
 * Wraps a content view in a RelativeLayout together with progress, empty and error views. All four
 * are stacked full-size and centred, and showContent, showProgress, showEmpty and showError each
 * make exactly one of them visible. Any state view passed as null is replaced by a default layout,
 * and only the default error layout is injected for the error text that setErrorText changes. Taps
 * on the empty or error view reach onClick, which calls the matching LayoutClickListener method.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.weibo.freshcity.R;

public class BaseLayout extends RelativeLayout implements View.OnClickListener {
    @InjectView(R.id.error_text)
    TextView mErrorTxt;
    private View progressView;
    private View emptyView;
    private View errorView;
    private View contentView;
    private LayoutInflater inflater;
    private LayoutClickListener clickListener = null;

    /**
     * Constructor
     *
     * @param context Context instance
     */
    public BaseLayout(Context context, View contentView, View progressView, View emptyView, View errorView) {
        super(context);
        // The content view is the only required view. The other three fall back to default
        // layouts.
        if (contentView == null) {
            throw new IllegalArgumentException("The content view can not be null.");
        }
        setBackgroundColor(getResources().getColor(R.color.activity_background));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One params object is shared by all four addView calls. Every child fills the layout, so
        // visibility alone decides which one is seen.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (progressView == null) {
            this.progressView = inflater.inflate(R.layout.vw_progress, null);
        } else {
            this.progressView = progressView;
        }
        if (emptyView == null) {
            this.emptyView = inflater.inflate(R.layout.vw_empty, null);
        } else {
            this.emptyView = emptyView;
        }
        if (errorView == null) {
            final View v = inflater.inflate(R.layout.vw_error, null);
            // mErrorTxt is bound only for the default error layout. With a custom errorView it
            // stays null, and setErrorText checks for that.
            ButterKnife.inject(this, v);
            this.errorView = v;
        } else {
            this.errorView = errorView;
        }
        this.contentView = contentView;
        // the tags tell onClick which state view was clicked
        this.emptyView.setTag(101);
        this.emptyView.setOnClickListener(this);
        this.errorView.setTag(100);
        this.errorView.setOnClickListener(this);
        // Children are added in the order progress, empty, error, content. The showContent call
        // below sets the starting state.
        addView(this.progressView, layoutParams);
        addView(this.emptyView, layoutParams);
        addView(this.errorView, layoutParams);
        addView(this.contentView, layoutParams);
        showContent();
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until setClickListener has supplied a non-null listener.
        if (clickListener != null) {
            // Only the empty and error views register this listener, and both carry Integer tags,
            // so the unboxing cast holds.
            final int tag = (Integer) v.getTag();
            switch (tag) {
                case 101:
                    clickListener.onEmptyClick();
                    break;
                case 100:
                    clickListener.onErrorClick();
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    public void setClickListener(LayoutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * resId is a string resource. The call has no effect when a custom error view was given.
     */
    public void setErrorText(int resId) {
        if (mErrorTxt != null) {
            mErrorTxt.setText(resId);
        }
    }
}
