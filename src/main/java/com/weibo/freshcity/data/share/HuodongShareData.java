/*
 * Turns one Huodong activity into share payloads. Most models use the fixed share_huodong_title
 * string as their title and the activity's own title as their description. The constructor
 * overwrites the activity's h5url with a detail URL built from its id, and every model and the
 * Weibo text link to that value. formatWeiboText serves both weiboModel and weiboText; it builds
 * the post from a template naming the activity and adds no configured topic.
 */
package com.weibo.freshcity.data.share;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.image.ImageLoaderFacade;

public class HuodongShareData implements ShareModelProvider, ShareTextProvider {
    private Context context;
    private Huodong huodong;

    public HuodongShareData(Context context, Huodong huodong) {
        this.context = context;
        this.huodong = huodong;
        // This writes to the Huodong object passed in, so the caller's instance keeps the rebuilt
        // h5url afterwards. For example, id 42 gives activityDetailH5 + "?id=42".
        this.huodong.h5url = ApiUrls.activityDetailH5 + "?id=" + this.huodong.id;
    }

    @Override
    public ShareModel appModel() {
        ShareModel result = new ShareModel();
        result.title = this.context.getString(R.string.share_huodong_title);
        result.description = this.huodong.title;
        result.shareUrl = this.huodong.h5url;
        result.imageUri = this.huodong.image;
        return result;
    }

    @Override
    public ShareModel weiboModel() {
        ShareModel result = new ShareModel();
        result.text = formatWeiboText("", this.huodong.h5url);
        return result;
    }

    @Override
    public ShareModel wechatModel() {
        ShareModel result = new ShareModel();
        result.title = this.context.getString(R.string.share_huodong_title);
        result.description = this.huodong.title;
        result.shareUrl = this.huodong.h5url;
        result.setThumbnail(ImageLoaderFacade.loadBitmap(this.huodong.image, null, null));
        return result;
    }

    @Override
    public ShareModel wechatTimelineModel() {
        ShareModel result = new ShareModel();
        // The timeline title embeds the activity title through share_huodong_wechat_format instead
        // of using the fixed share_huodong_title.
        result.title = this.context.getString(R.string.share_huodong_wechat_format, this.huodong.title);
        result.description = this.huodong.title;
        result.shareUrl = this.huodong.h5url;
        result.setThumbnail(ImageLoaderFacade.loadBitmap(this.huodong.image, null, null));
        return result;
    }

    @Override
    public ShareModel wechatImageModel() {
        ShareModel result = new ShareModel();
        result.title = this.context.getString(R.string.share_huodong_title);
        result.description = this.huodong.title;
        result.shareUrl = this.huodong.h5url;
        result.imageUri = this.huodong.image;
        return result;
    }

    @Override
    public ShareModel wechatFriendModel() {
        ShareModel result = new ShareModel();
        result.title = this.context.getString(R.string.share_huodong_title);
        result.description = this.huodong.title;
        result.shareUrl = this.huodong.h5url;
        result.imageUri = this.huodong.image;
        return result;
    }

    @Override
    public ShareModel otherModel() {
        ShareModel result = new ShareModel();
        // The activity title and link are formatted positionally into share_huodong_other_format.
        result.text = this.context.getString(R.string.share_huodong_other_format, this.huodong.title, this.huodong.h5url);
        return result;
    }

    @Override
    public String weiboText(String inputText) {
        return formatWeiboText(inputText, this.huodong.h5url);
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
     * The suffix is the share_huodong_weibo_format template filled with the divider and the
     * activity title, followed by share_weibo_format1 with a fixed URL argument. Only the user
     * text is trimmed, and the link is filled in last.
     */
    public String formatWeiboText(String inputText, String shareUrl) {
        String text;
        ShareTextBuilder builder = ShareTextBuilder.create(this.context, R.string.share_huodong_weibo_format);
        if (TextUtils.isEmpty(inputText)) {
            text = "";
        } else {
            text = " —— ";
        }
        builder.put("divider", text);
        builder.put("name", this.huodong.title);
        StringBuilder postFix = new StringBuilder();
        postFix.append(builder.build().toString());
        postFix.append(this.context.getString(R.string.share_weibo_format1, "http://www.appsite.example/download"));
        String shareText = postFix.toString();
        if (!TextUtils.isEmpty(inputText)) {
            // keep the post within 140 characters
            int leftLength = 140 - TextLengthUtils.getLength(shareText);
            if (TextLengthUtils.getLength(inputText) > leftLength) {
                inputText = TextLengthUtils.truncate(inputText, leftLength);
            }
            // Only non-empty input is prepended; with empty input the suffix is the whole post.
            shareText = inputText + shareText;
        }
        // fill the short-link placeholder with the share url
        ShareTextBuilder shareBuilder = ShareTextBuilder.create(shareText);
        // Filling the placeholder after trimming means the budget counted the placeholder text
        // rather than shareUrl.
        shareBuilder.put("正文分享微博短链接", shareUrl);
        return shareBuilder.build().toString();
    }
}
