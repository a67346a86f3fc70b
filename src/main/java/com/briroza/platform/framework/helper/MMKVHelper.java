/*
 * Thin static wrapper over MMKV's default instance; init must run before any other call. save
 * picks the typed encode overload from the value's runtime type. Values of other types, and null,
 * are silently not stored. Each getter uses MMKV's decode defaults for a missing key.
 */
package com.briroza.platform.framework.helper;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

public class MMKVHelper {

    public static void init(Context context ){
        MMKV.initialize(context);
    }

    public static void save( String key,Object object)
    {
        MMKV kv = MMKV.defaultMMKV();
        if (object instanceof Boolean)
            kv.encode(key, (Boolean) object);
        else if (object instanceof Integer)
            kv.encode(key, (Integer) object);
        else if (object instanceof Long)
            kv.encode(key, (Long) object);
        else if (object instanceof Float)
            kv.encode(key, (Float) object);
        else if (object instanceof Double)
            kv.encode(key, (Double) object);
        else if (object instanceof String)
            kv.encode(key, (String) object);
        else if (object instanceof Byte)
            kv.encode(key, (Byte) object);
        else if(object instanceof Parcelable)
            kv.encode(key,(Parcelable)object);
    }


    public static String getString( String key){
        MMKV mmkv = MMKV.defaultMMKV();
        String all = mmkv.decodeString(key);
        return  all;
    }
    public static Integer getInt( String key){
        MMKV mmkv = MMKV.defaultMMKV();
        // decodeInt returns 0 for a missing key, so the boxed result is never null and a stored 0
        // looks the same as an absent key.
        Integer all = mmkv.decodeInt(key);
        return  all;
    }
    public static Boolean getBoolean( String key){
        MMKV mmkv = MMKV.defaultMMKV();
        // decodeBool returns false for a missing key.
        Boolean all = mmkv.decodeBool(key);
        return  all;
    }

    public static void removeKey( String key){
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.remove(key);
    }




}
