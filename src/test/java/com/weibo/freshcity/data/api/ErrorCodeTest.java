/*
 * Maps server result codes to ErrorCode through fromCode and fromResponse, and checks which codes
 * toast the server's text.
 */
package com.weibo.freshcity.data.api;

import static org.junit.Assert.*;

import com.weibo.common.net.model.ApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Result codes → ErrorCode: unknown codes fail; 7 and 8 carry the server's text. */
@RunWith(RobolectricTestRunner.class)
public class ErrorCodeTest {
    /**
     * Builds a response with just code and message set and maps it as a server reply would be.
     */
    private static ErrorCode map(int code, String message) {
        ApiResponse<Object> response = new ApiResponse<>();
        response.code = code;
        response.message = message;
        return ErrorCode.fromResponse(response);
    }

    @Test
    public void unknownCodesAreFailed() {
        for (int code : new int[] {24, 29, 37, 43, -4}) {
            assertSame(ErrorCode.FAILED, ErrorCode.fromCode(code));
            assertSame(ErrorCode.FAILED, map(code, "x"));
        }
        assertSame(ErrorCode.INVALID_SESSION_ID, ErrorCode.fromCode(14));
        assertSame(ErrorCode.INVALID_SESSION_ID, map(14, "x"));
        // A known code maps even when the message is null.
        assertSame(ErrorCode.CREDIT_LIMIT, map(42, null));
    }

    @Test
    public void codes7And8ShowTheServerMessage() {
        assertSame(ErrorCode.FAILED, map(7, "sold out"));
        assertEquals("sold out", ErrorCode.FAILED_WITH_MSG.getMessage());
        assertEquals("sold out", ShadowToast.getTextOfLatestToast());
        // Code 8 counts as success but still toasts the server's text.
        assertSame(ErrorCode.SUCCESS, map(8, "saved"));
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // An empty message leaves SUCCESS_WITH_MSG holding the earlier "saved".
        assertSame(ErrorCode.SUCCESS, map(8, ""));
        assertEquals("saved", ErrorCode.SUCCESS_WITH_MSG.getMessage());
        // Code 6 toasts the enum's own message, not the text the server sent.
        assertSame(ErrorCode.INVALID_SIGNATURE, map(6, "server text"));
        assertEquals(ErrorCode.INVALID_SIGNATURE.getMessage(), ShadowToast.getTextOfLatestToast());
    }
}
