package com.weibo.freshcity.data.entity;

import android.text.TextUtils;

/**
 * A payment outcome as reported to pay/report: the status code (Alipay 9000 success, 8000
 * processing, 6001 cancelled, 6002 network error, 4000 failed; WeChat its errCode), the raw result
 * and extData naming the order.
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String extData;

    /**
     * Reads Alipay's answer, "resultStatus={9000};memo={...};result={...}".
     */
    public void parseAlipay(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        for (String part : raw.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, open);
            String value = part.substring(open + 2, part.length() - 1);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }
}
