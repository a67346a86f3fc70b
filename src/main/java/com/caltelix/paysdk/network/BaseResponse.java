/*
 * Generic contract for network responses: a success test, error message, result code and typed
 * payload.
 */
package com.caltelix.paysdk.network;

import java.io.Serializable;

/**
 * 网络响应体
 *
 */
public interface BaseResponse<T> extends Serializable {
    Boolean isSuccess(int httpResultCode);

    String getErrorMsg();

    int getResultCode();

    T getResultData();
}
