/*
 * Turns one Fresh feed item into the ShareModel that each share target expects, and into the text
 * of a Weibo post. Every model takes its title, description, image and detail URL from the private
 * getters, which fall back to the generic xc_share string when the item has no place or no
 * content. The Weibo-style text used by weiboModel, otherModel and weiboText comes from
 * formatWeiboText. That method reads the configured topic and the selected site from their
 * singleton managers on each call, so its result follows whatever they hold at that moment.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Config;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.image.ImageLoaderFacade;

public class FreshShareData implements ShareModelProvider, ShareTextProvider {
    private Context context;
    private Fresh fresh;

    public FreshShareData(Context context, Fresh fresh) {
        this.context = context;
        this.fresh = fresh;
    }

    @Override
    public ShareModel appModel() {
        ShareModel result = new ShareModel();
        result.title = getTitle();
        result.description = getDescription();
        result.shareUrl = getShareUrl();
        result.imageUri = getImageUrl();
        return result;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel result = new ShareModel();
        result.text = formatWeiboText("", getShareUrl());
        return result;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel result = new ShareModel();
        result.title = getTitle();
        result.description = getDescription();
        result.shareUrl = getShareUrl();
        // The WeChat chat model carries a bitmap thumbnail of the first image, loaded through
        // ImageLoaderFacade while the model is built; appModel and the image and friend models
        // pass only the image URI.
        result.setThumbnail(ImageLoaderFacade.loadBitmap(getImageUrl(), null, null));
        return result;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        ShareModel result = new ShareModel();

        String title = getTitle();
        // The full-width colon joins the place name and the description into one title, because
        // this model sets no separate description. The colon is dropped only when the title is
        // empty. For example, place "Cafe" and content "Nice" give "Cafe：Nice".
        if (!TextUtils.isEmpty(title)) {
            title = title + "：";
        }
        title = title + getDescription();
        // The cap is counted in UTF-16 chars with a plain substring, not with TextLengthUtils. A
        // 4-char title, the colon and a 250-char description make 255 chars, so the last 55 are
        // cut.
        if (title.length() > 200) {
            title = title.substring(0, 200);
        }

        result.title = title;
        result.shareUrl = getShareUrl();
        result.setThumbnail(ImageLoaderFacade.loadBitmap(getImageUrl(), null, null));
        return result;
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel result = new ShareModel();
        result.title = getTitle();
        result.description = getDescription();
        result.shareUrl = getShareUrl();
        result.imageUri = getImageUrl();
        return result;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel result = new ShareModel();
        result.title = getTitle();
        result.description = getDescription();
        result.shareUrl = getShareUrl();
        result.imageUri = getImageUrl();
        return result;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel result = new ShareModel();
        result.text = formatWeiboText("", getShareUrl());
        return result;
    }

    @Override
    public String weiboText(String inputText) {
        return formatWeiboText(inputText, getShareUrl());
    }

    @Override
    public String shareImage() {
        return null;
    }

    @Override
    public long timeoutMillis() {
        return 0;
    }

    private String getTitle() {
        return fresh.poi != null ? fresh.poi.name : context.getString(R.string.xc_share);
    }

    private String getImageUrl() {
        return FreshImageUtil.getImageUrlAt(fresh, 0);
    }

    private String getShareUrl() {
        return FreshImageUtil.getFreshDetailUrl(fresh.id);
    }

    private String getDescription() {
        if (TextUtils.isEmpty(fresh.content)) {
            return context.getString(R.string.xc_share);
        } else {
            return fresh.content;
        }
    }

    /**
     * Builds the post as topic, then user text, then a suffix, and finally swaps the share URL in
     * for the short-link placeholder. The suffix is the share_weibo_format template with its
     * divider and city filled, followed by share_weibo_format1 formatted with a fixed URL
     * argument. Only the user text is ever trimmed to fit.
     */
    public String formatWeiboText(String inputText, String shareUrl) {
        String leftText;
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_weibo_format);
        String divider = " —— ";

        // The " —— " divider is used only when the user typed something, so the template's divider
        // slot stays empty for an empty post.
        leftText = TextUtils.isEmpty(inputText) ? "" : divider;
        builder.put("divider", leftText);
        Config config = ConfigManager.getInstance().getConfig();
        String topic = "";
        // A missing config and a blank shareTopic both leave the topic as "", which then adds
        // nothing to the text or to the length budget.
        if (config != null) {
            String shareTopic = config.shareTopic;
            if (!TextUtils.isEmpty(shareTopic)) {
                topic = shareTopic;
            }
        }

        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            builder.put("city", site.siteName);
        } else {
            builder.put("city", context.getString(R.string.share_wechat_city));
        }

        leftText = builder.build().toString();
        leftText += context.getString(R.string.share_weibo_format1, "http://www.appsite.example/download");

        if (!TextUtils.isEmpty(inputText)) {
            // keep the post, topic included, within 140 characters
            int leftLength = 140 - TextLengthUtils.getLength(leftText) - TextLengthUtils.getLength(topic);
            // Example: a suffix measuring 60 and a topic measuring 10 leave 70. User text
            // measuring 90 is handed to truncate with a limit of 70; text measuring 70 or less is
            // kept whole, because the test is strictly greater.
            if (TextLengthUtils.getLength(inputText) > leftLength) {
                inputText = TextLengthUtils.truncate(inputText, leftLength);
            }
        }
        // The URL replaces the placeholder only after trimming, so the 140 budget counts the
        // placeholder text rather than the URL that ends up in the post.
        String weiboText = topic + inputText + leftText;
        // fill the short-link placeholder with the share url
        ShareTextBuilder shareBuilder = ShareTextBuilder.create(weiboText);
        shareBuilder.put("正文分享微博短链接", shareUrl);
        return shareBuilder.build().toString();
    }
}
