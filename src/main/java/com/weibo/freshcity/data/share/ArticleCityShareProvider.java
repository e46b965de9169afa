/*
 * Builds share content for one Article and puts the selected site's name into the WeChat, other
 * and Weibo texts. Each model reads the article's title, intro, h5url and thumbnail at call time.
 * The city-aware models ask SiteManager for the selected site on every call and fall back to a
 * default city string when none is selected. Weibo text comes from buildWeiboText. It prefixes an
 * optional config topic and a caller label, keeps the text within a 140-unit length budget, and
 * then fills the short-link placeholder with the article URL.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Config;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.image.ImageLoaderFacade;

public class ArticleCityShareProvider implements ShareModelProvider, ShareTextProvider {

    private Context context;
    /**
     * Read on every call, so changes made to the article after construction appear in later
     * models; must be non-null, as each model method dereferences it.
     */
    private Article article;

    public ArticleCityShareProvider(Context context, Article article) {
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
        // An empty label means buildWeiboText adds no divider and no truncation applies.
        model.text = buildWeiboText("", article.h5url);
        return model;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel model = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_wechat);
        // Falls back to the default city string when no site is selected, so both branches fill
        // the template's city slot.
        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            builder.put("city", site.siteName);
        } else {
            builder.put("city", context.getString(R.string.share_wechat_city));
        }
        builder.put("title", article.title);
        model.title = builder.build().toString();
        model.description = article.intro;
        model.shareUrl = article.h5url;
        // Loads the thumbnail URL into a bitmap, unlike wechatImageModel, which passes the URL
        // itself.
        model.setThumbnail(ImageLoaderFacade.loadBitmap(article.thumbnail, null, null));
        return model;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        ShareModel model = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_wechat);
        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            builder.put("city", site.siteName);
        } else {
            builder.put("city", context.getString(R.string.share_wechat_city));
        }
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
        model.title = article.title;
        model.description = article.intro;
        model.shareUrl = article.h5url;
        model.imageUri = article.thumbnail;
        return model;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel model = new ShareModel();
        model.title = article.title;
        model.description = article.intro;
        model.shareUrl = article.h5url;
        model.imageUri = article.thumbnail;
        return model;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel model = new ShareModel();
        // This template also receives the article URL, so the plain text carries its own link.
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_article_other);
        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            builder.put("city", site.siteName);
        } else {
            builder.put("city", context.getString(R.string.share_wechat_city));
        }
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
        return null;
    }

    @Override
    public long timeoutMillis() {
        return 0;
    }

    /**
     * Builds the post as topic, then label, then template text and download line, and finally
     * replaces the short-link placeholder with url. The divider is filled only when label is
     * non-empty. The topic comes from ConfigManager's config when present and non-empty, and is
     * empty otherwise.
     */
    public String buildWeiboText(String label, String url) {
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_weibo_format);
        builder.put("divider", TextUtils.isEmpty(label) ? "" : " —— ");

        String text;
        String topic = "";
        Config config = ConfigManager.getInstance().getConfig();
        if (config != null && !TextUtils.isEmpty(config.shareTopic)) {
            topic = config.shareTopic;
        }

        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            builder.put("city", site.siteName);
        } else {
            builder.put("city", context.getString(R.string.share_wechat_city));
        }

        text = builder.build().toString();

        // The download line is appended before measuring, so it counts against the 140 budget.
        text = text + context.getString(R.string.share_weibo_format1, "http://www.app.example/download");

        if (!TextUtils.isEmpty(label)) {
            // Budget left for the label after the template text and topic; for example, text
            // measuring 80 and a topic of 12 leave 48, so a 60-unit label is cut to 48.
            int max = 140 - TextLengthUtils.getLength(text) - TextLengthUtils.getLength(topic);
            if (TextLengthUtils.getLength(label) > max) {
                label = TextLengthUtils.truncate(label, max);
            }
        }

        // Topic and label are prepended even when empty, in which case they add nothing.
        text = topic + label + text;

        // The url is substituted last, so its length is not part of the 140 budget above.
        ShareTextBuilder shareBuilder = ShareTextBuilder.create(text);
        shareBuilder.put("正文分享微博短链接", url);
        return shareBuilder.build().toString();
    }

}
