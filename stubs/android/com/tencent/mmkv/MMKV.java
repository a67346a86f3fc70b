// Stand-in for Tencent MMKV (com.tencent:mmkv): the served AAR is a native library for Android devices that cannot
// load on the host. Only the members this app calls, kept in one SharedPreferences file.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class MMKV {
    private static Context sContext;
    private static MMKV sDefault;
    private final SharedPreferences mStore;

    private MMKV(SharedPreferences store) {
        mStore = store;
    }

    /** Returns the root directory, as MMKV does. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return sDefault;
    }

    public boolean encode(String key, boolean value) {
        return mStore.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return mStore.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return mStore.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return mStore.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return mStore.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return mStore.edit().putString(key, value).commit();
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return mStore.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).commit();
        } finally {
            parcel.recycle();
        }
    }

    public String decodeString(String key) {
        return mStore.getString(key, null);
    }

    public int decodeInt(String key) {
        return mStore.getInt(key, 0);
    }

    public boolean decodeBool(String key) {
        return mStore.getBoolean(key, false);
    }

    public void remove(String key) {
        mStore.edit().remove(key).commit();
    }
}
