/*
 * Turns one HeadLine item into share payloads. Most models reuse its title, summary, url and cover
 * directly, and otherModel joins title and url with a full-width comma. There are two Weibo text
 * builders. weiboModel uses formatWeiboText, which swaps the headline url into the short-link
 * placeholder. weiboText uses formatHeadlineText, which ends with a different template and returns
 * its text with nothing substituted. Both builders read the configured topic from ConfigManager on
 * each call.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Config;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.image.ImageLoaderFacade;

public class HeadLineShareData implements ShareModelProvider, ShareTextProvider {
    private Context context;
    private HeadLine headLine;
    private String mobileUrl;

    public HeadLineShareData(Context context, HeadLine headLine) {
        this.context = context;
        this.headLine = headLine;
        // The constructor dereferences headLine and headLine.account, so both must be non-null
        // when this class is created.
        this.mobileUrl = "http://m.weibo.cn/" + this.headLine.account.getBindWeibo() + "/" + this.headLine.mid;
    }

    @Override
    public ShareModel appModel() {
        ShareModel result = new ShareModel();
        result.title = this.headLine.title;
        result.description = this.headLine.summary;
        result.shareUrl = this.headLine.url;
        result.imageUri = this.headLine.cover;
        return result;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel result = new ShareModel();
        // An empty input leaves the divider slot empty and skips trimming, so the post is topic,
        // suffix and the headline url.
        result.text = formatWeiboText("", this.headLine.url);
        return result;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel result = new ShareModel();
        result.title = this.headLine.title;
        result.description = this.headLine.summary;
        result.shareUrl = this.headLine.url;
        result.setThumbnail(ImageLoaderFacade.loadBitmap(this.headLine.cover, null, null));
        return result;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        ShareModel result = new ShareModel();
        // The timeline model matches wechatModel field for field, whereas FreshShareData merges
        // title and description into one timeline title.
        result.title = this.headLine.title;
        result.description = this.headLine.summary;
        result.shareUrl = this.headLine.url;
        result.setThumbnail(ImageLoaderFacade.loadBitmap(this.headLine.cover, null, null));
        return result;
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel result = new ShareModel();
        result.title = this.headLine.title;
        result.description = this.headLine.summary;
        result.shareUrl = this.headLine.url;
        result.imageUri = this.headLine.cover;
        return result;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel result = new ShareModel();
        result.title = this.headLine.title;
        result.description = this.headLine.summary;
        result.shareUrl = this.headLine.url;
        result.imageUri = this.headLine.cover;
        return result;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel result = new ShareModel();
        // Plain text for other targets: title "News" gives "News，" followed by the url. No
        // template, topic or length limit is applied.
        result.text = this.headLine.title + "，" + this.headLine.url;
        return result;
    }

    @Override
    public String weiboText(String inputText) {
        return formatHeadlineText(inputText);
    }

    @Override
    public String shareImage() {
        return null;
    }

    @Override
    public long timeoutMillis() {
        return this.headLine.mid;
    }

    /**
     * The suffix here is the share_headline_weibo template, then a full-width colon, then
     * share_weibo_format4 built with a fixed URL argument. Topic, trimmed user text and suffix are
     * concatenated before shareUrl is substituted.
     */
    public String formatWeiboText(String inputText, String shareUrl) {
        String leftText;
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_headline_weibo);
        builder.put("divider", TextUtils.isEmpty(inputText) ? "" : " —— ");
        String topic = "";
        Config config = ConfigManager.getInstance().getConfig();
        // A null config and a blank topic both leave the topic empty, so it costs nothing in the
        // budget below.
        if (config != null) {
            String shareTopic = config.shareTopic;
            if (!TextUtils.isEmpty(shareTopic)) {
                topic = shareTopic;
            }
        }
        leftText = builder.build().toString();
        leftText += "：" + this.context.getString(R.string.share_weibo_format4, "http://www.appsite.example/download");
        if (!TextUtils.isEmpty(inputText)) {
            // keep the post, topic included, within 140 characters
            int leftLength = 140 - TextLengthUtils.getLength(leftText) - TextLengthUtils.getLength(topic);
            // Example: a suffix measuring 70 and a topic measuring 20 leave 50, so user text
            // measuring 60 is handed to truncate with a limit of 50.
            if (TextLengthUtils.getLength(inputText) > leftLength) {
                inputText = TextLengthUtils.truncate(inputText, leftLength);
            }
        }
        // fill the short-link placeholder with the share url
        ShareTextBuilder textBuilder = ShareTextBuilder.create(topic + inputText + leftText);
        // Substituting after trimming means the 140 budget counted the placeholder, not shareUrl.
        textBuilder.put("正文分享微博短链接", shareUrl);
        return textBuilder.build().toString();
    }

    /**
     * Uses the same topic, divider and 140 budget as formatWeiboText, but the suffix is
     * share_weibo_format6 with no colon. The joined string is returned as is, with no short-link
     * substitution.
     */
    public String formatHeadlineText(String inputText) {
        String leftText;
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_headline_weibo);
        builder.put("divider", TextUtils.isEmpty(inputText) ? "" : " —— ");
        String topic = "";
        Config config = ConfigManager.getInstance().getConfig();
        if (config != null) {
            String shareTopic = config.shareTopic;
            if (!TextUtils.isEmpty(shareTopic)) {
                topic = shareTopic;
            }
        }
        leftText = builder.build().toString();
        leftText += this.context.getString(R.string.share_weibo_format6, "http://www.appsite.example/download");
        if (!TextUtils.isEmpty(inputText)) {
            // keep the post, topic included, within 140 characters
            int leftLength = 140 - TextLengthUtils.getLength(leftText) - TextLengthUtils.getLength(topic);
            if (TextLengthUtils.getLength(inputText) > leftLength) {
                inputText = TextLengthUtils.truncate(inputText, leftLength);
            }
        }
        // The order is topic, user text, suffix; with empty input the result is just topic plus
        // suffix.
        return topic + inputText + leftText;
    }
}
