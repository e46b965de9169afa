/*
 * Shows one article image, sized to the screen's usable width, with an optional caption. The
 * constructor collects the article's images once, so a tap opens the slide viewer over that whole
 * list at this image's index. bindData derives the view height from the image's aspect ratio,
 * loads the picture, and enables the tap only when the owning adapter is not expanded. For that
 * reason initView and bindAdapter must both run before bindData.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.ImageSlideActivity;
import com.weibo.freshcity.ui.adapter.ArticleElementAdapter;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;

public class ArticleImageItem extends ItemBinder<ArticleElement> {

    private Activity activity;
    private Article article;
    /**
     * Collected once in the constructor from the article, then passed unchanged to the slide
     * viewer on every tap.
     */
    private ArrayList<Image> images;
    private ViewHolder viewHolder;
    private ArticleElementAdapter adapter;


    public ArticleImageItem(Activity activity, Article article) {
        this.article = article;
        this.activity = activity;
        images = ContentUtil.getArticleImages(this.article);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vw_article_card_image;
    }

    @Override
    public void initView(View view) {
        viewHolder = new ViewHolder(view);
    }

    @Override
    public void bindAdapter(ItemProvider<ArticleElement> adapter) {
        this.adapter = (ArticleElementAdapter) adapter;
    }

    @Override
    public void bindData(ArticleElement item, int pos) {
        if (item != null) {
            ArticleImage image = (ArticleImage) item;
            // TextUtils.isEmpty treats null and "" alike, so in both cases the caption is hidden.
            if (!TextUtils.isEmpty(image.text)) {
                viewHolder.text.setText(image.text);
                viewHolder.text.setVisibility(View.VISIBLE);
            } else {
                viewHolder.text.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();

            int w;
            int h;
            w = image.width;
            h = image.height;

            // Local files rotated by 90 or 270 degrees have width and height swapped.
            if (ImageDownloader.Scheme.ofUri(image.url) == ImageDownloader.Scheme.FILE) {
                // crop removes the file scheme prefix, so the EXIF reader gets a plain path. For
                // example, a 4000x3000 file with rotation 90 is laid out as 3000 wide by 4000
                // tall.
                int r = ImageUtil
                        .readExifRotation(ImageDownloader.Scheme.FILE.crop(image.url));
                if (r == 270 || r == 90) {
                    w = image.height;
                    h = image.width;
                }
            }
            // Each non-positive dimension falls back to 300. This keeps the division below from
            // hitting zero, and gives a square ratio when both dimensions are unknown.
            if (w <= 0) {
                w = 300;
            }
            if (h <= 0) {
                h = 300;
            }

            int paddingWidth = activity.getResources()
                    .getDimensionPixelSize(R.dimen.article_padding);

            // Portrait uses the screen x size and landscape the y size, minus padding on both
            // sides. With x 1080 and padding 32 the width is 1016, and an 800x600 image then gets
            // a height of 600*1016/800 = 762. Multiplying before dividing keeps the integer result
            // precise.
            if (DeviceInfo.isPortrait(activity)) {
                params.width = UiUtils.getScreenSize(activity).x - paddingWidth * 2;
                params.height = h * params.width / w;
            } else {
                params.width = UiUtils.getScreenSize(activity).y - paddingWidth * 2;
                params.height = h * params.width / w;
            }

            viewHolder.image.setLayoutParams(params);
            ImageLoaderFacade
                    .displayOptions(image.url).loadingImage(R.drawable.image_loading)
                    .listener(new ImageLoaderFacade.LoadingListenerAdapter(){
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                        Bitmap loadedImage) {
                    viewHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }).into(viewHolder.image);


            // Index of this image within the article; the click lambda captures it for the slide
            // viewer.
            int position = ContentUtil.indexOfImage(article, image);
            // Expanded mode removes the listener, so a reused view cannot keep an earlier tap
            // handler.
            if (adapter.expanded) {
                viewHolder.image.setOnClickListener(null);
            }else{
                viewHolder.image.setOnClickListener(v -> onImageClick(position, v));
            }
        }
    }

    /**
     * Opens the slide viewer over every image collected at construction, starting at position.
     */
    void onImageClick(int position, View v){
        ImageSlideActivity.start(activity, images, position);
    }

    class ViewHolder {

        @BindView(R.id.card_image)
        ImageView image;

        @BindView(R.id.card_image_text)
        TextView text;

        ViewHolder(View v) {
            ButterKnife.bind(this,v);
        }
    }
}
