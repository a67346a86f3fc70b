package com.jallaza.im.data.persistence;

import androidx.room.TypeConverter;

import com.briroza.platform.framework.utils.JsonUtils;
import com.jallaza.im.data.persistence.bean.ExpressionInfo;

/**
 * Room type converter for a message's sticker, stored as JSON text.
 */
public class ExpressionConverter {

    @TypeConverter
    public static String fromExpressionInfo(ExpressionInfo expressionInfo) {
        return JsonUtils.toJson(expressionInfo);
    }

    @TypeConverter
    public static ExpressionInfo toExpressionInfo(String json) {
        return JsonUtils.fromJson(json, ExpressionInfo.class);
    }
}
