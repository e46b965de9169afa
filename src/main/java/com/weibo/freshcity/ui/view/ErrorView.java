/*
 * Shows one of four states over a content area: error, loading, empty or hidden, chosen by
 * setState. Each visible state shows either a caller-supplied replacement view or the built-in
 * image, title, subtitle and progress bar. All replacement views and the built-in content view are
 * children of this layout, so showing one state means hiding the others. Clicks reach the public
 * listener only in the error and empty states.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.image.ImageLoaderFacade;

public class ErrorView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.error_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.error_text)
    TextView mTextView;
    @BindView(R.id.error_text_sub)
    TextView mTextViewSub;
    @BindView(R.id.error_image)
    ImageView mImageView;

    private View contentView;

    private OnClickListener clickListener;
    /**
     * Cleared in the loading state, so taps are ignored while loading.
     */
    private boolean clickEnabled = true;

    /**
     * 0 hidden, 1 error, 2 loading, 3 empty. The setVisibility override also resets it to 0
     * whenever the view is set to GONE.
     */
    private int state = 0;

    private View emptyView;
    private View errorView;
    private View loadingView;

    private int emptyIconRes;
    private int errorIconRes;

    private CharSequence emptyText = "";
    private CharSequence errorText = "";

    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor, sample error content is shown directly. The runtime branch is
        // skipped, so contentView stays unset there.
        if (isInEditMode()) {
            View view = inflate(context, R.layout.vw_error_layout, this);
            ButterKnife.bind(this, view);
            mImageView.setImageResource(R.drawable.icon_error);
            mTextView.setText(R.string.error_view_tip);
            mTextViewSub.setText(R.string.error_view_load_error);
        } else {
            contentView = UiUtils.inflate(context, R.layout.vw_error_layout, this, false);
            ButterKnife.bind(this, contentView);
            addView(contentView);
            setVisibility(GONE);
            // Registers through super, so this view always receives its own clicks. The public
            // setOnClickListener below only stores the callback that onClick forwards to.
            super.setOnClickListener(this);
        }
    }

    public ErrorView setTitle(@StringRes int rid) {
        mTextView.setText(rid);
        return this;
    }

    public ErrorView setTitleColor(int color) {
        mTextView.setTextColor(color);
        return this;
    }

    /**
     * Used only when the error state is shown while a network connection exists.
     */
    public ErrorView setErrorText(CharSequence text) {
        errorText = text;
        return this;
    }

    public ErrorView setSubtitle(CharSequence text) {
        mTextViewSub.setText(text);
        mTextViewSub.setVisibility(VISIBLE);
        return this;
    }

    public ErrorView setSubtitleColor(int color) {
        mTextViewSub.setTextColor(color);
        return this;
    }

    public ErrorView setImageRes(@DrawableRes int resId) {
        mImageView.setImageResource(resId);
        return this;
    }

    public ErrorView setImage(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        return this;
    }

    /**
     * The string is resolved immediately, so later resource changes are not picked up.
     */
    public ErrorView setEmptyText(@StringRes int resId) {
        emptyText = getContext().getString(resId);
        return this;
    }

    public ErrorView setEmptyImageRes(@DrawableRes int resId) {
        this.emptyIconRes = resId;
        return this;
    }

    /**
     * Inflates the resource and installs it as the loading view.
     */
    public ErrorView setCustomView(int resId) {
        setLoadingView(UiUtils.inflate(getContext(), resId, this, false));
        return this;
    }

    /**
     * Added full size over the built-in content. Each call adds the view again, and only the
     * latest one is kept in the field.
     */
    public ErrorView setLoadingView(View view) {
        this.loadingView = view;
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public ErrorView setEmptyView(View view) {
        this.emptyView = view;
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public int getState() {
        return state;
    }

    // 1: 错误, 2: 加载中, 3: 空, 其他: 隐藏
    public ErrorView setState(int newState) {
        switch (newState) {
            case 1:
                state = 1;
                clickEnabled = true;
                showErrorState();
                setVisibility(VISIBLE);
                break;
            case 2:
                state = 2;
                clickEnabled = false;
                showLoadingState();
                setVisibility(VISIBLE);
                break;
            case 3:
                state = 3;
                clickEnabled = true;
                showEmptyState();
                setVisibility(VISIBLE);
                break;
            default:
                state = 0;
                setVisibility(GONE);
                break;
        }
        return this;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (clickEnabled && clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding the view by any route resets the state to 0, so getState matches what is actually
        // on screen.
        if (visibility == GONE) {
            state = 0;
        }
        super.setVisibility(visibility);
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * With a custom loading view, the built-in content is hidden entirely. Otherwise only the
     * progress bar inside the content is shown.
     */
    private void showLoadingState() {
        hideEmptyView();
        hideErrorView();
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
        } else {
            mProgressBar.setVisibility(VISIBLE);
            mImageView.setVisibility(GONE);
            mTextView.setVisibility(GONE);
            mTextViewSub.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
        }
    }

    private void showErrorState() {
        hideEmptyView();
        hideLoadingView();
        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
        } else {
            // A positive icon resource is loaded through the image loader using a drawable-scheme
            // address. Zero, the default, falls back to the built-in error icon.
            if (errorIconRes > 0) {
                ImageLoaderFacade.displayOptions(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(errorIconRes))).into(mImageView);
            } else {
                mImageView.setImageResource(R.drawable.icon_error);
            }
            // The title is reset every time the error state is shown, so a title set earlier with
            // setTitle is overwritten here.
            mTextView.setText(R.string.error_view_tip);
            // With no connection, the network-error text wins over any text set with setErrorText.
            if (NetworkUtils.isNetworkConnected(getContext())) {
                if (!TextUtils.isEmpty(errorText)) {
                    mTextViewSub.setText(errorText);
                } else {
                    mTextViewSub.setText(R.string.error_view_load_error);
                }
            } else {
                mTextViewSub.setText(R.string.error_view_network_error);
            }
            mProgressBar.setVisibility(GONE);
            mImageView.setVisibility(VISIBLE);
            mTextView.setVisibility(VISIBLE);
            mTextViewSub.setVisibility(VISIBLE);
            contentView.setVisibility(VISIBLE);
        }
    }

    private void showEmptyState() {
        hideErrorView();
        hideLoadingView();
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
        } else {
            // As in the error state, a positive icon resource goes through the image loader.
            // Otherwise the built-in empty icon is used.
            if (emptyIconRes > 0) {
                ImageLoaderFacade.displayOptions(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(emptyIconRes))).into(mImageView);
            } else {
                mImageView.setImageResource(R.drawable.icon_empty);
            }
            // An empty-text value that is empty, which is the default, falls back to the built-in
            // empty string.
            if (!TextUtils.isEmpty(emptyText)) {
                mTextView.setText(emptyText);
            } else {
                mTextView.setText(R.string.error_view_empty);
            }
            mProgressBar.setVisibility(GONE);
            mImageView.setVisibility(VISIBLE);
            mTextView.setVisibility(VISIBLE);
            // The empty state uses only the title line; the subtitle stays hidden even if
            // setSubtitle made it visible.
            mTextViewSub.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
        }
    }
}
