package com.jallaza.im.data.persistence;

/**
 * Outcome of an IM call: success with data, or failure with the SDK's code and description.
 */
public class ImResult<T> {
    private boolean success;
    private int code;
    private String desc;
    private T data;

    public static <T> ImResult<T> success(T data) {
        ImResult<T> result = new ImResult<>();
        result.setSuccess(true);
        result.setData(data);
        return result;
    }

    public static <T> ImResult<T> success() {
        return success(null);
    }

    public static <T> ImResult<T> fail(int code, String desc) {
        ImResult<T> result = new ImResult<>();
        result.setSuccess(false);
        result.setCode(code);
        result.setDesc(desc);
        return result;
    }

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
