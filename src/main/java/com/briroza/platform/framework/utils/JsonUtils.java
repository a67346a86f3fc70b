package com.briroza.platform.framework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON through Gson. Text that does not parse gives null (the error is logged).
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            XLog.e(TAG, e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            XLog.e(TAG, e);
            return null;
        }
    }

    public static <T> List<T> listFromJson(String json, Class<T> clazz) {
        return fromJson(json, getType(List.class, clazz));
    }

    /**
     * The type raw&lt;args&gt;, e.g. getType(BaseResponse.class, SlideResult.class).
     */
    public static Type getType(Class<?> raw, Type... args) {
        return TypeToken.getParameterized(raw, args).getType();
    }

    public static String array2json(Object[] array) {
        return GSON.toJson(array);
    }
}
