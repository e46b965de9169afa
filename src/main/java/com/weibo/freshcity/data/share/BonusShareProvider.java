/*
 * Builds share content for a bonus page derived from a SpecialHuoDong. The constructor computes
 * the page URL once. Every model pairs bonus string resources with that URL and a fixed remote
 * icon, passed either as a URL or loaded into a thumbnail bitmap. The Weibo text is assembled from
 * fixed strings rather than a template, and an optional label is fitted into a 140-unit budget.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.entity.SpecialHuoDong;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.image.ImageLoaderFacade;

public class BonusShareProvider implements ShareModelProvider, ShareTextProvider {

    private Context context;
    /**
     * Bonus page URL, built from ApiUrls.bonusPage followed by the bonus id; set once and shared
     * by all methods.
     */
    private String url;

    public BonusShareProvider(Context context, SpecialHuoDong huoDong) {
        this.context = context;
        // huoDong and its bonus must be non-null, because both are dereferenced here.
        url = ApiUrls.bonusPage + huoDong.bonus.id;
    }

    @Override
    public ShareModel appModel() {
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.bonus_coming);
        model.description = context.getString(R.string.bonus_share_des);
        model.shareUrl = url;
        model.imageUri = "http://img.app.example/image/bonus_share_icon/file1447910962597.png";
        return model;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel model = new ShareModel();
        model.text = buildWeiboText("", url);
        return model;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.bonus_coming);
        model.description = context.getString(R.string.bonus_share_des);
        model.shareUrl = url;
        model.setThumbnail(ImageLoaderFacade.loadBitmap("http://img.app.example/image/bonus_share_icon/file1447910962597.png", null, null));
        return model;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        ShareModel model = new ShareModel();
        // Only the timeline variant uses a separate title string; the other models use
        // bonus_coming.
        model.title = context.getString(R.string.bonus_share_wechat_title);
        model.description = context.getString(R.string.bonus_share_des);
        model.shareUrl = url;
        model.setThumbnail(ImageLoaderFacade.loadBitmap("http://img.app.example/image/bonus_share_icon/file1447910962597.png", null, null));
        return model;
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.bonus_coming);
        model.description = context.getString(R.string.bonus_share_des);
        model.shareUrl = url;
        model.imageUri = "http://img.app.example/image/bonus_share_icon/file1447910962597.png";
        return model;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel model = new ShareModel();
        model.title = context.getString(R.string.bonus_coming);
        model.description = context.getString(R.string.bonus_share_des);
        model.shareUrl = url;
        model.imageUri = "http://img.app.example/image/bonus_share_icon/file1447910962597.png";
        return model;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel model = new ShareModel();
        // Other targets receive just the bare page URL as text.
        model.text = url;
        return model;
    }

    @Override
    public String weiboText(String label) {
        return buildWeiboText(label, url);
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
     * The base text is the bonus_coming string between hash marks, then the description, an @
     * followed by the xiancheng_fulishe string, and a closing format line.
     */
    public String buildWeiboText(String label, String url) {
        String text = "#" + context.getString(R.string.bonus_coming) + "#" + context.getString(R.string.bonus_share_des)
                + "@" + context.getString(R.string.xiancheng_fulishe);
        text = text + context.getString(R.string.share_weibo_format2);

        if (!TextUtils.isEmpty(label)) {
            // The divider is part of the suffix, so it counts against the budget; for example, a
            // 50-unit suffix leaves 90 for the label, and a 100-unit label is cut to 90.
            String suffix = " —— " + text;
            int max = 140 - TextLengthUtils.getLength(suffix);
            if (TextLengthUtils.getLength(label) > max) {
                label = TextLengthUtils.truncate(label, max);
            }

            text = label + suffix;
        }

        // The url parameter, not the field, fills the placeholder, so callers may pass a different
        // link.
        ShareTextBuilder builder = ShareTextBuilder.create(text);
        builder.put("正文分享微博短链接", url);
        return builder.build().toString();
    }
}
