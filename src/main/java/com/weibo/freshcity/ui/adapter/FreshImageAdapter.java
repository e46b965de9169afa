/*
 * Lists images with optional captions. Each image view is sized to the screen width minus side
 * padding, with its height scaled to the image's aspect ratio. getView reuses the tagged holder or
 * inflates a row, then loads the large image URL, or a URL built from pid when that is empty, and
 * switches the scale type as loading starts and finishes.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;
import com.weibo.image.ImageLoaderFacade;

public class FreshImageAdapter extends BaseListAdapter<FreshImage> {
  /**
   * Side padding in pixels, read once from the article_padding dimension; twice this value is
   * subtracted from the row width.
   */
  private final int padding;

  public FreshImageAdapter(Context context) {
    super(context);
    padding = context.getResources().getDimensionPixelSize(R.dimen.article_padding);
  }

  @Override
  public View getView(int position, View vw, ViewGroup parent) {
    ViewHolder vh;
    if (vw == null || vw.getTag() == null) {
      vw = UiUtils.inflate(context, R.layout.vw_fresh_image_item, parent, false);
      vh = new ViewHolder(vw);
    } else {
      vh = (ViewHolder) vw.getTag();
    }
    FreshImage image = getItem(position);
    if (image != null) {
      if (!TextUtils.isEmpty(image.text)) {
        vh.text.setText(image.text);
        vh.text.setVisibility(View.VISIBLE);
      } else {
        vh.text.setVisibility(View.GONE);
      }
      ViewGroup.LayoutParams layoutParams = vh.image.getLayoutParams();
      // Missing or non-positive sizes fall back to 300, which makes the ratio square and avoids
      // dividing by zero.
      int width = image.width > 0 ? image.width : 300;
      int height = image.height > 0 ? image.height : 300;
      if (DeviceInfo.isPortrait(context)) {
        // With a 1080 px screen, 30 px padding and a 600 x 400 image, width is 1020 and height is
        // 400 * 1020 / 600 = 680, with integer division truncating.
        layoutParams.width = UiUtils.getScreenSize(context).x - padding * 2;
        layoutParams.height = height * layoutParams.width / width;
      } else {
        // In landscape the width comes from the screen size's y instead, and then the same ratio
        // applies.
        layoutParams.width = UiUtils.getScreenSize(context).y - padding * 2;
        layoutParams.height = height * layoutParams.width / width;
      }
      vh.image.setLayoutParams(layoutParams);
      String url = image.imgLarge;
      if (TextUtils.isEmpty(url)) {
        url = FreshImageUtil.getMw2048Url(image.pid);
      }
      ViewHolder holder = vh;
      ImageLoaderFacade.displayOptions(url)
          .loadingImage(R.drawable.image_loading)
          .listener(new ImageLoaderFacade.LoadingListenerAdapter() {
            // The image stays centered without scaling while the loading drawable shows, then fits
            // the view once the bitmap arrives.
            @Override
            public void onLoadingStarted(String imageUri, View view) {
              holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
              holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
          })
          .into(vh.image);
    }
    return vw;
  }

  protected class ViewHolder {
    @BindView(R.id.fresh_image) ImageView image;
    @BindView(R.id.fresh_image_text) TextView text;

    protected ViewHolder(View vw) {
      ButterKnife.bind(this, vw);
      vw.setTag(this);
    }
  }
}
