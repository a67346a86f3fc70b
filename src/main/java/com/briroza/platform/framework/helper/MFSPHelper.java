/*
 * Wraps one private SharedPreferences file in static getters and setters. initialize must run
 * first, since every other method uses the static sp. Each setter opens an editor and commits
 * synchronously. Lists and maps are stored as JSON strings through Gson and read back with
 * TypeBuilder-built generic types. The generic put and get pair stores every value as text,
 * numbers included.
 */
package com.briroza.platform.framework.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;

import ikidou.reflect.TypeBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MFSPHelper {
    /**
     * Stays null until initialize runs, so any call before that throws NullPointerException.
     */
    private static SharedPreferences sp;
    private static final String TAG = "MFSPHelper";

    public static void initialize(Context context) {
        sp = context.getSharedPreferences("ixvenor_login_set", Context.MODE_PRIVATE);
    }

    public static boolean hasKey(String key) {
        return sp.contains(key);
    }

    /**
     * 从SharedPreferences读取字符串
     */
    public static String getString(String key) {
        // A missing key yields "", not null.
        return sp.getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor
                .putString(key, value);
        // commit writes synchronously and returns whether the write succeeded. That result is only
        // logged, not returned.
        boolean cmm = editor.commit();
        XLog.d(TAG, "====key=" + key + "==commit=" + cmm + "value=====" + value);
    }

    public static int getInteger(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static int getInteger(String key) {
        // A missing key yields -1 here, while getSize and getCount default to 0 for the same
        // stored int.
        return sp.getInt(key, -1);
    }

    public static int getSize(String key) {
        return sp.getInt(key, 0);
    }
    public static void setSize(String key,int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getCount(String key) {
        return sp.getInt(key, 0);
    }

    public static void setInteger(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor
                .putInt(key, value);
        editor.commit();
    }

    public static void setFloat(String key, float value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static float getFloat(String key) {
        return sp.getFloat(key, 0);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor
                .putBoolean(key, value);
        editor.commit();
    }

    public static Set<String> getStringSet(String key) {
        return sp.getStringSet(key, new HashSet<String>());
    }

    public static void setStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = sp.edit();
        editor
                .putStringSet(key, value);
        editor.commit();
        XLog.d(TAG, "====key=" + key + "value=====" + value);
    }

    public static List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        // A missing or empty value gives an empty list. Otherwise the text must be a JSON array
        // such as ["a","b"], as written by setStringList. Other text makes getAsJsonArray throw,
        // and that exception is not caught here.
        String s = sp.getString(key, "");
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
            JsonParser parser = new JsonParser();  //创建json解析器
            JsonArray jsonArray = parser.parse(s).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement jsonElement : jsonArray) {
                String entity = gson.fromJson(jsonElement, String.class);
                list.add(entity);
            }
        }
        return list;
    }

    public static void setStringList(String key, List<String> list) {
        SharedPreferences.Editor editor = sp.edit();
        JsonArray array = new JsonArray();
        for (String entity : list) {
            array.add(entity);
        }
        editor
                .putString(key, array.toString());
        editor.commit();
    }

    public static <T> void setObjectList(final String key, final List<T> list) {
        // A null or empty list writes nothing, so any list stored earlier under the key stays in
        // place.
        if (list != null && list.size() > 0) {
            SharedPreferences.Editor editor = sp.edit();
            editor
                    .putString(key, new Gson().toJson(list));
            editor.commit();
        }
    }

    public static <K, V> void setObjectMap(final String key, final Map<K, V> map) {
        // Only null is skipped; an empty map is written as "{}".
        if (map == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor
                .putString(key, new Gson().toJson(map));
        editor.commit();
    }

    public static <T> List<T> getObjectList(final String key, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        String json = sp.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        Gson gson = new Gson();
        try {
            // TypeBuilder produces List<clazz>, so Gson builds elements of clazz instead of
            // generic maps. A parse error is logged and an empty list is returned.
            List<T> rawList = gson.fromJson(json, TypeBuilder
                    .newInstance(List.class)
                    .addTypeParam(clazz)
                    .build());
            if (rawList != null && !rawList.isEmpty()) {
                list.addAll(rawList);
            }
        } catch (Exception e) {
            XLog.e(TAG, e);
        }
        return list;
    }

    public static <K, V> Map<K, V> getObjectMap(final String key, Class<K> keyClass, Class<V> valueClass) {
        Map<K, V> map = new HashMap<>();
        String json = sp.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        Gson gson = new Gson();
        try {
            // The built Map<K, V> type lets Gson convert JSON object keys to keyClass and values
            // to valueClass.
            Map<K, V> rawMap = gson.fromJson(json, TypeBuilder
                    .newInstance(Map.class)
                    .addTypeParam(keyClass)
                    .addTypeParam(valueClass)
                    .build());
            if (rawMap != null) {
                map.putAll(rawMap);
            }
        } catch (Exception e) {
            XLog.e(TAG, e);
        }
        return map;
    }

    public static long getLong(String key) {
        return sp.getLong(key, -1);
    }

    public static long getTime(String key) {
        // A missing key yields 28800000 here, while getLong yields -1.
        return sp.getLong(key, 28800000);
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor
                .putLong(key, value);
        editor.commit();
    }

    /*
     * 通用方法
     */
    private static <E> SharedPreferences.Editor put(String key, E value) {

        // Strings are stored as they are, boxed numbers and booleans as String.valueOf (42 becomes
        // "42"), and anything else as Gson JSON. The editor comes back uncommitted, so the caller
        // must commit.
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer || value instanceof Boolean || value instanceof Float || value instanceof Long || value instanceof Double) {
            editor.putString(key, String.valueOf(value));
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        return editor;
    }

    public static <E> E get(String key, E defValue) {
        // A missing key falls back to defValue itself for a String, otherwise to the JSON of
        // defValue. Numeric types are parsed from the
        // stored text, so non-numeric text throws NumberFormatException. A null defValue reaches
        // getClass and throws.
        String tmp = sp.getString(key, defValue instanceof String ? (String) defValue : JsonUtils.toJson(defValue));
        if (defValue instanceof String) {
            return (E) tmp;
        } else if (defValue instanceof Integer) {
            return (E) Integer.valueOf(tmp);
        } else if (defValue instanceof Boolean) {
            return (E) Boolean.valueOf(tmp);
        } else if (defValue instanceof Float) {
            return (E) Float.valueOf(tmp);
        } else if (defValue instanceof Long) {
            return (E) Long.valueOf(tmp);
        } else if (defValue instanceof Double) {
            return (E) Double.valueOf(tmp);
        } else {
            return (E) new Gson().fromJson(tmp, defValue.getClass());
        }
    }

    public static <E extends Serializable> void saveObject(String key, E object) {
        put(key, object).commit();
    }

    public static <E> E readObject(String key, Class<E> classType) {
        try {
            // classType needs an accessible no-arg constructor. The new instance only serves as
            // get's default and picks its parsing branch by class. Any exception, including a
            // parse failure, is printed and null is returned.
            E defValue = classType.newInstance();
            return get(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clear() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static void remove(String key){
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void remove(String... keys) {
        // Null or empty varargs does nothing; otherwise all removals go into one commit.
        if (keys == null || keys.length <= 0) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        for (String key : keys) {
            editor.remove(key);
        }

        editor.commit();
    }
}
