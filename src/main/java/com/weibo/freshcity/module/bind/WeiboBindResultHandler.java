/*
 * Weibo counterpart of the phone handler: it maps binding states to toasts, a loading indicator
 * and confirmation dialogs on the given BaseActivity. A confirmed dialog resends bindWeibo with
 * forceBind true through the same AccountBindManager. Subclasses, such as the one in
 * AccountBindHelper, override onSuccess.
 */
package com.weibo.freshcity.module.bind;

import android.content.DialogInterface;
import android.graphics.Color;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.TextStyleBuilder;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.view.ListDialog;

public class WeiboBindResultHandler implements BindResultListener {
    protected BaseActivity activity;
    protected AccountBindManager manager;

    public WeiboBindResultHandler(BaseActivity activity, AccountBindManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    /**
     * Called for state 0 only; the base version does nothing.
     */
    public void onSuccess() {
    }

    @Override
    public void onResult(int code, String... values) {
        // Dismissing first means the loading shown for state 2 is cleared by whatever state
        // arrives next, including another state 2, which reopens it.
        activity.dismissLoadingDialog();
        switch (code) {
            case 0:
                onSuccess();
                break;
            case 1:
                // A missing or empty message array falls back to the generic bind failure toast.
                if (values == null || values.length <= 0) {
                    activity.showToastRes(R.string.profile_bind_failed);
                } else {
                    activity.showToast(values[0]);
                }
                break;
            case 2:
                activity.showLoading(R.string.profile_binding, true);
                break;
            case 3:
                activity.showToastRes(R.string.profile_bind_cancel);
                break;
            case 4:
                showWeiboBoundDialog(values);
                break;
            case 5:
                showWeiboRegisteredDialog(values);
                break;
            case 6:
                activity.showToastRes(R.string.profile_bind_same_weibo);
                break;
        }
    }

    /**
     * State 4 carries the Weibo uid and token, and both are needed to retry, so fewer than two
     * values ends in a failure toast instead of a dialog.
     */
    private void showWeiboBoundDialog(final String[] values) {
        if (values != null && values.length > 1) {
            ListDialog.builder(activity)
                    .setMessage(R.string.weibo_has_bind_tips)
                    .setNegativeButton(R.string.not_bind)
                    .setPositiveButton(R.string.continue_bind, (dialog, which) -> onConfirmWeiboRebind(values, dialog, which))
                    .create().show();
        } else {
            activity.showToastRes(R.string.profile_bind_failed);
        }
    }

    void onConfirmWeiboRebind(String[] values, DialogInterface dialog, int which) {
        dialog.dismiss();
        onResult(2);
        manager.bindWeibo(values[0], values[1], true, WeiboBindResultHandler.this);
    }

    private void showWeiboRegisteredDialog(final String[] values) {
        if (values == null || values.length <= 1) {
            activity.showToastRes(R.string.profile_bind_failed);
            return;
        }

        // The registered warning is styled with a red highlight over the dialog text color before
        // it is shown.
        CharSequence text = TextStyleBuilder.of(activity.getString(R.string.weibo_has_register_tips))
                .setHighlightColor(Color.RED)
                .setTextColor(ResourceHelper.getColor(R.color.dialog_text_color))
                .build();
        ListDialog.builder(activity)
                .setMessage(text)
                .setNegativeButton(R.string.not_bind)
                .setPositiveButton(R.string.continue_bind,
                        (dialog, which) -> onConfirmWeiboRegisteredBind(values, dialog, which)).create().show();
    }

    /**
     * Example: values [uid, token] from state 5 become bindWeibo(uid, token, true, this). If the
     * server answers with state 4 or 5 again, its dialog is shown again.
     */
    void onConfirmWeiboRegisteredBind(String[] values, DialogInterface dialog, int which) {
        dialog.dismiss();
        onResult(2);
        manager.bindWeibo(values[0], values[1], true, WeiboBindResultHandler.this);
    }
}
