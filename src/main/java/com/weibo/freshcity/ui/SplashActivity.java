/*
 * Holds the splash screen until a city site is settled and a subject image has loaded, then moves
 * to the main screen. onCreate registers for bus events and creates the handler, whose messages
 * reach handleMessage. startLocating either starts the countdown at once, when a site is already
 * selected, or waits for locate and site-list events. If no valid site results, those events open
 * a non-closable site dialog. Subject-list events end the splash through finishAfterDelay, which
 * keeps it up at least two seconds after the countdown began. goToMain unregisters from the bus,
 * commits the city and replaces this screen with the main activity.
 */
package com.weibo.freshcity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.core.CityManager;
import com.weibo.freshcity.data.core.EventBusHelper;
import com.weibo.freshcity.data.core.SiteManager;
import com.weibo.freshcity.data.core.SplashStats;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.event.SelectSiteEvent;
import com.weibo.freshcity.data.event.SiteListEvent;
import com.weibo.freshcity.data.event.SubjectListEvent;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.view.SiteDialogFragment;
import com.weibo.freshcity.utils.PrefsUtils;
import com.weibo.image.ImageLoader;

public class SplashActivity extends BaseActivity implements Handler.Callback {
    private SiteManager siteManager;
    private CityManager cityManager;

    /**
     * Created in onCreate only after the duplicate-launch check. It stays null when that check
     * finishes early, which is why onDestroy tests it.
     */
    private com.c.a.a.a_2 handler;

    /**
     * Becomes true the first time the site dialog is scheduled and is never reset. From then on,
     * it blocks both further scheduling and the countdown in handleSiteReady.
     */
    private boolean navigating = false;
    /**
     * Set by showSiteDialog when the screen is not resumed, and consumed by onResume, which
     * retries the dialog.
     */
    private boolean siteDialogPending = false;
    /**
     * Set by startCountdown. It stays 0 until then, which makes finishAfterDelay go to the main
     * screen immediately.
     */
    private long startTime;
    private com.e.a.b.f.a_2 imageLoadListener = new SplashImageLoadListener(this);

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean succeed;
        // message 0 opens the main screen, message 1 starts locating
        switch (message.what) {
            case 0:
                goToMain();
                succeed = true;
                break;
            case 1:
                startLocating();
                // falls through: reported as not handled
            default:
                succeed = false;
                break;
        }
        return succeed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second launch that only brought an existing task to the front finishes at once. It
        // never sets the layout, registers for events or creates the handler.
        if (!isTaskRoot()) {
            int flags = getIntent().getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_splash);

        EventBusHelper.register(this);
        handler = new com.c.a.a.a_2(this);

        handler.a(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (siteDialogPending) {
            siteDialogPending = false;
            handler.a(() -> showSiteDialog(), 0L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.a((Object) null);
        }
        EventBusHelper.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the splash cannot be dismissed by the user.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void startLocating() {
        siteManager = SiteManager.getInstance();
        cityManager = CityManager.getInstance();
        // siteManager and cityManager are first assigned here, and the event handlers below read
        // them. So events arriving before this call would find them null.
        if (siteManager.isSiteSelected()) {
            startCountdown();
            siteManager.setLocating(false);
        } else {
            if (PrefsUtils.getBoolean("is_located", false)) {
                handleLocatedSite();
            } else {
                // With no site and no earlier location, the code sets a 4000 ms timeout on the
                // city manager and marks the site manager as locating. The outcome then arrives as
                // a LocateEvent.
                cityManager.setTimeout(4000L);
                siteManager.setLocating(true);
            }
        }
        // On the first run, the flag is written and the user data is migrated. Every later run
        // refreshes the session instead.
        if (PrefsUtils.getBoolean("key_migrate", false)) {
            UserManager.getInstance().refreshSession();
        } else {
            PrefsUtils.putBoolean("key_migrate", true);
            UserManager.getInstance().migrate();
        }
    }

    private void startCountdown() {
        startTime = System.currentTimeMillis();
        SplashStats.getInstance().record(2);
        handler.a(0, 5000L);
    }

    public void onEvent(SelectSiteEvent event) {
        // Skips the countdown if the screen is already going away.
        if (!isFinishing() && !isDestroyed()) {
            startCountdown();
        }
    }

    public void onEvent(SiteListEvent event) {
        if (!siteManager.isSiteSelected() && PrefsUtils.getBoolean("is_located", false)) {
            handleLocatedSite();
        }
    }

    public void onEvent(LocateEvent event) {
        int status = event.code;

        // Ignored once a site is selected. Status 1000 goes through handleSiteReady and 1001
        // schedules the dialog. Status 1004 schedules the dialog only the first time, and it also
        // stores is_located so that later runs take the handleLocatedSite path. Any other status
        // does nothing.
        if (!siteManager.isSiteSelected()) {
            if (status == 1000) {
                handleSiteReady();
            } else if (status == 1001) {
                scheduleSiteSelection();
            } else if (status == 1004) {
                if (!PrefsUtils.getBoolean("is_located", false)) {
                    PrefsUtils.putBoolean("is_located", true);
                    scheduleSiteSelection();
                }
            }
        }
    }

    public void onEvent(SubjectListEvent event) {
        // For code 0 with subjects, only the first subject's image is loaded, through
        // imageLoadListener. Code 0 with no subjects and code 1 both end the splash after the
        // delay. Other codes are ignored.
        if (event.code == 0) {
            if (event.subjects != null && !event.subjects.isEmpty()) {
                String src = event.subjects.get(0).getImage();
                ImageLoader.load(src).listener(imageLoadListener).start();
            } else {
                finishAfterDelay();
            }
        } else if (event.code == 1) {
            finishAfterDelay();
        }
    }

    private void handleLocatedSite() {
        // A city locate status of 4 takes the site-ready path; any other status goes straight to
        // site selection.
        if (cityManager.getLocateStatus() == 4) {
            handleSiteReady();
            return;
        }
        scheduleSiteSelection();
    }

    private void handleSiteReady() {
        // A site that is valid for the current city starts the countdown unless the dialog has
        // already been scheduled. An invalid one falls back to the dialog.
        if (siteManager.isSiteValid(cityManager.getCurrentCityId())) {
            if (!navigating) {
                startCountdown();
            }
        } else {
            scheduleSiteSelection();
        }
    }

    private void scheduleSiteSelection() {
        // Guarded so the dialog is scheduled at most once, and never after a site has been picked.
        if (!navigating && !siteManager.isSiteSelected()) {
            navigating = true;
            handler.a(() -> showSiteDialog(), 1000L);
        }
    }

    final void showSiteDialog() {
        // Showing a fragment after the state is saved throws, so the dialog is only shown while
        // resumed, otherwise it waits for the next resume. It cannot be closed, so a site must be
        // picked.
        if (isResumed()) {
            SiteDialogFragment dialog = new SiteDialogFragment();
            dialog.setClosable(false);
            dialog.show(getSupportFragmentManager(), "SiteDialogFragment");
        } else {
            siteDialogPending = true;
        }
    }

    final void finishAfterDelay() {
        // keep the splash visible for at least two seconds after the countdown started
        long time = 2000L + startTime - System.currentTimeMillis();
        // For example, a countdown starting at 10000 ms with now at 10500 leaves 1500 ms to wait.
        // With now at 12500, the result is -500, so the code goes to the main screen immediately.
        if (time > 0) {
            handler.a((Object) null);
            handler.a(0, time);
        } else {
            handler.a((Object) null);
            goToMain();
        }
    }

    private void goToMain() {
        // Unregistering first keeps later events from starting the countdown or dialog again once
        // navigation has begun.
        EventBusHelper.unregister(this);
        handler.a((Object) null);
        cityManager.commit();

        openMainActivity();
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity in the task forward instead of stacking
        // a new one. Finishing afterwards removes the splash from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("key_show_subject_image", true);
        startActivity(intent);
        overridePendingTransition(R.anim.fading_in, R.anim.fading_out);
        finish();
    }

}
