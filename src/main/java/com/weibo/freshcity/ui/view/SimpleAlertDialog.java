/*
 * Dialog produced by SimpleAlertDialog$Builder.create, with newBuilder as the entry point.
 * onCreate fixes the window width at 85% of the display width. show does nothing once the owning
 * activity is destroyed or finishing.
 */
package com.weibo.freshcity.ui.view;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.WindowManager;

import com.weibo.freshcity.ui.BaseActivity;

public class SimpleAlertDialog extends Dialog {

    /**
     * Kept for measuring the display in onCreate and for the lifecycle check in show.
     */
    private BaseActivity activity;

    public static SimpleAlertDialog$Builder newBuilder(BaseActivity activity) {
        return new SimpleAlertDialog$Builder(activity);
    }

    public static SimpleAlertDialog$Builder newBuilder(BaseActivity activity, int themeResId) {
        return new SimpleAlertDialog$Builder(activity, themeResId);
    }

    public SimpleAlertDialog(BaseActivity activity, int themeResId) {
        super(activity, themeResId);

        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager windowManager = activity.getWindowManager();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is truncated to an int. For example, a 1080 px wide display gives 918 px.
        params.width = (int) (point.x * 0.85);
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        // Skips showing for a destroyed or finishing activity, whose window can no longer host a
        // dialog. Calling show then is silently ignored.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            super.show();
        }
    }
}
