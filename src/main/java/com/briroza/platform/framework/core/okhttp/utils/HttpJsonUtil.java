package com.briroza.platform.framework.core.okhttp.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.utils.XLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 和 对象之间的转换工具
 */
public class HttpJsonUtil {
    public static final String TAG = "HttpJsonUtil";

    /**
     * Json转对象
     *
     * @param json  json字符串
     * @param clazz 类
     * @return 对象
     */
    @SuppressWarnings("unchecked")
    public static <T> BaseResponse<T> json2Object(String json, final Class<T> clazz) {
        // Stays null when parsing fails; the failure is only logged, not rethrown.
        BaseResponse<T> response = null;
        try {
            // Passing clazz to the anonymous TypeReference binds T, so the data inside
            // BaseResponse is parsed as clazz rather than a generic map.
            response = JSON.parseObject(json, new TypeReference<BaseResponse<T>>(clazz) {
            });

        } catch (Exception e) {
            XLog.e(TAG, "[json2Object]解析失败");
        }
        return response;
    }

    /**
     * Json转对象
     *
     * @param json  json字符串
     * @param clazz 类
     * @return 对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T json2Object2(String json, final Class<T> clazz) {
        // Unlike json2Object, parse errors are not caught here and reach the caller.
        return JSON.parseObject(json, clazz);
    }

    /**
     * 对象转Json
     *
     * @param model
     * @return
     */
    public static <T> String object2Json(T model) {
        return JSON.toJSONString(model);
    }

    /*
     * 获取键的对应值
     */
    public static String getString(String key, String json) {
        // Returns null both when json is not a JSON object and when key is absent.
        try {
            JSONObject jObject = new JSONObject(json);
            if (jObject.has(key))
                return jObject.getString(key);
        } catch (JSONException e) {
            XLog.e(e);
        }
        return null;
    }

}
