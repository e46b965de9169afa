/*
 * Wraps the Universal Image Loader singleton behind static methods that share two static fields,
 * the context and the loader, both set by init, which must run before any other call. Display
 * requests pass through a chain of overloads, each adding one default, down to
 * DisplayOptionsBuilder. The builder turns its fields into DisplayImageOptions with a displayer
 * picked by an integer display type. doDisplay then wraps the target view in an image-aware
 * adapter chosen by its class and starts the load, swallowing errors. The memory-cache helpers key
 * bitmaps by the url together with a target size taken from the current screen.
 */
package com.weibo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weibo.image.ext.core.imageaware.GenericViewAware;
import com.weibo.image.ext.core.imageaware.ImageSwitcherViewAware;
import com.weibo.image.ext.core.display.AnimatedDisplayer;
import com.weibo.image.ext.core.display.BlurDisplayer;
import com.weibo.image.ext.core.display.BlurFadeDisplayer;
import com.weibo.image.ext.core.display.BorderDisplayer;
import com.weibo.image.ext.core.display.CircleFadeDisplayer;
import com.weibo.image.ext.core.display.ColorFilterDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.weibo.image.ext.core.display.FadeInDisplayer;
import com.weibo.image.ext.core.display.GrayscaleDisplayer;
import com.weibo.image.ext.core.display.NoOpDisplayer;
import com.weibo.image.ext.core.display.RotateDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.weibo.image.ext.core.display.RoundedCornerBlurDisplayer;
import com.weibo.image.ext.core.display.RoundedCornerDisplayer;

public class ImageLoaderFacade {

    /**
     * Set by init and used for screen metrics and to load placeholder drawables, so those calls
     * throw a NullPointerException before init.
     */
    private static Context context;
    /**
     * Holds ImageLoader.getInstance() after init; every delegating method dereferences it, so
     * calling any of them before init throws a NullPointerException.
     */
    private static ImageLoader imageLoader;

    /**
     * context is replaced on every call, but config is passed only while isInited() returns false, so a
     * later config may not take effect.
     */
    public static synchronized void init(Context context, ImageLoaderConfiguration config) {
        ImageLoaderFacade.context = context;
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(config);
        }
    }

    public static void pause() {
        imageLoader.pause();
    }

    public static void resume() {
        imageLoader.resume();
    }

    public static void destroy() {
        imageLoader.destroy();
    }

    public static void clearCache() {
        // Clears only the in-memory cache; disk cache entries remain.
        imageLoader.clearMemoryCache();
    }

    /**
     * Screen size in pixels, e.g. a 1080x1920 display gives ImageSize(1080, 1920).
     */
    private static ImageSize createScreenSize() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new ImageSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * The key depends on the current display metrics. A null aware becomes a NonViewAware of
     * screen size with CROP scaling, and that size feeds the key. So a bitmap put at 1080x1920 is
     * not found under the key computed after rotation to 1920x1080.
     */
    private static String buildCacheKey(String url, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware) {
        ImageSize screenSize = createScreenSize();
        if (imageAware == null) {
            imageAware = new NonViewAware(url, screenSize, ViewScaleType.CROP);
        }
        return com.nostra13.universalimageloader.utils.MemoryCacheUtils.generateKey(url, com.nostra13.universalimageloader.utils.ImageSizeUtils.defineTargetSizeForView(imageAware, screenSize));
    }

    public static boolean cacheBitmap(String url, Bitmap bm) {
        // A null url stores nothing and returns false; otherwise the result is whatever the memory
        // cache's put reports.
        if (url == null)
            return false;
        String memoryCacheKey = buildCacheKey(url, null);
        return imageLoader.getMemoryCache().put(memoryCacheKey, bm);
    }

    /** The bitmap cacheBitmap keeps for url, or null. */
    public static Bitmap getCachedBitmap(String url) {
        // A null url returns null without touching the cache; a miss also returns null.
        return url == null ? null : imageLoader.getMemoryCache().get(buildCacheKey(url, null));
    }

    /** Loads the image with no target view; the listener gets the bitmap. */
    public static void loadImage(String uri, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        // No display options are passed here, so the loader's configured defaults apply rather
        // than those of DisplayOptionsBuilder.
        imageLoader.loadImage(uri, listener);
    }

    public static void displayImage(String uri, View imageAware) {
        // Start of the chain: defaultSize 0, and further down display type 1 and no listeners.
        // With width and height also 0, buildDisplayOptions falls back to defaultSize 0 for both.
        displayImageWithStub(uri, imageAware, 0);
    }

    public static void displayImageWithStub(String uri, View imageAware, int defaultSize) {
        // display type 1: default displayer
        displayImageWithSize(uri, imageAware, defaultSize, 1);
    }

    public static void displayImageWithSize(String uri, View imageAware, int defaultSize, int displayType) {
        displayImageWithListener(uri, imageAware, defaultSize, displayType, null);
    }

    public static void displayImageWithListener(String uri, View imageAware, int defaultSize, int displayType, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        displayImageWithListeners(uri, imageAware, defaultSize, displayType, listener, null);
    }

    public static void displayImageWithListeners(String uri, View imageAware, int defaultSize, int displayType, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progress) {
        // Passes defaultSize again as width, and the next step reuses it for height. For example,
        // defaultSize 48 arrives at the builder as 48, 48, 48.
        displayImageWithSizeAndListeners(uri, imageAware, defaultSize, defaultSize, displayType, listener, progress);
    }

    public static void displayImageWithSizeAndListeners(String uri, View imageAware, int defaultSize, int width, int displayType, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progress) {
        // Height is filled from defaultSize, not from width.
        displayImageWithSizes(uri, imageAware, defaultSize, width, defaultSize, displayType, listener, progress);
    }

    public static void displayImageWithSizes(String uri, View imageAware, int defaultSize, int width, int height, int displayType, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progress) {
        // Each call makes a fresh builder, so the other options keep their field defaults: memory
        // and disk cache on, RGB_565 decoding, EXACTLY scaling, and no image size.
        new DisplayOptionsBuilder(uri).setDefaultSize(defaultSize).setWidth(width).setHeight(height).setDisplayType(displayType)
                .setLoadingListener(listener).setProgressListener(progress).displayInto(imageAware);
    }

    public static DisplayOptionsBuilder displayOptions(String uri) {
        // Entry point for callers outside the package, since the builder's constructor is
        // package-private.
        return new DisplayOptionsBuilder(uri);
    }

    public static void doDisplay(String uri, View imageAware, com.nostra13.universalimageloader.core.DisplayImageOptions options, ImageSize targetSize, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progress) {
        try {
            // The adapter follows the view's class: ImageView gets the library's ImageViewAware,
            // ImageSwitcher gets ImageSwitcherViewAware, and any other View falls back to
            // GenericViewAware.
            if (imageAware instanceof ImageView) {
                com.nostra13.universalimageloader.core.imageaware.ImageViewAware viewAware = new com.nostra13.universalimageloader.core.imageaware.ImageViewAware((ImageView) imageAware);
                imageLoader.displayImage(uri, viewAware, options, targetSize, listener, progress);
            } else if (imageAware instanceof ImageSwitcher) {
                ImageSwitcherViewAware viewAware = new ImageSwitcherViewAware(imageAware);
                imageLoader.displayImage(uri, viewAware, options, targetSize, listener, progress);
            } else {
                GenericViewAware viewAware = new GenericViewAware(imageAware);
                imageLoader.displayImage(uri, viewAware, options, targetSize, listener, progress);
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads synchronously on the calling thread. Returns null if the loader returns null or if an
     * OutOfMemoryError or Exception is caught.
     */
    public static Bitmap loadBitmap(String uri, ImageSize targetSize, com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        Bitmap bm = null;
        try {
            bm = imageLoader.loadImageSync(uri, targetSize, options);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Collects display settings as fields, converts them into DisplayImageOptions in
     * buildDisplayOptions and starts the load in displayInto. Setters return this so calls chain,
     * and the short-named methods forward to them.
     */
    public static class DisplayOptionsBuilder {

        private String uri;
        /**
         * Null unless size or setImageSize is called; handed to the loader as the target size.
         */
        private ImageSize imageSize;
        /**
         * The starting value 1 matches no case in buildDisplayOptions.
         */
        private int displayType = 1;

        /**
         * Shared by several displayers: rounding for type 4, and the first argument for types 6,
         * 8, 10, 68 and 72.
         */
        private int cornerRadius = 5;
        /**
         * Read only by type 32, RoundedCornerDisplayer.
         */
        private int borderWidth = 2;
        private int borderColor = Color.WHITE;

        /**
         * Read by types 64, 66, 68, 72 and 80.
         */
        private int blurRadius = 10;
        /**
         * animDuration is read only by type 128; fadeDuration is read by types 2, 3, 6, 10, 18 and
         * 66.
         */
        private int animDuration = 500;
        private int fadeDuration = 500;

        private boolean cacheInMemory = true;
        private boolean cacheOnDisk = true;
        private boolean useMemoryCache = true;
        private boolean recycleBitmap = false;

        /**
         * animate goes with useMemoryCache and recycleBitmap to the fading displayers (types 2, 3,
         * 6, 10, 18, 66). The other three flags are read only by type 128.
         */
        private boolean animate = true;
        private boolean animateFromNetwork = true;
        private boolean stabilise = true;
        private boolean fadeEnabled = true;
        private com.nostra13.universalimageloader.core.assist.ImageScaleType imageScaleType = com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY;
        private boolean resetViewBeforeLoading = false;
        /**
         * Each builder owns its own Options. The constructor sets RGB_565 and sample size 1, and
         * setInSampleSize changes the same object that is handed to the options.
         */
        private BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

        /**
         * Null until the matching resource method runs; those methods need init to have set the
         * context.
         */
        private Drawable emptyDrawable;
        private Drawable loadingDrawable;
        private Drawable failedDrawable;

        private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener;
        private com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener;

        /**
         * Used only by type 6 (offsetX, scaleX) and type 128 (scaleY, offsetY).
         */
        private float offsetX = 0;
        private float scaleX = 1;
        private float scaleY = 1;
        private float offsetY = 0;

        /**
         * Values of 0 or less are replaced by defaultSize when options are built.
         */
        private int width;
        private int height;
        private int defaultSize;

        DisplayOptionsBuilder(String uri) {
            this.uri = uri;
            // RGB_565 uses two bytes per pixel and drops alpha, so a 1080x1920 decode takes about
            // 4 MB instead of about 8 MB with ARGB_8888.
            decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodingOptions.inSampleSize = 1;
        }

        public DisplayOptionsBuilder setCacheInMemory(boolean useMemory) {
            this.cacheInMemory = useMemory;
            return this;
        }

        public DisplayOptionsBuilder setCacheOnDisk(boolean useDisk) {
            this.cacheOnDisk = useDisk;
            return this;
        }

        public DisplayOptionsBuilder setResetViewBeforeLoading(boolean reset) {
            this.resetViewBeforeLoading = reset;
            return this;
        }

        public DisplayOptionsBuilder setRecycleBitmap(boolean recycle) {
            this.recycleBitmap = recycle;
            return this;
        }

        public DisplayOptionsBuilder setInSampleSize(int inSampleSize) {
            // Written straight into the shared decoding Options; the decoder reads 2 as halving
            // each dimension and 4 as quartering it.
            this.decodingOptions.inSampleSize = inSampleSize;
            return this;
        }

        public DisplayOptionsBuilder setDefaultSize(int defaultSize) {
            this.defaultSize = defaultSize;
            return this;
        }

        public DisplayOptionsBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public DisplayOptionsBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DisplayOptionsBuilder setDisplayType(int displayType) {
            this.displayType = displayType;
            return this;
        }

        public DisplayOptionsBuilder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public DisplayOptionsBuilder setBlurRadius(int blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        public DisplayOptionsBuilder setFadeDuration(int fadeDuration) {
            this.fadeDuration = fadeDuration;
            return this;
        }

        public DisplayOptionsBuilder setLoadingListener(com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
            this.loadingListener = listener;
            return this;
        }

        public DisplayOptionsBuilder setProgressListener(com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        public DisplayOptionsBuilder setImageSize(ImageSize imageSize) {
            this.imageSize = imageSize;
            return this;
        }

        public DisplayOptionsBuilder size(ImageSize imageSize) {
            return setImageSize(imageSize);
        }

        public DisplayOptionsBuilder displayType(int displayType) {
            return setDisplayType(displayType);
        }

        public DisplayOptionsBuilder cacheInMemory(boolean useMemory) {
            return setCacheInMemory(useMemory);
        }

        public DisplayOptionsBuilder cacheOnDisk(boolean useDisk) {
            return setCacheOnDisk(useDisk);
        }

        public DisplayOptionsBuilder listener(com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
            return setLoadingListener(listener);
        }

        /**
         * Shown for an empty uri, and while loading or after a failure unless those are set.
         */
        public DisplayOptionsBuilder placeholder(int resId) {
            // The drawable is resolved immediately against the context stored by init, so init
            // must have run and the resource must exist.
            emptyDrawable = context.getResources().getDrawable(resId);
            return this;
        }

        public DisplayOptionsBuilder loadingImage(int resId) {
            loadingDrawable = context.getResources().getDrawable(resId);
            return this;
        }

        public DisplayOptionsBuilder error(int resId) {
            failedDrawable = context.getResources().getDrawable(resId);
            return this;
        }

        /**
         * Rounded corners: display type 4 with the given radius.
         */
        public DisplayOptionsBuilder cornerRadius(int cornerRadius) {
            // Overrides any display type set earlier; a later setDisplayType or circle call
            // overrides it in turn.
            return setCornerRadius(cornerRadius).setDisplayType(4);
        }

        /**
         * true crops to a circle and fades in (display type 10).
         */
        public DisplayOptionsBuilder circle(boolean circle) {
            // false leaves the current display type unchanged rather than resetting it.
            return circle ? setDisplayType(10) : this;
        }

        /**
         * true fades the image in (display type 2).
         */
        public DisplayOptionsBuilder fadeIn(boolean fadeIn) {
            // false keeps the current type; types 2 and 3 share the FadeInDisplayer case.
            return fadeIn ? setDisplayType(2) : this;
        }

        /**
         * The image scale type by its ordinal, e.g. 3 for IN_SAMPLE_INT, 4 for EXACTLY.
         */
        public DisplayOptionsBuilder scaleType(int scaleType) {
            // Indexes values() directly, so a value outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            imageScaleType = com.nostra13.universalimageloader.core.assist.ImageScaleType.values()[scaleType];
            return this;
        }

        public void into(View imageAware) {
            displayInto(imageAware);
        }

        private com.nostra13.universalimageloader.core.DisplayImageOptions buildDisplayOptions() {
            // Writes the fallbacks back into the fields, so building twice keeps the first
            // results. For example, width 0 with defaultSize 48 makes width 48 here.
            if (width <= 0) {
                width = defaultSize;
            }
            if (height <= 0) {
                height = defaultSize;
            }

            // The fallback is taken at build time, so the order of the placeholder, loadingImage
            // and error calls does not matter.
            if (loadingDrawable == null) {
                loadingDrawable = emptyDrawable;
            }
            if (failedDrawable == null) {
                failedDrawable = emptyDrawable;
            }

            // disk cache only for http and https sources
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder displayBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(loadingDrawable)
                    .showImageOnFail(failedDrawable).showImageForEmptyUri(emptyDrawable)
                    // width, height and defaultSize are image resource ids (loading, failure, empty uri);
                    // a nonzero id is shown instead of the drawable.
                    .showImageOnLoading(width).showImageOnFail(height).showImageForEmptyUri(defaultSize)
                    .imageScaleType(imageScaleType)
                    .cacheInMemory(cacheInMemory)
                    .cacheOnDisk(cacheOnDisk
                            && (com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.ofUri(uri).equals(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.HTTP) || com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.ofUri(uri).equals(
                            com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.HTTPS))).decodingOptions(decodingOptions).resetViewBeforeLoading(resetViewBeforeLoading);

            // the display type selects the displayer; unknown types use the default one
            com.nostra13.universalimageloader.core.DisplayImageOptions options;
            // Types 2 and 3 share one case. Every other listed number maps to exactly one
            // displayer, built from the builder's current field values.
            switch (displayType) {
                case 2:
                case 3:
                    options = displayBuilder.displayer(new FadeInDisplayer(context, fadeDuration, animate, useMemoryCache, recycleBitmap)).build();
                    break;
                case 4:
                    options = displayBuilder.displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
                    break;
                case 8:
                    options = displayBuilder.displayer(new GrayscaleDisplayer(cornerRadius)).build();
                    break;
                case 10:
                    options = displayBuilder.displayer(new CircleFadeDisplayer(cornerRadius, fadeDuration, animate, useMemoryCache, recycleBitmap)).build();
                    break;
                case 16:
                    options = displayBuilder.displayer(new NoOpDisplayer()).build();
                    break;
                case 18:
                    options = displayBuilder.displayer(new FadeInBitmapDisplayer(fadeDuration, animate, useMemoryCache, recycleBitmap)).build();
                    break;
                case 80:
                    options = displayBuilder.displayer(new ColorFilterDisplayer(blurRadius)).build();
                    break;
                case 6:
                    options = displayBuilder.displayer(new RotateDisplayer(cornerRadius, 0, fadeDuration, animate, useMemoryCache, recycleBitmap, offsetX, scaleX)).build();
                    break;
                case 64:
                    options = displayBuilder.displayer(new RoundedCornerBlurDisplayer(blurRadius)).build();
                    break;
                case 66:
                    options = displayBuilder.displayer(new BlurFadeDisplayer(blurRadius, fadeDuration, animate, useMemoryCache, recycleBitmap)).build();
                    break;
                case 128:
                    options = displayBuilder.displayer(new AnimatedDisplayer(animDuration, fadeEnabled, stabilise, animateFromNetwork, scaleY, offsetY)).build();
                    break;
                case 72:
                    options = displayBuilder.displayer(new BlurDisplayer(cornerRadius, blurRadius)).build();
                    break;
                case 32:
                    options = displayBuilder.displayer(new RoundedCornerDisplayer(borderWidth, borderColor)).build();
                    break;
                case 68:
                    options = displayBuilder.displayer(new BorderDisplayer(cornerRadius, blurRadius)).build();
                    break;
                default:
                    options = displayBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
                    break;
            }
            return options;
        }

        public void displayInto(View imageAware) {
            // Builds options on every call, so one builder can serve several views, and each call
            // starts its own load.
            doDisplay(uri, imageAware, buildDisplayOptions(), imageSize, loadingListener, progressListener);
        }
    }

    /**
     * Empty implementation of the loading listener, so that subclasses
     * only override the callbacks they need.
     */
    public static abstract class LoadingListenerAdapter implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
