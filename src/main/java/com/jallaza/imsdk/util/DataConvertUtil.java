/*
 * Converts objects to and from JSON with one shared Gson. It also parses responses whose class
 * takes one generic type argument, building the parameterized type at runtime so Gson can fill the
 * nested field.
 */
package com.jallaza.imsdk.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ikidou.reflect.TypeBuilder;

import java.lang.reflect.Type;

public class DataConvertUtil {
    private static final String TAG = DataConvertUtil.class.getSimpleName();
    private static final Gson sGson = new Gson();

    public static String toJson(Object obj) {
        return sGson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return sGson.fromJson(json, classOfT);
    }

    /**
     * With no type argument this returns the plain class type; otherwise it builds
     * rawType<typeArgument>, so Wrapper and Item give Wrapper<Item>. A null rawType yields null.
     */
    private static <T> Type getType(Class<T> rawType, Class typeArgument) {
        if (rawType == null) {
            return null;
        }
        if (typeArgument == null) {
            return TypeToken.get(rawType).getType();
        } else {
            return TypeBuilder.newInstance(rawType)
                    .addTypeParam(typeArgument)
                    .build();
        }
    }

    /**
     * Returns null for null or empty data, a null class, malformed JSON (the message is logged),
     * or JSON that parses to null.
     */
    public static <T> T getResponseBean(String data, Class<T> clz, Class typeArgument) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Type type = getType(clz, typeArgument);
        if (type == null) {
            return null;
        }
        Gson gson = new Gson();
        T obj;
        try {
            obj = gson.fromJson(data, type);
        } catch (Exception e) {
            GIMLog.e(TAG, e.getMessage());
            obj = null;
        }
        if (obj == null) {
            return null;
        }
        return obj;
    }
}
