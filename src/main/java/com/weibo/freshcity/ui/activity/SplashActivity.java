/*
 * Runs the launch screen: it asks for runtime permissions, makes sure a site is selected,
 * refreshes startup data, may show a splash ad, and then opens MainActivity. Every step is posted
 * as a message to one Handler whose callback is handleMessage, so clearing its queue cancels any
 * pending jump or ad. Event-bus callbacks for site selection, the site list, location results and
 * ads move the flow forward, and isLaunchScheduled keeps the site picker from being scheduled
 * twice. With a site selected, main opens after 2 seconds; if the ad image loads first, the ad
 * replaces that jump and main opens 4 seconds later unless the user skips.
 */
package com.weibo.freshcity.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.weibo.sdk.statistic.WBAgent;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Advertise;
import com.weibo.freshcity.data.event.AdvertiseListHolder;
import com.weibo.freshcity.data.event.FlagIntHolder;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.manager.AdvertiseManager;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.manager.UserPermissionManager;
import com.weibo.freshcity.module.permission.PermissionCallback;
import com.weibo.freshcity.module.permission.PermissionHelper;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.ui.fragment.SiteFragment;
import com.weibo.image.ImageLoaderFacade;
import com.zxinsight.MLink;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.splash_content) View mSplashContent;
    @BindView(R.id.splash_content_ad) View mSplashContentAd;
    @BindView(R.id.splash_skip) TextView mSkip;
    @BindView(R.id.splash_ad_image) ImageView mAdImage;

    private Handler handler;
    private Advertise advertise;
    /**
     * Set when prepareAndWait runs; the ad is shown no sooner than 1.5 seconds after it.
     */
    private long startTime;

    /**
     * Message codes routed by handleMessage.
     */
    static final int MSG_JUMP_MAIN = 0;
    static final int MSG_RECHECK_STARTUP = 1;
    static final int MSG_REQUEST_PERMISSIONS = 2;
    static final int MSG_AD_RUNNING = 3;

    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener adLoadListener = new ImageLoaderFacade.LoadingListenerAdapter() {
        @Override
        public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (canShowDialog()) {
                // Keeps the plain splash up for at least 1.5 s from startTime. An image loaded
                // after 600 ms gives a 900 ms delay; one loaded after 2 s gives a negative delay
                // and shows at once. Clearing the queue cancels the pending 2-second jump to main,
                // so the ad takes its place.
                long delay = 1500 + startTime - System.currentTimeMillis();
                handler.removeCallbacksAndMessages(null);
                if (delay > 0) {
                    handler.sendEmptyMessageDelayed(MSG_AD_RUNNING, delay);
                } else {
                    handler.sendEmptyMessage(MSG_AD_RUNNING);
                }

                AdvertiseManager.getInstance().recordAdvertiseView(advertise);
                AnalyticsLog.logMessage("", "");
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

    /**
     * Set once the site picker is scheduled; later location events and repeat scheduling are then
     * ignored.
     */
    private boolean isLaunchScheduled = false;

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_JUMP_MAIN:
                jumpToMain();
                return true;
            case MSG_RECHECK_STARTUP:
                checkStartup();
                break;
            case MSG_REQUEST_PERMISSIONS:
                requestPermissions();
                break;
            case MSG_AD_RUNNING:
                showAdSplash();
                break;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the app is launched again into an existing task that is brought to the front, this
        // copy closes instead of running the startup flow a second time.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        EventBusHelper.register(this);

        // Only on the first run that reaches this point: MLink is registered and the flag is
        // saved, and if the intent carries a data URI it is routed and the activity finishes.
        if (!PrefsHelper.getBoolean("key_used_magic")) {
            MLink.getInstance(this).registerWithAnnotation(this);
            PrefsHelper.putBoolean("key_used_magic", true);

            if (getIntent().getData() != null) {
                MLink.getInstance(this).router(this, getIntent().getData());
                finish();
            }
        }

        handler = new Handler(this);
        // The permission request is posted, so it runs after onCreate returns.
        handler.sendEmptyMessage(MSG_REQUEST_PERMISSIONS);

        WBAgent.onResume(FreshCityApplication.instance);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is swallowed, so the user cannot leave the splash screen.
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(this);
        if (handler != null) {
            // Drops pending messages so no delayed jump or ad display runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        permissionListener = null;
    }

    private PermissionCallback permissionListener;
    private void requestPermissions() {
        // Runtime permissions exist only from Android M onward; older versions go straight to the
        // startup check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
            };

            final PermissionHelper permissionHelper = PermissionHelper.getInstance(SplashActivity.this);

            permissionListener = new PermissionCallback() {
                @Override
                public void onGranted() {
                    handler.sendEmptyMessage(MSG_RECHECK_STARTUP);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    // The array matches the denied count so toArray fills it; the toast appears
                    // only when a rationale should be shown, and startup goes on either way.
                    String[] permissions = new String[deniedPermissions.size()];

                    if (permissionHelper.shouldShowRationale(SplashActivity.this,
                            deniedPermissions.toArray(permissions))) {
                        showToastRes(R.string.permission_denied);
                    }

                    handler.sendEmptyMessage(MSG_RECHECK_STARTUP);
                }
            };

            permissionHelper.request(permissionListener, permissions);
        } else {
            handler.sendEmptyMessage(MSG_RECHECK_STARTUP);
        }
    }

    // 开始检查启动所需数据
    private void checkStartup() {
        // With a site already selected, startup data is prepared and sites are refreshed.
        // Otherwise, if a location was made before, it is reused; if not, locating starts and
        // sites are fetched, and their results arrive later as events.
        if (SiteManager.getInstance().hasSelectedSite()) {
            prepareAndWait();
            SiteManager.getInstance().fetchSites(false);
        } else {
            if (PrefsHelper.getBoolean("is_located", false)) {
                handleLocationResult();
            } else {
                LocationManager.getInstance().startLocating(4 * 1000);
                SiteManager.getInstance().fetchSites(true);
            }
        }
    }

    // 准备启动所需的数据
    private void prepareAndWait() {
        // Refreshes ads, config, user info and permissions, then schedules the jump to main in 2
        // seconds; the ad listener may cancel this and replace it.
        startTime = System.currentTimeMillis();
        AdvertiseManager.getInstance().refreshPoiAds();
        ConfigManager.getInstance().refresh();
        new LoginHelper().refreshUserInfo();
        UserPermissionManager.getInstance().loadPermission();

        handler.sendEmptyMessageDelayed(MSG_JUMP_MAIN, 2 * 1000);
    }

    private void showAdSplash() {
        mSplashContentAd.setVisibility(View.VISIBLE);
        mSplashContent.setVisibility(View.GONE);

        // Ads with contentType 1 get no click handler; the skip button works for every ad.
        if (1 != advertise.contentType) {
            mSplashContentAd.setOnClickListener(this::onAdClick);
        }

        mSkip.setOnClickListener(this::onSkipClick);

        // Main opens 4 seconds after the ad appears, unless a skip or an ad tap comes first.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(MSG_JUMP_MAIN, 4 * 1000);
    }

    void onAdClick(View v) {
        // Main is started before the ad target is opened, and both the click and the analytics
        // event are recorded.
        jumpToMain();
        Advertise.jumpAdvertise(SplashActivity.this, advertise);
        AdvertiseManager.getInstance().recordAdvertiseClick(advertise);
        AnalyticsLog.logMessage("", "");
    }

    void onSkipClick(View v) {
        jumpToMain();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSiteEvent(SiteHolder holder) {
        // A site was chosen, so startup continues unless this activity is closing.
        if (!isFinishing() && !isActivityDestroyed()) {
            prepareAndWait();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteListEvent(FlagIntHolder holder) {
        // When the site list arrives and no site is selected yet, a location made earlier is
        // reused.
        if (!SiteManager.getInstance().hasSelectedSite()) {
            if (PrefsHelper.getBoolean("is_located", false)) {
                handleLocationResult();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateEvent(IntHolder holder) {
        if (isLaunchScheduled) {
            return;
        }

        int state = holder.value;

        if (SiteManager.getInstance().hasSelectedSite()) {
            return;
        }

        switch (state) {
            case LocateEvent.CODE_SUCCESS:
                onLocatedCity();
                break;
            case LocateEvent.CODE_FAILED:
                scheduleJumpMain();
                break;
            case LocateEvent.CODE_LOCATE_TIMEOUT:
                // A timeout acts only the first time: it records is_located and schedules the
                // picker, and later timeouts are ignored.
                if (!PrefsHelper.getBoolean("is_located", false)) {
                    PrefsHelper.putBoolean("is_located", true);
                    scheduleJumpMain();
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertiseEvent(AdvertiseListHolder holder) {
        List<Advertise> advertises = holder.advertises;
        if (ParseUtils.isEmpty(advertises)) {
            return;
        }

        for (Advertise ad : advertises) {
            // The first ad marked for the splash that has content is used; its image load reports
            // to adLoadListener, which drives the ad timing.
            if (ad.inSplash() && ad.appContent != null) {
                advertise = ad;
                ImageLoaderFacade.displayOptions(advertise.appContent.image)
                        .displayType(2)
                        .cacheOnDisk(true)
                        .setFadeDuration(300)
                        .listener(adLoadListener)
                        .into(mAdImage);
                return;
            }
        }
    }

    // 处理定位的结果
    private void handleLocationResult() {
        // Location state 1 leads to city matching; any other state schedules the site picker.
        if (LocationManager.getInstance().getLocationState() == 1) {
            onLocatedCity();
        } else {
            scheduleJumpMain();
        }
    }

    // 处理定位到城市的逻辑
    private void onLocatedCity() {
        // If the location maps to a city, startup continues unless the picker is already
        // scheduled; otherwise the picker is scheduled.
        if (SiteManager.getInstance().selectCityByLocation(LocationManager.getInstance().getLastLocation())) {
            if (!isLaunchScheduled) {
                prepareAndWait();
            }
        } else {
            scheduleJumpMain();
        }
    }

    private void scheduleJumpMain() {
        // Schedules the picker 1 second later, at most once and only while no site is selected.
        if (!isLaunchScheduled && !SiteManager.getInstance().hasSelectedSite()) {
            isLaunchScheduled = true;
            handler.postDelayed(this::showSiteFragment, 1000);
        }
    }

    void showSiteFragment() {
        if (canShowDialog()) {
            final SiteFragment siteFragment = SiteFragment.newInstance(SplashActivity.this);
            // The picker has no close button, so the user must choose a site from the list.
            siteFragment.setCloseButtonVisible(false);
            siteFragment.showSiteList(getSupportFragmentManager());
        }
    }

    private void jumpToMain() {
        // Unregistering and clearing the queue first means no later event or message can restart
        // the startup steps.
        EventBusHelper.unregister(SplashActivity.this);
        handler.removeCallbacksAndMessages(null);
        LocationManager.getInstance().stopLocation();

        // MainActivity starts only if the splash is still the top context; otherwise the splash
        // just finishes.
        if (FreshCityApplication.instance.getTopContext() instanceof SplashActivity) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.fading_in, R.anim.fading_out);
        }

        finish();
    }
}
