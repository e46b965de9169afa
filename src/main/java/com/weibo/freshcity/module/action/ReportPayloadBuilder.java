/*
 * Wraps one stored batch string into the form body EventSender posts: "data=" followed by a JSON
 * object holding the device id, the numeric app id, base attributes, equipment attributes, the
 * events array and, when available, an aid.
 */
package com.weibo.freshcity.module.action;

import com.sina.weibo.sdk.utils.AidTask;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ParseUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportPayloadBuilder {
    private static AidTask aidTask = AidTask.getInstance(FreshCityApplication.instance);

    /**
     * events must be a JSON array string such as EventQueue.drainToJson produces. Any exception,
     * such as an invalid array, stops the building, and whatever was put so far is still returned.
     */
    public static String buildPayload(String events) {
        JSONObject data = new JSONObject();
        try {
            data.put("gdid", com.weibo.freshcity.module.util.DeviceInfo.getDeviceUniqueId());
            // Reads the app key through the ActionManager singleton, so init must have set it. It
            // is sent as an integer parsed by ParseUtils.parseInt.
            data.put("appid", ParseUtils.parseInt(ActionManager.getInstance().getDispatcher().getAppKey(), 0));
            data.put("baseattr", new JSONObject(ReportBaseInfo.buildReportJson()));
            data.put("equipattr", new JSONObject(EquipmentInfo.buildDeviceInfo(FreshCityApplication.instance)));
            data.put("events", new JSONArray(events));

            //add aid

            AidTask.AidInfo aidInfo = aidTask.getAidSync("YOUR_WEIBO_APP_KEY");
            // getAidSync runs on the sender thread; when it returns null, the "aid" key is simply
            // absent.
            if (aidInfo != null) {
                data.put("aid", aidInfo.getAid());
            }
        } catch (Exception e) {
            LogUtil.logError("ActionManager", e);
        }
        return "data=" + data.toString();
    }
}
