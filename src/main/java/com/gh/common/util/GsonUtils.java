/*
 * Builds one Gson lazily on first use and hands it to every caller; fromJson and toJson are
 * shortcuts that go through that single instance.
 */
package com.gh.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One shared Gson for the whole app. Gson is thread safe, so the instance can be used from any
 * thread once it is built.
 */
public class GsonUtils {

    private static volatile Gson sGson;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from building two.
     */
    public static Gson getGson() {
        if (sGson == null) {
            synchronized (GsonUtils.class) {
                if (sGson == null) {
                    // Special floating point values are allowed so a NaN or an infinity in a
                    // serialised map does not throw.
                    sGson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
                }
            }
        }
        return sGson;
    }

    /**
     * Returns null for a null or empty json string instead of throwing; malformed json still
     * throws JsonSyntaxException, which callers catch where they expect it.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return getGson().fromJson(json, clazz);
    }

    /**
     * A null object gives the json text "null".
     */
    public static String toJson(Object object) {
        return getGson().toJson(object);
    }
}
