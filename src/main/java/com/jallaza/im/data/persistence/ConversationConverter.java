package com.jallaza.im.data.persistence;

import androidx.room.TypeConverter;

import com.briroza.platform.framework.utils.JsonUtils;

/**
 * Room type converter for the @-member accounts of a message, stored as a JSON array.
 */
public class ConversationConverter {

    @TypeConverter
    public static String fromAtMembers(String[] atMembers) {
        return JsonUtils.array2json(atMembers);
    }

    @TypeConverter
    public static String[] toAtMembers(String json) {
        return JsonUtils.fromJson(json, String[].class);
    }
}
