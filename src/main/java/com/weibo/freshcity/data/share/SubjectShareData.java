/*
 * Turns one Subject into share payloads and strips newline characters from its title wherever the
 * title is shown. Every model except appModel puts the selected site's name into a city slot of a
 * share_feature template, reading it from SiteManager on each call, so a site must be selected
 * before any of them run. formatWeiboText serves both weiboModel and weiboText; it adds no
 * configured topic and budgets the user text against the suffix alone.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.image.ImageLoaderFacade;

public class SubjectShareData implements ShareModelProvider, ShareTextProvider {
    private Context context;
    private Subject subject;

    public SubjectShareData(Context context, Subject subject) {
        this.context = context;
        this.subject = subject;
    }

    @Override
    public ShareModel appModel() {
        ShareModel result = new ShareModel();
        // Line breaks are removed without inserting a space, so "A\nB" becomes "AB".
        result.title = this.subject.title.replace("\n", "");
        result.description = this.subject.desc;
        result.shareUrl = this.subject.h5url;
        result.imageUri = this.subject.image;
        return result;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel result = new ShareModel();
        result.text = formatWeiboText("", this.subject.h5url);
        return result;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel result = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_feature_wechat_format);
        // getSelectedSite() is dereferenced directly, so a null site throws here. FreshShareData
        // instead falls back to a default city string.
        builder.put("city", SiteManager.getInstance().getSelectedSite().siteName);
        builder.put("title", this.subject.title.replace("\n", ""));
        result.title = builder.build().toString();
        result.description = this.subject.desc;
        result.shareUrl = this.subject.h5url;
        result.setThumbnail(ImageLoaderFacade.loadBitmap(this.subject.image, null, null));
        return result;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        ShareModel result = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_feature_wechat_format);
        builder.put("city", SiteManager.getInstance().getSelectedSite().siteName);
        builder.put("title", this.subject.title.replace("\n", ""));
        result.title = builder.build().toString();
        result.description = this.subject.desc;
        result.shareUrl = this.subject.h5url;
        result.setThumbnail(ImageLoaderFacade.loadBitmap(this.subject.image, null, null));
        return result;
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel result = new ShareModel();
        // The image and friend models also use the city-and-title template, whereas FreshShareData
        // and ShareLinkShareData give these models the raw title.
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_feature_wechat_format);
        builder.put("city", SiteManager.getInstance().getSelectedSite().siteName);
        builder.put("title", this.subject.title.replace("\n", ""));
        result.title = builder.build().toString();
        result.description = this.subject.desc;
        result.shareUrl = this.subject.h5url;
        result.imageUri = this.subject.image;
        return result;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel result = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_feature_wechat_format);
        builder.put("city", SiteManager.getInstance().getSelectedSite().siteName);
        builder.put("title", this.subject.title.replace("\n", ""));
        result.title = builder.build().toString();
        result.description = this.subject.desc;
        result.shareUrl = this.subject.h5url;
        result.imageUri = this.subject.image;
        return result;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel result = new ShareModel();
        // Other targets get share_feature_other with the city, the cleaned title and h5url filled
        // in; no length limit applies.
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_feature_other);
        builder.put("city", SiteManager.getInstance().getSelectedSite().siteName);
        builder.put("title", this.subject.title.replace("\n", ""));
        builder.put("url", this.subject.h5url);
        result.text = builder.build().toString();
        return result;
    }

    @Override
    public String weiboText(String inputText) {
        return formatWeiboText(inputText, this.subject.h5url);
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
     * The suffix is share_feature_weibo_format with its divider and city filled, followed by
     * share_weibo_format1 with a fixed URL argument. The trimmed user text goes in front, and the
     * placeholder is swapped for shareUrl last.
     */
    public String formatWeiboText(String inputText, String shareUrl) {
        String leftText;
        String text;
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_feature_weibo_format);
        if (TextUtils.isEmpty(inputText)) {
            text = "";
        } else {
            text = " —— ";
        }
        builder.put("divider", text);
        builder.put("city", SiteManager.getInstance().getSelectedSite().siteName);
        StringBuilder postFix = new StringBuilder();
        postFix.append(builder.build().toString());
        postFix.append(this.context.getString(R.string.share_weibo_format1, "http://www.appsite.example/download"));
        leftText = postFix.toString();
        if (!TextUtils.isEmpty(inputText)) {
            // keep the post within 140 characters
            int leftLength = 140 - TextLengthUtils.getLength(leftText);
            if (TextLengthUtils.getLength(inputText) > leftLength) {
                inputText = TextLengthUtils.truncate(inputText, leftLength);
            }
            // Empty input is not prepended, so the suffix alone is the whole post for weiboModel.
            leftText = inputText + leftText;
        }
        // fill the short-link placeholder with the share url
        ShareTextBuilder shareBuilder = ShareTextBuilder.create(leftText);
        // Replacing the placeholder after trimming means the budget counted the placeholder text
        // instead of shareUrl.
        shareBuilder.put("正文分享微博短链接", shareUrl);
        return shareBuilder.build().toString();
    }
}
