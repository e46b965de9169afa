/*
 * Wraps a PublishService as a dialog click listener and passes each click, with its dialog and
 * button, to that service's openMyPublish, which dismisses the dialog and starts
 * MyPublishActivity.
 */
package com.weibo.freshcity.module.service;

import android.content.DialogInterface;

final class OpenPublishListener implements DialogInterface.OnClickListener {

    private final PublishService service;

    private OpenPublishListener(PublishService service) {
        this.service = service;
    }

    public static DialogInterface.OnClickListener create(PublishService service) {
        return new OpenPublishListener(service);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        service.openMyPublish(dialog, which);
    }
}
