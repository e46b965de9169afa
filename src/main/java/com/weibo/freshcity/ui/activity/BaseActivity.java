/*
 * Base for the app's activities: it wraps each content view in an optional error overlay and an
 * optional toolbar container, attaches a swipe-back layout, and reports lifecycle events to
 * analytics and to registered result listeners. Subclasses choose the layout shape by overriding
 * the useErrorView, useToolbar, hasToolbarBackground and hasCustomToolbarLayout hooks, which
 * setContentView reads when it builds the view tree. The error view, toolbar container and title
 * holder are created only by setContentView, so the state, toolbar, title and menu helpers depend
 * on it having run. The destroyed and resumed flags, kept by the lifecycle callbacks, gate dialogs
 * and answer state queries.
 */
package com.weibo.freshcity.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.sina.weibo.sdk.statistic.WBAgent;
import com.weibo.common.widget.swipe.SwipeLayout;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.user.QqShareManager;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.keyboard.ActivityCallbacks;
import com.weibo.freshcity.ui.view.ErrorView;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.view.ToolbarLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseActivity extends AppCompatActivity implements DialogInterface.OnCancelListener {

    /**
     * Created in onCreate but attached only in onPostCreate, after a subclass's onCreate has set
     * the content view.
     */
    private SwipeLayout swipeLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceInfo.setDarkStatusBar(getWindow(), false);
        disablePermanentMenuKey();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Kept so onResume and onPause can post their analytics work to its message queue.
        decorView = getWindow().getDecorView();
        // View.setBackground exists only from API 16, so older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.setBackground(null);
        } else {
            decorView.setBackgroundDrawable(null);
        }
        swipeLayout = new SwipeLayout(this, null, R.style.SwipeBackStyle);
        // Reset here because isActivityDestroyed and canShowDialog read this flag.
        destroyed = false;
        // Registered with the application here and removed again in onDestroy.
        FreshCityApplication.instance.addActivity(this);
        AnalyticsManager.trackPushIntent(getIntent());
    }

    /**
     * Sets ViewConfiguration's private sHasPermanentMenuKey flag to false by reflection, so the
     * framework behaves as if the device has no hardware menu key and shows the overflow button.
     * Any failure, such as the field not existing on a release, is silently ignored.
     */
    private void disablePermanentMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeLayout.attachToActivity(this);
    }

    /**
     * Final, so every layout a subclass sets passes through the error wrapper and the toolbar
     * container. The layout is inflated here, not by the framework.
     */
    @Override
    public final void setContentView(int layoutResID) {
        View root = UiUtils.inflate(this, layoutResID);
        View parent = wrapWithErrorView(root);
        setupContentView(parent);
    }

    @Override
    public final void setContentView(View view) {
        View parent = wrapWithErrorView(view);
        setupContentView(parent);
    }

    /**
     * With a toolbar, the content is placed in a ToolbarLayout, and hasToolbarBackground is passed
     * as its overlay setting. Unless the subclass supplies its own toolbar layout, the standard
     * navigation, title and menu row is inflated into the toolbar at full size and kept in
     * titleHolder. Without a toolbar, toolbarContainer and titleHolder stay null.
     */
    private void setupContentView(View view) {
        if (useToolbar()) {
            toolbarContainer = new ToolbarLayout.ToolbarLayoutBuilder(this)
                    .setContentView(view)
                    .setOverlayToolbar(hasToolbarBackground())
                    .build();
            if (!hasCustomToolbarLayout()) {
                View toolbarLayout = UiUtils.inflate(this, R.layout.vw_toolbar_layout);
                titleHolder = new TitleHolder(toolbarLayout);
                Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                        Toolbar.LayoutParams.MATCH_PARENT);
                toolbarContainer.getToolbar().addView(toolbarLayout, params);
            }
            super.setContentView(toolbarContainer);
        } else {
            super.setContentView(view);
        }
    }

    /**
     * Always records the unwrapped content in contentView. When the error view is used, content
     * and ErrorView are stacked at full size in a RelativeLayout, with the error view added second
     * so it draws above the content. Otherwise errorView stays null, which the show...State
     * methods require not to be the case.
     */
    private View wrapWithErrorView(View child) {
        contentView = child;
        if (!useErrorView()) {
            return contentView;
        }

        errorView = new ErrorView(this);
        errorView.setOnClickListener(this::onErrorViewClick);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.addView(contentView, params);
        rootLayout.addView(errorView, params);
        return rootLayout;
    }

    void onErrorViewClick(View view) {
        // State 3 is the empty state, the one showEmptyState sets. A click in that state calls
        // onLoadSuccess, and a click in any other state calls onRetry.
        if (3 == errorView.getState()) {
            onLoadSuccess();
        } else {
            onRetry();
        }
    }

    /**
     * The analytics calls are posted to the decor view's queue rather than run inline, so they run
     * after this callback returns. The class name is read here so the posted task reports the
     * concrete subclass's simple name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        final String className = getClass().getSimpleName();
        decorView.post(() -> onPageStart(className));
    }

    /**
     * Reports page start and resume to both analytics SDKs and to AnalyticsManager. onPageEnd
     * makes the matching calls in the same order.
     */
    void onPageStart(String className) {
        MobclickAgent.onPageStart(className);
        WBAgent.onPageStart(className);
        MobclickAgent.onResume(this);
        WBAgent.onResume(this);
        AnalyticsManager.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        final String className = getClass().getSimpleName();
        decorView.post(() -> onPageEnd(className));
    }

    void onPageEnd(String className) {
        MobclickAgent.onPageEnd(className);
        WBAgent.onPageEnd(className);
        MobclickAgent.onPause(this);
        WBAgent.onPause(this);
        AnalyticsManager.onActivityPaused(this);
    }

    /**
     * Sets destroyed first so canShowDialog refuses new dialogs during teardown. Any loading
     * dialog still showing is dismissed, and each result listener clears its state before the
     * superclass's onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        dismissLoadingDialog();
        FreshCityApplication.instance.removeActivity(this);
        for (final ActivityCallbacks callback : activityResultListeners) {
            callback.clearState();
        }
        ApiRequest.reportError(this);
        super.onDestroy();
        QqShareManager.getInstance().releaseLater();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every listener sees every result, whatever its request code, before the superclass
        // handles it.
        for (final ActivityCallbacks callback : activityResultListeners) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * isDestroyed exists only from API 17, so older releases rely on the local flag alone. An
     * Error thrown by the framework call is logged, and the local flag is returned instead.
     */
    public boolean isActivityDestroyed() {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? destroyed || super.isDestroyed() : destroyed;
        } catch (Error error) {
            LogUtil.logError(getClass().getSimpleName(), error);
            return destroyed;
        }
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The toolbar's home item acts like the back key, which finishes the activity.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Makes icons visible in the overflow menu
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // Only a menu whose class is simply named MenuBuilder is changed. Its hidden
            // setOptionalIconsVisible is called by reflection, and on failure the menu opens
            // without icons.
            if ("MenuBuilder".equals(menu.getClass().getSimpleName())) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception ignore) {
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Back finishes the activity directly and does not call the superclass's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Hook called from onErrorViewClick when the error view is clicked outside the empty state;
     * does nothing by default.
     */
    public void onRetry() {
    }

    /**
     * Hook called from onErrorViewClick when the error view is clicked in the empty state; does
     * nothing by default.
     */
    public void onLoadSuccess() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the loading dialog is handled. showLoadingText installs this activity as that
        // dialog's cancel listener, so a cancel then reaches onProgressCancel.
        if (dialog == progressDialog) {
            onProgressCancel();
        }
    }

    /**
     * This hook and the next three are read when setContentView builds the tree, so changing their
     * results afterwards does not change a tree already built.
     */
    protected boolean useErrorView() {
        return false;
    }

    protected boolean useToolbar() {
        return true;
    }

    protected boolean hasToolbarBackground() {
        return false;
    }

    protected boolean hasCustomToolbarLayout() {
        return false;
    }

    protected void onProgressCancel() {
    }

    /**
     * Needs useToolbar to return true, because toolbarContainer is null otherwise.
     */
    public final void setToolbarVisibility(int visibility) {
        toolbarContainer.getToolbarLayout().setVisibility(visibility);
        toolbarContainer.getToolbarShadow().setVisibility(visibility);
    }

    protected final void showToolbarShadow(boolean show) {
        toolbarContainer.getToolbarShadow().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The title setters and navigation setters do nothing when titleHolder is null, that is
     * without a toolbar or with a custom toolbar layout.
     */
    public final void setTitleRes(@StringRes int titleResId) {
        setTitleText(getString(titleResId));
    }

    public final void setTitleText(CharSequence text) {
        if (titleHolder != null) {
            titleHolder.title.setText(text);
        }
    }

    public final void setNavigationIcon(@DrawableRes int res) {
        if (titleHolder != null) {
            titleHolder.navigation.setImageResource(res);
        }
    }

    public final void setBackVisible(boolean visible) {
        if (titleHolder != null) {
            titleHolder.navigation.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setNavigationBackground(@DrawableRes int res) {
        if (titleHolder != null) {
            titleHolder.navigation.setBackgroundResource(res);
        }
    }

    public final int getToolbarHeight() {
        return (int) getResources().getDimension(R.dimen.toolbar_height);
    }

    /**
     * Fades only the toolbar background and shadow, so the title and menu stay fully visible. The
     * call is ignored when no toolbar is used.
     */
    public final void setToolbarAlpha(float alpha) {
        if (useToolbar()) {
            toolbarContainer.getToolbarBackground().setAlpha(alpha);
            toolbarContainer.getToolbarShadow().setAlpha(alpha);
        }
    }

    protected final void setSwipeGestureEnabled(boolean canEnable) {
        swipeLayout.setEnableGesture(canEnable);
    }

    /**
     * Dialogs are shown only while the activity is neither destroyed nor finishing.
     */
    protected boolean canShowDialog() {
        return !this.isActivityDestroyed() && !this.isFinishing();
    }

    /**
     * The backing set keeps a single entry for a callback added twice. Being copy-on-write, it
     * lets a listener add or remove listeners while onActivityResult or onDestroy iterates over
     * them.
     */
    public void addActivityResultListener(ActivityCallbacks callback) {
        activityResultListeners.add(callback);
    }

    public void removeActivityResultListener(ActivityCallbacks callback) {
        activityResultListeners.remove(callback);
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String text) {
        UiUtils.showToast(text);
    }

    public void showLoading(int resId, boolean cancelable) {
        showLoadingText(getString(resId), cancelable);
    }

    public void showLoadingText(String text, boolean cancelable) {
        showLoadingDialog(text, cancelable, this);
    }

    /**
     * Empty text, or an activity that cannot show dialogs, shows nothing. One ProgressDialog is
     * created lazily and reused, and each call replaces its message, cancelability and cancel
     * listener, so the latest caller's settings win. For example, showLoading(id, true) passes
     * this activity as the listener, so a back press cancels the dialog and ends in
     * onProgressCancel.
     */
    public void showLoadingDialog(String text, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (!TextUtils.isEmpty(text) && canShowDialog()) {
            if (progressDialog == null) {
                // The Holo light dialog theme exists only from API 11.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
                } else {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage(text);
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnCancelListener(cancelListener);
            progressDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showDialogRes(int resId) {
        showDialog(getString(resId));
    }

    public void showDialog(CharSequence content) {
        // The loading dialog is dismissed first so the message dialog is not shown over it.
        this.dismissLoadingDialog();
        if (this.canShowDialog()) {
            ListDialog.builder(this)
                    .setMessage(content, Gravity.CENTER)
                    .setPositiveButton(R.string.i_know)
                    .create()
                    .show();
        }
    }

    /**
     * Each show...State method hides or shows contentView and sets one ErrorView state number.
     * State 3 is the one onErrorViewClick treats as empty. All four need useErrorView to have
     * returned true.
     */
    public void showEmptyState() {
        contentView.setVisibility(View.GONE);
        errorView.setState(3);
    }

    public void showNetworkErrorState() {
        contentView.setVisibility(View.GONE);
        errorView.setState(1);
    }

    public void showLoadingState() {
        contentView.setVisibility(View.GONE);
        errorView.setState(2);
    }

    /**
     * The error view is reset before the content is made visible again.
     */
    public void showContentState() {
        errorView.setState(0);
        contentView.setVisibility(View.VISIBLE);
    }

    public TextView addTextMenuRes(@StringRes int titleRes) {
        return addTextMenu(getString(titleRes));
    }

    /**
     * Returns null when there is no standard title row. The item is inflated against the menu row
     * only for its layout parameters and then appended, so items appear in the order of the calls.
     * addImageMenu and addViewMenu follow the same pattern.
     */
    public TextView addTextMenu(CharSequence title) {
        TextView menuText = null;
        if (titleHolder != null) {
            menuText = (TextView) UiUtils.inflate(this, R.layout.vw_toolbar_menu_text, titleHolder.menu, false);
            menuText.setText(title);
            titleHolder.menu.addView(menuText);
        }
        return menuText;
    }

    public ImageView addImageMenu(@DrawableRes int resId) {
        ImageView menuImage = null;
        if (titleHolder != null) {
            menuImage = (ImageView) UiUtils.inflate(this, R.layout.vw_toolbar_menu_image, titleHolder.menu, false);
            menuImage.setImageResource(resId);
            titleHolder.menu.addView(menuImage);
        }
        return menuImage;
    }

    public View addViewMenu(@LayoutRes int layoutId) {
        View view = null;
        if (titleHolder != null) {
            view = UiUtils.inflate(this, layoutId, titleHolder.menu, false);
            titleHolder.menu.addView(view);
        }
        return view;
    }

    public Toolbar getToolbar() {
        return toolbarContainer.getToolbar();
    }

    /**
     * Inflates the layout straight into the toolbar. Returns null when no toolbar is used.
     */
    public View inflateToolbarView(@LayoutRes int layoutId) {
        return useToolbar() ? UiUtils.inflate(this, layoutId, toolbarContainer.getToolbar(), true) : null;
    }

    /**
     * Receives activity results and state clearing. Added and removed through
     * addActivityResultListener and removeActivityResultListener.
     */
    private CopyOnWriteArraySet<ActivityCallbacks> activityResultListeners = new CopyOnWriteArraySet<ActivityCallbacks>();
    private ProgressDialog progressDialog;
    private View decorView;
    /**
     * Null when useToolbar returns false; the toolbar methods that do not check useToolbar rely on
     * it being set.
     */
    private ToolbarLayout toolbarContainer;
    /**
     * Null without a toolbar or with a custom toolbar layout.
     */
    private TitleHolder titleHolder;
    private boolean destroyed = false;
    private boolean resumed = false;

    /**
     * Holds the standard toolbar row, whose views are bound by ButterKnife from the inflated
     * layout. A click on the navigation icon goes to the activity's onBackPressed.
     */
    protected class TitleHolder {
        @BindView(R.id.toolbar_navigation)
        ImageView navigation;
        @BindView(R.id.title_text)
        TextView title;
        @BindView(R.id.toolbar_menu_layout)
        LinearLayout menu;

        public TitleHolder(View view) {
            ButterKnife.bind(this, view);
            navigation.setOnClickListener(this::onNavigationClick);
        }

        void onNavigationClick(View view) {
            BaseActivity.this.onBackPressed();
        }
    }

    /**
     * Null unless useErrorView returned true when the content view was set.
     */
    protected ErrorView errorView;
    /**
     * The content as set by the subclass, before any error or toolbar wrapping; the state methods
     * toggle its visibility.
     */
    protected View contentView;
}
