/*
 * Maps named response statuses to the integer codes they carry, read through getCode. Codes are
 * not unique across constants: STATUS_SECURITY_ERROR and STATUS_INVALID_PARAMETER both hold 9001,
 * and STATUS_CONNECTION_ERROR and STATUS_MISSING_PARAMETER both hold 9002. A number alone
 * therefore cannot tell which of those constants it came from.
 */
package com.teldenex.umw.response;

public enum StatusCode  {

    STATUS_OK(0),
    STATUS_ERROR(1),
    STATUS_FORM_ERROR(2),
    STATUS_LOGIN_REQUIRED(3),
    STATUS_ACTIVATION_CODE_REQUIRED(5),
    STATUS_WEBVIEW_REDIRECT(307),
    STATUS_SECURITY_ERROR(9001),
    STATUS_CONNECTION_ERROR (9002),
    STATUS_CONFIRMATION_REQUIRED(9003),

    STATUS_NOT_LOGGED_IN(1001),
    STATUS_INVALID_CREDENTIALS(1002),
    STATUS_UNSUPPORTED_TYPE(1003),
    STATUS_PASSWORD_TOO_WEAK(1004),
    STATUS_INVALID_PIN(1005),
    STATUS_INVALID_VOUCHER(1006),
    STATUS_INSUFFICIENT_FUNDS(1007),

    STATUS_BACKEND_UNAVAILABLE(2001),
    STATUS_UNEXPECTED_RESULT(2002),
    STATUS_ACCESS_DENIED(2003),



    STATUS_APP_SOFT_UPDATE(5000),
    STATUS_APP_MANDATORY_UPDATE(5001),
    STATUS_INVALID_PARAMETER (9001),
    STATUS_MISSING_PARAMETER(9002),
    STATUS_ADDITIONAL_INFO_REQUIRED(10001),

    STATUS_PARTIAL_HOME_DATA(2000),

    STATUS_ACCOUNT_LINKING_REQUIRED(10002),
    STATUS_VERIFICATION_REQUIRED(10003),
    STATUS_PASSWORD_CHANGE_REQUIRED(10004);

    /**
     * Fixed text for the OK status; it is not linked to any constant's code.
     */
    public static final String STATUS_OK_MESSAGE = "OK";

    /**
     * Numeric code for each constant, set once in the constructor.
     */
    private final int code;

    StatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
