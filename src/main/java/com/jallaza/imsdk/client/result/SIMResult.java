package com.jallaza.imsdk.client.result;

/**
 * 结果码与说明
 */
public class SIMResult {

    private int code;

    private String message;

    public SIMResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "SIMResult(code=" + code + ", message=" + message + ")";
    }
}
