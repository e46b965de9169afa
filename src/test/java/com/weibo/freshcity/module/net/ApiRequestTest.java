/*
 * Feeds hand-built NetworkResponse objects straight to IgnoreResultRequest.parseNetworkResponse,
 * with no network, and checks three outputs: the returned result string, the code and message the
 * request stores in its response field, and the server time it pushes into ConfigManager. The
 * cases cover alternative key names, picking one field out of data, and how non-JSON bodies and
 * failures are judged.
 */
package com.weibo.freshcity.module.net;

import static org.junit.Assert.*;

import com.weibo.common.net.http.NetworkResponse;
import com.weibo.common.net.http.Response;
import com.weibo.freshcity.module.manager.ConfigManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server envelope {code, msg, data} as ApiRequest reads it. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    /**
     * Encodes the body as UTF-8 and sets only a Content-Type header, which decides whether the
     * body is read as the JSON envelope.
     */
    private static Response<String> parse(ApiRequest<String> req, int status, String type, String body) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", type);
        return req.parseNetworkResponse(new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8), headers));
    }

    private static final String URL = "http://host.example/api/x";
    private static final String JSON = "application/json; charset=utf-8";

    @Test
    public void readsCodeMessageAndDataWithFallbackKeys() {
        ApiRequest<String> req = new IgnoreResultRequest(URL);
        // With no code or msg, error_code and message are used; the result is data serialized back
        // to JSON text.
        assertEquals("{\"a\":1}", parse(req, 200, JSON, "{\"error_code\":5,\"message\":\"m\",\"data\":{\"a\":1}}").result);
        assertEquals(5, req.response.code);
        assertEquals("m", req.response.message);

        req = new IgnoreResultRequest(URL);
        // When both key pairs are present, code and msg win over error_code and message; with no
        // data the whole body is the result.
        String body = "{\"code\":3,\"error_code\":9,\"msg\":\"x\",\"message\":\"y\"}";
        assertEquals(body, parse(req, 200, JSON, body).result);
        assertEquals(3, req.response.code);
        assertEquals("x", req.response.message);

        req = new IgnoreResultRequest(URL);
        // error_msg is a further fallback for the message.
        parse(req, 200, JSON, "{\"error_msg\":\"e\",\"data\":{}}");
        assertEquals("e", req.response.message);

        // A server_timestamp inside data under code -3 still updates ConfigManager's server time.
        parse(new IgnoreResultRequest(URL), 200, JSON, "{\"code\":-3,\"data\":{\"server_timestamp\":1234567890123}}");
        assertEquals(1234567890123L, ConfigManager.getInstance().getServerTime());
    }

    @Test
    public void dataKeyPicksAFieldOfObjectDataOnly() {
        // The key "sites" selects that field only when data is an object holding it; an object
        // without it or array data is returned whole.
        assertEquals("[1,2]", parse(new IgnoreResultRequest(0, URL, "sites"), 200, JSON, "{\"code\":0,\"data\":{\"sites\":[1,2]}}").result);
        assertEquals("{\"other\":1}", parse(new IgnoreResultRequest(0, URL, "sites"), 200, JSON, "{\"code\":0,\"data\":{\"other\":1}}").result);
        assertEquals("[3]", parse(new IgnoreResultRequest(0, URL, "sites"), 200, JSON, "{\"code\":0,\"data\":[3]}").result);
    }

    @Test
    public void otherContentIsCodeZeroOnlyWhenOk() {
        ApiRequest<String> req = new IgnoreResultRequest(URL);
        // A non-JSON content type with status 200 succeeds, returning the raw body and code 0.
        Response<String> ok = parse(req, 200, "text/plain", "plain");
        assertTrue(ok.isSuccess());
        assertEquals("plain", ok.result);
        assertEquals(0, req.response.code);
        // Failures: a 500 with a non-JSON type, a JSON type whose body does not parse, and a null
        // data despite code 0.
        assertFalse(parse(new IgnoreResultRequest(URL), 500, "text/html", "oops").isSuccess());
        assertFalse(parse(new IgnoreResultRequest(URL), 200, JSON, "<html>").isSuccess());
        assertFalse(parse(new IgnoreResultRequest(URL), 200, JSON, "{\"code\":0,\"data\":null}").isSuccess());
    }
}
