/*
 * Default response that maps the fields code, msg and data onto BaseResponse.
 */
package com.caltelix.paysdk.network;

/**
 * 默认的网络响应体
 *
 */
public class DefaultResponse<T> implements BaseResponse<T> {

    public int code;
    public String msg;
    public T data;

    @Override
    public Boolean isSuccess(int httpResultCode) {
        // Success depends only on HTTP status 200, not on the code field: 200 passes with any
        // code, while 201 fails.
        return 200 == httpResultCode;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }

    @Override
    public int getResultCode() {
        return code;
    }

    @Override
    public T getResultData() {
        return data;
    }

}
