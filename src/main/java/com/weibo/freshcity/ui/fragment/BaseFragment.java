/*
 * Base for the app's fragments. It builds the view once and reuses it across view recreations, and
 * it can stack an ErrorView over the content to switch between content and status states.
 * onFirstVisible runs once per onCreateView, at whichever of setUserVisibleHint or onResume first
 * finds the fragment visible to the user. Subclasses supply createContentView and initViews;
 * initViews runs on each onCreateView, even when the view is reused. The class also owns a lazily
 * built progress dialog and reports page start and end to both analytics agents in onResume and
 * onPause.
 */
package com.weibo.freshcity.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.sina.weibo.sdk.statistic.WBAgent;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.view.ErrorView;

public abstract class BaseFragment extends Fragment implements DialogInterface.OnCancelListener {

    /**
     * Set only when the attached context is a BaseActivity and cleared in onDetach, so it can be
     * null.
     */
    protected BaseActivity activity;
    protected View rootView;
    protected View contentView;
    protected ErrorView errorView;
    protected Unbinder unbinder;

    private ProgressDialog progressDialog;
    /**
     * Set to true on each onCreateView and cleared by whichever visibility check fires first, so
     * onFirstVisible runs once per view creation. It starts false, so a visibility hint that
     * arrives before the first onCreateView triggers nothing.
     */
    private boolean firstLoadPending;
    /**
     * Lets callbacks that finish late use isViewDestroyed to tell that the view has been torn
     * down.
     */
    private boolean destroyed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * When this returns false, errorView stays null, so the show*View methods and onErrorViewClick
     * need an override that returns true.
     */
    protected boolean shouldShowErrorView() {
        return false;
    }

    /**
     * The first call builds rootView and keeps it. Later calls remove it from its old parent
     * before returning it again, since a view can have only one parent.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        firstLoadPending = true;
        destroyed = false;
        if (rootView == null) {
            View content = createContentView(inflater, container, savedInstanceState);
            rootView = content;
            if (shouldShowErrorView()) {
                // Overlay an error view on top of the content
                errorView = new ErrorView(getContext());
                errorView.setOnClickListener(BaseFragmentClickListener.create(this));
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                RelativeLayout layout = new RelativeLayout(getContext());
                layout.addView(content, lp);
                layout.addView(errorView, lp);
                rootView = layout;
            }
            contentView = content;
        } else {
            // Reuse the cached view, detaching it from its old parent first
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            if (contentView == null) {
                contentView = rootView;
            }
        }
        initViews(contentView);
        return rootView;
    }

    public abstract View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    public abstract void initViews(View view);

    public boolean isLoginRequired() {
        return false;
    }

    /**
     * State 3 is what showEmptyView sets, so a tap there calls onEmptyRetry. Every other state,
     * including the loading state, calls onErrorRetry.
     */
    void onErrorViewClick(View v) {
        if (3 == errorView.getState()) {
            onEmptyRetry();
        } else {
            onErrorRetry();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstLoadPending) {
            firstLoadPending = false;
            onFirstVisible();
        }
    }

    /**
     * For a fragment that is not in a pager, getUserVisibleHint stays true, so its first load
     * happens on its first resume after view creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (firstLoadPending) {
                firstLoadPending = false;
                onFirstVisible();
            }
        }
        String name = getClass().getSimpleName();
        com.umeng.analytics.MobclickAgent.onPageStart(name);
        WBAgent.onPageStart(name);
    }

    @Override
    public void onPause() {
        super.onPause();
        String name = getClass().getSimpleName();
        com.umeng.analytics.MobclickAgent.onPageEnd(name);
        WBAgent.onPageEnd(name);
    }

    protected void onFirstVisible() {

    }

    public void onErrorRetry() {

    }

    public void onEmptyRetry() {

    }

    /**
     * Only cancellation of this fragment's own progress dialog reaches onDialogCancelled.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialog == progressDialog) {
            onDialogCancelled();
        }
    }

    protected void onDialogCancelled() {

    }

    protected boolean isViewDestroyed() {
        return destroyed;
    }

    /**
     * unbinder is assigned by subclasses and is released here only when set.
     */
    @Override
    public void onDestroyView() {
        ApiRequest.reportError(this);
        super.onDestroyView();
        destroyed = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog is created once and reused; message is a string resource id, and cancel events
     * route through onCancel.
     */
    public void showProgressDialog(int message, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setOnCancelListener(this);
        }
        progressDialog.setMessage(getString(message));
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void showToast(int message) {
        UiUtils.showToast(message);
    }

    public void showToast(String message) {
        UiUtils.showToast(message);
    }

    /**
     * Each status method hides the content and sets a state on errorView; only showContentView
     * makes the content visible again.
     */
    public void showEmptyView() {
        contentView.setVisibility(View.GONE);
        errorView.setState(3);
    }

    public void showNetworkError() {
        contentView.setVisibility(View.GONE);
        errorView.setState(1);
    }

    public void showLoadingView() {
        contentView.setVisibility(View.GONE);
        errorView.setState(2);
    }

    public void showContentView() {
        errorView.setState(0);
        contentView.setVisibility(View.VISIBLE);
    }
}
