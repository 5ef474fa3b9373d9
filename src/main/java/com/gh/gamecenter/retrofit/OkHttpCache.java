/*
 * Stores response bytes as files in an "okhttp" folder under the app cache directory, one file per
 * URL path, named by that path's MD5 followed by ".1". putCache writes a file, getCache finds it
 * by exact name, and updateCache also writes the same bytes under the path with its timestamp
 * removed.
 */
package com.gh.gamecenter.retrofit;

import android.content.Context;

import com.gh.common.util.MD5Utils;
import com.gh.common.util.TimestampUtils;
import com.fenvifen.download.FileUtils;

import java.io.File;
import java.io.IOException;

public class OkHttpCache {

    /**
     * Set from the first Context passed in and reused on every later call.
     */
    private static String cachePath;

    public static byte[] getCache(Context context, String path) {
        if (getCachePath(context) == null || path == null) {
            return null;
        }
        String md5 = MD5Utils.getMD5(path);
        String fileName = md5 + ".1";
        File file = new File(getCachePath(context));
        // The lookup scans the directory listing for the exact name; a missing directory or no
        // match returns null.
        if(file.isDirectory()) {
            File[] files = file.listFiles();
            for (File targetFile: files) {
                if (targetFile.getName().equals(fileName)) {
                    return FileUtils.readFileBytes(targetFile);
                }
            }
            return null;
        }else {
            return null;
        }

    }

    public static String getCachePath(Context context) {
        if (cachePath == null) {
            return (cachePath = new File(context.getCacheDir(), "okhttp").getAbsolutePath());
        }
        return cachePath;
    }


    public static void putCache(Context context, String path, byte[] bytes) {
        if (getCachePath(context) == null || path == null || bytes == null) {
            return;
        }
        String md5 = MD5Utils.getMD5(path);
        String fileName = md5 + ".1";
        File cache = new File(getCachePath(context), fileName);
        FileUtils.writeFileBytes(cache, bytes);
    }

    public static void updateCache(Context context, String path, byte[] bytes) {
        if (getCachePath(context) == null || path == null || bytes == null) {
            return;
        }
        try {
            String md5 = MD5Utils.getMD5(path);
            String fileName = md5 + ".1";
            File cache = new File(getCachePath(context), fileName);
            if (cache.exists()) {
                cache.createNewFile();
            }
            FileUtils.writeFileBytes(cache, bytes);

            // 同时更新去掉时间戳的缓存
            if (path.contains("timestamp")) {
                // For a path containing "timestamp", the stripped path is written too, so later
                // lookups by the stripped path find the same bytes.
                updateCache(context, TimestampUtils.removeTimestamp(path), bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
