/*
 * Sets up the app process: onCreate records the instance in a static field that other classes
 * read, then runs the full start-up in the main process, only the HTTP client and crash handler in
 * the process DeviceInfo.isImgbedProcess reports, and nothing more elsewhere. It also keeps a list
 * of open BaseActivity objects, fed by addActivity and removeActivity and read by getTopActivity,
 * getTopContext and exitApp, plus a lifecycle callback that counts started activities.
 * onTrimMemory clears the image and data memory caches under memory pressure.
 */
package com.weibo.freshcity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import okhttp3.OkHttpClient;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sina.weibo.sdk.statistic.WBAgent;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.weibo.common.net.http.RequestManager;
import com.weibo.common.reader.DataCache;
import com.weibo.common.widget.emotion.EmotionRegistry;
import com.weibo.freshcity.module.database.DatabaseManager;
import com.weibo.freshcity.module.database.region.RegionDatabase;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.CityDetectManager;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.manager.PushTagManager;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.CrashHandler;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.SplashActivity;
import com.weibo.image.ImageLoaderFacade;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.Session;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Android application entry.
 */
public class FreshCityApplication extends Application {
    /**
     * Copy-on-write, so exitApp can iterate while addActivity or removeActivity run without a
     * ConcurrentModificationException; the last element counts as the top.
     */
    private List<BaseActivity> activityStack = new CopyOnWriteArrayList<>();

    static {
        // Runs when the class is loaded, before any instance exists, so the native getSignature
        // has its library in place; if loading fails, class initialization fails.
        System.loadLibrary("signature");
    }

    /**
     * Set in onCreate and never cleared; AutoPlaySettings and NetworkClientHolder read it, so they
     * need onCreate to have run first.
     */
    public static FreshCityApplication instance;
    /**
     * Created in onCreate on the main thread, so it is bound to the main looper.
     */
    public Handler mainHandler;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.logError("onTrimMemory level=" + level + " " + getClass().getSimpleName());

        // Each cache clear has its own catch for any Throwable, so a failure in the image cache
        // still lets the data cache clear and System.gc run.
        try {
            ImageLoaderFacade.clearCache();
        } catch (Throwable e) {
        }

        try {
            DataCache.getInstance().clearMemory();
        } catch (Throwable e) {
        }

        // Requests a collection after both caches drop their references; the VM may ignore the
        // request.
        System.gc();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler();
        // Processes other than the two checked here get only instance and mainHandler.
        if (DeviceInfo.isMainProcess()) {
            initApp();
        } else if (DeviceInfo.isImgbedProcess()) {
            initLite();
        }
    }

    private void initApp() {
        // lifecycleCallbacks is set by a field initializer during construction, before onCreate,
        // so the registered object is not null.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        LoginManager.getInstance().reload();
        initHttp();

        ImageLoaderFacade.init(this, ImageLoaderConfig.createConfig(this));
        DataCache.getInstance().init(this);
        DataCache.getInstance().setGson(GsonUtil.gson);
        DatabaseManager.init(instance);

        PushTagManager.getInstance().initPushChannel();

        SiteManager.getInstance().refreshInBackground();
        initStatistics();
        EmotionRegistry.reloadEmotions(instance);
        // Installed after the steps above, so exceptions escaping those steps reach whatever
        // default handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(instance));
        initPlaceholder();
        RegionDatabase.init(this);

        initX5WebView();

        initMagicWindow();

        Session.setAutoSession(this);
    }

    private void initMagicWindow() {
        // The SDK is set up only while the key_used_magic preference reads false.
        if (!PrefsHelper.getBoolean("key_used_magic")) {
            MWConfiguration config = new MWConfiguration(this);
            config.setDebugModel(false)
                  .setPageTrackWithFragment(true)
                  .setChannel(DeviceInfo.getChannel())
                  .setSharePlatform(0);
            MagicWindowSDK.initSDK(config);
        }
    }

    /**
     * Minimal set for the secondary process: the HTTP client and crash handler, without image
     * loader, database or analytics.
     */
    private void initLite() {
        initHttp();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(instance));
    }

    private void initHttp() {
        // Shared by both start-up paths; gives the request manager the OkHttp client built below
        // and a pool of 8 threads.
        RequestManager.getInstance().setHttpClient(buildHttpClient())
                .setDebug(false)
                .setLogTag("Request")
                .setThreadPoolSize(8).init(this);
    }

    /**
     * The three timeouts are 15, 15 and 20 seconds, set as the connect, read and write timeouts.
     */
    @NonNull
    private OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);

        return builder.build();
    }

    private void initStatistics() {
        String umengChannelId = DeviceInfo.getChannel();
        LogUtil.logDebug("\u6e20\u9053\u53f7\uff1a" + umengChannelId);

        com.umeng.analytics.MobclickAgent.startWithConfigure(new com.umeng.analytics.MobclickAgent.UMAnalyticsConfig(instance,
                "YOUR_UMENG_APP_KEY",
                umengChannelId,
                com.umeng.analytics.MobclickAgent.EScenarioType.E_UM_NORMAL,
                true));

        // Duration tracking is turned off in both the Umeng and Weibo agents, which receive the
        // same channel id.
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        WBAgent.setAppKey("YOUR_WEIBO_APP_KEY");
        WBAgent.setChannel(umengChannelId);
        WBAgent.openActivityDurationTrack(false);
        AnalyticsManager.initAnalytics();
    }

    private void initPlaceholder() {
    }

    private static class ImageLoaderConfig {
        /**
         * Computed once when the class loads: a quarter of the maximum heap, e.g. a 256 MB maximum
         * gives a 64 MB memory cache.
         */
        final static int maxMemory = (int) Runtime.getRuntime().maxMemory();
        final static int memoryCacheSize = maxMemory / 4;

        static ImageLoaderConfiguration createConfig(Context context) {
            BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888 and has no
            // alpha, halving decoded bitmap size; inSampleSize 1 keeps full resolution.
            decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodingOptions.inSampleSize = 1;
            // The pool is one more than the CPU count, e.g. 5 on four cores; LIFO makes the newest
            // request load first.
            return new ImageLoaderConfiguration
                           .Builder(context)
                           .threadPriority(4)
                           .threadPoolSize(Runtime.getRuntime().availableProcessors() + 1)
                           .tasksProcessingOrder(QueueProcessingType.LIFO)
                           .diskCache(createDiskCache(context))
                           .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(memoryCacheSize))
                           .defaultDisplayImageOptions(new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                                      .cacheInMemory(true).cacheOnDisk(true)
                                      .imageScaleType(ImageScaleType.EXACTLY)
                                      .decodingOptions(decodingOptions)
                                      .resetViewBeforeLoading(false).build())
                           .build();
        }

        /**
         * Always returns a cache. If the five-argument constructor (33,554,432 bytes, 0) throws
         * IOException, the three-argument UnlimitedDiskCache is used instead on the same directory.
         */
        private static com.nostra13.universalimageloader.cache.disc.DiskCache createDiskCache(final Context context) {
            File dir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
            com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator keyGenerator = new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator();
            com.nostra13.universalimageloader.cache.disc.DiskCache cache = null;
            try {
                cache = new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(dir, dir, keyGenerator, 32 * 1024 * 1024L, 0);
            } catch (IOException ignored) {
            }
            if (cache == null) {
                cache = new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(dir, dir, keyGenerator);
            }
            return cache;
        }
    }

    /**
     * Every callback here only logs, so nothing in the app reacts to the X5 core's download,
     * install or init results.
     */
    private void initX5WebView() {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean result) {
                LogUtil.logDebug("Tencent WebView onViewInitFinished.");
            }

            @Override
            public void onCoreInitFinished() {
                LogUtil.logDebug("Tencent WebView onViewInitFinished.");
            }
        };

        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LogUtil.logDebug("Tencent WebView onDownloadFinish.");
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtil.logDebug("Tencent WebView onInstallFinish.");
            }

            @Override
            public void onDownloadProgress(int progress) {
                LogUtil.logDebug("Tencent WebView onDownloadProgress: " + progress);
            }
        });

        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    /**
     * Implemented in the library loaded by the static block.
     */
    public native String getSignature(String context, int appid);

    /**
     * Appends, so the most recently added activity becomes the top; adding the same activity twice
     * keeps two entries, and removeActivity drops only the first one.
     */
    public void addActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * Returns the topmost activity that is neither finishing nor destroyed
     */
    public BaseActivity getTopActivity() {
        // Walks from the last element back to the first: with [A, B, C] and C finishing, i = 1
        // checks C and i = 2 returns B. An empty list, or one where every activity is finishing or
        // destroyed, gives null.
        for (int i = 1; i <= activityStack.size(); i++) {
            BaseActivity activity = activityStack.get(activityStack.size() - i);
            if (!activity.isFinishing() && !activity.isActivityDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public Context getTopContext() {
        // Unlike getTopActivity, returns the last element even if it is finishing or destroyed,
        // and falls back to the application when ParseUtils.isEmpty reports the list empty.
        return !ParseUtils.isEmpty(activityStack) ? activityStack.get(activityStack.size() - 1) : FreshCityApplication.instance;
    }

    /**
     * Finishes every listed activity not already finishing, then stops publishing, image loading,
     * the analytics session and location. The list is not cleared here; entries leave only through
     * removeActivity.
     */
    public void exitApp() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        PublishManager.stopListening();
        ImageLoaderFacade.destroy();
        AnalyticsManager.endSession();
        LocationManager.getInstance().destroy();
    }

    public boolean hasActivities() {
        return activityStack.size() > 0;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Number of activities started but not yet stopped; at 0 none is started, so the next
        // start brings the app to the foreground.
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // When the app comes back from zero started activities through anything other than
            // SplashActivity, city detection is unregistered; starting at the splash leaves it
            // registered.
            if (startedCount == 0 && !(activity instanceof SplashActivity)) {
                CityDetectManager.getInstance().unregister();
            }
            startedCount ++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Paired with the increment in onActivityStarted, so the count returns to 0 once every
            // started activity has stopped.
            startedCount --;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
