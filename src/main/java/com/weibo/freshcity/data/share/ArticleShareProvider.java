/*
 * Builds share content for one Article using activity-style templates, with no city or topic
 * involved. Every WeChat variant titles the share with the share_activity_wechat_format template
 * filled with the article title. The two bitmap variants load the thumbnail, and the image and
 * friend variants pass its URL. Weibo text comes from buildWeiboText, which fits an optional label
 * into a 140-unit budget before inserting the article URL.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.image.ImageLoaderFacade;

public class ArticleShareProvider implements ShareModelProvider, ShareTextProvider {

    private Context context;
    /**
     * Dereferenced by every model and text method, so it must be non-null.
     */
    private Article article;

    public ArticleShareProvider(Context context, Article article) {
        this.context = context;
        this.article = article;
    }

    @Override
    public ShareModel appModel() {
        ShareModel model = new ShareModel();
        model.title = article.title;
        model.description = article.intro;
        model.shareUrl = article.h5url;
        model.imageUri = article.thumbnail;
        return model;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel model = new ShareModel();
        model.text = buildWeiboText("", article.h5url);
        return model;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel model = new ShareModel();
        // wechatModel and wechatTimelineModel produce identical models.
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_activity_wechat_format);
        builder.put("title", article.title);
        model.title = builder.build().toString();
        model.description = article.intro;
        model.shareUrl = article.h5url;
        model.setThumbnail(ImageLoaderFacade.loadBitmap(article.thumbnail, null, null));
        return model;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        ShareModel model = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_activity_wechat_format);
        builder.put("title", article.title);
        model.title = builder.build().toString();
        model.description = article.intro;
        model.shareUrl = article.h5url;
        model.setThumbnail(ImageLoaderFacade.loadBitmap(article.thumbnail, null, null));
        return model;
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel model = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_activity_wechat_format);
        builder.put("title", article.title);
        model.title = builder.build().toString();
        model.description = article.intro;
        model.shareUrl = article.h5url;
        model.imageUri = article.thumbnail;
        return model;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel model = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_activity_wechat_format);
        builder.put("title", article.title);
        model.title = builder.build().toString();
        model.description = article.intro;
        model.shareUrl = article.h5url;
        model.imageUri = article.thumbnail;
        return model;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel model = new ShareModel();
        // The share_activity_other template receives both title and URL for plain-text sharing.
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_activity_other);
        builder.put("title", article.title);
        builder.put("url", article.h5url);
        model.text = builder.build().toString();
        return model;
    }

    @Override
    public String weiboText(String label) {
        return buildWeiboText(label, article.h5url);
    }

    @Override
    public String shareImage() {
        // No standalone share image is offered for articles.
        return null;
    }

    @Override
    public long timeoutMillis() {
        return 0;
    }

    /**
     * Unlike the city variant, this adds no topic and prepends the label only when it is
     * non-empty. With an empty label the result is the template with an empty divider, followed by
     * the download line.
     */
    public String buildWeiboText(String label, String url) {
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_activity_weibo_format);
        builder.put("divider", TextUtils.isEmpty(label) ? "" : " —— ");

        String text = builder.build().toString();

        text = text + context.getString(R.string.share_weibo_format1, "http://www.app.example/download");
        if (!TextUtils.isEmpty(label)) {
            // Example: if the template text plus the download line measures 100, max is 40, so a
            // 55-unit label is truncated to 40.
            int max = 140 - TextLengthUtils.getLength(text);
            if (TextLengthUtils.getLength(label) > max) {
                label = TextLengthUtils.truncate(label, max);
            }
            // The label goes in front of the template, whose divider slot already holds the
            // separator in this case.
            text = label + text;
        }

        ShareTextBuilder shareBuilder = ShareTextBuilder.create(text);
        // url fills the short-link placeholder after truncation, so it is not counted in the 140
        // budget.
        shareBuilder.put("正文分享微博短链接", url);
        return shareBuilder.build().toString();
    }

}
