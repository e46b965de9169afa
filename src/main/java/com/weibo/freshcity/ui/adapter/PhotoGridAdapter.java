/*
 * Feeds a list of image URLs into a nine-grid layout, giving each URL a centre-cropped ImageView
 * that loads through the image loader with a placeholder colour and disk caching. The decode size
 * for local file URLs shrinks as the image count grows and is recomputed whenever a list is set. A
 * click on a cell goes to the registered bind listener with that cell's index.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.NineGridLayout;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;

public class PhotoGridAdapter extends NineGridLayout.Adapter {
    private Context context;
    private NineGridLayout.Adapter.OnItemBindListener clickListener;
    private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;

    public PhotoGridAdapter(Context context, List<String> imageList) {
        super(imageList);
        this.context = context;
        updateImageSize();
    }

    public void setImages(List<String> images) {
        this.items = images;
        updateImageSize();
    }

    /**
     * Starts from the default feed image size and scales it by count: one image keeps it, two use
     * two thirds (300 px becomes 200), and three or more use half; the same value is used for
     * width and height.
     */
    private void updateImageSize() {
        int dim = context.getResources().getDimensionPixelSize(R.dimen.feed_img_default_size);
        if (items.size() == 2) {
            dim = (int) (dim / 1.5f);
        } else if (items.size() > 2) {
            dim = dim / 2;
        }
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(dim, dim);
    }

    /**
     * Empties the list in place, so a list handed to setImages is cleared as well; the decode size
     * is not recomputed.
     */
    public void clearImages() {
        if (items != null && !items.isEmpty()) {
            items.clear();
        }
    }

    public void setOnItemClickListener(OnItemBindListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * An out-of-range index gives null rather than an exception.
     */
    public String getImage(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public View getView(int index, View view) {
        // A passed-in ImageView is reused; anything else is ignored and a new centre-cropped
        // ImageView is built.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            String url = getImage(index);
            // Only file URLs get the computed decode size; other URLs load with no explicit size.
            if (url.startsWith("file")) {
                ImageLoaderFacade.displayOptions(url)
                        .placeholder(R.color.default_color)
                        .cacheOnDisk(true)
                        .size(imageSize)
                        .into(imageView);
            } else {
                ImageLoaderFacade.displayOptions(url)
                        .placeholder(R.color.default_color)
                        .cacheOnDisk(true)
                        .into(imageView);
            }

            view.setOnClickListener(v -> this.onItemClick(index, v));
            return view;
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = getImage(index);
            if (url.startsWith("file")) {
                ImageLoaderFacade.displayOptions(url)
                        .placeholder(R.color.default_color)
                        .cacheOnDisk(true)
                        .size(imageSize)
                        .into(imageView);
            } else {
                ImageLoaderFacade.displayOptions(url)
                        .placeholder(R.color.default_color)
                        .cacheOnDisk(true)
                        .into(imageView);
            }

            imageView.setOnClickListener(v -> this.onItemClick(index, v));
            return imageView;
        }
    }

    void onItemClick(int index, View v) {
        if (clickListener != null) {
            clickListener.bindView(v, index);
        }
    }
}
