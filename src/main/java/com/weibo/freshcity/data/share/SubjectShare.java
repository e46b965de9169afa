/*
 * Builds share payloads for a feed subject from its title, subtitle, H5 link and thumbnail URL,
 * plus comment-prefixed post text. appModel, weiboModel and shareImage capture the view given
 * through setView, so setView must be called before them. wechatModel and wechatTimelineModel load
 * the bitmap from the subject's thumbnail URL instead. formatWeiboText fills a template that has a
 * divider slot, title and subtitle, then appends a fixed URL line. It then prefixes a
 * length-limited comment and substitutes the link last.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.ScreenshotEvent;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.image.ImageLoaderFacade;

public class SubjectShare implements ShareModelProvider, ShareTextProvider {

    private Context context;
    private Subject subject;
    /**
     * Captured by getThumbnail; stays null until setView is called.
     */
    private View view;

    public SubjectShare(Context context, Subject subject) {
        this.context = context;
        this.subject = subject;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public ShareModel appModel() {
        ShareModel model = new ShareModel();
        model.title = subject.title;
        model.description = subject.subTitle;
        model.shareUrl = subject.h5url;
        model.setThumbnail(getThumbnail());
        return model;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel model = new ShareModel();
        model.text = formatWeiboText("", subject.h5url);
        // The captured view is saved to storage and what saveBitmap returns becomes imageUri, so
        // each call captures and saves afresh.
        model.imageUri = StorageUtils.saveBitmap(getThumbnail());
        return model;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel model = new ShareModel();
        model.title = subject.title;
        model.description = subject.subTitle;
        model.shareUrl = subject.h5url;
        // Loaded from the thumbnail URL rather than captured, so this target does not depend on
        // setView.
        model.setThumbnail(ImageLoaderFacade.loadBitmap(subject.thumbnail, null, null));
        return model;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        ShareModel model = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_subject_wechat_format);
        builder.put("title", subject.title);
        builder.put("subTitle", subject.subTitle);
        model.title = builder.build().toString();
        // Left empty because title and subtitle are already merged into the title above.
        model.description = "";
        model.shareUrl = subject.h5url;
        model.setThumbnail(ImageLoaderFacade.loadBitmap(subject.thumbnail, null, null));
        return model;
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel model = new ShareModel();
        model.title = subject.title;
        model.description = subject.subTitle;
        model.shareUrl = subject.h5url;
        model.imageUri = subject.thumbnail;
        return model;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel model = new ShareModel();
        model.title = subject.title;
        model.description = subject.subTitle;
        model.shareUrl = subject.h5url;
        model.imageUri = subject.thumbnail;
        return model;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel model = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_subject_other_format);
        builder.put("title", subject.title);
        builder.put("subTitle", subject.subTitle);
        builder.put("url", subject.h5url);
        model.text = builder.build().toString();
        return model;
    }

    @Override
    public String weiboText(String comment) {
        return formatWeiboText(comment, subject.h5url);
    }

    @Override
    public String shareImage() {
        Bitmap image = getThumbnail();
        // Returns null without saving when the capture yields no bitmap.
        return image != null ? StorageUtils.saveBitmap(image) : null;
    }

    @Override
    public long timeoutMillis() {
        return 0;
    }

    private String formatWeiboText(String comment, String shortUrl) {
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_subject_weibo_format);
        // The divider slot gets " —— " only when a comment exists; without one it renders as
        // nothing.
        builder.put("divider", TextUtils.isEmpty(comment) ? "" : " —— ");
        builder.put("title", subject.title);
        builder.put("subTitle", subject.subTitle);
        String text = builder.build().toString();
        text += context.getString(R.string.share_subject_weibo_url);
        if (!TextUtils.isEmpty(comment)) {
            // The divider sits inside the template and is already measured, so only the comment is
            // truncated; for example, with a 120-length text a 30-length comment is cut to 20.
            int length = 140 - TextLengthUtils.getLength(text);
            if (TextLengthUtils.getLength(comment) > length) {
                comment = TextLengthUtils.truncate(comment, length);
            }
            text = comment + text;
        }
        // The link replaces its placeholder after the length check, so the link's own length is
        // outside the budget.
        builder = ShareTextBuilder.create(text);
        builder.put("正文分享微博短链接", shortUrl);
        return builder.build().toString();
    }

    /**
     * The capture is bracketed by a ScreenshotEvent, START before and FINISH after (a shown
     * SubjectImageActivity hides its share button meanwhile). Keep both posts
     * and their order so listeners always see a matching start and end. RGB_565 drops alpha and
     * uses 2 bytes per pixel instead of 4.
     */
    private Bitmap getThumbnail() {
        EventBusHelper.post(new ScreenshotEvent(ScreenshotEvent.CODE_START));
        Bitmap image = ImageUtil.captureView(view, 1, Bitmap.Config.RGB_565);
        EventBusHelper.post(new ScreenshotEvent(ScreenshotEvent.CODE_FINISH));
        return image;
    }
}
