/*
 * Builds share payloads for an activity or item record: one ShareModel per share target, plus
 * comment-prefixed post text. Title, link and thumbnail come from public helpers that the targets
 * reuse, while descriptions and image URLs are read straight from the record's sellingPoint and
 * image fields. The link's domain depends on AutoPlaySettings and the selected site.
 * formatWeiboText works in two passes: it fills the title template and budgets the comment, then
 * substitutes the link. Every method reads huodong without a null check, so the record passed in
 * must be non-null.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.image.ImageLoaderFacade;

public class HuodongShare implements ShareModelProvider, ShareTextProvider {

    private Context context;
    private Huodong huodong;

    public HuodongShare(Context context, Huodong huodong) {
        this.context = context;
        this.huodong = huodong;
    }

    @Override
    public ShareModel appModel() {
        ShareModel model = new ShareModel();
        model.title = getTitle();
        model.description = huodong.sellingPoint;
        model.shareUrl = getShareUrl();
        model.imageUri = huodong.image;
        return model;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel model = new ShareModel();
        model.text = formatWeiboText("", getShareUrl());
        return model;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel model = new ShareModel();
        model.title = getTitle();
        model.description = huodong.sellingPoint;
        model.shareUrl = getShareUrl();
        model.setThumbnail(getThumbnail());
        return model;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        // Timeline shares carry only title, link and thumbnail; no description is set.
        ShareModel model = new ShareModel();
        model.title = getTitle();
        model.shareUrl = getShareUrl();
        model.setThumbnail(getThumbnail());
        return model;
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel model = new ShareModel();
        model.title = getTitle();
        model.description = huodong.sellingPoint;
        model.shareUrl = getShareUrl();
        model.imageUri = huodong.image;
        return model;
    }

    @Override
    public ShareModel wechatFriendModel() {
        // Delegates, so friend and image shares stay identical.
        return wechatImageModel();
    }

    @Override
    public ShareModel otherModel() {
        ShareModel model = new ShareModel();
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_product_other);
        builder.put("title", getTitle());
        builder.put("url", getShareUrl());
        model.text = builder.build().toString();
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

    public String getShareUrl() {
        String domain = "";
        // The selected site's domain is used only when AutoPlaySettings.isSupported() is true and
        // the site has a non-empty domain; otherwise the fixed fallback host below applies.
        if (AutoPlaySettings.isSupported()) {
            Site site = SiteManager.getInstance().getSelectedSite();
            if (site != null && !TextUtils.isEmpty(site.domain)) {
                domain = site.domain;
            }
        }
        if (TextUtils.isEmpty(domain)) {
            domain = "http://mobile-test.share-app.example";
        }

        // Type 6 maps to the /item/ path and every other type to /activity/; for example, domain
        // D, type 6 and id 42 give D/item/42.
        return huodong.type == 6
                ? domain + "/item/" + huodong.id
                : domain + "/activity/" + huodong.id;
    }

    public String getTitle() {
        // Newlines are stripped so the title stays on one line inside templates; the title must be
        // non-null.
        return huodong.title.replace("\n", "");
    }

    public Bitmap getThumbnail() {
        // Loaded from the image URL for targets that need a Bitmap rather than a URI.
        return ImageLoaderFacade.loadBitmap(huodong.image, null, null);
    }

    public String formatWeiboText(String comment, String shortUrl) {
        ShareTextBuilder builder = ShareTextBuilder.create(context, R.string.share_product_weibo_format);
        builder.put("title", getTitle());
        String text = builder.build().toString();
        text += context.getString(R.string.share_weibo_format1, "http://www.share-app.example/download");
        if (!TextUtils.isEmpty(comment)) {
            // Budget is 140 minus the measured template-plus-download text; the comment and its "
            // —— " divider are truncated together when over.
            int length = 140 - TextLengthUtils.getLength(text);
            String divider = comment + " —— ";
            if (TextLengthUtils.getLength(divider) > length) {
                divider = TextLengthUtils.truncate(divider, length);
            }
            text = divider + text;
        }
        // The link placeholder is filled only after the length check, so the link's length is not
        // part of the budget.
        builder = ShareTextBuilder.create(text);
        builder.put("正文分享微博短链接", shortUrl);
        return builder.build().toString();
    }
}
