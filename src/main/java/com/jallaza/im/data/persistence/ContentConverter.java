package com.jallaza.im.data.persistence;

import androidx.room.TypeConverter;

import com.briroza.platform.framework.utils.JsonUtils;
import com.jallaza.im.data.persistence.bean.CombineInfo;
import com.jallaza.im.data.persistence.bean.FileInfo;
import com.jallaza.im.data.persistence.bean.ImageInfo;
import com.jallaza.im.data.persistence.bean.MarkInfo;

/**
 * Room type converters for the message content beans, stored as JSON text.
 */
public class ContentConverter {

    @TypeConverter
    public static String fromFileInfo(FileInfo fileInfo) {
        return JsonUtils.toJson(fileInfo);
    }

    @TypeConverter
    public static FileInfo toFileInfo(String json) {
        return JsonUtils.fromJson(json, FileInfo.class);
    }

    @TypeConverter
    public static String fromCombineInfo(CombineInfo combineInfo) {
        return JsonUtils.toJson(combineInfo);
    }

    @TypeConverter
    public static CombineInfo toCombineInfo(String json) {
        return JsonUtils.fromJson(json, CombineInfo.class);
    }

    @TypeConverter
    public static String fromMarkInfo(MarkInfo markInfo) {
        return JsonUtils.toJson(markInfo);
    }

    @TypeConverter
    public static MarkInfo toMarkInfo(String json) {
        return JsonUtils.fromJson(json, MarkInfo.class);
    }

    @TypeConverter
    public static String fromImageInfo(ImageInfo imageInfo) {
        return JsonUtils.toJson(imageInfo);
    }

    @TypeConverter
    public static ImageInfo toImageInfo(String json) {
        return JsonUtils.fromJson(json, ImageInfo.class);
    }
}
