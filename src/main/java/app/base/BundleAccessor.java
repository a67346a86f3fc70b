/*
 * Gives any holder of an optional Bundle typed read helpers that tolerate a missing bundle. Every
 * getter calls getBundle() and, when it is null, falls back instead of throwing: primitive getters
 * return the given or zero default, and object getters return null. Otherwise the call goes to the
 * matching Bundle getter, which also yields the default or null for an absent key.
 */
package app.base;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public interface BundleAccessor {
    /**
     * May return null; each default method below checks for that before reading.
     */
    Bundle getBundle();

    default boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    default boolean getBoolean(String key, boolean defaultValue) {
        return getBundle() != null
                ? getBundle().getBoolean(key, defaultValue)
                : defaultValue;
    }

    default double getDouble(String key) {
        return getDouble(key, 0);
    }

    /**
     * The default is an int widened to double, so a fractional default can't be passed;
     * getDouble("k") on a null bundle gives 0.0.
     */
    default double getDouble(String key, int defaultValue) {
        return getBundle() == null
                ? defaultValue
                : getBundle().getDouble(key, defaultValue);
    }

    default float getFloat(String key) {
        return getFloat(key, 0);
    }

    default float getFloat(String key, int defaultValue) {
        return getBundle() == null
                ? defaultValue
                : getBundle().getFloat(key, defaultValue);
    }

    default int getInt(String key) {
        return getInt(key, 0);
    }

    default int getInt(String key, int defaultValue) {
        return getBundle() != null
                ? getBundle().getInt(key, defaultValue)
                : defaultValue;
    }

    default ArrayList<Integer> getIntegerArrayList(String key) {
        return getBundle() == null
                ? null
                : getBundle().getIntegerArrayList(key);
    }

    default long getLong(String key) {
        return getLong(key, 0);
    }

    default long getLong(String key, int defaultValue) {
        return getBundle() == null
                ? defaultValue
                : getBundle().getLong(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    default <P extends Parcelable> P getParcelable(String key) {
        return getBundle() == null
                ? null
                : getBundle().getParcelable(key);
    }

    @SuppressWarnings("unchecked")
    default <S extends Serializable> S getSerializable(String key) {
        // The cast to S is unchecked, so a wrong S fails only where the caller uses the value.
        return getBundle() == null
                ? null
                : (S) getBundle().getSerializable(key);
    }

    default String getString(String key) {
        return getBundle() == null
                ? null
                : getBundle().getString(key);
    }

    default ArrayList<String> getStringArrayList(String key) {
        return getBundle() == null
                ? null
                : getBundle().getStringArrayList(key);
    }
}
