package com.weibo.freshcity.data.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.share.ShareModelProvider;
import com.weibo.freshcity.data.share.ShareTextProvider;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.StorageUtils;

/**
 * Share of MyFootprintActivity's page picture: every target gets the view set by setCaptureView, captured when the
 * share is made, with the app's share texts and download link. The QR code that qrMargin would place on the picture
 * has no art in the tree, so the margin is not used.
 */
public class FootprintShareProvider implements ShareModelProvider, ShareTextProvider {
    private static final String DOWNLOAD_URL = "http://www.app.example/download";

    private final Context context;
    private View captureView;

    public FootprintShareProvider(Context context, int qrMargin) {
        this.context = context;
    }

    public void setCaptureView(View view) {
        this.captureView = view;
    }

    @Override
    public ShareModel appModel() {
        ShareModel model = linkModel();
        model.setThumbnail(capture());
        return model;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel model = new ShareModel();
        model.text = weiboText("");
        model.imageUri = shareImage();
        return model;
    }

    @Override
    public ShareModel wechatModel() {
        return appModel();
    }

    @Override
    public ShareModel wechatTimelineModel() {
        return appModel();
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel model = linkModel();
        model.imageUri = shareImage();
        return model;
    }

    @Override
    public ShareModel wechatFriendModel() {
        return wechatImageModel();
    }

    @Override
    public ShareModel otherModel() {
        ShareModel model = new ShareModel();
        model.text = context.getString(R.string.share_other_content, DOWNLOAD_URL);
        return model;
    }

    @Override
    public String weiboText(String label) {
        return context.getString(R.string.share_weibo_des, DOWNLOAD_URL);
    }

    /** The page picture saved to storage, or null when the view gives no picture. */
    @Override
    public String shareImage() {
        Bitmap picture = capture();
        return picture != null ? StorageUtils.saveBitmap(picture) : null;
    }

    @Override
    public long timeoutMillis() {
        return 0;
    }

    private ShareModel linkModel() {
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.share_wechat_title);
        model.description = context.getString(R.string.share_wechat_des);
        model.shareUrl = DOWNLOAD_URL;
        return model;
    }

    private Bitmap capture() {
        return ImageUtil.captureView(captureView, 1, Bitmap.Config.RGB_565);
    }
}
