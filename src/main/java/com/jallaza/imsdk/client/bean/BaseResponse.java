package com.jallaza.imsdk.client.bean;

import lombok.Data;

/**
 * HTTP 接口返回的统一结构：{"code":200000,"message":"...","data":...}
 */
@Data
public class BaseResponse<T> {

    private int code;

    private String message;

    private T data;

    public boolean isSuccess() {
        return code == 200000;
    }
}
