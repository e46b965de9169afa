/*
 * Builds share payloads announcing a prize winner for one article. The constructor inflates a
 * winner layout into an off-screen FrameLayout, binds the name and title TextViews through
 * ButterKnife and fills them in. Every share method then renders that container to a bitmap
 * through captureBitmap, and all but one also save it with BitmapFileUtils to get an image URI.
 * Text comes either from the share_winner template, with the article title and optionally its URL,
 * or from buildWeiboText, which can put extra words in front of a fixed message. Each call
 * captures the view again, so each call pays the rendering cost.
 */
package com.weibo.freshcity.data.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.common.WeiboTextUtils;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.ShareModel;
import com.weibo.freshcity.utils.BitmapFileUtils;
import com.weibo.freshcity.utils.TextTemplate;
import com.weibo.freshcity.utils.ViewCaptureUtils;

/**
 * 中奖用户分享
 */
public class ShareWinnerProvider implements ShareContentProvider, ShareCallback {

    /**
     * Filled by ButterKnife.bind in the constructor and left package-visible so the view binder
     * can assign them.
     */
    @Bind(R.id.winner_name)
    TextView mName;
    @Bind(R.id.winner_title)
    TextView mTitle;

    private Context context;
    private ArticleModel article;

    /**
     * Holds the inflated winner layout and is never attached to a window here. It is the only
     * source of every shared image.
     */
    private FrameLayout container;

    /**
     * The order matters: inflate, then bind, then setText, because the TextView fields are null
     * until bind has run.
     */
    public ShareWinnerProvider(Context context, ArticleModel article, String winnerName, String winnerTitle) {
        this.context = context;
        this.article = article;

        container = new FrameLayout(this.context);
        // attachToRoot is true, so the inflated layout becomes a child of container and is what
        // captureBitmap renders.
        LayoutInflater.from(this.context).inflate(R.layout.vw_share_winner_layout, container, true);
        ButterKnife.bind(this, container);

        mTitle.setText(winnerTitle);
        mName.setText(winnerName);
    }

    @Override
    public final ShareModel getArticleShare() {
        ShareModel share = new ShareModel();
        // articleUrl is filled with an empty string, so the title names the article without a
        // link. The link travels in the share URL instead.
        share.setTitle(TextTemplate.from(context.getResources(),
            R.string.share_winner).put("articleTitle", article.getTitle()).put("articleUrl", "").format().toString());
        share.setDescription(article.getIntro());
        share.setShareUrl(article.getH5url());
        share.setThumbnail(captureBitmap());
        return share;
    }

    @Override
    public final ShareModel getTextShare() {
        ShareModel share = new ShareModel();
        // Passing empty extra words makes buildWeiboText skip the prefix and truncation step.
        share.setText(buildWeiboText("", article.getH5url()));
        // Captured once and reused, so the thumbnail and the saved file show the same rendering.
        Bitmap shareBitmap = captureBitmap();
        share.setThumbnail(shareBitmap);
        share.setImageUri(BitmapFileUtils.save(shareBitmap));
        return share;
    }

    @Override
    public final ShareModel getImageShare() {
        ShareModel share = new ShareModel();
        share.setShareUrl(article.getH5url());
        Bitmap shareBitmap = captureBitmap();
        share.setThumbnail(shareBitmap);
        share.setImageUri(BitmapFileUtils.save(shareBitmap));
        return share;
    }

    @Override
    public final ShareModel getImageLinkShare() {
        ShareModel share = new ShareModel();
        share.setShareUrl(article.getH5url());
        Bitmap shareBitmap = captureBitmap();
        share.setThumbnail(shareBitmap);
        share.setImageUri(BitmapFileUtils.save(shareBitmap));
        return share;
    }

    @Override
    public final ShareModel getSubTitleShare() {
        ShareModel share = new ShareModel();
        share.setTitle(article.getTitle());
        share.setDescription(article.getSubTitle());
        share.setShareUrl(article.getH5url());
        // This variant saves the image for its URI but sets no thumbnail.
        share.setImageUri(BitmapFileUtils.save(captureBitmap()));
        return share;
    }

    @Override
    public final ShareModel getTitledShare() {
        ShareModel share = new ShareModel();
        share.setTitle(TextTemplate.from(context.getResources(),
            R.string.share_winner).put("articleTitle", article.getTitle()).put("articleUrl", "").format().toString());
        share.setShareUrl(article.getH5url());
        share.setImageUri(BitmapFileUtils.save(captureBitmap()));
        return share;
    }

    @Override
    public final ShareModel getTextWithImageShare() {
        ShareModel share = new ShareModel();
        share.setText(TextTemplate.from(context.getResources(),
            R.string.share_winner).put("articleTitle", article.getTitle()).put("articleUrl", article.getH5url()).format().toString());
        share.setImageUri(BitmapFileUtils.save(captureBitmap()));
        return share;
    }

    @Override
    public final String getWeiboText(String envelopWords) {
        // envelopWords may be null or empty. In that case TextUtils.isEmpty skips the prefix and
        // only the fixed message is returned.
        String text = buildWeiboText(envelopWords, article.getH5url());
        return text;
    }

    @Override
    public final String getImageUri() {
        return BitmapFileUtils.save(captureBitmap());
    }

    /**
     * The base text joins share_winner_weibo with share_weibo_format1 filled with the download
     * link. Optional extra words go in front of it, and finally the placeholder is replaced with
     * shareUrl.
     */
    private String buildWeiboText(String envelopWords, String shareUrl) {
        String share = context.getString(R.string.share_winner_weibo) +
            context.getString(R.string.share_weibo_format1, "http://www.app.example/download");

        // 附加文字按微博 140 字限制截断后放在分享文案之前
        if (!TextUtils.isEmpty(envelopWords)) {
            // The extra words get whatever room the base leaves out of 140, measured by
            // WeiboTextUtils.length. For example, a base of length 60 leaves 80, so extra words of
            // length 100 are cut to 80 and words of length 50 are kept whole.
            int maxLength = 140 - WeiboTextUtils.length(share);
            if (WeiboTextUtils.length(envelopWords) > maxLength) {
                envelopWords = WeiboTextUtils.truncate(envelopWords, maxLength);
            }
            // The extra words are placed before the base message, never after it.
            share = envelopWords + share;
        }

        // The length check above measured the text with the placeholder still in it, before the
        // URL replaces it here.
        TextTemplate template = TextTemplate.from(share);
        template.put("正文分享微博短链接", shareUrl);
        return template.format().toString();
    }
    private Bitmap captureBitmap() {
        // RGB_565 stores 2 bytes per pixel and no alpha channel, so any transparent areas of the
        // layout are drawn opaque.
        return ViewCaptureUtils.capture(container, Bitmap.Config.RGB_565);
    }
}
