/*
 * Declares four void callbacks: two pass JsRequest or JsResponse objects, and two pass plain
 * strings.
 */
package com.peldetor.jsbridge.callback;

import com.peldetor.jsbridge.entity.JsRequest;
import com.peldetor.jsbridge.entity.JsResponse;

/**
 * @describe js调用的接口
 */

public interface JsBridgeInterface {

    void onEvent2Js(JsRequest jsRequest);

    void onResult2Js(JsResponse jsResponse);

    void androidReceive(String param);

    void androidBack(String backCallback);

}
