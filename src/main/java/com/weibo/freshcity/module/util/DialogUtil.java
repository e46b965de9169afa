/*
 * Shows a ready-built Dialog without needing a caller's Activity, choosing where to host it by
 * what is available. show picks the route by API level and by whether FreshCityApplication reports
 * a top activity: a GlobalDialogFragment added with state loss allowed, or a bare window typed as
 * toast or system alert. Any Exception becomes a false result.
 */
package com.weibo.freshcity.module.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.ui.activity.BaseActivity;

import java.lang.reflect.Field;

public class DialogUtil {
    /**
     * Fragment wrapper that hands back a caller-supplied Dialog instead of building one, so dialog
     * must be set before the fragment is added.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GlobalDialogFragment extends DialogFragment {
        public Dialog dialog;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return dialog;
        }

        public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
            // Mark the fragment as shown so that dismiss() works as with show()
            try {
                // These are private DialogFragment fields looked up by name. If one is absent, the
                // catch only logs, and the transaction below still runs.
                Field field = DialogFragment.class.getDeclaredField("mDismissed");
                field.setAccessible(true);
                field.set(this, false);
                field = DialogFragment.class.getDeclaredField("mShownByMe");
                field.setAccessible(true);
                field.set(this, true);
            } catch (Exception missingField) {
                LogUtil.logWarn(missingField);
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Returns true once a route ran without an Exception. Below HONEYCOMB the system-alert window
     * is used even when an activity exists.
     */
    public static boolean show(Dialog dialog) {
        boolean result = true;
        BaseActivity activity = FreshCityApplication.instance.getTopActivity();
        try {
            if(activity != null){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    showInFragment(activity, dialog);
                }else {
                    showAsPhoneWindow(dialog);
                }
            }else{
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    showAsToast(dialog);
                }else{
                    showAsPhoneWindow(dialog);
                }
            }
        }catch (Exception e){
            result = false;
            LogUtil.logWarn(e);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void showInFragment(Activity activity, Dialog dialog){
        GlobalDialogFragment dialogFragment = new GlobalDialogFragment();
        dialogFragment.dialog = dialog;
        dialogFragment.showAllowingStateLoss(activity.getFragmentManager(),
                "GlobalDialog");
    }

    private static void showAsToast(Dialog dialog){
        Window window = dialog.getWindow();
        // The window type has to be set before show(), because it is read when the window is
        // added.
        window.setType(WindowManager.LayoutParams.TYPE_TOAST);
        dialog.show();
    }

    private static void showAsPhoneWindow(Dialog dialog){
        Window window = dialog.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }
}
