/*
 * Gates an action behind a logged-in account that has both a phone number and a Weibo account
 * bound. ensureAccountBound reads the LoginManager flags and then does one of four things: runs
 * the callback, prompts for the one missing binding, opens the combined binding page, or shows
 * login first. After a successful login or Weibo binding it calls itself again. The callback
 * therefore runs only when a later check finds both bindings present.
 */
package com.weibo.freshcity.module.bind;

import android.view.Gravity;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.BindPhoneActivity;
import com.weibo.freshcity.ui.activity.BindPhoneWeiboActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ListDialog;

/**
 * 要求帐户绑定的统一逻辑,检查帐户绑定状态
 */
public class AccountBindHelper {
    public interface BindCallback {
        void onBound();
    }

    /**
     * Each retry re-reads the login and binding flags instead of reusing the earlier result. The
     * phone-only prompt and the combined binding page do not call back into this method, so
     * callback is not run from those paths here.
     */
    public static void ensureAccountBound(final BaseActivity activity, final BindCallback callback) {
        if (LoginManager.getInstance().isLoggedIn()) {
            final boolean hasWBId = LoginManager.getInstance().hasBindWeibo();
            final boolean hasPhone = LoginManager.getInstance().hasBindPhone();
            if (hasPhone && hasWBId) {
                callback.onBound();
                return;
            }

            // 都未绑定时进入绑定手机和微博的页面
            if (hasPhone) {
                AccountBindHelper.showWeiboBindPrompt(activity, callback);
            } else if (hasWBId) {
                AccountBindHelper.showPhoneBindPrompt(activity);
            } else {
                BindPhoneWeiboActivity.start(activity);
            }
        } else {
            LoginFragment.showLogin(activity, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    AccountBindHelper.ensureAccountBound(activity, callback);
                }
            });
        }
    }

    private static void showWeiboBindPrompt(final BaseActivity activity, final BindCallback callback) {
        final AccountBindManager manager = new AccountBindManager();
        // Only onSuccess is overridden, so every other state keeps the base handler's toasts and
        // dialogs. On success the whole check reruns, and this time it sees the new Weibo binding.
        final WeiboBindResultHandler resultHandler = new WeiboBindResultHandler(activity, manager) {
            @Override
            public void onSuccess() {
                AccountBindHelper.ensureAccountBound(activity, callback);
            }
        };

        ListDialog.builder(activity)
                .setMessage(R.string.exchange_hint_bind_weibo, Gravity.CENTER)
                .setNegativeButton(R.string.not_bind)
                .setPositiveButton(R.string.bind_now, (dialog, which) -> {
                    dialog.dismiss();
                    manager.startWeiboBind(activity, resultHandler);
                })
                .create().show();
    }

    private static void showPhoneBindPrompt(final BaseActivity activity) {
        ListDialog.builder(activity)
                .setMessage(R.string.exchange_hint_bind_phone, Gravity.CENTER)
                .setNegativeButton(R.string.not_bind)
                .setPositiveButton(R.string.bind_now, (dialog, which) -> {
                    dialog.dismiss();
                    BindPhoneActivity.start(activity, "");
                })
                .create().show();
    }
}
