/*
 * Maps the numeric result codes of API responses to enum constants, each carrying a display
 * message loaded from string resources. fromCode is a plain lookup. fromResponse also folds the
 * two *_WITH_MSG codes into SUCCESS or FAILED and may show a toast. Messages are mutable and
 * shared process-wide, because applyServerMessage writes the server's text into the constant
 * itself.
 */
package com.weibo.freshcity.data.api;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;

public enum ErrorCode {
    /**
     * Each message is resolved while the enum class initializes, so FreshCityApplication.instance
     * must already be set when ErrorCode is first used; otherwise initialization fails with a
     * NullPointerException. Codes are unique, and 24 to 29 and 37 have no constant.
     */
    INVALID_TIMESTAMP(-3, loadMessage(R.string.error_invalid_timestamp)),
    INVALID_NONCESTR(-2, loadMessage(R.string.error_duplicated_nonce_str)),
    SERVER_EXCEPTION(-1, loadMessage(R.string.error_server_exception)),
    SUCCESS(0, loadMessage(R.string.error_success)),
    FAILED(1, loadMessage(R.string.error_failed)),
    FORBIDDEN(2, loadMessage(R.string.error_forbidden)),
    FREQUENTLY(3, loadMessage(R.string.error_frequently)),
    DUPLICATED_OPERATION(4, loadMessage(R.string.error_duplicated_operation)),
    INVALID_TOKEN(5, loadMessage(R.string.error_token_invalid)),
    INVALID_SIGNATURE(6, loadMessage(R.string.error_signature_invalid)),
    FAILED_WITH_MSG(7, loadMessage(R.string.error_failed)),
    SUCCESS_WITH_MSG(8, loadMessage(R.string.error_success)),
    PHONE_REGISTERED(9, loadMessage(R.string.error_phone_registered)),
    PHONE_NOT_REGISTERED(10, loadMessage(R.string.error_phone_not_registered)),
    INVALID_SMSCODE(11, loadMessage(R.string.error_invalid_smscode)),
    INVALID_PHONE_OR_PASSWORD(12, loadMessage(R.string.error_invalid_phone_or_password)),
    NICKNAME_EXISTS(13, loadMessage(R.string.error_nickname_exists)),
    INVALID_SESSION_ID(14, loadMessage(R.string.error_invalid_session_id)),
    NO_DATA(15, loadMessage(R.string.error_no_data)),
    INVALID_VERIFY_CODE(16, loadMessage(R.string.error_invalid_verify_code)),
    NO_QUOTA(17, loadMessage(R.string.error_no_quota)),
    REPEATED_OPERATION(18, loadMessage(R.string.error_repeated_operation)),
    NO_BONUS_EXIST(19, loadMessage(R.string.error_no_bonus)),
    INVALID_BONUS_USER(20,loadMessage(R.string.error_invalid_bonus_user)),
    BONUS_USED(21, loadMessage(R.string.error_bonus_used)),
    FRESH_CONTENT_TOO_LONG(22, loadMessage(R.string.error_fresh_content_too_long)),
    NO_BONUS_TODAY(23, loadMessage(R.string.error_no_bonus_today)),
    OVER_THE_LIMIT(30, loadMessage(R.string.error_over_the_limit)),
    INVALID_STATUS(31, loadMessage(R.string.error_invalid_status)),
    INVALID_WEIBO_ACCOUNT(32, loadMessage(R.string.error_invalid_weibo_account)),
    OVER_DEVICE_LIMIT(33, loadMessage(R.string.error_over_device_limit)),
    OVER_USER_LIMIT(34, loadMessage(R.string.error_over_user_limit)),
    USER_IN_BLACK(35, loadMessage(R.string.error_user_in_black)),
    TIME_OUT(36, loadMessage(R.string.error_time_out)),
    NO_PERMISSION(38, loadMessage(R.string.error_no_permission)),
    NO_BIND_PHONE(39, loadMessage(R.string.error_no_bind_phone)),
    NO_BIND_WEIBO(40, loadMessage(R.string.error_no_bind_weibo)),
    API_CALL_FAILED(41, loadMessage(R.string.error_api_call_failed)),
    CREDIT_LIMIT(42, loadMessage(R.string.error_credit_limit));



    private ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private final int code;
    /**
     * Not final: applyServerMessage replaces it, and from then on getMessage and toString on that
     * constant return the server's text for the rest of the process.
     */
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Linear scan of values(). Any unlisted code, for example 37 or 100, falls back to FAILED
     * rather than null.
     */
    public static ErrorCode fromCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.getCode() == code) {
                return errorCode;
            }
        }
        return ErrorCode.FAILED;
    }

    /**
     * Reads response.code, so response must not be null. Traces: code 8 with message "Saved"
     * stores "Saved" on SUCCESS_WITH_MSG, toasts it and returns SUCCESS; code 7 does the same on
     * FAILED_WITH_MSG and returns FAILED; code 6 toasts the resource message and returns
     * INVALID_SIGNATURE; any other listed code is returned as is; an unlisted code returns FAILED
     * without a toast.
     */
    public static ErrorCode fromResponse(ApiResponse response) {
        ErrorCode errorCode = ErrorCode.FAILED;
        for (ErrorCode code : values()) {
            if (code.getCode() != response.code) {
                continue;
            }

            switch (code) {
                case SUCCESS_WITH_MSG:
                    applyServerMessage(response, code);
                    errorCode = SUCCESS;
                    break;
                case FAILED_WITH_MSG:
                    applyServerMessage(response, code);
                    errorCode = FAILED;
                    break;
                case INVALID_SIGNATURE:
                    UiUtils.showToast(code.getMessage());
                    errorCode = code;
                    break;
                default:
                    handleDefault(response, code);
                    errorCode = code;
                    break;
            }
            // Stops at the first match; since codes are unique, there is at most one.
            break;
        }
        return errorCode;
    }

    private static void handleDefault(ApiResponse response, ErrorCode errorCode) {
    }

    private static void applyServerMessage(ApiResponse response, ErrorCode errorCode) {
        // A null or empty server message leaves the resource text in place and shows no toast, so
        // code 8 with no message returns SUCCESS silently.
        if (!TextUtils.isEmpty(response.message)) {
            errorCode.message = response.message;
            UiUtils.showToast(errorCode.getMessage());
        }
    }

    private static String loadMessage(@StringRes int id) {
        return FreshCityApplication.instance.getString(id);
    }

    @Override
    public String toString() {
        return "ErrorCode{" +
               "code=" + code +
               ", message='" + message + '\'' +
               '}';
    }
}
