/*
 * Keeps the list of sites, the user's selected and previous site, and a site chosen from the
 * device's last location. From these it builds an A–Z index and a display list of at most eight
 * sites. The constructor loads the list from the data cache or a bundled asset and then restores
 * the saved selection. fetchSites replaces the list from the network, re-points the selection at
 * the new equal entry, and caches the list. It also posts a task that rebuilds the index, the
 * located site and the display list through the Handler.
 */
package com.weibo.freshcity.module.manager;

import android.content.Context;
import android.text.TextUtils;

import android.os.Handler;
import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.reader.DataCache;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.event.FlagIntHolder;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.CityLocator;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SiteManager {

    /**
     * Lazily created singleton guarded by the synchronized getInstance.
     */
    private static SiteManager instance;

    private Context context = FreshCityApplication.instance;

    /**
     * Built with the no-argument constructor, so posted refresh tasks run on the looper of the
     * thread that first created the singleton.
     */
    private Handler executor;

    /**
     * Master list; replaceSites refills this same object instead of assigning a new one.
     */
    private List<Site> sites = new ArrayList<>(8);
    /**
     * At most eight entries: hot sites first, then filled from the master list.
     */
    private List<Site> displaySites = new ArrayList<>();
    /**
     * TreeMap keeps the letter groups in ascending character order.
     */
    private Map<Character, List<Site>> sitesByLetter = new TreeMap<>();

    private Site selectedSite;
    /**
     * Site matched to the device location; used to leave that site out of the display list.
     */
    private Site locatedSite;

    /**
     * Previous selection, persisted by city code only and resolved back through the list on
     * startup.
     */
    private Site lastSite;

    private SiteManager() {

        executor = new Handler();

        // The list must be loaded first, because restoreSelection looks up saved sites in it.
        loadSitesFromCache();

        restoreSelection();
    }

    public synchronized static SiteManager getInstance() {
        if (instance == null) {
            instance = new SiteManager();
        }
        return instance;
    }

    public void refreshInBackground() {
        executor.post(SiteRefreshTask.create(this));
    }

    void refresh() {
        buildLetterIndex();
        locateNearest();
        buildDisplaySites();
    }

    public Site getSelectedSite() {
        return selectedSite;
    }

    /**
     * Computed lazily from the last known location; once set it is returned as is until
     * locateNearest overwrites it.
     */
    public Site getLocatedSite() {
        if (locatedSite == null) {
            AMapLocation location = LocationManager.getInstance().getLastLocation();
            if (location != null) {
                locatedSite = findNearestByLocation(location);
            }
        }
        return locatedSite;
    }

    public void updateDisplaySites() {
        buildDisplaySites();
    }

    /**
     * Selects the first site whose city code equals the city that CityLocator reports nearest the
     * coordinates; returns false for a null location, an empty list or no match.
     */
    public boolean selectCityByLocation(AMapLocation location) {
        if (location == null) {
            return false;
        }
        if (sites.isEmpty()) {
            return false;
        }
        for (Site site : sites) {
            String cityCode = CityLocator.findNearestCity(location.getLatitude(), location.getLongitude());
            if (!TextUtils.isEmpty(site.cityCode) && site.cityCode.equals(cityCode)) {
                selectSite(site);
                return true;
            }
        }
        return false;
    }

    public Site findSiteByCityCode(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }
        if (sites.isEmpty()) {
            return null;
        }
        for (Site site : sites) {
            if (cityCode.equals(site.cityCode)) {
                return site;
            }
        }
        return null;
    }

    public Site findSiteById(int siteId) {
        if (sites.isEmpty()) {
            return null;
        }
        for (Site site : sites) {
            if (site.siteId == siteId) {
                return site;
            }
        }
        return null;
    }

    /**
     * Any negative latitude or longitude returns null before distances are computed.
     */
    public Site findNearestSite(final double lat, final double lng) {
        if (lat < 0 || lng < 0) {
            return null;
        }

        if (sites == null || sites.isEmpty()) {
            return null;
        }

        double minDistance = DistanceUtil.calculateDistance(lat, lng, sites.get(0).lat, sites.get(0).lon);
        Site result = sites.get(0);
        for (int i = 1; i < sites.size(); i++) {
            Site site = sites.get(i);
            double distance = DistanceUtil.calculateDistance(lat, lng, site.lat, site.lon);
            // Strict comparison keeps the earlier site on a tie.
            if (distance < minDistance) {
                result = site;
                minDistance = distance;
            }
        }

        return result;
    }

    /**
     * Builds the index on first use if the background refresh has not run yet.
     */
    public Map<Character, List<Site>> getSitesByLetter() {
        if (sitesByLetter.isEmpty()) {
            buildLetterIndex();
        }

        return sitesByLetter;
    }

    public List<Site> getDisplaySites() {
        if (displaySites.isEmpty()) {
            buildDisplaySites();
        }
        return displaySites;
    }

    public boolean hasSelectedSite() {
        return selectedSite != null;
    }

    /**
     * Requests the site list; notify controls whether a FlagIntHolder event is posted, with 0 on a
     * response and 1 on an error.
     */
    public void fetchSites(final boolean notify) {
        RequestParams params = new RequestParams();
        String url = RequestSigner.buildSignedUrl(ApiUrls.siteList, params);

        new TypedApiRequest<List<Site>>(url, "sites") {

            @Override
            protected void deliver(ApiResponse<List<Site>> response, ErrorCode code) {
                // Set only when the fetched count differs from the current count. For example, 10
                // cached and 10 fetched reports false even though the list was replaced.
                boolean success = false;

                // A null or empty response leaves the current list, selection and cache untouched.
                if (response.data != null && !response.data.isEmpty()) {
                    if (sites.size() != response.data.size()) {
                        success = true;
                    }

                    replaceSites(response.data);
                    // Runs after the replacement so the selection is matched against the new
                    // entries before they are cached and re-indexed.
                    refreshSelectedSite();
                    refreshInBackground();
                    DataCache.getInstance().put(getSitesCacheKey(), sites, null);
                }

                if (notify) {
                    EventBusHelper.post(new FlagIntHolder(0, success));
                }
            }

            @Override
            protected void onError(RequestError requestError) {
                if (notify) {
                    EventBusHelper.post(new FlagIntHolder(1, false));
                }
            }
        }.execute();
    }

    /**
     * Persists the choice, refreshes the push tag and rebuilds the display list in that order.
     */
    public void selectSite(Site site) {
        setSelectedSite(site);

        //更新标签
        PushTagManager.getInstance().updateTag(1);

        //更新常用城市
        buildDisplaySites();
    }

    public String getDomainById(int siteId) {
        if (sites != null && sites.size() > 0) {
            for (Site site : sites) {
                if (site.siteId == siteId) {
                    return site.domain;
                }
            }
        }
        return null;
    }

    /**
     * A first selection is stored without touching lastSite. A different site moves the current
     * one into lastSite and stores its city code. An equal site changes nothing.
     */
    private void setSelectedSite(Site site) {
        if (selectedSite == null) {
            selectedSite = site;
            PrefsHelper.putString("selected_site", GsonUtil.toJson(selectedSite));
        } else if (!selectedSite.equals(site)) {
            lastSite = selectedSite;
            PrefsHelper.putString("last_site_city_code", lastSite.cityCode);

            selectedSite = site;
            PrefsHelper.putString("selected_site", GsonUtil.toJson(selectedSite));
        }
    }

    private void replaceSites(List<Site> siteList) {
        sites.clear();
        sites.addAll(siteList);
    }

    private void loadSitesFromCache() {

        Type siteType = new TypeToken<List<Site>>() {}.getType();
        // Unchecked cast of the cached object; null falls back to the bundled asset.
        List<Site> sites = (List<Site>) DataCache.getInstance().get(getSitesCacheKey(), siteType);
        if (sites != null) {
            replaceSites(sites);
        } else {
            loadDefaultSites();
        }
    }

    /**
     * Reads the bundled JSON asset line by line and joins the lines without separators, which JSON
     * parsing tolerates. Any failure is logged and leaves the list as it was.
     */
    private void loadDefaultSites() {

        InputStream input  = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            input = context.getResources().getAssets().open("default_sites.json");
            inputStreamReader = new InputStreamReader(input, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            String fullContent = "";
            while ((line = bufferedReader.readLine()) != null) {
                fullContent += line;
            }
            if (!TextUtils.isEmpty(fullContent)) {
                Type siteType = new TypeToken<List<Site>>() {}.getType();
                List<Site> sites = (List<Site>) GsonUtil.fromJson(fullContent, siteType);
                replaceSites(sites);
            }
        } catch (Exception e) {
            LogUtil.logWarn("SiteManager", e);
        } finally {
            // Readers are closed outermost first, each in its own try so one failure does not skip
            // the rest.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LogUtil.logWarn("SiteManager", e);
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    LogUtil.logWarn("SiteManager", e);
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtil.logWarn("SiteManager", e);
                }
            }
        }
    }

    private void restoreSelection() {
        String siteJson = PrefsHelper.getString("selected_site", null);
        if (!TextUtils.isEmpty(siteJson)) {
            selectedSite = GsonUtil.fromJson(siteJson, Site.class);
            // A saved site without a domain is swapped for the equal entry from the loaded list,
            // which relies on Site.equals matching by identity fields.
            if (selectedSite != null && TextUtils.isEmpty(selectedSite.domain)) {
                int idx = sites.indexOf(selectedSite);
                if (idx > -1) {
                    selectedSite = sites.get(idx);
                }
            }
        }

        // An empty stored code makes findSiteByCityCode return null, so lastSite stays unset.
        String lastSiteCityCode = PrefsHelper.getStringOrEmpty("last_site_city_code");
        this.lastSite = findSiteByCityCode(lastSiteCityCode);
    }

    /**
     * Swaps the selection for the equal object from the freshly fetched list and rewrites the
     * stored JSON so it carries the new fields.
     */
    private void refreshSelectedSite() {
        if (selectedSite != null) {
            if (sites != null && !sites.isEmpty()) {
                for (Site site : sites) {
                    if (selectedSite.equals(site)) {
                        selectedSite = site;
                        PrefsHelper.putString("selected_site", GsonUtil.toJson(selectedSite));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Chooses a group character from the letter field, then the domain, then the first letter of
     * the name (defaulting to '#'). Anything outside A–Z or a–z is filed under 'Z'.
     */
    private synchronized void buildLetterIndex() {

        sitesByLetter.clear();

        for (Site site : sites) {

            String letter = site.letter;
            Character firstLetter = null;

            if (!TextUtils.isEmpty(letter)) {
                firstLetter = firstLetterOf(letter);
            }

            if (firstLetter == null) {
                String domain = site.domain;
                if (!TextUtils.isEmpty(domain)) {
                    int start = 0;
                    if (domain.startsWith("http://")) {
                        start = 7;
                    } else if (domain.startsWith("https://")) {
                        start = 8;
                    }
                    firstLetter = Character.toUpperCase(domain.charAt(start));
                }
            }

            if (firstLetter == null) {
                firstLetter = Character.toUpperCase(StringUtils.getFirstLetter(site.siteName, '#'));
            }

            if ((firstLetter > 'Z' || firstLetter < 'A') && (firstLetter > 'z' || firstLetter < 'a')) {
                firstLetter = 'Z';
            }

            if (sitesByLetter.get(firstLetter) == null) {
                sitesByLetter.put(firstLetter, new ArrayList<Site>());
            }

            sitesByLetter.get(firstLetter).add(site);
        }
    }

    /**
     * Rebuilds the display list from the hot sites, drops the located site, then tops up from the
     * master list in order until eight entries or the list size is reached.
     */
    private synchronized void buildDisplaySites() {
        displaySites.clear();

        addHotSites();
        removeLocatedFromDisplay();

        int size = sites.size();
        // Stops at eight or at the total number of sites, skipping the located site and anything
        // already added by addHotSites.
        for (int index = 0; index < size && displaySites.size() < 8 && displaySites.size() < size; index++) {
            Site site = sites.get(index);

            if (locatedSite != null && site.equals(locatedSite)) {
                continue;
            }

            if (!displaySites.contains(site)) {
                displaySites.add(site);
            }
        }

        // Trims only when the hot sites alone exceeded eight.
        if (displaySites.size() > 8) {
            displaySites = displaySites.subList(0, 8);
        }
    }

    /**
     * Sets locatedSite only when the city CityLocator reports has no matching site in the list.
     * Otherwise the previous value is kept.
     */
    private void locateNearest() {
        AMapLocation location = LocationManager.getInstance().getLastLocation();
        if (location != null) {

            if (findSiteByCityCode(CityLocator.findNearestCity(location.getLatitude(), location.getLongitude())) == null) {
                locatedSite =findNearestByLocation(location);
            }
        }
    }

    /**
     * Insertion sort of hot sites by ascending hotOrder; equal orders go after existing ones. For
     * example, with orders 2 and 5 already present, a site with order 3 is inserted at index 1.
     */
    private void addHotSites() {
        for (Site site : sites) {
            if (site.isHot) {
                if (displaySites.isEmpty()) {
                    displaySites.add(site);
                    continue;
                }

                int i = 0;
                final int size = displaySites.size();
                for (; i < size; i++) {
                    Site dispSite = displaySites.get(i);
                    if (site.hotOrder < dispSite.hotOrder) {
                        displaySites.add(i, site);
                        break;
                    }
                }
                if (i >= size) {
                    displaySites.add(site);
                }
            }
        }
    }

    /**
     * Tries to locate first so a site found from the location can be excluded.
     */
    private void removeLocatedFromDisplay() {
        if (locatedSite == null) {
            locateNearest();
        }

        if (locatedSite != null && displaySites != null) {
            for (Site site : displaySites) {
                if (site.equals(locatedSite)) {
                    displaySites.remove(locatedSite);
                    break;
                }
            }
        }
    }

    /**
     * Returns the uppercased first character, or null for an empty string.
     */
    private Character firstLetterOf(String name) {
        Character firstLetter = null;
        if (!TextUtils.isEmpty(name)) {
            firstLetter = Character.toUpperCase(name.toCharArray()[0]);
        }
        return firstLetter;
    }

    // Nearest site by the sum of latitude and longitude differences
    private Site findNearestByLocation(AMapLocation location) {
        if (sites != null && !sites.isEmpty()) {
            double nearest = Double.MAX_VALUE;
            int result = 0;
            for (int i = 0, m = sites.size(); i < m; i++) {
                Site site = sites.get(i);
                double latDiff = Math.abs(location.getLatitude() - site.lat);
                double lngDiff = Math.abs(location.getLongitude() - site.lon);
                // Compares in degrees, not distance. For example, a location at 39.9,116.4 against
                // a site at 39.0,116.0 scores 0.9 + 0.4 = 1.3. Ties keep the earlier index.
                if (latDiff + lngDiff < nearest) {
                    nearest = latDiff + lngDiff;
                    result = i;
                }
            }
            return sites.get(result);
        } else {
            return null;
        }
    }

    /**
     * The list URL doubles as the data cache key, so reads and writes share it.
     */
    private String getSitesCacheKey() {
        return ApiUrls.siteList;
    }
}
