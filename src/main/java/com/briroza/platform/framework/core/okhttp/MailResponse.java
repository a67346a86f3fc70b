package com.briroza.platform.framework.core.okhttp;

/**
 * Envelope of the mail service {"success": boolean, "code": int, "message": String, "data": T}.
 * Also built locally by the IMAP/SMTP clients to report their own results.
 */
public class MailResponse<T> {

    public boolean success;

    private int code;

    private String message;

    private T data;

    private long timing;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

    public long getTiming() {
        return timing;
    }
}
