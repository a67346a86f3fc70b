package com.briroza.platform.framework.core.okhttp;

/**
 * The server's JSON envelope {"code": int, "message": String, "data": T}. Code 0 means success, and so does the meeting
 * service's 200000 (its calls are read through this envelope too, as in FlutterNetService).
 */
public class BaseResponse<T> {

    private static final int SUCCESS_CODE = 0;

    private static final int MEETING_SUCCESS_CODE = 200000;

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSussess() {
        return code == SUCCESS_CODE || code == MEETING_SUCCESS_CODE;
    }

    public boolean isSuccess() {
        return isSussess();
    }

    public boolean isSuccessful() {
        return isSussess();
    }
}
