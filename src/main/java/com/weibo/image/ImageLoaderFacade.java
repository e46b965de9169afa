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

import com.e.a.b.a.e;
import com.e.a.b.a.h;
import com.e.a.b.d_2;
import com.e.a.b.e.c_2;
import com.e.a.b.e_2;
import com.weibo.image.ext.core.imageaware.GenericViewAware;
import com.weibo.image.ext.core.imageaware.ImageSwitcherViewAware;
import com.weibo.image.ext.core.display.AnimatedDisplayer;
import com.weibo.image.ext.core.display.BlurDisplayer;
import com.weibo.image.ext.core.display.BlurFadeDisplayer;
import com.weibo.image.ext.core.display.BorderDisplayer;
import com.weibo.image.ext.core.display.CircleFadeDisplayer;
import com.weibo.image.ext.core.display.ColorFilterDisplayer;
import com.weibo.image.ext.core.display.FadeInBitmapDisplayer;
import com.weibo.image.ext.core.display.FadeInDisplayer;
import com.weibo.image.ext.core.display.GrayscaleDisplayer;
import com.weibo.image.ext.core.display.NoOpDisplayer;
import com.weibo.image.ext.core.display.RotateDisplayer;
import com.weibo.image.ext.core.display.RoundedBitmapDisplayer;
import com.weibo.image.ext.core.display.RoundedCornerBlurDisplayer;
import com.weibo.image.ext.core.display.RoundedCornerDisplayer;

/**
 * Static wrapper around one shared loader. init must run before any other method, since context
 * and imageLoader stay null until then.
 */
public class ImageLoaderFacade {

    private static Context context;
    private static d_2 imageLoader;

    /**
     * context is replaced on every call, but config is passed only while b() returns false, so a
     * later config may not take effect.
     */
    public static synchronized void init(Context context, e_2 config) {
        ImageLoaderFacade.context = context;
        imageLoader = d_2.a();
        if (!imageLoader.b()) {
            imageLoader.a(config);
        }
    }

    public static void pause() {
        imageLoader.f();
    }

    public static void resume() {
        imageLoader.e();
    }

    public static void destroy() {
        imageLoader.g();
    }

    public static void clearCache() {
        imageLoader.d();
    }

    /**
     * Screen size in pixels, e.g. a 1080x1920 display gives e(1080, 1920).
     */
    private static e createScreenSize() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new e(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    private static String buildCacheKey(String url, com.e.a.b.e.a_2 imageAware) {
        e screenSize = createScreenSize();
        // With no target, the key is computed as if the image were cropped to the full screen, so
        // it depends on the device's screen dimensions.
        if (imageAware == null) {
            imageAware = new c_2(url, screenSize, h.CROP);
        }
        return com.e.a.c.d_2.a(url, com.e.a.c.a_2.a(imageAware, screenSize));
    }

    public static boolean cacheBitmap(String url, Bitmap bm) {
        // A null url is rejected before touching the cache. bm itself is not checked.
        if (url == null)
            return false;
        String memoryCacheKey = buildCacheKey(url, null);
        return imageLoader.c().a(memoryCacheKey, bm);
    }

    public static void displayImage(String uri, View imageAware) {
        // A default size of 0 leaves width and height at 0 unless set elsewhere.
        displayImageWithStub(uri, imageAware, 0);
    }

    public static void displayImageWithStub(String uri, View imageAware, int defaultSize) {
        // display type 1: default displayer
        displayImageWithSize(uri, imageAware, defaultSize, 1);
    }

    public static void displayImageWithSize(String uri, View imageAware, int defaultSize, int displayType) {
        displayImageWithListener(uri, imageAware, defaultSize, displayType, null);
    }

    public static void displayImageWithListener(String uri, View imageAware, int defaultSize, int displayType, com.e.a.b.f.a_2 listener) {
        displayImageWithListeners(uri, imageAware, defaultSize, displayType, listener, null);
    }

    public static void displayImageWithListeners(String uri, View imageAware, int defaultSize, int displayType, com.e.a.b.f.a_2 listener, com.e.a.b.f.b_2 progress) {
        // defaultSize is also used as the width.
        displayImageWithSizeAndListeners(uri, imageAware, defaultSize, defaultSize, displayType, listener, progress);
    }

    public static void displayImageWithSizeAndListeners(String uri, View imageAware, int defaultSize, int width, int displayType, com.e.a.b.f.a_2 listener, com.e.a.b.f.b_2 progress) {
        // defaultSize is also used as the height. Values of 0 or less are later replaced by
        // defaultSize.
        displayImageWithSizes(uri, imageAware, defaultSize, width, defaultSize, displayType, listener, progress);
    }

    public static void displayImageWithSizes(String uri, View imageAware, int defaultSize, int width, int height, int displayType, com.e.a.b.f.a_2 listener, com.e.a.b.f.b_2 progress) {
        new DisplayOptionsBuilder(uri).setDefaultSize(defaultSize).setWidth(width).setHeight(height).setDisplayType(displayType)
                .setLoadingListener(listener).setProgressListener(progress).displayInto(imageAware);
    }

    public static DisplayOptionsBuilder displayOptions(String uri) {
        return new DisplayOptionsBuilder(uri);
    }

    public static void doDisplay(String uri, View imageAware, com.e.a.b.c_2 options, e targetSize, com.e.a.b.f.a_2 listener, com.e.a.b.f.b_2 progress) {
        // Dispatch on the view's class. Any exception or OutOfMemoryError is printed and
        // swallowed, so a failed display never reaches the caller.
        try {
            if (imageAware instanceof ImageView) {
                com.e.a.b.e.b_2 viewAware = new com.e.a.b.e.b_2((ImageView) imageAware);
                imageLoader.a(uri, viewAware, options, targetSize, listener, progress);
            } else if (imageAware instanceof ImageSwitcher) {
                ImageSwitcherViewAware viewAware = new ImageSwitcherViewAware(imageAware);
                imageLoader.a(uri, viewAware, options, targetSize, listener, progress);
            } else {
                GenericViewAware viewAware = new GenericViewAware(imageAware);
                imageLoader.a(uri, viewAware, options, targetSize, listener, progress);
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on any failure, including OutOfMemoryError.
     */
    public static Bitmap loadBitmap(String uri, e targetSize, com.e.a.b.c_2 options) {
        Bitmap bm = null;
        try {
            bm = imageLoader.a(uri, targetSize, options);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Collects display settings with defaults. Memory and disk caching are on, and the display
     * type is 1.
     */
    public static class DisplayOptionsBuilder {

        private String uri;
        private e imageSize;
        private int displayType = 1;

        private int cornerRadius = 5;
        private int borderWidth = 2;
        private int borderColor = Color.WHITE;

        private int blurRadius = 10;
        private int animDuration = 500;
        private int fadeDuration = 500;

        private boolean cacheInMemory = true;
        private boolean cacheOnDisk = true;
        private boolean useMemoryCache = true;
        private boolean recycleBitmap = false;

        private boolean animate = true;
        private boolean animateFromNetwork = true;
        private boolean stabilise = true;
        private boolean fadeEnabled = true;
        private com.e.a.b.a.d_2 imageScaleType = com.e.a.b.a.d_2.EXACTLY;
        private boolean resetViewBeforeLoading = false;
        private BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

        private Drawable emptyDrawable;
        private Drawable loadingDrawable;
        private Drawable failedDrawable;

        private com.e.a.b.f.a_2 loadingListener;
        private com.e.a.b.f.b_2 progressListener;

        /**
         * No setter changes these fields, so the displayers that take them always receive these
         * defaults.
         */
        private float offsetX = 0;
        private float scaleX = 1;
        private float scaleY = 1;
        private float offsetY = 0;

        private int width;
        private int height;
        private int defaultSize;

        DisplayOptionsBuilder(String uri) {
            this.uri = uri;
            // RGB_565 stores 2 bytes per pixel with no alpha, so a 1000x1000 image takes about 2
            // MB instead of 4 MB with ARGB_8888. A sample size of 1 decodes at full resolution.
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

        /**
         * BitmapFactory shrinks each dimension by this factor, e.g. 4 turns 4000x3000 into
         * 1000x750. Values below 1 behave as 1.
         */
        public DisplayOptionsBuilder setInSampleSize(int inSampleSize) {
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

        public DisplayOptionsBuilder setLoadingListener(com.e.a.b.f.a_2 listener) {
            this.loadingListener = listener;
            return this;
        }

        public DisplayOptionsBuilder setProgressListener(com.e.a.b.f.b_2 listener) {
            this.progressListener = listener;
            return this;
        }

        public DisplayOptionsBuilder setImageSize(e imageSize) {
            this.imageSize = imageSize;
            return this;
        }

        /**
         * Overwrites the width and height fields: a width of 0 with defaultSize 200 becomes 200.
         * Calling this again keeps the resolved values.
         */
        private com.e.a.b.c_2 buildDisplayOptions() {
            if (width <= 0) {
                width = defaultSize;
            }
            if (height <= 0) {
                height = defaultSize;
            }

            // The loading and failure images fall back to the empty-image drawable when not set.
            if (loadingDrawable == null) {
                loadingDrawable = emptyDrawable;
            }
            if (failedDrawable == null) {
                failedDrawable = emptyDrawable;
            }

            // disk cache only for http and https sources
            com.e.a.b.c_2.a_2 displayBuilder = new com.e.a.b.c_2.a_2().c(loadingDrawable)
                    .b(failedDrawable).a(emptyDrawable).c(width).b(height).a(defaultSize)
                    .a(imageScaleType)
                    .a(cacheInMemory)
                    .b(cacheOnDisk
                            && (com.e.a.b.d.b_2.a_2.a(uri).equals(com.e.a.b.d.b_2.a_2.HTTP) || com.e.a.b.d.b_2.a_2.a(uri).equals(
                            com.e.a.b.d.b_2.a_2.HTTPS))).a(decodingOptions).c(resetViewBeforeLoading);

            // the display type selects the displayer; unknown types use the default one
            com.e.a.b.c_2 options;
            // Types 2 and 3 share one displayer. cornerRadius and blurRadius are passed as
            // constructor arguments to several displayers whose parameters may mean something
            // else.
            switch (displayType) {
                case 2:
                case 3:
                    options = displayBuilder.a(new FadeInDisplayer(context, fadeDuration, animate, useMemoryCache, recycleBitmap)).a();
                    break;
                case 4:
                    options = displayBuilder.a(new RoundedBitmapDisplayer(cornerRadius)).a();
                    break;
                case 8:
                    options = displayBuilder.a(new GrayscaleDisplayer(cornerRadius)).a();
                    break;
                case 10:
                    options = displayBuilder.a(new CircleFadeDisplayer(cornerRadius, fadeDuration, animate, useMemoryCache, recycleBitmap)).a();
                    break;
                case 16:
                    options = displayBuilder.a(new NoOpDisplayer()).a();
                    break;
                case 18:
                    options = displayBuilder.a(new FadeInBitmapDisplayer(fadeDuration, animate, useMemoryCache, recycleBitmap)).a();
                    break;
                case 80:
                    options = displayBuilder.a(new ColorFilterDisplayer(blurRadius)).a();
                    break;
                case 6:
                    options = displayBuilder.a(new RotateDisplayer(cornerRadius, 0, fadeDuration, animate, useMemoryCache, recycleBitmap, offsetX, scaleX)).a();
                    break;
                case 64:
                    options = displayBuilder.a(new RoundedCornerBlurDisplayer(blurRadius)).a();
                    break;
                case 66:
                    options = displayBuilder.a(new BlurFadeDisplayer(blurRadius, fadeDuration, animate, useMemoryCache, recycleBitmap)).a();
                    break;
                case 128:
                    options = displayBuilder.a(new AnimatedDisplayer(animDuration, fadeEnabled, stabilise, animateFromNetwork, scaleY, offsetY)).a();
                    break;
                case 72:
                    options = displayBuilder.a(new BlurDisplayer(cornerRadius, blurRadius)).a();
                    break;
                case 32:
                    options = displayBuilder.a(new RoundedCornerDisplayer(borderWidth, borderColor)).a();
                    break;
                case 68:
                    options = displayBuilder.a(new BorderDisplayer(cornerRadius, blurRadius)).a();
                    break;
                default:
                    options = displayBuilder.a(new com.e.a.b.c.b_2()).a();
                    break;
            }
            return options;
        }

        public void displayInto(View imageAware) {
            // imageSize stays null unless setImageSize was called, and is passed on as is.
            doDisplay(uri, imageAware, buildDisplayOptions(), imageSize, loadingListener, progressListener);
        }
    }

    /**
     * Empty implementation of the loading listener, so that subclasses
     * only override the callbacks they need.
     */
    public static abstract class LoadingListenerAdapter implements com.e.a.b.f.a_2 {
        @Override
        public void a(String imageUri, View view) {
        }

        @Override
        public void a(String imageUri, View view, com.e.a.b.a.b_2 failReason) {
        }

        @Override
        public void a(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void b(String imageUri, View view) {
        }
    }
}
