package com.weibo.freshcity.data.manager;

import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.entity.FreshImageModel;
import com.weibo.freshcity.data.entity.feed.FreshDraft;
import com.weibo.freshcity.data.model.FreshDBModel;
import com.weibo.freshcity.module.manager.PublishManager;

/**
 * Publishes a fresh post built by the older publish screen: it becomes a draft for PublishManager,
 * which uploads the images and posts it.
 */
public final class FreshPublishManager {
    private FreshPublishManager() {
    }

    public static void publish(FreshDBModel model) {
        FreshDraft draft = new FreshDraft();
        draft.content = model.getContent();
        draft.poi = model.getPoi();
        for (FreshImageModel image : model.getImages()) {
            FreshImage freshImage = new FreshImage();
            freshImage.localPath = image.localPath;
            freshImage.text = image.text;
            draft.images.add(freshImage);
        }
        draft.syncWeibo = model.isSyncWeibo();
        draft.publishType = model.getPublishType();
        PublishManager.setSiteFromPoi(draft.poi);
        PublishManager.publishDraft(draft);
    }
}
