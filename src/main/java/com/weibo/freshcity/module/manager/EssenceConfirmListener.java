/*
 * Handles the confirm button of the mark-as-essence dialog. It closes the dialog, calls
 * EssenceHelper.toggleEssence with isTop true for the stored feed, and logs an analytics message.
 * Each dialog gets its own instance because the context, callback and feed differ per dialog.
 */
package com.weibo.freshcity.module.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.analytics.AnalyticsLog;

final class EssenceConfirmListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final EssenceHelper.EssenceCallback callback;
    private final Feed feed;

    private EssenceConfirmListener(Context context, EssenceHelper.EssenceCallback callback, Feed feed) {
        this.context = context;
        this.callback = callback;
        this.feed = feed;
    }

    public static DialogInterface.OnClickListener create(Context context, EssenceHelper.EssenceCallback callback, Feed feed) {
        return new EssenceConfirmListener(context, callback, feed);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EssenceHelper.toggleEssence(context, true, callback, feed);
        AnalyticsLog.logMessage("", "");
    }
}
