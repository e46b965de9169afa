/*
 * Builds share payloads for a feed video, linking to a mobile weibo page built from the video's
 * bound account and mid. The link is computed once in the constructor and reused by every target,
 * while the summary and cover image URL supply description and image. Both text builders share a
 * template, a divider slot and an optional share topic from ConfigManager. formatWeiboText appends
 * one download line and fills the link placeholder. formatWeiboTextShort, which weiboText uses,
 * appends a different download line and returns without any link substitution.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Config;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.image.ImageLoaderFacade;

public class VideoShare implements ShareModelProvider, ShareTextProvider {

    private Context context;
    private FeedVideo video;
    private String url;

    public VideoShare(Context context, FeedVideo video) {
        this.context = context;
        this.video = video;
        // Fixed at construction, so later changes to the account or mid are not reflected; for
        // example, bound account A and mid 7 give the path A/7 on the mobile host.
        this.url = "http://m.weibo.cn/" + this.video.account.getBindWeibo() + "/" + this.video.mid;
    }

    @Override
    public ShareModel appModel() {
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.share_video_title);
        model.description = video.summary;
        model.shareUrl = url;
        model.imageUri = video.image.url;
        return model;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel model = new ShareModel();
        model.text = formatWeiboText("", url);
        return model;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.share_video_title);
        model.description = video.summary;
        model.shareUrl = url;
        model.setThumbnail(ImageLoaderFacade.loadBitmap(video.image.url, null, null));
        return model;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        ShareModel model = new ShareModel();
        // Timeline shares use the summary as both title and description instead of the video title
        // resource.
        model.title = video.summary;
        model.description = video.summary;
        model.shareUrl = url;
        model.setThumbnail(ImageLoaderFacade.loadBitmap(video.image.url, null, null));
        return model;
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.share_video_title);
        model.description = video.summary;
        model.shareUrl = url;
        model.imageUri = video.image.url;
        return model;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.share_video_title);
        model.description = video.summary;
        model.shareUrl = url;
        model.imageUri = video.image.url;
        return model;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel model = new ShareModel();
        // The whole text comes from one resource, with the link as its format argument.
        model.text = context.getString(R.string.share_video_other, url);
        return model;
    }

    @Override
    public String weiboText(String comment) {
        // Uses the short builder, so no shortUrl is passed and no link placeholder is filled.
        return formatWeiboTextShort(comment);
    }

    @Override
    public String shareImage() {
        return null;
    }

    @Override
    public long timeoutMillis() {
        return video.mid;
    }

    public String formatWeiboText(String comment, String shortUrl) {
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_video_weibo);
        builder.put("divider", TextUtils.isEmpty(comment) ? "" : " —— ");
        String shareTopic = "";
        // The share topic is taken from config only when present and non-empty; otherwise it stays
        // "".
        Config config = ConfigManager.getInstance().getConfig();
        if (config != null && !TextUtils.isEmpty(config.shareTopic)) {
            shareTopic = config.shareTopic;
        }
        String text = builder.build().toString();
        text += "：" + context.getString(R.string.share_weibo_format4, "http://www.share-app.example/download");
        if (!TextUtils.isEmpty(comment)) {
            // Both the text and the topic are subtracted because the topic is prefixed too; for
            // example, text 90 and topic 10 leave 40 for the comment.
            int length = 140 - (TextLengthUtils.getLength(text)) - TextLengthUtils.getLength(shareTopic);
            if (TextLengthUtils.getLength(comment) > length) {
                comment = TextLengthUtils.truncate(comment, length);
            }
        }
        // The topic leads, then the comment, then the filled template with its divider slot and
        // download line.
        builder = ShareTextBuilder.create(shareTopic + comment + text);
        builder.put("正文分享微博短链接", shortUrl);
        return builder.build().toString();
    }

    public String formatWeiboTextShort(String comment) {
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_video_weibo);
        builder.put("divider", TextUtils.isEmpty(comment) ? "" : " —— ");
        String shareTopic = "";
        Config config = ConfigManager.getInstance().getConfig();
        if (config != null && !TextUtils.isEmpty(config.shareTopic)) {
            shareTopic = config.shareTopic;
        }
        // Differs from formatWeiboText only in the download line: a different format resource and
        // no full-width colon before it.
        String text = builder.build().toString() + context.getString(R.string.share_weibo_format6, "http://www.share-app.example/download");
        if (!TextUtils.isEmpty(comment)) {
            int length = 140 - (TextLengthUtils.getLength(text)) - TextLengthUtils.getLength(shareTopic);
            if (TextLengthUtils.getLength(comment) > length) {
                comment = TextLengthUtils.truncate(comment, length);
            }
        }
        // Same topic, comment and text order and the same budget as formatWeiboText, returned
        // without the link step.
        return shareTopic + comment + text;
    }
}
