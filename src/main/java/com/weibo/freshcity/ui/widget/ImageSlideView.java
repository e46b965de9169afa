/*
 * Swipeable full-screen image gallery built on the lockable pager. loadImages turns each address
 * into a URI the image loader accepts, builds a fresh adapter over a copy of them and jumps to a
 * clamped start page. The adapter inflates one page per position, binds its PhotoView and progress
 * view, and starts a load that swaps the spinner for the image or a failure picture. Taps on an
 * image reach the registered OnImageTapListener through onViewTap with the page position.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

public class ImageSlideView extends ControlViewPager {

    /**
     * Read at tap time, so it may be set before or after images are loaded.
     */
    private OnImageTapListener listener;
    /**
     * Null until loadImages runs, and setZoomEnable does nothing before then.
     */
    private ImageSlideAdapter adapter;

    public ImageSlideView(Context context) {
        super(context);
    }

    public ImageSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUris(List<String> urls) {
        loadImages(urls, 0);
    }

    public void loadImages(List<String> urls, int startPosition) {
        List<String> imageUris = new ArrayList<>();
        for (String url : urls) {
            // Lower-casing is only for the prefix checks; the original string is what gets stored.
            String finalUrl = url.toLowerCase(Locale.CHINA);
            // An address starting with HTTPS passes the first test because https begins with http,
            // and is kept as written.
            if (finalUrl.startsWith("http") || finalUrl.startsWith("https")) {
                imageUris.add(url);
            } else if (finalUrl.startsWith(StorageUtils.externalStorageDir)) {
                imageUris.add(ImageDownloader.Scheme.FILE.wrap(url));
            } else if (finalUrl.startsWith("/")) {
                imageUris.add(ImageDownloader.Scheme.FILE.wrap(url));
            } else {
                imageUris.add(url);
            }
        }
        // Each call makes a new adapter, replacing every existing page.
        adapter = new ImageSlideAdapter(imageUris);
        setAdapter(adapter);
        // Clamp: -3 becomes 0, and 9 with four images becomes 3. With an empty list the upper
        // bound is -1, so a start of 0 becomes -1.
        if (startPosition < 0) {
            startPosition = 0;
        } else if (startPosition > imageUris.size() - 1) {
            startPosition = imageUris.size() - 1;
        }
        setCurrentItem(startPosition);
    }

    public void setOnImageTapListener(OnImageTapListener listener) {
        this.listener = listener;
    }

    public void setZoomEnable(boolean enable) {
        if (adapter != null) {
            // getItemPosition answers POSITION_NONE, so the notify rebuilds the pages already
            // created, the one on screen too, with the new value.
            adapter.zoomable = enable;
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnImageTapListener {
        void onImageTap(int position);
    }

    class ImageSlideAdapter extends PagerAdapter {
        /**
         * Pages are zoomable by default until setZoomEnable(false).
         */
        boolean zoomable = true;

        List<String> urls;

        ImageSlideAdapter(List<String> urls) {
            // A private copy, so later changes to the caller's list do not alter the page count.
            this.urls = new ArrayList<>();
            this.urls.addAll(urls);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself, as createPage returns it.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that createPage added for this position.
            container.removeView((View) object);
        }

        public View createPage(final ViewGroup container, final int position) {
            View view = UiUtils.inflate(getContext(), R.layout.vw_photo_slide_page);
            final PageViewHolder holder = new PageViewHolder(view);
            // The position is captured when the page is built, so the tap reports the page it
            // belongs to.
            holder.image.setOnViewTapListener(ImageSlidePhotoTapListener.create(this, position));
            holder.image.setZoomable(zoomable);
            // Loads asynchronously with disk caching; the callbacks update this page's own holder
            // when the load ends.
            ImageLoaderFacade.displayOptions(urls.get(position)).listener(new ImageLoaderFacade.LoadingListenerAdapter() {
                @Override
                public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                    // FIT_CENTER scales the loaded picture to the page while keeping its aspect
                    // ratio; the failure case uses CENTER_INSIDE so the small icon is not
                    // enlarged.
                    holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    holder.progress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String url, View view, FailReason reason) {
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.image.setImageResource(R.drawable.image_loading_failed);
                    holder.progress.setVisibility(View.GONE);
                }
            }).cacheOnDisk(true).into(holder.image);
            // The page is added to the pager before it is returned, matching isViewFromObject,
            // which expects the returned object to be the attached view.
            container.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }

        /**
         * Only the page position reaches the listener; the tapped view and coordinates are
         * dropped.
         */
        void onViewTap(int position, View view, float x, float y) {
            if (listener != null) {
                listener.onImageTap(position);
            }
        }

    }

    /**
     * Holds the two views of one page, filled by Butter Knife's bind call in the constructor.
     */
    class PageViewHolder {
        @BindView(R.id.page_image)
        PhotoView image;
        @BindView(R.id.page_image_progress)
        View progress;

        PageViewHolder(View views) {
            ButterKnife.bind(this, views);
        }
    }
}
