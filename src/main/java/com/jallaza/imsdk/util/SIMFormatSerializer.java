package com.jallaza.imsdk.util;

import com.jallaza.imsdk.client.bean.message.SIMFormat;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 格式枚举按数值编码写出；读取时由枚举上的 @SerializedName 匹配（数字或数字字符串均可）。
 */
public class SIMFormatSerializer implements JsonSerializer<SIMFormat> {

    @Override
    public JsonElement serialize(SIMFormat src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.value());
    }
}
