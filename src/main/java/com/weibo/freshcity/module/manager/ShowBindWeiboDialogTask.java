/*
 * Shows, on the main thread, a dialog asking the user to bind a Weibo account before an article
 * draft can be published. Choosing to bind starts the Weibo binding flow from the activity on top
 * at that moment. When binding succeeds, `PublishManager.publishDraft` runs again for the same
 * draft, which repeats its login, network and binding checks. Cancel adds no action of its own.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.ArticleDraft;
import com.weibo.freshcity.module.bind.AccountBindManager;
import com.weibo.freshcity.module.bind.WeiboBindResultHandler;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.view.ListDialog;

final class ShowBindWeiboDialogTask implements Runnable {
    private final BaseActivity activity;
    private final ArticleDraft draft;

    private ShowBindWeiboDialogTask(BaseActivity activity, ArticleDraft draft) {
        this.activity = activity;
        this.draft = draft;
    }

    public static Runnable create(BaseActivity activity, ArticleDraft draft) {
        return new ShowBindWeiboDialogTask(activity, draft);
    }

    @Override
    public void run() {
        ListDialog.builder(activity)
                .setMessage(R.string.publish_pgc_bind_weibo_notice)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.profile_bind_hint, (dialog, which) -> {
                    dialog.dismiss();
                    // The top activity is looked up again when the button is tapped, so it can
                    // differ from the activity the dialog was built with. If none exists, nothing
                    // happens.
                    BaseActivity topActivity = FreshCityApplication.instance.getTopActivity();
                    if (topActivity != null) {
                        AccountBindManager bindManager = new AccountBindManager();
                        // 绑定微博成功后重新发布草稿
                        bindManager.startWeiboBind(topActivity, new WeiboBindResultHandler(topActivity, bindManager) {
                            @Override
                            public void onSuccess() {
                                // Republishing on success retries the draft that was marked failed
                                // before the dialog appeared.
                                PublishManager.publishDraft(draft);
                            }
                        });
                    }
                })
                .create()
                .show();
    }
}
