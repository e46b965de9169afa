/*
 * Uploads stored batches one at a time. It reads the next batch from the EventCache, wraps its
 * first entry with user and device data through ReportPayloadBuilder, and POSTs it to a signed
 * URL. On success it removes that entry and picks a new report id. The loop ends when no batch is
 * left or when an attempt fails, and the failed entry stays cached for a later run. An attempt
 * counts as successful only with a 2xx status and a JSON "status" of "0".
 */
package com.weibo.freshcity.module.action;

import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import org.json.JSONObject;

public class EventSender implements Runnable {
    private final String url;
    private final EventCache eventCache;
    private final String token;

    EventSender(String url, EventCache eventCache, String token) {
        this.url = url;
        this.eventCache = eventCache;
        this.token = token;
    }

    /**
     * Opens the connection, sets 30-second connect and read timeouts, and writes the UTF-8 body;
     * the caller reads the response and disconnects.
     */
    URLConnection post(String postData) throws IOException {
        final String raw = buildSignedUrl();
        LogUtil.logInfo("ActionManager", "Send event data -> \nUrl: " + raw + "\nReport id: " + ReportBaseInfo.getReportId() + "\nPost: " + postData);
        URL url = new URL(raw);

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);

        // write output
        final OutputStream os = connection.getOutputStream();
        os.write(postData.getBytes("UTF-8"));

        return connection;
    }

    /**
     * Sorts the token, the timestamp in seconds and a six-character nonce as strings, joins them,
     * and takes a SHA-1 digest through StringUtils. It then appends timestamp, nonce and signature
     * as query parameters, adding "?" only when the URL has none.
     */
    String buildSignedUrl() {
        String requestUrl = this.url;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = StringUtils.randomString(6);

        String[] paramArray = new String[]{token, timestamp, nonce};
        Arrays.sort(paramArray);
        StringBuilder sb = new StringBuilder(paramArray.length);
        for (String param : paramArray) {
            sb.append(param);
        }
        String signature = StringUtils.digest(sb.toString(), "SHA-1");

        if (!requestUrl.contains("?")) {
            requestUrl += "?";
        }
        requestUrl += "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + signature;
        return requestUrl;
    }

    @Override
    public void run() {
        while (true) {
            // Only the first entry of each batch is sent per pass; after it is removed, the loop
            // asks the cache again.
            final String[] events = eventCache.nextBatch();
            if (events == null || events.length == 0) {
                return;
            }
            String eventsJson = ReportPayloadBuilder.buildPayload(events[0]);

            URLConnection connection = null;
            BufferedInputStream responseStream = null;
            boolean success = false;

            try {
                connection = post(eventsJson);
                connection.connect();

                responseStream = new BufferedInputStream(connection.getInputStream());
                ByteArrayOutputStream responseAsStream = new ByteArrayOutputStream(256);
                // Buffers the whole response in memory byte by byte before the status code is
                // checked.
                while (true) {
                    int b = responseStream.read();
                    if (b == -1) {
                        break;
                    }
                    responseAsStream.write(b);
                }

                // For HttpURLConnection, codes of 400 and above already make getInputStream throw,
                // so those cases end in the catch block. Non-HTTP connections count as transport
                // success.
                int responseCode = 200;
                if (connection instanceof HttpURLConnection) {
                    responseCode = ((HttpURLConnection) connection).getResponseCode();

                    boolean httpSuccess = responseCode >= 200 && responseCode < 300;
                    if (!httpSuccess) {
                        LogUtil.logWarn("ActionManager", "HTTP error response code was " + responseCode + " from report id: " + ReportBaseInfo.getReportId());
                    }
                    success = httpSuccess;
                } else {
                    success = true;
                }

                if (success) {
                    //parse json response
                    JSONObject json = new JSONObject(responseAsStream.toString("UTF-8"));
                    final String status = json.optString("status");

                    // A missing "status" gives the empty string through optString, which counts as
                    // failure.
                    success = status.equalsIgnoreCase("0");

                    if (!success) {
                        LogUtil.logWarn("ActionManager", "Response from server did not report success, it was: " + responseAsStream.toString("UTF-8"));
                    }
                }
            } catch (Exception e) {
                LogUtil.logWarn("ActionManager", "Got exception while trying to submit report id: " + ReportBaseInfo.getReportId(), e);
            } finally {
                // Runs on every path, so the stream is closed and the HTTP connection released
                // even after an exception.
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (IOException ignore) {
                    }
                }
                if (connection != null) {
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            }

            // A new report id is picked only after success, so a failed entry is retried under the
            // same report id.
            if (success) {
                LogUtil.logDebug("ActionManager", "OK -> Report id: " + ReportBaseInfo.getReportId());
                eventCache.remove(events[0]);
                ReportBaseInfo.setReportId(StringUtils.randomString(6));
            } else {
                break;
            }
        }
    }
}
