/*
 * Supplies share content for sharing the app itself, with no per-item data: each model and text is
 * built from string resources, a fixed download link and bundled or fixed images. Each method
 * builds a new ShareModel on every call. Methods that need an image file decode a bundled bitmap
 * and save it through StorageUtils on every call rather than caching the result.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.module.util.StorageUtils;

public class AppShareProvider implements ShareModelProvider, ShareTextProvider {

    /**
     * Used only to read strings and resources, and held for the provider's lifetime.
     */
    private Context context;

    public AppShareProvider(Context context) {
        this.context = context;
    }

    @Override
    public ShareModel appModel() {
        ShareModel model = new ShareModel();
        model.shareApp = true;
        return model;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel model = new ShareModel();
        model.text = context.getString(R.string.share_weibo_des, "http://www.app.example/download");
        // imageUri is whatever StorageUtils.saveBitmap returns for the newly decoded raw bitmap,
        // so each call decodes and saves again.
        model.imageUri = StorageUtils.saveBitmap(BitmapFactory.decodeResource(
                context.getResources(), R.raw.pic_share_weibo));
        return model;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel model = new ShareModel();
        // wechatModel and wechatTimelineModel build identical models; changing one without the
        // other makes the two targets diverge.
        model.title = context.getString(R.string.share_wechat_title);
        model.description = context.getString(R.string.share_wechat_des);
        model.shareUrl = "http://www.app.example/download";
        model.setThumbnail(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share_wechat));
        return model;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.share_wechat_title);
        model.description = context.getString(R.string.share_wechat_des);
        model.shareUrl = "http://www.app.example/download";
        model.setThumbnail(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share_wechat));
        return model;
    }

    @Override
    public ShareModel wechatImageModel() {
        // Unlike wechatModel, this method and wechatFriendModel set a fixed remote imageUri
        // instead of a decoded thumbnail bitmap.
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.share_wechat_title);
        model.description = context.getString(R.string.share_wechat_des);
        model.shareUrl = "http://www.app.example/download";
        model.imageUri = "http://img.app.example/image/icon512/file1425521923564.png";
        return model;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.share_wechat_title);
        model.description = context.getString(R.string.share_wechat_des);
        model.shareUrl = "http://www.app.example/download";
        model.imageUri = "http://img.app.example/image/icon512/file1425521923564.png";
        return model;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel model = new ShareModel();
        model.text = context.getString(R.string.share_other_content, "http://www.app.example/download");
        return model;
    }

    @Override
    public String weiboText(String label) {
        return context.getString(R.string.share_weibo_des, "http://www.app.example/download");
    }

    @Override
    public String shareImage() {
        // Same decode-and-save as weiboModel, repeated on each call.
        return StorageUtils.saveBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.pic_share_weibo));
    }

    @Override
    public long timeoutMillis() {
        return 0;
    }
}
