/*
 * Builds share payloads for one point-of-interest article: a ShareModel for each share target,
 * plus the post text used when sharing with a user comment. All targets reuse the same private
 * helpers for title, description, link, image URL and thumbnail. Each helper falls back to a
 * string resource or a default image when the article is null or lacks the field. formatWeiboText
 * fills the selected city into a template, appends a download line, prefixes the optional comment
 * within a length budget, and substitutes the link last. The only state is the two constructor
 * fields, so calls can happen in any order.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.image.ImageLoaderFacade;

public class ArticleShare implements ShareModelProvider, ShareTextProvider {

    private Context context;
    /**
     * May be null; every helper checks it before reading fields and substitutes a fallback.
     */
    private ArticlePOI article;

    public ArticleShare(Context context, ArticlePOI article) {
        this.context = context;
        this.article = article;
    }

    @Override
    public ShareModel appModel() {
        ShareModel model = new ShareModel();
        model.title = getTitle();
        model.description = getDescription();
        model.shareUrl = getShareUrl();
        model.imageUri = getImageUrl();
        return model;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel model = new ShareModel();
        // Passing an empty comment skips the prefix branch in formatWeiboText, so the post is just
        // the filled template, the download line and the link.
        model.text = formatWeiboText("", getShareUrl());
        return model;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel model = new ShareModel();
        model.title = getTitle();
        model.description = getDescription();
        model.shareUrl = getShareUrl();
        // Unlike appModel, this target gets a decoded Bitmap rather than a URL, so a bundled
        // drawable is used when the article has no image.
        model.setThumbnail(getThumbnail());
        return model;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        StringBuilder title = new StringBuilder(getTitle());
        String desc = getDescription();
        // The comma is inserted only when both parts are non-empty: title "A" with an empty
        // description gives "A", while "A" and "B" give "A", the comma resource, then "B".
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            title.append(context.getString(R.string.comma));
        }
        title.append(desc);
        ShareModel model = new ShareModel();
        model.title = title.toString();
        model.shareUrl = getShareUrl();
        model.setThumbnail(getThumbnail());
        return model;
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel model = new ShareModel();
        model.title = getTitle();
        model.description = getDescription();
        model.shareUrl = getShareUrl();
        model.imageUri = getImageUrl();
        return model;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel model = new ShareModel();
        model.title = getTitle();
        model.description = getDescription();
        model.shareUrl = getShareUrl();
        model.imageUri = getImageUrl();
        return model;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel model = new ShareModel();
        String comma = context.getString(R.string.comma);
        model.text = new StringBuilder().append(getTitle())
                .append(comma)
                .append(getDescription())
                .append(comma)
                .append(TextUtils.isEmpty(getShareUrl()) ? "" : getShareUrl())
                .toString();
        return model;
    }

    @Override
    public String weiboText(String comment) {
        return formatWeiboText(comment, getShareUrl());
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
        return article != null ? article.name : context.getString(R.string.xc_share);
    }

    private String getImageUrl() {
        String url = article != null ? article.image : null;
        // Falls back to a fixed hosted image, so image-based targets receive a non-empty URL.
        return TextUtils.isEmpty(url) ? "http://img.share-app.example/share/Ftxu7Qqc9MAn6LtF1q3yAmvrsSGWzwh3GgsIxo6T.png" : url;
    }

    private Bitmap getThumbnail() {
        String url = article != null ? article.image : null;
        return TextUtils.isEmpty(url) ?
                ImageUtil.decodeResource(context, R.drawable.shop_image_default) :
                ImageLoaderFacade.loadBitmap(url, null, null);
    }

    private String getShareUrl() {
        // Null without an article; otherModel tests for empty before appending it.
        return article != null ? PoiHelper.getRestaurantUrl(article.siteId, article.id) : null;
    }

    private String getDescription() {
        String desc;
        if (article == null) {
            desc = context.getString(R.string.xc_share);
        } else {
            StringBuilder builder = new StringBuilder();
            // The tag name is tried first, and areaName is used only when that comes back empty.
            String area = PoiHelper.getTagName(article);
            String poiType = null;
            if (TextUtils.isEmpty(area)) {
                area = article.areaName;
            }
            // A tag of type 5 supplies poiType; when there is no such tag, poiType stays null and
            // is skipped below.
            Tag tag = PoiHelper.findTagByType(article, 5);
            if (tag != null) {
                poiType = tag.name;
            }
            String priceText = PoiHelper.getPriceText(context, article);
            // " | " is added only between non-empty pieces: area "Downtown", no type and price
            // "50" give "Downtown | 50", and all three empty give "".
            if (!TextUtils.isEmpty(area)) {
                builder.append(area);
            }
            if (!TextUtils.isEmpty(poiType)) {
                if (builder.length() > 0) builder.append(" | ");
                builder.append(poiType);
            }
            if (!TextUtils.isEmpty(priceText)) {
                if (builder.length() > 0) builder.append(" | ");
                builder.append(priceText);
            }
            desc = builder.toString();
        }
        return desc;
    }

    public String formatWeiboText(String comment, String shortUrl) {
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_shop_weibo_format);
        // Falls back to a city string resource when no site is selected.
        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            builder.put("city", site.siteName);
        } else {
            builder.put("city", context.getString(R.string.share_wechat_city));
        }

        String text = builder.build().toString();
        text += context.getString(R.string.share_weibo_format1, "http://www.share-app.example/download");
        if (!TextUtils.isEmpty(comment)) {
            // The comment budget is 140 minus the measured length of the template plus download
            // line. With a 100-length text, a 50-length comment-plus-divider is cut to 40, so the
            // divider itself can be truncated away.
            int length = 140 - TextLengthUtils.getLength(text);
            String divider = comment + " —— ";
            if (TextLengthUtils.getLength(divider) > length) {
                divider = TextLengthUtils.truncate(divider, length);
            }
            text = divider + text;
        }
        // The link is filled in only after the length check, so its own length never enters the
        // budget computed above.
        builder = ShareTextBuilder.create(text);
        builder.put("正文分享微博短链接", shortUrl);
        return builder.build().toString();
    }

}
