/*
 * Keeps the push service up to date with this device's identity and the tags used to target it:
 * selected site id, xcid, bound Weibo uid, app version and last access time. The push client id
 * and aid are saved in preferences and restored when the singleton is created. updateClientId
 * replaces them, reports a changed client id, and then sends all tags in one batch request;
 * updateTagWithMode sends a single tag instead. Tag requests are skipped without a client id or
 * network. They carry shared base parameters and a signature header, and go to a URL built by
 * RequestSigner.
 */
package com.weibo.freshcity.module.manager;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.sina.push.PushManager;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.api.PushUrls;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.module.net.IgnoreResultRequest;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.PrefsHelper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushTagManager {
    private static PushTagManager instance;
    /**
     * Loaded in the constructor from key_push_aid and replaced only by a non-empty aid in
     * updateClientId.
     */
    private String aid;
    /**
     * Last known push client id, saved under key_push_gdid; while it is empty every tag update is
     * skipped.
     */
    private String clientId = PrefsHelper.getStringOrEmpty("key_push_gdid");
    private PushManager pushManager = PushManager.getInstance(FreshCityApplication.instance);
    /**
     * Source of login state, the user's xcid and the bound Weibo user for the tag values.
     */
    private LoginManager userManager = LoginManager.getInstance();

    private PushTagManager() {
        this.aid = PrefsHelper.getStringOrEmpty("key_push_aid");
    }

    /**
     * Lazily creates the singleton under the class lock; construction reads both saved ids from
     * preferences.
     */
    public static synchronized PushTagManager getInstance() {
        PushTagManager pushTagManager;
        synchronized (PushTagManager.class) {
            if (instance == null) {
                instance = new PushTagManager();
            }
            pushTagManager = instance;
        }
        return pushTagManager;
    }

    public void initPushChannel() {
        // Only opens the SDK channel with fixed app identifiers; no tag or id is sent here.
        this.pushManager.initPushChannel("YOUR_PUSH_APP_ID", "YOUR_PUSH_APP_ID", "100", "100");
    }

    /**
     * An empty aid or clientId leaves the stored value unchanged. Any non-empty clientId, even an
     * unchanged one, is saved and triggers a full tag refresh.
     */
    public void updateClientId(String clientId, String aid) {
        if (!TextUtils.isEmpty(aid)) {
            this.aid = aid;
            PrefsHelper.putString("key_push_aid", this.aid);
        }
        if (!TextUtils.isEmpty(clientId)) {
            if (!clientId.equals(this.clientId)) {
                // Must run before the assignment below, because the report needs the old id that
                // the assignment replaces.
                reportClientIdChange(clientId, this.clientId);
            }
            this.clientId = clientId;
            PrefsHelper.putString("key_push_gdid", this.clientId);
            updateAllTags();
        }
    }

    /**
     * Sends the id change once with no retry, and is skipped silently when offline.
     */
    private void reportClientIdChange(String newClientId, String oldClientId) {
        if (NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
            String oldId;
            RequestParams params = new RequestParams();
            // A first registration has no old id, so "-" is sent; for example old "" and new X
            // give oldClientId=- and newClientId=X.
            if (TextUtils.isEmpty(oldClientId)) {
                oldId = "-";
            } else {
                oldId = oldClientId;
            }
            params.put("oldClientId", oldId);
            params.put("newClientId", newClientId);
            addBaseParams(params);
            // The base and id params become the query of a URL built by RequestSigner, which adds
            // common params and a sign only for API URLs.
            new IgnoreResultRequest(RequestSigner.buildSignedUrl(PushUrls.registerUpdate, params)).execute();
        }
    }

    /**
     * Sends every available tag in one batch call to the tagBatch endpoint.
     */
    public void updateAllTags() {
        if (!TextUtils.isEmpty(this.clientId) && NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
            RequestParams params = new RequestParams();
            params.put("clientId", this.clientId);
            params.put("aid", this.aid);
            // The ops array always holds the version and lastAccess tags, so a batch request is
            // never empty.
            params.put("ops", buildOpsArray());
            addBaseParams(params);
            final Map<String, String> headers = new ArrayMap<>();
            // Computed with sign type 2 (RequestSigner.addSignature uses 1), before buildSignedUrl
            // runs, from the params as set above.
            headers.put("signature", RequestSigner.computeSignatureFor(params, 2));
            headers.put("Cache-Control", "no-cache");
            // The outcome is only logged; a failure is not retried, so tags stay stale until the
            // next updateClientId or updateAllTags call.
            new RawApiRequest(RequestSigner.buildSignedUrl(PushUrls.tagBatch, params)) {
                @Override
                public Map<String, String> getHeaders() {
                    return headers;
                }

                @Override
                protected void onError(RequestError error) {
                    LogUtil.logError("SinaPushManager", "Update all tag failed:" + error.getMessage());
                }

                @Override
                protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
                    // A delivered response with a non-success code is logged with the server's
                    // message rather than treated as success.
                    if (errorCode == ErrorCode.SUCCESS) {
                        LogUtil.logDebug("SinaPushManager", "Update all tag success.");
                    } else {
                        LogUtil.logError("SinaPushManager", "Update all tag failed:" + response.message);
                    }
                }
            }.execute();
        }
    }

    /**
     * Mode 0 is the normal case; only mode 1 changes behaviour, and only for tags 2 and 5.
     */
    public void updateTag(int tagId) {
        updateTagWithMode(tagId, 0);
    }

    /**
     * Sends one tag to the tagReplace endpoint. For example, updateTagWithMode(5, 1) sends
     * tagName=uId and intValues=0 whatever the login state.
     */
    public void updateTagWithMode(int tagId, int mode) {
        if (!TextUtils.isEmpty(this.clientId) && NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
            RequestParams params = new RequestParams();
            params.put("clientId", this.clientId);
            params.put("aid", this.aid);
            addTagParams(params, tagId, mode);
            addBaseParams(params);
            // addTagParams adds nothing when there is no selected site, when the user is logged
            // out or has no bound Weibo user, or when the tagId is unknown; this check then drops
            // the request instead of sending one without a tag.
            if (params.toMap().containsKey("tagName")) {
                final Map<String, String> headers = new ArrayMap<>();
                headers.put("signature", RequestSigner.computeSignatureFor(params, 2));
                headers.put("Cache-Control", "no-cache");
                // Resolved here only for the log messages.
                final String tagName = tagNameFor(tagId);
                new RawApiRequest(RequestSigner.buildSignedUrl(PushUrls.tagReplace, params)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return headers;
                    }

                    @Override
                    protected void onError(RequestError error) {
                        LogUtil.logError("SinaPushManager", "Update tag [" + tagName + "] failed: " + error.getMessage());
                    }

                    @Override
                    protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
                        if (errorCode == ErrorCode.SUCCESS) {
                            LogUtil.logDebug("SinaPushManager", "Update tag [" + tagName + "] success.");
                        } else {
                            LogUtil.logError("SinaPushManager", "Update tag [" + tagName + "] failed: " + response.message);
                        }
                    }
                }.execute();
            }
        }
    }

    private void addBaseParams(RequestParams params) {
        // The version is the fixed "3.6.2", the same text the version tag sends, not the installed
        // version name.
        params.put("cdAppid", "YOUR_CD_APP_ID");
        params.put("token", "YOUR_PUSH_TOKEN");
        params.put("platform", "ANDROID");
        params.put("version", "3.6.2");
        params.put("device", DeviceInfo.getDeviceUniqueId());
    }

    /**
     * Maps tagId 1 to 5 to a tagType, a tagName and one value: site id, xcid, version text,
     * current Unix seconds or bound Weibo uid. Any other id adds nothing.
     */
    private void addTagParams(RequestParams params, int tagId, int mode) {
        Site site;
        switch (tagId) {
            case 1:
                site = SiteManager.getInstance().getSelectedSite();
                if (site != null) {
                    params.put("tagType", "INT");
                    params.put("tagName", "siteId");
                    params.put("intValues", Integer.valueOf(site.siteId));
                    return;
                }
                return;
            case 2:
                // Mode 1 sends 0 without checking login.
                if (1 == mode) {
                    params.put("tagType", "INT");
                    params.put("tagName", "xcid");
                    params.put("intValues", Integer.valueOf(0));
                    return;
                } else if (this.userManager.isLoggedIn()) {
                    params.put("tagType", "INT");
                    params.put("tagName", "xcid");
                    params.put("intValues", Long.valueOf(this.userManager.getUser().xcid));
                    return;
                } else {
                    return;
                }
            case 3:
                params.put("tagType", "TEXT");
                params.put("tagName", "version");
                params.put("textValues", "3.6.2");
                return;
            case 4:
                params.put("tagType", "INT");
                params.put("tagName", "lastAccess");
                // Whole seconds, with milliseconds dropped by integer division: 5,999 ms becomes
                // 5.
                params.put("intValues", Long.valueOf(System.currentTimeMillis() / 1000));
                return;
            case 5:
                // Same as the xcid case: mode 1 sends 0 regardless of any bound Weibo user.
                if (1 == mode) {
                    params.put("tagType", "INT");
                    params.put("tagName", "uId");
                    params.put("intValues", Integer.valueOf(0));
                    return;
                }
                WeiboUserInfo info = this.userManager.getBindWeiboUser();
                if (info != null) {
                    params.put("tagType", "INT");
                    params.put("tagName", "uId");
                    params.put("intValues", info.getUid());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Fixed order: site, xcid, uId, version, lastAccess. A tag whose data is missing is left out,
     * so the array holds two to five entries.
     */
    private JSONArray buildOpsArray() {
        JSONArray jsonArray = new JSONArray();
        JSONObject siteTag = siteTagJson();
        if (siteTag != null) {
            jsonArray.put(siteTag);
        }
        JSONObject xcidTag = xcidTagJson();
        if (xcidTag != null) {
            jsonArray.put(xcidTag);
        }
        JSONObject uidTag = uidTagJson();
        if (uidTag != null) {
            jsonArray.put(uidTag);
        }
        JSONObject versionTag = versionTagJson();
        if (versionTag != null) {
            jsonArray.put(versionTag);
        }
        JSONObject lastAccessTag = lastAccessTagJson();
        if (lastAccessTag != null) {
            jsonArray.put(lastAccessTag);
        }
        return jsonArray;
    }

    /**
     * Each op uses type 2 and the snake_case keys of the batch format, with its value wrapped in a
     * one-element array; returns null when no site is selected.
     */
    private JSONObject siteTagJson() {
        Site site = SiteManager.getInstance().getSelectedSite();
        JSONObject siteTagJson = null;
        if (site != null) {
            try {
                siteTagJson = new JSONObject();
                siteTagJson.put("type", 2);
                siteTagJson.put("tag_type", "INT");
                siteTagJson.put("tag_name", "siteId");
                JSONArray siteTagArray = new JSONArray();
                siteTagArray.put(site.siteId);
                siteTagJson.put("int_values", siteTagArray);
            } catch (JSONException e) {
                LogUtil.logError("SinaPushManager", e);
            }
        }
        return siteTagJson;
    }

    /**
     * Null when logged out.
     */
    private JSONObject xcidTagJson() {
        JSONObject xicdTagJson = null;
        if (this.userManager.isLoggedIn()) {
            try {
                xicdTagJson = new JSONObject();
                xicdTagJson.put("type", 2);
                xicdTagJson.put("tag_type", "INT");
                xicdTagJson.put("tag_name", "xcid");
                JSONArray xcidTagArray = new JSONArray();
                xcidTagArray.put(this.userManager.getUser().xcid);
                xicdTagJson.put("int_values", xcidTagArray);
            } catch (JSONException e) {
                LogUtil.logError("SinaPushManager", e);
            }
        }
        return xicdTagJson;
    }

    /**
     * Null when no Weibo user is bound.
     */
    private JSONObject uidTagJson() {
        WeiboUserInfo userInfo = this.userManager.getBindWeiboUser();
        JSONObject uidTagJson = null;
        if (userInfo != null) {
            try {
                uidTagJson = new JSONObject();
                uidTagJson.put("type", 2);
                uidTagJson.put("tag_type", "INT");
                uidTagJson.put("tag_name", "uId");
                JSONArray uidTagArray = new JSONArray();
                uidTagArray.put(userInfo.getUid());
                uidTagJson.put("int_values", uidTagArray);
            } catch (JSONException e) {
                LogUtil.logError("SinaPushManager", e);
            }
        }
        return uidTagJson;
    }

    /**
     * Never null, because the object is created before any put; uses text_values where the others
     * use int_values.
     */
    private JSONObject versionTagJson() {
        JSONObject versionTagJson = null;
        try {
            versionTagJson = new JSONObject();
            versionTagJson.put("type", 2);
            versionTagJson.put("tag_type", "TEXT");
            versionTagJson.put("tag_name", "version");
            JSONArray versionTagArray = new JSONArray();
            versionTagArray.put("3.6.2");
            versionTagJson.put("text_values", versionTagArray);
        } catch (JSONException e) {
            LogUtil.logError("SinaPushManager", e);
        }
        return versionTagJson;
    }

    /**
     * Built at call time, so each batch sends the current Unix second.
     */
    private JSONObject lastAccessTagJson() {
        JSONObject lastAccessTagJson = null;
        try {
            lastAccessTagJson = new JSONObject();
            lastAccessTagJson.put("type", 2);
            lastAccessTagJson.put("tag_type", "INT");
            lastAccessTagJson.put("tag_name", "lastAccess");
            JSONArray lastAccessTagArray = new JSONArray();
            lastAccessTagArray.put(System.currentTimeMillis() / 1000);
            lastAccessTagJson.put("int_values", lastAccessTagArray);
        } catch (JSONException e) {
            LogUtil.logError("SinaPushManager", e);
        }
        return lastAccessTagJson;
    }

    /**
     * Used only for log text; matches the tagName values in addTagParams and returns "" for an
     * unknown id.
     */
    private String tagNameFor(int tagId) {
        switch (tagId) {
            case 1:
                return "siteId";
            case 2:
                return "xcid";
            case 3:
                return "version";
            case 4:
                return "lastAccess";
            case 5:
                return "uId";
            default:
                return "";
        }
    }
}
