/*
 * Maps a jump target string to a Class in three tries and stops at the first hit. First it loads
 * the name as a full class name when it contains a dot. Then it tries the name under each prefix
 * in PACKAGES, in order. Last it looks for a manifest activity whose name ends with a dot followed
 * by the name.
 */
package com.gh.common.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenrovio.assistant.HaloApp;

/**
 * Resolves the class named by a jump bundle's "to" value. The value is either a full class name
 * or the simple name of one of the app's activities or of a class in com.gh.gamecenter.
 */
public class ClassUtils {

    private static final String[] PACKAGES = {
            "com.gh.gamecenter.",
            "com.gh.gamecenter.fragment.",
    };

    /**
     * Returns null when nothing matches, so plain keywords such as "qq" or "web" fall through to the
     * caller's own handling.
     */
    public static Class<?> getClassByName(String name) {
        if (TextUtils.isEmpty(name)) return null;

        // A dotted name that fails to load still gets the prefixes, so "fragment.X" can resolve to
        // com.gh.gamecenter.fragment.X.
        if (name.contains(".")) {
            Class<?> clazz = load(name);
            if (clazz != null) return clazz;
        }

        for (String pkg : PACKAGES) {
            Class<?> clazz = load(pkg + name);
            if (clazz != null) return clazz;
        }

        // Simple names of activities that live in deeper packages are looked up in the manifest.
        HaloApp app = HaloApp.getInstance();
        if (app == null) return null;
        Context context = app.getApp();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    // The first matching activity in manifest order wins.
                    if (activity.name.endsWith("." + name)) {
                        return load(activity.name);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Class<?> load(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
