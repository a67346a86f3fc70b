/*
 * Exposes one JavaScript-callable method. It toasts the string the page sends and returns a JSON
 * object with three fixed string entries under keys a, b and c.
 */
package com.jallaza.im.ui.file.preview;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.briroza.platform.framework.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PreFileJs {
    /**
     * JavascriptInterface用于定义可被 JavaScript 调用的 Java 方法
     */
    @JavascriptInterface
    public String sendData(String data) {
        ToastUtils.showToast(data);
        Map<String,Object> params=new HashMap<>();
        params.put("a","ddfdd");
        params.put("b","eeee");
        params.put("c","dfdfdd");
        return new Gson().toJson(params);
    }
}
