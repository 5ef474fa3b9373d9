/*
 * Static helpers over SharedPreferences, mostly on the private file SP_NAME. Each call opens that
 * file again through HaloApp's application or through a given context. Typed getters and setters
 * sit beside put and get, which choose the preference type from the runtime class of the value or
 * of the default. Every write builds its own editor and commits it with apply().
 */
package com.gh.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovio.assistant.HaloApp;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes the app's own preference file. It is kept apart from the default
 * SharedPreferences, which the overloads taking a SharedPreferences write to instead.
 * Writes use apply(), so they return at once and reach the disk in the background.
 */
public class SPUtils {

    private static final String SP_NAME = "gh_sp_utils";

    private static SharedPreferences getPreferences() {
        // Needs HaloApp to be set up already; the overloads taking a Context avoid that
        // dependency.
        return getPreferences(HaloApp.getInstance().getApp());
    }

    private static SharedPreferences getPreferences(Context context) {
        // The platform caches SharedPreferences per file name, so opening the file on every call
        // reuses the same object.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: a missing key gives "".
     */
    public static String getString(String key) {
        // Callers may compare the result with "" directly instead of checking for null.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Writes to the given preferences instead of the app's own file. A null value stores null,
     * which reads back as the default.
     */
    public static void setString(SharedPreferences preferences, String key, String value) {
        // The file is whatever the caller passes, so the same key can exist in both stores
        // independently.
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    /**
     * For callers that may run before HaloApp is set up: the store is opened from the given
     * context.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    /**
     * Returns a new HashSet, empty when the key is missing. SharedPreferences forbids changing the
     * set it hands out, so the copy is what callers may edit and write back.
     */
    public static HashSet<String> getStringSet(String key) {
        // Both a missing key and a stored set yield a fresh HashSet, so edits never touch the
        // preference's own set.
        Set<String> set = getPreferences().getStringSet(key, null);
        return set == null ? new HashSet<>() : new HashSet<>(set);
    }

    /**
     * Stores the value under the preference type that matches its class. A value of any other
     * class is stored as its toString(); null removes the key.
     */
    @SuppressWarnings("unchecked")
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Checked first, so a null value clears the key instead of falling through to toString().
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // Any Set is stored as a string set.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // For example, a Double 1.5 is stored as the string "1.5", so it must be read back
            // with getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the key with the type of the default value, which must not be null. A stored value of
     * another type gives the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences preferences = getPreferences();
        // SharedPreferences throws ClassCastException when the stored type differs. For example,
        // get("k", 0) on a key holding "5" returns 0.
        try {
            // A null default matches no branch and reaches the final return, giving null.
            if (defaultValue instanceof String) {
                return (T) preferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defaultValue));
            } else if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(preferences.getInt(key, (Integer) defaultValue));
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(preferences.getLong(key, (Long) defaultValue));
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(preferences.getFloat(key, (Float) defaultValue));
            } else if (defaultValue instanceof Set) {
                // Unlike getStringSet(key), this returns the preference's own set, which the
                // platform says must not be modified.
                return (T) preferences.getStringSet(key, (Set<String>) defaultValue);
            }
        } catch (ClassCastException e) {
            return defaultValue;
        }
        return defaultValue;
    }
}
