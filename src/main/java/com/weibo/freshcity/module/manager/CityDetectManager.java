/*
 * Checks whether the device is in a different city from the selected site and offers to switch.
 * startDetect subscribes this singleton to the event bus and asks LocationManager for a fix. The
 * matching IntHolder result (success, change, failure or timeout) unregisters it again. On success
 * the nearest city code is looked up as a site, kept in pendingSite, and a confirmation dialog is
 * shown at most once a day. The dialog's OK button calls back into onSwitchConfirmed, which
 * applies pendingSite.
 */
package com.weibo.freshcity.module.manager;

import android.content.DialogInterface;

import com.amap.api.location.AMapLocation;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.module.util.CityLocator;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.ui.view.ListDialog;

import org.greenrobot.eventbus.Subscribe;

public class CityDetectManager {
    /**
     * Created lazily by getInstance.
     */
    private static CityDetectManager instance;
    /**
     * Site found for the detected city; set before the dialog is shown and read when the user
     * confirms.
     */
    private Site pendingSite;

    private CityDetectManager() {
    }

    /**
     * The method modifier and the inner block both lock CityDetectManager.class, so only one
     * instance is ever created across threads.
     */
    public static synchronized CityDetectManager getInstance() {
        CityDetectManager cityDetectManager;
        synchronized (CityDetectManager.class) {
            if (instance == null) {
                instance = new CityDetectManager();
            }
            cityDetectManager = instance;
        }
        return cityDetectManager;
    }

    public void startDetect() {
        // Registering before requesting means a result posted soon after the request can still
        // reach this object.
        EventBusHelper.register(this);
        LocationManager.getInstance().requestLocation();
    }

    public void unregister() {
        EventBusHelper.unregister(this);
    }

    // The switch dialog is shown at most once a day
    private boolean shouldShowDialog() {
        // Compares today's string with the one saved when the dialog last showed, so any earlier
        // day lets it show again.
        return !DateUtils.today().equals(PrefsHelper.getStringOrEmpty("key_show_detect_dialog"));
    }

    @Subscribe
    public void onEvent(IntHolder intHolder) {
        // Codes other than these four leave the subscription in place, so later events still
        // arrive.
        switch (intHolder.value) {
            case LocateEvent.CODE_FAILED:
            case LocateEvent.CODE_LOCATE_TIMEOUT:
                // Failure or timeout ends this detection round without any dialog.
                EventBusHelper.unregister(this);
                return;
            case LocateEvent.CODE_SUCCESS:
            case LocateEvent.CODE_LOCATION_CHANGED:
                EventBusHelper.unregister(this);
                AMapLocation aMapLocation = LocationManager.getInstance().getLastLocation();
                Site site = SiteManager.getInstance().getSelectedSite();
                // Needs a last fix, a selected site and that site's city code; if any is missing,
                // nothing happens.
                if (aMapLocation != null && site != null && site.cityCode != null) {
                    String location = CityLocator.findNearestCity(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // The nearest city equals the current one, so there is nothing to offer.
                    if (!site.cityCode.equals(location)) {
                        // Overwritten even when the lookup returns null, so switchToPendingSite
                        // never acts on an older site.
                        this.pendingSite = SiteManager.getInstance().findSiteByCityCode(location);
                        if (this.pendingSite != null && shouldShowDialog()) {
                            showSwitchDialog();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void showSwitchDialog() {
        String siteName = this.pendingSite.siteName;
        // The site name fills both placeholders of goto_location; the dialog can't be cancelled,
        // so only Cancel (dismiss only) or OK (onSwitchConfirmed) closes it.
        ListDialog dialog = ListDialog.builder(FreshCityApplication.instance.getTopContext()).setTitle(R.string.location_tip).setCancelable(false).setMessage(String.format(FreshCityApplication.instance.getString(R.string.goto_location), new Object[]{siteName, siteName}), 17).setNegativeButton(R.string.cancel, DismissClickListener.instance()).setPositiveButton(R.string.ok, CityConfirmClickListener.create(this)).create();
        dialog.show();
        if (dialog.isShowing()) {
            // The day is recorded only when the dialog is showing, so a failed show lets a later
            // detection try again.
            PrefsHelper.putString("key_show_detect_dialog", DateUtils.today());
        }
    }

    /**
     * Called from CityConfirmClickListener; closes the dialog before switching.
     */
    void onSwitchConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        switchToPendingSite();
    }

    private void switchToPendingSite() {
        if (this.pendingSite != null) {
            SiteManager manager = SiteManager.getInstance();
            // Picking the site that is already selected is skipped, so no duplicate events,
            // analytics or config refresh are produced.
            if (!this.pendingSite.equals(manager.getSelectedSite())) {
                // The selection is made first, so the SiteHolder event, the detect event, tracking
                // by site id and the config refresh all run after the new site is in place.
                manager.selectSite(this.pendingSite);
                EventBusHelper.post(new SiteHolder(this.pendingSite));
                AnalyticsManager.track("switchcity", new Object[]{Integer.valueOf(this.pendingSite.siteId)});
                EventBusHelper.post("event_detect_city");
                ConfigManager.getInstance().refresh();
            }
        }
    }

    /**
     * Dismiss-only action used by DismissClickListener as the dialog's Cancel button.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
