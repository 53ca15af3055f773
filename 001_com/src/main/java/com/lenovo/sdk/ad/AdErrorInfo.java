package com.lenovo.sdk.ad;

/**
 * Error carried by an ad event: a code and a message. The no-argument form is the generic
 * "no ad / no view" error (code 0, empty message).
 */
public class AdErrorInfo {
    private final int code;
    private final String message;

    public AdErrorInfo() {
        this(0, "");
    }

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
