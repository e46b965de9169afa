/*
 * Turns one ShareLink into share payloads built from its title, intro, h5url and thumbnail. The
 * WeChat chat and timeline models wrap the title in the share_wechat_link template and carry a
 * loaded thumbnail bitmap. The image and friend models pass the raw title and the thumbnail URI,
 * and otherModel fills title and url into share_other_link. Weibo text comes from formatWeiboText,
 * which prepends the topic read from ConfigManager on each call.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Config;
import com.weibo.freshcity.data.entity.ShareLink;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.image.ImageLoaderFacade;

public class ShareLinkShareData implements ShareModelProvider, ShareTextProvider {
    private Context context;
    private ShareLink shareLink;

    public ShareLinkShareData(Context context, ShareLink shareLink) {
        this.context = context;
        this.shareLink = shareLink;
    }

    @Override
    public ShareModel appModel() {
        ShareModel result = new ShareModel();
        result.title = this.shareLink.title;
        result.description = this.shareLink.intro;
        result.shareUrl = this.shareLink.h5url;
        result.imageUri = this.shareLink.thumbnail;
        return result;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel result = new ShareModel();
        result.text = formatWeiboText("", this.shareLink.h5url);
        return result;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel result = new ShareModel();
        // Only the title slot of this template is filled; the description and link stay in their
        // own fields.
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_wechat_link);
        builder.put("title", this.shareLink.title);
        result.title = builder.build().toString();
        result.description = this.shareLink.intro;
        result.shareUrl = this.shareLink.h5url;
        result.setThumbnail(ImageLoaderFacade.loadBitmap(this.shareLink.thumbnail, null, null));
        return result;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        ShareModel result = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_wechat_link);
        builder.put("title", this.shareLink.title);
        result.title = builder.build().toString();
        result.description = this.shareLink.intro;
        result.shareUrl = this.shareLink.h5url;
        result.setThumbnail(ImageLoaderFacade.loadBitmap(this.shareLink.thumbnail, null, null));
        return result;
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel result = new ShareModel();
        result.title = this.shareLink.title;
        result.description = this.shareLink.intro;
        result.shareUrl = this.shareLink.h5url;
        result.imageUri = this.shareLink.thumbnail;
        return result;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel result = new ShareModel();
        result.title = this.shareLink.title;
        result.description = this.shareLink.intro;
        result.shareUrl = this.shareLink.h5url;
        result.imageUri = this.shareLink.thumbnail;
        return result;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel result = new ShareModel();
        // Text for other targets is share_other_link with its title and url slots filled; no topic
        // or length limit applies.
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_other_link);
        builder.put("title", this.shareLink.title);
        builder.put("url", this.shareLink.h5url);
        result.text = builder.build().toString();
        return result;
    }

    @Override
    public String weiboText(String inputText) {
        return formatWeiboText(inputText, this.shareLink.h5url);
    }

    @Override
    public String shareImage() {
        return null;
    }

    @Override
    public long timeoutMillis() {
        return 0;
    }

    /**
     * Picks the divider by whether the user typed text, and builds the suffix from
     * share_weibo_link plus share_weibo_format1 with a fixed URL argument. It then prepends the
     * topic, trims the user text to the 140 budget and replaces the placeholder with shareUrl. No
     * city slot is filled here.
     */
    public String formatWeiboText(String inputText, String shareUrl) {
        String text;
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_weibo_link);
        if (TextUtils.isEmpty(inputText)) {
            text = "";
        } else {
            text = " —— ";
        }
        builder.put("divider", text);

        String topic = "";
        Config config = ConfigManager.getInstance().getConfig();
        // A null config and a blank topic collapse to an empty topic in this one check.
        if (config == null || TextUtils.isEmpty(config.shareTopic)) {
            topic = "";
        } else {
            topic = config.shareTopic;
        }

        StringBuilder postFix = new StringBuilder();
        postFix.append(builder.build().toString());
        postFix.append(this.context.getString(R.string.share_weibo_format1, "http://www.appsite.example/download"));
        String suffix = postFix.toString();
        if (!TextUtils.isEmpty(inputText)) {
            // keep the post, topic included, within 140 characters
            int leftLength = (140 - TextLengthUtils.getLength(suffix)) - TextLengthUtils.getLength(topic);
            // Example: a suffix measuring 45 and a topic measuring 15 leave 80. User text
            // measuring 100 is handed to truncate with a limit of 80; text measuring exactly 80
            // passes unchanged, because the test is strictly greater.
            if (TextLengthUtils.getLength(inputText) > leftLength) {
                inputText = TextLengthUtils.truncate(inputText, leftLength);
            }
        }

        // fill the short-link placeholder with the share url
        ShareTextBuilder shareBuilder = ShareTextBuilder.create(topic + inputText + suffix);
        shareBuilder.put("正文分享微博短链接", shareUrl);
        return shareBuilder.build().toString();
    }
}
