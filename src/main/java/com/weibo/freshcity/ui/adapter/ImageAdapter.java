/*
 * Shows a list of image path strings as square, center-cropped ImageViews in a RecyclerView.
 * setImages records whether the paths are remote (mode 0) or local files (mode 1) and then
 * replaces the items. bindImage loads each item according to that mode, with a loading
 * placeholder. The mode covers the whole list, so one call cannot mix remote and local paths.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.adapter.base.RecyclerListAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;

/**
 * Image adapter
 */
public class ImageAdapter extends RecyclerListAdapter {
    private Context viewContext;
    /**
     * Stays 0, the remote mode, until setImages is called.
     */
    private int mode;
    private int imageSize;

    public ImageAdapter(Context context, int imageSize) {
        super(context);
        this.viewContext = context;
        this.imageSize = imageSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createImageHolder.
        bindImage(((ImageHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    /**
     * <p>Create holder</p>
     */
    public ImageHolder createImageHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(viewContext);
        // Uses imageSize pixels for both width and height; viewType is ignored.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    /**
     * <p>Bind path</p>
     */
    public void bindImage(ImageHolder holder, int index) {
        // 0: 线上图片，1：本地图片
        switch (mode) {
            case 0:
                // In mode 0 the string goes to the loader as it is.
                ImageLoaderFacade.displayOptions((String) getItem(index))
                        .placeholder(R.drawable.image_loading)
                        .into(holder.imageView);
                break;
            case 1:
                // In mode 1 each item is a local path; it is wrapped as a file URI before loading.
                ImageLoaderFacade.displayOptions(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(((String) getItem(index))))
                        .placeholder(R.drawable.image_loading)
                        .into(holder.imageView);
                break;
        }
    }

    public void setImages(List<String> imagePaths, int mode) {
        // The mode is set before the items are replaced, so binds caused by the replacement use
        // the new mode.
        this.mode = mode;
        super.replaceItems(imagePaths);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
