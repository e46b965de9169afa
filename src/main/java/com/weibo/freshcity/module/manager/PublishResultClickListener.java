/*
 * Dialog button handler holding one PublishResult: a click dismisses the dialog and then passes
 * that result to PublishManager.syncToWeibo. The button index is not checked, so any button it is
 * attached to starts the sync.
 */
package com.weibo.freshcity.module.manager;

import android.content.DialogInterface;

import com.weibo.freshcity.data.entity.PublishResult;

final class PublishResultClickListener implements DialogInterface.OnClickListener {
    private final PublishResult result;

    private PublishResultClickListener(PublishResult result) {
        this.result = result;
    }

    public static DialogInterface.OnClickListener create(PublishResult result) {
        return new PublishResultClickListener(result);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PublishManager.syncToWeibo(this.result);
    }
}
